package ObteTo.UIPanels;

import ObvoLor.MessagePanel;
import ObvoLor.OkCancelDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;

import EvnoVel.Implem.EvnoVel_2;

import javax.swing.JPanel;

/**
 * Modal dialog asking the user to confirm disabling a resource (an extension, a line, a hunt
 * group, a service provider). It shows the caller's warning panel; OK writes the given data
 * before setVisible(true) returns, Cancel (or closing the dialog) writes nothing.
 */
public class DisableResourcePopUp extends OkCancelDialog
{
    private GuiDataBunch toSet;

    /**
     * @param title the dialog title
     * @param warningPanel the panel telling what disabling does
     * @param toSet the data written when the user confirms
     */
    public DisableResourcePopUp(String title, JPanel warningPanel, GuiDataBunch toSet)
    {
        // the title comes as a text, not as a key
        super(null);
        setTitle(title);
        this.toSet = toSet;
        addContent(new MessagePanel("Exception.png", warningPanel));
    }

    /**
     * Writes the data; setVisible(true) returns after it and the closing.
     */
    @Override
    protected boolean applyUserChanges()
    {
        EvnoVel_2.getFwImplObj().setData(toSet);
        return true;
    }
}
