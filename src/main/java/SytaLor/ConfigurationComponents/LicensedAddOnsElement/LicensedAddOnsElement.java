package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import SytaLor.ConfigurationComponents.ConfigurationPageElement;

import java.util.Collection;

/**
 * The licensed add-ons page of a system's configuration: the add-ons the system reports and the
 * ones that need no licence.
 */
public class LicensedAddOnsElement extends ConfigurationPageElement
{
    public LicensedAddOnsElement(Collection nameValCollection)
    {
        super(nameValCollection);
    }
}
