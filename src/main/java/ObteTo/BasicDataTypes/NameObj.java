/*
 * Pairs a name with an object of any type; both are fixed at construction, and neither is checked
 * for null.
 */
package ObteTo.BasicDataTypes;

/**
 * A named object.
 */
public class NameObj
{
    private final String name;
    private final Object object;

    public NameObj(String name, Object object)
    {
        this.name = name;
        this.object = object;
    }

    public String getName()
    {
        return name;
    }

    public Object getObject()
    {
        return object;
    }
}
