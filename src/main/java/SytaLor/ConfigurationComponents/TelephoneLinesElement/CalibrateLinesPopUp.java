/*
 * Shows a small dialog with an info text, a status line and Calibrate and Close buttons, and runs
 * line calibration on request. The constructor builds the components, then disables Calibrate when
 * the framework reports no connection for resId. A click disables both buttons and starts a worker
 * thread. That thread asks which lines of the context are connected, sends one calibrate command
 * per connected line through executeSystemCommand, and returns a text key. The key is shown on the
 * event thread, and only Close is enabled again, so each dialog allows a single run.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Calibrates telephone lines: the unit measures each connected line and sets its impedance and
 * gain (PSTNBoxCalibrateImpedance, PSTNBoxCalibrateGain). The context names the line (PSTNId,
 * PSTNBoxId); without them every connected line of the system is calibrated. Calibrating needs
 * a connection to the unit, so on a configuration file the dialog only says so.
 */
public class CalibrateLinesPopUp extends BaseDialog
{
    private static Logger logger = Logger.getLogger(CalibrateLinesPopUp.class.getName());

    private Integer resId;

    /**
     * This filter is sent with the PSTNBoxIsConnected query; each command then carries the context
     * of the reply entry for its own line, not this collection.
     */
    private Collection<NameVal> context;

    /**
     * Starts as a single space so the label keeps a line's height before any status text is set.
     */
    private JLabel statusLabel;

    private JButton calibrateButton;

    private JButton closeButton;

    /**
     * @param serviceIF the element's services, or null; the lines are reached through the framework
     */
    public CalibrateLinesPopUp(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.resId = resId;
        this.context = context;

        initComponents();
        // This is checked after initComponents because the status label and the Calibrate button
        // it changes are created there.
        if(!EvnoVel_2.getFwImplObj().isComm(resId))
        {
            statusLabel.setText(properties.getValueFromKey("CalibrateLines_NotConnected"));
            calibrateButton.setEnabled(false);
        }
        // pack runs after the status text may have changed, and centring comes after pack so the
        // position uses the final size.
        pack();
        centreDialogPosition();
    }

    private void initComponents()
    {
        // The title and button labels come from this bundle, while the status texts come from
        // properties.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("CalibrateLines_title"));
        setResizable(false);

        JPanel contentPanel = new JPanel(new GridBagLayout());
        contentPanel.setOpaque(false);
        contentPanel.setPreferredSize(new Dimension(400, 150));

        JLabel infoLabel = new JLabel(bundle.getString("CalibrateLines_Info"));
        infoLabel.setVerticalAlignment(SwingConstants.TOP);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(infoLabel, constraints);

        statusLabel = new JLabel(" ");
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(statusLabel, constraints);

        calibrateButton = new JButton(bundle.getString("Button_Calibrate"));
        calibrateButton.setOpaque(false);
        calibrateButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                calibrateButtonActionPerformed(e);
            }
        });
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(calibrateButton, constraints);

        closeButton = new JButton(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(closeButton, constraints);

        constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        getContentPane().add(contentPanel, constraints);
    }

    /**
     * Sends the calibrate command for every connected line of the context, off the event thread.
     */
    private void calibrateButtonActionPerformed(ActionEvent e)
    {
        // Both buttons are switched off before the thread starts, so a second click cannot start a
        // parallel run and Close waits for the result.
        calibrateButton.setEnabled(false);
        closeButton.setEnabled(false);
        statusLabel.setText(properties.getValueFromKey("CalibrateLines_Running"));
        new Thread("CalibrateLines")
        {
            public void run()
            {
                // calibrateLines makes the framework calls, so it runs on this thread rather than
                // on the event thread.
                final String resultKey = calibrateLines();
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Swing components are touched here only through invokeLater. resultKey is
                        // final so the inner Runnable can read it. Calibrate is not enabled again.
                        statusLabel.setText(properties.getValueFromKey(resultKey));
                        closeButton.setEnabled(true);
                    }
                });
            }
        }.start();
    }

    /**
     * @return the key of the text telling the result
     */
    private String calibrateLines()
    {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        GuiDataBunch lines = new GuiDataBunch();
        lines.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxIsConnected", null, context));
        // The reply holds one entry per line that matches the context; with no PSTNId or PSTNBoxId
        // in it, it can cover every line of the system.
        lines = fw.retrieveData(lines);

        GuiDataBunch commands = new GuiDataBunch();
        for(GuiDataEntry line : lines.getEntries())
        {
            // Only the exact value "1" counts as connected; "0", null or any other text skips the
            // line. For example, replies "1", "0", "1" give two commands.
            if("1".equals(line.getAttributeValue()))
            {
                commands.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxCalibrateLineCommand", "", line.getContextCollection()));
            }
        }
        if(commands.size() == 0)
        {
            // With no connected line, nothing is sent and the result says so instead of reporting
            // success.
            return "CalibrateLines_NoLine";
        }
        try
        {
            // a command the unit refuses gets no reply
            if(fw.executeSystemCommand(resId, commands).size() < commands.size())
            {
                // Fewer replies than commands counts as failure: if three commands are sent and
                // two replies come back, the result is Failed.
                return "CalibrateLines_Failed";
            }
            return "CalibrateLines_Done";
        }
        catch(Exception ex)
        {
            // Any exception is caught here, so the worker thread still returns a key and the
            // event-thread step still re-enables Close.
            logger.warning("Calibration failed: " + ex);
            return "CalibrateLines_Failed";
        }
    }
}
