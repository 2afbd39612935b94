package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Menu action: opens ActionRebootSystemPopUp for the current system.
 */
public class ActionRebootSystem extends BaseAction
{
    /**
     * Initialize language specific for menu entry.
     * @param menuItem The corresponding menu item (may be null for a single run).
     */
    public ActionRebootSystem(JMenuItem menuItem)
    {
        super(menuItem);
    }

    public void actionPerformed(ActionEvent e)
    {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        if (fw.getSystemID() != null)
        {
            new ActionRebootSystemPopUp(fw.getApplicationFrame(), fw.getSystemID()).setVisible(true);
        }
        actionDone();
    }

    public void handleEvent(Event event)
    {
        // Nothing to do here
    }
}
