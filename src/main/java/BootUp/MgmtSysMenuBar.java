/*
 * Builds the main window's menu bar from localized labels and ties each item both to state-based
 * enabling and to an action object. The constructor creates the File, Tools and Troubleshooting
 * menus through addItem, which looks up the label, adds the item to its menu and registers it with
 * MenuItemMgr under the states in which it may be enabled. wireActions then builds one action per
 * item. MenuItemMgr is called statically, so the registrations live outside this bar and are
 * released only by shutdown. Items that open, connect or exit work in every state; the others need
 * an open file or a connected system.
 */
package BootUp;

import ObteTo.MenuRes.MenuItemMgr;

import SytaLor.Actions.ActionChangeDateTime.ActionChangeDateTime;
import SytaLor.Actions.ActionChangeMode;
import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditor;
import SytaLor.Actions.ActionExitApplication;
import SytaLor.Actions.ActionFirmwareUpdates;
import SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile;
import SytaLor.Actions.ActionOpenNewTemplate.ActionOpenNewTemplate;
import SytaLor.Actions.ActionOpenTalkSwitch.ActionOpenTalkSwitch;
import SytaLor.Actions.ActionOptionsVoIP;
import SytaLor.Actions.ActionRebootSystem;
import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;
import SytaLor.Actions.ActionTroubleshootingAutoAttendants;
import SytaLor.Actions.ActionTroubleshootingRegularAnalogExt;
import SytaLor.Actions.ActionTroubleshootingRemoteExt;
import SytaLor.Actions.ActionTroubleshootingTelephoneLinesAudio;
import SytaLor.Actions.ActionVoicemailUsage;
import SytaLor.Actions.ActionUpdateFirmware;

import Utils.PropertiesUtils;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The application's menu bar: File, Tools and Troubleshooting. Each item runs its action (a
 * SytaLor.Actions class bound to the item) and is enabled by the state of the application
 * (MenuItemMgr): some items need an open configuration, some a connected system.
 */
public class MgmtSysMenuBar extends JMenuBar
{
    /**
     * Short aliases for MenuItemMgr's states, so that each addItem call can list its enabling
     * states on one line.
     */
    private static final int NOTHING_OPEN = MenuItemMgr.STATE_NOTHING_OPEN;
    private static final int FILE_OPEN = MenuItemMgr.STATE_FILE_OPEN;
    private static final int SYSTEM_CONNECTED = MenuItemMgr.STATE_SYSTEM_CONNECTED;

    /**
     * Labels are read once, at construction, through this bundle; an item's text is not updated
     * afterwards.
     */
    private final PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    // File
    private final JMenuItem openFileItem;
    private final JMenuItem newTemplateItem;
    private final JMenuItem connectItem;
    private final JMenuItem saveItem;
    private final JMenuItem closeEditorItem;
    private final JMenuItem exitItem;

    // Tools
    private final JMenuItem changeModeItem;
    private final JMenuItem dateTimeItem;
    private final JMenuItem rebootItem;
    private final JMenuItem firmwareUpdateItem;
    private final JMenuItem autoFirmwareUpdatesItem;
    private final JMenuItem voipOptionsItem;
    private final JMenuItem voicemailUsageItem;

    // Troubleshooting
    private final JMenuItem telephoneLinesAudioItem;
    private final JMenuItem autoAttendantsItem;
    private final JMenuItem remoteExtItem;
    private final JMenuItem regularAnalogExtItem;

