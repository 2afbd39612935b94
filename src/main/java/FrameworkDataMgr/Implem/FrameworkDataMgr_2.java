package FrameworkDataMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObjList;

import FrameworkDataMgr.Interf.FrameworkDataMgr_IF;

import FrameworkMetadataMgr.Implem.FrameworkMetadataMgr_2;

import FrameworkTSAccessInterface.Implem.FrameworkTSAccessInterface_2;

import EvnoVel.Implem.EvnoVel_2;

import ValmeRa.ConfigurationFileMgr.Implem.ConfigurationFileMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Logger;

/**
 * The per-system store of path-addressed data (/db/localExt[3]/box[1]/firstName → value). Each
 * system has its committed data and a change set of updates not yet committed; reads see the
 * committed data overlaid with the change set. A path whose index is "null" (as DataEntry builds
 * it for a context key that is absent or null) matches every index there.
 */
public class FrameworkDataMgr_2 implements FrameworkDataMgr_IF
{
    /** The default configuration, read relative to the working directory. */
    public static final String DEFAULT_CONFIGURATION = "ApplicationFiles/Data/newDefConfigFile.tsd";

    private static final Logger logger = Logger.getLogger(FrameworkDataMgr_2.class.getName());

    /** The data of one system. */
    private static class SystemData
    {
        private final TreeMap<String, String> committed = new TreeMap<String, String>(ConfigurationFileMgr.PATH_ORDER);
        private final TreeMap<String, String> changes = new TreeMap<String, String>(ConfigurationFileMgr.PATH_ORDER);
        /** Every path, committed or changed, by its template (see FrameworkMetadataMgr_2.template). */
        private final Map<String, TreeSet<String>> byTemplate = new HashMap<String, TreeSet<String>>();

        private void index(String path)
        {
            String template = FrameworkMetadataMgr_2.template(path);
            TreeSet<String> paths = byTemplate.get(template);
            if(paths == null)
            {
                paths = new TreeSet<String>(ConfigurationFileMgr.PATH_ORDER);
                byTemplate.put(template, paths);
            }
            paths.add(path);
        }
    }

    private final Map<Integer, SystemData> systems = new HashMap<Integer, SystemData>();

    private TreeMap<String, String> defaultData;

    public FrameworkDataMgr_2()
    {
    }

    public void initialize()
    {
    }

    public void activate()
    {
    }

    public synchronized void shutdown()
    {
        systems.clear();
    }

    /**
     * Applies the change set to the committed data and writes it through: a file system rewrites
     * its file, a unit receives the changed entries.
     */
    public boolean dbCommitDataUpdates(Integer systemId)
    {
        DataBunch changes = new DataBunch();
        SystemData data;
        TreeMap<String, String> applied;
        Map<String, String> previous = new HashMap<String, String>();
        synchronized(this)
        {
            data = systems.get(systemId);
            if(data == null)
            {
                return false;
            }
            for(Map.Entry<String, String> change : data.changes.entrySet())
            {
                changes.addDataEntry(new DataEntry(change.getKey(), change.getValue()));
                previous.put(change.getKey(), data.committed.get(change.getKey()));
            }
            applied = new TreeMap<String, String>(data.changes);
            data.committed.putAll(data.changes);
            data.changes.clear();
        }
        logger.info("Committing " + changes.size() + " changes of system " + systemId);
        boolean stored = getTSAccess().storeCommittedData(systemId, changes);
        if(!stored)
        {
            synchronized(this)
            {
                for(Map.Entry<String, String> change : applied.entrySet())
                {
                    String path = change.getKey();
                    if(change.getValue().equals(data.committed.get(path)))
                    {
                        String old = previous.get(path);
                        if(old == null)
                        {
                            data.committed.remove(path);
                        }
                        else
                        {
                            data.committed.put(path, old);
                        }
                    }
                    if(!data.changes.containsKey(path))
                    {
                        data.changes.put(path, change.getValue());
                    }
                }
            }
        }
        return stored;
    }

    /**
     * Makes the current data of one system (committed and changed) the committed data of another,
     * and writes the other system through with all of it.
     */
    public boolean dbCommitDataUpdatesToOther(Integer fromSystemId, Integer toSystemId)
    {
        DataBunch all = new DataBunch();
        synchronized(this)
        {
            SystemData from = systems.get(fromSystemId);
            if(from == null)
            {
                return false;
            }
            SystemData to = new SystemData();
            to.committed.putAll(from.committed);
            to.committed.putAll(from.changes);
            for(String path : to.committed.keySet())
            {
                to.index(path);
            }
            systems.put(toSystemId, to);
            for(Map.Entry<String, String> entry : to.committed.entrySet())
            {
                all.addDataEntry(new DataEntry(entry.getKey(), entry.getValue()));
            }
        }
        return getTSAccess().storeCommittedData(toSystemId, all);
    }

    /**
     * @return the number of paths in the change set (0 for an unknown system)
     */
    public synchronized DatabaseStats dbRetrieveDatabaseStats(Integer systemId)
    {
        SystemData data = systems.get(systemId);
        return new DatabaseStats((data == null) ? 0 : data.changes.size());
    }

    /**
     * Reads the system's data again from its source; uncommitted changes are dropped.
     */
    public void systemReload(Integer systemId, NameObjList properties) throws Exception
    {
        Map<String, String> data = getTSAccess().readSystemData(systemId);
        if(data == null)
        {
            throw new Exception("Cannot read the data of system " + systemId);
        }
        loadSystem(systemId, data);
    }

