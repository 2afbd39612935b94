package SytaLor.ConfigurationComponents.SchedModeElement;

import ObvoLor.OkCancelDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog that changes the operating mode of a system: each mode (modeInfoId) is shown under
 * its name (modeInfoName) with a check box that switches it on or off (modeInfoActive "1"/"0"),
 * e.g. the holiday mode. OK writes the choices.
 */
public class SchedModeChangeModePopUp extends OkCancelDialog
{
    private Integer systemId;

    private GenericElementServices_IF serviceIF;

    private ArrayList<String> modeIds = new ArrayList<String>();

    private ArrayList<JCheckBox> modeButtons = new ArrayList<JCheckBox>();

    private JPanel modePanel = new JPanel(new GridBagLayout());

    /**
     * @param systemId the system whose mode changes
     * @param serviceIF the services of the element that opened the dialog, or null to use the
     * framework directly
     */
    public SchedModeChangeModePopUp(Integer systemId, GenericElementServices_IF serviceIF)
    {
        super("CHANGE_MODE_TITLE");
        this.systemId = systemId;
        this.serviceIF = serviceIF;

        modePanel.setBorder(BorderFactory.createTitledBorder(""));
        modePanel.setOpaque(false);

        JLabel textLabel = new JLabel(properties.getValueFromKey("CHANGE_MODE_TEXT"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        modePanel.add(textLabel, gridBagConstraints);

        loadModes();
        addContent(modePanel);
        cancelButton.requestFocus();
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
    @Override
    protected boolean applyUserChanges()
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
        return true;
    }
}
