package SytaLor.Actions.ActionChangeDateTime;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Menu action: opens ActionChangeDateTimePopUp, the date, time, time zone and NTP
 * settings of the current system.
 */
public class ActionChangeDateTime extends BaseAction
{
    /**
     * Initialize language specific for menu entry.
     * @param menuItem The corresponding menu item (may be null for a single run).
     */
    public ActionChangeDateTime(JMenuItem menuItem)
    {
        super(menuItem);
    }

    public void actionPerformed(ActionEvent e)
    {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        if (fw.getSystemID() != null)
        {
            new ActionChangeDateTimePopUp(fw.getSystemID()).setVisible(true);
        }
        actionDone();
    }

    public void handleEvent(Event event)
    {
        // Nothing to do here
    }
}
