/*
 * Opens a copy of the default configuration on the prompted call-back screen, activates it and
 * sets its number. It then changes its hunt-group access in the edit dialog, saves and checks
 * three saved lines.
 */
package SytaLor.ConfigurationComponents.CallBackElement;

import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import SytaLor.ConfigurationComponents.CommonPanels.CallBackMainPanel;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The prompted call-back screen: its number and hunt groups are set and saved.
 */
class CallBackPromptedElementTest
{
    private static void tick(AbstractButton box) throws Exception
    {
        // doClick runs on the event thread, toggling the box and firing its listeners.
        Gui.onEdt(() -> {
            box.doClick();
            return null;
        });
    }

    @Test
    void promptedCallBackGetsItsNumberAndHuntGroupsAndIsSaved() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        Integer resId = Gui.open(main, file);
        Gui.pick(main, "ResourceSandboxElementExtPt_CallBackPrompted", null);
        CallBackMainPanel screen = Gui.find(main.getContentPane(), CallBackMainPanel.class, p -> p.isShowing());

        tick(Gui.button(screen, Gui.text("CB_Activate")));
        Gui.type(Gui.field(screen, Gui.text("CB_Number")), "4444");
        Gui.click(Gui.button(screen, Gui.text("Button_Edit")));
        JDialog access = Gui.dialog(Gui.text("HuntGroupAccess_CallBackDialog_title"));
        // HG_9 starts ticked, so ticking both turns it off and turns HG_81 on: the saved list
        // reads HG_81 alone.
        tick(Gui.button(access, Gui.text("HG_9")));
        tick(Gui.button(access, Gui.text("HG_81")));
        Gui.click(Gui.button(access, Gui.text("Button_OK")));
        Gui.settle();
        Gui.save(main, resId);

        assertTrue(Files.readAllLines(file.toPath()).containsAll(List.of(
            "/db/callback/prompted/active=1",
            "/db/callback/prompted/number=4444",
            "/db/callback/prompted/huntGroupAccess=HG_81")));
    }
}
