package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.PropertiesUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One add-on on the licensed add-ons page: its name as the border title and a short description.
 * An add-on is known when the text bundle holds "AddOn_&lt;feature name&gt;_title" and
 * "AddOn_&lt;feature name&gt;_text"; the page shows a known add-on only when the system reports its
 * feature name.
 */
public class AddOnPanel extends JPanel
{
    private static final Dimension PANEL_SIZE = new Dimension(200, 100);

    private static final PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private String featureName;

    private JLabel descriptionLabel;

    protected AddOnPanel(String featureName)
    {
        super(new GridBagLayout());
        this.featureName = featureName;
        setOpaque(false);
        setPreferredSize(PANEL_SIZE);

        descriptionLabel = new JLabel();
        descriptionLabel.setVerticalAlignment(JLabel.TOP);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(descriptionLabel, gridBagConstraints);
    }

    /**
     * @param featureName a value of featuresBoxFeatureName
     * @param context the feature's context without its featuresBoxId
     * @return the panel of that add-on, or null if the name is not a known add-on
     */
    public static AddOnPanel getPanelByName(String featureName, Integer resId, GenericElementServices_IF serviceIF,
                                            ArrayList<NameVal> context)
    {
        if ((featureName == null) || (properties.getValueFromKey("AddOn_" + featureName + "_title") == null))
        {
            return null;
        }
        return new AddOnPanel(featureName);
    }

    /**
     * Shows the add-on's name and description in the current language.
     */
    public void refreshData()
    {
        setBorder(BorderFactory.createTitledBorder(properties.getValueFromKey("AddOn_" + featureName + "_title")));
        descriptionLabel.setText("<html>" + properties.getValueFromKey("AddOn_" + featureName + "_text") + "</html>");
    }

    /**
     * @return the size of every add-on panel
     */
    public static Dimension getPanelPreferredSize()
    {
        return PANEL_SIZE;
    }
}
