package SytaLor.ConfigurationComponents.ARSElement;

import BaseElement.BaseElement_2;

import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * The automatic route selection page of a system's configuration: the entries that send dialled
 * numbers through a hunt group or block them, with their carrier codes.
 * It offers no extension points, asks for no events and takes no children.
 */
public class ARSElement extends BaseElement_2
{
    private final String[] extensionPoints = {};

    private final int[] eventsList = {};

    public ARSElement(Collection nameValCollection)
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
