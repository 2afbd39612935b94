/*
 * Accepts a text only when every character is '@', a special character listed here or an ASCII
 * letter or digit, with '@' at most once; an empty text passes.
 */
package ObvoLor.TextComponentFilters;

import ObvoLor.BaseComponentFilter;

import javax.swing.text.JTextComponent;

/**
 * Allows only the characters of an e-mail address (letters, digits and
 * <code>.!#$%&amp;'*+/=?^_`{|}~-</code>) and at most one '@'.
 */
public class EmailTextComponentFilter extends BaseComponentFilter
{
    private static final String SPECIAL_CHARS = ".!#$%&'*+/=?^_`{|}~-";

    public EmailTextComponentFilter(JTextComponent component)
    {
        super(component);
    }

    @Override
    protected boolean isTextAccepted(String text)
    {
        int atCount = 0;
        for(int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if(c == '@')
            {
                atCount++;
            }
            else if(!isAsciiLetterOrDigit(c) && SPECIAL_CHARS.indexOf(c) < 0)
            {
                return false;
            }
        }
        // The '@' count is judged after the scan, so "a@b" passes and "a@b@c" fails.
        return atCount <= 1;
    }

    /**
     * Only the ASCII ranges count, so a letter such as 'é' is refused.
     */
    static boolean isAsciiLetterOrDigit(char c)
    {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
    }
}
