/*
 * Modal dialog for setting up a new configuration. It offers one combo box for each of four units,
 * plus a read-only file field that only the browse button fills. Each combo item is a shared
 * TemplateBoxInfo, which shows the text of its hardware version and builds, in getBunch, the
 * platform entries for a unit of that type. OK stays disabled until a file is chosen;
 * applyUserChanges then copies the path into templateFileName. The caller reads that name and the
 * four unit types once the dialog has closed.
 */
package SytaLor.Actions.ActionOpenNewTemplate;

import ObvoLor.OkCancelDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import Utils.PropertiesUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Modal dialog for a new configuration: the user chooses the type of each of the four units
 * (none, or a unit type the platform data knows) and the file the configuration is saved to.
 * getTemplateFileName() is null when the dialog was cancelled.
 */
public class ActionOpenNewTemplatePopUp extends OkCancelDialog
{
    /**
     * The unit types the platform data knows: no unit, and the unit of the default configuration
     * (4 lines, 1 VoIP trunk, 4 analog of 6 extensions, a network card).
     */
    private static final TemplateBoxInfo NO_UNIT = new TemplateBoxInfo("HW_NONE", "OUT_OF_SERVICE", "0", "0", "0", "0", "0");
    /**
     * The same two instances are placed in every combo, so selecting and comparing items works by
     * identity.
     */
    private static final TemplateBoxInfo UNIT_HW_2 = new TemplateBoxInfo("HW_2", "IN_SERVICE", "4", "1", "4", "6", "1");

    /**
     * Set only in applyUserChanges; it stays null when the dialog ends without that call.
     */
    private String templateFileName = null;

    /**
     * Index 0 to 3 holds units 1 to 4; getUnit1Type to getUnit4Type read the matching index.
     */
    private JComboBox[] unitCombos = new JComboBox[4];

    private JPanel unitPanel;
    private JPanel filePanel;
    private JLabel fileLabel;
    private JTextField fileField;
    private JButton browseButton;

    public ActionOpenNewTemplatePopUp()
    {
        super("NEW_TEMPLATE_TITLE");
        initComponents();
        // cancelButton and okButton come from OkCancelDialog; focus starts on cancel while OK is
        // still disabled.
        cancelButton.requestFocus();
    }

