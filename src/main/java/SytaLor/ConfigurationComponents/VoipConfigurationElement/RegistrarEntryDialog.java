package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog listing the clients registered with the system while it is the registrar: one row
 * per non-empty VoIPSysRegistrationClient value "&lt;type&gt;_BOX&lt;unit&gt;_&lt;client&gt;", showing the
 * unit and the client.
 */
public class RegistrarEntryDialog extends BaseDialog
{
    private JScrollPane tableScrollPane;
    private JTable entryTable;
    private JButton closeButton;

    public RegistrarEntryDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();

        DefaultTableModel model = (DefaultTableModel) entryTable.getModel();
        GuiDataBunch request = new GuiDataBunch();
        request.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysRegistrationClient", null, null));
        for (GuiDataEntry entry : serviceIF.retrieveData(request).getEntries())
        {
            String value = entry.getAttributeValue();
            if ((value == null) || value.isEmpty())
            {
                continue;
            }
            String[] parts = value.split("_", 3);
            if ((parts.length == 3) && parts[1].startsWith("BOX"))
            {
                model.addRow(new Object[] {parts[1].substring(3), parts[2]});
            }
            else
            {
                model.addRow(new Object[] {"", value});
            }
        }

        pack();
        centreDialogPosition();
    }

    private void initComponents()
    {
        tableScrollPane = new JScrollPane();
        entryTable = new JTable();
        closeButton = new JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("VoIPCFG_RegistrarEntries_title"));

        entryTable.setModel(new DefaultTableModel(new Object[][] {},
            new String[] {bundle.getString("UNIT"), bundle.getString("VoIPCFG_RegClientColHead")})
        {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return false;
            }
        });
        tableScrollPane.setViewportView(entryTable);
        tableScrollPane.setPreferredSize(new Dimension(350, 200));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(tableScrollPane, gridBagConstraints);

        closeButton.setText(bundle.getString("Button_Close"));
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
    }
}
