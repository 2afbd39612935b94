/*
 * Shows the selected system's clock and lets the user set a new date, time, time zone and
 * daylight-saving flag. The constructor builds the layout, selects today's date, starts the time
 * picker and the live calendar label, then calls getData. getData reads the date-time, zone and
 * DST values from the framework, fills the zone list and sets the widgets. When OK is pressed,
 * setValues writes the zone and DST flag with setData, then sends the date-time as a separate
 * system command, and the dialog is disposed. shutdown stops the two widgets that the constructor
 * started.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UIPanels.PhoenixDate;
import ObteTo.UIPanels.PhoenixDatePicker;
import ObteTo.UIPanels.PhoenixTime;
import ObteTo.UIPanels.PhoenixTimePicker;
import ObteTo.UITypes.JCalendarLabel;

import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 *
 * Description: Time not in sync dialog
 *
 */
public class TimeNotSyncDialog extends BaseDialog {

    /**
     * Create the modal dialog
     */
    public TimeNotSyncDialog() {
        //Init base
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        //Init components
        initComponents();
        // Add Date to widget
        phoenixDatePicker1.addDateSelected(PhoenixDate.getCurrentByCalendar(Calendar.getInstance()));
        //Start the widget thread
        phoenixTimePicker1.start();
        // Started together with the time picker, and stopped together with it in shutdown, so any
        // new widget started here needs a matching stop there.
        jCalendarLabel1.start();
        // Set Focuse to cancel
        cancelButton.requestFocus();
        //Set help file
        datePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_SysTime"));
        //Centre
        this.centreDialogPosition();
        //Get data
        getData();
    }

    /**
     * The only place that stops the two widgets started in the constructor; neither Cancel nor OK
     * calls it directly.
     */
    @Override
    public void shutdown() {
        //Stop widget threads
        phoenixTimePicker1.stop();
        jCalendarLabel1.stop();
    }

