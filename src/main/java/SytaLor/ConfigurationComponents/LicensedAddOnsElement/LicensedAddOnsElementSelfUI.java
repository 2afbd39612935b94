/*
 * Creates a LicensedAddOnsMainPanel for the owner element, hands it to BaseSelfUI as the page's
 * single panel and adds it at grid cell 0, 0.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * Shows the licensed add-ons panel, filling the page.
 */
public class LicensedAddOnsElementSelfUI extends BaseSelfUI
{
    public LicensedAddOnsElementSelfUI(BaseElement_2 ownerElement)
    {
        super(ownerElement, new BaseUIPanel[] {new LicensedAddOnsMainPanel(ownerElement)});

        // The default constraints are used unchanged.
        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        add(panels[0], gbc);
    }
}
