/*
 * Enables automatic firmware updates against a UnitStandIn, types the TFTP and syslog servers,
 * confirms and saves. It then checks the three values in UnitState, and that the reopened dialog
 * shows them with the fields enabled. The unit field is kept so that after each test
 * forgetTheSystemAndStopTheUnit can remove every discovered system and stop the unit.
 */
package SytaLor.Actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import testsupport.Gui;

import unitstandin.UnitStandIn;
import unitstandin.UnitState;

/**
 * Tools > Automatic Firmware Updates... on a live unit (its stand-in on a free port): the
 * settings are saved on the unit and shown again when the dialog opens anew.
 */
class ActionFirmwareUpdatesPopUpTest
{
    private UnitStandIn unit;

    /**
     * Runs after each test even when an assertion failed, so no system or listening unit is left
     * for the next test.
     */
    @AfterEach
    void forgetTheSystemAndStopTheUnit()
    {
        List<Integer> systems = new ArrayList<>();
        // The list passed in is filled with the ids rather than a list being returned.
        EvnoVel_2.getFwImplObj().getDiscoveredSystems(systems);
        systems.forEach(EvnoVel_2.getFwImplObj()::removeSystem);
        unit.stop();
    }

    /**
     * @return the TFTP server and syslog server fields of the open dialog
     */
    private static List<JTextField> fields(MgmtSysMain main) throws Exception
    {
        Gui.click(Gui.menuItem(main, "MenuItem_AutoFirmwareUpdates"));
        JDialog dialog = Gui.dialog(Gui.text("AUTOMATIC_FW_UPDATES"));
        Gui.settle();
        // Text fields in component order: the test relies on the first being the TFTP server and
        // the second the syslog server.
        return Gui.onEdt(() -> Gui.all(dialog).stream().filter(c -> c instanceof JTextField).map(c -> (JTextField)c).toList());
    }

    @Test
    void theSettingsAreSavedOnTheUnitAndReadBack() throws Exception
    {
        UnitState state = new UnitState(Gui.copyOfDefaultConfig(), null, 503012);
        unit = new UnitStandIn(state, 0, 1);
        unit.start();
        MgmtSysMain main = Gui.start();
        Gui.connect(main, unit.getPort());
        Integer systemId = Gui.editorShown(main);

        List<JTextField> fields = fields(main);
        // the enable box is the title of the settings' border: a click there ticks it
        JPanel settings = Gui.find(Gui.dialog(Gui.text("AUTOMATIC_FW_UPDATES")), JPanel.class, p -> p.getBorder() instanceof ComponentTitledBorder);
        Gui.onEdt(() -> {
            settings.dispatchEvent(new MouseEvent(settings, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 6, 1, false));
            return null;
        });
        Gui.type(fields.get(0), "10.0.0.5");
        Gui.type(fields.get(1), "10.0.0.6");
        Gui.click(Gui.button(Gui.dialog(Gui.text("AUTOMATIC_FW_UPDATES")), Gui.text("Button_OK")));
        Gui.settle();
        Gui.save(main, systemId);

        // Map equality needs all three paths with exactly these values, the enable flag as 1.
        assertEquals(Map.of("/db/System/autoUpdates/firmware/enable", "1", "/db/System/autoUpdates/firmware/tftpServer", "10.0.0.5",
            "/db/System/autoUpdates/firmware/syslogServer", "10.0.0.6"), state.read(List.of("/db/System/autoUpdates/firmware/enable",
            "/db/System/autoUpdates/firmware/tftpServer", "/db/System/autoUpdates/firmware/syslogServer")));
        List<JTextField> again = fields(main);
        // An enabled TFTP field on reopening shows the enable flag was read back as ticked.
        assertTrue(again.get(0).isEnabled());
        assertEquals(List.of("10.0.0.5", "10.0.0.6"), List.of(again.get(0).getText(), again.get(1).getText()));
    }
}
