package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import SytaLor.ConfigurationComponents.ConfigurationPageElement;

import java.util.Collection;

/**
 * The configuration page of one telephone line, the one chosen in the editor's navigation. It is a
 * child of the resource sandbox, created with a copy of the sandbox's global context.
 */
public class TelephoneLinesElement extends ConfigurationPageElement
{
    public TelephoneLinesElement(Collection nameValCollection)
    {
        super(nameValCollection);
    }
}
