/*
 * Builds the email server settings panel: an SMTP server field, a sender address field and a reply
 * address field, plus a button for further settings and a button for a test send. The constructor
 * lays out the widgets and registers each text field against a system configuration item. It then
 * attaches help and enables the test button only when isComm reports true for resId. The test
 * button asks for confirmation, saves the configuration on a background thread, and opens the test
 * dialog only after the save has finished. The resId, service and context given at construction
 * are passed on unchanged to the dialogs and to the save action.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.EmailTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EmailSettingsPanel extends BaseUIPanel
{
    /**
     * Identifies what this panel configures; it decides whether the test button is enabled and is
     * handed to the more-settings dialog and to the save action.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    /**
     * Kept only to pass to the more-settings dialog; this panel does not read it itself.
     */
    private Collection<NameVal> context;
    private JPanel contentPanel;
    private JLabel emailAddressLabel;
    private JTextField emailAddressTextField;
    private JPanel emailServerPanel;
    private JButton moreSettingsButton;
    private JLabel replyEmailLabel;
    private JTextField replyEmailTextField;
    private JLabel smtpLabel;
    private JTextField smtpTextField;
    private JButton testEmailButton;

    /**
     * Order matters: initComponents must create the widgets before fillRegistrationTable refers to
     * the text fields and before contentPanel receives its help property.
     */
    public EmailSettingsPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        initComponents();
        fillRegistrationTable();
        contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Email_Server"));
        // The test button is enabled only when isComm returns true for this resId; otherwise no
        // test can be started from this panel.
        testEmailButton.setEnabled(EvnoVel_2.getFwImplObj().isComm(resId));

        // The same filter, with 128 passed in, goes on all three fields; the created filter
        // objects are not stored by this panel.
        new LimitedDigitTextComponentFilter(smtpTextField, 128);
        new LimitedDigitTextComponentFilter(emailAddressTextField, 128);
        new LimitedDigitTextComponentFilter(replyEmailTextField, 128);
    }

    /**
     * Creates every widget, then nests emailServerPanel inside the titled contentPanel, which
     * fills this panel. All texts come from the Phoenix resource bundle, so a missing key makes
     * getString throw MissingResourceException while the panel is being built.
     */
    private void initComponents() {
        contentPanel = new JPanel();
        emailServerPanel = new JPanel();
        smtpLabel = new JLabel();
        smtpTextField = new JTextField();
        moreSettingsButton = new JButton();
        emailAddressLabel = new JLabel();
        emailAddressTextField = new JTextField();
        replyEmailLabel = new JLabel();
        replyEmailTextField = new JTextField();
        testEmailButton = new JButton();

        setOpaque(false);
        setLayout(new GridBagLayout());

        ResourceBundle rb = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        contentPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("EMAIL_ServerSettings")));
        contentPanel.setName(""); /* NOI18N */
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        emailServerPanel.setOpaque(false);
        emailServerPanel.setLayout(new GridBagLayout());

        smtpLabel.setText(rb.getString("EMAIL_SMTP"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Column 0 holds right-aligned labels, column 1 holds the fields with 5-pixel insets, and
        // column 2 holds only the more-settings button in row 0.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        emailServerPanel.add(smtpLabel, gridBagConstraints);

        smtpTextField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        emailServerPanel.add(smtpTextField, gridBagConstraints);

        moreSettingsButton.setText(rb.getString("EMAIL_MoreSettings"));
        moreSettingsButton.setOpaque(false);
        moreSettingsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moreSettingsButton_actionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        emailServerPanel.add(moreSettingsButton, gridBagConstraints);

        emailAddressLabel.setText(rb.getString("EMAIL_FromAddr")); 
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        emailServerPanel.add(emailAddressLabel, gridBagConstraints);

        emailAddressTextField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        emailServerPanel.add(emailAddressTextField, gridBagConstraints);

        replyEmailLabel.setText(rb.getString("EMAIL_ReplyAddr"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        emailServerPanel.add(replyEmailLabel, gridBagConstraints);

        replyEmailTextField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        emailServerPanel.add(replyEmailTextField, gridBagConstraints);

        testEmailButton.setText(rb.getString("EMAIL_TestAccSettings"));
        testEmailButton.setOpaque(false);
        testEmailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                testEmailButtonActionPerformed(evt);
            }
        });
        // The test button sits in row 3 under the fields. Its weighty of 1.0 gives this row all
        // spare height, and NORTH anchoring keeps the button at the top of that row, so the rows
        // above do not spread apart.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        emailServerPanel.add(testEmailButton, gridBagConstraints);

        // The inner grid is added without fill at NORTHWEST, so it keeps its preferred size in the
        // top-left corner inside the titled border.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(emailServerPanel, gridBagConstraints);

        // The titled content panel fills this panel in both directions, so the border stretches
        // with whatever space the surrounding layout gives.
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
     * Opens the more-settings dialog with this panel's resId, service and context; nothing is read
     * back from the dialog here.
     */
    private void moreSettingsButton_actionPerformed(ActionEvent evt)
    {
        new EmailMoreSettingsDialog(resId, serviceIF, context).setVisible(true);
    }

    /**
     * Nothing is saved or tested unless isOKPressed reports true once the warning dialog's
     * setVisible call has returned.
     */
    private void testEmailButtonActionPerformed(ActionEvent evt)
    {
        EmailWarningSaveForTest test = new EmailWarningSaveForTest();
        test.setVisible(true);
        if (test.isOKPressed())
        {
            // Save the configuration first, then open the test dialog once the save completes
            Runnable thread = new Runnable()
            {
                // Runs off the event thread so that waitForSave can block until the save ends
                // without holding up the interface. Backups are turned off for this save. A false
                // result from startSave ends the run without opening the test dialog.
                public void run()
                {
                    ActionSaveConfig saveAction = new ActionSaveConfig((JMenuItem)null, resId);
                    saveAction.disableBackup();
                    if (!saveAction.startSave())
                        return;
                    saveAction.waitForSave();
                    new EmailTestDialog().setVisible(true);
                }
            };
            // The thread is named so it can be picked out in thread dumps; its reference is not
            // kept by the panel.
            new Thread(thread, "Email Test Save").start();
        }
    }


    /**
     * Registers the three text fields through the inherited addRegistrationEntry, each with a
     * ControllerDefinition naming its system configuration item. The from and reply fields also
     * get an EmailTextComponentFilter; the SMTP field only has the filter attached in the
     * constructor.
     */
    protected void fillRegistrationTable()
    {
        addRegistrationEntry(new WidgetControllerInfo(7, null, new ControllerDefinition[]{new ControllerDefinition("SystemEmailConfigOutSMTP", false, false, null)}, new WidgetInfo(smtpTextField)));
        addRegistrationEntry(new WidgetControllerInfo(7, null, new ControllerDefinition[]{new ControllerDefinition("SystemEmailConfigFromAddress", false, false, null)}, new WidgetInfo(emailAddressTextField), new EmailTextComponentFilter(emailAddressTextField)));
        addRegistrationEntry(new WidgetControllerInfo(7, null, new ControllerDefinition[]{new ControllerDefinition("SystemEmailConfigReplyAddress", false, false, null)}, new WidgetInfo(replyEmailTextField), new EmailTextComponentFilter(replyEmailTextField)));
    }
}
