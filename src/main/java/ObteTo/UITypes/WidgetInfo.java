package ObteTo.UITypes;

/**
 * The widget a controller is bound to (a JCheckBox, JComboBox, JList, JSpinner, JTable or
 * JTextField), and the parts it is made of when it has several.
 */
public class WidgetInfo
{
    private Object widget;
    private Object[] widgetParts;

    public WidgetInfo(Object widget)
    {
        this.widget = widget;
        // A single widget has no parts.
        this.widgetParts = null;
    }

    public Object getWidget()
    {
        return widget;
    }

    /**
     * @return the parts of the widget, or null for a single widget
     */
    public Object[] getWidgetParts()
    {
        return widgetParts;
    }
}
