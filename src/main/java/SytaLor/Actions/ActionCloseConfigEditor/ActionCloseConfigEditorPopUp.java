/*
 * Modal three-button dialog that records which button closed it. The constructor builds the
 * layout, centres the dialog and shows it, so control returns to the caller only once the dialog
 * is gone. Each button stores its ActionState in the action field and then disposes the dialog.
 * The caller then reads that field through getAction.
 */
package SytaLor.Actions.ActionCloseConfigEditor;

import ObvoLor.BaseDialog;
import ObvoLor.MessagePanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Asks, before the configuration editor closes, whether the unsaved changes are saved. The dialog
 * is modal and shows itself in the constructor; getAction() gives the answer afterwards.
 */
public class ActionCloseConfigEditorPopUp extends BaseDialog
{
    /**
     * The answer: save, close without saving, or none (cancelled or the window closed).
     */
    public enum ActionState
    {
        ACTION_SAVE,
        ACTION_DONT_SAVE,
        ACTION_UNKNOWN
    }

    /**
     * Starts as ACTION_UNKNOWN, so a dialog closed by its window frame, where no listener runs,
     * reports that value.
     */
    private ActionState action = ActionState.ACTION_UNKNOWN;

    public ActionCloseConfigEditorPopUp(Frame owner)
    {
        super(owner);

        initComponents();

        // initComponents has already called pack, so the dialog has its final size here; centring
        // before packing would place it by a wrong size.
        centreDialogPosition();
        // Blocks until dispose is called because the dialog is modal, which is why the caller can
        // read getAction directly after constructing it.
        setVisible(true);
    }

    /**
     * @return the button pressed; ACTION_UNKNOWN when the dialog was closed otherwise
     */
    public ActionState getAction()
    {
        return action;
    }

    private void initComponents()
    {
        buttonPanel = new JPanel();
        saveButton = new JButton();
        dontSaveButton = new JButton();
        cancelButton = new JButton();

        // Closing by the window frame disposes the dialog, which ends the modal wait without any
        // button listener changing action.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // getString throws MissingResourceException when a key is absent from this bundle, so each
        // key used below must exist there.
        ResourceBundle internationalizationProperties = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        setTitle(internationalizationProperties.getString("CloseConfigEditor_Title"));
        setResizable(false);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        getContentPane().add(new MessagePanel("info.png", internationalizationProperties.getString("CloseConfigEditor_Text"), 330, 80), gridBagConstraints);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        saveButton.setText(internationalizationProperties.getString("Button_Save"));
        saveButton.setOpaque(false);
        saveButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // The answer is stored before dispose, so it is already set when the blocked
                // setVisible call returns to the constructor's caller.
                action = ActionState.ACTION_SAVE;
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.NORTHEAST;
        // Only the save button's cell takes the spare width, and with the NORTHEAST anchor this
        // pushes the whole row of buttons to the right.
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(saveButton, gridBagConstraints2);

        dontSaveButton.setText(internationalizationProperties.getString("Button_DontSave"));
        dontSaveButton.setOpaque(false);
        dontSaveButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                action = ActionState.ACTION_DONT_SAVE;
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(dontSaveButton, gridBagConstraints3);

        cancelButton.setText(internationalizationProperties.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // Cancel reports the same value as closing the window, so the caller treats both
                // as keeping the editor open.
                action = ActionState.ACTION_UNKNOWN;
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(15, 10, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints5);

        pack();
    }

    private JPanel buttonPanel;
    private JButton saveButton;
    private JButton dontSaveButton;
    private JButton cancelButton;
}
