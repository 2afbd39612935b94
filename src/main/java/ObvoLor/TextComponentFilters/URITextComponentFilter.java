/*
 * Keeps a text component's content to ASCII letters, digits and the listed URI punctuation, one
 * character at a time; any length is allowed, and so is an empty text.
 */
package ObvoLor.TextComponentFilters;

import ObvoLor.BaseComponentFilter;

import javax.swing.text.JTextComponent;

/**
 * Allows only the characters a URI or an address may hold: letters, digits and
 * <code>-._~:/?#[]@!$&amp;'()*+,;=%</code>.
 */
public class URITextComponentFilter extends BaseComponentFilter
{
    private static final String SPECIAL_CHARS = "-._~:/?#[]@!$&'()*+,;=%";

    public URITextComponentFilter(JTextComponent component)
    {
        super(component);
    }

    @Override
    protected boolean isTextAccepted(String text)
    {
        for(int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Letters and digits are judged by the static helper of EmailTextComponentFilter, so
            // changing that helper changes what this filter lets through as well.
            if(!EmailTextComponentFilter.isAsciiLetterOrDigit(c) && SPECIAL_CHARS.indexOf(c) < 0)
            {
                return false;
            }
        }
        return true;
    }
}
