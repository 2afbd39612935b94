/*
 * Each test starts one unit serving a configuration file, connects the program to it with
 * Gui.connect, waits for the editor with Gui.editorShown, makes a change and saves with Gui.save.
 * The results are read from the UnitState the unit serves (its stored values and recorded
 * properties) and from the backup file in the settings directory. The unit field is set by
 * startUnit and stopped by the after-each hook after every discovered system has been removed.
 * Every test must therefore call startUnit first.
 */
package SytaLor.Actions.ActionSaveConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionOptionsVoIP;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionElementSelfUI;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import testsupport.Gui;

import unitstandin.UnitStandIn;
import unitstandin.UnitState;

/**
 * Saving on a live unit (its stand-in on a free port): the changes reach the unit and a backup
 * copy, a changed port that needs a reboot brings the reboot prompt, and only the IP phones whose
 * configuration changed are rebooted.
 */
class ActionSaveConfigUnitTest
{
    private UnitStandIn unit;

    @AfterEach
    void forgetTheSystemAndStopTheUnit() throws Exception
    {
        List<Integer> systems = new ArrayList<>();
        EvnoVel_2.getFwImplObj().getDiscoveredSystems(systems);
        for(Integer system : systems)
        {
            EvnoVel_2.getFwImplObj().removeSystem(system);
        }
        unit.stop();
    }

    private UnitState startUnit(File config) throws Exception
    {
        UnitState state = new UnitState(config, null, 503012);
        unit = new UnitStandIn(state, 0, 1);
        unit.start();
        return state;
    }

    /**
     * A copy of the default configuration with these lines' values changed.
     */
    private static File configWith(String... lines) throws Exception
    {
        File file = Gui.copyOfDefaultConfig();
        List<String> content = Files.readAllLines(file.toPath());
        for(String line : lines)
        {
            // The key runs up to and including the first '=', so the test for a line like
            // "/db/localExt[5]/box[1]/phoneType=" cannot match a longer key with the same start;
            // an argument without '=' gives an empty key, which every line starts with.
            String path = line.substring(0, line.indexOf('=') + 1);
            // Matching lines are replaced whole, and a key missing from the default file is not
            // added.
            content.replaceAll(l -> l.startsWith(path) ? line : l);
        }
        Files.write(file.toPath(), content);
        return file;
    }

    private static void typeFirstName(MgmtSysMain main, String extension, String name) throws Exception
    {
        Gui.pick(main, "ResourceSandboxElementExtPt_Local", extension);
        LocalExtensionElementSelfUI screen = Gui.find(main.getContentPane(), LocalExtensionElementSelfUI.class, Component::isShowing);
        // The name is typed into the field labelled as the first name on the extension's own
        // screen.
        Gui.type(Gui.field(screen, Gui.text("ExtensionGeneralDetails_firstNameLabelColon")), name);
    }

    @Test
    void aChangedNameIsSavedOnTheUnitAndInItsBackup() throws Exception
    {
        UnitState state = startUnit(Gui.copyOfDefaultConfig());
        MgmtSysMain main = Gui.start();
        Gui.connect(main, unit.getPort());
        Integer resId = Gui.editorShown(main);

        typeFirstName(main, "111", "Alice");
        Gui.save(main, resId);

        // read takes a list of paths and returns their values keyed by path.
        assertEquals("Alice", state.read(List.of("/db/localExt[1]/box[1]/firstName")).get("/db/localExt[1]/box[1]/firstName"));
        // The backup is read from Backup/Office.tsd under the directory named by the
        // phoenix.settings.dir system property.
        File backup = new File(System.getProperty("phoenix.settings.dir"), "Backup/Office.tsd");
        assertTrue(Files.readAllLines(backup.toPath()).contains("/db/localExt[1]/box[1]/firstName=Alice"));
    }

    @Test
    void aChangedTrunkPortBringsTheRebootPrompt() throws Exception
    {
        UnitState state = startUnit(Gui.copyOfDefaultConfig());
        MgmtSysMain main = Gui.start();
        Gui.connect(main, unit.getPort());
        Integer resId = Gui.editorShown(main);

        // The VoIP options action is invoked directly, with null arguments, on the event thread
        // through Gui.later instead of through the menu.
        Gui.later(() -> new ActionOptionsVoIP(null).actionPerformed(null));
        JDialog options = Gui.dialog(Gui.text("OPT_VoIP_DialogTitle"));
        JTextField sipPort = Gui.find(options, JTextField.class, f -> "5060".equals(f.getText()));
        Gui.onEdt(() -> {
            sipPort.setText("5080");
            return null;
        });
        Gui.click(Gui.button(options, Gui.text("Button_OK")));
        // The saved SIP port change is what brings up the reboot prompt checked next.
        Gui.save(main, resId);

        JDialog prompt = Gui.dialog(Gui.text("Required_Reboot_Title"));
        // The prompt must name the SIP port among the parameters that need a reboot.
        Gui.find(prompt, JLabel.class, l -> l.getText().contains(Gui.text("Reboot_Param_VOIP_SIP_PORT")));
        assertEquals("5080", state.read(List.of("/db/VoIP/sys/trunkSipPort")).get("/db/VoIP/sys/trunkSipPort"));
    }

    @Test
    void onlyThePhoneWhoseSettingsChangedIsRebooted() throws Exception
    {
        // Extensions 115 and 116, at positions 5 and 6, are given an IP phone type and a MAC
        // address, so each has an IP phone configuration.
        UnitState state = startUnit(configWith("/db/localExt[5]/box[1]/phoneType=Polycom550",
                                               "/db/localExt[5]/box[1]/macAddress=0004F2000115",
                                               "/db/localExt[6]/box[1]/phoneType=Polycom550",
                                               "/db/localExt[6]/box[1]/macAddress=0004F2000116"));
        MgmtSysMain main = Gui.start();
        Gui.connect(main, unit.getPort());
        Integer resId = Gui.editorShown(main);

        // the unit held no IP phone configuration before: every phone takes the first one
        typeFirstName(main, "115", "Alice");
        Gui.save(main, resId);
        assertEquals("REBOOT_ALL", state.properties().get("LAST_PHONE_REBOOT"));

        typeFirstName(main, "116", "Bob");
        Gui.save(main, resId);
        // The count is cumulative over both saves, and the second save reboots only the phone
        // whose extension changed.
        assertEquals("2", state.properties().get("PHONE_REBOOTS"));
        assertEquals("EXT_BOX1_POS6", state.properties().get("LAST_PHONE_REBOOT"));
    }
}
