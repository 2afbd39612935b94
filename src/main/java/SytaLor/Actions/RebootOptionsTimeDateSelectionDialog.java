package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.UIPanels.PhoenixDate;
import ObteTo.UIPanels.PhoenixDatePicker;
import ObteTo.UIPanels.PhoenixTime;
import ObteTo.UIPanels.PhoenixTimePicker;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Modal dialog in which the user picks the date and time of a reboot at a set time
 * (RebootOptionsPanel). getSetTime() gives the date as yyyy-MM-dd and the time as HH:mm, or the
 * "time not set" text and an empty string when the dialog was cancelled.
 */
public class RebootOptionsTimeDateSelectionDialog extends BaseDialog
{
    private Object[] setTime;

    private PhoenixDatePicker datePicker;
    private PhoenixTimePicker timePicker;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;

    public RebootOptionsTimeDateSelectionDialog()
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        setTime = new Object[] {properties.getValueFromKey("UpdateFW_TimeNotSet"), ""};

        Calendar now = Calendar.getInstance();
        datePicker.setDateSelected(PhoenixDate.getCurrentByCalendar(now));
        timePicker.setTime(PhoenixTime.convertCalendar(now));

        cancelButton.requestFocus();
        centreDialogPosition();
    }

    private void initComponents()
    {
        datePicker = new PhoenixDatePicker();
        timePicker = new PhoenixTimePicker();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("UpdateFW_SetTimeTitle"));
        setResizable(false);

        datePicker.setBorder(BorderFactory.createTitledBorder(""));
        datePicker.setName("NO_HELP");
        datePicker.setOpaque(false);
        datePicker.setPreferredSize(new Dimension(150, 150));
        datePicker.setSingleSelectionOnly(true);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(datePicker, gridBagConstraints);

        timePicker.setBorder(BorderFactory.createTitledBorder(""));
        timePicker.setName("NO_HELP");
        timePicker.setOpaque(false);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(timePicker, gridBagConstraints1);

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
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints2);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints4);

        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        PhoenixDate d = (PhoenixDate) datePicker.getSelectedDates().get(0);
        PhoenixTime t = timePicker.getTime();
        setTime = new Object[] {
            String.format("%04d-%02d-%02d", d.getYear(), d.getMonth(), d.getDay()),
            String.format("%02d:%02d", t.getHour(), t.getMinute())};
        dispose();
    }

    /**
     * @return the date text and the time text of the chosen reboot time
     */
    public Object[] getSetTime()
    {
        return setTime;
    }
}
