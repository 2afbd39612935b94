package ObteTo.MenuRes;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

/**
 * Enables the application's menu items by the state of the application: nothing open, a
 * configuration file (or template) open, or a live system connected. Each item is registered with
 * the states in which it is usable.
 */
public class MenuItemMgr
{
    /** No system open (at start-up and after the editor is closed). */
    public static final int STATE_NOTHING_OPEN = 101;

    /** A configuration file or template is open. */
    public static final int STATE_FILE_OPEN = 102;

    /** A live system is connected. */
    public static final int STATE_SYSTEM_CONNECTED = 103;

    private static final List<JMenuItem> items = new ArrayList<JMenuItem>();
    private static final List<int[]> itemStates = new ArrayList<int[]>();

    private static int state = STATE_NOTHING_OPEN;

    /**
     * Registers an item, enabled in the given states only, and sets it for the current state.
     */
    public static synchronized void addMenuItem(JMenuItem item, int... enabledStates)
    {
        items.add(item);
        itemStates.add(enabledStates);
        item.setEnabled(isEnabledIn(enabledStates, state));
    }

    /**
     * Forgets all registered items.
     */
    public static synchronized void removeAllMenuItems()
    {
        items.clear();
        itemStates.clear();
    }

    /**
     * Switches to the given state and enables or disables every registered item accordingly.
     */
    public static synchronized void setState(int newState)
    {
        state = newState;
        for(int i = 0; i < items.size(); i++)
        {
            items.get(i).setEnabled(isEnabledIn(itemStates.get(i), state));
        }
    }

    private static boolean isEnabledIn(int[] enabledStates, int aState)
    {
        for(int enabledState : enabledStates)
        {
            if(enabledState == aState)
            {
                return true;
            }
        }
        return false;
    }
}
