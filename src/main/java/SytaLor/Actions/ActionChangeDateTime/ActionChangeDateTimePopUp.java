/*
 * Lets a user view and change one system's date, time, time zone, daylight-saving auto-adjust flag
 * and NTP server address. The constructor builds the Swing form, fills the time-zone list and
 * drops the NTP tab when the platform element reports no IP connectivity. It then loads data
 * through a PhoenixLoadablePanelController: getData fetches four attributes keyed by systemID from
 * the framework object, and loadData pushes the parsed date and time into the pickers. OK and
 * Apply both call setValues, which formats the widgets back into the same four attributes and
 * sends them in one bunch. OK and Cancel dispose the dialog, which also stops the running time
 * picker.
 */
package SytaLor.Actions.ActionChangeDateTime;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UIPanels.PhoenixDate;
import ObteTo.UIPanels.PhoenixDatePicker;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;
import ObteTo.UIPanels.PhoenixTime;
import ObteTo.UIPanels.PhoenixTimePicker;
import ObteTo.UITypes.JHyperlink;

import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import Utils.PropertiesUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Acts as its own item listener for the time-zone combo and as the loadable data panel its
 * controller is built over. getData, loadData and the constructor share the dateTime field, and
 * the form widgets are the fields declared at the end of the class.
 */
public class ActionChangeDateTimePopUp extends BaseDialog implements ItemListener, PhoenixLoadableDataPanel
{
    /**
     * Identifies the system whose time settings are read and written; it keys every GuiDataEntry
     * and the PlatformElementHelper lookup.
     */
    private Integer systemID;
    /**
     * Holds the system's date and time as parsed by getData, for loadData to hand to the pickers.
     * It starts as the current time, so any field getData does not set, such as milliseconds,
     * keeps that starting value.
     */
    private Calendar dateTime;
    /**
     * Built over this dialog, which supplies loadPanelData, cancelLoading and the main and data
     * panels through the PhoenixLoadableDataPanel interface.
     */
    private PhoenixLoadablePanelController controller;
    /**
     * Set to true only by cancelLoading; it starts false.
     */
    private boolean stopUpdate;

    /** Creates new form ActionChangeDateTimePopUp */
    @SuppressWarnings("unchecked")
    public ActionChangeDateTimePopUp(Integer systemID)
    {
        // Parents the dialog to the framework's application frame.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());

        this.systemID = systemID;
        dateTime = Calendar.getInstance();
        controller = new PhoenixLoadablePanelController(this);
        stopUpdate = false;

        // Must run before any step below, since every widget field is null until it is created
        // here.
        initComponents();

        // setValues reads only the first selected date, so single selection keeps what is saved
        // equal to what is shown.
        datePicker.setSingleSelectionOnly(true);

        // initComponents gives both tabs a placeholder title. They are renamed here, before the
        // NTP tab may be removed, because setTitleAt(1) on a one-tab pane would throw an
        // IndexOutOfBoundsException.
        tabs.setTitleAt(0, properties.getValueFromKey("TIME_AND_DATE"));
        tabs.setTitleAt(1, properties.getValueFromKey("NTP_SERVER"));

        // Add the timezone options
        //
        TimeZoneLibrary[] time_zones = TimeZoneLibrary.getTimeZones();
        // The combo is filled before loading so that getData's setSelectedItem can find the stored
        // zone among the items.
        for (int i = 0; i < time_zones.length; i++) {
            timeZoneCombo.addItem(time_zones[i]);
        }

        // Hide the NTP Server Panel if there is not IP Connectivity on the system.
        //
        if (!PlatformElementHelper.getInstance(systemID).isHasIPConnectivity()) {
            // Removing the tab leaves its widgets in place, so getData and setValues still read
            // and write the NTP address field.
            tabs.remove(ntpServerPanel);
        }
        
        // Asks the controller to load the panel; loadPanelData below is the interface method that
        // reads the system values into the form.
        controller.loadPanel();

        // Start the PhoenixTimePicker counting time.
        //
        timePicker.start();

        // Listen for changes to the timeZone.
        //
        timeZoneCombo.addItemListener(this);

        // Turn on the Help button for this panel and the panels inside the tabbed pane.
        //
        topPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_SysTime"));
        // Each area gets its own help key: the time panel, the time-zone panel and the NTP panel.
        // setDateTimeHelpLink and setNTPHelpLink can replace these keys after construction.
        timeZonePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_TimeZone"));
        ntpInnerPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_NTPServer"));

        centreDialogPosition();
    }