    /**
     * Helper init of global
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jCalendarLabel1 = new JCalendarLabel();
        datePanel = new JPanel();
        phoenixTimePicker1 = new PhoenixTimePicker();
        phoenixDatePicker1 = new PhoenixDatePicker();
        // Stays empty until getData adds every entry from TimeZoneLibrary.getTimeZones, which must
        // happen before the stored zone is selected.
        timeZoneCombo = new JComboBox<>();
        autoAdjustDST = new JCheckBox();
        timeZoneLabel = new JLabel();
        jLabel3 = new JLabel();
        jPanel4 = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        //Init main
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        //Init text
        ResourceBundle r = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        setTitle(r.getString("DATE_TIME_INCORRECT")); // NOI18N
        // Set resizable
        this.setResizable(false);
        //Setup out of sync text panel
        jPanel1.setOpaque(false);
        // The preferred width and height hold the header area at a fixed size, whatever the length
        // of the localized out-of-sync text.
        jPanel1.setPreferredSize(new Dimension(300, 68));
        jPanel1.setLayout(new GridBagLayout());
        jLabel1.setText(r.getString("TIME_OUT_OF_SYNC_TEXT")); // NOI18N
        jLabel1.setVerticalTextPosition(SwingConstants.TOP);
        //Add to main dialog
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints25.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints25.weightx = 1.0;
        gridBagConstraints25.weighty = 1.0;
        gridBagConstraints25.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jLabel1, gridBagConstraints25);
        //Setup current time panel
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new GridBagLayout());
        // Setup label 2
        jLabel2.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel2.setText(r.getString("CURRENT_TIME_AND_DATE_LABEL")); // NOI18N
        //Add to panel
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(jLabel2, gridBagConstraints6);
        //Add date label to panal
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(jCalendarLabel1, gridBagConstraints7);
        //Add panel 2 to panel 1
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 1.0;
        jPanel1.add(jPanel2, gridBagConstraints8);
        //Add to main panel
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.fill = GridBagConstraints.BOTH;
        gridBagConstraints27.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints27.insets = new Insets(5, 5, 5, 5);
        // No gridx or gridy is set, so GridBagLayout uses RELATIVE placement, and as the first
        // child it lands at cell 0,0. The label goes in row 1, the date panel in row 2 and the
        // buttons in row 3.
        getContentPane().add(jPanel1, gridBagConstraints27);
        // setup date panel
        datePanel.setBorder(BorderFactory.createTitledBorder(""));
        datePanel.setOpaque(false);
        // Inside this panel the date picker spans columns 0 to 1 of row 0 and the time picker sits
        // in column 2. Row 1 holds the zone label and then the combo across columns 1 to 2, and
        // row 2 holds the DST check box across all three columns.
        datePanel.setPreferredSize(new Dimension(550, 400));
        datePanel.setLayout(new GridBagLayout());
        //Add time widget
        phoenixTimePicker1.setOpaque(false);
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 2;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.weighty = 1.0;
        gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
        datePanel.add(phoenixTimePicker1, gridBagConstraints17);
        //Add date widget
        phoenixDatePicker1.setOpaque(false);
        // setValues reads only element 0 of the selected dates, so single selection keeps the sent
        // date the same as the one shown. The constructor seeds that selection with today's date.
        phoenixDatePicker1.setSingleSelectionOnly(true);
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.gridwidth = 2;
        gridBagConstraints18.fill = GridBagConstraints.BOTH;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.weighty = 1.0;
        gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
        datePanel.add(phoenixDatePicker1, gridBagConstraints18);
        // time zone drop down
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 1;
        gridBagConstraints21.gridwidth = 2;
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
        datePanel.add(timeZoneCombo, gridBagConstraints21);
        //Adjust DST
        autoAdjustDST.setText(r.getString("AUTOMATICALLY_CHANGE_DAYLIGHT_SAVINGS")); // NOI18N
        autoAdjustDST.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        autoAdjustDST.setMargin(new Insets(0, 0, 0, 0));
        autoAdjustDST.setOpaque(false);
        autoAdjustDST.setVerticalAlignment(SwingConstants.TOP);
        autoAdjustDST.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraintsDST = new GridBagConstraints();
        gridBagConstraintsDST.gridx = 0;
        gridBagConstraintsDST.gridy = 2;
        gridBagConstraintsDST.gridwidth = 3;
        gridBagConstraintsDST.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsDST.anchor = GridBagConstraints.EAST;
        gridBagConstraintsDST.weightx = 1.0;
        gridBagConstraintsDST.insets = new Insets(5, 5, 5, 5);
        datePanel.add(autoAdjustDST, gridBagConstraintsDST);
        //Time zone label
        timeZoneLabel.setText(r.getString("CURRENT_TIMEZONE")); // NOI18N
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.anchor = GridBagConstraints.WEST;
        gridBagConstraints22.weighty = 1.0;
        gridBagConstraints22.insets = new Insets(5, 5, 5, 5);
        datePanel.add(timeZoneLabel, gridBagConstraints22);
        //Add to main dialog
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(datePanel, gridBagConstraints3);
        //Format label 3
        jLabel3.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel3.setText(r.getString("NEW_DATE_AND_TIME_LABEL")); // NOI18N
        //Add to main dialog
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 1;
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        gridBagConstraints19.insets = new Insets(5, 10, 5, 10);
        getContentPane().add(jLabel3, gridBagConstraints19);
        jPanel4.setOpaque(false);
        jPanel4.setLayout(new GridBagLayout());
        //Init ok button
        okButton.setText(r.getString("Button_OK")); // NOI18N
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        //Show ok button
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.insets = new Insets(5, 5, 5, 5);
        jPanel4.add(okButton, gridBagConstraints23);
        //Init cancel button
        cancelButton.setText(r.getString("Button_Cancel")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        //Show cancel button
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.insets = new Insets(5, 5, 5, 5);
        jPanel4.add(cancelButton, gridBagConstraints24);
        //Add to main dialog
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHEAST;
        getContentPane().add(jPanel4, gridBagConstraints10);
        // Pack it
        pack();
    }

    /**
     * Cancels the configuration of the system
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Disposes without sending anything to the system.
        this.dispose();
    }

    /**
     * Attempts to configure the current selected system with the new time/date. The attempt will trigger a response dialog.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        //Send data to system
        setValues();
        //close dialog
        this.dispose();
    }

    // private global
    private JButton cancelButton;
    private JPanel datePanel;
    private JCalendarLabel jCalendarLabel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JButton okButton;
    private PhoenixDatePicker phoenixDatePicker1;
    private PhoenixTimePicker phoenixTimePicker1;
    private JCheckBox autoAdjustDST;
    private JComboBox<TimeZoneLibrary> timeZoneCombo;
    private JLabel timeZoneLabel;

    /**
     * Send the selected time zone, DST setting and date/time to the selected system
     */
    private void setValues() {
        EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();
        // The same empty list is passed as the view list to all three entries sent by this method.
        ArrayList viewList = new ArrayList<>();
        GuiDataBunch data = new GuiDataBunch();
        //Get time from widget
        PhoenixTime t = phoenixTimePicker1.getTime();
        // Whats the format
        String amPM = "AM";
        // Converts the picker's hour to a 12-hour value with an AM or PM suffix. For example, hour
        // 15, minute 7 and second 9 become PM and 3, and then format as "03:07:09 PM".
        int hours = t.getHour();
        if (hours >= 12) {
            amPM = "PM";
        }
        if (hours == 12) {
            hours = 12;
        }
        if (hours > 12) {
            hours -= 12;
        }
        // Format time part
        String commandDate = String.format("%02d:%02d:%02d %s", hours, t.getMinute(), t.getSecond(), amPM);
        //Get selected date
        PhoenixDate d = (PhoenixDate) phoenixDatePicker1.getSelectedDates().get(0);
        //Create first part of date
        commandDate = String.format("DAY%02d_MONTH%02d_YEAR%02d", d.getDay(), d.getMonth(), d.getYear() - 2000) + "_TIME" + commandDate;
        // Setup date time zone
        data.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeTimeZone", ((TimeZoneLibrary) timeZoneCombo.getSelectedItem()).getIndex(), viewList));
        // Setup DST zone
        data.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeAutoAdjust", autoAdjustDST.isSelected() ? "1" : "0", viewList));
        // Set data
        fwImplObj.setData(data);
        // Setup date time
        GuiDataBunch cmd = new GuiDataBunch();
        cmd.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeSetDateAndTimeCommand", commandDate, viewList));
        fwImplObj.executeSystemCommand(systemID, cmd);
    }

