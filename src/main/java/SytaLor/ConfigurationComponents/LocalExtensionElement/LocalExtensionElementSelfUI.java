package SytaLor.ConfigurationComponents.LocalExtensionElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.CallCascadePanel;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.JTabbedPane;

/**
 * Lays out a local extension's page: the general details on top, the IP phone settings below
 * them (shown only for an IP extension), and a tab per call handling mode holding the
 * extension's call cascades for no answer, busy, do-not-disturb and answered calls, the whole
 * page in a scroll pane.
 */
public class LocalExtensionElementSelfUI extends BaseSelfUI
{
    /** The cascades of each mode, in panel order. */
    private static final String[] FEATURES = {"NoAnswer", "Busy", "Dnd", "Answered"};

    /** The call handling modes with cascades; holiday mode follows one of them. */
    private static final String[] MODES = {"1", "2"};

    /** The call flow keys offered in each row of a cascade. */
    private static final String[] CALL_FLOWS = {"NOTHING", "VM", "ANN", "AA", "LEXT", "REXT", "HUP"};

    public LocalExtensionElementSelfUI(BaseElement_2 uiElement)
    {
        // 0 is the general details, 1 the IP settings, then the cascades mode by mode.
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
        gbc.weighty = 0;
        page.add(panels[1], gbc);

        gbc = LayoutUtils.getDefaultConstraints(0, 2);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        page.add(createCallHandlingTabs(uiElement, panels, 2), gbc);

        JScrollPane pageScroll = new JScrollPane(page);
        pageScroll.setBorder(null);
        pageScroll.setOpaque(false);
        pageScroll.getViewport().setOpaque(false);
        pageScroll.getVerticalScrollBar().setUnitIncrement(16);
        add(pageScroll, LayoutUtils.getDefaultConstraints(0, 0));
    }

    /**
     * @return the general details, the IP settings and the call cascades of a local extension
     */
    private static BaseUIPanel[] createPanels(BaseElement_2 uiElement)
    {
        Integer resId = Integer.valueOf(uiElement.getGlobalContextCollectionEntry("resId").getValue());
        GenericElementServices_IF serviceIF = uiElement.getGenericElementServicesIf();
        Collection<NameVal> context = uiElement.getGlobalContextCollection();

        Collection<BaseUIPanel> panelList = new ArrayList<BaseUIPanel>();
        panelList.add(new LocalExtensionGeneralDetails(resId, context, serviceIF));
        panelList.add(new LocalExtensionIPDetailsPanel(resId, serviceIF, context));
        panelList.addAll(createCallCascadePanels(resId, serviceIF, context, "localExt"));
        return panelList.toArray(new BaseUIPanel[0]);
    }

    /**
     * @return one cascade per mode and feature, mode by mode, for the "localExt" or "remoteExt"
     * extension of the context (the remote extension page uses it too)
     */
    public static Collection<BaseUIPanel> createCallCascadePanels(Integer resId, GenericElementServices_IF serviceIF,
                                                           Collection<NameVal> context, String prefix)
    {
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        Collection<BaseUIPanel> cascades = new ArrayList<BaseUIPanel>();
        for(String modeId : MODES)
        {
            for(String featureId : FEATURES)
            {
                CallCascadePanel cascade = new CallCascadePanel(resId, serviceIF, context, prefix, featureId, modeId,
                        properties.getValueFromKey("CallCascadePanel_firstRow_" + featureId),
                        new String[][] {CALL_FLOWS, CALL_FLOWS, CALL_FLOWS});
                cascade.setBorder(BorderFactory.createTitledBorder(properties.getValueFromKey("CallCascadePanel_title_" + featureId)));
                cascades.add(cascade);
            }
        }
        return cascades;
    }

    /**
     * @return a tab per mode, named after the mode, holding that mode's cascades, which start at
     * panels[first] (the remote extension page uses it too)
     */
    public static JTabbedPane createCallHandlingTabs(BaseElement_2 uiElement, BaseUIPanel[] panels, int first)
    {
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        JTabbedPane tabPanel = new JTabbedPane();
        tabPanel.setBorder(BorderFactory.createTitledBorder(properties.getValueFromKey("CALL_HANDLING_BORDER")));
        int panelIndex = first;
        for(String modeId : MODES)
        {
            JPanel modePanel = new JPanel(new GridBagLayout());
            modePanel.setOpaque(false);
            for(int row = 0; row < FEATURES.length; row++)
            {
                GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, row);
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.weighty = 0;
                modePanel.add(panels[panelIndex++], gbc);
            }
            tabPanel.addTab(getModeName(uiElement, modeId), modePanel);
        }
        return tabPanel;
    }

    /**
     * @return the display name of a call handling mode
     */
    private static String getModeName(BaseElement_2 uiElement, String modeId)
    {
        Integer resId = Integer.valueOf(uiElement.getGlobalContextCollectionEntry("resId").getValue());
        Collection<NameVal> filterList = new ArrayList<NameVal>();
        filterList.add(new NameVal("modeInfoId", modeId));
        GuiDataBunch modeNames = new GuiDataBunch();
        modeNames.addGuiDataEntry(new GuiDataEntry(resId, "modeInfoName", null, filterList));
        modeNames = uiElement.getGenericElementServicesIf().retrieveData(modeNames);
        return modeNames.getEntryAt(0).getAttributeValue();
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
