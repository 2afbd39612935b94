package SytaLor.ConfigurationComponents.ARSElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * The whole UI of the ARSElement; it holds the element's self UI.
 */
public class ARSElementFullUI extends BaseFullUI
{
    public ARSElementFullUI(BaseElement_2 baseElement)
    {
        super(baseElement);
    }
}
