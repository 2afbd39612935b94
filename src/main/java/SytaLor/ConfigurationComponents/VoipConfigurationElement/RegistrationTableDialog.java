package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * A modal dialog on the application frame showing a two-column table that cannot be edited, with
 * a Close button under it. Subclasses fill the rows of the model.
 */
public abstract class RegistrationTableDialog extends BaseDialog
{
    protected DefaultTableModel model;

    /**
     * @param titleKey key of the dialog title
     * @param firstColumnKey key of the first column head
     * @param secondColumnKey key of the second column head
     */
    protected RegistrationTableDialog(String titleKey, String firstColumnKey, String secondColumnKey)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(properties.getValueFromKey(titleKey));

        model = new DefaultTableModel(new Object[][] {},
            new String[] {properties.getValueFromKey(firstColumnKey), properties.getValueFromKey(secondColumnKey)})
        {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return false;
            }
        };
        JScrollPane tableScrollPane = new JScrollPane(new JTable(model));
        tableScrollPane.setPreferredSize(new Dimension(350, 200));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(tableScrollPane, gridBagConstraints);

        JButton closeButton = new JButton(properties.getValueFromKey("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 10, 10);
        getContentPane().add(closeButton, gridBagConstraints);

        pack();
        centreDialogPosition();
    }
}
