package ObteTo.EventTypes;

/**
 * An event sent through the mediation manager: its id (message name), its data, and whether the
 * sender waits for the receivers to acknowledge it.
 */
public class Event
{
    private final int messageName;
    private final EventData eventData;
    private final boolean acknowledge;

    public Event(int messageName, EventData eventData, boolean acknowledge)
    {
        this.messageName = messageName;
        this.eventData = eventData;
        this.acknowledge = acknowledge;
    }

    public int getMessageName()
    {
        return messageName;
    }

    public EventData getEventData()
    {
        return eventData;
    }

    public boolean isAcknowledge()
    {
        return acknowledge;
    }

    @Override
    public String toString()
    {
        return "Event " + messageName + ((eventData == null) ? "" : " for " + eventData.getResourceID());
    }
}
