package SytaLor.ConfigurationComponents.LocalExtensionElement;

import SytaLor.ConfigurationComponents.ConfigurationPageElement;

import java.util.Collection;

/**
 * The configuration page of one local extension, the one chosen in the editor's navigation. It is a
 * child of the resource sandbox, created with a copy of the sandbox's global context.
 */
public class LocalExtensionElement extends ConfigurationPageElement
{
    public LocalExtensionElement(Collection nameValCollection)
    {
        super(nameValCollection);
    }
}
