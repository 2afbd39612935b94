/*
 * Opens a copy of the default configuration on the automatic call-back screen, whose list table
 * has four rows, and edits entries on the CallBackMainPanel. The first test fills one entry, adds
 * a hunt group in its access dialog, saves and checks the file. The second makes the first entry
 * invalid step by step and, through leaveRefused, checks that each problem keeps the selection on
 * row 0 with its own message, until a valid password lets it move.
 */
package SytaLor.ConfigurationComponents.CallBackElement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import SytaLor.ConfigurationComponents.CommonPanels.CallBackMainPanel;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The automatic call-back screen: an entry chosen in the list is set up and saved; leaving an
 * active entry whose settings do not hold is refused with its message.
 */
class CallBackElementTest
{
    private static JTable entries(MgmtSysMain main) throws Exception
    {
        // Matches only a table inside a CallBackListPanel that has exactly four rows.
        return Gui.find(main.getContentPane(), JTable.class,
            t -> SwingUtilities.getAncestorOfClass(CallBackListPanel.class, t) != null && t.getRowCount() == 4);
    }

    private static CallBackMainPanel screen(MgmtSysMain main) throws Exception
    {
        return Gui.find(main.getContentPane(), CallBackMainPanel.class, p -> p.isShowing());
    }

    private static void tick(AbstractButton box) throws Exception
    {
        Gui.onEdt(() -> {
            // doClick on the event thread toggles the check box and fires its listeners, as a user
            // click does.
            box.doClick();
            return null;
        });
    }

    @Test
    void anEntryGetsItsNumberAndHuntGroupsAndIsSaved() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        Integer resId = Gui.open(main, file);
        Gui.pick(main, "ResourceSandboxElementExtPt_CallBack", null);
        JTable entries = entries(main);
        Gui.onEdt(() -> {
            entries.setRowSelectionInterval(1, 1); // unit 2, entry 1
            return null;
        });
        Gui.settle();
        CallBackMainPanel screen = screen(main);

        tick(Gui.button(screen, Gui.text("ACB_Activate")));
        Gui.type(Gui.field(screen, Gui.text("CB_Number")), "5551234");
        Gui.click(Gui.button(screen, Gui.text("Button_Edit")));
        JDialog access = Gui.dialog(Gui.text("HuntGroupAccess_CallBackDialog_title"));
        // HG_9 is already on for this entry, so ticking HG_81 alone saves HG_9,HG_81.
        tick(Gui.button(access, Gui.text("HG_81")));
        Gui.click(Gui.button(access, Gui.text("Button_OK")));
        Gui.settle();
        Gui.save(main, resId);

        assertTrue(Files.readAllLines(file.toPath()).containsAll(List.of(
            "/db/callback/auto[1]/box[2]/active=1",
            "/db/callback/auto[1]/box[2]/number=5551234",
            "/db/callback/auto[1]/box[2]/huntGroupAccess=HG_9,HG_81")));
    }

    private static void leaveRefused(JTable entries, String messageKey) throws Exception
    {
        // Queued with Gui.later because the refused move opens a modal error dialog; after that
        // dialog closes, row 0 must still be selected.
        Gui.later(() -> entries.setRowSelectionInterval(1, 1));
        JDialog error = Gui.dialog(Gui.text("ERROR"));
        Gui.find(error, JLabel.class, l -> Gui.text(messageKey).equals(l.getText()));
        Gui.click(Gui.button(error, Gui.text("Button_Close")));
        Gui.settle();
        assertEquals(0, (int)Gui.onEdt(entries::getSelectedRow));
    }

    @Test
    void leavingAnActiveEntryIsRefusedUntilItsSettingsHold() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        // unit 1, entry 2 is active with the password 1234
        Files.writeString(file.toPath(), Files.readString(file.toPath())
            .replace("/db/callback/auto[2]/box[1]/active=0", "/db/callback/auto[2]/box[1]/active=1")
            .replace("/db/callback/auto[2]/box[1]/number=\n", "/db/callback/auto[2]/box[1]/number=555\n")
            .replace("/db/callback/auto[2]/box[1]/usePassword=0", "/db/callback/auto[2]/box[1]/usePassword=1")
            .replace("/db/callback/auto[2]/box[1]/password=\n", "/db/callback/auto[2]/box[1]/password=1234\n"));
        // Row 0, unit 1 entry 1, is the entry edited below; the 1234 password of entry 2 is what
        // the duplicate check meets.
        Gui.open(main, file);
        Gui.pick(main, "ResourceSandboxElementExtPt_CallBack", null);
        JTable entries = entries(main);
        CallBackMainPanel screen = screen(main);

        // Traced refusals on row 0: active with no number; then a number, but the dialing-prefix
        // box ticked with an empty prefix; then prefix 9 with the two-digit password 12; then
        // password 1234, equal to entry 2's. Each time, leaving the entry is refused with its own
        // message.
        tick(Gui.button(screen, Gui.text("ACB_Activate")));
        leaveRefused(entries, "ErrorDialog_Invalid_Callback_number");

        Gui.type(Gui.field(screen, Gui.text("CB_Number")), "5551234");
        tick(Gui.button(screen, Gui.text("CB_CheckBox_DialingPrefix_label")));
        leaveRefused(entries, "ErrorDialog_Invalid_DialingPrefix_number");

        Gui.type(Gui.field(screen, Gui.text("CB_CheckBox_DialingPrefix_label")), "9");
        tick(Gui.button(screen, Gui.text("CB_CheckBox_Password_label")));
        Gui.type(Gui.field(screen, Gui.text("CB_CheckBox_Password_label")), "12");
        leaveRefused(entries, "ErrorDialog_Invalid_Password");

        Gui.type(Gui.field(screen, Gui.text("CB_CheckBox_Password_label")), "1234");
        leaveRefused(entries, "ErrorDialog_Duplicate_Password");

        Gui.type(Gui.field(screen, Gui.text("CB_CheckBox_Password_label")), "5678");
        // With password 5678 nothing is refused, so the queued move takes effect and row 1 becomes
        // selected.
        Gui.later(() -> entries.setRowSelectionInterval(1, 1));
        Gui.settle();
        assertEquals(1, (int)Gui.onEdt(entries::getSelectedRow));
    }
}
