package ObvoLor;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A modal dialog on the application frame: a content part above OK and Cancel at the bottom
 * right. OK applies the user's changes and closes the dialog; Cancel and the close box close it
 * without applying them.
 */
public abstract class OkCancelDialog extends BaseDialog
{
    protected JButton cancelButton;

    /**
     * @param titleKey key of the dialog title
     */
    protected OkCancelDialog(String titleKey)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(properties.getValueFromKey(titleKey));
        setResizable(false);
    }

    /**
     * Adds the content, filling the dialog, and OK and Cancel under it, then sizes the dialog and
     * centres it.
     */
    protected void addContent(JComponent content)
    {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(content, constraints);

        JPanel buttonPanel = new JPanel(new GridBagLayout());
        buttonPanel.setOpaque(false);
        JButton okButton = new JButton(properties.getValueFromKey("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                applyUserChanges();
                dispose();
            }
        });
        constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, constraints);

        cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(buttonPanel, constraints);

        pack();
        centreDialogPosition();
    }

    /**
     * Runs when OK is pressed, before the dialog closes.
     */
    protected abstract void applyUserChanges();
}
