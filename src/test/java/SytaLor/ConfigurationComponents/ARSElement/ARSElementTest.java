/*
 * Opens a copy of the default configuration on the automatic route selection screen, turns route
 * selection on and drives its entry table. openAndTurnOn gives both tests the screen with route
 * selection on, and type feeds a text field through its focus listeners. The first test edits
 * entry 2 and waits for the saved file to hold the new lines. The second sorts the table in
 * reverse, asks for a second carrier code on entry 1 and checks that moving to another row is
 * refused.
 */
package SytaLor.ConfigurationComponents.ARSElement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The automatic route selection screen: turned on, an entry's digits and action are edited and
 * saved; an entry that needs a second carrier code without one keeps the selection.
 */
class ARSElementTest
{
    /**
     * Opens the screen and turns route selection on with the check box in its border.
     */
    private static ARSConfigurationPanel openAndTurnOn(MgmtSysMain main, File file) throws Exception
    {
        Gui.open(main, file);
        Gui.pick(main, "ResourceSandboxElementExtPt_ARS", null);
        // The five-row table with a selected row marks the screen as loaded before the panel and
        // its bordered component are looked up.
        Gui.find(main.getContentPane(), JTable.class, t -> t.getRowCount() == 5 && t.getSelectedRow() >= 0);
        ARSConfigurationPanel panel = Gui.find(main.getContentPane(), ARSConfigurationPanel.class, p -> p.isShowing());
        JComponent content = Gui.find(panel, JComponent.class, c -> c.getBorder() instanceof ComponentTitledBorder);
        Gui.onEdt(() -> {
            // One click with no modifiers at point 10,6 of the component with the
            // ComponentTitledBorder, delivered straight to it with dispatchEvent on the event
            // thread.
            content.dispatchEvent(new MouseEvent(content, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 6, 1, false));
            return null;
        });
        Gui.settle();
        return panel;
    }

    /**
     * Types into the field as a user does: it gains the focus, gets the text and loses the focus.
     */
    private static void type(JTextField field, String text) throws Exception
    {
        // Calls each focus listener of the field by hand around setText, so listeners that act on
        // focus loss run as after real typing, without the window holding the keyboard focus.
        Gui.onEdt(() -> {
            for(FocusListener listener : field.getFocusListeners())
            {
                listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
            }
            field.setText(text);
            for(FocusListener listener : field.getFocusListeners())
            {
                listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            }
            return null;
        });
        Gui.settle();
    }

    @Test
    void turnOnAndEditAnEntrysDigitsAndAction() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        ARSConfigurationPanel panel = openAndTurnOn(main, file);
        JTable entries = Gui.find(panel, JTable.class, t -> true);
        Gui.onEdt(() -> { entries.setRowSelectionInterval(1, 1); return null; });
        Gui.settle();

        // Row 1 is entry 2; its digits field is the text field for which the panel itself is a
        // focus listener.
        type(Gui.find(panel, JTextField.class, f -> Arrays.asList(f.getFocusListeners()).contains(panel)), "1416");
        JComboBox<?> action = Gui.find(panel, JComboBox.class, c -> true);
        Gui.onEdt(() -> { action.setSelectedItem(Gui.text("HG_81")); return null; });

        Gui.click(Gui.menuItem(main, "MenuItem_SaveToFile"));
        List<String> expected = List.of("/db/ars/systemEnabled=1", "/db/ars/entry[2]/action=ACTION_HG_81_DIGITS1416");
        // The file is read again every 100 ms until both lines are present or Gui.TIMEOUT_MS has
        // passed; the assert below then fails on a timeout.
        long end = System.currentTimeMillis() + Gui.TIMEOUT_MS;
        while(!Files.readAllLines(file.toPath()).containsAll(expected) && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
        assertTrue(Files.readAllLines(file.toPath()).containsAll(expected));
    }

    @Test
    void aNeededSecondCarrierCodeLeftEmptyIsRefusedInTheSortedTable() throws Exception
    {
        MgmtSysMain main = Gui.start();
        ARSConfigurationPanel panel = openAndTurnOn(main, Gui.copyOfDefaultConfig());
        JTable entries = Gui.find(panel, JTable.class, t -> true);
        // sorted by id, descending: entry 1 (selected) is the last row, entry 5 the first
        Gui.onEdt(() -> {
            // On a column not yet sorted, the first toggle sorts ascending and the second turns it
            // descending, so the selected entry 1 moves to the last row.
            entries.getRowSorter().toggleSortOrder(0);
            entries.getRowSorter().toggleSortOrder(0);
            return null;
        });
        Gui.click(Gui.button(panel, Gui.text("ARS_CarrierCode2")));
        Gui.settle();

        // Selecting row 0, which holds entry 5, goes through Gui.later instead of Gui.onEdt, since
        // it raises a modal error dialog that the test must find and close first.
        Gui.later(() -> entries.setRowSelectionInterval(0, 0));
        JDialog error = Gui.dialog(Gui.text("ERROR"));
        Gui.find(error, JLabel.class, l -> Gui.text("ErrorDialog_ARS_CarrierCode2").equals(l.getText()));
        Gui.click(Gui.button(error, Gui.text("Button_Close")));
        Gui.settle();
        // Entry 1 is still selected, read through the view row, so the move was refused.
        assertEquals("1", Gui.onEdt(() -> entries.getValueAt(entries.getSelectedRow(), 0)));
    }
}
