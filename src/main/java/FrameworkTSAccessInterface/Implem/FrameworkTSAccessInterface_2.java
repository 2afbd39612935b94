package FrameworkTSAccessInterface.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventData;

import FrameworkDataMgr.Implem.FrameworkDataMgr_2;

import FrameworkTSAccessInterface.Interf.FrameworkTSAccessInterface_IF;

import EvnoVel.Implem.EvnoVel_2;

import ValmeRa.ConfigurationFileMgr.Implem.ConfigurationFileMgr;
import ValmeRa.TSAccessController.Implem.TSProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

/**
 * The registry of discovered systems: configuration files and live units. Each gets an id (the
 * resource id used everywhere else), a record (kind, location, properties, connected flag), and
 * the events 30001 (file discovered) and 30004 (system opened). A file's data is its .tsd file,
 * read on connect and written on commit.
 */
public class FrameworkTSAccessInterface_2 implements FrameworkTSAccessInterface_IF
{
    /** Kind of a system that is a configuration file. */
    public static final String KIND_FILE = "FILE";
    /** Kind of a system that is a live unit reached over the network. */
    public static final String KIND_COMM = "COMM";

    private static final Logger logger = Logger.getLogger(FrameworkTSAccessInterface_2.class.getName());

    /**
     * What is known of one system.
     */
    public static class SystemRecord
    {
        private final String kind;
        private final String location;
        private final TSProperties properties;
        private boolean connected;

        /**
         * @param kind KIND_FILE or KIND_COMM
         * @param location the file path, or host:port of a unit
         */
        public SystemRecord(String kind, String location, TSProperties properties)
        {
            this.kind = kind;
            this.location = location;
            this.properties = properties;
        }

        public String getKind()
        {
            return kind;
        }

        public String getLocation()
        {
            return location;
        }

        public TSProperties getProperties()
        {
            return properties;
        }

        public boolean isConnected()
        {
            return connected;
        }

        public void setConnected(boolean connected)
        {
            this.connected = connected;
            properties.setProperty("CONNECTION_STATE", connected ? "1" : "0");
        }
    }

    private final Map<Integer, SystemRecord> systems = new LinkedHashMap<Integer, SystemRecord>();

    private int nextId = 1;

    public FrameworkTSAccessInterface_2()
    {
    }

    public void initialize()
    {
    }

    public void activate()
    {
    }

    public void shutdown()
    {
    }

    /**
     * Live units are probed by the live-unit part (helper D); files are only discovered
     * explicitly.
     */
    public void startAutodiscovery() throws Exception
    {
        logger.info("Automatic discovery probes live units only");
    }

    public Integer explicitDiscovery(URL fileUrl) throws Exception
    {
        return explicitDiscovery(new File(fileUrl.toURI()).getPath());
    }

    /**
     * Registers the configuration file as a system and sends event 30001 for it.
     */
    public Integer explicitDiscovery(String fileName) throws Exception
    {
        File file = new File(fileName);
        if(!file.isFile())
        {
            throw new FileNotFoundException(fileName);
        }
        Integer systemId = addSystem(KIND_FILE, file.getAbsolutePath());
        logger.info("File " + file + " discovered as system " + systemId);
        sendEvent(30001, systemId);
        return systemId;
    }

    /**
     * A live unit at host:port; reached by the live-unit part (helper D).
     */
    public Integer explicitDiscovery(String host, int port) throws Exception
    {
        throw new IOException("No link to units: " + host + ":" + port);
    }

    /**
     * Writes the old file, converted (see convertData), to the new file (the old one when the new
     * name is null), registers that as a system and sends event 30001 for it.
     */
    public Integer explicitDiscovery(String oldFileName, String newFileName) throws Exception
    {
        File newFile = new File((newFileName == null) ? oldFileName : newFileName);
        TreeMap<String, String> data = ConfigurationFileMgr.readConfiguration(new File(oldFileName));
        if(data == null)
        {
            throw new IOException(oldFileName + " is not a configuration file");
        }
        convertData(data);
        ConfigurationFileMgr.writeConfiguration(newFile, data);
        return explicitDiscovery(newFile.getPath());
    }

    public synchronized void getDiscoveredSystems(List<Integer> systemIds) throws Exception
    {
        systemIds.addAll(systems.keySet());
    }

