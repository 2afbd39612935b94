package SytaLor.ConfigurationComponents.HoldTransferElement;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The hold and transfer screen: what callers hear on hold and its volume, and what transferred
 * callers hear, are chosen and saved.
 */
class HoldTransferElementTest
{
    @Test
    void chooseOnHoldSourceVolumeAndTransferSoundThenSave() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        Integer resId = Gui.open(main, file);
        Gui.pick(main, "ResourceSandboxElementExtPt_HoldTransfer", null);
        HoldTransferMainPanel panel = Gui.find(main.getContentPane(), HoldTransferMainPanel.class, p -> p.isShowing());

        // a file has no unit to take a music file
        assertFalse(Gui.button(panel, Gui.text("Button_LoadWav")).isEnabled());
        Gui.click(Gui.button(panel, Gui.text("HOLD_MusicFile")));
        Gui.click(Gui.button(panel, Gui.text("TRANSF_RingBack")));
        JComboBox<?> volume = Gui.find(panel, JComboBox.class, c -> c.isShowing());
        Gui.onEdt(() -> { volume.setSelectedItem(Gui.text("VOL_LOUDER")); return null; });
        Gui.settle();

        Gui.save(main, resId);
        List<String> saved = Files.readAllLines(file.toPath());
        assertTrue(saved.contains("/db/System/onHold/volume=VOL_LOUDER"));
        assertTrue(saved.contains("/db/System/onHold/action=ONHOLD_FILE"));
        assertTrue(saved.contains("/db/System/onHold/aaTransferSound=ONHOLD_RINGBACK"));
    }
}
