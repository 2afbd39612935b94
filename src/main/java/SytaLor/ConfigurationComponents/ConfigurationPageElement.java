package SytaLor.ConfigurationComponents;

import BaseElement.BaseElement_2;

import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * Base of the elements that each show one page of a system's configuration. Such a page offers
 * no extension points, asks for no events and takes no children; its UI is the element's FullUI.
 */
public abstract class ConfigurationPageElement extends BaseElement_2
{
    private final String[] extensionPoints = {};

    private final int[] eventsList = {};

    protected ConfigurationPageElement(Collection nameValCollection)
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
