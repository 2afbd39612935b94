package ObteTo.BasicDataTypes;

import java.util.ArrayList;
import java.util.Collection;

/**
 * One datum as the GUI addresses it: the system (resource) id, the attribute name, its value and
 * the context that names the index keys of the instance (e.g. localExtId=3, localExtBoxId=1).
 */
public class GuiDataEntry
{
    private final Integer resourceId;
    private final String attributeName;
    private String attributeValue;
    private final Collection<NameVal> context;
    private boolean enabled = true;

    /**
     * @param context NameVal objects; other element types are ignored, null gives an empty context
     */
    public GuiDataEntry(Integer resourceId, String attributeName, String attributeValue, Collection<?> context)
    {
        this.resourceId = resourceId;
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
        this.context = new ArrayList<NameVal>();
        if(context != null)
        {
            for(Object o : context)
            {
                if(o instanceof NameVal)
                {
                    this.context.add(new NameVal((NameVal)o));
                }
            }
        }
    }

    public GuiDataEntry(GuiDataEntry other)
    {
        this(other.resourceId, other.attributeName, other.attributeValue, other.context);
        this.enabled = other.enabled;
    }

    public Integer getResourceId()
    {
        return resourceId;
    }

    public String getAttributeName()
    {
        return attributeName;
    }

    public String getAttributeValue()
    {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue)
    {
        this.attributeValue = attributeValue;
    }

    public Collection<NameVal> getContextCollection()
    {
        return context;
    }

    /**
     * @return the context together with the attribute's own NameVal
     */
    public Collection<NameVal> getAllCollection()
    {
        Collection<NameVal> all = new ArrayList<NameVal>(context);
        all.add(new NameVal(attributeName, attributeValue));
        return all;
    }

    /**
     * @return the value of the context key of that name (ignoring case), or null
     */
    public String getContextValue(String name)
    {
        for(NameVal nv : context)
        {
            if(nv.getName() != null && nv.getName().equalsIgnoreCase(name))
            {
                return nv.getValue();
            }
        }
        return null;
    }

    public String getValueForAttribute(String name)
    {
        return getContextValue(name);
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Same attribute (ignoring case), same value and same context.
     */
    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof GuiDataEntry))
        {
            return false;
        }
        GuiDataEntry other = (GuiDataEntry)o;
        if(attributeName == null ? other.attributeName != null : !attributeName.equalsIgnoreCase(other.attributeName))
        {
            return false;
        }
        if(attributeValue == null ? other.attributeValue != null : !attributeValue.equals(other.attributeValue))
        {
            return false;
        }
        if(context.size() != other.context.size())
        {
            return false;
        }
        for(NameVal nv : context)
        {
            boolean found = false;
            for(NameVal onv : other.context)
            {
                if(nv.isIdentical(onv))
                {
                    found = true;
                    break;
                }
            }
            if(!found)
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        return (attributeName == null) ? 0 : attributeName.toLowerCase().hashCode();
    }

    @Override
    public String toString()
    {
        return "[" + resourceId + "] " + attributeName + "=" + attributeValue + " " + context + (enabled ? "" : " (disabled)");
    }
}
