package ObteTo.EventTypes;

import ObteTo.BasicDataTypes.NameObjList;

/**
 * Data of event 70001: a system was reloaded, with the reload flags.
 */
public class EventDataSystemReload extends EventData
{
    private final NameObjList properties;

    public EventDataSystemReload(Integer systemId, NameObjList properties)
    {
        super(systemId);
        this.properties = properties;
    }

    public NameObjList getProperties()
    {
        return properties;
    }
}
