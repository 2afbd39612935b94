/*
 * Tests the remote extension screen against copies of the default configuration. activate picks an
 * extension and ticks its activation check box, and numberField then takes the panel's third text
 * field. One test sets a number and a hunt group and checks the saved lines. The others check that
 * an active extension with no number can be neither left nor saved until one is typed. Leaving is
 * attempted on its own thread while the test answers the error dialog, and a refused save must
 * leave the file as it was.
 */
package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The remote extensions screen: an extension picked in the navigation is activated, given an
 * outside number and a hunt group, and saved; leaving or saving an active one without a number is
 * refused.
 */
class RemoteExtensionElementTest
{
    /**
     * Navigation key of the remote extensions element; Gui.pick takes it with an extension number.
     */
    private static final String REMOTE = "ResourceSandboxElementExtPt_Remote";

    /**
     * Picks the remote extension and ticks "activate" in its border.
     */
    private static RemoteMainPanel activate(MgmtSysMain main, String extension) throws Exception
    {
        Gui.pick(main, REMOTE, extension);
        RemoteMainPanel panel = Gui.find(main.getContentPane(), RemoteMainPanel.class, p -> p.isShowing());
        // The check box is matched by a prefix of its text. Finding an enabled text field
        // afterwards confirms that the activation took effect.
        Gui.click(Gui.find(panel, JCheckBox.class,
            c -> c.getText().startsWith(Gui.text("ExtensionGeneralDetails_activateExt_Design"))));
        Gui.find(panel, JTextField.class, f -> f.isEnabled());
        return panel;
    }

    /**
     * @return the outside number field (the third field: first name, last name, number)
     */
    private static JTextField numberField(RemoteMainPanel panel) throws Exception
    {
        // Depends on the order in which Gui.all lists components: skip(2) takes the third text
        // field. get() throws NoSuchElementException when the panel has fewer than three.
        return Gui.onEdt(() -> (JTextField)Gui.all(panel).stream().filter(c -> c instanceof JTextField).skip(2).findFirst().get());
    }

    @Test
    void activateAndEditNumberAndHuntGroupThenSave() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        Integer resId = Gui.open(main, file);
        // Extension 211 is saved as remoteExt[1] and remoteVM[1]. Activating it saves
        // REXT_ENABLED_VMTYPE_VM.
        RemoteMainPanel panel = activate(main, "211");

        Gui.type(numberField(panel), "555-1234w");
        // The hunt-group combo is the one whose first item is the HG_9 text.
        JComboBox<?> huntGroup = Gui.find(panel, JComboBox.class, c -> Gui.text("HG_9").equals(c.getItemAt(0)));
        JCheckBox sameLine = Gui.find(panel, JCheckBox.class, c -> Gui.text("Extension_forwardingInfo_useSameLineConnect").equals(c.getText()));
        assertTrue(Gui.onEdt(sameLine::isEnabled));
        Gui.onEdt(() -> { huntGroup.setSelectedItem(Gui.text("HG_81")); return null; });
        Gui.settle();
        // hunt group 81 uses a VoIP service provider: no same-line connect
        assertFalse(Gui.onEdt(sameLine::isEnabled));

        Gui.save(main, resId);
        List<String> saved = Files.readAllLines(file.toPath());
        assertTrue(saved.contains("/db/remoteVM[1]/box[1]/activationType=REXT_ENABLED_VMTYPE_VM"));
        assertTrue(saved.contains("/db/remoteExt[1]/box[1]/number=555-1234w"));
        assertTrue(saved.contains("/db/remoteExt[1]/box[1]/huntGroup=HG_81"));
    }

    @Test
    void leavingAnActiveExtensionWithoutNumberIsRefused() throws Exception
    {
        MgmtSysMain main = Gui.start();
        Gui.open(main, Gui.copyOfDefaultConfig());
        RemoteMainPanel panel = activate(main, "211");
        JTree navigation = Gui.navigation(main);

        // The pick runs beside the test because the refusal dialog holds it. A failure is wrapped
        // in RuntimeException, which ends only that thread, and join waits for it after Close.
        Thread leave = new Thread(() -> {
            try
            {
                Gui.pick(main, REMOTE, "212");
            }
            catch(Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        leave.start();
        JDialog refusal = Gui.dialog(Gui.text("ERROR"));
        Gui.find(refusal, JLabel.class, l -> Gui.text("ErrorDialog_Invalid_RemoteExtension_number").equals(l.getText()));
        Gui.click(Gui.button(refusal, Gui.text("Button_Close")));
        leave.join();
        // The selection is read on the event thread and must still be 211 after the refusal.
        assertEquals("211", Gui.onEdt(() -> navigation.getSelectionPath().getLastPathComponent().toString()));
        assertTrue(Gui.onEdt(panel::isShowing));

        // with a number it may be left
        Gui.type(numberField(panel), "5551234");
        Gui.settle();
        // With a number typed, the pick runs on the test thread, since no dialog is expected.
        Gui.pick(main, REMOTE, "212");
        assertEquals("212", Gui.onEdt(() -> navigation.getSelectionPath().getLastPathComponent().toString()));
    }

    @Test
    void savingAnActiveExtensionWithoutNumberIsRefusedUntilItHasOne() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        List<String> before = Files.readAllLines(file.toPath());
        Integer resId = Gui.open(main, file);
        // Extension 212 is saved as remoteExt[2] and remoteVM[2].
        RemoteMainPanel panel = activate(main, "212");

        Gui.click(Gui.menuItem(main, "MenuItem_SaveToFile"));
        JDialog refusal = Gui.dialog(Gui.text("ERROR"));
        Gui.find(refusal, JLabel.class, l -> Gui.text("ErrorDialog_Invalid_RemoteExtension_number").equals(l.getText()));
        Gui.click(Gui.button(refusal, Gui.text("Button_Close")));
        Gui.settle();
        // The file is compared with the lines read before it was opened, so the refused save must
        // have written nothing.
        assertEquals(before, Files.readAllLines(file.toPath()));
        assertTrue(Gui.onEdt(panel::isShowing));

        Gui.type(numberField(panel), "6135550000");
        Gui.save(main, resId);
        List<String> saved = Files.readAllLines(file.toPath());
        assertTrue(saved.contains("/db/remoteExt[2]/box[1]/number=6135550000"));
        assertTrue(saved.contains("/db/remoteVM[2]/box[1]/activationType=REXT_ENABLED_VMTYPE_VM"));
    }
}
