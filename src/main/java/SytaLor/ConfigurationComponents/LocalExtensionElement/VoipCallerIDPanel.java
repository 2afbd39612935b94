/*
 * Edits one value, localExtVoipCallerId, for the extension named by resId and context.
 * initComponents builds a titled panel with a note and a single text field. placeInitialValues
 * reads the stored value into the field, and applyUserChanges writes the field's text back through
 * the same serviceIF with the same resId and context, so both calls address the same setting.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BasePanelForDialog;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The caller ID number a local extension presents on its outgoing VoIP calls, stored in
 * localExtVoipCallerId (at most 24 characters; empty means the system's default).
 */
public class VoipCallerIDPanel extends BasePanelForDialog
{
    private Integer resId;

    private GenericElementServices_IF serviceIF;

    /**
     * Together with resId, this context selects whose caller ID is read and written; the same
     * collection is used for the read and for the write.
     */
    private Collection<NameVal> context;

    private JTextField callerIdField;

    public VoipCallerIDPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;

        // initComponents must run first because it creates callerIdField; attaching the
        // 24-character filter before it would hand the filter a null field.
        initComponents();
        new LimitedDigitTextComponentFilter(callerIdField, 24);
    }

    private void initComponents()
    {
        JPanel contentPanel = new JPanel(new GridBagLayout());
        contentPanel.setOpaque(false);
        contentPanel.setBorder(BorderFactory.createTitledBorder(properties.getValueFromKey("VoipCallerID_title")));

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        // The note spans both columns of the row below it, so it sits above the label and the
        // field rather than beside them.
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(0, 5, 10, 5);
        contentPanel.add(new JLabel(properties.getValueFromKey("VoipCallerID_note")), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(new JLabel(properties.getValueFromKey("VoipCallerID_numberLabel")), constraints);

        // Thirteen columns set only the field's preferred width, and weightx below lets it widen
        // with the panel.
        callerIdField = new JTextField(13);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(callerIdField, constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        add(contentPanel, constraints);
    }

    @Override
    public void placeInitialValues()
    {
        GuiDataBunch bunch = new GuiDataBunch();
        // The value is left null to ask for the stored setting. The lookup below picks the reply
        // out of the returned bunch by building an entry with the same resId, name and context.
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtVoipCallerId", null, context));
        bunch = serviceIF.retrieveData(bunch);
        GuiDataEntry entry = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "localExtVoipCallerId", null, context));
        // When the reply holds no matching entry, the field keeps whatever text it already had,
        // which is empty on a fresh panel.
        if(entry != null)
        {
            callerIdField.setText(entry.getAttributeValue());
        }
    }

    @Override
    public void applyUserChanges()
    {
        GuiDataBunch bunch = new GuiDataBunch();
        // The text is sent as typed, including an empty string, with no check here beyond the
        // filter attached in the constructor.
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtVoipCallerId", callerIdField.getText(), context));
        serviceIF.setData(bunch);
    }
}