    public TSProperties getSystemProperties(Integer systemId) throws Exception
    {
        SystemRecord record = getSystemRecord(systemId);
        return (record == null) ? null : record.getProperties();
    }

    public String getSystemConnectionMethod(Integer systemId)
    {
        SystemRecord record = getSystemRecord(systemId);
        return (record == null) ? null : record.getProperties().getProperty("DISCOVERY_METHOD");
    }

    /**
     * @return the file name of a file system
     */
    public String getSystemFriendlyName(Integer systemId)
    {
        SystemRecord record = getSystemRecord(systemId);
        if(record == null)
        {
            return null;
        }
        if(record.getKind().equals(KIND_FILE))
        {
            return new File(record.getLocation()).getName();
        }
        return record.getProperties().getProperty("FRIENDLY_NAME");
    }

    public String getSystemConnectionType(Integer systemId)
    {
        SystemRecord record = getSystemRecord(systemId);
        return (record == null) ? null : record.getProperties().getProperty("CONNECTION_TYPE");
    }

    /**
     * Forgets the system and its data.
     */
    public void removeSystem(Integer systemId) throws Exception
    {
        synchronized(this)
        {
            systems.remove(systemId);
        }
        getDataMgr().forgetSystem(systemId);
    }

    /**
     * Adds to the file every datum of the default configuration it lacks and rewrites it.
     *
     * @return false when the system is no file or the file is no configuration
     */
    public boolean convertFile(Integer systemId) throws Exception
    {
        SystemRecord record = getSystemRecord(systemId);
        if(record == null || !record.getKind().equals(KIND_FILE))
        {
            return false;
        }
        File file = new File(record.getLocation());
        TreeMap<String, String> data = ConfigurationFileMgr.readConfiguration(file);
        if(data == null)
        {
            return false;
        }
        convertData(data);
        ConfigurationFileMgr.writeConfiguration(file, data);
        logger.info(file + " converted");
        return true;
    }

    /**
     * Loads the system's data into the data manager and sends event 30004.
     *
     * @return false when the data cannot be read; for a file also when it lacks data of the
     * default configuration (an older file, see convertFile)
     */
    public boolean connectSystem(Integer systemId) throws Exception
    {
        SystemRecord record = getSystemRecord(systemId);
        if(record == null)
        {
            return false;
        }
        Map<String, String> data = readSystemData(systemId);
        if(data == null)
        {
            return false;
        }
        if(record.getKind().equals(KIND_FILE))
        {
            for(String path : getDataMgr().getDefaultData().keySet())
            {
                if(!data.containsKey(path))
                {
                    logger.info(record.getLocation() + " lacks " + path + ": older file");
                    return false;
                }
            }
        }
        getDataMgr().loadSystem(systemId, data);
        record.setConnected(true);
        sendEvent(30004, systemId);
        return true;
    }

    /**
     * Forgets the system and its data.
     */
    public void disconnectSystem(Integer systemId) throws Exception
    {
        SystemRecord record = getSystemRecord(systemId);
        if(record != null)
        {
            record.setConnected(false);
        }
        removeSystem(systemId);
    }

    /**
     * Writes all committed data of the system: a file is rewritten.
     */
    public void commitAllConfig(Integer systemId) throws Exception
    {
        SystemRecord record = getSystemRecord(systemId);
        if(record == null)
        {
            throw new IOException("Unknown system " + systemId);
        }
        if(record.getKind().equals(KIND_FILE))
        {
            ConfigurationFileMgr.writeConfiguration(new File(record.getLocation()), getDataMgr().getCommittedData(systemId));
        }
        else
        {
            // live unit: the unit commits its configuration; done by the live-unit part (helper D)
            throw new IOException("No link to unit " + record.getLocation());
        }
    }

    /**
     * IP phones hang off live units only.
     */
    public void rebootIpPhones(Integer systemId) throws Exception
    {
        SystemRecord record = getSystemRecord(systemId);
        if(record == null || record.getKind().equals(KIND_FILE))
        {
            logger.info("System " + systemId + " has no IP phones to reboot");
        }
        else
        {
            // live unit: done by the live-unit part (helper D)
            throw new IOException("No link to unit " + record.getLocation());
        }
    }

