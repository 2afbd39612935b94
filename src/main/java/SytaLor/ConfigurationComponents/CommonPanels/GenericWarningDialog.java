/*
 * Builds a non-resizable modal dialog that shows one localized warning message beside an info
 * icon, with a Close button at the lower right. The constructor lays out and packs the widgets,
 * replaces the label's placeholder text with the string for the given key, then centres the
 * dialog. Both the Close button and the window's close control dispose the dialog.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseWarningDialog;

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

/**
 * The GenericWarningDialog is meant to be implemented as a simple UI dialog. It does not contain
 * any special functionality except having a close button and being able to be filled with custom warning messages.
 *
 */
public class GenericWarningDialog extends BaseWarningDialog {
    private JButton closeButton;
    private JPanel contentPanel;
    private JLabel errorLabel;
    private JPanel errorPanel;

    /**
     * Creates a new generic warning dialog and sets a custom warning message to it through the
     * .Phoenix property files {@Link getString} method.
     *
     * @param errorMsgKey A reference key which will be used to add a certain error message to the dialog.
     */
    public GenericWarningDialog(String errorMsgKey) {
        // Set default properties:
        initComponents();
        // getString throws MissingResourceException when errorMsgKey is not in the bundle, so the
        // constructor fails before the dialog is centred.
        ResourceBundle bundle;
        bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        // Set custom message:

        errorLabel.setText(bundle.getString(errorMsgKey));
        // Runs after the pack inside initComponents, so centring uses the dialog's final packed
        // size.
        this.centreDialogPosition();
    }

    private void initComponents() {
        contentPanel = new JPanel();
        errorPanel = new JPanel();
        errorLabel = new JLabel();
        closeButton = new JButton();

        // Closing from the title bar disposes the dialog, the same as the Close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setResizable(false);

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        errorPanel.setOpaque(false);
        errorPanel.setPreferredSize(new java.awt.Dimension(400, 150));
        errorPanel.setLayout(new java.awt.GridBagLayout());

        errorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/info.png"))); // NOI18N
        ResourceBundle bundle;
        bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        // This placeholder text is always overwritten by the constructor. Because the label has a
        // fixed preferred size of 250 by 50, replacing the text does not change what pack
        // computed.
        errorLabel.setText(bundle.getString("ErrorDialog_CallHandling_RingSequenceViolation"));
        // Top alignment keeps a short message level with the top of the icon instead of centred in
        // the 50 pixel label height.
        errorLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        errorLabel.setIconTextGap(5);
        errorLabel.setPreferredSize(new java.awt.Dimension(250, 50));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        errorPanel.add(errorLabel, gridBagConstraints);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(errorPanel, gridBagConstraints1);

        closeButton.setText(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        // Row 1 sits under the message panel. The EAST anchor, with no fill, keeps the button at
        // its natural size on the right; weighty stays 0, so the button row takes no spare height.
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(closeButton, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints3);

        // Sizes the dialog from the preferred sizes: the 400 by 150 message panel plus the button
        // row and insets.
        pack();
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

}
