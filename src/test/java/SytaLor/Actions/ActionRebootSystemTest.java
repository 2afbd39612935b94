package SytaLor.Actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import testsupport.Gui;

import unitstandin.UnitStandIn;
import unitstandin.UnitState;

/**
 * Tools > Reboot System on a connected unit (its stand-in on a free port): a reboot now drops the
 * connection and it comes back; a "when idle" time that is no number is refused.
 */
class ActionRebootSystemTest
{
    private UnitStandIn unit;

    /**
     * Starts a unit whose reboot keeps it away five seconds (long enough for the rebooting dialog to
     * be seen before the unit is back), and the program connected to it.
     */
    private MgmtSysMain connected() throws Exception
    {
        unit = new UnitStandIn(new UnitState(Gui.copyOfDefaultConfig(), null, 503012), 0, 5);
        unit.start();
        MgmtSysMain main = Gui.start();
        Gui.connect(main, unit.getPort());
        Gui.navigation(main);
        return main;
    }

    /**
     * Closes the program's sessions before the unit goes, so that no link reports into the next
     * test's program.
     */
    @AfterEach
    void forgetTheSystemsAndStopTheUnit() throws Exception
    {
        List<Integer> systems = new ArrayList<>();
        EvnoVel_2.getFwImplObj().getDiscoveredSystems(systems);
        for(Integer system : systems)
        {
            EvnoVel_2.getFwImplObj().removeSystem(system);
        }
        unit.stop();
    }

    @Test
    void rebootNowDropsTheConnectionAndItComesBack() throws Exception
    {
        MgmtSysMain main = connected();
        Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();

        Gui.click(Gui.menuItem(main, "MenuItem_RebootSystem"));
        Gui.click(Gui.button(Gui.window(ActionRebootSystemPopUp.class), Gui.text("UpdateFW_Reboot")));

        SystemRebootingDialog rebooting = Gui.window(SystemRebootingDialog.class);
        long end = System.currentTimeMillis() + Gui.TIMEOUT_MS;
        while(rebooting.isShowing() && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
        assertFalse(rebooting.isShowing());
        assertEquals("1", EvnoVel_2.getFwImplObj().getSystemProperties(systemId).getProperty("CONNECTION_STATE"));
        assertEquals(systemId, EvnoVel_2.getFwImplObj().getSystemID());
    }

    /**
     * Asks for a reboot when the unit has been idle for the minutes typed.
     */
    private static void rebootWhenIdle(MgmtSysMain main, String minutes) throws Exception
    {
        Gui.click(Gui.menuItem(main, "MenuItem_RebootSystem"));
        ActionRebootSystemPopUp popUp = Gui.window(ActionRebootSystemPopUp.class);
        Gui.click(Gui.button(popUp, Gui.text("UpdateFW_RebootOption3")));
        JTextField field = Gui.find(popUp, JTextField.class, f -> f.isEditable() && f.isEnabled());
        Gui.onEdt(() -> {
            field.setText(minutes);
            return null;
        });
        Gui.click(Gui.button(popUp, Gui.text("UpdateFW_Reboot")));
        Gui.settle();
    }

    @Test
    void aWhenIdleTimeThatIsNoNumberIsRefused() throws Exception
    {
        MgmtSysMain main = connected();

        rebootWhenIdle(main, "abc");
        assertEquals(0, unit.getScheduledReboot());

        rebootWhenIdle(main, "5");
        assertTrue(Math.abs(unit.getScheduledReboot() - (System.currentTimeMillis() + 5 * 60000L)) < 10000);
    }
}
