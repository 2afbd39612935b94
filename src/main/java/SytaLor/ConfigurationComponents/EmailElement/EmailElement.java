package SytaLor.ConfigurationComponents.EmailElement;

import SytaLor.ConfigurationComponents.ConfigurationPageElement;

import java.util.Collection;

/**
 * The e-mail page of a system's configuration: the notification addresses, their import from a
 * file and the outgoing mail server settings.
 */
public class EmailElement extends ConfigurationPageElement
{
    public EmailElement(Collection nameValCollection)
    {
        super(nameValCollection);
    }
}
