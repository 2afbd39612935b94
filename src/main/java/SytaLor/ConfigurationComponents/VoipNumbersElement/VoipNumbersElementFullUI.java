package SytaLor.ConfigurationComponents.VoipNumbersElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * The whole UI of the VoipNumbersElement; it holds the element's self UI.
 */
public class VoipNumbersElementFullUI extends BaseFullUI
{
    public VoipNumbersElementFullUI(BaseElement_2 baseElement)
    {
        super(baseElement);
    }
}
