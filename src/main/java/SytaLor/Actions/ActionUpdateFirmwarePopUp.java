package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import FrameworkFileLoadMgr.Interf.FileLoaderProgressIndication;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Updates the firmware of one system. The user picks a firmware file, whether the system reboots
 * when the update is done and how (RebootOptionsPanel), then presses Update. The file is pushed
 * to the system, the other units take it over, and the chosen reboot is sent. The steps follow
 * the UpdateFirmwareState classes; this dialog is their user interface and hands them the events.
 * The dialog is modal and shows itself in the constructor; the results are read once it returns.
 */
public class ActionUpdateFirmwarePopUp extends BaseDialog implements UpdateFirmwareUI
{
    private static final Logger logger = Logger.getLogger(ActionUpdateFirmwarePopUp.class.getName());

    private Integer systemId;

    private EvnoVel_2 fw;

    private UpdateFirmwareState state;

    private boolean rebootStarted = false;

    private boolean cancelPressed = false;

    private int rebootOption = 0;

    /**
     * The transfer of the firmware file that runs, or ran last.
     */
    private TransferProgress transfer;

    private boolean cloneRunning;

    private ResourceBundle bundle;

    private JPanel filePanel;
    private JLabel fileLabel;
    private JTextField fileField;
    private JButton browseButton;
    private JCheckBox autoRebootCheck;
    private RebootOptionsPanel rebootOptionsPanel;
    private JPanel progressPanel;
    private JLabel statusLabel;
    private JProgressBar progressBar;
    private JScrollPane detailsScroll;
    private JTextArea detailsArea;
    private JPanel buttonPanel;
    private JButton detailsButton;
    private JButton updateButton;
    private JButton cancelButton;

