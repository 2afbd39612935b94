package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.OkCancelDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Chooses the extensions that ring for a line or VoIP number in one mode, and the ring from which
 * each starts ringing. The choice is stored in &lt;B&gt;CallHandlingModeExtRing (B is PSTNBoxDist
 * or VoIPNumberBox) as a comma list of items such as "LEXT_BOX1_POS2_RINGS3". OK writes it,
 * Cancel and the close box discard it.
 */
public class RingExtensionListDialog extends OkCancelDialog
{
    private static final String[] RING_CHOICES = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};

    private Integer resId;

    private GenericElementServices_IF serviceIF;

    private Collection context;

    private String extRingAttr;

    /** {display name, ringed, "LEXT_BOX&lt;b&gt;_POS&lt;p&gt;_RINGS"} of each extension. */
    private List<Object[]> extensions;

    private List<JCheckBox> ringCheckBoxes = new ArrayList<JCheckBox>();

    private List<JComboBox> ringCombos = new ArrayList<JComboBox>();

    /**
     * @param prefix "PSTN" or "VoIPNumber"
     * @param context the line's or number's context with the distribution and mode index values
     * @param friendlyList {display name, ringed, "LEXT_BOX&lt;b&gt;_POS&lt;p&gt;_RINGS"} per extension
     * @param currentRings the ring sequences the panel shows; the dialog reads the stored list itself
     */
    public RingExtensionListDialog(String prefix, Integer resId, Collection context,
                                   GenericElementServices_IF serviceIF, Collection<Object[]> friendlyList,
                                   String[] currentRings)
    {
        super("RingExtensionListDialog_title");
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        this.extRingAttr = (prefix.equals("PSTN") ? "PSTNBoxDist" : "VoIPNumberBox") + "CallHandlingModeExtRing";
        this.extensions = new ArrayList<Object[]>(friendlyList);

        JScrollPane scrollPane = createListPane();
        placeInitialValues();
        addContent(scrollPane);
    }

    /**
     * @return a row per extension, with its check box and ring sequence, in a scroll pane
     */
    private JScrollPane createListPane()
    {
        JPanel listPanel = new JPanel(new GridBagLayout());
        listPanel.setOpaque(false);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(2, 5, 2, 5);
        listPanel.add(new JLabel(properties.getValueFromKey("Acronym_Extension")), constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(2, 5, 2, 5);
        listPanel.add(new JLabel(properties.getValueFromKey("Acronym_RingSequence")), constraints);

        int row = 1;
        for(Object[] extension : extensions)
        {
            final JCheckBox ringCheckBox = new JCheckBox((String)extension[0]);
            ringCheckBox.setOpaque(false);
            final JComboBox ringCombo = new JComboBox(new DefaultComboBoxModel(RING_CHOICES));
            ringCombo.setEnabled(false);
            ringCheckBox.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    ringCombo.setEnabled(ringCheckBox.isSelected());
                }
            });
            ringCheckBoxes.add(ringCheckBox);
            ringCombos.add(ringCombo);

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = row;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(2, 5, 2, 5);
            listPanel.add(ringCheckBox, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = row;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(2, 5, 2, 5);
            listPanel.add(ringCombo, constraints);
            row++;
        }
        // Takes the spare height, so the rows stay at the top.
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = row;
        constraints.weighty = 1.0;
        listPanel.add(new JLabel(), constraints);

        JScrollPane scrollPane = new JScrollPane(listPanel);
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setPreferredSize(new Dimension(380, 300));
        return scrollPane;
    }

    /**
     * Ticks the extensions of the stored list and selects their ring sequence.
     */
    private void placeInitialValues()
    {
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, extRingAttr, null, context));
        bunch = serviceIF.retrieveData(bunch);
        GuiDataEntry stored = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, extRingAttr, null, context));
        if((stored == null) || (stored.getAttributeValue() == null))
        {
            return;
        }

        // "LEXT_BOX1_POS2_RINGS3" is split into "LEXT_BOX1_POS2_RINGS" and "3".
        Map<String, String> rings = new HashMap<String, String>();
        String value = stored.getAttributeValue();
        for(String item : value.split(value.indexOf(';') >= 0 ? ";" : ","))
        {
            int ringsIndex = item.lastIndexOf("_RINGS");
            if(ringsIndex >= 0)
            {
                rings.put(item.substring(0, ringsIndex + 6), item.substring(ringsIndex + 6));
            }
        }

        for(int i = 0; i < extensions.size(); i++)
        {
            String ring = rings.get((String)extensions.get(i)[2]);
            if(ring != null)
            {
                ringCheckBoxes.get(i).setSelected(true);
                ringCombos.get(i).setSelectedItem(ring);
            }
        }
    }

    @Override
    protected boolean applyUserChanges()
    {
        StringBuilder value = new StringBuilder();
        for(int i = 0; i < extensions.size(); i++)
        {
            if(ringCheckBoxes.get(i).isSelected())
            {
                if(value.length() > 0)
                {
                    value.append(",");
                }
                value.append((String)extensions.get(i)[2]).append(ringCombos.get(i).getSelectedItem());
            }
        }
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, extRingAttr, value.toString(), context));
        serviceIF.setData(bunch);
        return true;
    }
}
