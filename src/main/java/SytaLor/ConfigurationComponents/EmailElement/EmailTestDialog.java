/*
 * Shows a dialog that runs a server-side email test to an address the user types, and lists the
 * test's steps and results as they arrive. Pressing the toggle button while idle stores the
 * address in user settings, sends the start command and launches a monitor thread that polls the
 * test status once a second. Pressing it while running interrupts that thread and sends the stop
 * command. The monitor parses each status string into step/result rows and hands them to the event
 * thread for display. It stops polling once the send step reports success or any step reports an
 * error. The running flag, switched by setRunningMode, decides which branch the button takes, and
 * shutdown reuses the stop branch.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseDialog;
import ObvoLor.Controllers.HeaderRenderer;
import ObvoLor.TextComponentFilters.URITextComponentFilter;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class EmailTestDialog extends BaseDialog {

    /**
     * Written by setRunningMode and read by the button handler and by shutdown; volatile makes
     * each write visible to every thread that reads it.
     */
    private volatile boolean running;
    /**
     * Monitor thread of the current test. It is set on start and cleared on stop, but is left set
     * when the monitor ends on its own.
     */
    Thread thread;

    private JButton closeButton;
    private JTextField emailTextField;
    private JLabel infoText;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane scroll;
    private JTable statusTable;
    private JButton toggleRunButton;

    /**
     * The last tested address is restored from user settings; when no matching entry is found, the
     * field starts empty. makeInternational runs after the header renderers are set and only once,
     * because it replaces each header's key with translated text.
     */
    public EmailTestDialog() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();

        new URITextComponentFilter(emailTextField);

        scroll.getViewport().setBackground(Color.WHITE);
        setIconImage((new ImageIcon(getClass().getResource("/ImageResources/icons/e-mail Service icon.png"))).getImage());

        int columnCount = statusTable.getColumnCount();
        HeaderRenderer headerRenderer = new HeaderRenderer();
        // Every column shares one HeaderRenderer instance.
        for (int i = 0; i < columnCount; i++)
        {
            statusTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
        }

        EvnoVel_2 fwImpl = EvnoVel_2.getFwImplObj();
        DataEntry emailUri = new DataEntry("userSettings/lastTestEmailAddress");
        DataEntry entry = fwImpl.getFwProjectMgr_IF().getUserSettings(emailUri).findMatchingDataEntry(emailUri);
        if (entry != null)
        {
            String email = entry.getValue();
            emailTextField.setText(email);
        }
        makeInternational();
        centreDialogPosition();
    }

    /**
     * Treats each header's current value as a property key and replaces it with the looked-up
     * text. A second call would look up the already translated text as a key.
     */
    private void makeInternational()
    {
        TableColumnModel statusColumns = statusTable.getColumnModel();
        for (int column = 0; column < statusColumns.getColumnCount(); column++)
        {
            String name = (String) statusColumns.getColumn(column).getHeaderValue();
            statusColumns.getColumn(column).setHeaderValue(properties.getValueFromKey(name));
        }
    }

    private void initComponents()
    {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel4 = new JPanel();
        infoText = new JLabel();
        emailTextField = new JTextField();
        toggleRunButton = new JButton();
        jPanel2 = new JPanel();
        scroll = new JScrollPane();
        statusTable = new JTable();
        jPanel3 = new JPanel();
        closeButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        ResourceBundle rb = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        setTitle(rb.getString("TEST_EMAIL_TITLE"));

        setResizable(false);
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setText(rb.getString("TEST_EMAIL_LABEL"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jLabel1, gridBagConstraints);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new GridBagLayout());

        infoText.setText(rb.getString("EMAIL_TEST_TEXT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel4.add(infoText, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jPanel4, gridBagConstraints);

        emailTextField.setColumns(15);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(emailTextField, gridBagConstraints);

        toggleRunButton.setText(rb.getString("START"));
        toggleRunButton.setOpaque(false);
        toggleRunButton.setPreferredSize(new Dimension(100, 23));
        toggleRunButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleRunButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(toggleRunButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        getContentPane().add(jPanel1, gridBagConstraints);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new GridBagLayout());

        scroll.setBackground(new Color(255, 255, 255));
        scroll.setPreferredSize(new Dimension(450, 150));

        // The table starts empty with two columns whose names are property keys, which
        // makeInternational later translates. Rows are added only by the monitor's display task.
        statusTable.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {
                "Email_TASKS", "Email_STATUS"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            // No cell is editable. The flag array has one entry per column, so it covers exactly
            // columns 0 and 1.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        statusTable.setGridColor(new Color(255, 255, 255));
        scroll.setViewportView(statusTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(scroll, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        getContentPane().add(jPanel2, gridBagConstraints);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new GridBagLayout());

        closeButton.setText(rb.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel3.add(closeButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(15, 10, 0, 10);
        getContentPane().add(jPanel3, gridBagConstraints);

        // pack sizes the dialog to the preferred size of its layout, and the setResizable(false)
        // call above keeps that size fixed.
        pack();
    }

    private void closeButtonActionPerformed(ActionEvent evt)
    {
        dispose();
    }

    /**
     * Changes the shared flag and the button label together, and locks the address field while a
     * test runs so the address cannot change under a running test.
     */
    private void setRunningMode(boolean running)
    {
        this.running = running;
        toggleRunButton.setText(properties.getValueFromKey(running ? "STOP" : "START"));
        emailTextField.setEnabled(!running);
    }

    /**
     * A null or empty address makes the button do nothing, not even toggle. Otherwise the handler
     * starts or stops according to running and flips running at the end. Because running starts
     * false, the first valid press starts a test and the next one stops it.
     */
    private void toggleRunButtonActionPerformed(ActionEvent evt)
    {
        String email = emailTextField.getText();

        if (email == null || email.equals(""))
        {
            return;
        }

        GuiDataBunch command = new GuiDataBunch();
        if (!running)
        {
            // A failure while storing the address is ignored, so the test still starts.
            try
            {
                EvnoVel_2 fwImpl = EvnoVel_2.getFwImplObj();
                DataEntry emailUri = new DataEntry("userSettings/lastTestEmailAddress", email);
                fwImpl.getFwProjectMgr_IF().setUserSetting(emailUri);
                fwImpl.getFwProjectMgr_IF().saveUserSettings();
            }
            catch (Exception ex)
            {
            }

            command.addGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "SystemEmailConfigStartEmailTestCommand", email, null));
            EvnoVel_2.getFwImplObj().executeSystemCommand(EvnoVel_2.getFwImplObj().getSystemID(), command);
            // This in-progress text stays until the monitor reports a finish.
            infoText.setText(properties.getValueFromKey("EMAIL_TEST_INPROGRESS_TEXT"));

            // Rows from an earlier run are removed so that the table shows only this test.
            while (statusTable.getRowCount() > 0)
            {
                ((DefaultTableModel) statusTable.getModel()).removeRow(0);
            }

            // Polls the test status once a second and refreshes the table until the test finishes
            Runnable monitor = new  Runnable()
            {
                private boolean finished;
                private int finishedReason;

                // synchronized because wait(1000) needs this object's lock; without the lock, wait
                // would throw and the catch would end polling at once. Nothing here calls notify,
                // so the wait is only a one-second pause.
                public synchronized void run()
                {
                    // finished needs no reset, because each start creates a new monitor object.
                    finishedReason = 0;

                    while (true)
                    {
                        try
                        {
                            // An interrupt from the stop branch makes wait throw
                            // InterruptedException. That exception, and any other thrown while
                            // fetching or splitting the status, reaches the catch below and ends
                            // polling.
                            wait(1000);

                            GuiDataBunch getEmailTaskStatus = new GuiDataBunch();
                            getEmailTaskStatus.addGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "SystemEmailConfigEmailTestStatus", null, null));
                            GuiDataBunch generatedBunch = EvnoVel_2.getFwImplObj().retrieveData(getEmailTaskStatus);
                            String statusStr = generatedBunch.findMatchingGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "SystemEmailConfigEmailTestStatus", null, null)).getAttributeValue();

                            // The status arrives as comma-separated step/result pairs
                            String[] statusItems = statusStr.split(",");
                            final ArrayList<String[]> statusList = new ArrayList<String[]>();
                            // Example: "A,OK,B,RUN,A,ERR" gives the rows A/ERR then B/RUN. A
                            // repeated step replaces its earlier row in place and keeps its
                            // first-seen position. A trailing item without a result is skipped.
                            for (int i = 0; i + 1 < statusItems.length; i+=2)
                            {
                                // checkComplete sees every pair, including steps whose rows are
                                // later replaced, so an error seen earlier in the string keeps
                                // finished set.
                                checkComplete(statusItems[i], statusItems[i + 1]);
                                boolean match = false;
                                for (int j = 0; j < statusList.size(); j++)
                                {
                                    if (statusItems[i].equals(statusList.get(j)[0]))
                                    {
                                        match = true;
                                        statusList.set(j, new String[]{statusItems[i], statusItems[i + 1]});
                                        break;
                                    }
                                }
                                if (!match)
                                {
                                    statusList.add(new String[]{statusItems[i], statusItems[i + 1]});
                                }
                            }

                            // Copied into final locals so the event-thread task gets this poll's
                            // values, not values written by later polls.
                            final boolean done = finished;
                            final int reason = finishedReason;
                            // The table and controls are updated on the event thread.
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    // The table is rebuilt from scratch on each poll, and both
                                    // step and result are shown through their property-key
                                    // translations.
                                    while (statusTable.getRowCount() > 0)
                                    {
                                        ((DefaultTableModel) statusTable.getModel()).removeRow(0);
                                    }

                                    for (String[] entry : statusList)
                                    {
                                        ((DefaultTableModel) statusTable.getModel()).addRow(new String[]{properties.getValueFromKey(entry[0]), properties.getValueFromKey(entry[1])});
                                    }

                                    // The dialog returns to idle only when finished is set. Reason
                                    // 1 shows the pass text, reason 2 the fail text, and any other
                                    // value the default text.
                                    if (done)
                                    {
                                        setRunningMode(false);

                                        switch (reason)
                                        {
                                            case 1:
                                                infoText.setText(properties.getValueFromKey("EMAIL_TEST_PASS_TEXT"));
                                                break;
                                            case 2:
                                                infoText.setText(properties.getValueFromKey("EMAIL_TEST_FAIL_TEXT"));
                                                break;
                                            default:
                                                infoText.setText(properties.getValueFromKey("EMAIL_TEST_TEXT"));
                                        }
                                    }
                                }
                            });

                            // Checked after the display task has been queued, so the final status
                            // is queued for display before the thread ends.
                            if (finished)
                            {
                                break;
                            }
                        }
                        catch (Exception ex)
                        {
                            break;
                        }
                    }
                }

                // Sets finished with reason 1 when the send step reports EMAIL_TEST_OK, or reason
                // 2 when any step reports EMAIL_TEST_ERR; other pairs leave both unchanged.
                // finished is never cleared, but the reason follows the last matching pair. For
                // example, X,EMAIL_TEST_ERR,EMAIL_TEST_STATE_SEND_EMAIL,EMAIL_TEST_OK ends with
                // reason 1.
                private void checkComplete(String step, String success)
                {
                    if (step.equals("EMAIL_TEST_STATE_SEND_EMAIL") && success.equals("EMAIL_TEST_OK"))
                    {
                        finished = true;
                        finishedReason = 1;
                    }

                    else if (success.equals("EMAIL_TEST_ERR"))
                    {
                        finished = true;
                        finishedReason = 2;
                    }
                }
            };

            // Each start gets a fresh monitor object, so finished and finishedReason never carry
            // over from an earlier test.
            thread = new Thread(monitor);
            thread.start();
        }
        else
        {
            // Interrupting ends the monitor at its current or next wait. The stop command is sent
            // even when no monitor thread remains.
            if (thread != null)
            {
                thread.interrupt();
                thread = null;
            }
            command.addGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "SystemEmailConfigStopEmailTestCommand", null, null));
            EvnoVel_2.getFwImplObj().executeSystemCommand(EvnoVel_2.getFwImplObj().getSystemID(), command);
        }

        // running still holds its value from before this press, so this flips it: true after a
        // start, false after a stop.
        setRunningMode(!running);
    }

    /**
     * Stops a running test by taking the stop branch of the button handler. The event argument is
     * unused there, so null is passed, and any exception is swallowed so that shutdown returns
     * normally.
     */
    public void shutdown()
    {
        if (running)
        {
            try
            {
                toggleRunButtonActionPerformed(null);
            }
            catch (Exception ex)
            {
            }
        }
    }
}
