/*
 * Opens a copy of the default configuration, ticks the unticked Holiday box in the Change Mode
 * dialog, and confirms and saves. It then checks that the file marks mode info[3] and info[1]
 * active.
 */
package SytaLor.Actions;

import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * Tools > Change Mode on an open configuration file.
 */
class ActionChangeModeTest
{
    @Test
    void theTickedModesAreSaved() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        Integer resId = Gui.open(main, file);

        Gui.click(Gui.menuItem(main, "MenuItem_ChangeMode"));
        JDialog modes = Gui.dialog(Gui.text("CHANGE_MODE_TITLE"));
        // Finding the box first unticked and then ticked proves the click changed it before OK is
        // pressed.
        Gui.click(Gui.find(modes, JCheckBox.class, b -> "Holiday".equals(b.getText()) && !b.isSelected()));
        Gui.find(modes, JCheckBox.class, b -> "Holiday".equals(b.getText()) && b.isSelected());
        Gui.click(Gui.button(modes, Gui.text("Button_OK")));
        Gui.settle();
        Gui.save(main, resId);

        List<String> lines = Files.readAllLines(file.toPath());
        assertTrue(lines.contains("/db/mode/info[3]/active=1"));
        assertTrue(lines.contains("/db/mode/info[1]/active=1"));
    }
}