    /**
     * Override dispose() in order to stop the PhoenixTimePicker from counting time.
     */
    @Override
    public void dispose()
    {
        // The picker is stopped before super.dispose so its counting ends with the window. OK,
        // Cancel and the close box all lead here, the last through DISPOSE_ON_CLOSE.
        timePicker.stop();
        super.dispose();
    }

    /**
     * Copies dateTime into the two pickers. It must run after getData has filled dateTime, which
     * loadPanelData ensures by calling the two in that order.
     */
    private void loadData()
    {
        datePicker.setDateSelected(PhoenixDate.getCurrentByCalendar(dateTime));
        timePicker.setTime(PhoenixTime.convertCalendar(dateTime));
    }

    /**
     * Allow the helplink to be externally specified.
     *
     * @param helpLink - : the String that identifies this link in the properties file.
     */
    public void setDateTimeHelpLink(String helpLink)
    {
        // Turn on the Help button for this panel and the panels inside the tabbed pane.
        //
        topPanel.putClientProperty("HELP_FILE", properties.getValueFromKey(helpLink));
        // Gives the time panel and the time-zone panel the same key, replacing the two separate
        // keys set in the constructor.
        timeZonePanel.putClientProperty("HELP_FILE", properties.getValueFromKey(helpLink));
    }

    /**
     * Allow the helplink to be externally specified.
     *
     * @param helpLink - : the String that identifies this link in the properties file.
     */
    public void setNTPHelpLink(String helpLink)
    {
        // Turn on the Help button for this panel.
        //
        ntpInnerPanel.putClientProperty("HELP_FILE", properties.getValueFromKey(helpLink));
    }


    /**
     * Reads four attributes of the system. Each one gets its own one-entry GuiDataBunch and
     * framework call, and the returned entry matching the request is read. The date-and-time value
     * is parsed by fixed positions, so it must have the shape setValues writes, for example
     * DAY05_MONTH03_YEAR24_TIME3:07:09PM.
     */
    private void getData()
    {
        EvnoVel_2 fwImpl = EvnoVel_2.getFwImplObj();
        GuiDataBunch dataBunch;
        GuiDataEntry platformEntry;
        GuiDataEntry dataEntry;

        // Get the System Time and Date.
        //
        dataBunch = new GuiDataBunch();
        // The value is left null in the request; the value is taken from the matching entry found
        // in the reply.
        platformEntry =
            new GuiDataEntry(systemID, "SystemTimeDateAndTime",
                             null, new ArrayList<String>());
        dataBunch.addGuiDataEntry(platformEntry);
        dataEntry = fwImpl.retrieveData(dataBunch).findMatchingGuiDataEntry(platformEntry);

        String dateTimeStr = dataEntry.getAttributeValue();
        // For the example, splitting on underscore gives four pieces: DAY05, MONTH03, YEAR24 and
        // TIME3:07:09PM.
        String[] dateTimePieces = dateTimeStr.split("_");

        // Fixed offsets skip the prefixes: DAY05 gives 05, MONTH03 gives 03, and YEAR24 gives 24,
        // which becomes 2024. The year is therefore always read as two digits in the 2000s.
        int day = Integer.parseInt(dateTimePieces[0].substring(3, 5));
        int month = Integer.parseInt(dateTimePieces[1].substring(5, 7));
        int year = 2000 + Integer.parseInt(dateTimePieces[2].substring(4, 6));

        String timeStr = dateTimePieces[3];
        // TIME3:07:09PM splits into TIME3, 07 and 09PM.
        String[] timePieces = timeStr.split(":");

        // The last two characters of the seconds piece pick the half-day: PM adds 12 and AM adds
        // 0. The hour after the TIME prefix is then added, so 3 with PM gives 15. setValues writes
        // noon as 0 with PM and midnight as 0 with AM, which read back here as 12 and 0.
        int hour = timePieces[2].substring(2, 4).compareTo("PM") == 0 ? 12 : 0;
        hour += Integer.parseInt(timePieces[0].substring(4, timePieces[0].length()));
        int minute = Integer.parseInt(timePieces[1]);
        // The first two characters of 09PM give the seconds, 9.
        int second = Integer.parseInt(timePieces[2].substring(0, 2));

        dateTime.set(Calendar.YEAR, year);
        // Calendar months count from zero, so 03 is stored as 2, which is March.
        dateTime.set(Calendar.MONTH, month - 1);
        dateTime.set(Calendar.DAY_OF_MONTH, day);
        dateTime.set(Calendar.HOUR_OF_DAY, hour);
        dateTime.set(Calendar.MINUTE, minute);
        dateTime.set(Calendar.SECOND, second);

        // Get the System Time Zone.
        //
        dataBunch = new GuiDataBunch();
        platformEntry =
            new GuiDataEntry(systemID, "SystemTimeTimeZone",
                             null, new ArrayList<String>());
        dataBunch.addGuiDataEntry(platformEntry);
        dataEntry = fwImpl.retrieveData(dataBunch).findMatchingGuiDataEntry(platformEntry);
        // Looks the stored zone value up in TimeZoneLibrary and selects the result in the combo
        // filled in the constructor.
        timeZoneCombo.setSelectedItem(TimeZoneLibrary.GetTimeZone(dataEntry.getAttributeValue()));

        // Get the System Time Auto Adjust.
        //
        dataBunch = new GuiDataBunch();
        platformEntry =
            new GuiDataEntry(systemID, "SystemTimeAutoAdjust",
                             null, new ArrayList<String>());
        dataBunch.addGuiDataEntry(platformEntry);
        dataEntry = fwImpl.retrieveData(dataBunch).findMatchingGuiDataEntry(platformEntry);
        // The flag is stored as the string 1 for on; any other value clears the box.
        autoAdjustDST.setSelected(dataEntry.getAttributeValue().compareTo("1") == 0);

        // Get the System Time NTPServer Address.
        //
        dataBunch = new GuiDataBunch();
        platformEntry =
            new GuiDataEntry(systemID, "SystemTimeNtpServer",
                             null, new ArrayList<String>());
        dataBunch.addGuiDataEntry(platformEntry);
        dataEntry = fwImpl.retrieveData(dataBunch).findMatchingGuiDataEntry(platformEntry);
        // An absent entry, a null value or an empty value all fall back to a fixed default host
        // name shown in the field.
        if (dataEntry == null ||
            dataEntry.getAttributeValue() == null ||
            dataEntry.getAttributeValue().length() == 0)
        {
            ntpField.setText("clock.sjc.he.net");
        } else {
            ntpField.setText(dataEntry.getAttributeValue());
        }
    }

