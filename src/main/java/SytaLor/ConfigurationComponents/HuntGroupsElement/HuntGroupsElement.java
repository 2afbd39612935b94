package SytaLor.ConfigurationComponents.HuntGroupsElement;

import SytaLor.ConfigurationComponents.ConfigurationPageElement;

import java.util.Collection;

/**
 * The hunt groups page of a system's configuration: the list of hunt groups, the lines each one
 * uses and the options that apply to all of them.
 */
public class HuntGroupsElement extends ConfigurationPageElement
{
    public HuntGroupsElement(Collection nameValCollection)
    {
        super(nameValCollection);
    }
}
