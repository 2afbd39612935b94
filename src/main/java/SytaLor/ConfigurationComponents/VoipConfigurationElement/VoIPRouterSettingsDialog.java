/*
 * Reads the keep-alive interval once into a text field that is given a number filter with bounds 1
 * and 3600. applyUserChanges writes the field's text back through the same services interface and
 * context. The text is stored exactly as typed, with no parsing in this class.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.OkCancelDialog;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog for the keep-alive settings of the selected service provider profile: how often, in
 * seconds, the keep-alive messages are sent (VoIPSysSpPingInterval). OK stores the value, Cancel
 * and the close box discard it.
 */
public class VoIPRouterSettingsDialog extends OkCancelDialog
{
    /**
     * Kept so that applyUserChanges writes to the same attribute and profile the constructor read
     * from.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;

    private JTextField intervalField = new JTextField();

    /**
     * @param context the VoIP configuration context; its VoIPSysSpId names the profile
     */
    public VoIPRouterSettingsDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        super("VoIPCFG_RouterSettings_title");
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;

        JPanel contentPanel = new JPanel(new GridBagLayout());
        contentPanel.setOpaque(false);

        JLabel intervalLabel = new JLabel(properties.getValueFromKey("VoIPCFG_KeepAliveInterval"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(intervalLabel, gridBagConstraints);

        intervalField.setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(intervalField, gridBagConstraints);
        // Only the constructor is called and the instance is not stored, so whatever the filter
        // does to the field comes from its constructor.
        new LimitedValueNumberTextComponentFilter(intervalField, 1, 3600);

        GuiDataEntry request = new GuiDataEntry(resId, "VoIPSysSpPingInterval", null, context);
        GuiDataBunch requestBunch = new GuiDataBunch();
        requestBunch.addGuiDataEntry(request);
        // The request entry is reused to match the reply, so only the entry with this exact
        // attribute and context is taken.
        GuiDataEntry reply = serviceIF.retrieveData(requestBunch).findMatchingGuiDataEntry(request);
        // With no matching reply the field stays empty. A null value passed to setText also leaves
        // it empty.
        if (reply != null)
        {
            intervalField.setText(reply.getAttributeValue());
        }

        addContent(contentPanel);
    }

    /**
     * An empty field keeps the stored interval.
     */
    @Override
    protected boolean applyUserChanges()
    {
        // Because of this check, clearing the field leaves the stored interval unchanged instead
        // of writing an empty string.
        if (intervalField.getText().length() > 0)
        {
            GuiDataBunch changes = new GuiDataBunch();
            changes.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpPingInterval", intervalField.getText(), context));
            serviceIF.setData(changes);
        }
        return true;
    }
}
