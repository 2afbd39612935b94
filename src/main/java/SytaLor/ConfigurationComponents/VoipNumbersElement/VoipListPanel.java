package SytaLor.ConfigurationComponents.VoipNumbersElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.Controllers.HeaderRenderer;
import ObvoLor.Controllers.TableUtils;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the VoIP numbers as a sortable, read-only list. The data lives in a hidden shadow table,
 * and this panel mirrors its rows and selection into the visible table.
 */
public class VoipListPanel extends BaseUIPanel implements ListSelectionListener, TableModelListener {
    private JScrollPane tableScrollPane;
    private JTable voipTable;
    private JTable voipShadowTable;
    private ListSelectionModel shadowListSelModel;
    /**
     * Pixels kept free at the right of a cell when truncating text with ellipses.
     */
    static final int padding = 9;

    /**
     * Column sizing definitions, used by TableUtils.setColumnSizes whenever the shadow model
     * changes.
     */
    private ControllerDefinition[] columnControllers;

    /** Creates new form VoipListPanel */
    public VoipListPanel() {
        
        // Must run first, because every step below uses the tables it creates.
        initComponents();

        // Extract the list selection model from the shadow table
        // We will use it to sync up with the selection list
        shadowListSelModel = voipShadowTable.getSelectionModel();

        // Change the background of the tableScrollPane viewport so it doesn't show the old background
        tableScrollPane.getViewport().setOpaque(false);

        /**
         * Handle row selection to keep the selected row in the displayed list
         * bound to the selected row of the shadow table;
         * the processing is done in the overridden setSelectionInterval(index0, index1)
         */
        final ListSelectionModel doDefaultListSelectionModel = new DefaultListSelectionModel() {
            // The visible table has a row sorter, so view indices are converted to model indices
            // before they are applied to the shadow table, whose rows match the model order.
            @Override
            public void setSelectionInterval(int index0, int index1) {
                int mapIndex0 = voipTable.convertRowIndexToModel(index0);
                int mapIndex1 = voipTable.convertRowIndexToModel(index1);
                
                // The shadow table's selection is set first, unless it holds that row already (the
                // visible table is following it). The visible selection is applied afterwards, from
                // a later event.
                if (voipShadowTable.getSelectedRow() != mapIndex0) {
                    voipShadowTable.getSelectionModel().setSelectionInterval(mapIndex0, mapIndex1);
                }
                // Deferred so that the shadow selection change and its listeners finish first. The
                // visible selection is applied only if nothing is selected yet, or if the current
                // row no longer maps to the shadow row.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        int selectedRow = voipTable.getSelectedRow();
                        if (selectedRow < 0) {
                            doSetSelectionInterval(index0, index1);
                        } else {
                            if (voipTable.convertRowIndexToModel(selectedRow) != voipShadowTable.getSelectedRow()) {
                                doSetSelectionInterval(index0, index1);
                            }
                        }
                    }
                });
            }

            // Bypasses the override above, so applying the view selection does not write back to
            // the shadow table again.
            private void doSetSelectionInterval(int index0, int index1) {
                super.setSelectionInterval(index0, index1);
            }
        };
        // Only one row at a time can be mirrored to the shadow table.
        doDefaultListSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        voipTable.setSelectionModel(doDefaultListSelectionModel);

        // Hook the reg entries to the tables
        fillRegistrationTable();
    
        // Listeners are attached only after registration, once the tables and the column
        // definitions exist.
        voipShadowTable.getModel().addTableModelListener(this);
        shadowListSelModel.addListSelectionListener(this);

    }


    /**
     * Truncates the text with trailing ellipses so that it fits into the given cell.
     *
     * @param table
     * @param text
     * @param row
     * @param column
     * @return the text, truncated if needed
     */
    private String ellipseTruncate(JTable table, String text, int row, int column) {
        // If string does not need any truncation it would be returned unmodified
        StringBuffer tableText = new StringBuffer(text);
        // Set only when a prefix narrow enough to fit was found. Otherwise the text is returned
        // unchanged.
        boolean needsTruncation = false;
        // Find the maximum width allowed for the text
        FontMetrics fm = table.getFontMetrics(table.getFont());
        int charSpace = fm.charWidth('.');
        // Available width = cell width - padding - three dot widths. For example, a 100 px cell
        // with a 3 px dot leaves 100 - 9 - 9 = 82 px.
        int maxStrWidth = table.getCellRect(row, column, false).width;
        // Remove a padding for better looking truncation
        maxStrWidth -= padding;
        // Also remove the size of the ending ellipses
        maxStrWidth -= charSpace * 3;
        if ((maxStrWidth > 0) && (text != null) && !(text.isEmpty())) {
            int strLength = fm.charsWidth(text.toString().toCharArray(), 0, tableText.length());
            if ((strLength) > maxStrWidth) {
                //Find the substring that can fit within the maximum width
                int idxTrunc = 0;
                // Scans from the full length downwards and keeps the longest prefix whose width is
                // strictly below the limit.
                for (idxTrunc = tableText.length(); idxTrunc >= 0; idxTrunc--) {
                    strLength = fm.charsWidth(tableText.toString().toCharArray(), 0, idxTrunc);
                    if (strLength < maxStrWidth) {
                        needsTruncation = true;
                        break;
                    }
                }
                if (needsTruncation) {
                    tableText = new StringBuffer(tableText.substring(0, idxTrunc) + "...");
                }
            }
        }
        return tableText.toString();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The shadow table is never added to the layout. It only holds the registered data and the
        // selection.
        voipShadowTable = new javax.swing.JTable();
        tableScrollPane = new javax.swing.JScrollPane();
        voipTable = new javax.swing.JTable();

        voipShadowTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3"
            }
        ) {
            // All shadow columns are read-only.
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int colIndex) {
                return canEdit [colIndex];
            }
        });

        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(175, 402));
        setLayout(new java.awt.GridBagLayout());

        tableScrollPane.setOpaque(false);

        // Sorting is why the view/model index conversions are needed throughout this class.
        voipTable.setAutoCreateRowSorter(true);
        voipTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2"
            }
        ) {
            // The visible columns are read-only, so the list can only be selected, not edited.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int colIndex) {
                return canEdit [colIndex];
            }
        });
        tableScrollPane.setViewportView(voipTable);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(tableScrollPane, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents

    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            return;
        }

        // Only selection changes coming from the shadow table are mirrored into the visible table.
        if (e.getSource() == shadowListSelModel) {
            // Avoid infinite loop while the visible selection is set
            shadowListSelModel.removeListSelectionListener(this);

            // The shadow row is a model index, so it is converted to the sorted view position
            // before it is selected.
            int selectedRow = voipShadowTable.getSelectedRow();
            int mapToView = voipTable.convertRowIndexToView(selectedRow);
            voipTable.getSelectionModel().setSelectionInterval(mapToView, mapToView);
            shadowListSelModel.addListSelectionListener(this);
        }
    }

