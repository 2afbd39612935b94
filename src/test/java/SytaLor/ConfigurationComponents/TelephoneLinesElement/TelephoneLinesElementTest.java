/*
 * Tests the telephone line screen on copies of the default configuration. pickLine selects a line
 * in the navigation and returns the call handling panel of distribution 1, mode 1, once its ring
 * table has one row. chooseAction sets that panel's action and total rings together on the event
 * thread. One test deactivates a line and checks that its number and call handling are still
 * saved. Another compares the extensions offered in the ring list and the voicemail targets with
 * the platform's units. A third sets an extension's first ring past the total rings and expects
 * leaving the line to be refused.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import SytaLor.ConfigurationComponents.CommonPanels.LineCallHandlingPanel;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The telephone line screen: a line's activation, numbers and call handling reach the saved
 * file, and the screen refuses to close while an extension would start ringing after the call
 * has already moved on.
 */
class TelephoneLinesElementTest
{
    private static final String LINES = "ResourceSandboxElementExtPt_PhoneLines";

    /**
     * Picks the line and waits until its screen shows the main number's day call handling.
     */
    private static LineCallHandlingPanel pickLine(MgmtSysMain main, String line) throws Exception
    {
        Gui.pick(main, LINES, line);
        // More than one LineCallHandlingPanel can exist, so the predicate takes the showing one
        // whose distribution id and mode id are both "1"; these are saved as dist[1] and mode[1].
        LineCallHandlingPanel panel = Gui.find(main.getContentPane(), LineCallHandlingPanel.class,
            p -> p.isShowing() && "1".equals(p.getDistId()) && "1".equals(p.getModeId()));
        Gui.find(panel, JTable.class, t -> t.getRowCount() == 1);
        return panel;
    }

    /**
     * Chooses the action (its text's key) and the total rings of the panel's unanswered calls.
     */
    private static void chooseAction(LineCallHandlingPanel panel, String actionKey, String ringsKey) throws Exception
    {
        // The two combos are told apart by their items: the action combo has the AA text at index
        // 1, and the rings combo starts with rings_immediately.
        JComboBox action = Gui.find(panel, JComboBox.class, c -> Gui.text("AA").equals(c.getItemAt(1)));
        JComboBox rings = Gui.find(panel, JComboBox.class, c -> Gui.text("rings_immediately").equals(c.getItemAt(0)));
        Gui.onEdt(() -> {
            action.setSelectedItem(Gui.text(actionKey));
            rings.setSelectedItem(Gui.text(ringsKey));
            return null;
        });
    }

    @Test
    void deactivatedLineKeepsItsNumberAndCallHandlingInTheSavedFile() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        Integer resId = Gui.open(main, file);
        LineCallHandlingPanel callHandling = pickLine(main, "Unit 1, line 1");
        ActivatePhoneLinePanel linePanel = Gui.find(main.getContentPane(), ActivatePhoneLinePanel.class, p -> p.isShowing());

        JTextField mainNumber = Gui.find(linePanel, JTextField.class, f -> f.isShowing());
        // The first showing text field of the line panel is the main number. It gets the same
        // hand-called focus sequence as a user's typing, so focus-loss handling runs.
        Gui.onEdt(() -> {
            for(FocusListener listener : mainNumber.getFocusListeners())
            {
                listener.focusGained(new FocusEvent(mainNumber, FocusEvent.FOCUS_GAINED));
            }
            mainNumber.setText("5551234");
            for(FocusListener listener : mainNumber.getFocusListeners())
            {
                listener.focusLost(new FocusEvent(mainNumber, FocusEvent.FOCUS_LOST));
            }
            return null;
        });
        chooseAction(callHandling, "AA", "rings_5");

