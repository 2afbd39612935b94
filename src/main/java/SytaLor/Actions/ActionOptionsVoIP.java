package SytaLor.Actions;

import EvnoVel.Implem.EvnoVel_2;

import javax.swing.JMenuItem;

/**
 * Menu action: opens ActionOptionsVoIPPopUp, the VoIP trunk options of the current system.
 */
public class ActionOptionsVoIP extends BaseSystemPopUpAction
{
    /**
     * Initialize language specific for menu entry.
     * @param menuItem The corresponding menu item (may be null for a single run).
     */
    public ActionOptionsVoIP(JMenuItem menuItem)
    {
        super(menuItem);
    }

    protected void showPopUp(EvnoVel_2 fw)
    {
        new ActionOptionsVoIPPopUp().setVisible(true);
    }
}
