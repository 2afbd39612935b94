package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Modal notice that the administrator password entered in PasswordPromptPopUp was wrong. Retry
 * asks for the password again; Cancel, Escape or the close box give up.
 */
public class PasswordPromptErrorPopUp extends BaseDialog
{
    private boolean retry = false;

    private JPanel textPanel;
    private JLabel iconLabel;
    private JLabel textLabel;
    private JPanel buttonPanel;
    private JButton retryButton;
    private JButton cancelButton;

    public PasswordPromptErrorPopUp()
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        retryButton.requestFocus();
        centreDialogPosition();
    }

    private void initComponents()
    {
        textPanel = new JPanel();
        iconLabel = new JLabel();
        textLabel = new JLabel();
        buttonPanel = new JPanel();
        retryButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("ADMIN_PASSWORD"));
        setResizable(false);

        textPanel.setOpaque(false);
        textPanel.setPreferredSize(new Dimension(300, 60));
        textPanel.setLayout(new GridBagLayout());

        iconLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/lock.png")));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        textPanel.add(iconLabel, gridBagConstraints);

        textLabel.setText(bundle.getString("PASSWORD_INCORRECT_TEXT"));
        textLabel.setVerticalAlignment(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        textPanel.add(textLabel, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(textPanel, gridBagConstraints2);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        retryButton.setText(bundle.getString("Button_Retry"));
        retryButton.setOpaque(false);
        retryButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                retry = true;
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(retryButton, gridBagConstraints3);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints5);

        pack();
    }

    /**
     * @return true when the user chose to enter the password again
     */
    public boolean retryClicked()
    {
        return retry;
    }
}
