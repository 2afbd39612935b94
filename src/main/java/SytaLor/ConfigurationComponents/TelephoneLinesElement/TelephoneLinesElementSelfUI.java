package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.HolidayModeCallHandlingPanel;
import SytaLor.ConfigurationComponents.CommonPanels.LineCallHandlingPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;

/**
 * Lays out a telephone line's page: the line's activation and numbers on top and below them the
 * call handling, a tab per distribution (the main number and the two distinctive rings), each
 * with a tab per mode (modes 1 and 2 and the holiday mode). A distinctive ring's tab is enabled
 * while its number is ticked; the holiday tabs while the holiday mode is active.
 */
public class TelephoneLinesElementSelfUI extends BaseSelfUI
{
    /** Distribution ids: the main number and the two distinctive rings. */
    private static final String[] DISTRIBUTIONS = {"1", "2", "3"};

    private static final String[] DISTRIBUTION_KEYS = {"PSTN_CallHandling_MainNumber",
                                                       "PSTN_CallHandling_DistinctiveRing1",
                                                       "PSTN_CallHandling_DistinctiveRing2"};

    private JTabbedPane distributionTabs;

    public TelephoneLinesElementSelfUI(BaseElement_2 uiElement)
    {
        // 0 is the line panel, then per distribution the panels of modes 1, 2 and holiday.
        super(uiElement, createPanels(uiElement));

        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 0;
        add(panels[0], gbc);

        boolean holidayModeEnabled = getHolidayModeEnabled();
        distributionTabs = new JTabbedPane();
        distributionTabs.setBorder(BorderFactory.createTitledBorder(properties.getValueFromKey("CALL_HANDLING_BORDER")));
        int panelIndex = 1;
        for(int dist = 0; dist < DISTRIBUTIONS.length; dist++)
        {
            JTabbedPane modeTabs = new JTabbedPane();
            modeTabs.addTab(getModeName("1"), panels[panelIndex++]);
            modeTabs.addTab(getModeName("2"), panels[panelIndex++]);
            modeTabs.addTab(getModeName("3"), panels[panelIndex++]);
            modeTabs.setEnabledAt(2, holidayModeEnabled);
            distributionTabs.addTab(properties.getValueFromKey(DISTRIBUTION_KEYS[dist]), modeTabs);
        }

        // The call handling fills the rest of the page, so it keeps the height it needs when the
        // page is narrower than the line panel wants.
        gbc = LayoutUtils.getDefaultConstraints(0, 1);
        add(distributionTabs, gbc);

        ActivatePhoneLinePanel linePanel = (ActivatePhoneLinePanel)panels[0];
        followCheckBox(linePanel.getDR1CheckBox(), 1);
        followCheckBox(linePanel.getDR2CheckBox(), 2);
    }

    private static BaseUIPanel[] createPanels(BaseElement_2 uiElement)
    {
        Integer resId = Integer.valueOf(uiElement.getGlobalContextCollectionEntry("resId").getValue());
        GenericElementServices_IF serviceIF = uiElement.getGenericElementServicesIf();
        Collection<NameVal> context = uiElement.getGlobalContextCollection();

        Collection<BaseUIPanel> panelList = new ArrayList<BaseUIPanel>();
        panelList.add(new ActivatePhoneLinePanel(resId, serviceIF, context));
        for(String distId : DISTRIBUTIONS)
        {
            panelList.add(new LineCallHandlingPanel(resId, serviceIF, context, "PSTN", distId, "1"));
            panelList.add(new LineCallHandlingPanel(resId, serviceIF, context, "PSTN", distId, "2"));
            panelList.add(new HolidayModeCallHandlingPanel(resId, serviceIF, context, "PSTN", distId));
        }
        return panelList.toArray(new BaseUIPanel[0]);
    }

    /**
     * Keeps the tab of a distinctive ring enabled while its check box is ticked.
     */
    private void followCheckBox(final JCheckBox checkBox, final int tabIndex)
    {
        distributionTabs.setEnabledAt(tabIndex, checkBox.isSelected());
        checkBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                distributionTabs.setEnabledAt(tabIndex, checkBox.isSelected());
            }
        });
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
     * @return whether the holiday mode (mode 3) is active; a missing value or "0" means not
     */
    private boolean getHolidayModeEnabled()
    {
        Integer resId = Integer.valueOf(baseElement.getGlobalContextCollectionEntry("resId").getValue());
        Collection<NameVal> filterList = new ArrayList<NameVal>();
        filterList.add(new NameVal("modeInfoId", "3"));
        GuiDataBunch holidayMode = new GuiDataBunch();
        holidayMode.addGuiDataEntry(new GuiDataEntry(resId, "modeInfoActive", null, filterList));
        holidayMode = baseElement.getGenericElementServicesIf().retrieveData(holidayMode);
        return (holidayMode.size() > 0) && (holidayMode.getEntryAt(0).getAttributeValue() != null)
            && !holidayMode.getEntryAt(0).getAttributeValue().equals("0");
    }
}
