/*
 * Builds a form for the outgoing mail server's port and login, loads it with one retrieveData
 * request and saves it with one setData request. The constructor builds the widgets, attaches the
 * input filters and registers the panel as the check box's item listener, which shutdown removes
 * again. Every entry carries the resource id and context given to the constructor. The check box
 * sets the enabled state of the user name and password rows, both after the values are loaded and
 * on each click.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BasePanelForDialog;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Further settings of the outgoing mail server: its port and, when the server asks for it, the
 * user name and password to log in with. Values are read by placeInitialValues and written only by
 * applyUserChanges.
 */
public class EmailMoreSettingsPanel extends BasePanelForDialog implements ItemListener
{
    /**
     * Attribute names sent to the element services; each one is used both to request a value and
     * to write it back.
     */
    private static final String PORT = "SystemEmailConfigOutSMTPPort";
    private static final String AUTH = "SystemEmailConfigOutSMTPAuth";
    private static final String USERNAME = "SystemEmailConfigOutSMTPUsername";
    private static final String PASSWORD = "SystemEmailConfigOutSMTPPassword";

    /**
     * Resource id and context given to every GuiDataEntry this panel builds, for requests, lookups
     * and writes alike.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;

    private JPanel contentPanel;
    private JLabel portLabel;
    private JTextField portField;
    private JCheckBox authCheckB;
    private JLabel usernameLabel;
    private JTextField usernameField;
    private JLabel passwordLabel;
    private JTextField passwordField;

    public EmailMoreSettingsPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        initComponents();
        // The filters are only constructed, not kept; each receives the field it applies to, with
        // 1 to 65535 for the port and 128 for the two login fields.
        new LimitedValueNumberTextComponentFilter(portField, 1, 65535);
        new LimitedDigitTextComponentFilter(usernameField, 128);
        new LimitedDigitTextComponentFilter(passwordField, 128);
        // Registered after initComponents so the check box exists; shutdown removes this same
        // listener.
        authCheckB.addItemListener(this);
    }

    private void initComponents()
    {
        contentPanel = new JPanel();
        portLabel = new JLabel();
        portField = new JTextField();
        authCheckB = new JCheckBox();
        usernameLabel = new JLabel();
        usernameField = new JTextField();
        passwordLabel = new JLabel();
        passwordField = new JTextField();

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        portLabel.setText(properties.getValueFromKey("EMAIL_SMTPPort"));
        contentPanel.add(portLabel, labelConstraints(0));
        portField.setColumns(6);
        contentPanel.add(portField, fieldConstraints(0));

        authCheckB.setText(properties.getValueFromKey("EMAIL_SMTPAuth"));
        authCheckB.setOpaque(false);
        // The check box sits alone on row 1 and spans both columns, so it needs its own
        // constraints instead of the label and field helpers.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(authCheckB, gridBagConstraints);

        usernameLabel.setText(properties.getValueFromKey("EMAIL_SMTPUsername"));
        contentPanel.add(usernameLabel, labelConstraints(2));
        usernameField.setColumns(20);
        contentPanel.add(usernameField, fieldConstraints(2));

        passwordLabel.setText(properties.getValueFromKey("EMAIL_SMTPPassword"));
        contentPanel.add(passwordLabel, labelConstraints(3));
        passwordField.setColumns(20);
        contentPanel.add(passwordField, fieldConstraints(3));

        // The four rows are wrapped in contentPanel, which is given constraints that let it grow
        // in both directions from the top left corner.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(contentPanel, gridBagConstraints);
    }

    private GridBagConstraints labelConstraints(int row)
    {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        return gridBagConstraints;
    }

    /**
     * Column 1, left aligned, with weightx 1 so this column takes any extra width instead of the
     * labels.
     */
    private GridBagConstraints fieldConstraints(int row)
    {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = row;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        return gridBagConstraints;
    }

    @Override
    public void placeInitialValues()
    {
        // All four attributes are asked for in one request with null values; getValue then
        // searches the reply for each attribute.
        GuiDataBunch request = new GuiDataBunch();
        request.addGuiDataEntry(new GuiDataEntry(resId, PORT, null, context));
        request.addGuiDataEntry(new GuiDataEntry(resId, AUTH, null, context));
        request.addGuiDataEntry(new GuiDataEntry(resId, USERNAME, null, context));
        request.addGuiDataEntry(new GuiDataEntry(resId, PASSWORD, null, context));
        GuiDataBunch reply = serviceIF.retrieveData(request);

        portField.setText(getValue(reply, PORT));
        // Only the stored text "1" ticks the box; "0", any other text, a missing entry or a null
        // value all leave it clear.
        authCheckB.setSelected("1".equals(getValue(reply, AUTH)));
        usernameField.setText(getValue(reply, USERNAME));
        passwordField.setText(getValue(reply, PASSWORD));
        // Needed even though the listener exists: setSelected fires an item event only when the
        // state changes, so loading "0" into a box that is already clear would leave the login
        // rows enabled.
        updateEnabledStates();
    }

    /**
     * Looks up the reply entry with the same resource id, attribute and context and returns its
     * value, or "" when the entry is absent or its value is null, so setText never receives null.
     */
    private String getValue(GuiDataBunch reply, String attribute)
    {
        GuiDataEntry entry = reply.findMatchingGuiDataEntry(new GuiDataEntry(resId, attribute, null, context));
        if ((entry == null) || (entry.getAttributeValue() == null))
        {
            return "";
        }
        return entry.getAttributeValue();
    }

    @Override
    public void applyUserChanges()
    {
        // All four values are written every time, changed or not; the check box is stored as "1"
        // or "0", which matches what placeInitialValues reads.
        GuiDataBunch changes = new GuiDataBunch();
        changes.addGuiDataEntry(new GuiDataEntry(resId, PORT, portField.getText(), context));
        changes.addGuiDataEntry(new GuiDataEntry(resId, AUTH, authCheckB.isSelected() ? "1" : "0", context));
        changes.addGuiDataEntry(new GuiDataEntry(resId, USERNAME, usernameField.getText(), context));
        changes.addGuiDataEntry(new GuiDataEntry(resId, PASSWORD, passwordField.getText(), context));
        serviceIF.setData(changes);
    }

    /**
     * The user name and password are only asked for when the server needs a login.
     */
    private void updateEnabledStates()
    {
        boolean auth = authCheckB.isSelected();
        usernameLabel.setEnabled(auth);
        usernameField.setEnabled(auth);
        passwordLabel.setEnabled(auth);
        passwordField.setEnabled(auth);
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // Runs on both selection and deselection, so the enabled state follows each click.
        updateEnabledStates();
    }

    @Override
    public void shutdown()
    {
        authCheckB.removeItemListener(this);
    }
}
