package SytaLor.ConfigurationComponents.HoldTransferElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * The whole UI of the HoldTransferElement; it holds the element's self UI.
 */
public class HoldTransferElementFullUI extends BaseFullUI
{
    public HoldTransferElementFullUI(BaseElement_2 baseElement)
    {
        super(baseElement);
    }
}
