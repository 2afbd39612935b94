package ValmeRa.CommunicationMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

import EvnoVel.Implem.EvnoVel_2;

import FrameworkFileLoadMgr.Interf.FileLoaderProgressIndication;

import ValmeRa.CommunicationAPI.Implem.CommunicationAPI;
import ValmeRa.CommunicationMgr.Interf.CommunicationMgr_IF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Manages the connections to units: one session (a CommunicationAPI link) per system id, the list
 * of addresses that discovery probes, and the unit's requests in the program's terms
 * (configuration, changes, commit, commands, properties, password, file transfers).
 * <p>
 * The addresses to probe are the install setting {@value #ADDRESSES_SETTING}, a comma list of
 * host:port; without it, {@value #DEFAULT_ADDRESS}.
 */
public class CommunicationMgr implements CommunicationMgr_IF
{
    /**
     * Hears a unit's connection drop ("false") and come back ("true").
     */
    public interface ConnectionListener
    {
        public void connectionStateChanged(Integer systemId, boolean connected);
    }

    public static final int DEFAULT_PORT = 47474;
    public static final String DEFAULT_ADDRESS = "127.0.0.1:" + DEFAULT_PORT;
    public static final String ADDRESSES_SETTING = "installSettings/unitAddresses";

    /** File kinds of upload and download. */
    public static final String FIRMWARE = "FIRMWARE";
    public static final String CONFIG = "CONFIG";
    public static final String IPCONFIG = "IPCONFIG";
    public static final String MUSIC_ON_HOLD = "MOH";
    public static final String AUTO_ATTENDANT = "AA";
    public static final String GREETING = "GREETING";

    private static final Logger logger = Logger.getLogger(CommunicationMgr.class.getName());
    private static final int CHUNK = 16384;

    private final Map<Integer, CommunicationAPI> sessions = new ConcurrentHashMap<Integer, CommunicationAPI>();
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();

    public CommunicationMgr()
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
        for (Integer systemId : new ArrayList<Integer>(sessions.keySet()))
        {
            disconnect(systemId);
        }
    }

    public void addConnectionListener(ConnectionListener listener)
    {
        listeners.add(listener);
    }

    /**
     * @return the host:port addresses that discovery probes
     */
    public List<String> getDiscoveryAddresses()
    {
        String setting = null;
        try
        {
            DataEntry probe = new DataEntry(ADDRESSES_SETTING);
            DataBunch found = EvnoVel_2.getFwImplObj().getFwProjectMgr_IF().getInstallSettings(probe);
            DataEntry entry = (found == null) ? null : found.findMatchingDataEntry(probe);
            setting = (entry == null) ? null : entry.getValue();
        }
        catch (Exception e)
        {
            logger.log(Level.FINE, "no address setting", e);
        }
        if (setting == null || setting.trim().isEmpty())
        {
            setting = DEFAULT_ADDRESS;
        }
        List<String> addresses = new ArrayList<String>();
        for (String address : setting.split(","))
        {
            if (!address.trim().isEmpty())
            {
                addresses.add(address.trim());
            }
        }
        return addresses;
    }

    /**
     * @return the name of the unit answering at the address, or null when none answers
     */
    public String probe(String host, int port)
    {
        CommunicationAPI link = new CommunicationAPI(host, port, null);
        try
        {
            link.open();
            return link.getUnitName();
        }
        catch (IOException e)
        {
            logger.fine("No unit at " + host + ":" + port + ": " + e.getMessage());
            return null;
        }
        finally
        {
            link.close();
        }
    }

    /**
     * Opens the session of a system to the unit at the address.
     */
    public void connect(final Integer systemId, String host, int port) throws IOException
    {
        disconnect(systemId);
        CommunicationAPI link = new CommunicationAPI(host, port, new CommunicationAPI.LinkListener()
        {
            public void linkStateChanged(CommunicationAPI link, boolean up)
            {
                for (ConnectionListener listener : listeners)
                {
                    listener.connectionStateChanged(systemId, up);
                }
            }
        });
        link.open();
        sessions.put(systemId, link);
        logger.info("System " + systemId + " connected to the unit " + link.getUnitName() + " at " + host + ":" + port);
    }

    public void disconnect(Integer systemId)
    {
        CommunicationAPI link = sessions.remove(systemId);
        if (link != null)
        {
            link.close();
        }
    }

    public boolean hasSession(Integer systemId)
    {
        return systemId != null && sessions.containsKey(systemId);
    }

    /**
     * @return the name the unit gave when it was connected
     */
    public String getUnitName(Integer systemId) throws IOException
    {
        return link(systemId).getUnitName();
    }

    /**
     * @return "host:port" of the system's unit
     */
    public String getAddress(Integer systemId) throws IOException
    {
        CommunicationAPI link = link(systemId);
        return link.getHost() + ":" + link.getPort();
    }

    private CommunicationAPI link(Integer systemId) throws IOException
    {
        CommunicationAPI link = (systemId == null) ? null : sessions.get(systemId);
        if (link == null)
        {
            throw new IOException("system " + systemId + " has no unit session");
        }
        return link;
    }

    /**
     * @return the unit's properties (NAME, FIRMWARE, PENDING_FIRMWARE, PASSWORD_SET, BOXES,
     *         BOX&lt;n&gt;_PSTN_CO, _VOIP_CO, _ANALOG_EXT, _TOTAL_EXT, _NIC, _HARDWARE, FLASHING,
     *         PHONE_REBOOTS, LAST_PHONE_REBOOT, REBOOT_AT)
     */
    public Map<String, String> properties(Integer systemId) throws IOException
    {
        Map<String, String> props = new LinkedHashMap<String, String>();
        for (String[] data : link(systemId).request("PROPS").getData())
        {
            props.put(data[0], data.length > 1 ? data[1] : "");
        }
        return props;
    }

    /**
     * @return whether the unit accepts the password; once accepted, the session may read and write
     */
    public boolean checkPassword(Integer systemId, String password) throws IOException
    {
        return link(systemId).authenticate(password == null ? "" : password);
    }

    /**
     * @return the unit's whole configuration, path to value
     */
    public Properties fetchConfiguration(Integer systemId) throws IOException
    {
        Properties config = new Properties();
        for (String[] data : link(systemId).request("LIST", "").getData())
        {
            config.setProperty(data[0], data.length > 1 ? data[1] : "");
        }
        return config;
    }

    /**
     * @return the values of the paths the unit has, in the order asked
     */
    public Map<String, String> readData(Integer systemId, Collection<String> paths) throws IOException
    {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (String[] data : link(systemId).request("GET", paths.toArray(new String[0])).getData())
        {
            values.put(data[0], data.length > 1 ? data[1] : "");
        }
        return values;
    }

    /**
     * Sends changes; the unit applies them on commit.
     */
    public void sendChanges(Integer systemId, Map<String, String> changes) throws IOException
    {
        CommunicationAPI link = link(systemId);
        for (Map.Entry<String, String> change : changes.entrySet())
        {
            link.request("SET", change.getKey(), change.getValue());
        }
    }

    /**
     * Makes the unit apply the changes sent and keep them.
     */
    public void commit(Integer systemId) throws IOException
    {
        link(systemId).request("COMMIT");
    }

    /**
     * Runs a command, named by its data path, on the unit.
     *
     * @return the unit's result text
     */
    public String command(Integer systemId, String path, String value) throws IOException
    {
        String result = link(systemId).request("CMD", path, value == null ? "" : value).getResult(0);
        return (result == null) ? "" : result;
    }

    /**
     * Sends a file to the unit, reporting the bytes the unit has taken. Interrupting the calling
     * thread stops the transfer before its next part: the unit then never gets the end of the
     * file, so it keeps nothing.
     *
     * @return the unit's result (for firmware, the version the file holds)
     */
    public String upload(Integer systemId, String kind, String name, File file, FileLoaderProgressIndication indication) throws IOException
    {
        CommunicationAPI link = link(systemId);
        byte[] content = Files.readAllBytes(file.toPath());
        link.request("PUT", kind, name, String.valueOf(content.length));
        progress(indication, 0, content.length);
        for (int offset = 0; offset < content.length; offset += CHUNK)
        {
            if (Thread.currentThread().isInterrupted())
            {
                throw new InterruptedIOException("the transfer of " + file + " was stopped");
            }
            byte[] chunk = Arrays.copyOfRange(content, offset, Math.min(content.length, offset + CHUNK));
            String received = link.request("CHUNK", Base64.getEncoder().encodeToString(chunk)).getResult(0);
            progress(indication, Integer.parseInt(received), content.length);
        }
        String result = link.request("END").getResult(0);
        logger.info("Sent " + kind + " file " + file + " to system " + systemId + ": " + result);
        return result;
    }

    /**
     * Fetches a file from the unit into the destination.
     *
     * @return false when the unit has no such file
     */
    public boolean download(Integer systemId, String kind, String name, File destination, FileLoaderProgressIndication indication) throws IOException
    {
        CommunicationAPI.Reply reply;
        try
        {
            reply = link(systemId).request("FETCH", kind, name);
        }
        catch (CommunicationAPI.UnitRefusedException e)
        {
            if (e.getMessage().equals("no such file"))
            {
                return false;
            }
            throw e;
        }
        int total = Integer.parseInt(reply.getResult(0));
        ByteArrayOutputStream content = new ByteArrayOutputStream(total);
        for (String[] data : reply.getData())
        {
            content.write(Base64.getDecoder().decode(data[0]));
            progress(indication, content.size(), total);
        }
        Files.write(destination.toPath(), content.toByteArray());
        return true;
    }

    private static void progress(FileLoaderProgressIndication indication, int current, int total)
    {
        if (indication != null)
        {
            indication.setActionProgress(current, total);
        }
    }
}
