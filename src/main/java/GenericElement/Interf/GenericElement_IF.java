package GenericElement.Interf;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.UIContainer;

/**
 * The framework's handle on an element: its lifecycle, its children, and the events and data
 * changes delivered to it.
 */
public interface GenericElement_IF
{
    public void initialize();

    public void activate();

    public boolean placeUIInContainer(UIContainer container);

    public void createChildrenElements();

    public boolean isShutdownAllowed();

    public void shutdown();

    /**
     * Delivers an event the element registered for.
     */
    public void processEvent(Event event);

    /**
     * Hands on a datum that was written, so that the element's widgets showing it repaint.
     */
    public void processDataChangeEvent(GuiDataEntry entry);

    public DataBunch defMgr_retrievePageDataDependencies();
}
