package ObteTo.EventTypes;

/**
 * Base of the data an event carries: the id of the system (resource) it concerns.
 */
public class EventData
{
    private final Integer resourceID;

    public EventData(Integer resourceID)
    {
        this.resourceID = resourceID;
    }

    public Integer getResourceID()
    {
        return resourceID;
    }
}
