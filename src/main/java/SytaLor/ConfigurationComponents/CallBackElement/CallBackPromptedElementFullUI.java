package SytaLor.ConfigurationComponents.CallBackElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * The whole UI of the CallBackPromptedElement; it holds the element's self UI.
 */
public class CallBackPromptedElementFullUI extends BaseFullUI
{
    public CallBackPromptedElementFullUI(BaseElement_2 baseElement)
    {
        super(baseElement);
    }
}
