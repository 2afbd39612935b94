/*
 * Builds the VoIP number configuration screen from six panels: the number list on the left, and on
 * the right the main settings, the registration settings and a tab pane holding two line call
 * handling modes plus the holiday mode. Tab titles come from one data query per mode id, and a
 * second query on mode "3" decides whether the holiday tab can be selected. Both queries read the
 * "resId" entry of the element's global context, which the five right-hand panels also receive.
 * Shutdown is granted or refused by the panels that are not LineCallHandlingPanel instances.
 */
package SytaLor.ConfigurationComponents.VoipNumbersElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.HolidayModeCallHandlingPanel;
import SytaLor.ConfigurationComponents.CommonPanels.LineCallHandlingPanel;

import Utils.GUIUtils.HelpBorder;
import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

public class VoipNumbersElementSelfUI extends BaseSelfUI {
    public VoipNumbersElementSelfUI(BaseElement_2 uiElement) {
        // The layout below reaches these panels by index in this order: 0 is the list, 1 and 2 are
        // stacked in the right column, and 3 to 5 become the tabs. Each panel but the list parses
        // "resId" on its own, so a non-numeric value throws NumberFormatException here, before any
        // layout is done.
        super(uiElement, new BaseUIPanel[]{
                new VoipListPanel(),
                new VoipMainPanel(Integer.valueOf(uiElement.getGlobalContextCollectionEntry("resId").getValue()), uiElement.getGenericElementServicesIf(), uiElement.getGlobalContextCollection()),
                new VoipRegistrationPanel(Integer.valueOf(uiElement.getGlobalContextCollectionEntry("resId").getValue()), uiElement.getGenericElementServicesIf(), uiElement.getGlobalContextCollection()),
                new LineCallHandlingPanel(Integer.valueOf(uiElement.getGlobalContextCollectionEntry("resId").getValue()), uiElement.getGenericElementServicesIf(), uiElement.getGlobalContextCollection(), "VoIPNumber", "1"),
                new LineCallHandlingPanel(Integer.valueOf(uiElement.getGlobalContextCollectionEntry("resId").getValue()), uiElement.getGenericElementServicesIf(), uiElement.getGlobalContextCollection(), "VoIPNumber", "2"),
                new HolidayModeCallHandlingPanel(Integer.valueOf(uiElement.getGlobalContextCollectionEntry("resId").getValue()), uiElement.getGenericElementServicesIf(), uiElement.getGlobalContextCollection(), "VoIPNumber",null)
            });

        // Right column; its rows 0, 1 and 2 hold the main panel, the registration panel and the
        // tab pane.
        JPanel rightPnl = new JPanel(new GridBagLayout());
        GridBagConstraints gbc_pnl = LayoutUtils.getDefaultConstraints(0, 0);
        gbc_pnl.fill = GridBagConstraints.VERTICAL;
        gbc_pnl.weighty = 1;
        // The list fills only vertically, so it stretches to the full height while its width comes
        // from its preferred size.
        this.add(panels[0], gbc_pnl);

        gbc_pnl = LayoutUtils.getDefaultConstraints(0, 0);
        gbc_pnl.fill = GridBagConstraints.HORIZONTAL;
        gbc_pnl.weightx = 1;
        rightPnl.setOpaque(false);
        rightPnl.add(panels[1], gbc_pnl);

        gbc_pnl = LayoutUtils.getDefaultConstraints(0, 1);
        gbc_pnl.fill = GridBagConstraints.HORIZONTAL;
        gbc_pnl.weightx = 1;
        rightPnl.setOpaque(false);
        rightPnl.add(panels[2], gbc_pnl);
        panels[2].putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPNo_Registration"));

        JTabbedPane tabPanel = new JTabbedPane();
                // Get the call handling mode names
        String mode1Name = getModeName("1");
        String mode2Name = getModeName("2");
        String mode3Name = getModeName("3");
        tabPanel.addTab(mode1Name, panels[3]);
        tabPanel.addTab(mode2Name, panels[4]);
        tabPanel.addTab(mode3Name, panels[5]);

        // Disable the third panel if the holiday mode is not enabled
        if (!getHolidayModeEnabled()) {
            // Index 2 is the holiday tab added last; it stays visible but cannot be selected.
            tabPanel.setEnabledAt(2, false);
        }

        gbc_pnl = LayoutUtils.getDefaultConstraints(0, 2);
        gbc_pnl.fill = GridBagConstraints.HORIZONTAL;
        // Weighty gives this row the spare height, but with horizontal fill the tab pane keeps its
        // preferred height within that row.
        gbc_pnl.weighty = 1;
        rightPnl.add(tabPanel, gbc_pnl);

        TitledBorder titledBorder = new TitledBorder(properties.getValueFromKey("CALL_HANDLING_BORDER"));
        tabPanel.setBorder(titledBorder);
        // The HelpBorder built around the titled border replaces it as the tab pane's border, so
        // only one border is active.
        tabPanel.setBorder(new HelpBorder(tabPanel, titledBorder));
        tabPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPNo_CallHandling"));

        gbc_pnl = LayoutUtils.getDefaultConstraints(1, 0);
        gbc_pnl.fill = GridBagConstraints.BOTH;
        gbc_pnl.weightx = 1;
        // Column 1 with weightx 1 receives the spare width.
        this.add(rightPnl, gbc_pnl);
    }

