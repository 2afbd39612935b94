package ObvoLor.Controllers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell in the look of a table header: the header's colours and border. It serves both
 * as the renderer of column headers and as the cell renderer of a table's first column, where a
 * selected row keeps the table's selection colours.
 */
public class HeaderRenderer extends DefaultTableCellRenderer
{
    public HeaderRenderer()
    {
        super();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Header cells have row -1 and are never shown as selected.
        boolean selectedCell = isSelected && row >= 0;
        super.getTableCellRendererComponent(table, value, selectedCell, false, row, column);
        if(!selectedCell)
        {
            setBackground(UIManager.getColor("TableHeader.background"));
            setForeground(UIManager.getColor("TableHeader.foreground"));
        }
        if(table != null)
        {
            setEnabled(table.isEnabled());
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }
}
