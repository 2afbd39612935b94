package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseController;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.GlobalContextDefinition;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Controller for a table on the GUI. Each row is keyed by the context collection of its entries.
 * The key columns come first, followed by one column per data definition of the controller.
 *
 */

public class TableController extends BaseController implements ListSelectionListener, TableModelListener
{
    /**
     * A Table GUI element ref
     */
    protected JTable table;

    /**
     *  There is only one table model that is associated with this table
     */
    protected DefaultTableModel model;

    /**
     * Row has a collection of NameVal objects that are used the key to the data for this modes row information.
     *
     */
    protected ArrayList<Collection<NameVal>> rowIndexList;

    /**
     * Key attributes from the definition used as index
     */
    private Collection<ControllerDefinition> displayList;               // Key attrib (maybe subset of the keys)
    /**
     * Holds every titled definition in column order. paintUpdate writes key values into the first
     * displayList.size() columns, so titled key definitions must come before the others.
     */
    private ArrayList<ControllerDefinition> columnControllers;          // Columns with a table title

    /**
     * indicates whether or not we sort the entries in the table
     */
    protected boolean isSorted;

    /**
     * indicates whether or not we are to attempt getting a dynamic global context name value object
     */
    protected GlobalContextDefinition globalContextFetch = null;

    /**
     * @param options optional settings: [0] Boolean sort flag, [1] GlobalContextDefinition to fetch
     */
    public TableController(BaseElement_2 element, Object widget, ControllerDefinition[] columnvect,
                           ControllerDefinition[] indexvect, Object[] options)
    {
        super( element, widget, columnvect, indexvect );
        table = (JTable ) widget;
        model = (DefaultTableModel) table.getModel();
        rowIndexList = new ArrayList<Collection<NameVal>>();

        displayList = new ArrayList<ControllerDefinition>();
        columnControllers = new ArrayList<ControllerDefinition>();

        isSorted = false;
        if ( options != null )
        {
            if ( options.length > 0 )
            {
                // options[0] must be a Boolean; a null or another type throws here.
                isSorted = (boolean) options[ 0];
            }
            if ( options.length > 1 )
            {
                globalContextFetch = (GlobalContextDefinition) options[1];
            }
        }

        // Using the JTable sorting mechanism provided by the table component
        table.setAutoCreateRowSorter( true );

        // Model columns are built only from the titled definitions in indexvect.
        setColumnAttributes( indexvect );

        // Add our custom list selection model to manage the context changes when the user attempts to select another row.
        table.setSelectionModel( new CustomDefaultListSelectionModel(table.getSelectionModel()));

        // Add the header renderer on the columns.
        int numColumns = table.getColumnCount();
        HeaderRenderer tableHeaderRenderer = new HeaderRenderer();
        IndentedCellRenderer stringRenderer = new IndentedCellRenderer();
        stringRenderer.setEllipseEnabled( true );
        for( int i = 0; i < numColumns; i++ )
        {
            table.getColumnModel().getColumn(i).setHeaderRenderer( tableHeaderRenderer );
        }

        // The first column uses the header renderer, the other columns the indented renderer.
        if ( numColumns > 1 )
        {
            // With more than one column, column 0 cells use the header renderer and the rest use
            // the indented renderer with ellipsis. A single-column table keeps the default cell
            // renderer. Only columns that exist now get these renderers.
            table.getColumnModel().getColumn( 0 ).setCellRenderer( tableHeaderRenderer );
            for( int i = 1; i < numColumns; i++ )
            {
                table.getColumnModel().getColumn( i ).setCellRenderer( stringRenderer );
            }
        }
    }

