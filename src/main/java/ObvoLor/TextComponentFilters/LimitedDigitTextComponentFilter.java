package ObvoLor.TextComponentFilters;

import ObvoLor.BaseComponentFilter;

import javax.swing.text.JTextComponent;

/**
 * Limits the length of a text to a number of characters (any characters).
 */
public class LimitedDigitTextComponentFilter extends BaseComponentFilter
{
    private int maxLength;

    /**
     * Installs the limit on the component.
     */
    public LimitedDigitTextComponentFilter(JTextComponent component, int maxLength)
    {
        super(component);
        this.maxLength = maxLength;
    }

    /**
     * A limit to be joined to another filter with addANDMap.
     */
    public LimitedDigitTextComponentFilter(int maxLength)
    {
        super();
        this.maxLength = maxLength;
    }

    @Override
    protected boolean isTextAccepted(String text)
    {
        return text.length() <= maxLength;
    }
}
