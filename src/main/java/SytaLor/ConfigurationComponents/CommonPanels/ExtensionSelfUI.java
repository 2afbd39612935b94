package SytaLor.ConfigurationComponents.CommonPanels;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Lays out the page of a local or remote extension: the extension's own panels on top, one under
 * the other, and below them a tab per call handling mode holding the extension's call cascades for
 * no answer, busy, do-not-disturb and answered calls, the whole page in a scroll pane.
 */
public abstract class ExtensionSelfUI extends BaseSelfUI
{
    /** The cascades of each mode, in panel order. */
    private static final String[] FEATURES = {"NoAnswer", "Busy", "Dnd", "Answered"};

    /** The call handling modes with cascades; holiday mode follows one of them. */
    private static final String[] MODES = {"1", "2"};

    /** The call flow keys offered in each row of a cascade. */
    private static final String[] CALL_FLOWS = {"NOTHING", "VM", "ANN", "AA", "LEXT", "REXT", "HUP"};

    /**
     * @param prefix "localExt" or "remoteExt", the extension whose cascades are shown
     * @param ownPanels the extension's own panels, top to bottom; the cascades follow them in panels
     */
    protected ExtensionSelfUI(BaseElement_2 uiElement, String prefix, BaseUIPanel... ownPanels)
    {
        super(uiElement, addCallCascadePanels(uiElement, prefix, ownPanels));

        // The page scrolls when the window is smaller than the page.
        JPanel page = new JPanel(new GridBagLayout());
        page.setOpaque(false);

        for(int row = 0; row < ownPanels.length; row++)
        {
            GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, row);
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weighty = 0;
            page.add(panels[row], gbc);
        }

        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, ownPanels.length);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        page.add(createCallHandlingTabs(ownPanels.length), gbc);

        JScrollPane pageScroll = new JScrollPane(page);
        pageScroll.setBorder(null);
        pageScroll.setOpaque(false);
        pageScroll.getViewport().setOpaque(false);
        pageScroll.getVerticalScrollBar().setUnitIncrement(16);
        add(pageScroll, LayoutUtils.getDefaultConstraints(0, 0));
    }

    /**
     * @return the own panels followed by one cascade per mode and feature, mode by mode
     */
    private static BaseUIPanel[] addCallCascadePanels(BaseElement_2 uiElement, String prefix, BaseUIPanel[] ownPanels)
    {
        Integer resId = Integer.valueOf(uiElement.getGlobalContextCollectionEntry("resId").getValue());
        GenericElementServices_IF serviceIF = uiElement.getGenericElementServicesIf();
        Collection<NameVal> context = uiElement.getGlobalContextCollection();
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

        Collection<BaseUIPanel> panelList = new ArrayList<BaseUIPanel>(Arrays.asList(ownPanels));
        for(String modeId : MODES)
        {
            for(String featureId : FEATURES)
            {
                CallCascadePanel cascade = new CallCascadePanel(resId, serviceIF, context, prefix, featureId, modeId,
                        properties.getValueFromKey("CallCascadePanel_firstRow_" + featureId),
                        new String[][] {CALL_FLOWS, CALL_FLOWS, CALL_FLOWS});
                cascade.setBorder(BorderFactory.createTitledBorder(properties.getValueFromKey("CallCascadePanel_title_" + featureId)));
                panelList.add(cascade);
            }
        }
        return panelList.toArray(new BaseUIPanel[0]);
    }

    /**
     * @return a tab per mode, named after the mode, holding that mode's cascades, which start at
     * panels[first]
     */
    private JTabbedPane createCallHandlingTabs(int first)
    {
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
            tabPanel.addTab(getModeName(modeId), modePanel);
        }
        return tabPanel;
    }

    /**
     * @return the display name of a call handling mode
     */
    private String getModeName(String modeId)
    {
        Integer resId = Integer.valueOf(baseElement.getGlobalContextCollectionEntry("resId").getValue());
        Collection<NameVal> filterList = new ArrayList<NameVal>();
        filterList.add(new NameVal("modeInfoId", modeId));
        GuiDataBunch modeNames = new GuiDataBunch();
        modeNames.addGuiDataEntry(new GuiDataEntry(resId, "modeInfoName", null, filterList));
        modeNames = baseElement.getGenericElementServicesIf().retrieveData(modeNames);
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
