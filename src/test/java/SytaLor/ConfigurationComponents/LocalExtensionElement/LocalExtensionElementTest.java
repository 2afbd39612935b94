/*
 * Exercises the local extension screen on copies of the default configuration, some edited by
 * configWith before they are opened. A test picks an extension in the navigation, then finds
 * widgets by the label before them. It changes the widgets on the event thread with type and
 * select. Results are checked in the saved file through savedWith, or by the error dialog that
 * closeError expects when leaving. Leaving is tried by picking another extension. A refused move
 * keeps the same screen showing, so isShowing tells whether it happened.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The local extension screen: edit an extension picked in the editor's navigation and save it;
 * leaving an IP phone with a bad MAC address is refused; the activation value written on
 * disabling and enabling.
 */
class LocalExtensionElementTest
{
    /**
     * Navigation key of the local extensions element; Gui.pick takes it with an extension number.
     */
    private static final String LOCAL = "ResourceSandboxElementExtPt_Local";

    /**
     * @return the first visible widget of the type after the label with the key's text
     */
    private static <T extends Component> T widget(Container screen, String labelKey, Class<T> type) throws Exception
    {
        // The label must match the key's text exactly. The search then runs over the later
        // children of the label's parent in layout order, so the widget must share the label's
        // container and follow it. When none does, an AssertionError is thrown on the event
        // thread.
        JLabel label = Gui.find(screen, JLabel.class, l -> Gui.text(labelKey).equals(l.getText()));
        return Gui.onEdt(() -> {
            List<Component> siblings = Arrays.asList(label.getParent().getComponents());
            for(Component c : siblings.subList(siblings.indexOf(label) + 1, siblings.size()))
            {
                if(type.isInstance(c) && c.isVisible())
                {
                    return type.cast(c);
                }
            }
            throw new AssertionError("No " + type.getSimpleName() + " after " + labelKey);
        });
    }

    /**
     * Types into the field as a user does: it gains the focus, takes the text and loses the focus.
     */
    private static void type(JTextField field, String text) throws Exception
    {
        // Focus listeners are called directly because a test never gives the field real keyboard
        // focus; listeners that read the text on focus loss see the new value.
        Gui.onEdt(() -> {
            for(FocusListener listener : field.getFocusListeners())
            {
                listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
            }
            field.setText(text);
            for(FocusListener listener : field.getFocusListeners())
            {
                listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            }
            return null;
        });
    }

    private static void select(JComboBox<?> combo, Object item) throws Exception
    {
        Gui.onEdt(() -> {
            combo.setSelectedItem(item);
            return null;
        });
    }

    /**
     * @return the screen of the extension picked in the navigation
     */
    private static LocalExtensionElementSelfUI pick(MgmtSysMain main, String extension) throws Exception
    {
        // Unlike the bare Gui.pick calls later, this also looks for the showing screen, so it only
        // suits a pick that is expected to succeed.
        Gui.pick(main, LOCAL, extension);
        return Gui.find(main.getContentPane(), LocalExtensionElementSelfUI.class, Component::isShowing);
    }

