/*
 * Wraps an EmailMoreSettingsPanel in a non-resizable dialog owned by the application frame, with
 * OK and Cancel buttons below it. The constructor builds the panel and seeds its values, lays out
 * the buttons and an empty content panel, places both into that content panel, then packs and
 * centres the dialog. OK applies the panel's changes and disposes; Cancel and the window's close
 * control dispose without applying. shutdown forwards to the panel and is not called by either
 * button handler.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseDialog;
import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class EmailMoreSettingsDialog extends BaseDialog
{
    private JPanel contentPanel;
    private JPanel buttonPanel;
    private JButton okBut;
    private JButton cancelBut;
    /**
     * Declared as the base type, so the dialog reaches the panel only through placeInitialValues,
     * applyUserChanges and shutdown.
     */
    private BasePanelForDialog emailMoreSettingsPanel;

    /**
     * EmailMoreSettingsDialog
     * @param systemId Integer
     * @param genericElemClient GenericElementServices_IF
     * @param attributes Collection
     */
    public EmailMoreSettingsDialog(Integer systemId,
    GenericElementServices_IF genericElemClient, Collection<NameVal> attributes)
    {
        // Use the application frame as the owner of this dialog.
        super (EvnoVel_2.getFwImplObj().getApplicationFrame ());
        // The panel must exist before initializeDialog, which adds it to contentPanel, and its
        // values are seeded before the dialog is packed.
        this.emailMoreSettingsPanel =
        new EmailMoreSettingsPanel(systemId, genericElemClient, attributes);

        // Seed the initial values of this panel.
        emailMoreSettingsPanel.placeInitialValues();

        // initComponents must run first because it creates contentPanel and buttonPanel, which
        // initializeDialog adds components to; reversing the two calls fails with a
        // NullPointerException.
        initComponents();
        initializeDialog();
        // The pack inside initComponents ran while contentPanel was still empty; this second pack
        // sizes the dialog to the settings panel and the buttons.
        pack();

        // Center relative to parent panel.
        centreDialogPosition ();
    }

    private void initComponents()
    {
        buttonPanel = new JPanel();
        okBut = new JButton();
        cancelBut = new JButton();
        contentPanel = new JPanel();

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        ResourceBundle bundle =
            ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        okBut.setText(bundle.getString("Button_OK"));
        okBut.setOpaque(false);
        okBut.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButActionPerformed(e);
            }
        });

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        // OK takes all of the extra row width while Cancel in column 1 takes none, so with the
        // NORTHEAST anchor OK sits right up against Cancel at the right edge.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(okBut, gridBagConstraints);

        cancelBut.setText(bundle.getString("Button_Cancel"));
        cancelBut.setOpaque(false);
        cancelBut.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButActionPerformed(e);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelBut, gridBagConstraints);

        // Closing the window therefore disposes exactly as Cancel does, without calling
        // applyUserChanges.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("EMAIL_MoreSettingsDialog_title"));
        setResizable(false);
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints);

        pack();
    }

    /**
     * cancelButActionPerformed
     * @param e ActionEvent
     */
    private void cancelButActionPerformed(ActionEvent e)
    {
        dispose();
    }

    /**
     * okButActionPerformed
     * @param e ActionEvent
     */
    private void okButActionPerformed(ActionEvent e)
    {
        emailMoreSettingsPanel.applyUserChanges();
        dispose();
    }

    /**
     * initializeDialog
     */
    private void initializeDialog()
    {
        GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 0);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        contentPanel.add(emailMoreSettingsPanel, gridBagConstraints);

        // Row 1 holds the buttons without fill, kept to the right by NORTHEAST, while the settings
        // panel in row 0 fills all remaining space.
        gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 1);
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        contentPanel.add(buttonPanel, gridBagConstraints);
    }


    /**
     * This method should be called to ensure that the Panel that the
     * Dialog wraps has closed its content and has been allowed to dispose.
     */
    public void shutdown()
    {
        // dispose in the button handlers does not reach this, so the owner must call shutdown
        // itself once the dialog closes.
        emailMoreSettingsPanel.shutdown();
    }
}
