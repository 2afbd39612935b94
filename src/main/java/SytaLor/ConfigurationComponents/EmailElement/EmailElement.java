package SytaLor.ConfigurationComponents.EmailElement;

import BaseElement.BaseElement_2;

import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * The e-mail page of a system's configuration: the notification addresses, their import from a
 * file and the outgoing mail server settings.
 * It offers no extension points, asks for no events and takes no children.
 */
public class EmailElement extends BaseElement_2
{
    private final String[] extensionPoints = {};

    private final int[] eventsList = {};

    public EmailElement(Collection nameValCollection)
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
