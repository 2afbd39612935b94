package SytaLor.Actions;

import EvnoVel.Implem.EvnoVel_2;

import javax.swing.JMenuItem;

/**
 * Menu action: opens ActionRebootSystemPopUp for the current system.
 */
public class ActionRebootSystem extends BaseSystemPopUpAction
{
    /**
     * Initialize language specific for menu entry.
     * @param menuItem The corresponding menu item (may be null for a single run).
     */
    public ActionRebootSystem(JMenuItem menuItem)
    {
        super(menuItem);
    }

    protected void showPopUp(EvnoVel_2 fw)
    {
        new ActionRebootSystemPopUp(fw.getApplicationFrame(), fw.getSystemID()).setVisible(true);
    }
}