    /**
     * Builds the widget tree. The tabbed pane holds a date-and-time tab and an NTP tab. The first
     * has the date and time pickers side by side above the time-zone combo and DST check box. The
     * second has explanatory text, a link and the address field. The tabs sit in dataPanel inside
     * mainPanel, with the OK, Cancel and Apply row below.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        mainPanel = new JPanel();
        dataPanel = new JPanel();
        tabs = new JTabbedPane();
        tabPanel1 = new JPanel();
        topPanel = new JPanel();
        datePickerPanel = new JPanel();
        datePicker = new PhoenixDatePicker();
        timePickerPanel = new JPanel();
        timePicker = new PhoenixTimePicker();
        timeZonePanel = new JPanel();
        textPanel = new JPanel();
        autoAdjustDST = new JCheckBox();
        timeZoneCombo = new JComboBox<TimeZoneLibrary>();
        jLabel1 = new JLabel();
        ntpServerPanel = new JPanel();
        ntpInnerPanel = new JPanel();
        NTPLinkPanel = new JPanel();
        jLabel4 = new JLabel();
        ntpServerLink = new JHyperlink();
        ntpPanel = new JPanel();
        jLabel3 = new JLabel();
        ntpField = new JTextField();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        applyButton = new JButton();

        // Closing the window calls dispose, which this class overrides to stop the time picker.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle rb = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");

        setTitle(rb.getString("DATE_TIME_PROPERTIES"));
        setResizable(false);
        mainPanel.setOpaque(false);
        // Fixes the dialog body at 575 by 450 pixels; with setResizable(false), the user cannot
        // change it.
        mainPanel.setPreferredSize(new java.awt.Dimension(575, 450));
        mainPanel.setLayout(new GridBagLayout());

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new GridBagLayout());

        tabPanel1.setOpaque(false);
        tabPanel1.setLayout(new GridBagLayout());

        // rb1 supplies the border titles, the current-zone label and the NTP link text, while rb
        // supplies the window title, check box, NTP texts and button labels.
        ResourceBundle rb1 = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        topPanel.setBorder(BorderFactory.createTitledBorder(rb1.getString("TIME_AND_DATE")));

        topPanel.setOpaque(false);
        topPanel.setLayout(new GridBagLayout());

        datePickerPanel.setOpaque(false);
        datePickerPanel.setLayout(new GridBagLayout());

        datePicker.setBorder(BorderFactory.createTitledBorder(""));
        datePicker.setName("NO_HELP");
        datePicker.setOpaque(false);
        datePicker.setPreferredSize(new java.awt.Dimension(150, 150));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        datePickerPanel.add(datePicker, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        // The date picker takes column 0 and the time picker column 1 of the titled time-and-date
        // panel. With weights 0.5 and 1.0, the time side gets two thirds of any extra width.
        topPanel.add(datePickerPanel, gridBagConstraints2);

        timePickerPanel.setOpaque(false);
        timePickerPanel.setLayout(new GridBagLayout());

        timePicker.setBorder(BorderFactory.createTitledBorder(""));
        timePicker.setName("NO_HELP");
        timePicker.setOpaque(false);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        timePickerPanel.add(timePicker, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        topPanel.add(timePickerPanel, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        // The time-and-date panel is row 0 of the first tab. The time-zone panel is row 1 and
        // alone has weighty, so it takes the tab's spare height.
        tabPanel1.add(topPanel, gridBagConstraints5);

        timeZonePanel.setBorder(BorderFactory.createTitledBorder(rb1.getString("TIME_ZONE")));

        timeZonePanel.setOpaque(false);
        timeZonePanel.setLayout(new GridBagLayout());

        textPanel.setMinimumSize(new java.awt.Dimension(300, 70));
        textPanel.setOpaque(false);
        textPanel.setPreferredSize(new java.awt.Dimension(300, 70));
        textPanel.setLayout(new GridBagLayout());

        autoAdjustDST.setText(rb.getString("AUTOMATICALLY_CHANGE_DAYLIGHT_SAVINGS"));
        autoAdjustDST.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        autoAdjustDST.setMargin(new java.awt.Insets(0, 0, 0, 0));
        autoAdjustDST.setOpaque(false);
        autoAdjustDST.setVerticalAlignment(SwingConstants.TOP);
        autoAdjustDST.setVerticalTextPosition(SwingConstants.TOP);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.EAST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        // Within textPanel, the label and combo share row 0, and the DST check box spans both
        // columns in row 1.
        textPanel.add(autoAdjustDST, gridBagConstraints6);

        timeZoneCombo.setMinimumSize(new Dimension(300, 18));
        timeZoneCombo.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 0.5;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        textPanel.add(timeZoneCombo, gridBagConstraints7);

        jLabel1.setText(rb1.getString("CURRENT_TIMEZONE"));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(0, 5, 0, 0);
        textPanel.add(jLabel1, gridBagConstraints8);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new Insets(5, 10, 10, 10);
        timeZonePanel.add(textPanel, gridBagConstraints9);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weighty = 1.0;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        tabPanel1.add(timeZonePanel, gridBagConstraints10);

        // Placeholder title; the constructor renames tab 0.
        tabs.addTab("tab3", tabPanel1);

        ntpServerPanel.setOpaque(false);
        ntpServerPanel.setLayout(new GridBagLayout());

        ntpInnerPanel.setBorder(BorderFactory.createTitledBorder(rb1.getString("NTP_SERVER")));

        ntpInnerPanel.setOpaque(false);
        ntpInnerPanel.setLayout(new GridBagLayout());

        NTPLinkPanel.setOpaque(false);
        NTPLinkPanel.setLayout(new GridBagLayout());

        jLabel4.setText(rb.getString("NTP_TEXT2"));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
        NTPLinkPanel.add(jLabel4, gridBagConstraints11);

        ntpServerLink.setText(rb1.getString("URL_NTP"));
        // The same bundle value is both the visible text and the target of the link.
        ntpServerLink.setUrl(rb1.getString("URL_NTP"));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.weighty = 1.0;
        // With gridx left at RELATIVE, the link lands to the right of the label in row 0.
        NTPLinkPanel.add(ntpServerLink, gridBagConstraints12);

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints13.insets = new Insets(5, 10, 5, 10);
        ntpInnerPanel.add(NTPLinkPanel, gridBagConstraints13);

        ntpPanel.setOpaque(false);
        ntpPanel.setLayout(new GridBagLayout());

        jLabel3.setText(rb.getString("NTP_SERVER_ADDRESS"));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints14.weighty = 1.0;
        gridBagConstraints14.insets = new Insets(7, 5, 5, 5);
        ntpPanel.add(jLabel3, gridBagConstraints14);

        ntpField.setPreferredSize(new java.awt.Dimension(150, 20));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.weighty = 1.0;
        gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
        ntpPanel.add(ntpField, gridBagConstraints15);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.weighty = 1.0;
        gridBagConstraints16.insets = new Insets(5, 10, 5, 10);
        ntpInnerPanel.add(ntpPanel, gridBagConstraints16);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridBagLayout());

        jLabel2.setText(rb.getString("NTP_TEXT1"));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jLabel2, gridBagConstraints17);

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.insets = new Insets(5, 10, 5, 10);
        ntpInnerPanel.add(jPanel1, gridBagConstraints18);

        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.anchor = GridBagConstraints.NORTH;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.weighty = 1.0;
        gridBagConstraints19.insets = new Insets(10, 10, 10, 10);
        ntpServerPanel.add(ntpInnerPanel, gridBagConstraints19);

        // Placeholder title; the constructor renames tab 1 or removes this tab.
        tabs.addTab("tab3", ntpServerPanel);

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.fill = GridBagConstraints.BOTH;
        gridBagConstraints20.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.weighty = 1.0;
        gridBagConstraints20.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(tabs, gridBagConstraints20);

        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.fill = GridBagConstraints.BOTH;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.weighty = 1.0;
        mainPanel.add(dataPanel, gridBagConstraints21);

        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.fill = GridBagConstraints.BOTH;
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.weighty = 1.0;
        getContentPane().add(mainPanel, gridBagConstraints22);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        okButton.setBackground(new Color(0, 0, 0, 0));
        okButton.setText(rb.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints23.weightx = 1.0;
        gridBagConstraints23.weighty = 1.0;
        gridBagConstraints23.insets = new Insets(5, 5, 5, 5);
        // Only OK has weightx, so its cell absorbs the row's extra width. Anchored NORTHEAST, it
        // groups the three buttons at the right edge in the order OK, Cancel, Apply.
        buttonPanel.add(okButton, gridBagConstraints23);

        cancelButton.setText(rb.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints24.weighty = 1.0;
        gridBagConstraints24.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints24);

        applyButton.setText(rb.getString("Button_Apply"));
        applyButton.setOpaque(false);
        applyButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                applyButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints25.weighty = 1.0;
        gridBagConstraints25.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(applyButton, gridBagConstraints25);

        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 1;
        gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(buttonPanel, gridBagConstraints26);

        // Sizes the dialog from the preferred sizes set above, including mainPanel's 575 by 450.
        pack();
    }//GEN-END:initComponents

    private void okButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_okButtonActionPerformed
    {//GEN-HEADEREND:event_okButtonActionPerformed
        // Writes all four attributes, then closes; dispose also stops the time picker.
        setValues();
        dispose();
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
    {//GEN-HEADEREND:event_cancelButtonActionPerformed
        // Closes without writing anything back, so values changed in the form are discarded.
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void applyButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_applyButtonActionPerformed
    {//GEN-HEADEREND:event_applyButtonActionPerformed
        // Writes the same values as OK but leaves the dialog open.
        setValues();
        timePicker.start();
    }//GEN-LAST:event_applyButtonActionPerformed

    /**
     * Converts the form back into the four attributes getData reads and sends them in one bunch.
     * The picker's 24-hour time becomes a 12-hour string: 15:07:09 gives 3:07:09PM, 12:30:00 gives
     * 0:30:00PM, and 0:05:00 gives 0:05:00AM. With day 5, month 3 and year 2024, the full value is
     * DAY05_MONTH03_YEAR24_TIME3:07:09PM.
     */
    private void setValues()
    {
        EvnoVel_2 fwImpl = EvnoVel_2.getFwImplObj();

        // Set data for the system.
        //
        ArrayList<String> extraValues = new ArrayList<String>();
        GuiDataBunch dataBunch = new GuiDataBunch();
        PhoenixTime time = timePicker.getTime();
        int hour = time.getHour();
        String amPm = "AM";
        // Noon and every later hour are PM. Hour 12 is written as 0, hours 13 to 23 lose 12, and
        // hours 0 to 11 stay as they are and are AM.
        if (hour >= 12)
            amPm = "PM";
        if (hour == 12)
            hour = 0;
        else if (hour > 12)
            hour -= 12;

        String timeStr = String.format("%d:%02d:%02d%s", hour, time.getMinute(), time.getSecond(), amPm);

        // Single selection was set in the constructor, so index 0 is the one date chosen; the list
        // must hold at least one date here.
        PhoenixDate date = (PhoenixDate)datePicker.getSelectedDates().get(0);
        // Subtracting 2000 makes 2024 print as 24, the two digits getData adds 2000 back to.
        String dateStr = String.format("DAY%02d_MONTH%02d_YEAR%02d", date.getDay(), date.getMonth(), date.getYear() - 2000);

        dataBunch.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeDateAndTime", dateStr + "_TIME" + timeStr, extraValues));
        // The zone is sent as its TimeZoneLibrary index value; the combo must hold a selected zone
        // for the cast and call to succeed.
        dataBunch.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeTimeZone", ((TimeZoneLibrary)timeZoneCombo.getSelectedItem()).getIndex(), extraValues));
        dataBunch.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeAutoAdjust", autoAdjustDST.isSelected() ? "1" : "0", extraValues));
        // The NTP address is sent as typed, even when the NTP tab was removed for lack of IP
        // connectivity.
        dataBunch.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeNtpServer", ntpField.getText(), extraValues));

        // All four entries go to the framework in a single call.
        fwImpl.setData(dataBunch);
    }

