package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * The whole UI of the LicensedAddOnsElement; it holds the element's self UI.
 */
public class LicensedAddOnsElementFullUI extends BaseFullUI
{
    public LicensedAddOnsElementFullUI(BaseElement_2 baseElement)
    {
        super(baseElement);
    }
}
