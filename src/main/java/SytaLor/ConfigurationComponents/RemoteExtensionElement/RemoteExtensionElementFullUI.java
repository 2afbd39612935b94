package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * The full UI of the RemoteExtensionElement; it holds the element's self UI.
 */
public class RemoteExtensionElementFullUI extends BaseFullUI
{
    public RemoteExtensionElementFullUI(BaseElement_2 baseElement)
    {
        super(baseElement);
    }
}
