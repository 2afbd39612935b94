package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionElementSelfUI;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Lays out a remote extension's page: its main panel on top and below it a tab per call handling
 * mode holding the extension's call cascades, the whole page in a scroll pane, as on the local
 * extension page.
 */
public class RemoteExtensionElementSelfUI extends BaseSelfUI
{
    public RemoteExtensionElementSelfUI(BaseElement_2 uiElement)
    {
        // 0 is the main panel, then the cascades mode by mode.
        super(uiElement, createPanels(uiElement));

        // The page scrolls when the window is smaller than the page.
        JPanel page = new JPanel(new GridBagLayout());
        page.setOpaque(false);

        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 0;
        page.add(panels[0], gbc);

        gbc = LayoutUtils.getDefaultConstraints(0, 1);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        page.add(LocalExtensionElementSelfUI.createCallHandlingTabs(uiElement, panels, 1), gbc);

        JScrollPane pageScroll = new JScrollPane(page);
        pageScroll.setBorder(null);
        pageScroll.setOpaque(false);
        pageScroll.getViewport().setOpaque(false);
        pageScroll.getVerticalScrollBar().setUnitIncrement(16);
        add(pageScroll, LayoutUtils.getDefaultConstraints(0, 0));
    }

    private static BaseUIPanel[] createPanels(BaseElement_2 uiElement)
    {
        Integer resId = Integer.valueOf(uiElement.getGlobalContextCollectionEntry("resId").getValue());
        GenericElementServices_IF serviceIF = uiElement.getGenericElementServicesIf();
        Collection<NameVal> context = uiElement.getGlobalContextCollection();

        Collection<BaseUIPanel> panelList = new ArrayList<BaseUIPanel>();
        panelList.add(new RemoteMainPanel(resId, context, serviceIF));
        panelList.addAll(LocalExtensionElementSelfUI.createCallCascadePanels(resId, serviceIF, context, "remoteExt"));
        return panelList.toArray(new BaseUIPanel[0]);
    }

    /**
     * Once the controllers are loaded, the panels are told of the context the navigation set for
     * this page, so that they fill in what depends on it (the extension's number in its label).
     */
    @Override
    public void doInitControllersWork()
    {
        super.doInitControllersWork();
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                informPeerPanels();
            }
        });
    }
}
