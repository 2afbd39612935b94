package SytaLor.Actions;

import EvnoVel.Implem.EvnoVel_2;

import javax.swing.JMenuItem;

/**
 * Menu action: opens ActionUpdateFirmwarePopUp, which updates the firmware of the current
 * system (the dialog shows itself).
 */
public class ActionUpdateFirmware extends BaseSystemPopUpAction
{
    /**
     * Initialize language specific for menu entry.
     * @param menuItem The corresponding menu item (may be null for a single run).
     */
    public ActionUpdateFirmware(JMenuItem menuItem)
    {
        super(menuItem);
    }

    protected void showPopUp(EvnoVel_2 fw)
    {
        new ActionUpdateFirmwarePopUp(fw.getApplicationFrame(), fw.getSystemID(), fw);
    }
}
