package SytaLor.ConfigurationComponents.CallBackElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * The whole UI of the CallBackElement; it holds the element's self UI.
 */
public class CallBackElementFullUI extends BaseFullUI
{
    public CallBackElementFullUI(BaseElement_2 baseElement)
    {
        super(baseElement);
    }
}
