package SytaLor.ConfigurationComponents.LocalExtensionElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * The full UI of the LocalExtensionElement; it holds the element's self UI.
 */
public class LocalExtensionElementFullUI extends BaseFullUI
{
    public LocalExtensionElementFullUI(BaseElement_2 baseElement)
    {
        super(baseElement);
    }
}
