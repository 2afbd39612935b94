package SytaLor.Actions;

import EvnoVel.Implem.EvnoVel_2;

import javax.swing.JMenuItem;

/**
 * Menu action: opens ActionFirmwareUpdatesPopUp, the automatic firmware update settings of the
 * current system.
 */
public class ActionFirmwareUpdates extends BaseSystemPopUpAction
{
    /**
     * Initialize language specific for menu entry.
     * @param menuItem The corresponding menu item (may be null for a single run).
     */
    public ActionFirmwareUpdates(JMenuItem menuItem)
    {
        super(menuItem);
    }

    protected void showPopUp(EvnoVel_2 fw)
    {
        new ActionFirmwareUpdatesPopUp(fw.getSystemID()).setVisible(true);
    }
}
