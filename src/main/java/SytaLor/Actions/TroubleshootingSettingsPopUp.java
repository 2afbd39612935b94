package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;

import com.talkswitch.comm.api.TSCountryInformation;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Base of the troubleshooting dialogs that adjust line timings of the current system (the system
 * attributes CountryInfoHelper presets per country). Each setting is a combo box of the values the
 * system's country allows, shown in milliseconds. Use Defaults selects the country defaults, OK
 * writes the settings, Cancel leaves them.
 */
abstract class TroubleshootingSettingsPopUp extends BaseDialog
{
    protected Integer systemId;

    private String countryCode;

    protected TSCountryInformation countryInfo;

    private ResourceBundle bundle;

    private ArrayList<String> attributes = new ArrayList<String>();
    private ArrayList<String[]> values = new ArrayList<String[]>();
    private ArrayList<JComboBox> combos = new ArrayList<JComboBox>();

    private JPanel dataPanel;
    private JLabel textLabel;
    private JPanel buttonsPanel;
    private JButton useDefaultsButton;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * @param titleKey text key of the dialog title
     * @param textKey text key of the explanation above the settings
     */
    protected TroubleshootingSettingsPopUp(String titleKey, String textKey)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        systemId = EvnoVel_2.getFwImplObj().getSystemID();
        countryCode = CountryInfoHelper.getCountryCode(systemId);
        try
        {
            countryInfo = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(countryCode));
        }
        catch (Exception e)
        {
            // As in CountryInfoHelper, an unreadable country code falls back to country 1.
            countryInfo = EvnoVel_2.getCountrySpecificInfo(1);
        }
        bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        initComponents(titleKey, textKey);
    }

    private void initComponents(String titleKey, String textKey)
    {
        dataPanel = new JPanel();
        textLabel = new JLabel();
        buttonsPanel = new JPanel();
        useDefaultsButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString(titleKey));
        setResizable(false);

        dataPanel.setBorder(BorderFactory.createTitledBorder(""));
        dataPanel.setOpaque(false);
        dataPanel.setLayout(new GridBagLayout());

        textLabel.setText(bundle.getString(textKey));
        textLabel.setPreferredSize(new Dimension(400, 60));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(textLabel, gridBagConstraints);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(dataPanel, gridBagConstraints1);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        useDefaultsButton.setText(bundle.getString("Button_UserDefaults"));
        useDefaultsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                useDefaultsButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(useDefaultsButton, gridBagConstraints2);

        okButton.setText(bundle.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(okButton, gridBagConstraints3);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints5);
    }

    /**
     * Adds a row for one setting. The values of a list of milliseconds are prefix + the number
     * (e.g. MSEC_50), or with an empty prefix INDEX + the position in the list (e.g. INDEX2).
     *
     * @param labelKey text key of the row label
     * @param attribute the system attribute of the setting
     * @param prefix "MSEC_" or "" (see above)
     * @param milliseconds comma separated list of the allowed times
     */
    protected void addSetting(String labelKey, String attribute, String prefix, String milliseconds)
    {
        String[] times = milliseconds.split(",");
        String[] settingValues = new String[times.length];
        String[] texts = new String[times.length];
        for (int i = 0; i < times.length; i++)
        {
            settingValues[i] = prefix.length() > 0 ? prefix + times[i] : "INDEX" + i;
            texts[i] = times[i] + " " + bundle.getString("TRBL_Msec");
        }

        JLabel label = new JLabel(bundle.getString(labelKey));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = combos.size() + 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(label, gridBagConstraints);

        JComboBox combo = new JComboBox(texts);
        // Nothing is selected until the system's value is known, so OK writes only known values.
        combo.setSelectedIndex(-1);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = combos.size() + 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(combo, gridBagConstraints1);

        attributes.add(attribute);
        values.add(settingValues);
        combos.add(combo);
    }

    /**
     * Reads the current settings, then sizes and shows the dialog in the middle of the
     * application. Subclasses call it after adding their settings.
     */
    protected void showSettings()
    {
        GuiDataBunch request = new GuiDataBunch();
        for (String attribute : attributes)
        {
            request.addGuiDataEntry(new GuiDataEntry(systemId, attribute, null, new ArrayList<NameVal>()));
        }
        selectValues(EvnoVel_2.getFwImplObj().retrieveData(request));
        pack();
        centreDialogPosition();
        cancelButton.requestFocus();
    }

    /**
     * Selects in each combo the value the bunch holds for its attribute. A value that is not in
     * the list leaves the combo as it is.
     */
    private void selectValues(GuiDataBunch bunch)
    {
        for (int i = 0; i < attributes.size(); i++)
        {
            GuiDataEntry entry = bunch.findMatchingGuiDataEntry(new GuiDataEntry(systemId, attributes.get(i), null, null));
            if (entry == null)
            {
                continue;
            }
            String[] settingValues = values.get(i);
            for (int v = 0; v < settingValues.length; v++)
            {
                if (settingValues[v].equals(entry.getAttributeValue()))
                {
                    combos.get(i).setSelectedIndex(v);
                }
            }
        }
    }

    private void useDefaultsButtonActionPerformed(ActionEvent evt)
    {
        selectValues(CountryInfoHelper.getCountryDefualtBunch(systemId, countryCode));
    }

    /**
     * Writes every setting in one setData call and closes the dialog.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        GuiDataBunch update = new GuiDataBunch();
        for (int i = 0; i < attributes.size(); i++)
        {
            int selected = combos.get(i).getSelectedIndex();
            if (selected >= 0)
            {
                update.addGuiDataEntry(new GuiDataEntry(systemId, attributes.get(i), values.get(i)[selected], new ArrayList<NameVal>()));
            }
        }
        EvnoVel_2.getFwImplObj().setData(update);
        dispose();
    }
}
