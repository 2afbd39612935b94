package ObteTo.UITypes;

import ObteTo.BasicDataTypes.NameVal;

/**
 * Describes one element of a widget's data definition. Identity for equals is only the upper-cased
 * element name; the widget name, flags and table title are ignored.
 */
public class ControllerDefinition {

	// element name (upper-cased) paired with the optional widget name.
	private NameVal elemNameVal;
	
	// marks whether ID defined here is an index.
	private boolean isIndex;
	
	// marks whether ID defined here will be exported as a global to other elements.
	private boolean isExported;
	
	// for widgets like a JTable, the column header "title" that will be posted up atop a column.
	private String elemTableTitle;
	
	// whether the element (a widget usually) should use minimum width.
	private boolean useMinWidth;
	
	/**
	 * A null elemID leaves elemNameVal null. Such a definition never equals anything, not even
	 * itself.
	 */
	public ControllerDefinition (String elemID, String widgetName, boolean isIndex, boolean isExported, boolean useMinWidth, String elemTableTitle) {
		// there are cases where we don't want to specify an element name e.g. a blank column on a table.
		if (elemID != null) elemNameVal = new NameVal (elemID.toUpperCase(), widgetName);
		else elemNameVal = null;
		this.isIndex = isIndex;
		this.isExported = isExported;
		this.elemTableTitle = elemTableTitle;
		this.useMinWidth = useMinWidth;
	}
	
	public ControllerDefinition (String elemID, String widgetName, boolean isIndex, boolean isExported, String elemTableTitle) {
		this(elemID, widgetName, isIndex, isExported, false, elemTableTitle);
	}
	
	public ControllerDefinition (String elemID, boolean isIndex, boolean isExported, boolean useMinWidth, String elemTableTitle) {
		this(elemID, null, isIndex, isExported, useMinWidth, elemTableTitle);
	}
	
	public ControllerDefinition (String elemID, boolean isIndex, boolean isExported, String elemTableTitle) {
		this(elemID, null, isIndex, isExported, false, elemTableTitle);
	}
	
	/**
	 * Plain definition: no widget name, not an index, not exported, no min width and no table
	 * title.
	 */
	public ControllerDefinition (String elemID) {
		this(elemID, null, false, false, false, null);
	}
	
	public NameVal getElemNameValObj () {
		return elemNameVal;
	}

	public boolean isIndex() {
		return isIndex;
	}

	public boolean isExported() {
		return isExported;
	}
	
	public boolean useMinWidth() {
		return useMinWidth;
	}

	public String getTableTitle() {
		return elemTableTitle;
	}

	// definitions are equal when both have element names that match ignoring case.
	@Override
	public boolean equals (Object obj) {
		// Both sides need a non-null element name; otherwise the result is false.
		if (obj instanceof ControllerDefinition) {
			ControllerDefinition def = (ControllerDefinition) obj;
			if (elemNameVal != null) {
				String name = elemNameVal.getName();
				if (def.elemNameVal != null) {
					// Names are stored upper-cased, so ignoring case here also matches a name
					// built by other means.
					return name.equalsIgnoreCase(def.elemNameVal.getName());
				}
			}
		}
		return false;
	}

	// consistent with equals: NameVal hashes its name ignoring case.
	@Override
	public int hashCode () {
		return (elemNameVal == null) ? 0 : elemNameVal.hashCode();
	}
}
