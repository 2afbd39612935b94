package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * The full UI of the TelephoneLinesElement; it holds the element's self UI.
 */
public class TelephoneLinesElementFullUI extends BaseFullUI
{
    public TelephoneLinesElementFullUI(BaseElement_2 baseElement)
    {
        super(baseElement);
    }
}
