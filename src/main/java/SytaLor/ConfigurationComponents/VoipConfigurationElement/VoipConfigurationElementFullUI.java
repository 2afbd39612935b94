package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * The whole UI of the VoipConfigurationElement; it holds the element's self UI.
 */
public class VoipConfigurationElementFullUI extends BaseFullUI
{
    public VoipConfigurationElementFullUI(BaseElement_2 baseElement)
    {
        super(baseElement);
    }
}
