/*
 * Checks, at the program's 1000 by 700 window size, that the hunt group list and a phone line's
 * main number field are each at least as wide as their preferred width.
 */
package SytaLor.ResourceSandboxElement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupListPanel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The editor's screens at the program's own window size: they scroll rather than shrink.
 */
class ResourceSandboxElementFullUITest
{
    private static void assertAsWideAsItAsks(Component component) throws Exception
    {
        // Actual and preferred widths are read together on the event thread; a failure names the
        // class and both widths, for example "HuntGroupListPanel 180 wide, asks 240".
        int[] widths = Gui.onEdt(() -> new int[] {component.getWidth(), component.getPreferredSize().width});
        assertTrue(widths[0] >= widths[1], component.getClass().getSimpleName() + " " + widths[0] + " wide, asks " + widths[1]);
    }

    @Test
    void theHuntGroupListAndALinesMainNumberKeepTheirWidth() throws Exception
    {
        MgmtSysMain main = Gui.start();
        Gui.open(main, Gui.copyOfDefaultConfig());
        // The size check pins the window size that the width checks depend on.
        assertEquals(new Dimension(1000, 700), Gui.onEdt(main::getSize));

        Gui.pick(main, "ResourceSandboxElementExtPt_HuntGroups", null);
        assertAsWideAsItAsks(Gui.find(main.getContentPane(), HuntGroupListPanel.class, p -> p.isShowing()));

        // The phone-lines entry is picked by its item text, and field returns the component laid
        // out right after the main number label.
        Gui.pick(main, "ResourceSandboxElementExtPt_PhoneLines", Gui.text("CO_BOX1_POS1"));
        JTextComponent mainNumber = Gui.field(main.getContentPane(), Gui.text("PSTN_MainNumber_Colon"));
        assertAsWideAsItAsks(mainNumber);
    }
}
