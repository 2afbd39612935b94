package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import SytaLor.ConfigurationComponents.ConfigurationPageElement;

import java.util.Collection;

/**
 * The VoIP configuration page of a system's configuration: the system's own VoIP profile and
 * those of the service providers.
 */
public class VoipConfigurationElement extends ConfigurationPageElement
{
    public VoipConfigurationElement(Collection nameValCollection)
    {
        super(nameValCollection);
    }
}
