package FrameworkDataMgr.Implem;

/**
 * Statistics of a system's store.
 */
public class DatabaseStats
{
    private final int dataItemsCount;

    public DatabaseStats(int dataItemsCount)
    {
        this.dataItemsCount = dataItemsCount;
    }

    /**
     * @return the number of changed items not yet committed
     */
    public int getDataItemsCount()
    {
        return dataItemsCount;
    }
}