    /**
     * A file needs no link to be reloaded; its data is read again by the data manager.
     */
    public void systemReload(Integer systemId, NameObjList properties) throws Exception
    {
        if(getSystemRecord(systemId) == null)
        {
            throw new IOException("Unknown system " + systemId);
        }
    }

    public boolean isFile(Integer systemId)
    {
        SystemRecord record = getSystemRecord(systemId);
        return record != null && record.getKind().equals(KIND_FILE);
    }

    public boolean isComm(Integer systemId)
    {
        SystemRecord record = getSystemRecord(systemId);
        return record != null && record.getKind().equals(KIND_COMM);
    }

    /**
     * @return the record of the system, or null
     */
    public synchronized SystemRecord getSystemRecord(Integer systemId)
    {
        return systems.get(systemId);
    }

    /**
     * Registers a system and gives it the next id. A file's properties say DISCOVERY_METHOD
     * DISCMETH_EXPLICIT and CONNECTION_TYPE FILE.
     */
    public synchronized Integer addSystem(String kind, String location)
    {
        Integer systemId = Integer.valueOf(nextId++);
        SystemRecord record = new SystemRecord(kind, location, new TSProperties(systemId));
        record.setConnected(false);
        if(kind.equals(KIND_FILE))
        {
            record.getProperties().setProperty("DISCOVERY_METHOD", "DISCMETH_EXPLICIT");
            record.getProperties().setProperty("CONNECTION_TYPE", KIND_FILE);
        }
        systems.put(systemId, record);
        return systemId;
    }

    /**
     * @return the system's whole data (path → value): a file's .tsd content; null when it
     * cannot be read
     */
    public Map<String, String> readSystemData(Integer systemId)
    {
        SystemRecord record = getSystemRecord(systemId);
        if(record == null)
        {
            return null;
        }
        if(record.getKind().equals(KIND_FILE))
        {
            return ConfigurationFileMgr.readConfiguration(new File(record.getLocation()));
        }
        // live unit: the unit's data is read by the live-unit part (helper D)
        logger.warning("No link to unit " + record.getLocation());
        return null;
    }

    /**
     * Writes committed changes through: a file is rewritten with all its committed data.
     *
     * @param changes the entries just committed
     * @return false when writing failed
     */
    public boolean storeCommittedData(Integer systemId, DataBunch changes)
    {
        SystemRecord record = getSystemRecord(systemId);
        if(record == null)
        {
            return false;
        }
        if(record.getKind().equals(KIND_FILE))
        {
            try
            {
                ConfigurationFileMgr.writeConfiguration(new File(record.getLocation()), getDataMgr().getCommittedData(systemId));
                return true;
            }
            catch(IOException e)
            {
                logger.severe("Cannot write " + record.getLocation() + ": " + e);
                return false;
            }
        }
        // live unit: the changes are sent by the live-unit part (helper D)
        logger.warning("No link to unit " + record.getLocation() + ", " + changes.size() + " changes not sent");
        return false;
    }

    /**
     * Runs system commands (path = command, value = its argument). A file runs none.
     *
     * @return the replies of the system
     */
    public DataBunch executeSystemCommands(Integer systemId, DataBunch commands)
    {
        SystemRecord record = getSystemRecord(systemId);
        if(record == null || record.getKind().equals(KIND_FILE))
        {
            logger.info("System " + systemId + " is no unit; commands not run: " + commands);
            return new DataBunch();
        }
        // live unit: the commands are sent by the live-unit part (helper D)
        logger.warning("No link to unit " + record.getLocation() + ", commands not run: " + commands);
        return new DataBunch();
    }

    /**
     * Adds every datum of the default configuration that the data lacks, with its default value.
     */
    private void convertData(Map<String, String> data)
    {
        for(Map.Entry<String, String> entry : getDataMgr().getDefaultData().entrySet())
        {
            if(!data.containsKey(entry.getKey()))
            {
                data.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private void sendEvent(int eventId, Integer systemId)
    {
        EvnoVel_2.getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(new Event(eventId, new EventData(systemId), false));
    }

    private static FrameworkDataMgr_2 getDataMgr()
    {
        return (FrameworkDataMgr_2) EvnoVel_2.getFwImplObj().getFwDataMgr_IF();
    }
}
