/*
 * Builds a new configuration from the Work Offline path with the install region set to United
 * Kingdom. It chooses units for the second and third unit boxes and a target file through the
 * chooser. It then checks the written platform and country lines and the navigation tree, and that
 * a phone line's main number saves. A second test cancels the New Template dialog and checks that
 * the configuration opened next is left unchanged on disk.
 */
package SytaLor.Actions.ActionOpenNewTemplate;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.BasicDataTypes.DataEntry;

import SytaLor.MainElement.MainElementFullUI;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * A new configuration is a copy of the default one holding the chosen units, whose lines and
 * extensions the editor lists, and the country defaults of the install region; a cancelled one
 * writes nothing.
 */
class ActionOpenNewTemplateTest
{
    @Test
    void newConfigurationHoldsTheChosenUnitsAndTheRegionsCountryDefaults() throws Exception
    {
        MgmtSysMain main = Gui.start();
        // Set before the dialog opens, so the template picks up United Kingdom's country defaults,
        // such as country code 44.
        EvnoVel_2.getFwImplObj().setInstallSetting(new DataEntry("installSettings/region", "United Kingdom"));
        // A fresh temporary directory, so new.tsd does not exist until the template writes it.
        File file = Files.createTempDirectory("template").resolve("new.tsd").toFile();

        Gui.click(Gui.button(main.getContentPane(), Gui.text("FrontPage_WorkOffline")));
        Gui.click(Gui.button(Gui.dialog(Gui.text("OFFLINE_DialogTitle")), Gui.text("OFFLINE_Button3")));
        JDialog popUp = Gui.dialog(Gui.text("NEW_TEMPLATE_TITLE"));
        Gui.onEdt(() -> {
            List<JComboBox> units = Gui.all(popUp).stream().filter(c -> c instanceof JComboBox).map(c -> (JComboBox)c).toList();
            // Combo boxes in component order; the file checked below must then show box 2 as
            // HW_NONE and box 3 as HW_2 with 6 extensions.
            units.get(1).setSelectedIndex(0);
            units.get(2).setSelectedIndex(1);
            return null;
        });
        Gui.click(Gui.button(popUp, Gui.text("UpdateFW_Browse")));
        // The Browse chooser is the pop-up's first owned window; the file is set and approved on
        // the event dispatch thread.
        Window chooserDialog = Gui.onEdt(() -> popUp.getOwnedWindows()[0]);
        JFileChooser chooser = Gui.find((JDialog)chooserDialog, JFileChooser.class, c -> c.isShowing());
        Gui.onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
        Gui.click(Gui.button(popUp, Gui.text("Button_OK")));

        Gui.find(main.getContentPane(), MainElementFullUI.class, ui -> ui.isShowing());
        // HW_NONE is what TSProperties.getBox treats as an absent box, so getBoxes on this system
        // leaves box 2 out.
        assertTrue(Files.readAllLines(file.toPath()).containsAll(List.of(
            "/db/platform/box[1]/hardwareVer=HW_2", "/db/platform/box[2]/hardwareVer=HW_NONE",
            "/db/platform/box[2]/totalExts=0", "/db/platform/box[3]/hardwareVer=HW_2", "/db/platform/box[3]/totalExts=6",
            "/db/countryInfo/countryCode=44", "/db/System/dtmfDetection/minOnTime=MSEC_50",
            "/db/System/cpcDetectionTime=INDEX1", "/db/System/flash/acceptedMaxLength=INDEX2")));

        // the editor lists the lines and extensions of units 1 and 3 only; unit 3's line 2 is saved
        Integer resId = Gui.editorShown(main);
        JTree navigation = Gui.navigation(main);
        // Every tree node depth first, by its string form, so labels can be searched as a flat
        // list.
        List<String> items = Gui.onEdt(() -> Collections.list(((DefaultMutableTreeNode)navigation.getModel().getRoot()).depthFirstEnumeration())
            .stream().map(String::valueOf).toList());
        assertTrue(items.containsAll(List.of("116", "131", "136", Gui.text("CO_BOX3_POS4"))), items.toString());
        // Neither of these labels may appear, as the comment above excludes unit 2's lines and
        // extensions; the message prints the whole list on failure.
        assertFalse(items.contains("121") || items.contains(Gui.text("CO_BOX2_POS1")), items.toString());
        Gui.pick(main, "ResourceSandboxElementExtPt_PhoneLines", Gui.text("CO_BOX3_POS2"));
        Gui.type(Gui.field(main.getContentPane(), Gui.text("PSTN_MainNumber_Colon")), "6135550302");
        Gui.save(main, resId);
        assertTrue(Files.readAllLines(file.toPath()).contains("/db/PSTN[2]/box[3]/dist[1]/number=6135550302"));
    }

    @Test
    void cancelWritesNothingNotEvenIntoTheNextFileOpened() throws Exception
    {
        MgmtSysMain main = Gui.start();
        Gui.click(Gui.menuItem(main, "MenuItem_NewTemplate"));
        Gui.click(Gui.button(Gui.dialog(Gui.text("NEW_TEMPLATE_TITLE")), Gui.text("Button_Cancel")));
        Gui.settle();

        // The file opened after the cancel is compared line by line with its contents from before
        // the open, so a template write left pending by the cancel would show here.
        File file = Gui.copyOfDefaultConfig();
        List<String> before = Files.readAllLines(file.toPath());
        Gui.open(main, file);
        assertTrue(before.equals(Files.readAllLines(file.toPath())), "the file opened next was rewritten");
    }
}
