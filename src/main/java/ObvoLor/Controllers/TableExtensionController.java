package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *	Generic controller for database data tables.
 */
public class TableExtensionController extends TableController
{
	/**
	 * Each pair maps a row-context name (first) to the global-context name (second) it is copied
	 * under. Names are matched case-insensitively.
	 */
	private static final String[][] pairedList = {
		{"localExtId", "localVMId"},
		{"localExtBoxId", "localVMBoxId"},
		{"remoteExtId", "remoteVMId"},
		{"remoteExtBoxId", "remoteVMBoxId"}
		};
	
	
	public TableExtensionController( BaseElement_2 baseEl, Object compRef, ControllerDefinition[] coreDefList,
			ControllerDefinition[] modifierDefList, Object[] miscArrList )
	{
		super(baseEl, compRef, coreDefList, modifierDefList, miscArrList);
	}
	
	/**
	 * Determines the display name.
	 * @param globalContextCollection	global context created so far
	 * @return							constructed display name string; maybe null
	 */
	private String getDisplayName( Collection<NameVal> globalContextCollection )
	{
		// The resource key prefix comes from the element's simple name: "Local..." gives
		// "localExt" and "Remote..." gives "remoteExt".
		String elemName = baseElement.getElementSimpleName(); //full-qualified would be too long
		
		String defStr = null;
		if( elemName.startsWith("Local") )
			defStr = "localExt";
		else
			if( elemName.startsWith("Remote") )
				defStr = "remoteExt";
		
		GuiDataBunch dataBunch = new GuiDataBunch();
		dataBunch.addGuiDataEntry(
			new GuiDataEntry( resId, defStr+"DisplayName", null, globalContextCollection ) );
		
		GuiDataEntry retVal = baseElement.getGenericElementServicesIf().retrieveData(dataBunch).getEntryAt(0); // 0th index is safe to use because a
																												  // single attribute was requested
		String displayName = retVal.getAttributeValue();
		return displayName;
	}
	
	
	@Override
	protected GuiDataBunch getData( Integer rowIndex, Collection<NameVal> globalContextCollection )
	{
		// The rows from super are returned unchanged. This override only adds entries to the
		// global context as a side effect.
		GuiDataBunch retVal = super.getData( rowIndex, globalContextCollection );
		
		// The content of the table is based on several Ext... IDs. The display of table contents (i.e. the table configuration) occurs by considering
		// only the globalContextCollection. Therefore all information from the current row context that specifies the table contents should be copied
		// to the globalContextCollection in order to preserve the table configuration context. For extensions, the specification of the selected row
		// is already provided, but some information items are missing.
		Collection<NameVal> globalCollection = baseElement.getGlobalContextCollection();
		for( NameVal nameVal : rowIndexList.get(0) ) // only consider first elem of nameValList as source for copying because it reflects the latest row info
		{
			for( String[] currPair : pairedList )
			{
				if( nameVal.getName().equalsIgnoreCase(currPair[0]) ) // generally localExtId is the first element in the rowContextList, but for safety
				{																			  // the name list of pairedList is checked against the elements in rowContextList
					// Each new NameVal takes the paired name and keeps the row item's value. The
					// break stops at the first matching pair, so a row item maps to at most one
					// name.
					globalCollection.remove( new NameVal(currPair[1]) );
					globalCollection.add( new NameVal(currPair[1], nameVal.getValue()) );
					break;
				}
			}
		}
		
		// The display name is looked up only after the paired ids are copied, so the lookup sees
		// the current table configuration.
		String displayName = getDisplayName( globalCollection );
		globalCollection.remove( new NameVal("displayName") );
		globalCollection.add( new NameVal("displayName", displayName) );
		
		return retVal;
	}
	
	
	@Override
	protected boolean doListSelectionListener()
	{
		boolean selectionKept = super.doListSelectionListener();
		
		int selectedViewIndex = table.getSelectedRow();
		// getSelectedRow is a view index. The model index is needed because rowIndexList and the
		// model are in model order, which sorting or filtering can change.
		int selectedModelIndex = table.convertRowIndexToModel( selectedViewIndex );
		
		Collection<NameVal> globalCollection = baseElement.getGlobalContextCollection();
		List<NameVal> currentGlobalList = new ArrayList<>( globalCollection );// Better use of list interface. Note that changing this list has no impact on 
																			  // the set internally maintained in globalCollection. But changing the values
																			  // of the elements in the list does change the values of the components of the set!!!
		
		// fill or overwrite the string that depicts the table first column
		String displayName = (String)model.getValueAt( selectedModelIndex, 0 );
		
		NameVal nameVal = new NameVal( "displayName", displayName );
		if( globalCollection.contains(nameVal) == false )
		{
			globalCollection.add( nameVal );
		}
		else
		{
			// The object taken from the copied list is the same one the global collection holds,
			// so setValue changes the collection's entry.
			NameVal nameValInGlobal = currentGlobalList.get( currentGlobalList.indexOf(nameVal) );
			nameValInGlobal.setValue( displayName );
		}
 		
		// fill or overwrite the paired nameVal items to represent the data of the table info for the current row
		for( NameVal curr : rowIndexList.get(selectedModelIndex) )
		{
			for( String[] currPair : pairedList )
			{
				if( curr.getName().equalsIgnoreCase(currPair[0]) ) // generally the selected row is the same as localExtId of the list,
				{																				   // but for safety the name of pairedList is used and checked
																								   // against the elements in rowContextList
					nameVal = new NameVal( currPair[1] );
					// Here paired entries are only updated, never added. An entry named
					// currPair[1] must already be in the global context, as getData puts it there.
					NameVal nameValInGlobal = currentGlobalList.get( currentGlobalList.indexOf(nameVal) );
					nameValInGlobal.setValue( curr.getValue() );
					break;
				}
			}
		}
		
		// The selection result comes from super and is not changed here.
		return selectionKept;
	}
	
}
// TableExtensionController
