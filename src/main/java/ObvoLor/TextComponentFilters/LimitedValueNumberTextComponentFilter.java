package ObvoLor.TextComponentFilters;

import ObvoLor.BaseComponentFilter;

import javax.swing.text.JTextComponent;

/**
 * Allows only a whole number no larger than the maximum, with no more digits than the maximum
 * has. The minimum cannot be held to while the number is typed digit by digit (the first digit of
 * 65 is below 10), so a value below it is left to the caller's own check.
 */
public class LimitedValueNumberTextComponentFilter extends BaseComponentFilter
{
    private long maxValue;

    public LimitedValueNumberTextComponentFilter(JTextComponent component, int minValue, int maxValue)
    {
        super(component);
        this.maxValue = maxValue;
    }

    @Override
    protected boolean isTextAccepted(String text)
    {
        // An empty field is allowed so that the number can be deleted and typed anew.
        if(text.isEmpty())
        {
            return true;
        }
        if(text.length() > String.valueOf(maxValue).length())
        {
            return false;
        }
        for(int i = 0; i < text.length(); i++)
        {
            if(text.charAt(i) < '0' || text.charAt(i) > '9')
            {
                return false;
            }
        }
        return Long.parseLong(text) <= maxValue;
    }
}
