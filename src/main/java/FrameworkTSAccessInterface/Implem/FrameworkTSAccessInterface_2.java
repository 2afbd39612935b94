package FrameworkTSAccessInterface.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventData;
import ObteTo.EventTypes.EventDataSystemPropertyChange;

import FrameworkDataMgr.Implem.FrameworkDataMgr_2;

import FrameworkTSAccessInterface.Interf.FrameworkTSAccessInterface_IF;

import EvnoVel.Implem.EvnoVel_2;

import ValmeRa.CommunicationMgr.Implem.CommunicationMgr;
import ValmeRa.ConfigurationFileMgr.Implem.ConfigurationFileMgr;
import ValmeRa.TSAccessController.Implem.TSProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * The registry of discovered systems: configuration files and live units. Each gets an id (the
 * resource id used everywhere else), a record (kind, location, properties, connected flag), and
 * the events 30001 (file discovered), 40001 (unit discovered) and 30004 (system opened). A file's
 * data is its .tsd file, read on connect and written on commit. A unit is reached through its
 * session of the CommunicationMgr, opened when it is discovered: its configuration is fetched on
 * connect, changes and commands are sent to it, and the values it computes (its clock, the e-mail
 * test, line calibration, voicemail statistics) are read from it at each retrieve. When its link
 * drops or comes back, event 40003 tells CONNECTION_STATE "0" or "1".
 */
public class FrameworkTSAccessInterface_2 implements FrameworkTSAccessInterface_IF, CommunicationMgr.ConnectionListener
{
    /** Kind of a system that is a configuration file. */
    public static final String KIND_FILE = "FILE";
    /** Kind of a system that is a live unit reached over the network. */
    public static final String KIND_COMM = "COMM";
    /** Connection type of a unit reached over the network (a text key). */
    public static final String CONNECTION_TYPE_LAN = "CAPI_LAN";

    /** Data the unit computes itself: its clock, the e-mail test status, line calibration, voicemail statistics. */
    private static final Pattern LIVE_PATHS = Pattern.compile("/db/System/time/dateAndTime|/db/System/emailConfig/emailTestStatus"
            + "|/db/PSTN\\[\\d+\\]/box\\[\\d+\\]/calibrate/(impedance|gain)|/db/memoryStats/.*");
    /** The unit's command that reboots IP phones. */
    private static final String REBOOT_PHONES_COMMAND = "/db/System/reboot/rebootPhoneCommand";

    private static final Logger logger = Logger.getLogger(FrameworkTSAccessInterface_2.class.getName());

    /**
     * What is known of one system.
     */
    public static class SystemRecord
    {
        private final String kind;
        private final String location;
        private final TSProperties properties;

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

        public void setConnected(boolean connected)
        {
            properties.setProperty("CONNECTION_STATE", connected ? "1" : "0");
        }
    }

    private final Map<Integer, SystemRecord> systems = new LinkedHashMap<Integer, SystemRecord>();

    private int nextId = 1;

    public FrameworkTSAccessInterface_2()
    {
    }

    /**
     * Listens to the links of the units.
     */
    public void initialize()
    {
        getCommunicationMgr().addConnectionListener(this);
    }

    public void activate()
    {
    }

    public void shutdown()
    {
    }

