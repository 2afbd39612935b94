/*
 * Shows the registration user name and password for the chosen VoIP number in a titled two-row
 * grid and binds each field to one stored attribute of that number. The constructor takes resId,
 * serviceIF and context but uses none of them; it builds the widgets, installs a
 * LimitedDigitTextComponentFilter with 64 on each field and registers the bindings.
 */
package SytaLor.ConfigurationComponents.VoipNumbersElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The user name and password with which the chosen VoIP number registers with its VoIP profile.
 */
public class VoipRegistrationPanel extends BaseUIPanel
{
    private JPanel contentPanel;
    private JLabel usernameLabel;
    private JTextField usernameField;
    private JLabel passwordLabel;
    private JTextField passwordField;

    public VoipRegistrationPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        super();
        // The fields must exist before the filters and the registration entries refer to them.
        initComponents();
        new LimitedDigitTextComponentFilter(usernameField, 64);
        new LimitedDigitTextComponentFilter(passwordField, 64);
        fillRegistrationTable();
    }

    private void initComponents()
    {
        contentPanel = new JPanel();
        usernameLabel = new JLabel();
        usernameField = new JTextField();
        passwordLabel = new JLabel();
        passwordField = new JTextField();

        setOpaque(false);
        setLayout(new GridBagLayout());

        // The title border goes on this outer panel, not on contentPanel, so it encloses
        // contentPanel together with its insets.
        setBorder(BorderFactory.createTitledBorder(properties.getValueFromKey("VoIP_Registration_title")));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        usernameLabel.setText(properties.getValueFromKey("VoIP_RegUsername"));
        // Labels at gridx 0 anchor EAST and fields at gridx 1 anchor WEST with weightx 1.0, so the
        // field column takes the extra width and the labels line up against the fields.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(usernameLabel, gridBagConstraints);

        usernameField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(usernameField, gridBagConstraints);

        passwordLabel.setText(properties.getValueFromKey("VoIP_RegPassword"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(passwordLabel, gridBagConstraints);

        passwordField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(passwordField, gridBagConstraints);

        // contentPanel fills the outer panel in both directions with weight 1.0, taking all the
        // space inside the title border.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(contentPanel, gridBagConstraints);
    }

    @Override
    protected void fillRegistrationTable()
    {
        // Uses the same context keys as the bindings in VoipMainPanel, so both panels resolve to
        // the attributes of the same number.
        ControllerDefinition[] numberContext = new ControllerDefinition[] {
            new ControllerDefinition("VoIPNumberId"), new ControllerDefinition("VoIPNumberBoxId")};

        // The two entries differ only in the attribute they name and the widget they bind; each
        // field maps to exactly one attribute.
        addRegistrationEntry(new WidgetControllerInfo(7, numberContext,
                new ControllerDefinition[] {new ControllerDefinition("VoIPNumberBoxRegistrationUsername")},
                new WidgetInfo(usernameField)));

        addRegistrationEntry(new WidgetControllerInfo(7, numberContext,
                new ControllerDefinition[] {new ControllerDefinition("VoIPNumberBoxRegistrationPassword")},
                new WidgetInfo(passwordField)));
    }
}
