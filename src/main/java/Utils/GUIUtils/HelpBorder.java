package Utils.GUIUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * A titled border that offers help on its panel. It draws the border it wraps; when the panel has
 * a help text in its client property "HELP_FILE", the cursor turns into a hand over the title and
 * a click on the title shows that text. Components named "NO_HELP" are left out by
 * infectChildPanels.
 */
public class HelpBorder implements Border
{
    /** the client property holding the help text of a panel */
    private static final String HELP_FILE = "HELP_FILE";
    /** the name of the components that get no help border */
    private static final String NO_HELP = "NO_HELP";
    /** room on the title's left and right, as a titled border leaves */
    private static final int TITLE_MARGIN = 10;

    private JComponent owner;
    private Border border;
    private boolean handCursorShown;

    /**
     * @param owner the component the border is set on
     * @param border the border drawn, normally a TitledBorder
     */
    public HelpBorder(JComponent owner, Border border)
    {
        this.owner = owner;
        this.border = border;

        MouseAdapter mouseHandler = new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                if(isOverHelpTitle(e))
                {
                    showHelp();
                }
            }

            @Override
            public void mouseMoved(MouseEvent e)
            {
                showHandCursor(isOverHelpTitle(e));
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                showHandCursor(false);
            }
        };
        owner.addMouseListener(mouseHandler);
        owner.addMouseMotionListener(mouseHandler);
    }

    /**
     * Wraps the titled borders of the container and of the components inside it in help borders.
     * Components named "NO_HELP" and what they hold are skipped.
     */
    public static void infectChildPanels(Container container)
    {
        if(NO_HELP.equals(container.getName()))
        {
            return;
        }
        if(container instanceof JComponent)
        {
            JComponent component = (JComponent)container;
            if(component.getBorder() instanceof TitledBorder)
            {
                component.setBorder(new HelpBorder(component, component.getBorder()));
            }
        }
        for(Component child : container.getComponents())
        {
            if(child instanceof Container)
            {
                infectChildPanels((Container)child);
            }
        }
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        border.paintBorder(c, g, x, y, width, height);
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        return border.getBorderInsets(c);
    }

    @Override
    public boolean isBorderOpaque()
    {
        return border.isBorderOpaque();
    }

    /**
     * @return the help text of the owner, or null when it has none
     */
    private String getHelpText()
    {
        Object helpText = owner.getClientProperty(HELP_FILE);
        return (helpText == null) ? null : helpText.toString();
    }

    /**
     * @return true when the owner shows this border with a title, has a help text, and the mouse
     * is over the title
     */
    private boolean isOverHelpTitle(MouseEvent e)
    {
        if(owner.getBorder() != this || !(border instanceof TitledBorder) || getHelpText() == null)
        {
            return false;
        }
        String title = ((TitledBorder)border).getTitle();
        if(title == null || title.isEmpty())
        {
            return false;
        }
        Font font = ((TitledBorder)border).getTitleFont();
        if(font == null)
        {
            font = UIManager.getFont("TitledBorder.font");
        }
        FontMetrics metrics = owner.getFontMetrics(font != null ? font : owner.getFont());
        int titleEnd = TITLE_MARGIN + metrics.stringWidth(title) + TITLE_MARGIN;
        return e.getY() <= owner.getInsets().top && e.getX() <= titleEnd;
    }

    /**
     * Changes the owner's cursor only when the hand is to be shown or taken away.
     */
    private void showHandCursor(boolean show)
    {
        if(show != handCursorShown)
        {
            handCursorShown = show;
            owner.setCursor(Cursor.getPredefinedCursor(show ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
        }
    }

    private void showHelp()
    {
        String title = ((TitledBorder)border).getTitle();
        JOptionPane.showMessageDialog(owner, getHelpText(), title, JOptionPane.INFORMATION_MESSAGE);
    }
}
