/*
 * Lets the user give a host and a port where a system should be looked for, and reports when none
 * answers there. The constructor builds a grid of labels and fields, limits and presets the port,
 * makes OK the default button and then shows the dialog. applyUserChanges reads both fields, asks
 * the framework for explicit discovery and returns true only when that yields a result. Otherwise
 * it shows a failure line under the fields and returns false. The fields are read only in that
 * method.
 */
package SytaLor.Actions.ActionOpenTalkSwitch;

import ObvoLor.OkCancelDialog;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ValmeRa.CommunicationMgr.Implem.CommunicationMgr;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog in which the user names a system that was not found automatically, by host and port.
 * OK asks the framework to discover it there (explicit discovery); the system found is then
 * reported as discovered and the running connect action takes it up. The dialog shows itself in
 * the constructor and stays open, with a message, when no system answers.
 */
public class ActionOpenTalkSwitchPopUp extends OkCancelDialog
{
    private static final Logger logger = Logger.getLogger(ActionOpenTalkSwitchPopUp.class.getName());

    private JPanel addressPanel;
    private JLabel textLabel;
    private JLabel hostLabel;
    private JTextField hostField;
    private JLabel portLabel;
    private JTextField portField;
    private JLabel errorLabel;

    public ActionOpenTalkSwitchPopUp(Frame parent, boolean modal)
    {
        super(parent, modal, "CONNECT_EXPLICIT_TITLE", "Button_OK");
        initComponents();
        // The bounds 1 and 65535 are the range of valid TCP and UDP port numbers; the filter
        // object is not stored.
        new LimitedValueNumberTextComponentFilter(portField, 1, 65535);
        // Prefilled so the user usually has to type only the host.
        portField.setText(String.valueOf(CommunicationMgr.DEFAULT_PORT));
        // Pressing Enter in either field presses OK.
        getRootPane().setDefaultButton(okButton);
        // Called last, after the port has its preset value.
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

        addressPanel.setOpaque(false);
        addressPanel.setLayout(new GridBagLayout());

        // Texts come from the dialog's properties by key.
        textLabel.setText(properties.getValueFromKey("CONNECT_EXPLICIT_TEXT"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spans both columns, the label column and the field column.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 10, 5);
        addressPanel.add(textLabel, gridBagConstraints);

        hostLabel.setText(properties.getValueFromKey("CONNECT_EXPLICIT_HOST"));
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
        // The host field is the only component given horizontal weight, so it takes any extra
        // width.
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        addressPanel.add(hostField, gridBagConstraints2);

        portLabel.setText(properties.getValueFromKey("CONNECT_EXPLICIT_PORT"));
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

        // A single space gives the label a nonzero height, so its row exists before any error is
        // shown.
        errorLabel.setText(" ");
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 3;
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        addressPanel.add(errorLabel, gridBagConstraints5);

        addContent(addressPanel);
    }

    /**
     * Discovers the system at the address entered. The dialog closes when a system answers.
     */
    @Override
    protected boolean applyUserChanges()
    {
        // Trimmed, so a host of only spaces counts as empty and is never sent.
        String host = hostField.getText().trim();
        try
        {
            // A blank or non-numeric port makes parseInt throw, which leads to the failure
            // message.
            int port = Integer.parseInt(portField.getText().trim());
            // The && short-circuits, so an empty host never reaches discovery; a null result means
            // no system answered at that address.
            if (host.length() > 0 && EvnoVel_2.getFwImplObj().explicitDiscovery(host, port) != null)
            {
                return true;
            }
        }
        catch (Exception e)
        {
            // Any exception thrown by discovery also lands here; the port is logged as typed,
            // since the parsed value is out of scope.
            logger.log(Level.INFO, "No system found at " + host + ":" + portField.getText(), e);
        }
        // Reached on an empty host, a null discovery result or any exception.
        errorLabel.setText(properties.getValueFromKey("CONNECT_EXPLICIT_FAILED"));
        // Resizes the dialog so the message fits when it is longer than the placeholder space.
        pack();
        // False keeps the dialog open so the user can correct the address and try again.
        return false;
    }
}
