package SytaLor.ConfigurationComponents.EmailElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * Lays out the e-mail page: the notification address list on the left and the chosen entry on the
 * right, with the mail server settings and the import panel across both columns below.
 */
public class EmailElementSelfUI extends BaseSelfUI
{
    public EmailElementSelfUI(BaseElement_2 ownerElement)
    {
        super(ownerElement, new BaseUIPanel[] {
                new EmailListPanel(),
                new EmailElementMainPanel(),
                new EmailSettingsPanel(Integer.valueOf(ownerElement.getGlobalContextCollectionEntry("resId").getValue()),
                                       ownerElement.getGenericElementServicesIf(),
                                       ownerElement.getGlobalContextCollection()),
                new EmailImportPanel()
            });

        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        add(panels[0], gbc);

        gbc = LayoutUtils.getDefaultConstraints(1, 0);
        gbc.weighty = 0.0;
        add(panels[1], gbc);

        gbc = LayoutUtils.getDefaultConstraints(0, 1);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 2;
        gbc.weighty = 0.0;
        add(panels[2], gbc);

        gbc = LayoutUtils.getDefaultConstraints(0, 2);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 2;
        add(panels[3], gbc);
    }
}