    /**
     * Registers, with DISCOVERY_METHOD DISCMETH_AUTO, each unit that answers at an address of the
     * discovery list (CommunicationMgr.getDiscoveryAddresses) and is not registered so yet. Files
     * are only discovered explicitly.
     */
    public void startAutodiscovery() throws Exception
    {
        CommunicationMgr communicationMgr = getCommunicationMgr();
        for(String address : communicationMgr.getDiscoveryAddresses())
        {
            int colon = address.lastIndexOf(':');
            String host = (colon < 0) ? address : address.substring(0, colon);
            int port;
            try
            {
                port = (colon < 0) ? CommunicationMgr.DEFAULT_PORT : Integer.parseInt(address.substring(colon + 1));
            }
            catch(NumberFormatException e)
            {
                logger.warning("Not an address: " + address);
                continue;
            }
            if(isDiscoveredAutomatically(host + ":" + port))
            {
                continue;
            }
            if(communicationMgr.probe(host, port) == null)
            {
                continue;
            }
            try
            {
                Integer systemId = discoverUnit(host, port, "DISCMETH_AUTO");
                logger.info("Unit at " + address + " discovered as system " + systemId);
            }
            catch(IOException e)
            {
                logger.warning("Unit at " + address + " not reached: " + e.getMessage());
            }
        }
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
     * Opens a session to the unit at host:port, registers it with DISCOVERY_METHOD
     * DISCMETH_EXPLICIT and sends event 40001 for it.
     *
     * @throws IOException when no unit answers there
     */
    public Integer explicitDiscovery(String host, int port) throws Exception
    {
        Integer systemId = discoverUnit(host, port, "DISCMETH_EXPLICIT");
        logger.info("Unit at " + host + ":" + port + " discovered as system " + systemId);
        sendEvent(40001, systemId);
        return systemId;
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

    /**
     * Adds the ids of the registered systems, after registering the units that now answer at the
     * addresses of the discovery list (see startAutodiscovery).
     */
    public void getDiscoveredSystems(List<Integer> systemIds) throws Exception
    {
        startAutodiscovery();
        synchronized(this)
        {
            systemIds.addAll(systems.keySet());
        }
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
     * Forgets the system and its data, and closes the session of a unit.
     */
    public void removeSystem(Integer systemId) throws Exception
    {
        synchronized(this)
        {
            systems.remove(systemId);
        }
        getCommunicationMgr().disconnect(systemId);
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
     * Writes all committed data of the system: a file is rewritten, a unit commits what it was
     * sent.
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
            getCommunicationMgr().commit(systemId);
        }
    }

    /**
     * Makes the unit reboot all its IP phones; IP phones hang off live units only.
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
            getCommunicationMgr().command(systemId, REBOOT_PHONES_COMMAND, "REBOOT_ALL");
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
     * @return the system's whole data (path → value): a file's .tsd content, the configuration
     * a unit holds; null when it cannot be read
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
        try
        {
            Properties configuration = getCommunicationMgr().fetchConfiguration(systemId);
            TreeMap<String, String> data = new TreeMap<String, String>(ConfigurationFileMgr.PATH_ORDER);
            for(String path : configuration.stringPropertyNames())
            {
                data.put(path, configuration.getProperty(path));
            }
            return data;
        }
        catch(IOException e)
        {
            logger.warning("Cannot read the configuration of unit " + record.getLocation() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Replaces the values of the entries that a unit computes itself (its clock, the e-mail test
     * status, the calibration of its lines, its voicemail statistics) with the unit's values now,
     * unless they have uncommitted changes. Other entries, and those of a file, are left as they are.
     *
     * @return the entries
     */
    public DataBunch readLiveData(Integer systemId, DataBunch entries)
    {
        SystemRecord record = getSystemRecord(systemId);
        if(record == null || !record.getKind().equals(KIND_COMM))
        {
            return entries;
        }
        List<String> paths = new ArrayList<String>();
        for(DataEntry entry : entries.getAllDataEntries())
        {
            if(LIVE_PATHS.matcher(entry.getPath()).matches() && getDataMgr().dbRetrieveDataChangeOnly(systemId, entry).size() == 0)
            {
                paths.add(entry.getPath());
            }
        }
        if(paths.isEmpty())
        {
            return entries;
        }
        try
        {
            Map<String, String> values = getCommunicationMgr().readData(systemId, paths);
            for(DataEntry entry : entries.getAllDataEntries())
            {
                if(paths.contains(entry.getPath()) && values.containsKey(entry.getPath()))
                {
                    entry.setValue(values.get(entry.getPath()));
                }
            }
        }
        catch(IOException e)
        {
            logger.warning("Cannot read " + paths + " from unit " + record.getLocation() + ": " + e.getMessage());
        }
        return entries;
    }

    /**
     * Writes committed changes through: a file is rewritten with all its committed data, a unit
     * is sent the changes and commits them.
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
        Map<String, String> values = new LinkedHashMap<String, String>();
        for(DataEntry entry : changes.getAllDataEntries())
        {
            values.put(entry.getPath(), entry.getValue());
        }
        try
        {
            getCommunicationMgr().sendChanges(systemId, values);
            getCommunicationMgr().commit(systemId);
            return true;
        }
        catch(IOException e)
        {
            logger.severe("Cannot commit " + values.size() + " changes on unit " + record.getLocation() + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Runs system commands (path = command, value = its argument) on a unit. A file runs none.
     *
     * @return the replies of the system: each command that ran, with the unit's result as value
     */
    public DataBunch executeSystemCommands(Integer systemId, DataBunch commands)
    {
        SystemRecord record = getSystemRecord(systemId);
        if(record == null || record.getKind().equals(KIND_FILE))
        {
            logger.info("System " + systemId + " is no unit; commands not run: " + commands);
            return new DataBunch();
        }
        DataBunch replies = new DataBunch();
        for(DataEntry command : commands.getAllDataEntries())
        {
            try
            {
                replies.addDataEntry(new DataEntry(command.getPath(), getCommunicationMgr().command(systemId, command.getPath(), command.getValue())));
            }
            catch(IOException e)
            {
                logger.warning("Command " + command + " failed on unit " + record.getLocation() + ": " + e.getMessage());
            }
        }
        return replies;
    }

    /**
     * The link of a unit dropped or came back: its CONNECTION_STATE follows, and event 40003 tells
     * it. When the unit is back its properties are read again (a reboot may have changed its
     * firmware).
     */
    public void connectionStateChanged(Integer systemId, boolean connected)
    {
        SystemRecord record = getSystemRecord(systemId);
        if(record == null)
        {
            return;
        }
        if(connected)
        {
            try
            {
                readUnitProperties(systemId);
            }
            catch(IOException e)
            {
                logger.warning("Cannot read the properties of unit " + record.getLocation() + ": " + e.getMessage());
            }
        }
        record.setConnected(connected);
        logger.info("Unit " + record.getLocation() + " (system " + systemId + ") " + (connected ? "is back" : "is lost"));
        EvnoVel_2.getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(
            new Event(40003, new EventDataSystemPropertyChange(systemId, "CONNECTION_STATE", connected ? "1" : "0"), false));
    }

    /**
     * Registers the unit at host:port and opens its session.
     *
     * @param method the DISCOVERY_METHOD property
     * @throws IOException when no unit answers there
     */
    private Integer discoverUnit(String host, int port, String method) throws IOException
    {
        Integer systemId;
        synchronized(this)
        {
            systemId = addSystem(KIND_COMM, host + ":" + port);
            TSProperties properties = getSystemRecord(systemId).getProperties();
            properties.setProperty("DISCOVERY_METHOD", method);
            properties.setProperty("CONNECTION_TYPE", CONNECTION_TYPE_LAN);
        }
        CommunicationMgr communicationMgr = getCommunicationMgr();
        try
        {
            communicationMgr.connect(systemId, host, port);
            getSystemRecord(systemId).getProperties().setProperty("FRIENDLY_NAME", communicationMgr.getUnitName(systemId));
            readUnitProperties(systemId);
        }
        catch(IOException e)
        {
            synchronized(this)
            {
                systems.remove(systemId);
            }
            communicationMgr.disconnect(systemId);
            throw e;
        }
        getSystemRecord(systemId).setConnected(true);
        return systemId;
    }

    /**
     * Sets the unit's password flag and firmware version from its properties.
     */
    private void readUnitProperties(Integer systemId) throws IOException
    {
        Map<String, String> unitProperties = getCommunicationMgr().properties(systemId);
        TSProperties properties = getSystemRecord(systemId).getProperties();
        properties.setPasswordSet("1".equals(unitProperties.get("PASSWORD_SET")));
        try
        {
            properties.setFirmware(Integer.parseInt(unitProperties.get("FIRMWARE")));
        }
        catch(NumberFormatException e)
        {
            throw new IOException("the unit reports no firmware version");
        }
    }

    /**
     * @return true when a unit at the address is registered as discovered automatically
     */
    private synchronized boolean isDiscoveredAutomatically(String address)
    {
        for(SystemRecord record : systems.values())
        {
            if(record.getKind().equals(KIND_COMM) && record.getLocation().equals(address)
                && "DISCMETH_AUTO".equals(record.getProperties().getProperty("DISCOVERY_METHOD")))
            {
                return true;
            }
        }
        return false;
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

    private static CommunicationMgr getCommunicationMgr()
    {
        return (CommunicationMgr) EvnoVel_2.getFwImplObj().getCommunicationMgr_IF();
    }

    private static FrameworkDataMgr_2 getDataMgr()
    {
        return (FrameworkDataMgr_2) EvnoVel_2.getFwImplObj().getFwDataMgr_IF();
    }
}
