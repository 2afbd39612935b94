package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import SytaLor.ConfigurationComponents.ConfigurationPageElement;

import java.util.Collection;

/**
 * The configuration page of one remote extension, the one chosen in the editor's navigation. It is a
 * child of the resource sandbox, created with a copy of the sandbox's global context.
 */
public class RemoteExtensionElement extends ConfigurationPageElement
{
    public RemoteExtensionElement(Collection nameValCollection)
    {
        super(nameValCollection);
    }
}
