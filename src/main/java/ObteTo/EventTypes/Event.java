package ObteTo.EventTypes;

/**
 * An event sent through the mediation manager: its id (message name) and its data. Whether the
 * sender waits for an acknowledgement is not kept, as no receiver asks.
 */
public class Event
{
    private final int messageName;
    private final EventData eventData;

    public Event(int messageName, EventData eventData, boolean acknowledge)
    {
        this.messageName = messageName;
        this.eventData = eventData;
    }

    public int getMessageName()
    {
        return messageName;
    }

    public EventData getEventData()
    {
        return eventData;
    }

    @Override
    public String toString()
    {
        return "Event " + messageName + ((eventData == null) ? "" : " for " + eventData.getResourceID());
    }
}
