/*
 * Accepts a text only when each of its characters is in the set given at construction; an empty
 * text is accepted.
 */
package ObvoLor.TextComponentFilters;

import ObvoLor.BaseComponentFilter;

import javax.swing.text.JTextComponent;

/**
 * Allows only the listed characters.
 */
public class CustomCharTextComponentFilter extends BaseComponentFilter
{
    private String allowedChars;

    public CustomCharTextComponentFilter(JTextComponent component, char[] allowedChars)
    {
        super(component);
        this.allowedChars = new String(allowedChars);
    }

    @Override
    protected boolean isTextAccepted(String text)
    {
        for(int i = 0; i < text.length(); i++)
        {
            // indexOf gives -1 for a character not in the set, e.g. 'x' against "0123456789",
            // which rejects the whole text at once.
            if(allowedChars.indexOf(text.charAt(i)) < 0)
            {
                return false;
            }
        }
        return true;
    }
}
