package ObteTo.EventTypes;

import java.util.HashMap;
import java.util.Map;

/**
 * Data of event 40003: properties of a system that changed, e.g. CONNECTION_STATE "0" (lost) or
 * "1" (up).
 */
public class EventDataSystemPropertyChange extends EventData
{
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public EventDataSystemPropertyChange(Integer systemId, String name, Object value)
    {
        super(systemId);
        properties.put(name, value);
    }

    public Object getPropertyByName(String name)
    {
        return properties.get(name);
    }
}
