package SytaLor.Actions.ActionOpenTalkSwitch;

import ObvoLor.BaseDialog;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ValmeRa.CommunicationMgr.Implem.CommunicationMgr;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Dialog in which the user names a system that was not found automatically, by host and port.
 * OK asks the framework to discover it there (explicit discovery); the system found is then
 * reported as discovered and the running connect action takes it up. The dialog shows itself in
 * the constructor and stays open, with a message, when no system answers.
 */
public class ActionOpenTalkSwitchPopUp extends BaseDialog
{
    private static final Logger logger = Logger.getLogger(ActionOpenTalkSwitchPopUp.class.getName());

    private JPanel addressPanel;
    private JLabel textLabel;
    private JLabel hostLabel;
    private JTextField hostField;
    private JLabel portLabel;
    private JTextField portField;
    private JLabel errorLabel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;

    public ActionOpenTalkSwitchPopUp(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        new LimitedValueNumberTextComponentFilter(portField, 1, 65535);
        portField.setText(String.valueOf(CommunicationMgr.DEFAULT_PORT));
        getRootPane().setDefaultButton(okButton);
        centreDialogPosition();
        setVisible(true);
    }

    private void initComponents()
    {
        addressPanel = new JPanel();
        textLabel = new JLabel();
        hostLabel = new JLabel();
        hostField = new JTextField();
        portLabel = new JLabel();
        portField = new JTextField();
        errorLabel = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("CONNECT_EXPLICIT_TITLE"));
        setResizable(false);

        addressPanel.setOpaque(false);
        addressPanel.setLayout(new GridBagLayout());

        textLabel.setText(bundle.getString("CONNECT_EXPLICIT_TEXT"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 10, 5);
        addressPanel.add(textLabel, gridBagConstraints);

        hostLabel.setText(bundle.getString("CONNECT_EXPLICIT_HOST"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        addressPanel.add(hostLabel, gridBagConstraints1);

        hostField.setColumns(20);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        addressPanel.add(hostField, gridBagConstraints2);

        portLabel.setText(bundle.getString("CONNECT_EXPLICIT_PORT"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        addressPanel.add(portLabel, gridBagConstraints3);

        portField.setColumns(6);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        addressPanel.add(portField, gridBagConstraints4);

        errorLabel.setText(" ");
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 3;
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        addressPanel.add(errorLabel, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(addressPanel, gridBagConstraints6);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        okButton.setText(bundle.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.anchor = GridBagConstraints.EAST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints7);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.anchor = GridBagConstraints.EAST;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints8);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints9);

        pack();
    }

    /**
     * Discovers the system at the address entered. The dialog closes when a system answers.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        String host = hostField.getText().trim();
        try
        {
            int port = Integer.parseInt(portField.getText().trim());
            if (host.length() > 0 && EvnoVel_2.getFwImplObj().explicitDiscovery(host, port) != null)
            {
                dispose();
                return;
            }
        }
        catch (Exception e)
        {
            logger.log(Level.INFO, "No system found at " + host + ":" + portField.getText(), e);
        }
        errorLabel.setText(properties.getValueFromKey("CONNECT_EXPLICIT_FAILED"));
        pack();
    }
}
