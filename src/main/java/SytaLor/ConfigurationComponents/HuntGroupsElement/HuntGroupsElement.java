package SytaLor.ConfigurationComponents.HuntGroupsElement;

import BaseElement.BaseElement_2;

import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * The hunt groups page of a system's configuration: the list of hunt groups, the lines each one
 * uses and the options that apply to all of them.
 * It offers no extension points, asks for no events and takes no children.
 */
public class HuntGroupsElement extends BaseElement_2
{
    private final String[] extensionPoints = {};

    private final int[] eventsList = {};

    public HuntGroupsElement(Collection nameValCollection)
    {
        super(nameValCollection, null);
    }

    @Override
    public int[] getSpecificEventsList()
    {
        return eventsList;
    }

    @Override
    public String[] getSupportedExtensionPoints()
    {
        return extensionPoints;
    }

    @Override
    public boolean validateChildExtensionCreation(String extPtName, String sourceDirPath, String im3FileName)
    {
        return false;
    }

    @Override
    public void processChildUIContainer(String extPtName, String locationPath, UIContainer childUI)
    {
    }
}
