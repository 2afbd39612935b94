/*
 * Works with the telephone-line audio dialog in two ways. On a copy of the default file, it finds
 * eight lines, checks that Calibrate is off, changes row 0's impedance and level, and reads the
 * saved lines. On a unit whose configuration marks two lines connected with set calibration
 * values, it runs the calibrate dialog and then reads the table. The table cells hold the
 * JComboBox components themselves, so getValueAt returns a box, and boxes are read and changed on
 * the event thread.
 */
package SytaLor.Actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

import unitstandin.UnitStandIn;
import unitstandin.UnitState;

/**
 * Troubleshooting > Telephone Line Audio on an open configuration file: every line is listed
 * with its impedance and transmit level, the chosen ones are saved, and Calibrate (which needs a
 * unit) is off; on a unit, the table shows what calibrating set.
 */
class ActionTroubleshootingTelephoneLinesAudioTest
{
    @Test
    void theChosenImpedanceAndLevelOfALineAreSaved() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        Integer resId = Gui.open(main, file);

        Gui.click(Gui.menuItem(main, "MenuItem_TroubleshootingTelephoneLinesAudio"));
        JDialog audio = Gui.dialog(Gui.text("TRBL_TLA_DialogTitle"));
        // Waits for all eight lines of the file to be listed.
        JTable lines = Gui.find(audio, JTable.class, t -> t.getRowCount() == 8);
        assertFalse(Gui.button(audio, Gui.text("TRBL_TLA_Button1")).isEnabled());
        Gui.onEdt(() -> {
            // row 0 is line 1 of unit 1; columns 3 and 4 hold the row's impedance and level boxes
            ((JComboBox)lines.getValueAt(0, 3)).setSelectedItem(Gui.text("IMPEDANCE_900_OHM"));
            ((JComboBox)lines.getValueAt(0, 4)).setSelectedItem(Gui.text("LOUDER"));
            return null;
        });
        Gui.click(Gui.button(audio, Gui.text("Button_OK")));
        Gui.settle();
        // OK only updates the open configuration; the values reach the file with this save.
        Gui.save(main, resId);

        List<String> saved = Files.readAllLines(file.toPath());
        assertTrue(saved.contains("/db/PSTN[1]/box[1]/calibrate/impedance=GROUP2_COEFF1"));
        assertTrue(saved.contains("/db/PSTN[1]/box[1]/calibrate/gain=LOUDER"));
        // Box 2 of the same line was not touched and keeps DEF, so only the chosen row's values
        // changed.
        assertTrue(saved.contains("/db/PSTN[1]/box[2]/calibrate/gain=DEF"));
    }

    @Test
    void afterCalibratingTheTableShowsTheLinesCalibratedLevel() throws Exception
    {
        // The map overrides these keys in the default copy; only PSTN[1] and PSTN[2] are marked
        // connected, and the table is expected to hold exactly two rows.
        UnitStandIn unit = new UnitStandIn(new UnitState(Gui.copyOfDefaultConfig(Map.of(
            "/db/PSTN[1]/box[1]/isConnected", "1",
            "/db/PSTN[1]/box[1]/calibrate/gain", "LOUDER",
            "/db/PSTN[2]/box[1]/isConnected", "1",
            "/db/PSTN[2]/box[1]/calibrate/gain", "QUIETER",
            "/db/PSTN[2]/box[1]/calibrate/impedance", "GROUP2_COEFF1")), null, 503012), 0, 1);
        unit.start();
        MgmtSysMain main = Gui.start();
        Gui.connect(main, unit.getPort());
        Gui.editorShown(main);

        Gui.click(Gui.menuItem(main, "MenuItem_TroubleshootingTelephoneLinesAudio"));
        JDialog audio = Gui.dialog(Gui.text("TRBL_TLA_DialogTitle"));
        JTable lines = Gui.find(audio, JTable.class, t -> t.getRowCount() == 2);
        // Calibrate is enabled here because a unit is connected.
        Gui.click(Gui.button(audio, Gui.text("TRBL_TLA_Button1")));
        JDialog calibrate = Gui.dialog(Gui.text("CalibrateLines_title"));
        Gui.click(Gui.button(calibrate, Gui.text("Button_Calibrate")));
        Gui.find(calibrate, JLabel.class, l -> Gui.text("CalibrateLines_Done").equals(l.getText()));
        Gui.click(Gui.button(calibrate, Gui.text("Button_Close")));
        Gui.settle();

        // Both levels now read DEF instead of the LOUDER and QUIETER set in the configuration, so
        // the table shows what calibrating wrote, not the starting values.
        assertEquals(List.of(Gui.text("IMPEDANCE_600_OHM"), Gui.text("DEF"), Gui.text("IMPEDANCE_900_OHM"), Gui.text("DEF")), Gui.onEdt(() -> List.of(
            ((JComboBox)lines.getValueAt(0, 3)).getSelectedItem(), ((JComboBox)lines.getValueAt(0, 4)).getSelectedItem(),
            ((JComboBox)lines.getValueAt(1, 3)).getSelectedItem(), ((JComboBox)lines.getValueAt(1, 4)).getSelectedItem())));
        unit.stop();
    }
}
