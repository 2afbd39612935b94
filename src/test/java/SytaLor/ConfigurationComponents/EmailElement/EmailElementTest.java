/*
 * Opens a copy of the default configuration on the e-mail notification screen, whose list has 250
 * entries. Each entry is edited in an EmailElementMainPanel beside an EmailSettingsPanel for the
 * mail server. The first test imports two lines from a CSV file written beside the copy, edits the
 * second entry and the server, saves and reads the file. The second types an invalid address and
 * checks that leaving the entry is refused.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The e-mail notification screen: addresses imported from a file, an entry and the mail server
 * edited, all saved; an invalid address is refused.
 */
class EmailElementTest
{
    private static JTable entries(MgmtSysMain main) throws Exception
    {
        // Matches only the table inside an EmailListPanel that has all 250 rows.
        return Gui.find(main.getContentPane(), JTable.class,
            t -> SwingUtilities.getAncestorOfClass(EmailListPanel.class, t) != null && t.getRowCount() == 250);
    }

    private static void select(JTable entries, int row) throws Exception
    {
        // Selects one row on the event thread, then calls Gui.settle before the entry panel is
        // read.
        Gui.onEdt(() -> {
            entries.setRowSelectionInterval(row, row);
            return null;
        });
        Gui.settle();
    }

    @Test
    void importedAndEditedEntriesAndTheServerAreSaved() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        File csv = new File(file.getParentFile(), "addresses.csv");
        // Each line is a name, then an address; the import puts them into entries 1 and 2 in file
        // order.
        Files.write(csv.toPath(), List.of("Carol,carol@example.com", "Dave,dave@example.org"));
        Integer resId = Gui.open(main, file);
        Gui.pick(main, "ResourceSandboxElementExtPt_Email", null);
        JTable entries = entries(main);

        Gui.click(Gui.button(main.getContentPane(), Gui.text("EMAIL_ImportButton")));
        JFileChooser chooser = Gui.find(Gui.dialog(Gui.text("EMAIL_ImportPanelTitle")), JFileChooser.class, c -> true);
        // setSelectedFile followed by approveSelection accepts the file as the chooser's approve
        // button would, with no path typed.
        Gui.onEdt(() -> {
            chooser.setSelectedFile(csv);
            chooser.approveSelection();
            return null;
        });
        Gui.settle();

        // Row 1 is entry 2, from the imported second line: its name is replaced, its address kept
        // and its attachment set to 1.
        select(entries, 1);
        EmailElementMainPanel entry = Gui.find(main.getContentPane(), EmailElementMainPanel.class, p -> true);
        Gui.type(Gui.field(entry, Gui.text("EMAIL_Name")), "David");
        AbstractButton attach = Gui.button(entry, Gui.text("EMAIL_YesAttach"));
        Gui.onEdt(() -> {
            attach.doClick();
            return null;
        });
        EmailSettingsPanel server = Gui.find(main.getContentPane(), EmailSettingsPanel.class, p -> true);
        Gui.type(Gui.field(server, Gui.text("EMAIL_SMTP")), "smtp.example.com");
        Gui.type(Gui.field(server, Gui.text("EMAIL_FromAddr")), "pbx@example.com");
        Gui.save(main, resId);

        // The import fills existing entries and adds none: the count stays 250 and entry 250 stays
        // empty.
        assertEquals(250, (int)Gui.onEdt(entries::getRowCount));
        assertTrue(Files.readAllLines(file.toPath()).containsAll(List.of(
            "/db/System/emailAddress[250]/label=", "/db/System/emailAddress[250]/email=", "/db/System/emailAddress[250]/attachment=0",
            "/db/System/emailAddress[1]/label=Carol",
            "/db/System/emailAddress[1]/email=carol@example.com",
            "/db/System/emailAddress[2]/label=David",
            "/db/System/emailAddress[2]/email=dave@example.org",
            "/db/System/emailAddress[2]/attachment=1",
            "/db/System/emailConfig/outSMTP=smtp.example.com",
            "/db/System/emailConfig/fromAddress=pbx@example.com")));
    }

    @Test
    void anInvalidAddressIsRefused() throws Exception
    {
        MgmtSysMain main = Gui.start();
        Gui.open(main, Gui.copyOfDefaultConfig());
        Gui.pick(main, "ResourceSandboxElementExtPt_Email", null);
        JTable entries = entries(main);
        select(entries, 0);
        EmailElementMainPanel entry = Gui.find(main.getContentPane(), EmailElementMainPanel.class, p -> true);

        // An address with no dot after its at-sign is typed, then a move to row 1 is queued; the
        // error must show ErrorDialog_Invalid_Email, and row 0 stays selected.
        Gui.type(Gui.field(entry, Gui.text("EMAIL_Email")), "bob@example");
        Gui.later(() -> entries.setRowSelectionInterval(1, 1));
        JDialog error = Gui.dialog(Gui.text("ERROR"));
        Gui.find(error, JLabel.class, l -> Gui.text("ErrorDialog_Invalid_Email").equals(l.getText()));
        Gui.click(Gui.button(error, Gui.text("Button_Close")));
        Gui.settle();

        assertEquals(0, (int)Gui.onEdt(entries::getSelectedRow));
    }
}
