/*
 * Creates the call-back list and main panels, gives the main panel its three help files from the
 * element's properties, and lays the two side by side in one grid row.
 */
package SytaLor.ConfigurationComponents.CallBackElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import SytaLor.ConfigurationComponents.CommonPanels.CallBackMainPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * Lays out the automatic call-back page: the entry list on the left and the settings of the chosen
 * entry on the right.
 */
public class CallBackElementSelfUI extends BaseSelfUI
{
    public CallBackElementSelfUI(BaseElement_2 ownerElement)
    {
        // Order matters: index 0 is the list and index 1 the main panel, which the cast and the
        // layout below rely on.
        super(ownerElement, new BaseUIPanel[] {
                new CallBackListPanel(),
                new CallBackMainPanel(Integer.valueOf(ownerElement.getGlobalContextCollectionEntry("resId").getValue()),
                                      ownerElement.getGenericElementServicesIf(),
                                      ownerElement.getGlobalContextCollection(),
                                      "callbackAuto")
            });

        CallBackMainPanel mainPanel = (CallBackMainPanel) panels[1];
        mainPanel.setCBPanelHelpFile(properties.getValueFromKey("Help_ACB_Activate"));
        mainPanel.setActivatePanelHelpFile(properties.getValueFromKey("Help_ACB_Settings"));
        mainPanel.setOptionsHelpFile(properties.getValueFromKey("Help_ACB_Options"));

        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        // The list stretches only vertically and, with zero horizontal weight, keeps its width
        // while spare width goes to cells that have weight.
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weightx = 0.0;
        add(panels[0], gbc);

        gbc = LayoutUtils.getDefaultConstraints(1, 0);
        add(panels[1], gbc);
    }
}
