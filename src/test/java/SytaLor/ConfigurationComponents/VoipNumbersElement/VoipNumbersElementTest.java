/*
 * Exercises the VoIP numbers screen through Swing against a temporary copy of the default
 * configuration, whose number table has six rows. The first test selects row 2 and enables that
 * number. It then enters its digits through the field's focus listeners, sets the day mode's
 * action and rings, and saves with Gui.save. It checks that the edited number's lines changed
 * while neighbouring numbers kept action NOTHING. The second test seeds a file whose ring timing
 * triggers a warning, selects row 3 and then row 0, and closes the warning once. It then checks
 * that no dialog remains and that the selected row's second column matches the digits shown.
 */
package SytaLor.ConfigurationComponents.VoipNumbersElement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import SytaLor.ConfigurationComponents.CommonPanels.LineCallHandlingPanel;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The VoIP numbers screen: a number picked in the list is enabled, given its digits and its day
 * call handling, and only that number changes in the saved file; after a move that the call
 * handling warns of once, the list shows the number that the panels show.
 */
class VoipNumbersElementTest
{
    @Test
    void pickedNumberIsEnabledWithItsDigitsAndCallHandlingInTheSavedFile() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        // The returned id is kept because Gui.save polls that system's count of unsaved items
        // until it reaches zero.
        Integer resId = Gui.open(main, file);
        Gui.pick(main, "ResourceSandboxElementExtPt_VoipNumbers", null);

        // The list holds three numbers per unit; its third row is number 2 of unit 1.
        VoipListPanel list = Gui.find(main.getContentPane(), VoipListPanel.class, p -> p.isShowing());
        // Waiting for six rows with row 0 selected ensures the list is loaded before the selection
        // moves.
        JTable numbers = Gui.find(list, JTable.class, t -> t.getRowCount() == 6 && t.getSelectedRow() == 0);
        Gui.onEdt(() -> {
            numbers.setRowSelectionInterval(2, 2);
            return null;
        });
        // Finding the table again with row 2 selected confirms that the new selection took effect
        // before the number panel is read.
        Gui.find(list, JTable.class, t -> t.getSelectedRow() == 2);
        Gui.settle();

        VoipMainPanel numberPanel = Gui.find(main.getContentPane(), VoipMainPanel.class, p -> p.isShowing());
        // The activation box is clicked without waiting; find then polls for the first enabled
        // text field in the panel, which relies on activation enabling the digits field.
        Gui.click(Gui.find(numberPanel, JCheckBox.class, c -> Gui.text("VoIP_ActivateNumber").equals(c.getText())));
        JTextField digits = Gui.find(numberPanel, JTextField.class, f -> f.isEnabled());
        // Focus gained, setText and focus lost run in one event-thread task, so the field's
        // controller writes the digits as it would after typing.
        Gui.onEdt(() -> {
            for(FocusListener listener : digits.getFocusListeners())
            {
                listener.focusGained(new FocusEvent(digits, FocusEvent.FOCUS_GAINED));
            }
            digits.setText("613-555-0101");
            for(FocusListener listener : digits.getFocusListeners())
            {
                listener.focusLost(new FocusEvent(digits, FocusEvent.FOCUS_LOST));
            }
            return null;
        });

