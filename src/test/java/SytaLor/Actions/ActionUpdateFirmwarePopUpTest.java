/*
 * chooseFirmware does the whole setup and stores state and unit for the tests and the after-each
 * hook. It starts a unit at 503012, connects, writes a temporary firmware file, opens the update
 * dialog, finds the file chooser among the dialog's owned windows, approves the file and clicks
 * Update. One test then waits for the firmware version reported for the system. The other clicks
 * Stop once the push is under way and checks that no upload thread and no pending firmware remain.
 */
package SytaLor.Actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import ValmeRa.TSAccessController.Implem.TSProperties;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import testsupport.Gui;

import unitstandin.UnitStandIn;
import unitstandin.UnitState;

/**
 * Tools > Update Firmware... on a live unit (its stand-in on a free port, at firmware 5.03.012):
 * the pushed file's version runs after the reboot, and Stop during the push leaves the unit
 * without the file.
 */
class ActionUpdateFirmwarePopUpTest
{
    private UnitState state;

    private UnitStandIn unit;

    @AfterEach
    void forgetTheSystemAndStopTheUnit()
    {
        List<Integer> systems = new ArrayList<>();
        EvnoVel_2.getFwImplObj().getDiscoveredSystems(systems);
        // The same removal loop as in the other unit tests, written with a method reference; it
        // must run before unit.stop.
        systems.forEach(EvnoVel_2.getFwImplObj()::removeSystem);
        unit.stop();
    }

    /**
     * Starts the unit, connects to it, opens Tools > Update Firmware... and picks a firmware file
     * holding the version (and filler up to the size) with Browse.
     */
    private ActionUpdateFirmwarePopUp chooseFirmware(int version, int size) throws Exception
    {
        state = new UnitState(Gui.copyOfDefaultConfig(), null, 503012);
        unit = new UnitStandIn(state, 0, 1);
        unit.start();
        MgmtSysMain main = Gui.start();
        Gui.connect(main, unit.getPort());
        Gui.editorShown(main);
        File firmware = Files.createTempFile("firmware", ".tfl").toFile();
        // The file is a header line "FIRMWARE <version>" followed by size 'x' characters; 8000000
        // makes the push last long enough for Stop to land during it, while 100 finishes at once.
        Files.writeString(firmware.toPath(), "FIRMWARE " + version + "\n" + "x".repeat(size));

        Gui.click(Gui.menuItem(main, "MenuItem_FirmwareUpdate"));
        ActionUpdateFirmwarePopUp update = Gui.window(ActionUpdateFirmwarePopUp.class);
        Gui.click(Gui.button(update, Gui.text("UpdateFW_Browse")));
        AtomicReference<JFileChooser> chooser = new AtomicReference<>();
        // updateAndGet keeps the first chooser found, so later polls do not search again; each
        // poll walks every component of every window the dialog owns, looking for a showing
        // JFileChooser.
        waitUntil(() -> chooser.updateAndGet(c -> (c != null) ? c : Arrays.stream(update.getOwnedWindows()).flatMap(w -> Gui.all(w).stream())
            .filter(w -> w instanceof JFileChooser && w.isShowing()).map(w -> (JFileChooser)w).findFirst().orElse(null)) != null);
        // Selecting and approving on the event thread closes the chooser with the file as its
        // answer.
        Gui.onEdt(() -> {
            chooser.get().setSelectedFile(firmware);
            chooser.get().approveSelection();
            return null;
        });
        Gui.click(Gui.button(update, Gui.text("Button_Update")));
        return update;
    }

    private static void waitUntil(BooleanSupplier condition) throws Exception
    {
        long end = System.currentTimeMillis() + Gui.TIMEOUT_MS;
        // Returns quietly on timeout, so each caller asserts the condition again afterwards.
        while(!condition.getAsBoolean() && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
    }

    @Test
    void theUnitRunsTheNewFirmwareAfterTheReboot() throws Exception
    {
        chooseFirmware(503020, 100);

        // the dialog closes and the unit reboots at once ("Reboot now" is the default)
        Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
        // The number 503020 written into the file is expected to be reported as "5.03.020" once
        // the unit is back from the reboot.
        waitUntil(() -> "5.03.020".equals(TSProperties.getFirmwareVersion(systemId)));
        assertEquals("5.03.020", TSProperties.getFirmwareVersion(systemId));
    }

    @Test
    void stopDuringThePushLeavesTheUnitWithoutTheFile() throws Exception
    {
        ActionUpdateFirmwarePopUp update = chooseFirmware(503030, 8000000);

        // Waits until the progress bar has moved, so Stop is clicked while bytes are being pushed.
        Gui.find(update, JProgressBar.class, b -> b.getValue() > 0);
        Gui.click(Gui.button(update, Gui.text("STOP")));
        Gui.find(update, JLabel.class, l -> Gui.text("UpdateFW_Aborted").equals(l.getText()));
        waitUntil(() -> !uploading());
        assertFalse(uploading());
        // The unit must hold no pending firmware once the push is stopped.
        assertNull(state.getPendingFirmware());
    }

    private static boolean uploading()
    {
        // An upload is taken to be running while any live thread is named "Firmware upload".
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("Firmware upload"));
    }
}
