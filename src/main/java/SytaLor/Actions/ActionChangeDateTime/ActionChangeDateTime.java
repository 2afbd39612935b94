package SytaLor.Actions.ActionChangeDateTime;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseSystemPopUpAction;

import javax.swing.JMenuItem;

/**
 * Menu action: opens ActionChangeDateTimePopUp, the date, time, time zone and NTP
 * settings of the current system.
 */
public class ActionChangeDateTime extends BaseSystemPopUpAction
{
    /**
     * Initialize language specific for menu entry.
     * @param menuItem The corresponding menu item (may be null for a single run).
     */
    public ActionChangeDateTime(JMenuItem menuItem)
    {
        super(menuItem);
    }

    protected void showPopUp(EvnoVel_2 fw)
    {
        new ActionChangeDateTimePopUp(fw.getSystemID()).setVisible(true);
    }
}
