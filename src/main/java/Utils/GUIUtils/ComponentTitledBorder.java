package Utils.GUIUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A border whose title is a live check box: the wrapped border is drawn with the check box in the
 * place of the title, a click on the check box toggles it (firing its listeners as a real click
 * does), and the border is redrawn whenever the check box changes.
 */
public class ComponentTitledBorder implements Border
{
    /** distance of the check box from the left edge, as a titled border places its title */
    private static final int TITLE_OFFSET = 5;

    private JCheckBox titleCheckBox;
    private JComponent container;
    private Border border;
    /** where the check box was drawn last, in the container's coordinates */
    private Rectangle titleBounds;

    /**
     * @param titleCheckBox the check box shown as the title; it is not added to any container
     * @param container the component the border is set on
     * @param border the border drawn around the container
     */
    public ComponentTitledBorder(JCheckBox titleCheckBox, JComponent container, Border border)
    {
        this.titleCheckBox = titleCheckBox;
        this.container = container;
        this.border = border;
        this.titleBounds = new Rectangle();

        container.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                if(ComponentTitledBorder.this.container.getBorder() == ComponentTitledBorder.this && titleBounds.contains(e.getPoint()))
                {
                    ComponentTitledBorder.this.titleCheckBox.doClick();
                }
            }
        });

        // Changes of the check box's selection, enabled state and text show at once.
        titleCheckBox.getModel().addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                ComponentTitledBorder.this.container.repaint();
            }
        });
        titleCheckBox.addPropertyChangeListener("text", new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                ComponentTitledBorder.this.container.repaint();
            }
        });
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        Dimension size = titleCheckBox.getPreferredSize();
        titleBounds = new Rectangle(x + TITLE_OFFSET, y, size.width, size.height);

        if(border != null)
        {
            // The wrapped border's top line runs through the middle of the check box, and is left
            // out where the check box is drawn.
            Insets insets = getBorderInsets(c);
            int shift = (insets.top - border.getBorderInsets(c).top) / 2;
            Graphics2D borderGraphics = (Graphics2D)g.create();
            Area borderArea = new Area(new Rectangle(x, y, width, height));
            borderArea.subtract(new Area(titleBounds));
            borderGraphics.clip(borderArea);
            border.paintBorder(c, borderGraphics, x, y + shift, width, height - shift);
            borderGraphics.dispose();
        }

        SwingUtilities.paintComponent(g, titleCheckBox, (Container)c, titleBounds);
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        Insets insets = (border != null) ? border.getBorderInsets(c) : new Insets(0, 0, 0, 0);
        // Room for the whole check box above the content.
        insets = new Insets(insets.top, insets.left, insets.bottom, insets.right);
        insets.top = Math.max(insets.top, titleCheckBox.getPreferredSize().height);
        return insets;
    }

    @Override
    public boolean isBorderOpaque()
    {
        return false;
    }
}
