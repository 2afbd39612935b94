/*
 * Reads the stored key values and the phone type, then builds one row per key whose combo box
 * lists nothing, the nine features, each active telephone line and each enabled VoIP number.
 * loadLineAppearanceData has to run before OK, because it fills storedValues and keyCombos, and
 * applyUserChanges reads both by index. The phone type's reserved key count only shifts the
 * numbers shown in the labels, while the stored key ids stay 1 to 64. Saving uses one setData
 * call, which is skipped when no key changed.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

import ObvoLor.OkCancelDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import ValmeRa.IPPhoneConfigController.Implem.IPPhoneConfigController;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Edits the 64 line appearance keys of an IP phone extension (localExtLineAppearanceKeyValue,
 * one per localExtLineAppearanceKeyId). A key holds nothing (""), a feature (LA_KEY_&lt;FEATURE&gt;),
 * a telephone line (CO_BOX&lt;b&gt;_POS&lt;p&gt;) or a VoIP number (VOIPNUM_BOX&lt;b&gt;_POS&lt;n&gt;).
 * The keys are numbered as on the phone, after its reserved keys. OK writes the changed keys,
 * Cancel and the close box discard the changes. Subclasses fix the first keys of phones whose
 * feature keys cannot be changed.
 */
public class LineAppearanceDialog extends OkCancelDialog implements LineAppearanceLoadableIF
{
    /**
     * Fixes both the array size and the key ids that are read and written: index i maps to
     * localExtLineAppearanceKeyId i + 1.
     */
    private static final int NUMBER_OF_KEYS = 64;

    /**
     * Each entry is both the stored value and the text key for its display name.
     */
    private static final String[] FEATURE_KEYS = {"LA_KEY_DND", "LA_KEY_VOICEMAIL", "LA_KEY_INTERCOM",
                                                  "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY",
                                                  "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST",
                                                  "LA_KEY_OVERHEADPAGE"};

    private Integer resId;

    private GenericElementServices_IF serviceIF;

    private Collection<NameVal> context;

    /** The first keys shown but not editable. */
    private int fixedKeys;

    /** Stored value of each key, index 0 for key 1. */
    private String[] storedValues = new String[NUMBER_OF_KEYS];

    /**
     * One combo per key in key order, filled by createKeysPane; applyUserChanges reads index i as
     * key i + 1.
     */
    private List<JComboBox> keyCombos = new ArrayList<JComboBox>();

