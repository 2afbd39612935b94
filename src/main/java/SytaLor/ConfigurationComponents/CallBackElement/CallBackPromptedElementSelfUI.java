/*
 * Fills the prompted call-back page with one CallBackMainPanel built from the element's resource
 * id, services and global context under the "callbackPrompted" key. It then sets that panel's
 * three help files and adds it at cell 0,0.
 */
package SytaLor.ConfigurationComponents.CallBackElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import SytaLor.ConfigurationComponents.CommonPanels.CallBackMainPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * Shows the prompted call-back settings, filling the page.
 */
public class CallBackPromptedElementSelfUI extends BaseSelfUI
{
    public CallBackPromptedElementSelfUI(BaseElement_2 ownerElement)
    {
        // Integer.valueOf throws NumberFormatException if the resId context value is not a number.
        super(ownerElement, new BaseUIPanel[] {
                new CallBackMainPanel(Integer.valueOf(ownerElement.getGlobalContextCollectionEntry("resId").getValue()),
                                      ownerElement.getGenericElementServicesIf(),
                                      ownerElement.getGlobalContextCollection(),
                                      "callbackPrompted")
            });

        // panels holds the array passed to super, so index 0 is the panel created there.
        CallBackMainPanel mainPanel = (CallBackMainPanel) panels[0];
        mainPanel.setCBPanelHelpFile(properties.getValueFromKey("Help_CB_Activate"));
        mainPanel.setActivatePanelHelpFile(properties.getValueFromKey("Help_CB_Settings"));
        mainPanel.setOptionsHelpFile(properties.getValueFromKey("Help_CB_Options"));

        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        add(panels[0], gbc);
    }
}
