package SytaLor.ConfigurationComponents.HoldTransferElement;

import SytaLor.ConfigurationComponents.ConfigurationPageElement;

import java.util.Collection;

/**
 * The hold and transfer page of a system's configuration: what callers hear while on hold or
 * being transferred.
 */
public class HoldTransferElement extends ConfigurationPageElement
{
    public HoldTransferElement(Collection nameValCollection)
    {
        super(nameValCollection);
    }
}
