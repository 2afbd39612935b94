package SytaLor.MainElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Collection;

import javax.swing.JComponent;

/**
 * The editor of one system (global context: resId). Its child elements, found through its
 * extension points, are the resource manager and the resource sandbox, shown side by side.
 */
public class MainElement extends BaseElement_2
{
    private final String[] extensionPoints = {
        "MainElementExtPt_ResourceManager",
        "MainElementExtPt_ResourceSandbox"
    };

    private final int[] eventsList = {};

    public MainElement(Collection<NameVal> nameValCollection)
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
        return true;
    }

    /**
     * Puts the child's UI into the panel of its extension point.
     */
    @Override
    public void processChildUIContainer(String extPtName, String implementorName, UIContainer childUI)
    {
        if((extPtName == null) || (childUI == null))
        {
            return;
        }

        Component childComp = childUI.getUICInstance();
        JComponent addPanel = localUIInstance.getExtPointPanel(extPtName);

        GridBagConstraints constraints = LayoutUtils.getDefaultConstraints(0, 0);
        addPanel.add(childComp, constraints);
        addPanel.revalidate();
    }
}
