/*
 * Shows a waiting message, a moving bar and a stop button while the caller waits for a reboot to
 * begin. The stop button, the close box and the ESCAPE action all end in abort(), which sets the
 * flag and then disposes the dialog. When the waiting code disposes it instead, the flag stays
 * false, so isAborted() tells the two endings apart.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * Modal dialog shown while a reboot that was asked for has not started yet (reboot when idle, at
 * a time, or after the calls end). Whoever waits for the reboot disposes it when the system goes
 * down. The user may stop waiting; isAborted() then tells so.
 */
public class WaitingForRebootDialog extends BaseDialog
{
    /**
     * Set only in abort() and never cleared, so one dialog serves a single wait.
     */
    private boolean aborted = false;

    private JPanel contentPanel;
    private JLabel textLabel;
    private JProgressBar progress;
    private JButton stopButton;

    public WaitingForRebootDialog()
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();

        // Escape and the close box stop waiting, like the button.
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                abort();
            }
        });
        // Needed because closing is set to do nothing in initComponents: without this listener the
        // close box would leave the dialog open and the flag false.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                abort();
            }
        });

        // Runs after initComponents has packed the dialog, so its final size is known when it is
        // placed.
        centreDialogPosition();
        this.setIconImage(new ImageIcon(getClass().getResource("/ImageResources/icons/connect.png")).getImage());
    }

    private void initComponents()
    {
        contentPanel = new JPanel();
        textLabel = new JLabel();
        progress = new JProgressBar();
        stopButton = new JButton();

        // The close box neither hides nor disposes by itself; windowClosing decides, so every
        // close by the user counts as aborted.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("WAIT_REBOOT_TITLE"));
        setResizable(false);

        contentPanel.setOpaque(false);
        contentPanel.setPreferredSize(new Dimension(350, 100));
        contentPanel.setLayout(new GridBagLayout());

        textLabel.setText(bundle.getString("WAIT_REBOOT_TEXT"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(15, 5, 5, 5);
        contentPanel.add(textLabel, gridBagConstraints);

        // No progress figure exists while waiting, so the bar only animates until the dialog is
        // disposed.
        progress.setIndeterminate(true);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(progress, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints2);

        stopButton.setText(bundle.getString("Button_StopWaiting"));
        stopButton.setOpaque(false);
        stopButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                abort();
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        // Row 1, under the content panel; the panel holds the spare weight, so the button sits at
        // the lower right.
        gridBagConstraints3.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(stopButton, gridBagConstraints3);

        pack();
    }

    private void abort()
    {
        // The flag is set before dispose so that code resuming once the dialog is gone already
        // sees true.
        aborted = true;
        dispose();
    }

    /**
     * @return true when the user stopped waiting before the reboot started
     */
    public boolean isAborted()
    {
        // False both while the dialog is open and when the waiting code disposed it.
        return aborted;
    }
}
