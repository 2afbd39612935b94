package ObvoLor.Controllers;

import ObteTo.UITypes.ControllerDefinition;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Helpers that set up table columns from the controller definitions of their data.
 */
public class TableUtils
{
    /** room added to the measured width of a column */
    private static final int EXTRA_WIDTH = 5;
    /** width used for a column with nothing to measure */
    private static final int EMPTY_WIDTH = 4;

    /**
     * Makes the table titles of the definitions the column identifiers of the model.
     */
    public static void setColumnHeaderAttributes(DefaultTableModel model, ControllerDefinition[] columnDefs)
    {
        List<String> titles = new ArrayList<String>();
        for(ControllerDefinition definition : columnDefs)
        {
            if(definition.getTableTitle() != null)
            {
                titles.add(definition.getTableTitle());
            }
        }
        model.setColumnIdentifiers(titles.toArray(new String[0]));
    }

    /**
     * Sizes the columns to their content, as setColumnSizes(table, columnDefs, 0).
     */
    public static void setColumnSizes(JTable table, ControllerDefinition[] columnDefs)
    {
        setColumnSizes(table, columnDefs, 0);
    }

    /**
     * Sizes each column from the preferred widths of its header and cells, plus a few pixels and
     * the column margin. A column whose definition (by model index) asks for the minimum width is
     * held between the widest cell and the widest of header and cells; with sizeMode 1 its
     * preferred width is the latter, otherwise the latter only when the two differ by 30 pixels at
     * most, and beyond that the widest cell plus three quarters of the difference. The other
     * columns get the widest cell as minimum and the widest of header and cells as preferred width,
     * and take the width left over.
     */
    public static void setColumnSizes(JTable table, ControllerDefinition[] columnDefs, int sizeMode)
    {
        JTableHeader header = table.getTableHeader();
        TableCellRenderer defaultHeaderRenderer = (header != null) ? header.getDefaultRenderer() : null;
        TableColumnModel columns = table.getColumnModel();
        int margin = columns.getColumnMargin();
        int rowCount = table.getModel().getRowCount();

        for(int index = 0; index < columns.getColumnCount(); index++)
        {
            TableColumn column = columns.getColumn(index);
            int modelIndex = column.getModelIndex();

            int headerWidth = -1;
            TableCellRenderer headerRenderer = column.getHeaderRenderer();
            if(headerRenderer == null)
            {
                headerRenderer = defaultHeaderRenderer;
            }
            if(headerRenderer != null)
            {
                Component component = headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, index);
                headerWidth = component.getPreferredSize().width;
            }

            int cellWidth = -1;
            for(int row = 0; row < rowCount; row++)
            {
                TableCellRenderer renderer = table.getCellRenderer(row, index);
                Component component = renderer.getTableCellRendererComponent(table, table.getModel().getValueAt(row, modelIndex), false, false, row, index);
                cellWidth = Math.max(cellWidth, component.getPreferredSize().width);
            }

            int width = Math.max(headerWidth, cellWidth);
            if(width == -1)
            {
                width = EMPTY_WIDTH;
                cellWidth = EMPTY_WIDTH;
            }
            width += EXTRA_WIDTH;
            // Without rows the header alone gives the width.
            if(cellWidth == -1)
            {
                cellWidth = width;
            }

            int min = cellWidth + margin;
            int max = width + margin;
            boolean minWidth = modelIndex < columnDefs.length && columnDefs[modelIndex].useMinWidth();
            if(minWidth)
            {
                column.setMinWidth(min);
                column.setMaxWidth(max);
                if(sizeMode == 1 || max - min <= 30)
                {
                    column.setPreferredWidth(max);
                }
                else
                {
                    column.setPreferredWidth(min + (int)((max - min) * 0.75d));
                }
            }
            else
            {
                column.setMinWidth(min);
                column.setPreferredWidth(max);
            }
        }
    }
}
