package SytaLor.ConfigurationComponents.CallBackElement;

import SytaLor.ConfigurationComponents.ConfigurationPageElement;

import java.util.Collection;

/**
 * The prompted call-back page of a system's configuration.
 */
public class CallBackPromptedElement extends ConfigurationPageElement
{
    public CallBackPromptedElement(Collection nameValCollection)
    {
        super(nameValCollection);
    }
}
