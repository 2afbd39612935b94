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
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog showing the registration status of the VoIP numbers of the selected profile: one row
 * per enabled number whose service provider is SP_&lt;VoIPSysSpId&gt;, with its digits and whether the
 * unit reports it registered (VoIPNumberBoxRegistrationStatus "1").
 */
public class RegisteredEntiesDialog extends BaseDialog
{
    private JScrollPane tableScrollPane;
    private JTable statusTable;
    private JButton closeButton;

    /**
     * @param context the VoIP configuration context; its VoIPSysSpId names the profile
     */
    public RegisteredEntiesDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();

        ArrayList<NameVal> contextList = new ArrayList<NameVal>(context);
        String provider = "SP_" + contextList.get(contextList.indexOf(new NameVal("VoIPSysSpId"))).getValue();

        GuiDataBunch request = new GuiDataBunch();
        request.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxServiceProvider", null, null));
        request.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxEnabled", null, null));
        request.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxDigits", null, null));
        request.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxRegistrationStatus", null, null));
        GuiDataBunch reply = serviceIF.retrieveData(request);

        DefaultTableModel model = (DefaultTableModel) statusTable.getModel();
        for (GuiDataEntry entry : reply.getEntries())
        {
            if (!entry.getAttributeName().equalsIgnoreCase("VoIPNumberBoxServiceProvider") || !provider.equals(entry.getAttributeValue()))
            {
                continue;
            }
            Collection<NameVal> numberContext = entry.getContextCollection();
            if (!"1".equals(getValue(reply, resId, "VoIPNumberBoxEnabled", numberContext)))
            {
                continue;
            }
            boolean registered = "1".equals(getValue(reply, resId, "VoIPNumberBoxRegistrationStatus", numberContext));
            model.addRow(new Object[] {getValue(reply, resId, "VoIPNumberBoxDigits", numberContext),
                                       properties.getValueFromKey(registered ? "REGISTERED_YES" : "REGISTERED_NO")});
        }

        pack();
        centreDialogPosition();
    }

    private static String getValue(GuiDataBunch reply, Integer resId, String attribute, Collection<NameVal> numberContext)
    {
        GuiDataEntry entry = reply.findMatchingGuiDataEntry(new GuiDataEntry(resId, attribute, null, numberContext));
        return (entry == null) ? null : entry.getAttributeValue();
    }

    private void initComponents()
    {
        tableScrollPane = new JScrollPane();
        statusTable = new JTable();
        closeButton = new JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("VoIPCFG_RegistrationStatus_title"));

        statusTable.setModel(new DefaultTableModel(new Object[][] {},
            new String[] {bundle.getString("VoIP_Number"), bundle.getString("VoIPCFG_RegStatusColHead")})
        {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return false;
            }
        });
        tableScrollPane.setViewportView(statusTable);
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
