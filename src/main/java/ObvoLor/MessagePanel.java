package ObvoLor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The message of a dialog: an icon at the top left and the message beside it.
 */
public class MessagePanel extends JPanel
{
    /**
     * A text message in a panel of a set size.
     *
     * @param icon file name of the icon under ImageResources/icons
     */
    public MessagePanel(String icon, String text, int width, int height)
    {
        this(icon, new JLabel(text));
        setPreferredSize(new Dimension(width, height));
    }

    /**
     * @param icon file name of the icon under ImageResources/icons
     * @param message what the message shows, e.g. a panel of its own
     */
    public MessagePanel(String icon, JComponent message)
    {
        super(new GridBagLayout());
        setOpaque(false);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(new JLabel(new ImageIcon(getClass().getResource("/ImageResources/icons/" + icon))), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(message, constraints);
    }
}
