/*
 * Drives the program's connect flows through its GUI against live units started on free ports.
 * Each test starts units with start, points discovery at them with startWithUnitsAt, then steps
 * through the dialogs with selectUnit, enterPassword and waitForFrontPage. The units list and the
 * framework object reached through the static EvnoVel_2.getFwImplObj() are shared between the
 * tests and the after-each hook. The hook removes every discovered system first and only then
 * stops the units. The tests cover a password retry, identify flashing, a typed address with a
 * reboot and then a lost unit, and both refusal paths.
 */
package SytaLor.Actions.ActionOpenTalkSwitch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.BasicDataTypes.DataEntry;

import SytaLor.Actions.PasswordPromptErrorPopUp;
import SytaLor.Actions.PasswordPromptPopUp;
import SytaLor.Actions.SystemDisconnectDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionElementFullUI;
import SytaLor.FrontPageElement.SelectSystemDialog;
import SytaLor.MainElement.MainElementFullUI;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import testsupport.Gui;

import unitstandin.UnitStandIn;
import unitstandin.UnitState;

/**
 * Connecting to a live unit (its stand-in on a free port): the unit is picked from the discovered
 * ones or named by its address, the password and firmware gates are passed or refuse, and the
 * connection is watched while the editor is open.
 */
class ActionOpenTalkSwitchTest
{
    /**
     * Filled by start in start order and emptied of running units only by the after-each hook,
     * which stops each entry once the systems are removed.
     */
    private final List<UnitStandIn> units = new ArrayList<>();

    /**
     * @return a unit whose configuration is the default one with extension 111 named Carol
     */
    private static UnitState unitState(String password, int firmware) throws Exception
    {
        // The edit is made on a fresh copy, so the default configuration other tests copy stays
        // unchanged.
        File file = Gui.copyOfDefaultConfig();
        // Only a line that is exactly the empty first-name entry of local extension 1, box 1 gets
        // the name appended; every other line is written back as read, so a default file without
        // that exact empty line would leave the extension unnamed.
        Files.write(file.toPath(), Files.readAllLines(file.toPath()).stream()
            .map(l -> l.equals("/db/localExt[1]/box[1]/firstName=") ? l + "Carol" : l).collect(Collectors.toList()));
        // The tests that pass a null password reach the editor without any prompt, and the
        // firmware value 503012 is the one every accepting test uses.
        return new UnitState(file, password, firmware);
    }

    /**
     * @return the unit's stand-in, listening on a free port; a reboot keeps it away five seconds, long
     *     enough for the lost-connection notice to be seen before it is back
     */
    private UnitStandIn start(UnitState state) throws Exception
    {
        UnitStandIn unit = new UnitStandIn(state, 0, 5);
        unit.start();
        // The unit is recorded before returning, so the after-each hook stops it even when the
        // test fails later.
        units.add(unit);
        return unit;
    }

    /**
     * Closes the sessions of this test's program before its units go, so that no link of it
     * reports to the program the next test starts.
     */
    @AfterEach
    void forgetTheSystemsAndStopTheUnits() throws Exception
    {
        // Ids are gathered into a list and then removed one by one; with nothing discovered the
        // loop does nothing and only the units are stopped.
        List<Integer> systems = new ArrayList<>();
        EvnoVel_2.getFwImplObj().getDiscoveredSystems(systems);
        for(Integer system : systems)
        {
            EvnoVel_2.getFwImplObj().removeSystem(system);
        }
        units.forEach(UnitStandIn::stop);
    }

    /**
     * Starts the program with the units as the addresses discovery probes (and, first, one where
     * nothing answers, instead of the default address).
     */
    private static MgmtSysMain startWithUnitsAt(UnitStandIn... units) throws Exception
    {
        MgmtSysMain main = Gui.start();
        String addresses = "127.0.0.1:1";
        for(UnitStandIn unit : units)
        {
            addresses = addresses + ",127.0.0.1:" + unit.getPort();
        }
        // Written after Gui.start and before any connect button or menu item is clicked, so the
        // discovery these open probes these addresses.
        EvnoVel_2.getFwImplObj().getFwProjectMgr_IF().setInstallSetting(new DataEntry("installSettings/unitAddresses", addresses));
        return main;
    }