@Override
    public void tableChanged(TableModelEvent e) {
        DefaultTableModel dataTableModel = (DefaultTableModel) voipTable.getModel();
        DefaultTableModel labelTableModel = (DefaultTableModel) voipShadowTable.getModel();
        // Negative row numbers in an UPDATE event mean the structure or header changed rather than
        // particular rows.
        int firstRow = e.getFirstRow();
        int lastRow = e.getLastRow();
        switch (e.getType()) {
            case TableModelEvent.UPDATE:
                // Rows updated
                if ((firstRow >= 0) && (lastRow >= 0)) {
                    // Visible column 0 shows a 1-based row number (model row 0 shows 1). Column 1
                    // copies the number from shadow column 0.
                    for (int curRow = firstRow; curRow <= lastRow; curRow++) {
                        // Set the row number in the index column
                        dataTableModel.setValueAt(curRow+1, curRow, 0);
                        // Copy the number from the shadow table
                        dataTableModel.setValueAt(labelTableModel.getValueAt(curRow, 0), curRow, 1);
                    }
                } else {
                    // Table structure changed
                    // Set the column identifiers
                    dataTableModel.setColumnIdentifiers(new Object[]{properties.getValueFromKey("VoIP_ID"), properties.getValueFromKey("VoIP_Number")});
                }
                break;
            case TableModelEvent.INSERT: {
                // Add a row to the table if needed
                Object[] rowdata = new Object[voipTable.getColumnCount()];
                // Inserts empty rows at the same model positions, so both tables keep the same row
                // count and order.
                for (int curRow = firstRow; curRow <= lastRow; curRow++) {
                    dataTableModel.insertRow(curRow, rowdata);
                }
                break;
            }
            case TableModelEvent.DELETE: {
                // Not handled
                break;
            }
        }

        // Apply the appropriate renderers to handle exceeded space
        // which should be replaced with ellipses.
        int numColumns = voipTable.getColumnCount();
        HeaderRenderer headerRenderer = new HeaderRenderer();
        VoipTableCellRenderer cellRenderer = new VoipTableCellRenderer();
        for (int column=0; column<numColumns; column++) {
            voipTable.getColumnModel().getColumn(column).setHeaderRenderer(headerRenderer);
        }
        // Cells of model column 0, the row number, are drawn with the header renderer. The other
        // columns use the ellipsis renderer. Model indices are converted because columns may have
        // been moved in the view.
        if (numColumns > 1) {
            // Set the renderer to the first column
            int columnIndexView = voipTable.convertColumnIndexToView(0);
            voipTable.getColumnModel().getColumn(columnIndexView).setCellRenderer(headerRenderer);
            // Set the renderer to the following columns
            for (int column=1; column<numColumns; column++) {
                columnIndexView = voipTable.convertColumnIndexToView(column);
                voipTable.getColumnModel().getColumn(columnIndexView).setCellRenderer(cellRenderer);
            }
        }

        voipTable.revalidate();
        final JTable voipTableF = voipTable;

        // Column sizing is deferred to a later event, so it runs after this model event and the
        // revalidation have been processed.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                TableUtils.setColumnSizes(voipTableF, columnControllers);
            }
        });
    }

    /**
     * Detaches from the shadow table before the base shutdown, so no events reach this panel
     * afterwards.
     */
    public void shutdown() {
        voipShadowTable.getModel().removeTableModelListener(this);
        shadowListSelModel.removeListSelectionListener(this);
        super.shutdown();
    }

    @Override
    protected void fillRegistrationTable() {
        // Hook up the data table
        columnControllers = new ControllerDefinition[] {new ControllerDefinition("VoIPNumberId", true, true, true, properties.getValueFromKey("VoIP_ID")),
        new ControllerDefinition("VoIPNumberBoxDigits", false, false, false, properties.getValueFromKey("VoIP_Number"))};
        // The shadow table is bound to the number digits only. tableChanged derives the visible
        // columns from it.
        addRegistrationEntry(new WidgetControllerInfo(4, null,
            new ControllerDefinition[]{new ControllerDefinition("VoIPNumberBoxDigits", false, false, false, properties.getValueFromKey("VoIP_Number"))}, new WidgetInfo(voipShadowTable)));
    }

    private class VoipTableCellRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        if (value instanceof String) {
            // Drop empty parts between dashes and prefix the text with a space
            String string = (String)value;
            // For example, "12--34" becomes " 12-34": empty parts are dropped, and the result
            // always starts with one space.
            String[] tokens = string.split("-");
            StringBuffer buf = new StringBuffer(" ");
            for(String text : tokens) {
                if (0 != text.length()) {
                    if (buf.length() > 1) {
                        buf.append("-" + text);
                    } else {
                        buf.append(text);
                    }
                }
            }
            value = ellipseTruncate(table, buf.toString(), row, column);
        }
            return super.getTableCellRendererComponent(table, value, isSelected,
                                                   hasFocus, row, column);
        }
    }
}
