package ObvoLor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The message of a dialog: an icon at the top left and the text beside it, in a panel of a set
 * size.
 */
public class MessagePanel extends JPanel
{
    /**
     * @param icon file name of the icon under ImageResources/icons
     * @param text the message
     */
    public MessagePanel(String icon, String text, int width, int height)
    {
        super(new GridBagLayout());
        setOpaque(false);
        setPreferredSize(new Dimension(width, height));

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(new JLabel(new ImageIcon(getClass().getResource("/ImageResources/icons/" + icon))), constraints);

        JLabel textLabel = new JLabel(text);
        textLabel.setVerticalAlignment(SwingConstants.TOP);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(textLabel, constraints);
    }
}
