package ValmeRa.TSAccessController.Implem;

import ObteTo.BasicDataTypes.DataEntry;

import FrameworkDataMgr.Implem.FrameworkDataMgr_2;

import FrameworkTSAccessInterface.Implem.FrameworkTSAccessInterface_2;

import EvnoVel.Implem.EvnoVel_2;

import ValmeRa.CommunicationMgr.Implem.CommunicationMgr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The properties of one discovered system: named properties such as DISCOVERY_METHOD and
 * CONNECTION_STATE, its boxes (read from the system's platform data,
 * /db/platform/box[n]/...), and, for a unit, whether it has an admin password and the firmware it
 * runs (set from the unit's properties). The static methods look the system up by id.
 */
public class TSProperties
{
    /** Platform data of a box that is not there. */
    public static final String HW_NONE = "HW_NONE";

    private final Integer systemId;
    private final Map<String, String> properties = new HashMap<String, String>();
    private boolean passwordSet;
    private int firmware;

    public TSProperties(Integer systemId)
    {
        this.systemId = systemId;
    }

    /**
     * @return the box with that id, built from the system's current platform data; null when
     * the box is not there (no hardware version, or HW_NONE)
     */
    public TSBox getBox(int boxId)
    {
        FrameworkDataMgr_2 dataMgr = (FrameworkDataMgr_2) EvnoVel_2.getFwImplObj().getFwDataMgr_IF();
        String box = "/db/platform/box[" + boxId + "]/";
        String hardware = dataMgr.getValue(systemId, box + "hardwareVer");
        if(hardware == null || hardware.equals(HW_NONE))
        {
            return null;
        }
        return new TSBox(number(dataMgr.getValue(systemId, box + "analogTrunks")),
                         number(dataMgr.getValue(systemId, box + "voIPTrunks")),
                         number(dataMgr.getValue(systemId, box + "analogExts")),
                         number(dataMgr.getValue(systemId, box + "totalExts")),
                         "1".equals(dataMgr.getValue(systemId, box + "hasNic")));
    }

    /**
     * @return the boxes that are there, in box order
     */
    public Collection<TSBox> getBoxes()
    {
        FrameworkDataMgr_2 dataMgr = (FrameworkDataMgr_2) EvnoVel_2.getFwImplObj().getFwDataMgr_IF();
        Collection<TSBox> boxes = new ArrayList<TSBox>();
        for(DataEntry entry : dataMgr.getData(systemId, new DataEntry("/db/platform/box[null]/hardwareVer")).getAllDataEntries())
        {
            String path = entry.getPath();
            TSBox box = getBox(Integer.parseInt(path.substring(path.indexOf('[') + 1, path.indexOf(']'))));
            if(box != null)
            {
                boxes.add(box);
            }
        }
        return boxes;
    }

    /**
     * @return the named property (e.g. DISCOVERY_METHOD, CONNECTION_STATE), or null
     */
    public String getProperty(String name)
    {
        synchronized(properties)
        {
            return properties.get(name);
        }
    }

    public void setProperty(String name, String value)
    {
        synchronized(properties)
        {
            properties.put(name, value);
        }
    }

    /**
     * @param passwordSet whether the unit has an admin password (a file has none)
     */
    public void setPasswordSet(boolean passwordSet)
    {
        this.passwordSet = passwordSet;
    }

    /**
     * @param firmware the packed firmware version the unit runs (see TalkSwitchVersionControl),
     * 0 for a file
     */
    public void setFirmware(int firmware)
    {
        this.firmware = firmware;
    }

    /**
     * @return true when the system has an admin password (a file has none)
     */
    public static boolean isPassword(Integer systemId)
    {
        TSProperties properties = of(systemId);
        return properties != null && properties.passwordSet;
    }

    /**
     * Asks the unit whether the password is its admin password; when it is, the unit's session
     * may read and write from then on.
     *
     * @return true when the unit accepts the password, or the system has none
     */
    public static boolean checkPassword(Integer systemId, String password) throws IOException
    {
        TSProperties properties = of(systemId);
        if(properties == null)
        {
            return false;
        }
        CommunicationMgr communicationMgr = (CommunicationMgr) EvnoVel_2.getFwImplObj().getCommunicationMgr_IF();
        if(communicationMgr.hasSession(systemId))
        {
            return communicationMgr.checkPassword(systemId, password);
        }
        return !properties.passwordSet;
    }

    /**
     * @return the firmware version the system runs as "5.03.012", or null (a file runs none)
     */
    public static String getFirmwareVersion(Integer systemId)
    {
        int firmware = firmwareOf(systemId);
        return (firmware == 0) ? null : String.format("%d.%02d.%03d", firmware / 100000, firmware % 100000 / 1000, firmware % 1000);
    }

    /**
     * @return the firmware version the system runs as "5 03 012" (the parts joined give the
     * packed version), or null (a file runs none)
     */
    public static String getFWVerion(Integer systemId)
    {
        int firmware = firmwareOf(systemId);
        return (firmware == 0) ? null : String.format("%d %02d %03d", firmware / 100000, firmware % 100000 / 1000, firmware % 1000);
    }

    /**
     * @return true when the unit runs an older release (major and minor version) than the one
     * this program needs
     */
    public static boolean isFirmwareUpdateRequiredCheck(Integer systemId)
    {
        int firmware = firmwareOf(systemId);
        return firmware != 0 && firmware / 1000 < requiredVersion() / 1000;
    }

    /**
     * @return true when the unit runs the release this program needs, in an older build
     */
    public static boolean isFirmwareUpdateRecommendedCheck(Integer systemId)
    {
        int firmware = firmwareOf(systemId);
        return firmware != 0 && firmware / 1000 == requiredVersion() / 1000 && firmware < requiredVersion();
    }

    /**
     * @return true when the unit runs a newer release than the one this program supports
     */
    public static boolean isFirmwareDowngradeRequired(Integer systemId)
    {
        int firmware = firmwareOf(systemId);
        return firmware != 0 && firmware / 1000 > requiredVersion() / 1000;
    }

    private static int requiredVersion()
    {
        return new TalkSwitchVersionControl().getRequiredVersion();
    }

    private static int firmwareOf(Integer systemId)
    {
        TSProperties properties = of(systemId);
        return (properties == null) ? 0 : properties.firmware;
    }

    private static TSProperties of(Integer systemId)
    {
        FrameworkTSAccessInterface_2 access = (FrameworkTSAccessInterface_2) EvnoVel_2.getFwImplObj().getFrameworkTSAccessInterface_IF();
        FrameworkTSAccessInterface_2.SystemRecord record = access.getSystemRecord(systemId);
        return (record == null) ? null : record.getProperties();
    }

    private static int number(String value)
    {
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch(RuntimeException e)
        {
            return 0;
        }
    }
}