    /**
     * Listen for changes in the Time Zone.
     *
     * @param event : a reference to the event that occurred.
     */
    @Override
    public void itemStateChanged(ItemEvent event)
    {
        // A change of selection raises a DESELECTED event for the old item and a SELECTED event
        // for the new one; only the latter passes this check.
        if (event.getStateChange() != ItemEvent.SELECTED)
            return;

        if (event.getSource() == timeZoneCombo) {
            // The selected zone is not acted upon yet.
            TimeZoneLibrary zone = (TimeZoneLibrary)event.getItem();
            PropertiesUtils properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
            String key = "";
        }
    }

    /**
     * Method to load the panel's data.
     */
    @Override
    public void loadPanelData()
    {
        // Order matters: getData fills dateTime and the other widgets, and loadData then copies
        // dateTime into the pickers.
        getData();
        loadData();
    }

    /**
     * If necessary, cancel the loading of the panel data.
     */
    @Override
    public void cancelLoading()
    {
        stopUpdate = true;
    }

    /**
     * Get a reference to the main panel on this panel.
     *
     * @return Returns a reference to the main panel on this panel.
     */
    @Override
    public Container getMainPanel()
    {
        // mainPanel, the 575 by 450 body, holds dataPanel, which in turn holds the tabbed pane.
        return mainPanel;
    }

