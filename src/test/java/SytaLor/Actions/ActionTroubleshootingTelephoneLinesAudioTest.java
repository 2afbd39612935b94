package SytaLor.Actions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * Troubleshooting > Telephone Line Audio on an open configuration file: every line is listed
 * with its impedance and transmit level, the chosen ones are saved, and Calibrate (which needs a
 * unit) is off.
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
        Gui.save(main, resId);

        List<String> saved = Files.readAllLines(file.toPath());
        assertTrue(saved.contains("/db/PSTN[1]/box[1]/calibrate/impedance=GROUP2_COEFF1"));
        assertTrue(saved.contains("/db/PSTN[1]/box[1]/calibrate/gain=LOUDER"));
        assertTrue(saved.contains("/db/PSTN[1]/box[2]/calibrate/gain=DEF"));
    }
}
