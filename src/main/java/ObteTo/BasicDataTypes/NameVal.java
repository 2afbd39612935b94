package ObteTo.BasicDataTypes;

/**
 * A named value. Two NameVals are equal when their names are equal ignoring case; isIdentical
 * also compares the values.
 */
public class NameVal
{
    private final String name;
    private String value;

    public NameVal(String name)
    {
        this(name, null);
    }

    public NameVal(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public NameVal(NameVal other)
    {
        this(other.name, other.value);
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * @return true when the other NameVal has the same name (ignoring case) and an equal value
     */
    public boolean isIdentical(NameVal other)
    {
        if(other == null || !equals(other))
        {
            return false;
        }
        return (value == null) ? other.value == null : value.equals(other.value);
    }

    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof NameVal))
        {
            return false;
        }
        String otherName = ((NameVal)o).name;
        return (name == null) ? otherName == null : name.equalsIgnoreCase(otherName);
    }

    @Override
    public int hashCode()
    {
        return (name == null) ? 0 : name.toLowerCase().hashCode();
    }

    @Override
    public String toString()
    {
        return name + "=" + value;
    }
}
