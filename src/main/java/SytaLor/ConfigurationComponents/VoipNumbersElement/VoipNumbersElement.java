package SytaLor.ConfigurationComponents.VoipNumbersElement;

import SytaLor.ConfigurationComponents.ConfigurationPageElement;

import java.util.Collection;

/**
 * The VoIP numbers page of a system's configuration: the numbers, their registration and their
 * call handling per mode.
 */
public class VoipNumbersElement extends ConfigurationPageElement
{
    public VoipNumbersElement(Collection nameValCollection)
    {
        super(nameValCollection);
    }
}
