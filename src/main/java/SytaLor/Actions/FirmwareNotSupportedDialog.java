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
 * Modal notice, shown when the connection to the current system comes back, that the system runs
 * a firmware this program does not support and must be updated.
 */
public class FirmwareNotSupportedDialog extends BaseDialog
{
    private JPanel textPanel;
    private JLabel iconLabel;
    private JLabel textLabel;
    private JButton closeButton;

    public FirmwareNotSupportedDialog()
    {
        this("FW_NOT_SUPPORTED_TITLE", "FW_NOT_SUPPORTED_TEXT");
    }

    /**
     * The same notice under another title and text (SetProxyDialog).
     */
    protected FirmwareNotSupportedDialog(String titleKey, String textKey)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents(titleKey, textKey);
        closeButton.requestFocus();
        centreDialogPosition();
    }

    private void initComponents(String titleKey, String textKey)
    {
        textPanel = new JPanel();
        iconLabel = new JLabel();
        textLabel = new JLabel();
        closeButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString(titleKey));
        setResizable(false);

        textPanel.setOpaque(false);
        textPanel.setPreferredSize(new Dimension(350, 100));
        textPanel.setLayout(new GridBagLayout());

        iconLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/Exception.png")));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        textPanel.add(iconLabel, gridBagConstraints);

        textLabel.setText(bundle.getString(textKey));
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

        closeButton.setText(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints3);

        pack();
    }
}