    /**
     * Filters on modeInfoId and asks for modeInfoName of the current resource; the first returned
     * entry's value is used as the title as it is.
     */
    private String getModeName(String modeId) {
        Integer resId = Integer.valueOf(baseElement.getGlobalContextCollectionEntry("resId").getValue());

        // Create the filter list to get the name of the given call handling mode
        Collection<NameVal> filterList = new ArrayList<NameVal>();
        filterList.add(new NameVal("modeInfoId", modeId));
        GuiDataBunch fetchModeNamesBunch = new GuiDataBunch();
        fetchModeNamesBunch.addGuiDataEntry(new GuiDataEntry(resId, "modeInfoName", null, filterList));
        fetchModeNamesBunch = EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().retrieveData(fetchModeNamesBunch);
        return fetchModeNamesBunch.getEntryAt(0).getAttributeValue();
    }

    /**
     * Checks if holiday mode configuration is enabled
     * @return true if it is enabled, else false
     */
    private boolean getHolidayModeEnabled() {
        // True only when the query returns an entry whose value is non-null and not "0": "1"
        // enables the tab, while "0", null or an empty result leave it disabled.
        boolean isHolidayModeEnabled = false;
        Integer resId = Integer.valueOf(baseElement.getGlobalContextCollectionEntry("resId").getValue());

        // Create the filter list to get the active flag of the holiday mode (mode 3)
        Collection<NameVal> filterList = new ArrayList<NameVal>();
        filterList.add(new NameVal("modeInfoId", "3"));
        GuiDataBunch isHolidayPresentBunch = new GuiDataBunch();
        isHolidayPresentBunch.addGuiDataEntry(new GuiDataEntry(resId, "modeInfoActive", null, filterList));
        isHolidayPresentBunch = EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().retrieveData(isHolidayPresentBunch);
        if (isHolidayPresentBunch.size() > 0) {
            String holidayModeActive = isHolidayPresentBunch.getEntryAt(0).getAttributeValue();
            if (holidayModeActive != null && !holidayModeActive.equals("0")) {
                isHolidayModeEnabled = true;
            }
        }

        return isHolidayModeEnabled;
    }

    @Override
    public boolean isShutdownAllowed() {
        Collection<BaseUIPanel> baseCallHandPanels = new ArrayList<BaseUIPanel>();
        Collection<BaseUIPanel> allOtherPanels = new ArrayList<BaseUIPanel>();
        // Splits by type: LineCallHandlingPanel instances go to one group and every other panel to
        // the other.
        for (BaseUIPanel curPanel : this.panels) {
            if (curPanel instanceof LineCallHandlingPanel) {
                baseCallHandPanels.add(curPanel);
            } else {
                allOtherPanels.add(curPanel);
            }
        }

        boolean allowShutdown = true;
        // The first panel that refuses ends the loop, and the method returns false without
        // consulting the later ones.
        for (BaseUIPanel curPanel : allOtherPanels) {
            allowShutdown = curPanel.isShutdownAllowed();
            if (!allowShutdown) {
                break;
            }
        }

        if (!allowShutdown) {
            return false;
        }

        // The call handling panels are checked last and do not block the shutdown
        for (BaseUIPanel curPanel : baseCallHandPanels) {
            // Each call-handling panel is still asked in order until one refuses, but its answer
            // never changes the result of true.
            if (!curPanel.isShutdownAllowed()) {
                break;
            }
        }
        return true;
    }
}