    /**
     * Read the date/time data from the system.
     */
    @SuppressWarnings("unchecked")
    private void getData() {
        EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();
        int day;
        int year;
        int month;
        int hours;
        int minutes;
        int seconds;
        GuiDataBunch data = new GuiDataBunch();
        // The request entry carries a null value. The reply is found by matching against this same
        // entry object with findMatchingGuiDataEntry.
        GuiDataEntry gde = new GuiDataEntry(systemID, "SystemTimeDateAndTime", null, new ArrayList());
        data.addGuiDataEntry(gde);
        // getInstance starts from the current moment. Only the six fields set below are replaced,
        // so the milliseconds keep their current value.
        Calendar c = Calendar.getInstance();
        String dateTime = fwImplObj.retrieveData(data).findMatchingGuiDataEntry(gde).getAttributeValue();
        String[] buffer;
        // The fields are taken by fixed offsets. For "DAY05_MONTH03_YEAR24_TIME03:07:09PM",
        // splitting on underscores gives DAY05, MONTH03, YEAR24 and TIME03:07:09PM, which yields
        // day 5, month 3 and year 24+2000=2024. A value of another shape throws from substring or
        // parseInt out of the constructor.
        buffer = dateTime.split("_");
        day = Integer.parseInt(buffer[0].substring(3, 5));
        month = Integer.parseInt(buffer[1].substring(5, 7));
        year = Integer.parseInt(buffer[2].substring(4, 6));
        year += 2000;
        // Splitting TIME03:07:09PM on colons gives TIME03, 07 and 09PM. Characters 2 to 4 of the
        // last part are compared with PM, which adds 12, so the hour becomes 12+3=15, with minute
        // 7 and second 9.
        buffer = buffer[3].split(":");
        hours = buffer[2].substring(2, 4).compareTo("PM") == 0 ? 12 : 0;
        hours += Integer.parseInt(buffer[0].substring(4, buffer[0].length()));
        minutes = Integer.parseInt(buffer[1]);
        seconds = Integer.parseInt(buffer[2].substring(0, 2));

        // Stuff date into calender
        c.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so month 3 from the system is stored as 2.
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hours);
        c.set(Calendar.MINUTE, minutes);
        c.set(Calendar.SECOND, seconds);
        // Show by updating display
        jCalendarLabel1.update(c);
        //Setup Time drop down
        TimeZoneLibrary[] s = TimeZoneLibrary.getTimeZones();
        // The list must be filled before setSelectedItem, because a non-editable JComboBox selects
        // only an item that equals one already in its model.
        for (int i = 0; i < s.length; i++) {
            timeZoneCombo.addItem(s[i]);
        }
        // request time zone from system
        data = new GuiDataBunch();
        gde = new GuiDataEntry(systemID, "SystemTimeTimeZone", null, new ArrayList());
        data.addGuiDataEntry(gde);
        String time = fwImplObj.retrieveData(data).findMatchingGuiDataEntry(gde).getAttributeValue();
        // Set zone
        TimeZoneLibrary zone = TimeZoneLibrary.GetTimeZone(time);
        // The same time string is passed to GetTimeZone again in the label loop below, so the
        // combo and the label name come from one lookup key.
        timeZoneCombo.setSelectedItem(zone);
        //Get Time Zone text
        String[] textBlocks = properties.getValueFromKey("CURRENT_TIMEZONE").split("%");
        String parsedString = "";
        // Parse
        for (int i = 0; i < textBlocks.length; i++) {
            if (textBlocks[i].compareTo("timeZone") == 0) {
                //Get time zone
                textBlocks[i] = TimeZoneLibrary.GetTimeZone(time).getName();
            }
            parsedString = parsedString + textBlocks[i];
        }
        //Set text
        timeZoneLabel.setText(parsedString);
        //get auto Adjust
        data = new GuiDataBunch();
        gde = new GuiDataEntry(systemID, "SystemTimeAutoAdjust", null, new ArrayList());
        data.addGuiDataEntry(gde);
        String adjust = fwImplObj.retrieveData(data).findMatchingGuiDataEntry(gde).getAttributeValue();
        // Set adjust
        autoAdjustDST.setSelected(adjust.compareTo("1") == 0);
    }
}
