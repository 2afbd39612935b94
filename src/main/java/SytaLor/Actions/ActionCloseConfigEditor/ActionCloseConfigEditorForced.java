package SytaLor.Actions.ActionCloseConfigEditor;

import BootUp.MgmtSysContentBar;

import ObteTo.EventTypes.Event;
import ObteTo.MenuRes.MenuItemMgr;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Closes the configuration editor without asking: shuts the editor down, disconnects and forgets
 * the system, and shows the front page again with nothing open.
 */
public class ActionCloseConfigEditorForced extends BaseAction
{
    // the system to close; null means the current system
    private final Integer resId;

    /**
     * @param button the button that asked for the close, or null
     * @param resId the system to close, or null for the current system
     */
    public ActionCloseConfigEditorForced(JButton button, Integer resId)
    {
        super(button);
        this.resId = resId;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = (resId != null) ? resId : fw.getSystemID();

        MgmtSysContentBar contentBar = fw.getFrameworkContentPane();
        contentBar.shutdown();

        if(systemId != null)
        {
            fw.disconnectSystem(systemId);
            fw.removeSystem(systemId);
            if(systemId.equals(fw.getSystemID()))
            {
                fw.setSystemID(null);
            }
        }

        contentBar.showFrontPage();
        MenuItemMgr.setState(MenuItemMgr.STATE_NOTHING_OPEN);

        actionDone();
    }

    @Override
    public void handleEvent(Event event)
    {
    }
}