    private void initComponents()
    {
        unitPanel = new JPanel();
        filePanel = new JPanel();
        fileLabel = new JLabel();
        fileField = new JTextField();
        browseButton = new JButton();
        JPanel templatePanel = new JPanel(new GridBagLayout());
        templatePanel.setOpaque(false);

        unitPanel.setBorder(BorderFactory.createTitledBorder(properties.getValueFromKey("NEW_TEMPLATE_UNITS")));
        unitPanel.setOpaque(false);
        unitPanel.setLayout(new GridBagLayout());

        // One grid row per unit: gridy is the unit index, and the label key ends in unit + 1,
        // giving the keys NEW_TEMPLATE_UNIT1 to NEW_TEMPLATE_UNIT4.
        for (int unit = 0; unit < 4; unit++)
        {
            JLabel unitLabel = new JLabel(properties.getValueFromKey("NEW_TEMPLATE_UNIT" + (unit + 1)));
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = unit;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            unitPanel.add(unitLabel, gridBagConstraints);

            // Unit 1 always exists. The choices start as in the default configuration: units 1
            // and 2 present, 3 and 4 absent.
            unitCombos[unit] = unit == 0 ? new JComboBox(new Object[] {UNIT_HW_2}) : new JComboBox(new Object[] {NO_UNIT, UNIT_HW_2});
            // TemplateBoxInfo does not override equals, so these selections match the very
            // instances placed in the list above; unit 1's combo holds only UNIT_HW_2, so
            // getUnit1Type cannot return NO_UNIT.
            unitCombos[unit].setSelectedItem(unit < 2 ? UNIT_HW_2 : NO_UNIT);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = unit;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
            unitPanel.add(unitCombos[unit], gridBagConstraints1);
        }

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(0, 0, 5, 0);
        templatePanel.add(unitPanel, gridBagConstraints2);

        filePanel.setOpaque(false);
        filePanel.setLayout(new GridBagLayout());

        fileLabel.setText(properties.getValueFromKey("NEW_TEMPLATE_FILE"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        filePanel.add(fileLabel, gridBagConstraints3);

        // The path can only come from the browse button, so it always carries the .tsd ending that
        // the browse handler adds.
        fileField.setEditable(false);
        fileField.setColumns(25);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        filePanel.add(fileField, gridBagConstraints4);

        browseButton.setText(properties.getValueFromKey("UpdateFW_Browse"));
        browseButton.setOpaque(false);
        browseButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                browseButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        filePanel.add(browseButton, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(5, 0, 0, 0);
        templatePanel.add(filePanel, gridBagConstraints6);

        // OK stays disabled until browse accepts a file, so it cannot be pressed while the file
        // field is empty.
        okButton.setEnabled(false);
        addContent(templatePanel);
    }

    @Override
    protected boolean applyUserChanges()
    {
        // The field holds whatever browse last wrote into it, with the .tsd ending already added.
        templateFileName = fileField.getText();
        return true;
    }

    /**
     * Asks for the name of the new file; ".tsd" is added when missing, as configuration files
     * are opened by that ending.
     */
    private void browseButtonActionPerformed(ActionEvent evt)
    {
        JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
        chooser.setDialogTitle(getTitle());
        // The filter only narrows the listing; a typed name may still lack the ending, which the
        // check below adds.
        chooser.setFileFilter(new FileNameExtensionFilter(properties.getValueFromKey("NEW_TEMPLATE_FILE_FILTER"), "tsd"));
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            String name = chooser.getSelectedFile().getPath();
            // The test is case-sensitive: "conf" becomes "conf.tsd", and "conf.TSD" becomes
            // "conf.TSD.tsd".
            if (!name.endsWith(".tsd"))
            {
                name = name + ".tsd";
            }
            // Passing the name through File gives the pathname in File's normalized form.
            fileField.setText(new File(name).getPath());
            // A cancelled chooser leaves both the earlier path and the state of OK unchanged.
            okButton.setEnabled(true);
        }
    }

    public TemplateBoxInfo getUnit1Type()
    {
        // The cast holds because every combo is filled only with TemplateBoxInfo items.
        return (TemplateBoxInfo) unitCombos[0].getSelectedItem();
    }

    public TemplateBoxInfo getUnit2Type()
    {
        return (TemplateBoxInfo) unitCombos[1].getSelectedItem();
    }

    public TemplateBoxInfo getUnit3Type()
    {
        return (TemplateBoxInfo) unitCombos[2].getSelectedItem();
    }

    public TemplateBoxInfo getUnit4Type()
    {
        return (TemplateBoxInfo) unitCombos[3].getSelectedItem();
    }

    /**
     * @return the file the new configuration is written to, or null when cancelled
     */
    public String getTemplateFileName()
    {
        return templateFileName;
    }

    /**
     * One unit type: the platform data of a unit of that type (hardware version, state and
     * capacities). Shown in the combo boxes under the text of its hardware version.
     */
    public static class TemplateBoxInfo
    {
        /**
         * One bundle is shared by all instances; toString looks the hardware version up in it as a
         * key.
         */
        private static PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");

        private String hardwareVer;
        private String operState;
        private String analogTrunks;
        private String voIPTrunks;
        private String analogExts;
        private String totalExts;
        private String hasNic;

        /**
         * Package-private, so only code in this package builds unit types; the values are kept as
         * strings because getBunch passes them on unchanged as entry values.
         */
        TemplateBoxInfo(String hardwareVer, String operState, String analogTrunks, String voIPTrunks, String analogExts, String totalExts, String hasNic)
        {
            this.hardwareVer = hardwareVer;
            this.operState = operState;
            this.analogTrunks = analogTrunks;
            this.voIPTrunks = voIPTrunks;
            this.analogExts = analogExts;
            this.totalExts = totalExts;
            this.hasNic = hasNic;
        }

        /**
         * @return the platform attributes that make unit unitNumber of the system this type
         */
        public GuiDataBunch getBunch(Integer systemId, Integer unitNumber)
        {
            // Every entry shares this context, so all seven attributes address the same unit; for
            // example getBunch(id, 2) on UNIT_HW_2 yields platformBoxHardwareVer HW_2,
            // platformBoxAnalogTrunks 4 and the rest, all under platformBoxId "2".
            ArrayList<NameVal> context = new ArrayList<NameVal>();
            // unitNumber must not be null, as toString is called on it here.
            context.add(new NameVal("platformBoxId", unitNumber.toString()));
            GuiDataBunch bunch = new GuiDataBunch();
            bunch.addGuiDataEntry(new GuiDataEntry(systemId, "platformBoxHardwareVer", hardwareVer, context));
            bunch.addGuiDataEntry(new GuiDataEntry(systemId, "platformBoxOperState", operState, context));
            bunch.addGuiDataEntry(new GuiDataEntry(systemId, "platformBoxAnalogTrunks", analogTrunks, context));
            bunch.addGuiDataEntry(new GuiDataEntry(systemId, "platformBoxVoIPTrunks", voIPTrunks, context));
            bunch.addGuiDataEntry(new GuiDataEntry(systemId, "platformBoxAnalogExts", analogExts, context));
            bunch.addGuiDataEntry(new GuiDataEntry(systemId, "platformBoxTotalExts", totalExts, context));
            bunch.addGuiDataEntry(new GuiDataEntry(systemId, "platformBoxHasNic", hasNic, context));
            return bunch;
        }

        public String toString()
        {
            // The combo box renders each item through this method, so the list shows the localized
            // text for HW_NONE or HW_2.
            return texts.getValueFromKey(hardwareVer);
        }
    }
}
