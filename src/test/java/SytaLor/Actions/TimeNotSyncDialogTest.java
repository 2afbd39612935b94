package SytaLor.Actions;

import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.UIPanels.PhoenixTime;
import ObteTo.UIPanels.PhoenixTimePicker;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

import unitstandin.UnitStandIn;
import unitstandin.UnitState;

/**
 * The clock prompt on connecting to a unit (its stand-in on a free port) whose clock is far off:
 * OK sets the unit's clock to the date and time the prompt shows, here today at noon.
 */
class TimeNotSyncDialogTest
{
    @Test
    void theClockPromptSetsTheUnitsClock() throws Exception
    {
        UnitState state = new UnitState(Gui.copyOfDefaultConfig(), null, 503012);
        state.setClock("DAY01_MONTH01_YEAR20_TIME1:00:00AM");
        UnitStandIn unit = new UnitStandIn(state, 0, 1);
        unit.start();
        MgmtSysMain main = Gui.start();
        Gui.connect(main, unit.getPort());

        TimeNotSyncDialog prompt = Gui.window(TimeNotSyncDialog.class);
        PhoenixTimePicker timePicker = Gui.find(prompt, PhoenixTimePicker.class, p -> true);
        Gui.onEdt(() -> {
            timePicker.setTime(new PhoenixTime(12, 0, 0));
            return null;
        });
        Gui.click(Gui.button(prompt, Gui.text("Button_OK")));
        Gui.navigation(main);

        Calendar today = Calendar.getInstance();
        String noonToday = String.format("DAY%02d_MONTH%02d_YEAR%02d_TIME0:00:\\d\\dPM", today.get(Calendar.DAY_OF_MONTH),
            today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR) % 100);
        assertTrue(state.formatClock().matches(noonToday), state.formatClock());

        EvnoVel_2.getFwImplObj().removeSystem(EvnoVel_2.getFwImplObj().getSystemID());
        unit.stop();
    }
}
