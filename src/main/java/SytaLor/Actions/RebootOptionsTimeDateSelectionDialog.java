/*
 * Lays out a date picker and a time picker side by side, and presets both to the moment the dialog
 * is built. setTime starts as the pair of the not-set text and an empty string. Only
 * applyUserChanges replaces it, with the formatted pick. getSetTime returns whichever pair is
 * current, so after Cancel the caller gets the default pair.
 */
package SytaLor.Actions;

import ObvoLor.OkCancelDialog;

import ObteTo.UIPanels.PhoenixDate;
import ObteTo.UIPanels.PhoenixDatePicker;
import ObteTo.UIPanels.PhoenixTime;
import ObteTo.UIPanels.PhoenixTimePicker;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Modal dialog in which the user picks the date and time of a reboot at a set time
 * (RebootOptionsPanel). getSetTime() gives the date as yyyy-MM-dd and the time as HH:mm, or the
 * "time not set" text and an empty string when the dialog was cancelled.
 */
public class RebootOptionsTimeDateSelectionDialog extends OkCancelDialog
{
    /**
     * Always two elements, date text then time text.
     */
    private Object[] setTime;

    private PhoenixDatePicker datePicker;
    private PhoenixTimePicker timePicker;

    public RebootOptionsTimeDateSelectionDialog()
    {
        super("UpdateFW_SetTimeTitle");
        initComponents();
        // Set after initComponents, so this default pair remains unless OK runs applyUserChanges.
        setTime = new Object[] {properties.getValueFromKey("UpdateFW_TimeNotSet"), ""};

        // One Calendar feeds both pickers, so the date and time come from the same instant.
        Calendar now = Calendar.getInstance();
        datePicker.setDateSelected(PhoenixDate.getCurrentByCalendar(now));
        timePicker.setTime(PhoenixTime.convertCalendar(now));

        // Cancel has the focus, so a quick Enter keeps the "time not set" result.
        cancelButton.requestFocus();
    }

    private void initComponents()
    {
        JPanel pickerPanel = new JPanel(new GridBagLayout());
        pickerPanel.setOpaque(false);
        datePicker = new PhoenixDatePicker();
        timePicker = new PhoenixTimePicker();

        datePicker.setBorder(BorderFactory.createTitledBorder(""));
        datePicker.setName("NO_HELP");
        datePicker.setOpaque(false);
        datePicker.setPreferredSize(new Dimension(150, 150));
        // Single selection keeps one selected date, which applyUserChanges reads as element 0.
        datePicker.setSingleSelectionOnly(true);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        pickerPanel.add(datePicker, gridBagConstraints);

        timePicker.setBorder(BorderFactory.createTitledBorder(""));
        timePicker.setName("NO_HELP");
        timePicker.setOpaque(false);
        // The time picker sits right of the date picker with a 10-pixel gap; it has no weightx, so
        // the date picker takes any extra width.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
        pickerPanel.add(timePicker, gridBagConstraints1);

        addContent(pickerPanel);
    }

    @Override
    protected boolean applyUserChanges()
    {
        // Takes the one date allowed by single selection and the picker's current time.
        PhoenixDate d = (PhoenixDate) datePicker.getSelectedDates().get(0);
        PhoenixTime t = timePicker.getTime();
        // Year is zero-padded to four digits, month and day to two, and hour and minute to two;
        // hour 7 and minute 5 give "07:05".
        setTime = new Object[] {
            String.format("%04d-%02d-%02d", d.getYear(), d.getMonth(), d.getDay()),
            String.format("%02d:%02d", t.getHour(), t.getMinute())};
        return true;
    }

    /**
     * @return the date text and the time text of the chosen reboot time
     */
    public Object[] getSetTime()
    {
        // Returns the field's array itself, not a copy.
        return setTime;
    }
}
