/*
 * Exercises the VoIP options dialog on a copy of the default configuration opened as a file. One
 * test changes the interval and both ports, saves through Gui.save and checks the written lines.
 * The other probes how the port fields and the OK button react to out-of-range and empty input,
 * and what Use Defaults restores. The helpers open the dialog from its menu item, find a port
 * field by the text it shows at that moment, and change text on the event thread.
 */
package SytaLor.Actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * Tools > VoIP Options on an open configuration file: the re-registration interval and the trunk
 * ports are saved; OK needs both ports, each from 1 to 65535; Use Defaults brings back the
 * default values.
 */
class ActionOptionsVoIPTest
{
    private static JDialog openOptions(MgmtSysMain main) throws Exception
    {
        Gui.click(Gui.menuItem(main, "MenuItem_VoIPOptions"));
        return Gui.dialog(Gui.text("OPT_VoIP_DialogTitle"));
    }

    /**
     * @return the port field showing the text (the SIP port shows 5060, the RTP port 6000)
     */
    private static JTextComponent port(JDialog options, String text) throws Exception
    {
        // The lookup matches the current text, so it must run while the field still shows that
        // value; after an edit, the held reference is used instead.
        return Gui.find(options, JTextComponent.class, f -> text.equals(f.getText()));
    }

    private static void setText(JTextComponent field, String text) throws Exception
    {
        Gui.onEdt(() -> {
            field.setText(text);
            return null;
        });
    }

    @Test
    void theIntervalAndThePortsAreSaved() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        Integer resId = Gui.open(main, file);

        JDialog options = openOptions(main);
        // The dialog's only combo box is taken as the re-registration interval.
        JComboBox interval = Gui.find(options, JComboBox.class, c -> true);
        Gui.onEdt(() -> {
            interval.setSelectedItem(Gui.text("MIN_10"));
            return null;
        });
        setText(port(options, "5060"), "5080");
        setText(port(options, "6000"), "6100");
        Gui.click(Gui.button(options, Gui.text("Button_OK")));
        Gui.settle();
        // OK only stores the values in the open configuration; nothing reaches the file until this
        // save.
        Gui.save(main, resId);

        List<String> lines = Files.readAllLines(file.toPath());
        assertTrue(lines.contains("/db/VoIP/sys/sipServerRegistrationInterval=MIN_10"));
        assertTrue(lines.contains("/db/VoIP/sys/trunkSipPort=5080"));
        assertTrue(lines.contains("/db/VoIP/sys/trunkRtpPort=6100"));
    }

    @Test
    void okNeedsBothPortsInRangeAndUseDefaultsRestoresThem() throws Exception
    {
        MgmtSysMain main = Gui.start();
        Gui.open(main, Gui.copyOfDefaultConfig());

        JDialog options = openOptions(main);
        JTextComponent sip = port(options, "5060");
        JTextComponent rtp = port(options, "6000");
        AbstractButton ok = Gui.button(options, Gui.text("Button_OK"));

        // 70000 is above 65535, and the field does not take it: it still reads 5060, so this range
        // is enforced by the field itself rather than by OK.
        setText(sip, "70000");
        assertEquals("5060", Gui.onEdt(sip::getText));
        // An empty RTP port, and then 0, each leave OK disabled.
        setText(rtp, "");
        assertFalse(Gui.onEdt(ok::isEnabled));
        setText(rtp, "0");
        assertFalse(Gui.onEdt(ok::isEnabled));

        // The SIP port is moved off its default first, so the restore by Use Defaults can be seen.
        setText(sip, "5080");
        Gui.click(Gui.button(options, Gui.text("Button_UserDefaults")));
        // Used as a wait: it returns once a field shows 5060 again after Use Defaults.
        port(options, "5060");
        assertEquals("6000", Gui.onEdt(rtp::getText));
        assertTrue(Gui.onEdt(ok::isEnabled));
    }
}
