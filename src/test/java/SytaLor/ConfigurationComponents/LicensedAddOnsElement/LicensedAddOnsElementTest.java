/*
 * Opens the licensed add-ons page for two configurations and compares the simple class names of
 * its AddOnPanel components, in the order Gui.all lists them. The default copy yields only
 * CallReportingAddOnPanel. Appending a CallReporting feature line for unit 1 adds a plain
 * AddOnPanel before it.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BootUp.MgmtSysMain;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The add-ons page shows a panel for each add-on the configuration reports, then the one that
 * needs no licence.
 */
class LicensedAddOnsElementTest
{
    private static List<String> addOnPanels(MgmtSysMain main) throws Exception
    {
        Gui.pick(main, "ResourceSandboxElementExtPt_LicensedAddOns", null);
        LicensedAddOnsMainPanel page = Gui.find(main.getContentPane(), LicensedAddOnsMainPanel.class, p -> p.isShowing());
        // The names are gathered on the event thread. Subclasses count too: instanceof AddOnPanel
        // also matches CallReportingAddOnPanel.
        return Gui.onEdt(() -> Gui.all(page).stream().filter(c -> c instanceof AddOnPanel)
            .map(c -> c.getClass().getSimpleName()).toList());
    }

    @Test
    void onlyTheReportedFeatureIsShownBesideTheAddOnThatNeedsNoLicence() throws Exception
    {
        MgmtSysMain main = Gui.start();
        Gui.open(main, Gui.copyOfDefaultConfig());
        assertEquals(List.of("CallReportingAddOnPanel"), addOnPanels(main));

        File reporting = Gui.copyOfDefaultConfig();
        Files.writeString(reporting.toPath(), "/db/features/box[1]/feature[1]/name=CallReporting\n", StandardOpenOption.APPEND);
        Gui.open(main, reporting);
        assertEquals(List.of("AddOnPanel", "CallReportingAddOnPanel"), addOnPanels(main));
    }
}
