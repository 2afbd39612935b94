package SytaLor.ActionsMgrElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.UIContainer;

import SytaLor.Actions.BaseAction;

import java.util.Collection;

/**
 * The element through which the application's actions receive events: it registers for the
 * events the actions handle and hands each one to the actions that are running. It has no UI of
 * its own and no child elements.
 */
public class ActionsMgrElement extends BaseElement_2
{
    /**
     * Started (10001), file discovered (30001), system opened (30004), unit discovered (40001),
     * system property change (40003), system reload (70001).
     */
    private final int[] eventsList = {10001, 30001, 30004, 40001, 40003, 70001};

    private final String[] extensionPoints = {};

    public ActionsMgrElement(Collection<NameVal> nameValCollection)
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
    public boolean validateChildExtensionCreation(String extPtName, String implementorName, String graphName)
    {
        return false;
    }

    @Override
    public void processChildUIContainer(String extPtName, String implementorName, UIContainer childUI)
    {
    }

    @Override
    public void processEvent(Event event)
    {
        BaseAction.dispatchEvent(event);
    }
}
