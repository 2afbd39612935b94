/*
 * Opens a copy of the default configuration, changes line timings in three troubleshooting
 * dialogs, saves and checks the saved lines. choose opens a dialog from its menu item and, given a
 * label key, sets the combo box placed right after that label; ok confirms a dialog with its OK
 * button. The remote-extension dialog instead takes the country defaults from Button_UserDefaults.
 */
package SytaLor.Actions;

import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * Troubleshooting > Auto Attendants, Remote Extensions and Regular Analog Extensions on an open
 * configuration file: each dialog writes the line timings chosen in it, or the country's
 * defaults.
 */
class TroubleshootingSettingsPopUpTest
{
    /**
     * Opens the dialog of the menu item and chooses the text in the box after the label.
     */
    private static JDialog choose(MgmtSysMain main, String itemKey, String titleKey, String labelKey, String text) throws Exception
    {
        Gui.click(Gui.menuItem(main, itemKey));
        JDialog dialog = Gui.dialog(Gui.text(titleKey));
        // With a null labelKey only the dialog is opened, as for the remote-extension dialog,
        // whose values come from a button instead.
        if(labelKey != null)
        {
            JLabel label = Gui.find(dialog, JLabel.class, l -> Gui.text(labelKey).equals(l.getText()));
            Gui.onEdt(() -> {
                Container parent = label.getParent();
                // Scans the label's parent for the child that directly follows the label and casts
                // it to JComboBox. The bound i + 1 < count keeps getComponent in range, and a
                // label that is the last child changes nothing.
                for(int i = 0; i + 1 < parent.getComponentCount(); i++)
                {
                    Component next = parent.getComponent(i + 1);
                    if(parent.getComponent(i) == label)
                    {
                        ((JComboBox)next).setSelectedItem(text);
                    }
                }
                return null;
            });
        }
        return dialog;
    }

    private static void ok(JDialog dialog) throws Exception
    {
        Gui.click(Gui.button(dialog, Gui.text("Button_OK")));
        Gui.settle();
    }

    @Test
    void eachDialogWritesItsTimings() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        Integer resId = Gui.open(main, file);

        // 60 ms as the DTMF minimum on-time is saved as MSEC_60, and 600 ms as the flash maximum
        // as INDEX3. minOffTime and the flash minimum are expected at MSEC_40 and INDEX0 without
        // being touched.
        ok(choose(main, "MenuItem_TroubleshootingAutoAttendants", "TRBL_AA_DialogTitle", "TRBL_AA_DtmfOn", "60 ms"));
        ok(choose(main, "MenuItem_TroubleshootingRegularAnalogExt", "TRBL_AEXT_DialogTitle", "TRBL_AEXT_FlashMax", "600 ms"));
        JDialog remote = choose(main, "MenuItem_TroubleshootingRemoteExt", "TRBL_REXT_DialogTitle", null, null);
        Gui.click(Gui.button(remote, Gui.text("Button_UserDefaults")));
        Gui.settle();
        ok(remote);
        Gui.save(main, resId);

        List<String> saved = Files.readAllLines(file.toPath());
        assertTrue(saved.contains("/db/System/dtmfDetection/minOnTime=MSEC_60"));
        assertTrue(saved.contains("/db/System/dtmfDetection/minOffTime=MSEC_40"));
        assertTrue(saved.contains("/db/System/flash/acceptedMaxLength=INDEX3"));
        assertTrue(saved.contains("/db/System/flash/acceptedMinLength=INDEX0"));
        // the defaults of country 1: 400 ms and 600 ms
        assertTrue(saved.contains("/db/System/cpcDetectionTime=INDEX3"));
        assertTrue(saved.contains("/db/System/flash/transmittedLength=INDEX3"));
    }
}
