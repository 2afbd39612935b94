package SytaLor.ConfigurationComponents.CommonPanels;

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

/**
 * This dialog wraps a HuntGroupAccessCommonPanel. OK applies the panel's changes and then
 * disposes the dialog. Cancel and the window close box dispose it without applying.
 */
public class HuntGroupAccessDialog extends BaseDialog
{
    private JPanel contentPanel;
    private JPanel buttonPanel;
    private JButton okBut;
    private JButton cancelBut;
    private BasePanelForDialog huntGroupAccessPanel;

    /**
     * @param titleKey key of the dialog title
     * @param ownerPrefix prefix of the owner's attributes (e.g. "callbackAutoBox")
     * @param labelKey key of the note above the hunt groups
     * @param sameLineKey key of the "same line connect" option
     * @param huntGroupKeys {id, key} of the hunt groups offered
     */
    public HuntGroupAccessDialog(Integer resId, GenericElementServices_IF serviceIF,
                                 Collection<NameVal> context, String titleKey, String ownerPrefix,
                                 String labelKey, String sameLineKey, Collection<Object[]> huntGroupKeys)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.huntGroupAccessPanel = new HuntGroupAccessCommonPanel(resId, serviceIF, context,
                                                                   ownerPrefix, labelKey, sameLineKey, huntGroupKeys);
        huntGroupAccessPanel.placeInitialValues();

        initComponents(titleKey);
        initializeDialog();
        pack();

        centreDialogPosition();
    }

    private void initComponents(String titleKey)
    {
        buttonPanel = new JPanel();
        okBut = new JButton();
        cancelBut = new JButton();
        contentPanel = new JPanel();

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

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

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString(titleKey));
        setResizable(false);
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints);
    }

    private void cancelButActionPerformed(ActionEvent e)
    {
        dispose();
    }

    private void okButActionPerformed(ActionEvent e)
    {
        huntGroupAccessPanel.applyUserChanges();
        dispose();
    }

    private void initializeDialog()
    {
        GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 0);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        contentPanel.add(huntGroupAccessPanel, gridBagConstraints);

        gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 1);
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        contentPanel.add(buttonPanel, gridBagConstraints);
    }
}
