package SytaLor.ConfigurationComponents.ARSElement;

import SytaLor.ConfigurationComponents.ConfigurationPageElement;

import java.util.Collection;

/**
 * The automatic route selection page of a system's configuration: the entries that send dialled
 * numbers through a hunt group or block them, with their carrier codes.
 */
public class ARSElement extends ConfigurationPageElement
{
    public ARSElement(Collection nameValCollection)
    {
        super(nameValCollection);
    }
}
