package SytaLor.Actions;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemPropertyChange;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Runs after a lockdown reboot was sent: the system takes no new calls and reboots once the calls
 * in progress have ended. Until it goes down (CONNECTION_STATE "0" for the current system) a
 * WaitingForRebootDialog is shown; the user may stop waiting.
 */
public class ActionWaitForLockdown extends BaseAction
{
    private WaitingForRebootDialog waitDialog;

    private boolean rebootStarted = false;

    /**
     * @param menuItem null: the action runs once, from its creation
     */
    public ActionWaitForLockdown(JMenuItem menuItem)
    {
        super(menuItem);
    }

    public void actionPerformed(ActionEvent e)
    {
        synchronized (this)
        {
            if (rebootStarted)
            {
                actionDone();
                return;
            }
            waitDialog = new WaitingForRebootDialog();
        }
        waitDialog.setVisible(true);
        actionDone();
    }

    public synchronized void handleEvent(Event event)
    {
        if (event.getMessageName() != 40003 || !(event.getEventData() instanceof EventDataSystemPropertyChange))
        {
            return;
        }
        Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
        if (systemId == null || !systemId.equals(event.getEventData().getResourceID()))
        {
            return;
        }
        String state = (String) ((EventDataSystemPropertyChange) event.getEventData()).getPropertyByName("CONNECTION_STATE");
        if ("0".equals(state))
        {
            rebootStarted = true;
            if (waitDialog != null)
            {
                waitDialog.dispose();
            }
        }
    }
}
