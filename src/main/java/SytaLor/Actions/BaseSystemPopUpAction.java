package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Base of the menu actions that open a dialog on the current system: when a system is open the
 * action shows its dialog, then it ends. It does nothing with framework events.
 */
public abstract class BaseSystemPopUpAction extends BaseAction
{
    /**
     * Initialize language specific for menu entry.
     * @param menuItem The corresponding menu item (may be null for a single run).
     */
    protected BaseSystemPopUpAction(JMenuItem menuItem)
    {
        super(menuItem);
    }

    public void actionPerformed(ActionEvent e)
    {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        if (fw.getSystemID() != null)
        {
            showPopUp(fw);
        }
        actionDone();
    }

    /**
     * Shows the action's dialog for the current system, fw.getSystemID().
     */
    protected abstract void showPopUp(EvnoVel_2 fw);

    public void handleEvent(Event event)
    {
        // Nothing to do here
    }
}
