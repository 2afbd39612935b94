/*
 * Builds a dialog with a fixed-size text panel and a bottom-right Close button, centres it, and
 * sets a disconnect icon loaded from the classpath. Its close box does nothing, so the dialog
 * stays open until Close is pressed or other code disposes it. Close first runs
 * ActionCloseConfigEditorForced with the button's event, then disposes this dialog.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorForced;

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
import javax.swing.WindowConstants;

/**
 * Modal dialog that pauses the GUI while the connection to the current system is lost without a
 * reboot having been asked for. It is disposed when the connection comes back; Close gives up
 * and closes the configuration editor.
 */
public class SystemDisconnectDialog extends BaseDialog
{
    private JPanel contentPanel;
    private JLabel textLabel;
    private JButton closeButton;

    public SystemDisconnectDialog()
    {
        // Owned by the framework's application frame.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        centreDialogPosition();
        // The icon path is absolute on the classpath; if the resource is missing, getResource
        // returns null and the ImageIcon constructor fails.
        this.setIconImage(new ImageIcon(getClass().getResource("/ImageResources/icons/disconnect.png")).getImage());
    }

    private void initComponents()
    {
        contentPanel = new JPanel();
        textLabel = new JLabel();
        closeButton = new JButton();

        // As in SystemRebootingDialog the close box does nothing: the dialog ends when the
        // connection returns or through Close.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Both texts and the button label come from this bundle; a missing key throws
        // MissingResourceException.
        ResourceBundle r = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(r.getString("CONNECTION_TO_SYSTEM_LOST"));

        contentPanel.setOpaque(false);
        // The 350 x 100 preferred size fixes the text area's size, since pack uses it.
        contentPanel.setPreferredSize(new Dimension(350, 100));
        contentPanel.setLayout(new GridBagLayout());

        textLabel.setText(r.getString("CONNECTION_TO_SYSTEM_LOST_TEXT"));
        // The label fills the panel from its top-left corner, 15 pixels down.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(15, 5, 5, 5);
        contentPanel.add(textLabel, gridBagConstraints);

        // The content panel takes all spare space, so the button row keeps only its preferred
        // height.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints1);

        closeButton.setText(r.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });
        // Close is placed in row 1, bottom-right, with 5-pixel insets.
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints2);

        pack();
    }

    /**
     * Forces the configuration editor closed, then removes this dialog.
     */
    private void closeButtonActionPerformed(ActionEvent evt)
    {
        // The editor is closed before the dialog is disposed, so the dialog stays up while the
        // forced close runs; Close is passed to the action as its component.
        new ActionCloseConfigEditorForced(closeButton, null).actionPerformed(evt);
        this.dispose();
    }
}
