/*
 * Builds a self UI with a single panel. The owner element's resId, services interface and global
 * context are passed to a VoIP configuration panel, which is placed at grid cell 0,0 with the
 * default constraints.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * Shows the VoIP configuration panel, filling the page.
 */
public class VoipConfigurationElementSelfUI extends BaseSelfUI
{
    public VoipConfigurationElementSelfUI(BaseElement_2 ownerElement)
    {
        // resId is parsed from the global context string. A non-numeric value throws
        // NumberFormatException before the superclass constructor runs.
        super(ownerElement, new BaseUIPanel[] {
                new VoIPConfigurationPanel(Integer.valueOf(ownerElement.getGlobalContextCollectionEntry("resId").getValue()),
                                           ownerElement.getGenericElementServicesIf(),
                                           ownerElement.getGlobalContextCollection())
            });

        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        add(panels[0], gbc);
    }
}
