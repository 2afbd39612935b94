package SytaLor.ConfigurationComponents.LocalExtensionElement;

import BaseElement.BaseElement_2;

import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * The configuration page of one local extension, the one chosen in the editor's navigation. It is a
 * child of the resource sandbox, created with a copy of the sandbox's global context; it offers
 * no extension points, asks for no events and has no children.
 */
public class LocalExtensionElement extends BaseElement_2
{
    private final String[] extensionPoints = {};

    private final int[] eventsList = {};

    public LocalExtensionElement(Collection nameValCollection)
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
    public void processChildUIContainer(String extensionPointName, String locationPath, UIContainer childUI)
    {
    }
}