    /**
     * Opens the list of discovered units with the front page's button and selects the row.
     */
    private static SelectSystemDialog selectUnit(MgmtSysMain main, int row) throws Exception
    {
        Gui.click(Gui.button(main.getContentPane(), Gui.text("FrontPage_Connect")));
        SelectSystemDialog select = Gui.window(SelectSystemDialog.class);
        // Waits until discovery has listed more rows than the index asked for; the tests take row
        // 0 for the first unit passed to startWithUnitsAt and row 1 for the second.
        JTree tree = Gui.find(select, JTree.class, t -> t.getRowCount() > row);
        // The selection is changed on the event thread, as are all Swing component changes in
        // these tests.
        Gui.onEdt(() -> {
            tree.setSelectionRow(row);
            return null;
        });
        return select;
    }

    private static void enterPassword(String password) throws Exception
    {
        // Gui.window waits for the prompt, so a call after a Retry click waits for the next prompt
        // to open.
        PasswordPromptPopUp prompt = Gui.window(PasswordPromptPopUp.class);
        JPasswordField field = Gui.find(prompt, JPasswordField.class, f -> true);
        Gui.onEdt(() -> {
            field.setText(password);
            return null;
        });
        Gui.click(Gui.button(prompt, Gui.text("Button_OK")));
    }

    private static void waitForFrontPage(MgmtSysMain main) throws Exception
    {
        // The connect button showing again is the sign that the program has left the editor;
        // settle then lets pending events finish before the caller asserts.
        Gui.find(main.getContentPane(), JButton.class, b -> Gui.text("FrontPage_Connect").equals(b.getText()) && b.isShowing());
        Gui.settle();
    }

