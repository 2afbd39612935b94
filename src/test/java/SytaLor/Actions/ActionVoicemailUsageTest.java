package SytaLor.Actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.BasicDataTypes.DataEntry;

import SytaLor.FrontPageElement.SelectSystemDialog;
import SytaLor.MainElement.MainElementFullUI;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import testsupport.Gui;

import unitstandin.UnitStandIn;
import unitstandin.UnitState;

/**
 * Tools > Voicemail Usage on a connected unit (its stand-in on a free port): one row per
 * mailbox with its number, name, type and usage; "Active mailboxes only" hides the mailboxes
 * without voicemail; Refresh reads the unit's counts again.
 */
class ActionVoicemailUsageTest
{
    private UnitStandIn unit;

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
        // the usage dialog, left open
        Gui.onEdt(() -> {
            for(Window window : Window.getWindows())
            {
                if(window instanceof JDialog)
                {
                    window.dispose();
                }
            }
            return null;
        });
    }

    /**
     * @return the first column's values of the table's rows
     */
    private static List<String> mailboxes(JTable table) throws Exception
    {
        // Reads on the event thread, for each row index from 0 up to the table's row count, the
        // model's column 0 cast to String. The list keeps row order, so indexOf on it gives the
        // row to read other columns from.
        return Gui.onEdt(() -> {
            List<String> rows = new ArrayList<>();
            for(int i = 0; i < table.getRowCount(); i++)
            {
                rows.add((String)table.getModel().getValueAt(i, 0));
            }
            return rows;
        });
    }

    @Test
    void theUsageOfEachActiveMailboxIsShown() throws Exception
    {
        // mailbox 111 (Reception) holds messages; 112 has no voicemail; the remote ones are off
        File config = Gui.copyOfDefaultConfig(Map.of(
            "/db/localVM[1]/box[1]/label", "Reception",
            "/db/localVM[2]/box[1]/activationType", "LEXT_ENABLED_VMTYPE_DISABLED",
            "/db/memoryStats/box[1]/voicemailStats[1]/greetingTime", "12",
            "/db/memoryStats/box[1]/voicemailStats[1]/messageNumNew", "3",
            "/db/memoryStats/box[1]/voicemailStats[1]/messageNumTotal", "5",
            "/db/memoryStats/box[1]/voicemailStats[1]/messageTimeTotal", "140"));
        unit = new UnitStandIn(new UnitState(config, null, 503012), 0, 1);
        unit.start();

        MgmtSysMain main = Gui.start();
        EvnoVel_2.getFwImplObj().getFwProjectMgr_IF().setInstallSetting(
            new DataEntry("installSettings/unitAddresses", "127.0.0.1:1,127.0.0.1:" + unit.getPort()));
        Gui.click(Gui.button(main.getContentPane(), Gui.text("FrontPage_Connect")));
        SelectSystemDialog select = Gui.window(SelectSystemDialog.class);
        JTree units = Gui.find(select, JTree.class, t -> t.getRowCount() > 0);
        Gui.onEdt(() -> {
            units.setSelectionRow(0);
            return null;
        });
        Gui.click(Gui.button(select, Gui.text("Button_OK")));
        // The main UI showing marks the connection as finished; the usage menu item is only used
        // after it.
        Gui.find(main.getContentPane(), MainElementFullUI.class, ui -> ui.isShowing());

        Gui.click(Gui.menuItem(main, "MenuItem_VMUsage"));
        JDialog usage = Gui.dialog(Gui.text("VMUsage_DialogTitle"));
        JTable table = Gui.find(usage, JTable.class, t -> t.getRowCount() > 0);
        Gui.settle();
        List<String> active = mailboxes(table);
        // 111, 113, 121 and 711 must be listed; 112, whose voicemail is disabled, and 211, a
        // remote mailbox, must not.
        assertTrue(active.containsAll(List.of("111", "113", "121", "711")), active.toString());
        assertFalse(active.contains("112"));
        assertFalse(active.contains("211"));
        // Traced row of 111: number 111, the label Reception, the VM type text, then greetingTime
        // 12, messageNumNew 3, messageNumTotal 5 and messageTimeTotal 140 from the edited
        // configuration, in columns 3 to 6.
        assertEquals(List.of("111", "Reception", Gui.text("VM"), "12", "3", "5", "140"), Gui.onEdt(() -> {
            List<Object> row = new ArrayList<>();
            for(int c = 0; c < 7; c++)
            {
                row.add(table.getModel().getValueAt(active.indexOf("111"), c));
            }
            return row;
        }));

        // After ALL_MAILBOXES, 112 shows MemoryUsage_Deactivated in its type column (2) and 211 is
        // listed too; the row list is read again because the row set changed.
        Gui.click(Gui.button(usage, Gui.text("ALL_MAILBOXES")));
        Gui.settle();
        List<String> all = mailboxes(table);
        assertEquals(Gui.text("MemoryUsage_Deactivated"), Gui.onEdt(() -> table.getModel().getValueAt(all.indexOf("112"), 2)));
        assertTrue(all.contains("211"));
    }

    @Test
    void refreshShowsTheCountsTheUnitHasNow() throws Exception
    {
        UnitState state = new UnitState(Gui.copyOfDefaultConfig(), null, 503012);
        unit = new UnitStandIn(state, 0, 1);
        unit.start();
        MgmtSysMain main = Gui.start();
        Gui.connect(main, unit.getPort());
        Gui.find(main.getContentPane(), MainElementFullUI.class, ui -> ui.isShowing());

        Gui.click(Gui.menuItem(main, "MenuItem_VMUsage"));
        JDialog usage = Gui.dialog(Gui.text("VMUsage_DialogTitle"));
        JTable table = Gui.find(usage, JTable.class, t -> t.getRowCount() > 0);
        Gui.settle();
        // mailbox 111 gets another new message on the unit
        state.commit(Map.of("/db/memoryStats/box[1]/voicemailStats[1]/messageNumNew", "4"));
        Gui.click(Gui.button(usage, Gui.text("Button_Refresh")));
        Gui.settle();
        int row = mailboxes(table).indexOf("111");
        // Column 4 holds messageNumNew, as the 3 in the first test's row shows; the row of 111 is
        // looked up again after Refresh.
        assertEquals("4", Gui.onEdt(() -> table.getModel().getValueAt(row, 4)));
    }
}
