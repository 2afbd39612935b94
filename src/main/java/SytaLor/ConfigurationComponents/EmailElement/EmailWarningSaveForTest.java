package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.OkCancelDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog warning that the configuration is saved before a test e-mail is sent. After it
 * closes, isOKPressed tells whether the user agreed; closing the window counts as Cancel.
 */
public class EmailWarningSaveForTest extends OkCancelDialog
{
    private boolean okPressed = false;

    public EmailWarningSaveForTest()
    {
        super("EMAIL_SaveForTest_title");

        JPanel textPanel = new JPanel(new GridBagLayout());
        textPanel.setOpaque(false);
        textPanel.setPreferredSize(new Dimension(350, 100));

        JLabel textLabel = new JLabel(properties.getValueFromKey("EMAIL_SaveForTest_Text"));
        textLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        textLabel.setIconTextGap(10);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        textPanel.add(textLabel, gridBagConstraints);

        addContent(textPanel);
    }

    @Override
    protected boolean applyUserChanges()
    {
        okPressed = true;
        return true;
    }

    /**
     * @return true if the dialog was closed with OK
     */
    public boolean isOKPressed()
    {
        return okPressed;
    }
}