    private static void waitUntilClosed(Window window) throws Exception
    {
        // Polls every 100 ms until the window hides or TIMEOUT_MS passes; a window still showing
        // after the timeout fails the assertion.
        long end = System.currentTimeMillis() + Gui.TIMEOUT_MS;
        while(window.isShowing() && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
        assertFalse(window.isShowing());
    }

    @Test
    void aWrongThenTheRightPasswordOpensTheUnitsData() throws Exception
    {
        UnitStandIn unit = start(unitState("secret", 503012));
        MgmtSysMain main = startWithUnitsAt(unit);

        Gui.click(Gui.button(selectUnit(main, 0), Gui.text("Button_OK")));
        // A wrong password opens the error pop-up, and Retry on it brings the prompt back for the
        // second try.
        enterPassword("wrong");
        Gui.click(Gui.button(Gui.window(PasswordPromptErrorPopUp.class), Gui.text("Button_Retry")));
        enterPassword("secret");

        // Opens local extension 111; finding a field that holds the name written by unitState
        // proves the unit's own configuration was loaded.
        Gui.pick(main, "ResourceSandboxElementExtPt_Local", "111");
        LocalExtensionElementFullUI screen = Gui.find(main.getContentPane(), LocalExtensionElementFullUI.class, ui -> ui.isShowing());
        Gui.find(screen, JTextField.class, f -> "Carol".equals(f.getText()));
        // The reboot item is checked as the sign of being connected to a live unit.
        assertTrue(Gui.menuItem(main, "MenuItem_RebootSystem").isEnabled());
    }

    @Test
    void identifyFlashesTheLightsOfTheChosenUnit() throws Exception
    {
        UnitState state = unitState(null, 503012);
        UnitStandIn unit = start(state);
        MgmtSysMain main = startWithUnitsAt(unit);

        SelectSystemDialog select = selectUnit(main, 0);
        Gui.click(Gui.button(select, Gui.text("Button_Identify")));
        Gui.settle();
        // a repaint of the list leaves the lights flashing; closing the dialogs switches them off
        Gui.onEdt(() -> {
            select.repaint();
            return null;
        });
        Gui.settle();
        // The value is compared exactly as the unit records it in its properties.
        assertEquals("1,2,3,4", state.properties().get("FLASHING"));

        Gui.click(Gui.button(select, Gui.text("Button_Cancel")));
        // Cancelling the list of units opens the dialog for a typed address, and that dialog must
        // be cancelled too before the lights go off.
        Gui.click(Gui.button(Gui.dialog(Gui.text("CONNECT_EXPLICIT_TITLE")), Gui.text("Button_Cancel")));
        Gui.settle();
        assertEquals("", state.properties().get("FLASHING"));
    }

    @Test
    void theUnitDroppingAndComingBackShowsAndClosesTheNotice() throws Exception
    {
        UnitStandIn unit = start(unitState(null, 503012));
        // No units are passed, so only the dead address is probed and the list opens empty.
        MgmtSysMain main = startWithUnitsAt();

        // no unit discovered: the address is typed
        Gui.click(Gui.menuItem(main, "MenuItem_ConnectToSystem"));
        // Cancelling the empty list leads to the dialog where an address is typed.
        Gui.click(Gui.button(Gui.window(SelectSystemDialog.class), Gui.text("Button_Cancel")));
        Window byAddress = Gui.dialog(Gui.text("CONNECT_EXPLICIT_TITLE"));
        // The text fields are taken in component order: the first is expected to take the host and
        // the second the port.
        List<Component> fields = Gui.onEdt(() -> Gui.all(byAddress).stream().filter(c -> c instanceof JTextField).collect(Collectors.toList()));
        Gui.onEdt(() -> {
            ((JTextField)fields.get(0)).setText("127.0.0.1");
            ((JTextField)fields.get(1)).setText(String.valueOf(unit.getPort()));
            return null;
        });
        Gui.click(Gui.button(byAddress, Gui.text("Button_OK")));
        // The main editor showing is taken as the connection being open.
        Gui.find(main.getContentPane(), MainElementFullUI.class, ui -> ui.isShowing());

        // The reboot keeps the unit away five seconds; the disconnect notice must close by itself
        // when the unit returns, with the editor still showing.
        unit.reboot("test");
        waitUntilClosed(Gui.window(SystemDisconnectDialog.class));
        assertTrue(Gui.onEdt(() -> Gui.all(main.getContentPane()).stream().anyMatch(c -> c instanceof MainElementFullUI && c.isShowing())));

        // A stopped unit never comes back, so the notice stays open until Close is clicked.
        unit.stop();
        SystemDisconnectDialog lost = Gui.window(SystemDisconnectDialog.class);
        Gui.click(Gui.button(lost, Gui.text("Button_Close")));
        waitForFrontPage(main);
        // A null system id and a disabled save item show that the program dropped the unit.
        assertNull(EvnoVel_2.getFwImplObj().getSystemID());
        assertFalse(Gui.menuItem(main, "MenuItem_SaveToFile").isEnabled());
    }

    @Test
    void threeWrongPasswordsOrARefusedFirmwareBringTheFrontPageBack() throws Exception
    {
        UnitStandIn protectedUnit = start(unitState("secret", 503012));
        UnitStandIn oldUnit = start(unitState(null, 402000));
        MgmtSysMain main = startWithUnitsAt(protectedUnit, oldUnit);

        Gui.click(Gui.button(selectUnit(main, 0), Gui.text("Button_OK")));
        // Each round enters a wrong password and clicks Retry; after the third Retry no prompt
        // follows and the front page returns.
        for(int i = 0; i < 3; i++)
        {
            enterPassword("wrong");
            Gui.click(Gui.button(Gui.window(PasswordPromptErrorPopUp.class), Gui.text("Button_Retry")));
        }
        waitForFrontPage(main);
        assertNull(EvnoVel_2.getFwImplObj().getSystemID());

        // The second unit's firmware 402000 brings the update-required dialog, and cancelling it
        // returns to the front page without a connection.
        Gui.click(Gui.button(selectUnit(main, 1), Gui.text("Button_OK")));
        Gui.click(Gui.button(Gui.dialog(Gui.text("FW_UPDATE_REQUIRED")), Gui.text("Button_Cancel")));
        waitForFrontPage(main);
        assertNull(EvnoVel_2.getFwImplObj().getSystemID());
    }
}
