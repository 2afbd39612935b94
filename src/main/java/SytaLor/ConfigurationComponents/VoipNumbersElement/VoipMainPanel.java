/*
 * Edits one VoIP number through an enable check box drawn in the panel border, a digit field and a
 * provider choice. The constructor builds the widgets, fills two parallel combo boxes from the
 * system's provider data and binds the check box, the field and the hidden combo to the number's
 * stored attributes. Only after that does it attach the item listener, which keeps both combos on
 * the same index and enables the inputs from the check box. shutdown detaches the listeners before
 * the base class shuts the panel down.
 */
package SytaLor.ConfigurationComponents.VoipNumbersElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The chosen VoIP number: whether it is in use (the check box in the border), its digits and the
 * VoIP profile it belongs to. The profile is stored as "SP_&lt;VoIPSysSpId&gt;" through a hidden combo
 * box; the visible one shows the profile names of the system's own profile and the active service
 * providers, in the same order.
 */
public class VoipMainPanel extends BaseUIPanel implements ItemListener
{
    /**
     * Key of the system whose providers fillProviders reads; nothing else in this class uses it
     * after construction.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;

    private JPanel contentPanel;
    private JCheckBox activateCheckB;
    private JLabel numberLabel;
    private JTextField numberField;
    private JLabel providerLabel;
    private JComboBox providerCombo;
    /**
     * Holds "SP_<id>" values at the same indexes as providerCombo; it is never added to a layout,
     * so it stays hidden and only carries the stored value.
     */
    private JComboBox providerComboShadow;

    public VoipMainPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        super();
        this.resId = resId;
        this.serviceIF = serviceIF;

        // The widgets must exist before fillProviders adds items and before the filter and the
        // border below wrap numberField and contentPanel.
        initComponents();
        fillProviders();
        new LimitedDigitTextComponentFilter(numberField, 24);
        // Builds the new border from the titled border set in initComponents, so this must run
        // after initComponents.
        contentPanel.setBorder(new ComponentTitledBorder(activateCheckB, contentPanel, contentPanel.getBorder()));
        contentPanel.putClientProperty(HELP_FILE, properties.getValueFromKey("Help_VOIPNo_Number"));
        fillRegistrationTable();