        // Unticking activation opens a confirmation, and OK turns the line off.
        Gui.click(Gui.find(linePanel, JCheckBox.class, c -> Gui.text("PSTN_ActivateLine").equals(c.getText())));
        Gui.click(Gui.button(Gui.dialog(Gui.text("DISABLE_TELEPHONE_NUMBER_TITLE")), Gui.text("Button_OK")));
        Gui.settle();
        // the inactive line's call handling is not edited
        JComboBox rings = Gui.find(callHandling, JComboBox.class, c -> Gui.text("rings_immediately").equals(c.getItemAt(0)));
        assertFalse(Gui.onEdt(rings::isEnabled));
        Gui.save(main, resId);
        List<String> saved = Files.readAllLines(file.toPath());
        assertTrue(saved.contains("/db/PSTN[1]/box[1]/dist[1]/active=0"));
        assertTrue(saved.contains("/db/PSTN[1]/box[1]/dist[1]/number=5551234"));
        // The AA action is saved as AA_POS1 and the total rings by their key, rings_5.
        assertTrue(saved.contains("/db/PSTN[1]/box[1]/dist[1]/callHandling/mode[1]/action=AA_POS1"));
        assertTrue(saved.contains("/db/PSTN[1]/box[1]/dist[1]/callHandling/mode[1]/rings=rings_5"));
    }

    @Test
    void ringListAndVoicemailOfferOnlyTheUnitsThePlatformHas() throws Exception
    {
        // The default configuration holds units 3 and 4 too, but its platform has units 1 and 2.
        MgmtSysMain main = Gui.start();
        Gui.open(main, Gui.copyOfDefaultConfig());
        LineCallHandlingPanel callHandling = pickLine(main, "Unit 1, line 1");
        List<String> extensions = new ArrayList<String>();
        // The expected ids are "1" + unit + extension: 111 to 116 for unit 1 and 121 to 126 for
        // unit 2, twelve in all.
        for(int unit = 1; unit <= 2; unit++)
        {
            for(int ext = 1; ext <= 6; ext++)
            {
                extensions.add("1" + unit + ext);
            }
        }

        Gui.click(Gui.button(callHandling, Gui.text("Button_Edit")));
        JDialog ringList = Gui.dialog(Gui.text("RingExtensionListDialog_title"));
        // The check box texts go into a sorted set, so the order in the dialog doesn't affect the
        // comparison.
        Set<String> ringing = Gui.onEdt(() -> {
            Set<String> texts = new TreeSet<String>();
            for(Component c : Gui.all(ringList.getContentPane()))
            {
                if(c instanceof JCheckBox)
                {
                    texts.add(((JCheckBox)c).getText());
                }
            }
            return texts;
        });
        Gui.click(Gui.button(ringList, Gui.text("Button_Cancel")));
        assertEquals(new TreeSet<String>(extensions), ringing);

        chooseAction(callHandling, "VM", "rings_4");
        // Choosing VM brings the target combo, found by its first item 111. Its items, as strings,
        // must be the twelve extensions plus 711, 712, 721 and 722.
        JComboBox target = Gui.find(callHandling, JComboBox.class, c -> "111".equals(String.valueOf(c.getItemAt(0))));
        Set<String> mailboxes = Gui.onEdt(() -> {
            Set<String> items = new TreeSet<String>();
            for(int i = 0; i < target.getItemCount(); i++)
            {
                items.add(String.valueOf(target.getItemAt(i)));
            }
            return items;
        });
        extensions.addAll(Arrays.asList("711", "712", "721", "722"));
        assertEquals(new TreeSet<String>(extensions), mailboxes);
    }

    @Test
    void ringSequencePastTheTotalRingsIsRefusedOnLeaving() throws Exception
    {
        MgmtSysMain main = Gui.start();
        Gui.open(main, Gui.copyOfDefaultConfig());
        LineCallHandlingPanel callHandling = pickLine(main, "Unit 1, line 1");
        // With the total set to 2 rings, an extension starting at ring 4 would start only after
        // the call has moved on.
        chooseAction(callHandling, "AA", "rings_2");

        // Extension 111, the first of the list, starts ringing at ring 4.
        Gui.click(Gui.button(callHandling, Gui.text("Button_Edit")));
        JDialog ringList = Gui.dialog(Gui.text("RingExtensionListDialog_title"));
        // The first ring combo in the dialog is found by its first item "1".
        JComboBox firstRing = Gui.find(ringList.getContentPane(), JComboBox.class, c -> "1".equals(c.getItemAt(0)));
        Gui.onEdt(() -> {
            firstRing.setSelectedItem("4");
            return null;
        });
        Gui.click(Gui.button(ringList, Gui.text("Button_OK")));
        // Column 2 of the ring table holds the start ring, so row 0 reading "4" confirms that OK
        // applied the change.
        Gui.find(callHandling, JTable.class, t -> t.getRowCount() == 1 && "4".equals(t.getValueAt(0, 2)));

        // Picking another line waits on the refusal, so it runs beside the test.
        Thread leaving = new Thread(() -> {
            try
            {
                Gui.pick(main, LINES, "Unit 1, line 2");
            }
            catch(Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        leaving.start();
        JDialog refusal = Gui.dialog(Gui.text("WARNING"));
        Gui.find(refusal.getContentPane(), JLabel.class, l -> Gui.text("ErrorDialog_CallHandling_RingSequenceViolation").equals(l.getText()));
        Gui.click(Gui.button(refusal, Gui.text("Button_Close")));
        // The join is bounded by Gui.TIMEOUT_MS, so a pick that doesn't return can't stall the
        // test.
        leaving.join(Gui.TIMEOUT_MS);

        JTree navigation = Gui.navigation(main);
        assertTrue(Gui.onEdt(callHandling::isShowing));
        assertEquals("Unit 1, line 1", Gui.onEdt(() -> String.valueOf(navigation.getSelectionPath().getLastPathComponent())));
    }
}
