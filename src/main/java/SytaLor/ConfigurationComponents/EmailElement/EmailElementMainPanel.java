package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.EmailTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*******************************************************************************
 * DESCRIPTION:
 * This panel exposes the settings of a single Email notification entry: the
 * name (SystemEmailAddressLabel), the address (SystemEmailAddressEmail) and
 * whether an attachment is included (SystemEmailAddressAttachment).  UI
 * Controllers for this panel are tagged in the registration table.
 ******************************************************************************/
public class EmailElementMainPanel extends BaseUIPanel
{
    /**
     * The combo box holds the attachment value that is registered with the controller. The two
     * radio buttons are its visible form, and the two change handlers keep them in step.
     */
    private JPanel contentPanel;
    private JPanel emailPanel;
    private JTextField emailField;
    private JLabel emailLabel;
    private JRadioButton noRadioB;
    private JRadioButton yesRadioB;
    private JLabel includeAttachmentLabel;
    private JLabel nameLabel;
    private JTextField nameField;
    private ButtonGroup radioButtonGroupAttachment;
    private JComboBox includeAttachmentComboBox;

    /**
     * EmailElementMainPanel
     */
    public EmailElementMainPanel()
    {
        // Initialize components.
        initComponents();

        // Initialize the UI controllers for this panel.
        fillRegistrationTable();

        // Limit the length of the name and address input.

        new LimitedDigitTextComponentFilter (nameField, 128);

        // The address field also gets an EmailTextComponentFilter in fillRegistrationTable, which
        // has already run by the time this line executes.
        new LimitedDigitTextComponentFilter (emailField, 128);

        //
        // The context sensitive help accelerator is defined relative to this
        // content panel.
        //
        contentPanel.putClientProperty("HELP_FILE",
                                       properties.getValueFromKey("Help_Email_Notification"));

    }


