package SytaLor.Actions;

import EvnoVel.Implem.EvnoVel_2;

import javax.swing.JMenuItem;

/**
 * Menu action: opens ActionVoicemailUsagePopUp, the voicemail time usage of the current
 * system.
 */
public class ActionVoicemailUsage extends BaseSystemPopUpAction
{
    /**
     * Initialize language specific for menu entry.
     * @param menuItem The corresponding menu item (may be null for a single run).
     */
    public ActionVoicemailUsage(JMenuItem menuItem)
    {
        super(menuItem);
    }

    protected void showPopUp(EvnoVel_2 fw)
    {
        new ActionVoicemailUsagePopUp().setVisible(true);
    }
}
