package SytaLor.ConfigurationComponents.CallBackElement;

import BaseElement.BaseElement_2;

import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * The automatic call-back page of a system's configuration: the call-back entries and the
 * settings of the chosen one.
 * It offers no extension points, asks for no events and takes no children.
 */
public class CallBackElement extends BaseElement_2
{
    private final String[] extensionPoints = {};

    private final int[] eventsList = {};

    public CallBackElement(Collection nameValCollection)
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