    /**
     * Writes the given path/values into the change set.
     */
    public synchronized void dbUpdateDataToDefault(Integer systemId, DataBunch bunch)
    {
        for(DataEntry entry : bunch.getAllDataEntries())
        {
            setValue(systemId, entry.getPath(), entry.getValue());
        }
    }

    /**
     * @return the change-set entry of the probe's path (wildcard indices allowed); empty when that
     * path has no uncommitted change
     */
    public synchronized DataBunch dbRetrieveDataChangeOnly(Integer systemId, DataEntry pathProbe)
    {
        DataBunch result = new DataBunch();
        SystemData data = systems.get(systemId);
        if(data == null)
        {
            return result;
        }
        for(Map.Entry<String, String> change : data.changes.entrySet())
        {
            if(matches(pathProbe.getPath(), change.getKey()))
            {
                result.addDataEntry(new DataEntry(change.getKey(), change.getValue()));
            }
        }
        return result;
    }

    /**
     * Replaces the committed data of the system and empties its change set.
     */
    public synchronized void loadSystem(Integer systemId, Map<String, String> data)
    {
        SystemData systemData = new SystemData();
        systemData.committed.putAll(data);
        for(String path : data.keySet())
        {
            systemData.index(path);
        }
        systems.put(systemId, systemData);
        logger.info("System " + systemId + " holds " + data.size() + " values");
    }

    public synchronized void forgetSystem(Integer systemId)
    {
        systems.remove(systemId);
    }

    /**
     * @return a copy of the committed data in path order, or null for an unknown system
     */
    public synchronized TreeMap<String, String> getCommittedData(Integer systemId)
    {
        SystemData data = systems.get(systemId);
        return (data == null) ? null : new TreeMap<String, String>(data.committed);
    }

    /**
     * @return the current (committed, then changed) data in path order, or null for an unknown
     * system
     */
    public synchronized TreeMap<String, String> getCurrentData(Integer systemId)
    {
        SystemData data = systems.get(systemId);
        if(data == null)
        {
            return null;
        }
        TreeMap<String, String> current = new TreeMap<String, String>(data.committed);
        current.putAll(data.changes);
        return current;
    }

    /**
     * @return the current value at the concrete path, or null when the path holds nothing
     */
    public synchronized String getValue(Integer systemId, String path)
    {
        SystemData data = systems.get(systemId);
        if(data == null)
        {
            return null;
        }
        String value = data.changes.get(path);
        return (value != null) ? value : data.committed.get(path);
    }

    /**
     * @return the current entries at the probe's path, in path order; an index "null" matches
     * every index there
     */
    public synchronized DataBunch getData(Integer systemId, DataEntry probe)
    {
        DataBunch result = new DataBunch();
        for(String path : expandPath(systemId, probe.getPath()))
        {
            result.addDataEntry(new DataEntry(path, getValue(systemId, path)));
        }
        return result;
    }

    /**
     * @return the existing concrete paths that the path (wildcard indices allowed) stands for, in
     * path order; a concrete path is returned as is, whether it exists or not
     */
    public synchronized List<String> expandPath(Integer systemId, String path)
    {
        List<String> paths = new ArrayList<String>();
        if(!path.contains("[null]"))
        {
            if(getValue(systemId, path) != null)
            {
                paths.add(path);
            }
            return paths;
        }
        SystemData data = systems.get(systemId);
        TreeSet<String> candidates = (data == null) ? null : data.byTemplate.get(FrameworkMetadataMgr_2.template(path));
        if(candidates != null)
        {
            for(String candidate : candidates)
            {
                if(matches(path, candidate))
                {
                    paths.add(candidate);
                }
            }
        }
        return paths;
    }

    /**
     * Writes one value into the change set. A value equal to the committed one removes the path
     * from the change set. A null value is stored as "".
     */
    public synchronized void setValue(Integer systemId, String path, String value)
    {
        SystemData data = systems.get(systemId);
        if(data == null)
        {
            logger.warning("No data of system " + systemId + ", " + path + " not written");
            return;
        }
        String newValue = (value == null) ? "" : value;
        if(newValue.equals(data.committed.get(path)))
        {
            data.changes.remove(path);
        }
        else
        {
            data.changes.put(path, newValue);
            data.index(path);
        }
    }

    /**
     * @return the data of the default configuration (read once), or an empty map when it cannot
     * be read
     */
    public synchronized TreeMap<String, String> getDefaultData()
    {
        if(defaultData == null)
        {
            defaultData = ConfigurationFileMgr.readConfiguration(new File(DEFAULT_CONFIGURATION));
            if(defaultData == null)
            {
                logger.severe("Cannot read the default configuration " + DEFAULT_CONFIGURATION);
                return new TreeMap<String, String>(ConfigurationFileMgr.PATH_ORDER);
            }
        }
        return new TreeMap<String, String>(defaultData);
    }

    /**
     * @return true when the concrete path fits the pattern: same steps, and equal indices except
     * where the pattern's index is "null"
     */
    public static boolean matches(String pattern, String path)
    {
        String[][] p = FrameworkMetadataMgr_2.splitPath(pattern);
        String[][] c = FrameworkMetadataMgr_2.splitPath(path);
        if(p.length != c.length)
        {
            return false;
        }
        for(int i = 0; i < p.length; i++)
        {
            if(!p[i][0].equals(c[i][0]))
            {
                return false;
            }
            if(p[i][1] == null ? c[i][1] != null : !(p[i][1].equals("null") ? c[i][1] != null : p[i][1].equals(c[i][1])))
            {
                return false;
            }
        }
        return true;
    }

    private static FrameworkTSAccessInterface_2 getTSAccess()
    {
        return (FrameworkTSAccessInterface_2) EvnoVel_2.getFwImplObj().getFrameworkTSAccessInterface_IF();
    }
}
