/*
 * Opens a copy of the default configuration and changes one value directly through the framework's
 * setData, not through the screens. It then either saves with Gui.save and reads the file back, or
 * disposes the main window and answers the unsaved-changes prompt with Cancel. The resource id
 * returned by Gui.open ties the change, the save and the database stats to the same opened file.
 */
package SytaLor.Actions.ActionSaveConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * Saving writes the changes to the configuration file; leaving with unsaved changes asks first.
 */
class ActionSaveConfigTest
{
    private static void changeFirstName(Integer resId, String name)
    {
        // A one-entry bunch whose name-value pairs select local extension 1, box 1, which is the
        // key /db/localExt[1]/box[1]/firstName in the saved file.
        GuiDataBunch set = new GuiDataBunch();
        set.addGuiDataEntry(new GuiDataEntry(resId, "localExtFirstName", name,
            List.of(new NameVal("localExtId", "1"), new NameVal("localExtBoxId", "1"))));
        EvnoVel_2.getFwImplObj().setData(set);
    }

    @Test
    void saveMenuWritesTheChangedValue() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        Integer resId = Gui.open(main, file);
        changeFirstName(resId, "Alice");

        Gui.save(main, resId);

        assertTrue(Files.readAllLines(file.toPath()).contains("/db/localExt[1]/box[1]/firstName=Alice"));
    }

    @Test
    void closingWithUnsavedChangesAsksAndCancelKeepsTheWindow() throws Exception
    {
        MgmtSysMain main = Gui.start();
        Integer resId = Gui.open(main, Gui.copyOfDefaultConfig());
        changeFirstName(resId, "Bob");

        // Dispose runs later on the event thread, so the modal prompt it raises does not block the
        // test thread that must answer it.
        Gui.later(main::dispose);
        JDialog prompt = Gui.dialog(Gui.text("CloseConfigEditor_Title"));
        Gui.click(Gui.button(prompt, Gui.text("Button_Cancel")));
        Gui.settle();

        assertTrue(Gui.onEdt(main::isShowing));
        // After Cancel, the opened file's database is still loaded, and the test expects its stats
        // to report one data item.
        assertEquals(1, EvnoVel_2.getFwImplObj().dbRetrieveDatabaseStats(resId).getDataItemsCount());
    }
}
