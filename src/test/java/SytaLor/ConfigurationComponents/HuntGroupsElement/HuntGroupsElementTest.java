/*
 * Drives the hunt group screen of a started application through testsupport.Gui against a fresh
 * copy of the default configuration, then checks lines of the saved file. Each test opens the
 * screen with openScreen and changes widgets on the Swing event thread through Gui.onEdt. Each
 * test ends with saveAndFind, which polls the file rather than reading it once. tickLines opens
 * the lines dialog from the panel and confirms it with OK, so the order of lines in a group's
 * saved type value follows the order of ticking and any Move Up in between.
 */
package SytaLor.ConfigurationComponents.HuntGroupsElement;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The hunt groups screen: a group chosen in the list is renamed, given phone lines in the lines
 * dialog and reordered, and saved; turning a group off asks first.
 */
class HuntGroupsElementTest
{
    private static HuntGroupMainPanel openScreen(MgmtSysMain main, File file) throws Exception
    {
        Gui.open(main, file);
        Gui.pick(main, "ResourceSandboxElementExtPt_HuntGroups", null);
        // Looks for the group table with nine rows and row 0 selected before the panel is looked
        // up; the table found here is not used.
        Gui.find(main.getContentPane(), JTable.class, t -> t.getRowCount() == 9 && t.getSelectedRow() == 0);
        return Gui.find(main.getContentPane(), HuntGroupMainPanel.class, p -> p.isShowing());
    }

    /**
     * Ticks the lines (texts of their keys) in the lines dialog and presses OK.
     */
    private static void tickLines(HuntGroupMainPanel panel, String... lineKeys) throws Exception
    {
        Gui.click(Gui.button(panel, Gui.text("Button_AddRemoveLines")));
        JDialog dialog = Gui.dialog(Gui.text("SetLineHuntGroupTitle"));
        for(String key : lineKeys)
        {
            // A check box matches when its text ends with the key's text, so a label carrying a
            // prefix before the line's name still matches.
            JCheckBox line = Gui.find(dialog, JCheckBox.class, c -> c.getText().endsWith(Gui.text(key)));
            Gui.onEdt(() -> { line.setSelected(true); return null; });
        }
        Gui.click(Gui.button(dialog, Gui.text("Button_OK")));
        Gui.settle();
    }

    /**
     * Saves with File > Save and waits for the lines in the file (the change count drops before
     * the file is written).
     */
    private static boolean saveAndFind(MgmtSysMain main, File file, String... lines) throws Exception
    {
        Gui.click(Gui.menuItem(main, "MenuItem_SaveToFile"));
        // Polls every 100 ms until every given line is in the file or Gui.TIMEOUT_MS has passed.
        // The file is read once more afterwards, so a timeout gives false instead of an exception.
        long end = System.currentTimeMillis() + Gui.TIMEOUT_MS;
        while(!Files.readAllLines(file.toPath()).containsAll(List.of(lines)) && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
        return Files.readAllLines(file.toPath()).containsAll(List.of(lines));
    }

    @Test
    void selectRenameChangeAndReorderLinesThenSave() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        HuntGroupMainPanel panel = openScreen(main, file);

        JTable groups = Gui.find(main.getContentPane(), JTable.class, t -> t.getRowCount() == 9);
        // Row 1 is the second group, whose values are saved under huntGroup[1]; openScreen leaves
        // row 0 selected, which is huntGroup[0].
        Gui.onEdt(() -> { groups.setRowSelectionInterval(1, 1); return null; });
        Gui.settle();
        JTextField name = Gui.find(panel, JTextField.class, f -> true);
        // Calls the field's focus listeners by hand around setText, as a user's focus in, typing
        // and focus out would, so whatever the panel does on losing focus runs without real
        // keyboard focus.
        Gui.onEdt(() -> {
            for(FocusListener listener : name.getFocusListeners())
            {
                listener.focusGained(new FocusEvent(name, FocusEvent.FOCUS_GAINED));
            }
            name.setText("Sales");
            for(FocusListener listener : name.getFocusListeners())
            {
                listener.focusLost(new FocusEvent(name, FocusEvent.FOCUS_LOST));
            }
            return null;
        });
        JComboBox<?> type = Gui.find(panel, JComboBox.class, c -> true);
        // The phone-line type is chosen before the lines dialog is opened, and its lines are what
        // the saved type value lists.
        Gui.onEdt(() -> { type.setSelectedItem(Gui.text("HG_TYPE_PHONELINE")); return null; });
        tickLines(panel, "CO_BOX1_POS3", "CO_BOX2_POS1");
        // After two lines are ticked the list is found by its size of two. Index 1 is
        // CO_BOX2_POS1, which Move Up puts first.
        JList<?> lines = Gui.find(panel, JList.class, l -> l.getModel().getSize() == 2);
        Gui.onEdt(() -> { lines.setSelectedIndex(1); return null; });
        Gui.click(Gui.button(panel, Gui.text("Button_Move_Up")));
        Gui.settle();
        // a line added later comes after the lines kept, which keep the order set with Move Up
        tickLines(panel, "CO_BOX1_POS1");

        // Trace of the type value: ticking gives CO_BOX1_POS3, CO_BOX2_POS1. Move Up on index 1
        // gives CO_BOX2_POS1, CO_BOX1_POS3. The later tick appends CO_BOX1_POS1.
        assertTrue(saveAndFind(main, file, "/db/huntGroup[1]/label=Sales",
            "/db/huntGroup[1]/type=CO_BOX2_POS1,CO_BOX1_POS3,CO_BOX1_POS1"));
    }

    @Test
    void turningAGroupOffAsksFirst() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        HuntGroupMainPanel panel = openScreen(main, file);
        // The group's on/off control is drawn by a ComponentTitledBorder, so the click is a
        // synthetic MOUSE_CLICKED at point (10, 6) sent to the component that carries that border.
        JComponent content = Gui.find(panel, JComponent.class, c -> c.getBorder() instanceof ComponentTitledBorder);
        Runnable clickTitle = () -> content.dispatchEvent(
            new MouseEvent(content, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 6, 1, false));
        JTextField name = Gui.find(panel, JTextField.class, f -> true);

        // The click is posted with Gui.later because it opens a confirmation dialog that the test
        // must find and answer. Cancel must leave the name field enabled, and OK must disable it
        // and save active=0 for the first group.
        Gui.later(clickTitle);
        Gui.click(Gui.button(Gui.dialog(Gui.text("DISABLE_HUNT_GROUP_TITLE")), Gui.text("Button_Cancel")));
        Gui.settle();
        assertTrue(Gui.onEdt(name::isEnabled));

        Gui.later(clickTitle);
        Gui.click(Gui.button(Gui.dialog(Gui.text("DISABLE_HUNT_GROUP_TITLE")), Gui.text("Button_OK")));
        Gui.settle();
        assertFalse(Gui.onEdt(name::isEnabled));
        assertTrue(saveAndFind(main, file, "/db/huntGroup[0]/active=0"));
    }
}
