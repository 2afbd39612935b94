/*
 * Covers two ways of opening a file. A full copy of the default configuration must show the main
 * editor, enable Save to File, record its path in user settings, and let the navigation open a
 * local-extension screen. A copy cut to its first 100 lines must offer conversion and, once
 * converted, be rewritten longer.
 */
package SytaLor.Actions.ActionOpenConfigFile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.BasicDataTypes.DataEntry;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionElementFullUI;
import SytaLor.MainElement.MainElementFullUI;

import java.io.File;
import java.nio.file.Files;


import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * Opening a configuration file shows its editor, whose navigation creates the screen of the item
 * picked.
 */
class ActionOpenConfigFileTest
{
    @Test
    void openShowsTheEditorAndItsScreens() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();

        Gui.open(main, file);

        Gui.find(main.getContentPane(), MainElementFullUI.class, ui -> ui.isShowing());
        javax.swing.JMenuItem save = Gui.menuItem(main, "MenuItem_SaveToFile");
        assertTrue(save.isEnabled());
        // The last opened path is kept under userSettings/lastFileOpenPath and must equal the path
        // just opened.
        DataEntry lastPath = new DataEntry("userSettings/lastFileOpenPath");
        assertEquals(file.getPath(), EvnoVel_2.getFwImplObj().getUserSettings(lastPath).findMatchingDataEntry(lastPath).getValue());

        Gui.pick(main, "ResourceSandboxElementExtPt_Local", "112");
        Gui.find(main.getContentPane(), LocalExtensionElementFullUI.class, ui -> ui.isShowing());
    }

    @Test
    void aFileMissingDataIsOfferedConversion() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        // Keeping only the first 100 lines leaves data out, which is what brings up the conversion
        // dialog.
        Files.write(file.toPath(), Files.readAllLines(file.toPath()).subList(0, 100));

        // Started through Gui.later so the test thread can go on to click Convert in the dialog
        // the open brings up.
        Gui.later(() -> new ActionOpenConfigFile((javax.swing.JButton)null).actionPerformed(file.getPath()));
        Gui.click(Gui.button(Gui.dialog(Gui.text("ConvertFile_Title")), Gui.text("Button_Convert")));

        Gui.find(main.getContentPane(), MainElementFullUI.class, ui -> ui.isShowing());
        // More than 100 lines afterwards shows the conversion wrote the missing data back.
        assertFalse(Files.readAllLines(file.toPath()).size() <= 100);
    }
}
