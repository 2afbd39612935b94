package SytaLor.ConfigurationComponents.EmailElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * The whole UI of the EmailElement; it holds the element's self UI.
 */
public class EmailElementFullUI extends BaseFullUI
{
    public EmailElementFullUI(BaseElement_2 baseElement)
    {
        super(baseElement);
    }
}
