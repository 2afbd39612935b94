package SytaLor.ConfigurationComponents.SchedModeElement;

import ObvoLor.BaseDialog;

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
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Modal dialog that changes the operating mode of a system: each mode (modeInfoId) is shown under
 * its name (modeInfoName) with a check box that switches it on or off (modeInfoActive "1"/"0"),
 * e.g. the holiday mode. OK writes the choices.
 */
public class SchedModeChangeModePopUp extends BaseDialog
{
    private Integer systemId;

    private GenericElementServices_IF serviceIF;

    private ArrayList<String> modeIds = new ArrayList<String>();

    private ArrayList<JCheckBox> modeButtons = new ArrayList<JCheckBox>();

    private JPanel modePanel;
    private JLabel textLabel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * @param systemId the system whose mode changes
     * @param serviceIF the services of the element that opened the dialog, or null to use the
     * framework directly
     */
    public SchedModeChangeModePopUp(Integer systemId, GenericElementServices_IF serviceIF)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.systemId = systemId;
        this.serviceIF = serviceIF;
        initComponents();
        loadModes();
        pack();
        cancelButton.requestFocus();
        centreDialogPosition();
    }

    private void initComponents()
    {
        modePanel = new JPanel();
        textLabel = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("CHANGE_MODE_TITLE"));
        setResizable(false);

        modePanel.setBorder(BorderFactory.createTitledBorder(""));
        modePanel.setOpaque(false);
        modePanel.setLayout(new GridBagLayout());

        textLabel.setText(bundle.getString("CHANGE_MODE_TEXT"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        modePanel.add(textLabel, gridBagConstraints);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(modePanel, gridBagConstraints1);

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
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints2);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints4);
    }

    private GuiDataBunch retrieveData(GuiDataBunch request)
    {
        if (serviceIF != null)
        {
            return serviceIF.retrieveData(request);
        }
        return EvnoVel_2.getFwImplObj().retrieveData(request);
    }

    /**
     * Adds one check box per mode, ticked when the mode is on. As in VoipNumbersElementSelfUI a
     * missing value or "0" means off.
     */
    private void loadModes()
    {
        Collection<NameVal> allModes = new ArrayList<NameVal>();
        allModes.add(new NameVal("modeInfoId", null));
        GuiDataBunch request = new GuiDataBunch();
        request.addGuiDataEntry(new GuiDataEntry(systemId, "modeInfoName", null, allModes));
        request.addGuiDataEntry(new GuiDataEntry(systemId, "modeInfoActive", null, allModes));
        GuiDataBunch reply = retrieveData(request);

        for (GuiDataEntry entry : reply.getEntries())
        {
            if (!entry.getAttributeName().equalsIgnoreCase("modeInfoName"))
            {
                continue;
            }
            String modeId = entry.getContextValue("modeInfoId");
            Collection<NameVal> mode = new ArrayList<NameVal>();
            mode.add(new NameVal("modeInfoId", modeId));
            GuiDataEntry active = reply.findMatchingGuiDataEntry(new GuiDataEntry(systemId, "modeInfoActive", null, mode));

            JCheckBox button = new JCheckBox(entry.getAttributeValue());
            button.setOpaque(false);
            button.setSelected(active != null && active.getAttributeValue() != null && !active.getAttributeValue().equals("0"));
            modeIds.add(modeId);
            modeButtons.add(button);

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = modeButtons.size();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 15, 2, 5);
            modePanel.add(button, gridBagConstraints);
        }
    }

    /**
     * Writes modeInfoActive "1" for each ticked mode and "0" for the others.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        GuiDataBunch update = new GuiDataBunch();
        for (int i = 0; i < modeIds.size(); i++)
        {
            Collection<NameVal> mode = new ArrayList<NameVal>();
            mode.add(new NameVal("modeInfoId", modeIds.get(i)));
            update.addGuiDataEntry(new GuiDataEntry(systemId, "modeInfoActive", modeButtons.get(i).isSelected() ? "1" : "0", mode));
        }
        if (serviceIF != null)
        {
            serviceIF.setData(update);
        }
        else
        {
            EvnoVel_2.getFwImplObj().setData(update);
        }
        dispose();
    }
}
