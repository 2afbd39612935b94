package ObteTo.UIPanels;

import ObvoLor.OkCancelDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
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

        JPanel contentPanel = new JPanel(new GridBagLayout());
        contentPanel.setOpaque(false);

        JLabel iconLabel = new JLabel(new ImageIcon(getClass().getResource("/ImageResources/icons/Exception.png")));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        contentPanel.add(iconLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        contentPanel.add(warningPanel, gridBagConstraints);

        addContent(contentPanel);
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
