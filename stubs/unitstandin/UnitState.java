/*
 * Part of the stand-in for the office phone system unit (the device the program manages over the
 * network), which these machines lack. It holds what the unit itself would keep: its
 * configuration, clock, firmware, password and stored files. See UnitStandIn for the protocol.
 */
package unitstandin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Logger;

/**
 * The state of the unit: its configuration (path=value, the .tsd form, loaded from and committed
 * back to one file), its clock (the real clock plus an offset, shown in this machine's time zone),
 * its firmware version and the one waiting in flash for the next boot, its admin password, the
 * boxes and capacities its platform data describes, the line lights, the IP phone reboots asked
 * for, and the files uploaded to it (kept in a folder beside the configuration file).
 */
public class UnitState
{
    /** The unit's name, reported in the greeting. */
    public static final String NAME_PATH = "/db/System/name";
    /** Read: the unit's clock. Committed: sets the clock. */
    public static final String DATE_TIME_PATH = "/db/System/time/dateAndTime";
    /** Read only: the steps of the last e-mail test. */
    public static final String EMAIL_STATUS_PATH = "/db/System/emailConfig/emailTestStatus";
    /** The mail server (host or host:port) the e-mail test talks to. */
    public static final String SMTP_PATH = "/db/System/emailConfig/outSMTP";
    /** The mail server's port (25 when empty), unless the server's name gives one. */
    public static final String SMTP_PORT_PATH = "/db/System/emailConfig/outSMTPPort";
    /** "1": the test logs in to the mail server with the user name and password below. */
    public static final String SMTP_AUTH_PATH = "/db/System/emailConfig/outSMTPAuth";
    public static final String SMTP_USERNAME_PATH = "/db/System/emailConfig/outSMTPUsername";
    public static final String SMTP_PASSWORD_PATH = "/db/System/emailConfig/outSMTPPassword";
    /** The sender address of the test mail. */
    public static final String FROM_PATH = "/db/System/emailConfig/fromAddress";
    /** Platform data of box N (1..4); a box is present unless its hardwareVer is missing or HW_NONE. */
    public static final String BOX_PATH = "/db/platform/box[%d]/";

    public static final int MAX_BOXES = 4;

    private static final Logger logger = Logger.getLogger(UnitState.class.getName());

    private final File configFile;
    private final File filesDir;
    private final Properties config = new Properties();
    private final String password;
    private int firmware;
    private Integer pendingFirmware;
    private long clockOffset;
    private final TreeSet<Integer> flashingBoxes = new TreeSet<Integer>();
    private final List<String> phoneReboots = new ArrayList<String>();
    private final EmailTest emailTest = new EmailTest();

