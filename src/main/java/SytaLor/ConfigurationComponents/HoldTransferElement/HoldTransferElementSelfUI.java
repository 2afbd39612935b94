/*
 * Passes one panel to BaseSelfUI and adds it at grid cell 0, 0 with the default constraints from
 * LayoutUtils.
 */
package SytaLor.ConfigurationComponents.HoldTransferElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * Shows the hold and transfer settings panel, filling the page.
 */
public class HoldTransferElementSelfUI extends BaseSelfUI
{
    public HoldTransferElementSelfUI(BaseElement_2 ownerElement)
    {
        super(ownerElement, new BaseUIPanel[] {new HoldTransferMainPanel()});

        // No field is changed from the defaults, unlike the e-mail page, which adjusts fill and
        // weights for each panel.
        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        add(panels[0], gbc);
    }
}
