package ObteTo.EventTypes;

import ObteTo.BasicDataTypes.NameObjList;

/**
 * Data of event 70001: a system was reloaded. The reload flags are not kept, as no receiver reads
 * them.
 */
public class EventDataSystemReload extends EventData
{
    public EventDataSystemReload(Integer systemId, NameObjList properties)
    {
        super(systemId);
    }
}