    /**
     * A basic initialize override contains a call the SwingUtilities to sort the table which must occur in the AWT thread.
     *
     */
    public void initialize()
    {
        super.initialize();
        SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // The sort runs on the event thread and is skipped for an empty table.
                        // Toggling column 0 once sorts on the first column.
                        if ( table.getRowCount() == 0 )
                            return;

                        if (isSorted)
                        {
                            RowSorter sorter = table.getRowSorter();
                            sorter.toggleSortOrder(0);
                        }

                    }
                } );
    }

    /**
     * Loads the data and records the row keys and global context values for the table.
     */
    protected GuiDataBunch getData(Integer entry, Collection<NameVal> indexCollection)
    {
        NameVal fetchResult = null;
        GuiDataBunch primaryFetchObj = super.getData(entry, indexCollection);
        Collection<NameVal> globalContextCol = baseElement.getGlobalContextCollection();

        ArrayList<ControllerDefinition> fieldList = new ArrayList<ControllerDefinition>(dataList);
        ControllerDefinition primaryDef = fieldList.get(0);

        if ( primaryFetchObj.size() > 0 )
        {
            // Only the first entry of the bunch is checked against the global context fetch
            // definition.
            fetchResult = fetchGlobalContextDefinition( primaryFetchObj.getEntryAt(0) );
        }

        GuiDataEntry tmp = null;
        // Step 1: Iterate over the entries to collect the column values that correspond to the index attributes.
        for( GuiDataEntry info : primaryFetchObj.getEntries() )
        {
            // Only the 1st column can be used for the reference.
            if ( info.getAttributeName().equalsIgnoreCase( primaryDef.getElemNameValObj().getName() ) )
            {
                // Each entry of the first data definition appends its context collection. Entry i
                // of rowIndexList is taken as the key of model row i.
                Collection<NameVal> tmpCollection = info.getContextCollection();
                rowIndexList.add( tmpCollection );      // These are now the key values of the row
            }
        }

        // Since we are using the first entry for the index list, any subsequent row values that correspond to this
        // list will follow this pattern.
        if ( rowIndexList.isEmpty() )
            return primaryFetchObj;

        // Construct an index list using the NameVal
        for( NameVal rowRef : rowIndexList.get( 0 ) )
        {
            ControllerDefinition indexRef = new ControllerDefinition(rowRef.getName(), true, true, null);
            ArrayList<ControllerDefinition> tmpList = new ArrayList<ControllerDefinition>( indexList);
            // The lookup compares by ControllerDefinition.equals against a definition built from
            // the key name.
            int index = tmpList.indexOf(indexRef);
            if ( index < 0 )        // Key is not used in the index list, default to exported global value schema
            {
                indexList.add( indexRef );
                globalContextCol.add(new NameVal(rowRef));
                if ( fetchResult != null )
                    globalContextCol.add(fetchResult);
            }
            else        // Defined in the keys for the controller, only add to global if it is exported
            {
                ControllerDefinition ccDev = tmpList.get( index);
                if (ccDev.isExported() )
                    globalContextCol.add(new NameVal(rowRef));
            }
        }

        return primaryFetchObj;
    }

    /**
     * Initialize the column attributes for the table model.
     * <ol>
     * <li>Add every definition with a table title as a column of the model.</li>
     * <li>Mark the columns that are also keys for the component.</li>
     * </ol>
     *
     * @param controllerDefinition array of attributes pertains to this table
     */
    private void setColumnAttributes( ControllerDefinition[] controllerDefinition )
    {
        ArrayList<String> fnameList = new ArrayList<String>();
        for( ControllerDefinition item : controllerDefinition )
        {
            String colName;

            // A definition without a table title gets no column. Only titled index definitions
            // become display keys.
            if ( (colName = item.getTableTitle()) != null )     // Valid
            {
                columnControllers.add( item );
                fnameList.add( colName );
                if ( item.isIndex() )
                    displayList.add(item);
            }
        }
        // This replaces all column identifiers, so the model's column count becomes the number of
        // titled definitions.
        model.setColumnIdentifiers( fnameList.toArray(new String[0]) );

    }

    /**
     * On add update or delete of the table we will resize the columns to fit the max column length.
     *
     * @param evt
     */
    public void tableChanged( TableModelEvent evt)
    {
        logger.info( "tableChanged: Called" );

        SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // Sizing is deferred to the event thread, so it runs after the current
                        // model event has been handled.
                        TableUtils.setColumnSizes( table, columnControllers.toArray(new ControllerDefinition[0]) );
                    }
                } );
    }

    /**
     * Compare two strings vector
     * @param left    item to test
     * @param right   item to test
     * @return Are these identical.
     */
    private boolean stringsMatch( String[] left, String[] right)
    {
        if ( left.length != right.length )
            return false;

        for( int i=0; i < left.length; i++ )
        {
            if ( !left[i].equals( right[i] ) )
                return false;
        }

        return true;
    }

    /**
     * Map the entry reference to the virtual row for the table. All key attributes of a row need to be
     * present and identical in the context collection of the entry.
     *
     * @param entry query data obj to map ref
     * @return row number that corresponds to the rowIndexList. If none is found the value will be set to the entry
     * into the new row.
     */
    private int findRowNumber( GuiDataEntry entry )
    {
        // Returns the first rowIndexList position whose every key is present in the entry's
        // context with an identical value. Extra names in the context do not prevent a match. If
        // no row matches, the model row count is returned, which means a new row.
        int rowMax = model.getRowCount();
        int rowNum = rowMax;

        ArrayList<NameVal> entryCol = new ArrayList<NameVal>( entry.getContextCollection() );

        for( int i = 0; i < rowIndexList.size(); i++ )
        {
            boolean matches = true;
            for( NameVal nval : rowIndexList.get( i ) )
            {
                // The key is found by NameVal.equals, and then its value is compared with
                // isIdentical.
                int index = entryCol.indexOf( nval );
                if ( index < 0 || !nval.isIdentical( entryCol.get( index) ) )
                {
                    matches = false;
                    break;
                }
            }
            if ( matches )
            {
                rowNum = i;
                break;
            }
        }

        return rowNum;
    }

    /**
     * An important phase of creating the table is defining the index from the displayList. Since table controller map
     * table cells to data objects we need to determine by the column names of the table the row numbers.
     *
     * @param entry the result from the query
     * @return the list of all row index values, or null if a key is missing
     */
    private String[] getRowIndexValues(GuiDataEntry entry )
    {
        // Values follow displayList order. For keys [host, port] and a context of host=a, port=80
        // the result is ["a", "80"]. The result is null as soon as one key is missing.
        String[] rowValues = new String[ displayList.size() ];
        ArrayList<NameVal> entryList = new ArrayList<NameVal>( entry.getContextCollection() );
        int rowIndex = 0;
        for( ControllerDefinition item : displayList )
        {
            // Get the position of the element in the entry list.
            int index = entryList.indexOf( item.getElemNameValObj() );
            if ( index < 0 )
                return null;            // Failed to map to all indexes
            rowValues[rowIndex] = ( entryList.get(index).getValue());
            rowIndex++;
        }
        return rowValues;
    }

    /**
     *  Writes the entry value into its row, adding the row with its key values when it is new.
     *
     * @param entry single data bunch from a query
     *
     */
    protected void paintUpdate( GuiDataEntry entry)
    {
        int numrows = model.getRowCount();
        int numCols = model.getColumnCount();

        int rowNum = findRowNumber( entry );
        String[] rowValues = getRowIndexValues(entry);

        // A row number equal to the row count means no match. The new row gets its key values in
        // the leading columns, and its other cells are null.
        if ( rowNum == numrows )        // New Row add and update
        {
            String[] columns = new String[numCols];
            for( int i=0; i < displayList.size(); i++ )
                columns[i] = rowValues[i];
            model.insertRow( rowNum, columns );
        }

        // Since the columns are inserted at the end we can assume a relative offset.
        int colNum = displayList.size();
        for( ControllerDefinition item : dataList )
        {
            if ( item.getElemNameValObj().equals( new NameVal( entry.getAttributeName() )))
            {
                break;
            }

            colNum++;
        }

        model.setValueAt( entry.getAttributeValue(), rowNum, colNum);

    }

    /**
     *  This function is used in the base controller addOrUpdateAttribute when trying to locate
     *  a data bunch data item that is a key to the collection and and will determine that row uniqueness.
     *
     *  For a table every pair is reported as a match.
     *
     * @param valObj    entry into the key list
     * @param searchObj entry into search attributes
     * @return true if there is a match on these two entries
     */
    protected boolean checkIdentical( NameVal valObj, NameVal searchObj)
    {
        // This always returns true, so every key pair counts as a match for a table.
        return true;
    }

    /**
     * Copies the selected row into the exported global context and the data definitions.
     *
     * @return true if the global context changed
     */
    protected synchronized boolean doListSelectionListener()
    {
        ArrayList<NameVal> baseCollection = new ArrayList<NameVal>( baseElement.getGlobalContextCollection());
        boolean rStatus = true;
        ControllerDefinition tmpVal;
        int entryIndex = table.getSelectedRow();
        // This will give the row index in the model that corresponds to the view. The column does not change.
        int selectedIndex = table.convertRowIndexToModel( entryIndex);
        Collection<NameVal> row = rowIndexList.get( selectedIndex );

        ArrayList<ControllerDefinition> indexContext = new ArrayList<ControllerDefinition>( indexList );

        // Add in the attribute that define the static values for the controller
        for( NameVal valObj : row )
        {
            int index = indexContext.indexOf( new ControllerDefinition(valObj.getName()));
            tmpVal = indexContext.get( index );
            if ( ! tmpVal.isExported() )        // Basic case of using the alternative row selection
                continue;

            index = baseCollection.indexOf( valObj);
            NameVal outVal = baseCollection.get( index );

            if ( rStatus )
                rStatus = outVal.isIdentical( valObj );
            outVal.setValue( valObj.getValue() );
        }

        // Add in the dynamic values for the controller definition
        int offset = table.getColumnCount() - dataList.size();
        for( ControllerDefinition valObj : dataList )
        {
            NameVal nvObj = valObj.getElemNameValObj();
            if ( nvObj != null )
                valObj.getElemNameValObj().setValue( (String)
                        model.getValueAt(selectedIndex, offset++) );
        }

        return !rStatus;
    }

    /**
     * A table is a screen item that can be referenced by multiple data references. Some values may be static and others may
     * be dynamic values relative to the selection of a row.
     *
     */
    protected void paintDefaults()
    {
    }

    /**
     * Analyze the current state of a table in order to restore the elements that should be written
     * back out on table data change.
     *
     * @return the combined contextCollection and columnNames and row values
     */
    private ArrayList[] getTableValues()
    {
        int numRows = model.getRowCount();
        ArrayList[] tableEntries = new ArrayList[numRows];

        for( int i = 0; i < numRows; i++ )
        {
            tableEntries[i] = new ArrayList();

            Collection<NameVal> row = rowIndexList.get( i );
            for( NameVal item : row )
                tableEntries[i].add(item.getValue());

            for( int j = 0; j < model.getColumnCount(); j++)
                tableEntries[i].add( model.getValueAt(i, j) );
        }
        return tableEntries;
    }

    /**
     * Sends the values of all data definitions, stopping at the first failure.
     *
     * @return group command was able to be generated
     */
    protected boolean setData()
    {
        boolean rStatus = true;

        // Nothing is sent unless the global prerequisites hold. The loop stops at the first
        // definition that fails and returns false.
        if ( !preReqsGlobalsOK() )
            return false;

        for( ControllerDefinition item : dataList )
        {
            if ( !(rStatus = setDataGeneric( item.getElemNameValObj())))
                break;
        }
        return rStatus;
    }

    /**
     * If two ArrayList objects have their values identical in the positions of the index list, then return true.
     *
     * @param left  original row to compare to
     * @param right updated row
     * @return do all the index members match?
     */
    private boolean isIdenticalRow(ArrayList left, ArrayList right)
    {
        boolean divergence = true;
        int indexSize = rowIndexList.get( 0).size();
        for( int k = 0; k  < indexSize; k++ )
        {
            if ( !left.get( k).equals(right.get(k)) )
                divergence = false;
        }
        return divergence;
    }

    /**
     * Collects the non-index values that differ between two rows.
     *
     * @param left  original row
     * @param right updated row
     * @return the changed values named after their data definitions
     */
    private NameVal[] getDeltaChange( ArrayList left, ArrayList right)
    {
        ArrayList<NameVal> changeCollection = new ArrayList<NameVal>();
        int indexSize = rowIndexList.get( 0).size();
        ArrayList<ControllerDefinition> baseCollection = new ArrayList<ControllerDefinition>( dataList );

        for( int k= indexSize; k < left.size(); k++)
        {
            String lval = (String) left.get(k);
            String rval = (String) right.get(k);

            if ( !lval.equals(rval) )
            {
                ControllerDefinition contDef = baseCollection.get(k - indexSize );
                NameVal valInfo = contDef.getElemNameValObj();
                changeCollection.add(new NameVal( valInfo.getName(), rval ));
            }
        }
        return changeCollection.toArray(new NameVal[0]);
    }

    /**
     * Be aware of the listener not calling back multiple time on the same row selection.
     *
     * @param e
     */
    public void valueChanged(ListSelectionEvent e)
    {
        // Intermediate adjusting events and a cleared selection are ignored, so each settled
        // selection is handled once.
        if ( e.getValueIsAdjusting() )
            return;

        if ( table.getSelectedRow() < 0 )
            return;

        boolean contextChanged = doListSelectionListener();

        // Let users who have gui items on our view know that we have a context change
        baseElement.informPeerPanels();

        if ( contextChanged )
            baseElement.processContextChange( widgetRef );
    }

    protected void addRegisteredCallbacks()
    {
        table.getSelectionModel().addListSelectionListener( this );
        table.getModel().addTableModelListener(this);
        // Columns are fitted when callbacks are registered, and again after every model change
        // through tableChanged.
        TableUtils.setColumnSizes( table, columnControllers.toArray(new ControllerDefinition[0]) );
    }

    protected void removeRegisteredCallbacks()
    {
        table.getSelectionModel().removeListSelectionListener( this );
        table.getModel().removeTableModelListener(this);
    }

    /**
     * For a table object if the load completes, we need to make sure that the 1st row is by default selected.
     * @param bVal true ( display arrow), false( capture state on load for now via set cursor wait)
     */
    public void setLoadComplete( boolean bVal )
    {
        // A wait cursor is shown on the framework pane while loading, and the default cursor once
        // loading is complete.
        if ( !bVal )
        {
            EvnoVel_2.getFwImplObj().getFrameworkContentPane().setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
        }
        else            // Load has completed so don't display the wait cursor
        {
            EvnoVel_2.getFwImplObj().getFrameworkContentPane().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
        }

        // The first row is selected only after the base class has been told the load is complete.
        // The custom selection model drops selections while loadComplete is false.
        super.setLoadComplete( bVal );
        if ( bVal && table.getSelectedRow() < 0 && table.getRowCount() > 0 )
        {
            table.setRowSelectionInterval( 0, 0 );
        }
    }

    /**
     * Builds a context name value from the entry when its attribute name matches the configured
     * global context fetch definition.
     *
     * @param info   is the compared value against the attribute name.
     * @return global context to set if available
     */
    private NameVal fetchGlobalContextDefinition( GuiDataEntry info)
    {
        NameVal result = null;
        if ( globalContextFetch != null )
        {
            String attrName = info.getAttributeName();
            String refName = globalContextFetch.getDataValueName();
            String srcVal, refVal;
            // The attribute name must equal the fetch name exactly, including case. Null or empty
            // names or values give null. With attribute "id" = "42" and translation "selectedId",
            // the result is selectedId=42.
            if ( attrName != null && !attrName.isEmpty() && refName != null &&
                    (attrName.compareTo( refName ) == 0 ))
            {
                srcVal = info.getAttributeValue();
                refVal = globalContextFetch.getDataValueTranslation();
                if ( srcVal != null && !srcVal.isEmpty() && refVal != null && !refVal.isEmpty() )
                {
                    result = new NameVal( refVal, srcVal );
                }
            }
        }

        return result;
    }

    /**
     * This custom selection model intercepts the set selection interval and applies it on the AWT thread,
     * only once loading is complete and when no row is selected or the base element allows it.
     */
    private class CustomDefaultListSelectionModel extends DefaultListSelectionModel
    {
        private ListSelectionModel model;

        public CustomDefaultListSelectionModel( ListSelectionModel model)
        {
            // The table's previous selection model is kept, and every applied selection is
            // mirrored into it.
            this.model = model;
            setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        }

        private void doSelectionInterval(int index0, int index1)
        {
            super.setSelectionInterval( index0, index1 );
            model.setSelectionInterval( index0, index1 );
        }

        /**
         * Defers the selection to the AWT thread.
         * @param index0 set the 1st interval to this index
         * @param index1 set the 2nd interval to this index
         */
        public void setSelectionInterval(final int index0, final int index1)
        {
            // The selection is applied later on the event thread, so this call returns before the
            // selection changes.
            SwingUtilities.invokeLater( new Runnable()
            {
                public void run()
                {
                    if ( !loadComplete )    // During initialization up to the point that load is complete no row selection
                        return;

                    // A first selection is always applied. Changing an existing selection needs
                    // baseElement.isShutdownAllowed().
                    if ( table.getSelectedRow() < 0 )
                    {
                        doSelectionInterval( index0, index1);
                    }
                    else if ( baseElement.isShutdownAllowed() )
                    {
                        doSelectionInterval( index0, index1);
                    }
                    // This fires even when the change was refused, so valueChanged sees the
                    // selection that actually holds.
                    fireValueChanged( false );
                }
            });
        }
    }

}
