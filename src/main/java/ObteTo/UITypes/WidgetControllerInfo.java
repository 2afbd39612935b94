package ObteTo.UITypes;

import ObvoLor.BaseComponentFilter;

/**
 * Everything needed to build one widget: its type code, the globals it requires, its data
 * definitions, look and feel, and an optional filter and designer options.
 */
public class WidgetControllerInfo {
	
    // types of widgets.
    public static final int WIDGET_TYPE_JCHECKBOX=1;
    /**
     * Codes start at 1, so 0 (the int default) matches no widget type.
     */
    public static final int WIDGET_TYPE_JCOMBOBOX=2;
    public static final int WIDGET_TYPE_JLIST=3;
    public static final int WIDGET_TYPE_JTABLE=4;
    public static final int WIDGET_TYPE_JTABLEEXTENSION=5;
    public static final int WIDGET_TYPE_JTABLEVOICEMAIL=6;
    public static final int WIDGET_TYPE_JTEXTFIELD=7;
    public static final int WIDGET_TYPE_JTEXTFIELD_EMAILADDRESSLABEL=8;
    public static final int WIDGET_TYPE_JTEXTFIELD_IP=9;
    public static final int WIDGET_TYPE_JSPINNNER_TIME=10;
    
	// type identifies the widget.
	private int type;
	
	// required global definitions.
	private ControllerDefinition[] requiredGlobals;
	
	// data definition.
	private ControllerDefinition[] definition;
	
	// widget look and feel.
	private WidgetInfo widgetInfo;
	
	// filters of potential data (and associated displays).
	private BaseComponentFilter widgetFilter;
	
	// allowable options selectable by the designer.
	private Object[] options;

	// main constructor (all definitions). options not specified result in null options set.
	public WidgetControllerInfo (int type, ControllerDefinition[] requiredGlobals, ControllerDefinition[] definition, WidgetInfo widgetInfo) {
		this.type = type;
		this.requiredGlobals = requiredGlobals;
		this.definition = definition;
		this.widgetInfo = widgetInfo;
		// Options stay null unless the options constructor is used.
		options = null;
	}
	
	public WidgetControllerInfo (int type, ControllerDefinition[] requiredGlobals, ControllerDefinition[] definition, Object[] options, WidgetInfo widgetInfo) {
		this(type, requiredGlobals, definition, widgetInfo);
		this.options = options;
	}
	
	// to add a widget filter.
	public WidgetControllerInfo (int type, ControllerDefinition[] requiredGlobals, ControllerDefinition[] definition, WidgetInfo widgetInfo, BaseComponentFilter widgetFilter) {
		// Only this constructor sets a filter, and none sets both a filter and options. The other
		// constructors leave the filter null.
		this (type, requiredGlobals, definition, widgetInfo);
		this.widgetFilter = widgetFilter;
	}
	
	public int getType() {
		return type;
	}

	/**
	 * These getters hand back the arrays as held, so changes by callers affect this object.
	 */
	public ControllerDefinition[] getRequiredGlobalDefs() {
		return requiredGlobals;
	}

	public ControllerDefinition[] getDataDefinition() {
		return definition;
	}

	public WidgetInfo getWidgetInfo() {
		return widgetInfo;
	}
	
	public BaseComponentFilter getWidgetFilter() {
		return widgetFilter;
	}
	
	public Object[] getOptions() {
		return options;
	}
}