    /**
     * Get a reference to the data panel on this panel.
     *
     * @return Returns a reference to the data panel on this panel.
     */
    @Override
    public JPanel getDataPanel()
    {
        return dataPanel;
    }

    /**
     * No table here so do nothing.
     */
    @Override
    public void clearTable()
    {
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox autoAdjustDST;
    private JButton applyButton;
    private JButton cancelButton;
    private JPanel dataPanel;
    /**
     * Limited to one selected date in the constructor; setValues reads the first.
     */
    private PhoenixDatePicker datePicker;
    private JPanel datePickerPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    /**
     * Filled by getData, with a default when the system has none, and sent unchanged by setValues.
     */
    private JTextField ntpField;
    private JPanel ntpInnerPanel;
    private JPanel ntpPanel;
    private JPanel NTPLinkPanel;
    private JHyperlink ntpServerLink;
    private JPanel ntpServerPanel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JPanel tabPanel1;
    private JTabbedPane tabs;
    private JPanel textPanel;
    /**
     * Started in the constructor and again on Apply, and stopped in dispose; setValues reads its
     * time.
     */
    private PhoenixTimePicker timePicker;
    private JPanel timePickerPanel;
    /**
     * Holds every TimeZoneLibrary.getTimeZones entry in that order. getData selects the stored
     * zone only if TimeZoneLibrary.GetTimeZone returns an item equal to one of these.
     */
    private JComboBox<TimeZoneLibrary> timeZoneCombo;
    private JPanel timeZonePanel;
    private JPanel topPanel;
    private JPanel jPanel1;
    private JPanel mainPanel;
    // End of variables declaration//GEN-END:variables

}
