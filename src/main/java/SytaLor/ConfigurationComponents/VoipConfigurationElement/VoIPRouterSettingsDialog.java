package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseDialog;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Modal dialog for the keep-alive settings of the selected service provider profile: how often, in
 * seconds, the keep-alive messages are sent (VoIPSysSpPingInterval). OK stores the value, Cancel
 * and the close box discard it.
 */
public class VoIPRouterSettingsDialog extends BaseDialog
{
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;

    private JPanel contentPanel;
    private JLabel intervalLabel;
    private JTextField intervalField;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * @param context the VoIP configuration context; its VoIPSysSpId names the profile
     */
    public VoIPRouterSettingsDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;

        initComponents();
        new LimitedValueNumberTextComponentFilter(intervalField, 1, 3600);

        GuiDataEntry request = new GuiDataEntry(resId, "VoIPSysSpPingInterval", null, context);
        GuiDataBunch requestBunch = new GuiDataBunch();
        requestBunch.addGuiDataEntry(request);
        GuiDataEntry reply = serviceIF.retrieveData(requestBunch).findMatchingGuiDataEntry(request);
        if (reply != null)
        {
            intervalField.setText(reply.getAttributeValue());
        }

        pack();
        centreDialogPosition();
    }

    private void initComponents()
    {
        contentPanel = new JPanel();
        intervalLabel = new JLabel();
        intervalField = new JTextField();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("VoIPCFG_RouterSettings_title"));
        setResizable(false);

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        intervalLabel.setText(bundle.getString("VoIPCFG_KeepAliveInterval"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(intervalLabel, gridBagConstraints);

        intervalField.setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(intervalField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(contentPanel, gridBagConstraints);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        okButton.setText(bundle.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints);
    }

    /**
     * An empty field keeps the stored interval.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        if (intervalField.getText().length() > 0)
        {
            GuiDataBunch changes = new GuiDataBunch();
            changes.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpPingInterval", intervalField.getText(), context));
            serviceIF.setData(changes);
        }
        dispose();
    }
}
