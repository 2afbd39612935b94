/*
 * Drives the VoIP configuration screen through Swing. Each test starts the program and opens a
 * temporary copy of the default configuration. It then selects provider 1's row in the five-row
 * profile table and clicks the title of its profile border to toggle activation. Finally it saves
 * through the File menu and polls the saved file for the expected path=value lines. The first test
 * also fills the proxy field and reorders codecs in the codec options dialog. The second test
 * edits the copied file first, so that provider 1 is active and in use, and then confirms the
 * deactivation dialog.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The VoIP configuration screen: a service provider's profile picked in the list is activated,
 * given a proxy and a codec order, and saved; deactivating a provider frees the hunt groups and
 * VoIP numbers that use it.
 */
class VoipConfigurationElementTest
{
    /**
     * Opens the file, shows the VoIP configuration and picks the profile of service provider 1.
     * @return the provider's profile panel, whose border title is its activation box
     */
    private static JComponent pickProvider1(MgmtSysMain main, File file) throws Exception
    {
        // Opening waits for the editor's navigation to list its categories and then settles, so
        // the tree is populated when the pick below searches it.
        Gui.open(main, file);
        Gui.pick(main, "ResourceSandboxElementExtPt_VoipConfiguration", null);
        // Waiting for a five-row table whose selection is still row 0 makes sure the list is
        // filled and its default selection applied before the selection is changed.
        JTable profiles = Gui.find(main.getContentPane(), JTable.class, t -> t.getRowCount() == 5 && t.getSelectedRow() == 0);
        // Selection changes run on the event thread through onEdt, which waits for the task and
        // rethrows any exception it raised.
        Gui.onEdt(() -> {
            profiles.setRowSelectionInterval(1, 1);
            return null;
        });
        Gui.settle();
        // The first showing component with a ComponentTitledBorder, in depth-first order under the
        // content pane, is taken as the profile panel; the settle before it gives the selection
        // time to swap that panel in.
        return Gui.find(main.getContentPane(), JComponent.class, c -> c.isShowing() && c.getBorder() instanceof ComponentTitledBorder);
    }

    private static void clickTitle(JComponent profile)
    {
        // The click goes through later rather than onEdt because it may open a modal dialog, which
        // would block invokeAndWait; the point (10, 6) near the panel's top edge aims at the
        // border title that holds the activation box.
        Gui.later(() -> profile.dispatchEvent(
            new MouseEvent(profile, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 6, 1, false)));
    }

