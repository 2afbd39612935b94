/*
 * Builds the page's single panel for the resource named in the global context and places it in the
 * first grid cell.
 */
package SytaLor.ConfigurationComponents.ARSElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * Shows the automatic route selection panel, filling the page.
 */
public class ARSElementSelfUI extends BaseSelfUI
{
    public ARSElementSelfUI(BaseElement_2 ownerElement)
    {
        // resId is parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException here, before any panel exists.
        super(ownerElement, new BaseUIPanel[] {
                new ARSConfigurationPanel(Integer.valueOf(ownerElement.getGlobalContextCollectionEntry("resId").getValue()),
                                          ownerElement.getGenericElementServicesIf(),
                                          ownerElement.getGlobalContextCollection())
            });

        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        add(panels[0], gbc);
    }
}
