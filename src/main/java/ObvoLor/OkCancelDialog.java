package ObvoLor;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Frame;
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
 * A dialog, modal on the application frame unless told otherwise: a content part above OK and
 * Cancel at the bottom right. OK applies the user's changes and closes the dialog, unless the
 * changes are refused; Cancel and the close box close it without applying them. The OK button
 * may carry another text (e.g. Retry).
 */
public abstract class OkCancelDialog extends BaseDialog
{
    protected JButton okButton;
    protected JButton cancelButton;

    /**
     * @param titleKey key of the dialog title
     */
    protected OkCancelDialog(String titleKey)
    {
        this(titleKey, "Button_OK");
    }

    /**
     * @param titleKey key of the dialog title
     * @param okKey key of the text of the OK button
     */
    protected OkCancelDialog(String titleKey, String okKey)
    {
        this(EvnoVel_2.getFwImplObj().getApplicationFrame(), true, titleKey, okKey);
    }

    protected OkCancelDialog(Frame owner, boolean modal, String titleKey, String okKey)
    {
        super(owner, modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(properties.getValueFromKey(titleKey));
        setResizable(false);

        okButton = new JButton(properties.getValueFromKey(okKey));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (applyUserChanges())
                {
                    dispose();
                }
            }
        });

        cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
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
        constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, constraints);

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
     *
     * @return false to keep the dialog open, the changes refused
     */
    protected abstract boolean applyUserChanges();
}