    /**
     * Builds the layout as three rows: name, address, and the attachment choice, with the No
     * button on a fourth row. The combo box is created and given its model before its item
     * listener is attached and before the radio buttons exist. An item event fired in that window
     * would reach the handler while yesRadioB and noRadioB are still null.
     */
    private void initComponents()
    {
        // Create the attachment controls first.

        radioButtonGroupAttachment = new ButtonGroup();
        // This combo box is never added to any panel. It exists only as the widget bound to
        // SystemEmailAddressAttachment.
        includeAttachmentComboBox = new JComboBox();

        // The attachment model defaults to "1" (include attachment).
        includeAttachmentComboBox.setModel(new DefaultComboBoxModel(new String[]
                                           {"1", "0"}));

        includeAttachmentComboBox.addItemListener (new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                includeAttachmentComboBox_itemStateChanged(evt);
            }
        });

        // Begin instantiating all the real components associated.
        contentPanel = new JPanel();
        emailPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        emailLabel = new JLabel();
        emailField = new JTextField();
        includeAttachmentLabel = new JLabel();
        yesRadioB = new JRadioButton();
        noRadioB = new JRadioButton();

        setOpaque(false);
        setLayout(new GridBagLayout());

        // Retrieve the internationalization specific strings associated with this locale.
        ResourceBundle bundle = ResourceBundle.getBundle(
                                    "TextResources/Internationalization/Phoenix");

        contentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString(
                                   "EMAIL_Settings")));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        emailPanel.setOpaque(false);
        emailPanel.setLayout(new GridBagLayout());

        nameLabel.setText(bundle.getString("EMAIL_Name"));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        emailPanel.add(nameLabel, gridBagConstraints);

        nameField.setColumns(30);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        emailPanel.add(nameField, gridBagConstraints);

        emailLabel.setText(bundle.getString("EMAIL_Email"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        emailPanel.add(emailLabel, gridBagConstraints);

        emailField.setColumns(30);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        emailPanel.add(emailField, gridBagConstraints);

        includeAttachmentLabel.setText(bundle.getString("EMAIL_Attachment"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        emailPanel.add(includeAttachmentLabel, gridBagConstraints);

        radioButtonGroupAttachment.add(yesRadioB);
        // Yes is selected before its change listener is attached, so no sync event fires. This
        // matches the combo model, which starts on its first item, "1".
        yesRadioB.setSelected(true);
        yesRadioB.setText(bundle.getString("EMAIL_YesAttach"));
        yesRadioB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        yesRadioB.setMargin(new Insets(0, 0, 0, 0));
        yesRadioB.setOpaque(false);
        yesRadioB.setRequestFocusEnabled(false);
        yesRadioB.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                radioButton_stateChanged (evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Yes has a 3 px bottom inset and No has a 3 px top inset, so the pair sit 6 px apart
        // while the other rows use 5 + 5 = 10 px.
        gridBagConstraints.insets = new Insets(5, 5, 3, 5);
        emailPanel.add(yesRadioB, gridBagConstraints);

        radioButtonGroupAttachment.add(noRadioB);
        noRadioB.setText(bundle.getString("EMAIL_NoAttach"));
        noRadioB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        noRadioB.setMargin(new Insets(0, 0, 0, 0));
        noRadioB.setOpaque(false);
        noRadioB.setRequestFocusEnabled(false);
        noRadioB.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                radioButton_stateChanged (evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 5, 5, 5);
        emailPanel.add(noRadioB, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        contentPanel.add(emailPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(contentPanel, gridBagConstraints);
    }


    /**
     * includeAttachmentComboBox_itemStateChanged
     *
     * @param evt ItemEvent
     */
    private void includeAttachmentComboBox_itemStateChanged(ItemEvent evt)
    {
        // This method is called in response to a change of the state of the
        // Include Attachment ComboBox.  Since the radio buttons work cooperatively
        // with this control this method keeps them in sync.

        // Only selections are of interest here.
        if (evt.getStateChange() != ItemEvent.SELECTED)
            return;

        // If the selected state is toggled to 'Selected' then check to validate
        // the components current state to see if they are in sync.  If
        // they are not, then force them to be.
        String key = (String)includeAttachmentComboBox.getSelectedItem();

        // The isSelected checks stop the two handlers from calling each other forever. Picking "0"
        // selects noRadioB, whose handler sees the key is already "0" and changes nothing. A key
        // other than "1" or "0" leaves the buttons as they are.
        if (key.equals("1") && !yesRadioB.isSelected())
            yesRadioB.setSelected(true);
        else if (key.equals("0") && !noRadioB.isSelected())
            noRadioB.setSelected(true);
    }


    /**
     * radioButton_stateChanged
     *
     * @param e ChangeEvent
     */
    private void radioButton_stateChanged(ChangeEvent e)
    {
        // This method is called in response to the user changing the state of the
        // Radio Buttons associated with the Include Attachment.  Since these components
        // work cooperatively with the ComboBox.  This method is necessary.
        //
        // This method is being triggered when a State Change component is being Selected
        // or Deselected.  It is necessary to identify the source and only handle
        // the ones that have been selected
        JRadioButton radioKey = (JRadioButton)e.getSource();

        // Only selected buttons are of interest here.
        if (!radioKey.isSelected())
            return;

        String key = (String)includeAttachmentComboBox.getSelectedItem();

        // setSelectedItem fires a SELECTED item event. That handler finds the matching button
        // already selected and returns, which ends the exchange.
        if (radioKey == yesRadioB && !key.equals("1"))
            includeAttachmentComboBox.setSelectedItem("1");

        else if (radioKey == noRadioB && !key.equals("0"))
            includeAttachmentComboBox.setSelectedItem("0");
    }

    /**
     * This method manages the registration of this panels
     * to gui element map.
     *
     * The controller renders the results to the coinciding widget(s)
     * as well as submits changes by the widgets back to their graph
     * counter parts via the coinciding controller.
     *
     */
    protected void fillRegistrationTable()
    {
        // Convenience name only notification.
        addRegistrationEntry(new WidgetControllerInfo(
        8,

        // Index Definition

        new ControllerDefinition[]
        {new ControllerDefinition("SystemEmailAddressId")},
        // Render Controllers associated with this widget(s)

        new ControllerDefinition[]
        {new ControllerDefinition("SystemEmailAddressLabel", false, false, null)},
        // Widgets to Update
        new WidgetInfo(nameField)));

        // Email Address Notification
        addRegistrationEntry(new WidgetControllerInfo(
        7,

        // Index Definition

        new ControllerDefinition[]
        {new ControllerDefinition("SystemEmailAddressId")},
        // Render Controllers associated with this widget(s)

        new ControllerDefinition[]
        {new ControllerDefinition("SystemEmailAddressEmail", false, false, null)},
        // Widgets to Update
        new WidgetInfo(emailField),
        // Attach an entry control onto this
        new EmailTextComponentFilter(emailField)));

        // Email Attachment Capability
        addRegistrationEntry(new WidgetControllerInfo(
        2,

        // Index Definition

        new ControllerDefinition[]
        {new ControllerDefinition("SystemEmailAddressId")},
        // Render Controllers associated with this widget(s)

        new ControllerDefinition[]
        {new ControllerDefinition("SystemEmailAddressAttachment")},
        // Widgets to Update
        new WidgetInfo(includeAttachmentComboBox)));

    }// end of fillRegistrationTable

    /**
     * Validates the email address before the panel may close.
     *
     * @return boolean
     */
    public boolean isShutdownAllowed()
    {
        // An empty field passes. Otherwise each rule below is tried in turn, and the first one
        // that fails rejects the address.
        boolean isShutdownAllowed = true;


        // An empty email address field is allowed.
        String emailAddress = emailField.getText();

        if (emailAddress.length() == 0)
            return true;

        // Check that it does not contain the period characters "..".
        if (emailAddress.indexOf("..") >= 0)
            isShutdownAllowed = false;

        // Ensure that it does not begin or end with a period (".").
        else if (emailAddress.startsWith(".") || emailAddress.endsWith("."))
            isShutdownAllowed = false;

        // Ensure that it does not begin or end with the AtSymbol ("@"), only in the middle.
        else if (emailAddress.startsWith("@") || emailAddress.endsWith("@"))
            isShutdownAllowed = false;

        else
        {
            // Ensure that it contains proper number of At Symbols and periods. We
            // should have at least "@" and ".".

            String[] periods = emailAddress.split("\\.");
            String[] atSymbols = emailAddress.split("\\@");

            int lastPeriodOffset = emailAddress.lastIndexOf(".");
            // This uses lastIndexOf, but the "@" count must be exactly one, so first and last are
            // the same whenever the result can be true. Example: "a.b@c" has its last "." at 1 and
            // "@" at 3, so it fails.
            int firstAtOffset = emailAddress.lastIndexOf("@");

            // This line determines if there are at least one each of "." and "@",
            // there must be one and only one "@" and the LAST "." must be after
            // the "@".
            isShutdownAllowed = (periods.length >= 2) && (atSymbols.length == 2) &&
            (lastPeriodOffset > firstAtOffset);
        }

        // If user input validation failed, then display error dialog to the user
        // and return false.
        if (!isShutdownAllowed)
        {
            // The dialog is shown on every failed check. The caller still receives false, and
            // focus goes back to the address field.
            InvalidEmailDialog errorDialog = new InvalidEmailDialog();
            errorDialog.setVisible(true);
            emailField.requestFocus();
        }

        return isShutdownAllowed;
    }
}