    public LineAppearanceDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        // Dialogs created through this constructor fix no keys, so every combo is editable.
        this(resId, serviceIF, context, 0);
    }

    /**
     * @param fixedKeys the number of first keys the phone keeps for fixed features
     */
    protected LineAppearanceDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context,
                                   int fixedKeys)
    {
        super("LineAppearanceDialog_title");
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        this.fixedKeys = fixedKeys;
    }

    @Override
    public void loadLineAppearanceData()
    {
        // Every key defaults to "", so a key missing from the reply or stored as null shows as
        // nothing and counts as unchanged if left that way.
        for(int i = 0; i < NUMBER_OF_KEYS; i++)
        {
            storedValues[i] = "";
        }
        GuiDataBunch bunch = new GuiDataBunch();
        // The loop treats every reply entry other than the phone type as a key value that carries
        // a localExtLineAppearanceKeyId in its context.
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtLineAppearanceKeyValue", null, context));
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtPhoneType", null, context));
        bunch = serviceIF.retrieveData(bunch);
        String phoneType = null;
        for(GuiDataEntry entry : bunch.getEntries())
        {
            if(entry.getAttributeName().equalsIgnoreCase("localExtPhoneType"))
            {
                phoneType = entry.getAttributeValue();
            }
            else
            {
                // Key id 1 lands at index 0; ids outside 1 to 64 are skipped, for example id 65
                // gives index 64 and is ignored.
                int keyIndex = Integer.parseInt(entry.getContextValue("localExtLineAppearanceKeyId")) - 1;
                if((keyIndex >= 0) && (keyIndex < NUMBER_OF_KEYS) && (entry.getAttributeValue() != null))
                {
                    storedValues[keyIndex] = entry.getAttributeValue();
                }
            }
        }

        // phoneType is still null here if the reply held no such entry, and it is passed to
        // getNumberOfReservedKeys as it is.
        addContent(createKeysPane(IPPhoneConfigController.getNumberOfReservedKeys(phoneType)));
        setVisible(true);
    }

    /**
     * @return a label and a combo box per key, in a scroll pane
     */
    private JScrollPane createKeysPane(int reservedKeys)
    {
        // Choices are fetched once, and the same Choice objects go into every combo.
        List<Choice> choices = getChoices();

        JPanel keysPanel = new JPanel(new GridBagLayout());
        keysPanel.setOpaque(false);
        for(int i = 0; i < NUMBER_OF_KEYS; i++)
        {
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = i;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.insets = new Insets(2, 5, 2, 5);
            // The shown number adds the reserved keys: with 4 reserved keys, index 0 reads as key
            // 5 but is still saved as key id 1.
            keysPanel.add(new JLabel(properties.getValueFromKey("LineAppearanceDialog_key") + " " + (i + 1 + reservedKeys)), constraints);

            JComboBox keyCombo = new JComboBox();
            Choice selected = null;
            for(Choice choice : choices)
            {
                keyCombo.addItem(choice);
                // Choices are matched by their value text; if two choices share a value, the last
                // one wins.
                if(choice.value.equals(storedValues[i]))
                {
                    selected = choice;
                }
            }
            if(selected == null)
            {
                // A value this dialog does not offer is kept as it is.
                selected = new Choice(storedValues[i], storedValues[i]);
                keyCombo.addItem(selected);
            }
            keyCombo.setSelectedItem(selected);
            // With fixedKeys 2, the keys at indexes 0 and 1 are disabled and keep their stored
            // value selected, so applyUserChanges finds them unchanged.
            keyCombo.setEnabled(i >= fixedKeys);
            keyCombos.add(keyCombo);

            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = i;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(2, 5, 2, 5);
            keysPanel.add(keyCombo, constraints);
        }

        JScrollPane scrollPane = new JScrollPane(keysPanel);
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setPreferredSize(new Dimension(380, 400));
        return scrollPane;
    }

    /**
     * @return nothing, the features, the active telephone lines and the enabled VoIP numbers
     */
    private List<Choice> getChoices()
    {
        List<Choice> choices = new ArrayList<Choice>();
        // The empty value comes first and matches keys that hold nothing.
        choices.add(new Choice("", properties.getValueFromKey("LineAppearanceDialog_none")));
        for(String featureKey : FEATURE_KEYS)
        {
            choices.add(new Choice(featureKey, properties.getValueFromKey(featureKey)));
        }

        // The context leaves PSTNId and PSTNBoxId null and fixes PSTNBoxDistId at 1, the main
        // number; each returned line's own context supplies its box and position.
        Collection<NameVal> allLines = new ArrayList<NameVal>();
        allLines.add(new NameVal("PSTNId", null));
        allLines.add(new NameVal("PSTNBoxId", null));
        allLines.add(new NameVal("PSTNBoxDistId", "1"));
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistActive", null, allLines));
        for(GuiDataEntry line : serviceIF.retrieveData(bunch).getEntries())
        {
            if("1".equals(line.getAttributeValue()))
            {
                // The value is built from the line's context, so box 2 at position 3 gives
                // CO_BOX2_POS3.
                choices.add(new Choice("CO_BOX" + line.getContextValue("PSTNBoxId") + "_POS" + line.getContextValue("PSTNId"),
                                       TelephoneLinesHelper.getUIDisplayName(resId, line.getContextCollection())));
            }
        }

        Collection<NameVal> allNumbers = new ArrayList<NameVal>();
        allNumbers.add(new NameVal("VoIPNumberId", null));
        allNumbers.add(new NameVal("VoIPNumberBoxId", null));
        bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxEnabled", null, allNumbers));
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxDigits", null, allNumbers));
        bunch = serviceIF.retrieveData(bunch);
        for(GuiDataEntry number : bunch.getEntries())
        {
            // Only enabled numbers are offered; the digits entry with the same context supplies
            // the text, or "" when that entry is absent.
            if(number.getAttributeName().equalsIgnoreCase("VoIPNumberBoxEnabled") && "1".equals(number.getAttributeValue()))
            {
                GuiDataEntry digits = bunch.findMatchingGuiDataEntry(
                    new GuiDataEntry(resId, "VoIPNumberBoxDigits", null, number.getContextCollection()));
                choices.add(new Choice("VOIPNUM_BOX" + number.getContextValue("VoIPNumberBoxId") + "_POS" + number.getContextValue("VoIPNumberId"),
                                       (digits == null) ? "" : digits.getAttributeValue()));
            }
        }
        return choices;
    }

    /**
     * Writes the keys whose value the user changed.
     */
    @Override
    protected boolean applyUserChanges()
    {
        GuiDataBunch bunch = new GuiDataBunch();
        for(int i = 0; i < NUMBER_OF_KEYS; i++)
        {
            String value = ((Choice)keyCombos.get(i).getSelectedItem()).value;
            // A disabled fixed key still passes through here, but its selection equals the stored
            // value, so it is never written.
            if(!value.equals(storedValues[i]))
            {
                // The dialog context is copied before the key id is added, so context itself keeps
                // no key id for later keys and later calls.
                Collection<NameVal> keyContext = new ArrayList<NameVal>(context);
                keyContext.add(new NameVal("localExtLineAppearanceKeyId", String.valueOf(i + 1)));
                bunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtLineAppearanceKeyValue", value, keyContext));
            }
        }
        if(bunch.size() > 0)
        {
            serviceIF.setData(bunch);
        }
        return true;
    }

    /**
     * A value a key can hold and the text shown for it.
     */
    private static class Choice
    {
        private String value;

        private String text;

        private Choice(String value, String text)
        {
            this.value = value;
            this.text = text;
        }

        /**
         * The combo box shows this text, while value is what gets compared and saved.
         */
        @Override
        public String toString()
        {
            return text;
        }
    }
}
