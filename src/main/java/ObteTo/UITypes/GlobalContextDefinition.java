package ObteTo.UITypes;

/**
 * Names a data attribute whose fetched value a table controller puts into the element's global
 * context, and the global context name it is put under.
 */
public class GlobalContextDefinition
{
    private String dataValueName;
    private String dataValueTranslation;

    /**
     * @param dataValueName the attribute name, compared with the exact case of the fetched entry
     * @param dataValueTranslation the name of the global context value to set
     */
    public GlobalContextDefinition(String dataValueName, String dataValueTranslation)
    {
        this.dataValueName = dataValueName;
        this.dataValueTranslation = dataValueTranslation;
    }

    public String getDataValueName()
    {
        return dataValueName;
    }

    public String getDataValueTranslation()
    {
        return dataValueTranslation;
    }
}