    public UnitState(File configFile, String password, int firmware) throws IOException
    {
        this.configFile = configFile;
        this.filesDir = new File(configFile.getPath() + ".files");
        this.password = (password == null) ? "" : password;
        this.firmware = firmware;
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(configFile), StandardCharsets.UTF_8))
        {
            config.load(reader);
        }
        logger.info("Loaded " + config.size() + " values from " + configFile);
    }

    public synchronized String getName()
    {
        return config.getProperty(NAME_PATH, "unit");
    }

    public boolean isPasswordSet()
    {
        return !password.isEmpty();
    }

    public boolean checkPassword(String candidate)
    {
        return password.equals(candidate);
    }

    /**
     * @return the values of the paths that exist, in the order asked
     */
    public synchronized Map<String, String> read(Collection<String> paths)
    {
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (String path : paths)
        {
            String value = valueOf(path);
            if (value != null)
            {
                result.put(path, value);
            }
        }
        return result;
    }

    /**
     * @return every value whose path starts with the prefix ("" for all), sorted by path
     */
    public synchronized SortedMap<String, String> list(String prefix)
    {
        SortedMap<String, String> result = new TreeMap<String, String>();
        for (String path : config.stringPropertyNames())
        {
            if (path.startsWith(prefix))
            {
                result.put(path, config.getProperty(path));
            }
        }
        for (String path : new String[] { DATE_TIME_PATH, EMAIL_STATUS_PATH })
        {
            if (path.startsWith(prefix))
            {
                result.put(path, valueOf(path));
            }
        }
        return result;
    }

    private String valueOf(String path)
    {
        if (path.equals(DATE_TIME_PATH))
        {
            return formatClock();
        }
        if (path.equals(EMAIL_STATUS_PATH))
        {
            return emailTest.getStatus();
        }
        return config.getProperty(path);
    }

    /**
     * Applies a set of changes and writes the configuration back to its file.
     *
     * @return the number of values applied
     */
    public synchronized int commit(Map<String, String> changes) throws IOException
    {
        int applied = 0;
        for (Map.Entry<String, String> change : changes.entrySet())
        {
            if (change.getKey().equals(DATE_TIME_PATH))
            {
                setClock(change.getValue());
            }
            else if (!change.getKey().equals(EMAIL_STATUS_PATH))
            {
                config.setProperty(change.getKey(), change.getValue());
            }
            applied++;
        }
        save();
        logger.info("Committed " + applied + " values");
        return applied;
    }

    private void save() throws IOException
    {
        File tmp = new File(configFile.getPath() + ".tmp");
        try (OutputStream os = new FileOutputStream(tmp))
        {
            config.store(os, "configuration of unit " + getName());
        }
        Files.move(tmp.toPath(), configFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * @return the configuration in the .tsd form
     */
    public synchronized byte[] configurationBytes() throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        config.store(bos, "configuration of unit " + getName());
        return bos.toByteArray();
    }

    /**
     * Replaces the whole configuration with an uploaded .tsd file and saves it.
     *
     * @return the number of values now held
     */
    public synchronized int replaceConfiguration(byte[] tsd) throws IOException
    {
        Properties loaded = new Properties();
        loaded.load(new InputStreamReader(new ByteArrayInputStream(tsd), StandardCharsets.UTF_8));
        if (loaded.isEmpty())
        {
            throw new IOException("the file holds no configuration");
        }
        config.clear();
        config.putAll(loaded);
        save();
        logger.info("Configuration replaced by an uploaded file: " + config.size() + " values");
        return config.size();
    }

    // ---------------------------------------------------------------- clock

    /**
     * @return the clock as DAYdd_MONTHmm_YEARyy_TIMEh:mm:ssAM|PM (hour 0-11)
     */
    public synchronized String formatClock()
    {
        return formatClock(System.currentTimeMillis());
    }

    /**
     * @return what the unit's clock shows at the given real time, in the same form
     */
    public synchronized String formatClock(long realMillis)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(realMillis + clockOffset);
        return String.format("DAY%02d_MONTH%02d_YEAR%02d_TIME%d:%02d:%02d%s",
                cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR) % 100,
                cal.get(Calendar.HOUR), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND),
                cal.get(Calendar.AM_PM) == Calendar.PM ? "PM" : "AM");
    }

    /**
     * Sets the clock from DAYdd_MONTHmm_YEARyy_TIMEh:mm:ss[ ]AM|PM; the hour may be 0-11 or 1-12.
     */
    public synchronized void setClock(String text)
    {
        String[] parts = text.replace(" ", "").split("_");
        if (parts.length != 4 || !parts[0].startsWith("DAY") || !parts[1].startsWith("MONTH")
                || !parts[2].startsWith("YEAR") || !parts[3].startsWith("TIME"))
        {
            throw new IllegalArgumentException("date and time not understood: " + text);
        }
        String[] hms = parts[3].substring(4).split(":");
        if (hms.length != 3 || hms[2].length() < 3)
        {
            throw new IllegalArgumentException("time not understood: " + text);
        }
        boolean pm = hms[2].substring(2).toUpperCase().startsWith("P");
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2000 + Integer.parseInt(parts[2].substring(4)), Integer.parseInt(parts[1].substring(5)) - 1,
                Integer.parseInt(parts[0].substring(3)), Integer.parseInt(hms[0]) % 12 + (pm ? 12 : 0),
                Integer.parseInt(hms[1]), Integer.parseInt(hms[2].substring(0, 2)));
        clockOffset = cal.getTimeInMillis() - System.currentTimeMillis();
        logger.info("Clock set to " + formatClock());
    }

    /**
     * Reads the time of a reboot at a given time: a date (yyyy-MM-dd or MM/dd/yyyy) and a time
     * (H:mm or h:mm AM|PM, seconds optional), on the unit's clock.
     *
     * @return the real time in milliseconds at which the unit's clock shows that time
     */
    public synchronized long rebootTime(String text)
    {
        String[] patterns = { "yyyy-MM-dd H:mm:ss", "yyyy-MM-dd H:mm", "yyyy-MM-dd h:mm:ss a", "yyyy-MM-dd h:mm a",
            "MM/dd/yyyy H:mm:ss", "MM/dd/yyyy H:mm", "MM/dd/yyyy h:mm:ss a", "MM/dd/yyyy h:mm a" };
        for (String pattern : patterns)
        {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text.trim(), position);
            if (date != null && position.getIndex() == text.trim().length())
            {
                return date.getTime() - clockOffset;
            }
        }
        throw new IllegalArgumentException("reboot time not understood: " + text);
    }

    // ---------------------------------------------------------------- firmware

    public synchronized Integer getPendingFirmware()
    {
        return pendingFirmware;
    }

    /**
     * Takes a firmware file, whose first line is "FIRMWARE <version>" (the packed version, e.g.
     * 503012); the unit runs it after the next reboot.
     *
     * @return the version the file holds
     */
    public synchronized int takeFirmware(byte[] file) throws IOException
    {
        String text = new String(file, 0, Math.min(file.length, 200), StandardCharsets.ISO_8859_1);
        String firstLine = text.split("\r?\n", 2)[0].trim();
        String[] parts = firstLine.split("\\s+");
        if (parts.length != 2 || !parts[0].equals("FIRMWARE") || !parts[1].matches("\\d{6}"))
        {
            throw new IOException("not a firmware file");
        }
        storeFile("FIRMWARE", "firmware.tfl", file);
        pendingFirmware = Integer.valueOf(parts[1]);
        logger.info("Firmware " + pendingFirmware + " stored, runs after the next reboot");
        return pendingFirmware;
    }

    /**
     * What a power cycle does: calls and tests stop, lights go off, and the stored firmware starts.
     */
    public synchronized void boot()
    {
        emailTest.stop();
        flashingBoxes.clear();
        if (pendingFirmware != null)
        {
            firmware = pendingFirmware;
            pendingFirmware = null;
        }
        logger.info("Booted with firmware " + firmware);
    }

    // ---------------------------------------------------------------- boxes

    /**
     * @return the properties of the unit: name, firmware, password flag, boxes and their
     *         capacities, flashing line lights and IP phone reboots
     */
    public synchronized Map<String, String> properties()
    {
        Map<String, String> props = new LinkedHashMap<String, String>();
        props.put("NAME", getName());
        props.put("FIRMWARE", String.valueOf(firmware));
        if (pendingFirmware != null)
        {
            props.put("PENDING_FIRMWARE", String.valueOf(pendingFirmware));
        }
        props.put("PASSWORD_SET", isPasswordSet() ? "1" : "0");
        StringBuilder boxes = new StringBuilder();
        for (int box = 1; box <= MAX_BOXES; box++)
        {
            String hardware = config.getProperty(String.format(BOX_PATH, box) + "hardwareVer");
            if (hardware == null || hardware.equals("HW_NONE"))
            {
                continue;
            }
            boxes.append(boxes.length() == 0 ? "" : ",").append(box);
            props.put("BOX" + box + "_HARDWARE", hardware);
            props.put("BOX" + box + "_PSTN_CO", String.valueOf(boxNumber(box, "analogTrunks")));
            props.put("BOX" + box + "_VOIP_CO", String.valueOf(boxNumber(box, "voIPTrunks")));
            props.put("BOX" + box + "_ANALOG_EXT", String.valueOf(boxNumber(box, "analogExts")));
            props.put("BOX" + box + "_TOTAL_EXT", String.valueOf(boxNumber(box, "totalExts")));
            props.put("BOX" + box + "_NIC", "1".equals(config.getProperty(String.format(BOX_PATH, box) + "hasNic")) ? "1" : "0");
        }
        props.put("BOXES", boxes.toString());
        StringBuilder flashing = new StringBuilder();
        for (Integer box : flashingBoxes)
        {
            flashing.append(flashing.length() == 0 ? "" : ",").append(box);
        }
        props.put("FLASHING", flashing.toString());
        props.put("PHONE_REBOOTS", String.valueOf(phoneReboots.size()));
        if (!phoneReboots.isEmpty())
        {
            props.put("LAST_PHONE_REBOOT", phoneReboots.get(phoneReboots.size() - 1));
        }
        return props;
    }

    private int boxNumber(int box, String item)
    {
        try
        {
            return Integer.parseInt(config.getProperty(String.format(BOX_PATH, box) + item, "0").trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    // ---------------------------------------------------------------- commands

    /**
     * Runs a command that does not restart the unit, named by the last step of its path.
     *
     * @param box the box index of the path (box[N]), or 0
     * @return the result text
     */
    public synchronized String command(String step, int box, String value)
    {
        switch (step.toLowerCase())
        {
            case "setdateandtimecommand":
                setClock(value);
                return formatClock();
            case "flashlinelightsoncmd":
            case "flashlinelightsoffcmd":
                if (box < 1 || box > MAX_BOXES)
                {
                    throw new IllegalArgumentException("no box " + box);
                }
                boolean on = step.equalsIgnoreCase("flashLineLightsOnCmd");
                if (on)
                {
                    flashingBoxes.add(box);
                }
                else
                {
                    flashingBoxes.remove(box);
                }
                logger.info("Box " + box + " line lights " + (on ? "flashing" : "steady"));
                return on ? "1" : "0";
            case "rebootphonecommand":
                if (value == null || value.isEmpty())
                {
                    throw new IllegalArgumentException("no phones named");
                }
                phoneReboots.add(value);
                logger.info("IP phones rebooted: " + value);
                return value;
            case "startemailtestcommand":
                boolean login = "1".equals(config.getProperty(SMTP_AUTH_PATH));
                emailTest.start(config.getProperty(SMTP_PATH, ""), config.getProperty(SMTP_PORT_PATH, ""), config.getProperty(FROM_PATH, ""),
                        value, getName(), login ? config.getProperty(SMTP_USERNAME_PATH, "") : null, config.getProperty(SMTP_PASSWORD_PATH, ""));
                return emailTest.getStatus();
            case "stopemailtestcommand":
                emailTest.stop();
                return emailTest.getStatus();
            default:
                throw new IllegalArgumentException("unknown command " + step);
        }
    }

    /**
     * Calibrates a telephone line, whose values are below the path (/db/PSTN[n]/box[b]/calibrate),
     * and saves them. The stand-in has no line to measure: every line measures as coefficient set
     * 2 of its impedance group, at the default level.
     *
     * @return the line's impedance
     */
    public synchronized String calibrateLine(String calibratePath) throws IOException
    {
        String impedance = config.getProperty(calibratePath + "/impedance");
        if (impedance == null)
        {
            throw new IllegalArgumentException("no line " + calibratePath);
        }
        impedance = impedance.split("_")[0] + "_COEFF2";
        config.setProperty(calibratePath + "/impedance", impedance);
        config.setProperty(calibratePath + "/gain", "DEF");
        save();
        logger.info("Line " + calibratePath + " calibrated: " + impedance);
        return impedance;
    }

    // ---------------------------------------------------------------- files

    /**
     * Keeps an uploaded file in the unit's file folder, under its kind.
     */
    public synchronized void storeFile(String kind, String name, byte[] data) throws IOException
    {
        File dir = new File(filesDir, kind.toLowerCase());
        if (!dir.isDirectory() && !dir.mkdirs())
        {
            throw new IOException("cannot create " + dir);
        }
        Files.write(new File(dir, safeName(name)).toPath(), data);
        logger.info("Stored " + kind + " file " + name + " (" + data.length + " bytes)");
    }

    /**
     * @return the stored file, or null when the unit has none
     */
    public synchronized byte[] loadFile(String kind, String name) throws IOException
    {
        File file = new File(new File(filesDir, kind.toLowerCase()), safeName(name));
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private static String safeName(String name)
    {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        return safe.startsWith(".") ? "_" + safe : safe;
    }
}