    /**
     * Saves with File > Save and waits for the file to hold the lines.
     * @return whether the saved file holds them
     */
    private static boolean savedWith(MgmtSysMain main, File file, String... lines) throws Exception
    {
        Gui.click(Gui.menuItem(main, "MenuItem_SaveToFile"));
        // Polls every 100 ms until all lines are present or Gui.TIMEOUT_MS has passed; the last
        // read decides the result.
        long end = System.currentTimeMillis() + Gui.TIMEOUT_MS;
        while(!Files.readAllLines(file.toPath()).containsAll(List.of(lines)) && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
        return Files.readAllLines(file.toPath()).containsAll(List.of(lines));
    }

    /**
     * A copy of the default configuration with these lines' values changed.
     */
    private static File configWith(String... lines) throws Exception
    {
        File file = Gui.copyOfDefaultConfig();
        List<String> content = Files.readAllLines(file.toPath());
        for(String line : lines)
        {
            // The prefix keeps the '=', so for /db/localExt[5]/box[1]/location=LOC_EXTERNAL only
            // lines starting /db/localExt[5]/box[1]/location= are replaced, and no longer key that
            // shares the start. A key not already in the file is not added.
            String path = line.substring(0, line.indexOf('=') + 1);
            content.replaceAll(l -> l.startsWith(path) ? line : l);
        }
        Files.write(file.toPath(), content);
        return file;
    }

    /**
     * Waits for the error dialog with the key's message and closes it.
     */
    private static void closeError(String messageKey) throws Exception
    {
        JDialog error = Gui.dialog(Gui.text("ERROR"));
        // Matching a label with the message's exact text checks the reason for the refusal, not
        // just that some error appeared.
        Gui.find(error, JLabel.class, l -> Gui.text(messageKey).equals(l.getText()));
        Gui.click(Gui.button(error, Gui.text("Button_Close")));
        Gui.settle();
    }

    @Test
    void editsAnIpExtensionAndSavesIt() throws Exception
    {
        MgmtSysMain main = Gui.start();
        // Extension 115 is localExt[5]. Giving it an IP phone type and an outside location makes
        // the IP details panel show and the location combo start at LOC_EXTERNAL.
        File file = configWith("/db/localExt[5]/box[1]/phoneType=Polycom301",
                               "/db/localExt[5]/box[1]/location=LOC_EXTERNAL");
        Gui.open(main, file);
        LocalExtensionElementSelfUI screen = pick(main, "115");
        Gui.find(screen, LocalExtensionIPDetailsPanel.class, Component::isShowing);
        JComboBox<?> location = widget(screen, "Extension_IPSetting_locationLabel", JComboBox.class);
        assertEquals(Gui.text("LOC_EXTERNAL"), Gui.onEdt(location::getSelectedItem));

        type(widget(screen, "ExtensionGeneralDetails_firstNameLabelColon", JTextField.class), "Alice");
        select(location, Gui.text("LOC_INTERNAL"));
        // The item is the object TimeZoneLibrary returns for id 35, and the saved line holds that
        // id.
        select(widget(screen, "Extension_IPSetting_timeZoneLabel", JComboBox.class), TimeZoneLibrary.GetTimeZone("35"));
        type(widget(screen, "Extension_IPSetting_macAddressLabel", JTextField.class), "00A0B1C2D3E4");

        assertTrue(savedWith(main, file,
            "/db/localExt[5]/box[1]/firstName=Alice",
            "/db/localExt[5]/box[1]/location=LOC_INTERNAL",
            "/db/localExt[5]/box[1]/timeZone=35",
            "/db/localExt[5]/box[1]/macAddress=00A0B1C2D3E4"));
    }

    @Test
    void anotherModelOfTheStoredPhonesMakerIsSaved() throws Exception
    {
        MgmtSysMain main = Gui.start();
        File file = configWith("/db/localExt[5]/box[1]/phoneType=Polycom430");
        Gui.open(main, file);
        LocalExtensionElementSelfUI screen = pick(main, "115");
        Gui.find(screen, LocalExtensionIPDetailsPanel.class, Component::isShowing);
        // The model combo is told apart as the showing combo whose selection is the stored model's
        // text.
        JComboBox<?> model = Gui.find(screen, JComboBox.class, c -> c.isShowing() && Gui.text("Polycom430").equals(c.getSelectedItem()));

        select(model, Gui.text("Polycom301"));
        // such a phone is saved only with its MAC address
        type(widget(screen, "Extension_IPSetting_macAddressLabel", JTextField.class), "00A0B1C2D3E4");

        assertTrue(savedWith(main, file, "/db/localExt[5]/box[1]/phoneType=Polycom301"));
    }

    @Test
    void leavingRefusesAnInvalidOrSharedMacAddress() throws Exception
    {
        MgmtSysMain main = Gui.start();
        // extension 116 is a phone that takes one extension, with this MAC address
        File file = configWith("/db/localExt[6]/box[1]/phoneType=Polycom301",
                               "/db/localExt[6]/box[1]/macAddress=00A0B1C2D3E4");
        Gui.open(main, file);
        LocalExtensionElementSelfUI screen = pick(main, "115");
        Gui.find(screen, LocalExtensionIPDetailsPanel.class, Component::isShowing);
        // The phone type combo is switched to another item before the MAC address is edited.
        select(widget(screen, "ExtensionGeneralDetails_phoneTypeLabel", JComboBox.class), Gui.text("PHONE_TYPE_POLYCOM"));
        JTextField macAddress = widget(screen, "Extension_IPSetting_macAddressLabel", JTextField.class);

        // A six-character address is refused as invalid, and the screen stays showing.
        type(macAddress, "00A0B1");
        Gui.pick(main, LOCAL, "111");
        closeError("ErrorDialog_Invalid_MAC_address");
        assertTrue(Gui.onEdt(screen::isShowing));

        // This full address equals the one stored on extension 116, so leaving is refused with the
        // one-extension message instead.
        type(macAddress, "00A0B1C2D3E4");
        Gui.pick(main, LOCAL, "111");
        closeError("ONE_EXT_EXCEEDED_TEXT");
        assertTrue(Gui.onEdt(screen::isShowing));

        // An address differing in its last digit is accepted, and the move to 111 goes through.
        type(macAddress, "00A0B1C2D3E5");
        pick(main, "111");
        assertFalse(Gui.onEdt(screen::isShowing));
    }

    @Test
    void disablingWritesTheDisabledFormAndEnablingGivesAMailbox() throws Exception
    {
        MgmtSysMain main = Gui.start();
        // Extension 111's voicemail starts enabled with the ANN type.
        File file = configWith("/db/localVM[1]/box[1]/activationType=LEXT_ENABLED_VMTYPE_ANN");
        Gui.open(main, file);
        LocalExtensionElementSelfUI screen = pick(main, "111");
        // the check box is drawn in the border of the general details, which takes its clicks
        LocalExtensionGeneralDetails details = Gui.find(screen, LocalExtensionGeneralDetails.class, Component::isShowing);
        // The click at point (10, 5) is posted with Gui.later. Turning the extension off opens a
        // confirmation that is answered with OK. Turning it back on opens none, so only settle
        // follows.
        Runnable clickActivate = () -> details.dispatchEvent(
            new MouseEvent(details, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 5, 1, false));

        Gui.later(clickActivate);
        Gui.click(Gui.button(Gui.dialog(Gui.text("DISABLE_LOCAL_EXTENSION_TITLE")), Gui.text("Button_OK")));
        Gui.settle();
        // Re-enabling writes VMTYPE_VM, not the ANN type the file began with.
        assertTrue(savedWith(main, file, "/db/localVM[1]/box[1]/activationType=LEXT_DISABLED_VMTYPE_DISABLED"));

        Gui.later(clickActivate);
        Gui.settle();
        assertTrue(savedWith(main, file, "/db/localVM[1]/box[1]/activationType=LEXT_ENABLED_VMTYPE_VM"));
    }
}
