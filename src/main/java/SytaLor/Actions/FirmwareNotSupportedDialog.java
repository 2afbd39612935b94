/*
 * Builds a non-resizable notice with an icon message panel above a right-aligned Close button. The
 * public constructor passes this notice's own title and text keys to the protected one, which
 * subclasses call with their own keys to reuse the same layout. The keys are looked up through
 * properties. The constructor then focuses Close and centres the dialog.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;
import ObvoLor.MessagePanel;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.WindowConstants;

/**
 * Modal notice, shown when the connection to the current system comes back, that the system runs
 * a firmware this program does not support and must be updated.
 */
public class FirmwareNotSupportedDialog extends BaseDialog
{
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
        // The framework's application frame owns the dialog.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents(titleKey, textKey);
        // Focus goes to Close after the components exist; centring follows the pack in
        // initComponents.
        closeButton.requestFocus();
        centreDialogPosition();
    }

    private void initComponents(String titleKey, String textKey)
    {
        closeButton = new JButton();

        // Closing by the close box disposes the dialog just as Close does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(properties.getValueFromKey(titleKey));
        setResizable(false);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The message fills cell (0,0) with 10 pixels around it, except 5 pixels toward the
        // button.
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(new MessagePanel("Exception.png", properties.getValueFromKey(textKey), 350, 100), gridBagConstraints);

        closeButton.setText(properties.getValueFromKey("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        // Close sits in row 1 at the right, without fill, so it keeps its preferred size.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints1);

        pack();
    }
}
