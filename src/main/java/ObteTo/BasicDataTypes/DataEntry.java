package ObteTo.BasicDataTypes;

import java.util.Collection;

/**
 * One datum as the store addresses it: a path such as /db/localExt[3]/box[1]/firstName and its
 * value.
 */
public class DataEntry
{
    private final String path;
    private String value;

    public DataEntry(String path)
    {
        this(path, null);
    }

    public DataEntry(String path, String value)
    {
        this.path = path;
        this.value = value;
    }

    /**
     * Builds the concrete path from a path format, taking each indexed step's index from the
     * NameVal of its key name; the value is that of the NameVal that names no key.
     */
    public DataEntry(ElemInfo[] pathFormat, Collection<NameVal> values)
    {
        StringBuilder sb = new StringBuilder();
        String foundValue = null;
        for(ElemInfo step : pathFormat)
        {
            sb.append('/').append(step.getElementName());
            if(step.getIndexKeyName() != null)
            {
                String index = null;
                for(NameVal nv : values)
                {
                    if(nv.getName().equalsIgnoreCase(step.getIndexKeyName()))
                    {
                        index = nv.getValue();
                    }
                }
                sb.append('[').append(index).append(']');
            }
        }
        for(NameVal nv : values)
        {
            boolean isKey = false;
            for(ElemInfo step : pathFormat)
            {
                if(step.getIndexKeyName() != null && nv.getName().equalsIgnoreCase(step.getIndexKeyName()))
                {
                    isKey = true;
                }
            }
            if(!isKey)
            {
                foundValue = nv.getValue();
            }
        }
        this.path = sb.toString();
        this.value = foundValue;
    }

    public String getPath()
    {
        return path;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return path + "=" + value;
    }
}
