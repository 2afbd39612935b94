package ValmeRa.TSAccessController.Implem;

import ObteTo.BasicDataTypes.DataEntry;

import FrameworkDataMgr.Implem.FrameworkDataMgr_2;

import FrameworkTSAccessInterface.Implem.FrameworkTSAccessInterface_2;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The properties of one discovered system: named properties such as DISCOVERY_METHOD and
 * CONNECTION_STATE, its boxes (read from the system's platform data,
 * /db/platform/box[n]/...), and its admin password and firmware state. The static methods look
 * the system up by id.
 */
public class TSProperties
{
    /** Platform data of a box that is not there. */
    public static final String HW_NONE = "HW_NONE";

    private final Integer systemId;
    private final Map<String, String> properties = new HashMap<String, String>();
    private String password;
    private String firmwareVersion;
    private boolean firmwareUpdateRequired;
    private boolean firmwareUpdateRecommended;
    private boolean firmwareDowngradeRequired;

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
        return new TSBox(boxId,
                         number(dataMgr.getValue(systemId, box + "analogTrunks")),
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

    public Integer getSystemId()
    {
        return systemId;
    }

    /**
     * @param password the admin password, null when the system has none
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setFirmwareVersion(String firmwareVersion)
    {
        this.firmwareVersion = firmwareVersion;
    }

    public void setFirmwareUpdateRequired(boolean required)
    {
        this.firmwareUpdateRequired = required;
    }

    public void setFirmwareUpdateRecommended(boolean recommended)
    {
        this.firmwareUpdateRecommended = recommended;
    }

    public void setFirmwareDowngradeRequired(boolean required)
    {
        this.firmwareDowngradeRequired = required;
    }

    /**
     * @return true when the system has an admin password (a file has none)
     */
    public static boolean isPassword(Integer systemId)
    {
        TSProperties properties = of(systemId);
        return properties != null && properties.password != null;
    }

    /**
     * @return true when the password is the system's admin password, or the system has none
     */
    public static boolean checkPassword(Integer systemId, String password)
    {
        TSProperties properties = of(systemId);
        return properties != null && (properties.password == null || properties.password.equals(password));
    }

    /**
     * @return the firmware version the system runs, or null (a file runs none)
     */
    public static String getFirmwareVersion(Integer systemId)
    {
        TSProperties properties = of(systemId);
        return (properties == null) ? null : properties.firmwareVersion;
    }

    public static String getFWVerion(Integer systemId)
    {
        return getFirmwareVersion(systemId);
    }

    public static boolean isFirmwareUpdateRequiredCheck(Integer systemId)
    {
        TSProperties properties = of(systemId);
        return properties != null && properties.firmwareUpdateRequired;
    }

    public static boolean isFirmwareUpdateRecommendedCheck(Integer systemId)
    {
        TSProperties properties = of(systemId);
        return properties != null && properties.firmwareUpdateRecommended;
    }

    public static boolean isFirmwareDowngradeRequired(Integer systemId)
    {
        TSProperties properties = of(systemId);
        return properties != null && properties.firmwareDowngradeRequired;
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
