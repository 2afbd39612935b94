package SytaLor.ConfigurationComponents.CallBackElement;

import SytaLor.ConfigurationComponents.ConfigurationPageElement;

import java.util.Collection;

/**
 * The automatic call-back page of a system's configuration: the call-back entries and the
 * settings of the chosen one.
 */
public class CallBackElement extends ConfigurationPageElement
{
    public CallBackElement(Collection nameValCollection)
    {
        super(nameValCollection);
    }
}
