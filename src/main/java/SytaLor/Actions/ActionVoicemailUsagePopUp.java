/*
 * Builds a dialog with the usage panel on top and a row of Refresh and Close buttons below, then
 * loads the panel through a PhoenixLoadablePanelController. The constructor must call
 * initComponents before creating the controller, because the controller is handed the usagePanel
 * that initComponents creates. Both the first load and each Refresh go through the same
 * controller. Close and the close box both dispose the dialog.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.UIPanels.PhoenixLoadablePanelController;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Modal dialog that shows the voicemail time usage of each mailbox of the current system in a
 * VoicemailMemoryUsagePanel. The panel is loaded when the dialog opens and again on Refresh.
 */
public class ActionVoicemailUsagePopUp extends BaseDialog
{
    private VoicemailMemoryUsagePanel usagePanel;
    /**
     * Assigned in the constructor after initComponents; the Refresh listener reads this field when
     * clicked, not when it is registered, so it still reaches this controller.
     */
    private PhoenixLoadablePanelController controller;
    private JPanel buttonPanel;
    private JButton refreshButton;
    private JButton closeButton;

    public ActionVoicemailUsagePopUp()
    {
        // The application frame from the framework is the dialog's owner.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        // Centred after initComponents has packed the dialog, so its final size is used.
        centreDialogPosition();
        controller = new PhoenixLoadablePanelController(usagePanel);
        controller.loadPanel();
        // Close gets the focus, so Enter or Space on opening dismisses the dialog rather than
        // reloading it.
        closeButton.requestFocus();
    }

    private void initComponents()
    {
        usagePanel = new VoicemailMemoryUsagePanel();
        // The titled panel keeps inside the usage panel (940 x 230, less its 10 + 10 insets), so
        // the table gets the height and is not shrunk to its minimum.
        usagePanel.setVMPanelSize(920, 210);
        buttonPanel = new JPanel();
        refreshButton = new JButton();
        closeButton = new JButton();

        // The close box disposes the dialog exactly as the Close button does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // getString throws a MissingResourceException if a key is absent from this bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("VMUsage_DialogTitle"));
        setResizable(false);

        // The usage panel takes cell (0,0), fills it both ways and receives all spare space
        // through its weights.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(usagePanel, gridBagConstraints);

        // Transparent, so the dialog background shows behind the buttons.
        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        refreshButton.setText(bundle.getString("Button_Refresh"));
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                controller.loadPanel();
            }
        });
        // With weightx 1 and anchor EAST, Refresh takes the row's spare width and sits at its
        // right end, pushing both buttons to the right edge with Refresh left of Close.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(refreshButton, gridBagConstraints1);

        closeButton.setText(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        // Close has no weight, so it keeps its preferred size just after Refresh.
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(closeButton, gridBagConstraints2);

        // The button row sits in cell (0,1) and stretches across the width; its top inset is 0
        // because each button already has 5-pixel insets.
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(0, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints3);

        // Sizes the dialog to the preferred sizes, including the 920 x 210 usage panel.
        pack();
    }
}
