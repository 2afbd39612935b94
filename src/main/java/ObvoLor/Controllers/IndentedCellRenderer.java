package ObvoLor.Controllers;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell with its text indented from the left edge. With the ellipsis enabled, a text too
 * long for the cell is drawn cut, ending in "\u2026"; its preferred width stays that of the whole
 * text, so column sizing still sees the full length.
 */
public class IndentedCellRenderer extends DefaultTableCellRenderer
{
    private static final int INDENT = 5;
    private static final String ELLIPSIS = "\u2026";

    private boolean ellipseEnabled;

    public IndentedCellRenderer()
    {
        super();
        ellipseEnabled = false;
    }

    /**
     * @param ellipseEnabled true to cut texts too long for the cell with an ellipsis
     */
    public void setEllipseEnabled(boolean ellipseEnabled)
    {
        this.ellipseEnabled = ellipseEnabled;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Border indent = BorderFactory.createEmptyBorder(0, INDENT, 0, 0);
        setBorder(getBorder() == null ? indent : BorderFactory.createCompoundBorder(getBorder(), indent));
        return this;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        String text = getText();
        if(!ellipseEnabled || text == null)
        {
            super.paintComponent(g);
            return;
        }
        // The text is cut for drawing only and put back afterwards.
        Insets insets = getInsets();
        setText(cutToWidth(text, getFontMetrics(getFont()), getWidth() - insets.left - insets.right));
        super.paintComponent(g);
        setText(text);
    }

    /**
     * @return the text, or as much of it as fits into the width followed by an ellipsis
     */
    private static String cutToWidth(String text, FontMetrics metrics, int width)
    {
        if(metrics.stringWidth(text) <= width)
        {
            return text;
        }
        int length = text.length();
        while(length > 0 && metrics.stringWidth(text.substring(0, length) + ELLIPSIS) > width)
        {
            length--;
        }
        return text.substring(0, length) + ELLIPSIS;
    }
}