        // Listeners are attached only now because addItem on an empty JComboBox selects the first
        // item and fires an item event; both combos already start at index 0.
        activateCheckB.addItemListener(this);
        providerCombo.addItemListener(this);
        providerComboShadow.addItemListener(this);
        // Applies the check box's current state once, since no item event has fired for it yet.
        updateEnabledStates();
    }

    private void initComponents()
    {
        contentPanel = new JPanel();
        activateCheckB = new JCheckBox();
        numberLabel = new JLabel();
        numberField = new JTextField();
        providerLabel = new JLabel();
        providerCombo = new JComboBox();
        providerComboShadow = new JComboBox();

        setOpaque(false);
        setLayout(new GridBagLayout());

        activateCheckB.setText(properties.getValueFromKey("VoIP_ActivateNumber"));
        activateCheckB.setOpaque(false);
        activateCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        contentPanel.setBorder(BorderFactory.createTitledBorder(""));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        numberLabel.setText(properties.getValueFromKey("VoIP_NumberColon"));
        // Labels at gridx 0 anchor EAST and inputs at gridx 1 anchor WEST with weightx 1.0, so the
        // input column takes the extra width.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(numberLabel, gridBagConstraints);

        numberField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(numberField, gridBagConstraints);

        providerLabel.setText(properties.getValueFromKey("VoIP_ServiceProviderColon"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(providerLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(providerCombo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(contentPanel, gridBagConstraints);
    }

    /**
     * Offers the system's own profile (id 0) and every active service provider, shown by their
     * profile names.
     */
    private void fillProviders()
    {
        // Requests VoIPSysSpActive and VoIPSysSpProviderName for system resId with no context
        // values; each reply entry carries its provider's VoIPSysSpId in its context.
        GuiDataBunch request = new GuiDataBunch();
        request.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpActive", null, null));
        request.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpProviderName", null, null));
        GuiDataBunch reply = serviceIF.retrieveData(request);

        for (GuiDataEntry entry : reply.getEntries())
        {
            // Only active-flag entries drive the loop and name entries are looked up from them, so
            // the order of the flag entries sets the order of both combos.
            if (!entry.getAttributeName().equalsIgnoreCase("VoIPSysSpActive"))
            {
                continue;
            }
            String spId = entry.getContextValue("VoIPSysSpId");
            // Provider 0 is always offered and the others only when their flag is "1": id "3" with
            // flag "1" and name "Office" adds "SP_3" and "Office", while id "2" with flag "0" adds
            // nothing.
            if (spId.equals("0") || "1".equals(entry.getAttributeValue()))
            {
                GuiDataEntry name = reply.findMatchingGuiDataEntry(
                    new GuiDataEntry(resId, "VoIPSysSpProviderName", null, entry.getContextCollection()));
                // Each pass adds exactly one item to each combo, which keeps their indexes
                // aligned; a missing name falls back to the "SP_<id>" value.
                providerComboShadow.addItem("SP_" + spId);
                providerCombo.addItem((name == null) ? "SP_" + spId : name.getAttributeValue());
            }
        }
    }

    @Override
    protected void fillRegistrationTable()
    {
        ControllerDefinition[] numberContext = new ControllerDefinition[] {
            new ControllerDefinition("VoIPNumberId"), new ControllerDefinition("VoIPNumberBoxId")};

        addRegistrationEntry(new WidgetControllerInfo(1, numberContext,
                new ControllerDefinition[] {new ControllerDefinition("VoIPNumberBoxEnabled")},
                new WidgetInfo(activateCheckB)));

        addRegistrationEntry(new WidgetControllerInfo(7, numberContext,
                new ControllerDefinition[] {new ControllerDefinition("VoIPNumberBoxDigits")},
                new WidgetInfo(numberField)));

        // The hidden combo, not the visible one, is bound to VoIPNumberBoxServiceProvider, so the
        // stored values are "SP_<id>" strings.
        addRegistrationEntry(new WidgetControllerInfo(2, numberContext,
                new ControllerDefinition[] {new ControllerDefinition("VoIPNumberBoxServiceProvider")},
                new WidgetInfo(providerComboShadow)));
    }

    /**
     * Keeps the visible and the hidden provider combo boxes on the same index; a stored value
     * arrives in the hidden one, a user choice in the visible one.
     */
    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // The check box reacts to any change; the combos react only to SELECTED, so the DESELECTED
        // event of the previous item is ignored.
        if (e.getSource() == activateCheckB)
        {
            updateEnabledStates();
        }
        else if (e.getStateChange() == ItemEvent.SELECTED)
        {
            if (e.getSource() == providerComboShadow)
            {
                // A stored value loaded into the hidden combo moves the visible one to the same
                // index; the SELECTED event this fires on providerCombo sets the hidden combo to
                // the index it already holds, so the echo stops there.
                providerCombo.setSelectedIndex(providerComboShadow.getSelectedIndex());
            }
            else if (e.getSource() == providerCombo)
            {
                providerComboShadow.setSelectedIndex(providerCombo.getSelectedIndex());
            }
        }
    }

    private void updateEnabledStates()
    {
        // The hidden combo and the check box itself keep their enabled state.
        boolean active = activateCheckB.isSelected();
        numberLabel.setEnabled(active);
        numberField.setEnabled(active);
        providerLabel.setEnabled(active);
        providerCombo.setEnabled(active);
    }

    @Override
    public void shutdown()
    {
        // Removes the three listeners added in the constructor before the base shutdown runs.
        activateCheckB.removeItemListener(this);
        providerCombo.removeItemListener(this);
        providerComboShadow.removeItemListener(this);
        super.shutdown();
    }
}