        // The day handling panel is the one with mode id "1", which matches the mode[1] paths
        // checked in the saved file.
        LineCallHandlingPanel day = Gui.find(main.getContentPane(), LineCallHandlingPanel.class, p -> "1".equals(p.getModeId()));
        // The two combos are told apart by their items: the action list has VM at index 2, while
        // the rings list starts with rings_immediately.
        JComboBox action = Gui.find(day, JComboBox.class, c -> c.isEnabled() && Gui.text("VM").equals(c.getItemAt(2)));
        JComboBox rings = Gui.find(day, JComboBox.class, c -> Gui.text("rings_immediately").equals(c.getItemAt(0)));
        Gui.onEdt(() -> {
            action.setSelectedItem(Gui.text("VM"));
            rings.setSelectedItem(Gui.text("rings_5"));
            return null;
        });
        Gui.settle();
        // Gui.save returns once no unsaved items remain and no ActionSaveConfig thread is alive,
        // so the file can be read straight away.
        Gui.save(main, resId);
        List<String> saved = Files.readAllLines(file.toPath());
        assertTrue(saved.contains("/db/VoIP/number[2]/box[1]/enabled=1"));
        assertTrue(saved.contains("/db/VoIP/number[2]/box[1]/digits=613-555-0101"));
        assertTrue(saved.contains("/db/VoIP/number[2]/box[1]/callHandling/mode[1]/action=LVM_BOX1_POS1"));
        assertTrue(saved.contains("/db/VoIP/number[2]/box[1]/callHandling/mode[1]/rings=rings_5"));
        // Number 1 of unit 1 and number 2 of unit 2 still have action NOTHING, showing that only
        // the picked number changed.
        assertTrue(saved.contains("/db/VoIP/number[1]/box[1]/callHandling/mode[1]/action=NOTHING"));
        assertTrue(saved.contains("/db/VoIP/number[2]/box[2]/callHandling/mode[1]/action=NOTHING"));
    }

    @Test
    void afterTheRingWarningTheListHighlightsTheNumberShown() throws Exception
    {
        // number 2 of unit 2 (row 4) goes on after 4 rings, but extension 111 starts ringing at ring 6
        File file = Gui.copyOfDefaultConfig(Map.of(
            "/db/VoIP/number[1]/box[1]/digits", "2125550111",
            "/db/VoIP/number[2]/box[2]/digits", "2125550104",
            "/db/VoIP/number[2]/box[2]/enabled", "1",
            "/db/VoIP/number[2]/box[2]/callHandling/mode[1]/action", "AA_POS1",
            "/db/VoIP/number[2]/box[2]/callHandling/mode[1]/extRing", "LEXT_BOX1_POS1_RINGS6"));
        MgmtSysMain main = Gui.start();
        Gui.open(main, file);
        Gui.pick(main, "ResourceSandboxElementExtPt_VoipNumbers", null);
        VoipListPanel list = Gui.find(main.getContentPane(), VoipListPanel.class, p -> p.isShowing());
        // The table and the number panel are captured before the selection moves, so the later
        // checks compare these same components.
        JTable numbers = Gui.find(list, JTable.class, t -> t.getRowCount() == 6 && t.getSelectedRow() == 0);
        VoipMainPanel numberPanel = Gui.find(main.getContentPane(), VoipMainPanel.class, p -> p.isShowing());
        JTextField digits = Gui.find(numberPanel, JTextField.class, f -> true);
        Gui.onEdt(() -> {
            numbers.setRowSelectionInterval(3, 3);
            return null;
        });
        // Waiting until that same digits field shows the seeded 2125550104 confirms that row 3's
        // number is displayed before the selection moves away.
        Gui.find(numberPanel, JTextField.class, f -> f == digits && "2125550104".equals(f.getText()));

        // Moving to row 0 brings up the WARNING dialog, which is closed once with Button_Close
        // before settling.
        Gui.onEdt(() -> {
            numbers.setRowSelectionInterval(0, 0);
            return null;
        });
        JDialog warning = Gui.dialog(Gui.text("WARNING"));
        Gui.click(Gui.button(warning, Gui.text("Button_Close")));
        Gui.settle();

        // No JDialog may still be showing after that single close; a second warning would fail
        // with the message "warned twice".
        assertFalse(Gui.onEdt(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing())), "warned twice");
        // Column 1 of the selected row must equal the text in the digits field, so the highlighted
        // row is the number the panels display.
        assertEquals(Gui.onEdt(digits::getText), Gui.onEdt(() -> numbers.getValueAt(numbers.getSelectedRow(), 1)));
    }
}
