package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorForced;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 *
 * Description: Provides a modal dialog to pause the GUI, while the system reboots
 *
 */
public class SystemRebootingDialog extends BaseDialog implements Runnable {
    // Maximum wait time in seconds
    private static final int MAX_WAIT_TIME = 120;

    /**
     * Timer thread started by the constructor; shutdown() interrupts it so a pending one-second
     * wait ends at once.
     */
    Thread t;
    /**
     * Set by shutdown() and checked by run() after each one-second wait; once true, the loop exits
     * without reaching timeout().
     */
    boolean stop;


    /**
     * Create the modal dialog
     */
    public SystemRebootingDialog() {
        //Init base
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        //Init form
        initComponents();
        //Fix buttons for use
        saveButton.setVisible(false);
        // The close button stays hidden until timeout(). With DO_NOTHING_ON_CLOSE the user cannot
        // dismiss the dialog before then.
        closeButton.setVisible(false);
        //Set at middle of parent
        centreDialogPosition();
        //set icons
        this.setIconImage(new ImageIcon(getClass().getResource("/ImageResources/icons/connect.png")).getImage());
        //Start timer thread
        stop = false;
        // Counting starts when the dialog is built, not when it is shown.
        t = new Thread(this);
        t.start();
    }

    /**
     * Initialize non global components
     */
    private void initComponents() {
        contentPanel = new javax.swing.JPanel();
        progress = new javax.swing.JProgressBar();
        jLabel1 = new javax.swing.JLabel();
        closeButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        //Setup
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        ResourceBundle r = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(r.getString("SYSTEM_REBOOTING_TITLE"));
        // Build content panel
        contentPanel.setOpaque(false);
        contentPanel.setPreferredSize(new java.awt.Dimension(350, 100));
        contentPanel.setLayout(new java.awt.GridBagLayout());
        progress.setOpaque(true);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(progress, gridBagConstraints);
        //Setup label
        jLabel1.setText(r.getString("SYSTEM_REBOOTING"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 0.0;
        gridBagConstraints2.insets = new java.awt.Insets(15, 5, 5, 5);
        contentPanel.add(jLabel1, gridBagConstraints2);
        //Add to main dialog
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        // The content panel spans both columns of row 0, above the save button (column 0) and the
        // close button (column 1) in row 1.
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints3);
        //Setup button
        closeButton.setText(r.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        //Add to main dialog
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints4);
        //Setup button
        saveButton.setText(r.getString("MenuItem_SaveToFile"));
        saveButton.setOpaque(false);
        //Add to main dialog
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(saveButton, gridBagConstraints5);
        // Pack it
        pack();
    }

    /**
     * Closes the dialog after calling force close
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Forces the config editor closed first, then removes this dialog.
        new ActionCloseConfigEditorForced(closeButton, null).actionPerformed(evt);
        this.dispose();
    }

    @Override
    public void shutdown() {
        // The flag must be set before the interrupt, so the woken thread sees it and leaves the
        // loop instead of waiting again.
        stop = true;
        t.interrupt();
    }

    /**
     * Waits one second, and adds one second to the progress bar. When it's full, switch to the timed out state
     */
    synchronized public void run() {
        // Counts elapsed seconds and is also the progress bar value.
        int watchdog = 0;

        // The bar runs from 0 to MAX_WAIT_TIME, e.g. 0..120 steps of one second.
        progress.setMaximum(MAX_WAIT_TIME);
        progress.setMinimum(watchdog);
        progress.setValue(watchdog);
        while (!stop) {
            // Wait for one second
            try {
                // wait() releases the monitor taken by the synchronized run(). An interrupt from
                // shutdown() ends it early with InterruptedException.
                wait(1000L);
                // If weve been waiting for less than max time, update time bar
                if (++watchdog < MAX_WAIT_TIME) {
                    // The test uses the value after the increment, so the bar is set to 1
                    // through 119. timeout() runs on the 120th one-second wait.
                    final int value = watchdog;
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            progress.setValue(value);
                            progress.validate();
                        }
                    });
                } // Otherwise if we've hit the max time, bail out of the thread
                else {
                    // The thread ends after this. The dialog stays open with close and save
                    // visible until the user acts.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            timeout();
                        }
                    });
                    break;
                }
            } catch (InterruptedException ex) {
                // Loop again; the stop flag decides whether to exit
            }
        }
    }

    /**
     * Called if the progress bar 'timed out' to indicate the GUI must be closed
     */
    private void timeout() {
        //Allow save
        saveButton.setVisible(true);
        closeButton.setVisible(true);
        //Change progress bar to be indeterminate
        progress.setIndeterminate(true);
        // These texts come from properties, not from the bundle r used at construction.
        jLabel1.setText(properties.getValueFromKey("CONNECTION_TO_SYSTEM_LOST_TEXT"));
        //Change title
        this.setTitle(properties.getValueFromKey("CONNECTION_TO_SYSTEM_LOST"));
        //Set disconnect icon
        this.setIconImage(new ImageIcon(getClass().getResource("/ImageResources/icons/disconnect.png")).getImage());
        //Refresh the dialog
        this.validate();
    }

    /**
     * Private global
     */
    private javax.swing.JButton closeButton;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JProgressBar progress;
    private javax.swing.JButton saveButton;

}
