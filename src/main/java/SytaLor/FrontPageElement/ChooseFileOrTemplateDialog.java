/*
 * Shows a dialog that lets the user either open an existing configuration file or start a new
 * template, and closes it once either choice has run. Each choice button builds its matching
 * action with the clicked button as its source, hands the same click event to that action's
 * actionPerformed, and then disposes the dialog. Cancel only disposes it. The layout nests three
 * GridBag panels: the two choice buttons are stacked in an inner panel, that panel sits under a
 * prompt label, and the cancel button sits below the whole block.
 */
package SytaLor.FrontPageElement;

import ObvoLor.BaseDialog;

import SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile;
import SytaLor.Actions.ActionOpenNewTemplate.ActionOpenNewTemplate;

import java.util.ResourceBundle;

public class ChooseFileOrTemplateDialog extends BaseDialog
{

    /**
     * initComponents ends with pack(), so the dialog already has its final size when
     * centreDialogPosition runs; keep the calls in this order.
     */
    public ChooseFileOrTemplateDialog(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        centreDialogPosition();

    }

   
    /**
     * Builds the widget tree, fills every visible text from the resource bundle, and wires each
     * button to its private handler.
     */
    private void initComponents()
    {
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        createNewTemplateButton = new javax.swing.JButton();
        openFileButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Every getString below throws MissingResourceException if its key is absent from this
        // bundle, so the dialog cannot be built without all five keys.
        ResourceBundle bundle =  ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("OFFLINE_DialogTitle"));
        setResizable(false);
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel2.setOpaque(false);
        // The dialog is not resizable, so this preferred size of 300 by 150 fixes the area that
        // the prompt and the choice buttons share.
        jPanel2.setPreferredSize(new java.awt.Dimension(300, 150));
        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.GridBagLayout());

        createNewTemplateButton.setText(bundle.getString("OFFLINE_Button3"));
        createNewTemplateButton.setOpaque(false);
        createNewTemplateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createNewTemplateButton_ActionPerformed(evt);
            }
        });

        // Places the new-template button at row 1, directly under the open-file button, with a
        // 5-pixel margin on every side.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();

        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel3.add(createNewTemplateButton, gridBagConstraints1);


        openFileButton.setText(bundle.getString("OFFLINE_Button1"));
        openFileButton.setOpaque(false);
        openFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openFileButton_ActionPerformed(evt);
            }
        });

        // The open-file button takes row 0, and its weightx of 1.0 widens the column; because both
        // choice buttons fill horizontally, they end up the same width.
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();

        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);

        jPanel3.add(openFileButton, gridBagConstraints2);

        // The button panel goes at row 2 of jPanel2, below the prompt label at row 1, so the
        // prompt reads first.
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.weighty = 1.0;
        jPanel2.add(jPanel3, gridBagConstraints3);

        jLabel1.setText(bundle.getString("OpenFileOrTemplate"));
        jLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 0, 0, 0);
        jPanel2.add(jLabel1, gridBagConstraints4);
        // jPanel2 fills all spare space in jPanel1, with 15-pixel side margins that inset the
        // prompt and buttons from the dialog edge.
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(5, 15, 5, 15);

        jPanel1.add(jPanel2, gridBagConstraints5);
        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);

        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButton_ActionPerformed(evt);
            }
        });

        // Anchored EAST at row 1 and not filled, the cancel button keeps its natural width and
        // sits at the right, under the content.
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();

        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(cancelButton, gridBagConstraints6);
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints7);
        pack();
    }

    /**
     * The action runs synchronously before dispose, so the dialog stays open until the
     * new-template action returns.
     */
    private void createNewTemplateButton_ActionPerformed(java.awt.event.ActionEvent evt)
    {
        ActionOpenNewTemplate newTemplate = new ActionOpenNewTemplate(createNewTemplateButton);
        newTemplate.actionPerformed(evt);
        dispose();
    }

    private void cancelButton_ActionPerformed(java.awt.event.ActionEvent evt)
    {
        dispose();
    }

    /**
     * Same pattern as the new-template handler: the open-file action runs with this click event
     * first, and the dialog closes only after it returns.
     */
    private void openFileButton_ActionPerformed(java.awt.event.ActionEvent evt)
    {

        ActionOpenConfigFile configFile = new ActionOpenConfigFile(openFileButton);
        configFile.actionPerformed(evt);
        dispose();
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JButton createNewTemplateButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JButton openFileButton;

}
