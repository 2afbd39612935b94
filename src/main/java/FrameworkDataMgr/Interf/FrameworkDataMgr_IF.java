/*
 * Declares the lifecycle calls and change-set operations of the per-system data store: updates
 * gather per system until a commit applies them and writes them through.
 */
package FrameworkDataMgr.Interf;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObjList;

import FrameworkDataMgr.Implem.DatabaseStats;

/**
 * The per-system store of path-addressed data, with a change set of uncommitted updates.
 */
public interface FrameworkDataMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();

    /**
     * FrameworkDataMgr_2 returns false for an unknown system or a failed write-through, and after
     * a failed one it restores the change set.
     */
    public boolean dbCommitDataUpdates(Integer systemId);

    public boolean dbCommitDataUpdatesToOther(Integer fromSystemId, Integer toSystemId);

    public DatabaseStats dbRetrieveDatabaseStats(Integer systemId);

    public void systemReload(Integer systemId, NameObjList properties) throws Exception;

    public void dbUpdateDataToDefault(Integer systemId, DataBunch bunch);

    public DataBunch dbRetrieveDataChangeOnly(Integer systemId, DataEntry pathProbe);
}
