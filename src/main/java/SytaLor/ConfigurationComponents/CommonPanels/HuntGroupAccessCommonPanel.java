/*
 * The constructor lays out the note, one check box per hunt group in rows of COLUMNS, and the
 * option below them. placeInitialValues then loads both attributes and sets the boxes, and
 * applyUserChanges writes them back. The check boxes and huntGroupKeys are matched by position,
 * and only element [1] of each key is read or stored.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Chooses the hunt groups an owner (a local extension, a call-back entry, ...) may use: one
 * check box per hunt group, stored as the comma list of the ticked keys (e.g. "HG_81,HG_9") in
 * &lt;ownerType&gt;HuntGroupAccess, and the "same line connect" option, stored as "1"/"0" in
 * &lt;ownerType&gt;Hg80EnforceRules (the data layer hands this entry back disabled when the
 * lines lack three-way calling).
 */
public class HuntGroupAccessCommonPanel extends BasePanelForDialog
{
    /** Hunt groups in each row of check boxes. */
    private static final int COLUMNS = 3;

    private Integer resId;

    private GenericElementServices_IF serviceIF;

    private Collection<NameVal> context;

    private String accessAttr;

    private String sameLineAttr;

    /** {id, key} of each hunt group, in the order of the check boxes. */
    private List<Object[]> huntGroupKeys;

    private List<JCheckBox> huntGroupCheckBoxes = new ArrayList<JCheckBox>();

    private JCheckBox sameLineCheckB;

    public HuntGroupAccessCommonPanel(Integer resId, GenericElementServices_IF serviceIF,
                                      Collection<NameVal> context, String ownerType, String noteKey,
                                      String sameLineKey, Collection<Object[]> huntGroupKeys)
    {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        // With ownerType "callbackAutoBox" these become callbackAutoBoxHuntGroupAccess and
        // callbackAutoBoxHg80EnforceRules.
        this.accessAttr = ownerType + "HuntGroupAccess";
        this.sameLineAttr = ownerType + "Hg80EnforceRules";
        // The list copy gives index access; its order, taken from the given collection, is the
        // order of the check boxes, and index i in both lists must name the same hunt group.
        this.huntGroupKeys = new ArrayList<Object[]>(huntGroupKeys);

        initComponents(noteKey, sameLineKey);
    }

    private void initComponents(String noteKey, String sameLineKey)
    {
        JLabel noteLabel = new JLabel(properties.getValueFromKey(noteKey));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = COLUMNS;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(5, 5, 10, 5);
        add(noteLabel, constraints);

        int index = 0;
        for(Object[] huntGroupKey : huntGroupKeys)
        {
            String text = properties.getValueFromKey((String)huntGroupKey[1]);
            // A key without a translation is shown as the key itself.
            JCheckBox checkBox = new JCheckBox((text == null) ? (String)huntGroupKey[1] : text);
            checkBox.setOpaque(false);
            huntGroupCheckBoxes.add(checkBox);

            constraints = new GridBagConstraints();
            // Row 0 holds the note, so with three columns the fifth box (index 4) goes to column 1
            // of row 2.
            constraints.gridx = index % COLUMNS;
            constraints.gridy = 1 + (index / COLUMNS);
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(2, 5, 2, 5);
            add(checkBox, constraints);
            index++;
        }

        sameLineCheckB = new JCheckBox(properties.getValueFromKey(sameLineKey));
        sameLineCheckB.setOpaque(false);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        // index now equals the number of hunt groups, so the option always lands below the last
        // row of boxes: four groups fill rows 1 and 2 and put it in row 3, while with three groups
        // row 2 stays empty and takes no height.
        constraints.gridy = 2 + (index / COLUMNS);
        constraints.gridwidth = COLUMNS;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // It takes the spare height, so everything stays at the top.
        constraints.weighty = 1.0;
        constraints.insets = new Insets(10, 5, 5, 5);
        add(sameLineCheckB, constraints);
    }

    @Override
    public void placeInitialValues()
    {
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, accessAttr, null, context));
        bunch.addGuiDataEntry(new GuiDataEntry(resId, sameLineAttr, null, context));
        // Both values come back in one retrieval, and each is then found by matching an entry
        // built from the same resId, attribute and context.
        bunch = serviceIF.retrieveData(bunch);

        GuiDataEntry access = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, accessAttr, null, context));
        // With no entry or no value, the boxes keep their current state.
        if((access != null) && (access.getAttributeValue() != null))
        {
            // Keys match whole items exactly: "HG_81,HG_9" ticks HG_81 and HG_9 but not HG_8.
            List<String> allowed = Arrays.asList(access.getAttributeValue().split(","));
            for(int i = 0; i < huntGroupKeys.size(); i++)
            {
                // Every box is set, so a box ticked before is cleared if its key is not in the
                // list.
                huntGroupCheckBoxes.get(i).setSelected(allowed.contains(huntGroupKeys.get(i)[1]));
            }
        }

        GuiDataEntry sameLine = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, sameLineAttr, null, context));
        if(sameLine != null)
        {
            sameLineCheckB.setSelected("1".equals(sameLine.getAttributeValue()));
            // A disabled entry greys the box but still shows its stored value.
            sameLineCheckB.setEnabled(sameLine.isEnabled());
        }
    }

    @Override
    public void applyUserChanges()
    {
        StringBuilder allowed = new StringBuilder();
        for(int i = 0; i < huntGroupKeys.size(); i++)
        {
            if(huntGroupCheckBoxes.get(i).isSelected())
            {
                // Commas go only between keys, and with nothing ticked an empty list is written.
                if(allowed.length() > 0)
                {
                    allowed.append(",");
                }
                allowed.append(huntGroupKeys.get(i)[1]);
            }
        }

        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, accessAttr, allowed.toString(), context));
        // Both attributes go out in one setData call, and the option is written even while its box
        // is disabled.
        bunch.addGuiDataEntry(new GuiDataEntry(resId, sameLineAttr, sameLineCheckB.isSelected() ? "1" : "0", context));
        serviceIF.setData(bunch);
    }
}
