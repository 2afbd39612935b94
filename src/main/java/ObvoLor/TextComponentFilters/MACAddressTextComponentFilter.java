/*
 * Keeps a text component's content to hexadecimal digits of either case, no more than twelve of
 * them, as the check this BaseComponentFilter subclass supplies through isTextAccepted.
 */
package ObvoLor.TextComponentFilters;

import ObvoLor.BaseComponentFilter;

import javax.swing.text.JTextComponent;

/**
 * Allows only a MAC address written as up to 12 hexadecimal digits, without separators.
 */
public class MACAddressTextComponentFilter extends BaseComponentFilter
{
    private static final int MAC_ADDRESS_LENGTH = 12;
    private static final String HEX_DIGITS = "0123456789abcdefABCDEF";

    public MACAddressTextComponentFilter(JTextComponent component)
    {
        super(component);
    }

    @Override
    protected boolean isTextAccepted(String text)
    {
        if(text.length() > MAC_ADDRESS_LENGTH)
        {
            return false;
        }
        for(int i = 0; i < text.length(); i++)
        {
            // indexOf gives -1 for any character outside the list, so a separator as in "00:1A" is
            // refused; an empty text passes the loop, so the field can be cleared.
            if(HEX_DIGITS.indexOf(text.charAt(i)) < 0)
            {
                return false;
            }
        }
        return true;
    }
}