    /**
     * Each item field is final and is set exactly once by addItem, before wireActions reads it.
     */
    public MgmtSysMenuBar()
    {
        super();

        JMenu fileMenu = new JMenu(properties.getValueFromKey("MenuItem_File"));
        // Opening a file or a template and connecting stay enabled while something is already
        // open, so the user can switch directly.
        openFileItem = addItem(fileMenu, "MenuItem_OpenConfigFile", NOTHING_OPEN, FILE_OPEN, SYSTEM_CONNECTED);
        newTemplateItem = addItem(fileMenu, "MenuItem_NewTemplate", NOTHING_OPEN, FILE_OPEN, SYSTEM_CONNECTED);
        connectItem = addItem(fileMenu, "MenuItem_ConnectToSystem", NOTHING_OPEN, FILE_OPEN, SYSTEM_CONNECTED);
        fileMenu.addSeparator();
        // Saving and closing the editor need an open configuration, whether it comes from a file
        // or from a connected system.
        saveItem = addItem(fileMenu, "MenuItem_SaveToFile", FILE_OPEN, SYSTEM_CONNECTED);
        closeEditorItem = addItem(fileMenu, "MenuItem_CloseConfigEditor", FILE_OPEN, SYSTEM_CONNECTED);
        fileMenu.addSeparator();
        // Exit is enabled in every state.
        exitItem = addItem(fileMenu, "MenuItem_Exit", NOTHING_OPEN, FILE_OPEN, SYSTEM_CONNECTED);
        add(fileMenu);

        JMenu toolsMenu = new JMenu(properties.getValueFromKey("MenuItem_Tools"));
        changeModeItem = addItem(toolsMenu, "MenuItem_ChangeMode", FILE_OPEN, SYSTEM_CONNECTED);
        // These tools need a live unit and are enabled only in SYSTEM_CONNECTED, never for an
        // offline file.
        dateTimeItem = addItem(toolsMenu, "MenuItem_ChangeDateTime", SYSTEM_CONNECTED);
        rebootItem = addItem(toolsMenu, "MenuItem_RebootSystem", SYSTEM_CONNECTED);
        firmwareUpdateItem = addItem(toolsMenu, "MenuItem_FirmwareUpdate", SYSTEM_CONNECTED);
        autoFirmwareUpdatesItem = addItem(toolsMenu, "MenuItem_AutoFirmwareUpdates", SYSTEM_CONNECTED);
        // VoIP options also work offline on a file, unlike the other tools listed around it.
        voipOptionsItem = addItem(toolsMenu, "MenuItem_VoIPOptions", FILE_OPEN, SYSTEM_CONNECTED);
        voicemailUsageItem = addItem(toolsMenu, "MenuItem_VMUsage", SYSTEM_CONNECTED);
        add(toolsMenu);

        JMenu troubleshootingMenu = new JMenu(properties.getValueFromKey("MenuItem_Troubleshooting"));
        // Each troubleshooting item is enabled with a file or a system, and none while nothing is
        // open.
        telephoneLinesAudioItem = addItem(troubleshootingMenu, "MenuItem_TroubleshootingTelephoneLinesAudio", FILE_OPEN, SYSTEM_CONNECTED);
        autoAttendantsItem = addItem(troubleshootingMenu, "MenuItem_TroubleshootingAutoAttendants", FILE_OPEN, SYSTEM_CONNECTED);
        remoteExtItem = addItem(troubleshootingMenu, "MenuItem_TroubleshootingRemoteExt", FILE_OPEN, SYSTEM_CONNECTED);
        regularAnalogExtItem = addItem(troubleshootingMenu, "MenuItem_TroubleshootingRegularAnalogExt", FILE_OPEN, SYSTEM_CONNECTED);
        add(troubleshootingMenu);

        // This must come after every item is assigned; if it ran earlier, the final fields would
        // still be null when handed to the actions.
        wireActions();
    }

    /**
     * Binds each item to its action; the action runs on every click of the item.
     */
    private void wireActions()
    {
        new ActionOpenConfigFile(openFileItem);
        new ActionOpenNewTemplate(newTemplateItem);
        new ActionOpenTalkSwitch(connectItem);
        new ActionSaveConfig(saveItem, null);
        new ActionCloseConfigEditor(closeEditorItem);
        new ActionExitApplication(exitItem);
        new ActionChangeMode(changeModeItem);
        new ActionOptionsVoIP(voipOptionsItem);
        new ActionVoicemailUsage(voicemailUsageItem);
        new ActionTroubleshootingTelephoneLinesAudio(telephoneLinesAudioItem);
        new ActionTroubleshootingAutoAttendants(autoAttendantsItem);
        new ActionTroubleshootingRemoteExt(remoteExtItem);
        new ActionTroubleshootingRegularAnalogExt(regularAnalogExtItem);
        new ActionChangeDateTime(dateTimeItem);
        new ActionRebootSystem(rebootItem);
        new ActionUpdateFirmware(firmwareUpdateItem);
        new ActionFirmwareUpdates(autoFirmwareUpdatesItem);
    }

    /**
     * Adds an item labelled with the text of the key, enabled in the given states.
     */
    private JMenuItem addItem(JMenu menu, String labelKey, int... enabledStates)
    {
        // The label comes from the bundle key; the varargs states go to MenuItemMgr unchanged, so
        // this class never enables or disables an item itself.
        JMenuItem item = new JMenuItem(properties.getValueFromKey(labelKey));
        menu.add(item);
        MenuItemMgr.addMenuItem(item, enabledStates);
        return item;
    }

    /**
     * Releases the items from the state management.
     */
    public void shutdown()
    {
        // The registrations are kept statically by MenuItemMgr, outside this bar, so this call is
        // what drops them once the bar is retired.
        MenuItemMgr.removeAllMenuItems();
    }
}
