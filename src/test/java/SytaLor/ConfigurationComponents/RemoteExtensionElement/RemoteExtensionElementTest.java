package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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
 * outside number and a hunt group, and saved; leaving an active one without a number is refused.
 */
class RemoteExtensionElementTest
{
    private static final String REMOTE = "ResourceSandboxElementExtPt_Remote";

    /**
     * Picks the remote extension and ticks "activate" in its border.
     */
    private static RemoteMainPanel activate(MgmtSysMain main, String extension) throws Exception
    {
        Gui.pick(main, REMOTE, extension);
        RemoteMainPanel panel = Gui.find(main.getContentPane(), RemoteMainPanel.class, p -> p.isShowing());
        Gui.click(Gui.find(panel, JCheckBox.class,
            c -> c.getText().startsWith(Gui.text("ExtensionGeneralDetails_activateExt_Design"))));
        Gui.find(panel, JTextField.class, f -> f.isEnabled());
        return panel;
    }

    /**
     * Types into the outside number field (the third field: first name, last name, number) key
     * by key.
     */
    private static void typeNumber(RemoteMainPanel panel, String number) throws Exception
    {
        Gui.onEdt(() -> {
            JTextField field = (JTextField)Gui.all(panel).stream().filter(c -> c instanceof JTextField).skip(2).findFirst().get();
            for(FocusListener listener : field.getFocusListeners())
            {
                listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
            }
            for(char key : number.toCharArray())
            {
                field.replaceSelection(String.valueOf(key));
            }
            for(FocusListener listener : field.getFocusListeners())
            {
                listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            }
            return null;
        });
        Gui.settle();
    }

    @Test
    void activateAndEditNumberAndHuntGroupThenSave() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        Integer resId = Gui.open(main, file);
        RemoteMainPanel panel = activate(main, "211");

        // the number field takes digits, '*', '#', 'w', ',' and '-' only
        typeNumber(panel, "555-12ab34w");
        JComboBox<?> huntGroup = Gui.find(panel, JComboBox.class, c -> Gui.text("HG_9").equals(c.getItemAt(0)));
        JCheckBox sameLine = Gui.find(panel, JCheckBox.class, c -> Gui.text("Extension_forwardingInfo_useSameLineConnect").equals(c.getText()));
        assertTrue(Gui.onEdt(sameLine::isEnabled));
        Gui.onEdt(() -> { huntGroup.setSelectedItem(Gui.text("HG_81")); return null; });
        Gui.settle();
        // hunt group 81 uses a VoIP service provider: no same-line connect
        assertFalse(Gui.onEdt(sameLine::isEnabled));

        Gui.click(Gui.menuItem(main, "MenuItem_SaveToFile"));
        long end = System.currentTimeMillis() + Gui.TIMEOUT_MS;
        List<String> saved = Files.readAllLines(file.toPath());
        while(!saved.contains("/db/remoteExt[1]/box[1]/huntGroup=HG_81") && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
            saved = Files.readAllLines(file.toPath());
        }
        assertTrue(saved.contains("/db/remoteVM[1]/box[1]/activationType=REXT_ENABLED_VMTYPE_VM"));
        assertTrue(saved.contains("/db/remoteExt[1]/box[1]/number=555-1234w"));
        assertTrue(saved.contains("/db/remoteExt[1]/box[1]/huntGroup=HG_81"));
        assertEquals(0, EvnoVel_2.getFwImplObj().dbRetrieveDatabaseStats(resId).getDataItemsCount());
    }

    @Test
    void leavingAnActiveExtensionWithoutNumberIsRefused() throws Exception
    {
        MgmtSysMain main = Gui.start();
        Gui.open(main, Gui.copyOfDefaultConfig());
        RemoteMainPanel panel = activate(main, "211");
        JTree navigation = Gui.navigation(main);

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
        assertEquals("211", Gui.onEdt(() -> navigation.getSelectionPath().getLastPathComponent().toString()));
        assertTrue(Gui.onEdt(panel::isShowing));

        // with a number it may be left
        typeNumber(panel, "5551234");
        Gui.pick(main, REMOTE, "212");
        assertEquals("212", Gui.onEdt(() -> navigation.getSelectionPath().getLastPathComponent().toString()));
    }
}
