package Utils;

import ObteTo.BasicDataTypes.NameVal;

import java.util.Collection;
import java.util.HashMap;

/**
 * Helpers for data contexts (collections of NameVal).
 */
public class ContextUtils
{
    /**
     * @return the values of the context by name (the names in their exact case)
     */
    public static HashMap<String, String> getContextHash(Collection<NameVal> context)
    {
        HashMap<String, String> hash = new HashMap<String, String>();
        for(NameVal nameVal : context)
        {
            hash.put(nameVal.getName(), nameVal.getValue());
        }
        return hash;
    }
}