    /**
     * Shows the dialog and returns once it is closed.
     *
     * @param owner the application frame
     * @param systemId the system to update
     * @param fw the framework that carries the transfer
     */
    public ActionUpdateFirmwarePopUp(Frame owner, Integer systemId, EvnoVel_2 fw)
    {
        super(owner);
        this.systemId = systemId;
        this.fw = fw;
        bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        initComponents();

        // Escape and the window's close box act like the Cancel button, so a running transfer is
        // stopped rather than left behind.
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                processEvent(new UpdateFirmwareCancelPressed());
            }
        });
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                processEvent(new UpdateFirmwareCancelPressed());
            }
        });

        changeState(new UpdateFirmwareIdleState(null, this));
        pack();
        centreDialogPosition();
        setVisible(true);
    }

    private void initComponents()
    {
        filePanel = new JPanel();
        fileLabel = new JLabel();
        fileField = new JTextField();
        browseButton = new JButton();
        autoRebootCheck = new JCheckBox();
        rebootOptionsPanel = new RebootOptionsPanel();
        progressPanel = new JPanel();
        statusLabel = new JLabel();
        progressBar = new JProgressBar();
        detailsArea = new JTextArea();
        detailsScroll = new JScrollPane(detailsArea);
        buttonPanel = new JPanel();
        detailsButton = new JButton();
        updateButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(bundle.getString("UpdateFW_DialogTitle"));
        setResizable(false);

        filePanel.setOpaque(false);
        filePanel.setLayout(new GridBagLayout());

        fileLabel.setText(bundle.getString("UpdateFW_FileLabel"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        filePanel.add(fileLabel, gridBagConstraints);

        fileField.setEditable(false);
        fileField.setColumns(30);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        filePanel.add(fileField, gridBagConstraints1);

        browseButton.setText(bundle.getString("UpdateFW_Browse"));
        browseButton.setOpaque(false);
        browseButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                browseButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        filePanel.add(browseButton, gridBagConstraints2);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(filePanel, gridBagConstraints3);

        autoRebootCheck.setText(bundle.getString("UpdateFW_AutoReboot"));
        autoRebootCheck.setOpaque(false);
        autoRebootCheck.setSelected(true);
        autoRebootCheck.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rebootOptionsPanel.setButtonsEnabled(autoRebootCheck.isSelected());
            }
        });
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(5, 10, 0, 5);
        getContentPane().add(autoRebootCheck, gridBagConstraints4);

        rebootOptionsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Reboot")));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(rebootOptionsPanel, gridBagConstraints5);

        progressPanel.setOpaque(false);
        progressPanel.setLayout(new GridBagLayout());

        statusLabel.setText(bundle.getString("UpdateFW_Text"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        progressPanel.add(statusLabel, gridBagConstraints6);

        progressBar.setStringPainted(true);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        progressPanel.add(progressBar, gridBagConstraints7);

        detailsArea.setEditable(false);
        detailsArea.setRows(6);
        detailsScroll.setPreferredSize(new Dimension(450, 100));
        detailsScroll.setVisible(false);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 1.0;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        progressPanel.add(detailsScroll, gridBagConstraints8);

        // The bar stays hidden until a transfer starts; the status line is in the same panel.
        progressBar.setVisible(false);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(progressPanel, gridBagConstraints9);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        detailsButton.setText(bundle.getString("UpdateFW_Details"));
        detailsButton.setOpaque(false);
        detailsButton.setVisible(false);
        detailsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                processEvent(new UpdateFirmwareDetailsPressed());
            }
        });
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(detailsButton, gridBagConstraints10);

        updateButton.setText(bundle.getString("Button_Update"));
        updateButton.setOpaque(false);
        updateButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                processEvent(new UpdateFirmwareUpdatePressed());
            }
        });
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = GridBagConstraints.EAST;
        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(updateButton, gridBagConstraints11);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                processEvent(new UpdateFirmwareCancelPressed());
            }
        });
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints12);

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 4;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints13);

        pack();
    }

    private void browseButtonActionPerformed(ActionEvent evt)
    {
        JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
        chooser.setDialogTitle(bundle.getString("UpdateFW_DialogTitle"));
        chooser.setFileFilter(new FileNameExtensionFilter(bundle.getString("UpdateFW_FileFilter"), "tfl"));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            fileField.setText(chooser.getSelectedFile().getAbsolutePath());
            enableUpdateButton();
        }
    }

    /**
     * Hands an event to the current state and moves to the state it returns. Runs on the event
     * thread.
     */
    private void processEvent(UpdateFirmwareEvent e)
    {
        UpdateFirmwareState next = state.handleEvent(e);
        if (next != null)
        {
            changeState(next);
        }
    }

    private void changeState(UpdateFirmwareState next)
    {
        if (state != null)
        {
            state.exitAction();
        }
        state = next;
        state.entryAction();
    }

    /**
     * @return true when the update finished and the chosen reboot was sent to the system
     */
    public boolean rebootStarted()
    {
        return rebootStarted;
    }

    /**
     * @return the reboot chosen when the reboot was sent, one of the RebootOptionsPanel REBOOT*
     * constants; 0 if none was sent
     */
    public int getRebootOption()
    {
        return rebootOption;
    }

    /**
     * @return true when the dialog was left with Cancel, Close or the close box, so no reboot
     * follows
     */
    public boolean cancelPressed()
    {
        return cancelPressed;
    }

    // ------------------------------------------------------------------ UpdateFirmwareUI

    public void enableBrowseButton()
    {
        browseButton.setEnabled(true);
    }

    public void disableBrowseButton()
    {
        browseButton.setEnabled(false);
    }

    public void enableCancelButton()
    {
        cancelButton.setEnabled(true);
    }

    public void modifyCancelButton(String text)
    {
        cancelButton.setText(text);
    }

    public void enableAutoRebootCheck()
    {
        autoRebootCheck.setEnabled(true);
        rebootOptionsPanel.setButtonsEnabled(autoRebootCheck.isSelected());
    }

    public void disableAutoRebootCheck()
    {
        autoRebootCheck.setEnabled(false);
        rebootOptionsPanel.setButtonsEnabled(false);
    }

    /**
     * Enables Update once a firmware file has been chosen.
     */
    public void enableUpdateButton()
    {
        updateButton.setEnabled(fileField.getText().length() > 0);
    }

    public void disableUpdateButton()
    {
        updateButton.setEnabled(false);
    }

    public void showDetailsButton()
    {
        detailsButton.setVisible(true);
    }

    public void toggleDetails()
    {
        detailsScroll.setVisible(!detailsScroll.isVisible());
        refreshDialog();
    }

    public void hideDetails()
    {
        detailsScroll.setVisible(false);
    }

    public void showProgress()
    {
        progressBar.setVisible(true);
    }

    /**
     * Shows the text as the current step and adds it to the details.
     */
    public void showStatus(String text)
    {
        statusLabel.setText(text);
        detailsArea.append(text + "\n");
    }

    public void refreshDialog()
    {
        validate();
        pack();
        repaint();
    }

    /**
     * Pushes the chosen file to the system on a thread of its own. After a broken push (stopped or
     * failed), and on a system whose firmware the program does not support (an update or
     * downgrade is required), the file goes through the recovery load; otherwise through the
     * normal one. The end of the transfer comes back to the state as UpdateFirmwareCompletePush or
     * UpdateFirmwareLoadFailed.
     */
    public void doUpdate()
    {
        final String fileName = fileField.getText();
        progressBar.setValue(0);
        showStatus(bundle.getString("UpdateFW_Pushing"));
        detailsArea.append(new File(fileName).getName() + "\n");

        final boolean afterBrokenPush = transfer != null && (transfer.stopped || transfer.getError() != null);
        final TransferProgress indication = new TransferProgress();
        transfer = indication;

        indication.thread = new Thread(new Runnable()
        {
            public void run()
            {
                String error = null;
                try
                {
                    if (afterBrokenPush || TSProperties.isFirmwareUpdateRequiredCheck(systemId) || TSProperties.isFirmwareDowngradeRequired(systemId))
                    {
                        fw.recoverUploadTFL(systemId, fileName, indication);
                    }
                    else
                    {
                        fw.uploadTFL(systemId, fileName, indication);
                    }
                    error = indication.getError();
                }
                catch (Exception e)
                {
                    logger.log(Level.SEVERE, "Firmware upload failed", e);
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }

                final String result = error;
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // A stopped transfer has already moved the state on.
                        if (indication.stopped)
                        {
                            return;
                        }
                        if (result != null)
                        {
                            processEvent(new UpdateFirmwareLoadFailed(result));
                        }
                        else
                        {
                            processEvent(new UpdateFirmwareCompletePush());
                        }
                    }
                });
            }
        }, "Firmware upload");
        indication.thread.start();
    }

    /**
     * The units of a system share the firmware that was pushed to it: the other units copy it from
     * the unit that took the file, so the program has nothing more to send and the copy is
     * complete as soon as the push is.
     */
    public void startClone()
    {
        cloneRunning = true;
        showStatus(bundle.getString("UpdateFW_Cloning"));
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (cloneRunning)
                {
                    processEvent(new UpdateFirmwareCompleteClone());
                }
            }
        });
    }

    public void stopClone()
    {
        cloneRunning = false;
    }

    /**
     * Ends the update. With the reboot box ticked the dialog closes and the chosen reboot is sent;
     * otherwise the dialog stays open in the complete state.
     */
    public void completeClone()
    {
        cloneRunning = false;
        progressBar.setValue(progressBar.getMaximum());
        if (autoRebootCheck.isSelected())
        {
            rebootOption = rebootOptionsPanel.getSelectedOption();
            rebootStarted = true;
            // As in ActionRebootSystemPopUp the dialog closes before the reboot is sent.
            dispose();
            RebootOptionsPanel.doReboot(systemId, rebootOption, rebootOptionsPanel.getParamter());
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    changeState(new UpdateFirmwareCompleteState(state, ActionUpdateFirmwarePopUp.this));
                }
            });
        }
    }

    /**
     * Stops the transfer: its thread is interrupted and whatever it reports afterwards is
     * ignored.
     */
    public void specialFirmwareLoadCancel()
    {
        if (transfer != null)
        {
            transfer.stopped = true;
            transfer.thread.interrupt();
        }
    }

    public void closeDialog()
    {
        cancelPressed = true;
        dispose();
    }

    /**
     * One transfer of the firmware file: shows its progress on the bar and keeps the error it
     * reports. Once stopped, whatever it reports is ignored.
     */
    private class TransferProgress implements FileLoaderProgressIndication
    {
        private Thread thread;

        private volatile boolean stopped = false;

        private String error;

        public void setActionProgress(final int current, final int total)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (!stopped)
                    {
                        progressBar.setMaximum(total);
                        progressBar.setValue(current);
                    }
                }
            });
        }

        public void setActionError(String error)
        {
            this.error = error;
        }

        public String getError()
        {
            return error;
        }
    }
}
