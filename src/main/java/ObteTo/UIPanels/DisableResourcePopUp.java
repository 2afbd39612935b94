package ObteTo.UIPanels;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Modal dialog asking the user to confirm disabling a resource (an extension, a line, a hunt
 * group, a service provider). It shows the caller's warning panel; OK writes the given data
 * before setVisible(true) returns, Cancel (or closing the dialog) writes nothing.
 */
public class DisableResourcePopUp extends BaseDialog
{
    private GuiDataBunch toSet;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * @param title the dialog title
     * @param warningPanel the panel telling what disabling does
     * @param toSet the data written when the user confirms
     */
    public DisableResourcePopUp(String title, JPanel warningPanel, GuiDataBunch toSet)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame(), title, true);
        this.toSet = toSet;

        initComponents(warningPanel);
        centreDialogPosition();
    }

    private void initComponents(JPanel warningPanel)
    {
        JLabel iconLabel = new JLabel();
        JPanel buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        iconLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/Exception.png")));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        getContentPane().add(iconLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(warningPanel, gridBagConstraints);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        okButton.setText(properties.getValueFromKey("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints);

        cancelButton.setText(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints);

        pack();
    }

    /**
     * Writes the data, then closes; setVisible(true) returns after both.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        EvnoVel_2.getFwImplObj().setData(toSet);
        dispose();
    }

    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        dispose();
    }
}
