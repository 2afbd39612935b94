package ObteTo.BasicDataTypes;

/**
 * One step of a data path: the element name and, when the element is indexed, the name of the
 * context key that holds its index (e.g. "localExt" with key "localExtId").
 */
public class ElemInfo
{
    private final String elementName;
    private final String indexKeyName;

    public ElemInfo(String elementName, String indexKeyName)
    {
        this.elementName = elementName;
        this.indexKeyName = indexKeyName;
    }

    public String getElementName()
    {
        return elementName;
    }

    /**
     * @return the context key naming this step's index, or null when the step is not indexed
     */
    public String getIndexKeyName()
    {
        return indexKeyName;
    }

    @Override
    public String toString()
    {
        return (indexKeyName == null) ? elementName : elementName + "[" + indexKeyName + "]";
    }
}
