/*
 * Drives the Date and Time dialog against a UnitStandIn serving a copy of the default
 * configuration. The first round sets a 3:30 PM time, a time zone, daylight saving and an NTP
 * server, then saves. It checks the UnitState clock, the time the dialog reads back and the lines
 * saved to the file. A second round sets 12:05 and checks clock and read-back again. Helper open
 * waits until the dialog has its values before anything touches it, and picker and field changes
 * run on the event dispatch thread through Gui.onEdt.
 */
package SytaLor.Actions.ActionChangeDateTime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.UIPanels.PhoenixDate;
import ObteTo.UIPanels.PhoenixDatePicker;
import ObteTo.UIPanels.PhoenixTime;
import ObteTo.UIPanels.PhoenixTimePicker;

import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

import unitstandin.UnitStandIn;
import unitstandin.UnitState;

/**
 * Tools > Date and Time on a connected unit (its stand-in on a free port): the date, time, time
 * zone, daylight saving and NTP server set in the dialog become the unit's after File > Save,
 * and the dialog reads the unit's clock back, a PM and a noon time included.
 */
class ActionChangeDateTimeTest
{
    /**
     * Opens the dialog and waits until it shows the values it read.
     */
    private static ActionChangeDateTimePopUp open(MgmtSysMain main) throws Exception
    {
        Gui.click(Gui.menuItem(main, "MenuItem_ChangeDateTime"));
        ActionChangeDateTimePopUp dialog = Gui.window(ActionChangeDateTimePopUp.class);
        // Waiting for a showing time picker and then settling keeps callers from reading or
        // setting the pickers before the dialog has filled them.
        Gui.find(dialog, PhoenixTimePicker.class, p -> p.isShowing());
        Gui.settle();
        return dialog;
    }

    /**
     * Sets the date and time in the dialog's pickers.
     */
    private static void setDateAndTime(ActionChangeDateTimePopUp dialog, PhoenixDate date, PhoenixTime time) throws Exception
    {
        PhoenixDatePicker datePicker = Gui.find(dialog, PhoenixDatePicker.class, p -> true);
        PhoenixTimePicker timePicker = Gui.find(dialog, PhoenixTimePicker.class, p -> true);
        // The lambda returns null only because Gui.onEdt is used with value-returning code
        // elsewhere, such as getTime.
        Gui.onEdt(() -> {
            datePicker.setDateSelected(date);
            timePicker.setTime(time);
            return null;
        });
    }

    /**
     * @return the hour and minute the dialog, opened again, reads from the unit
     */
    private static String readBack(MgmtSysMain main) throws Exception
    {
        ActionChangeDateTimePopUp dialog = open(main);
        PhoenixTimePicker timePicker = Gui.find(dialog, PhoenixTimePicker.class, p -> true);
        PhoenixTime time = Gui.onEdt(() -> timePicker.getTime());
        Gui.click(Gui.button(dialog, Gui.text("Button_Cancel")));
        Gui.settle();
        // Hour and minute are joined without padding, so 12:05 reads back as 12:5, as the noon
        // check expects.
        return time.getHour() + ":" + time.getMinute();
    }

    @Test
    void theDateAndTimeSetInTheDialogBecomeTheUnitsAfterSaving() throws Exception
    {
        File config = Gui.copyOfDefaultConfig();
        // 503012 is the packed form of 5.03.012, the same value as REQUIRED_VERSION in
        // TalkSwitchVersionControl.
        UnitState state = new UnitState(config, null, 503012);
        UnitStandIn unit = new UnitStandIn(state, 0, 1);
        unit.start();
        MgmtSysMain main = Gui.start();
        Gui.connect(main, unit.getPort());
        Gui.navigation(main);
        // Read once the navigation is shown; the id is needed for both saves and for removeSystem
        // at the end.
        Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();

        ActionChangeDateTimePopUp dialog = open(main);
        setDateAndTime(dialog, new PhoenixDate(15, 6, 2029), new PhoenixTime(15, 30, 0));
        // The sixth zone of the library; the saved timeZone line is compared with its getIndex,
        // which need not be 5.
        TimeZoneLibrary zone = TimeZoneLibrary.getTimeZones()[5];
        JComboBox<?> zones = Gui.find(dialog, JComboBox.class, c -> true);
        // The NTP field is found by the server name it shows on opening, so this lookup depends on
        // the default configuration's value.
        JTextField ntp = Gui.find(dialog, JTextField.class, f -> "clock.sjc.he.net".equals(f.getText()));
        Gui.onEdt(() -> {
            zones.setSelectedItem(zone);
            ntp.setText("pool.ntp.org");
            return null;
        });
        // One click on the daylight-saving check box; the file must then hold autoAdjust=0, so the
        // box has to start ticked for the checks to pass.
        Gui.click(Gui.button(dialog, Gui.text("AUTOMATICALLY_CHANGE_DAYLIGHT_SAVINGS")));
        Gui.click(Gui.button(dialog, Gui.text("Button_OK")));
        Gui.settle();
        Gui.save(main, systemId);

        // 15:30 is held on the unit in 12-hour form as 3:30 PM, with 2029 as 29. Seconds are
        // matched loosely since the clock keeps running, and the message shows the actual clock on
        // failure.
        assertTrue(state.formatClock().matches("DAY15_MONTH06_YEAR29_TIME3:30:\\d\\dPM"), state.formatClock());
        assertEquals("15:30", readBack(main));
        List<String> lines = Files.readAllLines(config.toPath());
        assertTrue(lines.contains("/db/System/time/timeZone=" + zone.getIndex()));
        assertTrue(lines.contains("/db/System/time/autoAdjust=0"));
        assertTrue(lines.contains("/db/System/time/ntpServer=pool.ntp.org"));

        // noon
        dialog = open(main);
        setDateAndTime(dialog, new PhoenixDate(15, 6, 2029), new PhoenixTime(12, 5, 0));
        Gui.click(Gui.button(dialog, Gui.text("Button_OK")));
        Gui.settle();
        Gui.save(main, systemId);

        // Noon is the edge of 12-hour form: 12:05 is held as 0:05 PM, and the dialog must turn it
        // back into 12:05.
        assertTrue(state.formatClock().matches("DAY15_MONTH06_YEAR29_TIME0:05:\\d\\dPM"), state.formatClock());
        assertEquals("12:5", readBack(main));

        // Clean-up runs only when every assertion above passed, since nothing wraps it in a
        // finally.
        EvnoVel_2.getFwImplObj().removeSystem(systemId);
        unit.stop();
    }
}