    /**
     * Saves with File > Save and waits for the lines in the file.
     */
    private static boolean saveAndFind(MgmtSysMain main, File file, String... lines) throws Exception
    {
        // The save is started without waiting, so the file is polled instead: it is reread every
        // 100 ms until all lines are present or TIMEOUT_MS (20 s) has passed.
        Gui.click(Gui.menuItem(main, "MenuItem_SaveToFile"));
        long end = System.currentTimeMillis() + Gui.TIMEOUT_MS;
        while(!Files.readAllLines(file.toPath()).containsAll(List.of(lines)) && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
        // The final reread decides the result, so a timeout returns false rather than throwing,
        // and the caller's assertTrue reports it.
        return Files.readAllLines(file.toPath()).containsAll(List.of(lines));
    }

    @Test
    void pickedProviderIsActivatedWithItsProxyAndCodecsInTheSavedFile() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = Gui.copyOfDefaultConfig();
        JComponent profile = pickProvider1(main, file);
        // In the default file provider 1 is inactive (the second test rewrites sp[1]/active=0 to
        // 1), so this click activates it.
        clickTitle(profile);
        Gui.settle();

        // The proxy field follows its label.
        JLabel proxyLabel = Gui.find(main.getContentPane(), JLabel.class, l -> l.isShowing() && Gui.text("VoIPCFG_ProxyServer").equals(l.getText()));
        // The text field is taken as the component placed right after the proxy label in the same
        // parent; the cast expects that neighbour to be a JTextField.
        JTextField proxy = Gui.onEdt(() -> {
            List<Component> row = List.of(proxyLabel.getParent().getComponents());
            return (JTextField)row.get(row.indexOf(proxyLabel) + 1);
        });
        // Focus gained, setText and focus lost run in one event-thread task, the same sequence
        // Gui.type uses, so the field's controller writes the proxy as if a user had typed it.
        Gui.onEdt(() -> {
            for(FocusListener listener : proxy.getFocusListeners())
            {
                listener.focusGained(new FocusEvent(proxy, FocusEvent.FOCUS_GAINED));
            }
            proxy.setText("sip.example.net");
            for(FocusListener listener : proxy.getFocusListeners())
            {
                listener.focusLost(new FocusEvent(proxy, FocusEvent.FOCUS_LOST));
            }
            return null;
        });

        // The codec options button opens a modal dialog, hence click (no wait) followed by dialog,
        // which polls for a showing modal dialog with that title.
        Gui.click(Gui.find(main.getContentPane(), AbstractButton.class, b -> b.isShowing() && Gui.text("Button_CodecOptions").equals(b.getText())));
        JDialog codecs = Gui.dialog(Gui.text("VoIPCFG_CodecOptions_title"));
        // The codec list is recognised by its three entries; the expected result means two Move Up
        // presses bring G.729a from index 2 to 0, turning G.711u,G.711a,G.729a into
        // G.729a,G.711u,G.711a.
        JList<?> order = Gui.find(codecs.getContentPane(), JList.class, l -> l.getModel().getSize() == 3);
        Gui.onEdt(() -> {
            order.setSelectedValue("G.729a", false);
            return null;
        });
        AbstractButton moveUp = Gui.button(codecs, Gui.text("Button_Move_Up"));
        Gui.onEdt(() -> {
            moveUp.doClick();
            moveUp.doClick();
            return null;
        });
        // OK closes the dialog, and settle gives the new order time to reach the data before the
        // save.
        Gui.click(Gui.button(codecs, Gui.text("Button_OK")));
        Gui.settle();

        assertTrue(saveAndFind(main, file, "/db/VoIP/sys/sp[1]/active=1",
            "/db/VoIP/sys/sp[1]/proxy=sip.example.net",
            "/db/VoIP/sys/sp[1]/codecList=G.729a,G.711u,G.711a"));
    }

    @Test
    void deactivatingAProviderFreesTheHuntGroupAndNumberOnIt() throws Exception
    {
        // Provider 1 is active; hunt group 81 and unit 1's first VoIP number use it.
        File file = Gui.copyOfDefaultConfig();
        // The copy is edited before the program starts, so provider 1 begins active with hunt
        // group 1 and number 1 of unit 1 on SP_1; each replacement needs that exact line in the
        // default file, otherwise the line is left unchanged.
        List<String> lines = new ArrayList<>(Files.readAllLines(file.toPath()));
        lines.replaceAll(line -> line.equals("/db/VoIP/sys/sp[1]/active=0") ? "/db/VoIP/sys/sp[1]/active=1"
                               : line.equals("/db/huntGroup[1]/type=SP_0") ? "/db/huntGroup[1]/type=SP_1"
                               : line.equals("/db/VoIP/number[1]/box[1]/enabled=0") ? "/db/VoIP/number[1]/box[1]/enabled=1"
                               : line.equals("/db/VoIP/number[1]/box[1]/serviceProvider=SP_0") ? "/db/VoIP/number[1]/box[1]/serviceProvider=SP_1"
                               : line);
        Files.write(file.toPath(), lines);

        MgmtSysMain main = Gui.start();
        JComponent profile = pickProvider1(main, file);
        clickTitle(profile);
        // Because the provider is in use, the title click opens the DISABLE_SP_TITLE confirmation,
        // and OK on it carries out the deactivation.
        Gui.click(Gui.button(Gui.dialog(Gui.text("DISABLE_SP_TITLE")), Gui.text("Button_OK")));
        Gui.settle();

        // Deactivation clears the settings that depended on the provider: hunt group 1 becomes
        // inactive with an empty type, and number 1 of unit 1 goes back to disabled on SP_0.
        assertTrue(saveAndFind(main, file, "/db/VoIP/sys/sp[1]/active=0",
            "/db/huntGroup[1]/active=0", "/db/huntGroup[1]/type=",
            "/db/VoIP/number[1]/box[1]/enabled=0", "/db/VoIP/number[1]/box[1]/serviceProvider=SP_0"));
    }
}
