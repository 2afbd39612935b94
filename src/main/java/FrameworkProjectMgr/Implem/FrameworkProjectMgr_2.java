package FrameworkProjectMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

import FrameworkProjectMgr.Interf.FrameworkProjectMgr_IF;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * User and install settings, addressed by path-style keys such as userSettings/lastFileOpenPath
 * and installSettings/region. They are kept in the file settings.properties of the settings
 * folder: the folder named by the system property phoenix.settings.dir, by default .phoenix in
 * the user's home folder. The settings are read in initialize(); get and set work from then on.
 */
public class FrameworkProjectMgr_2 implements FrameworkProjectMgr_IF
{
    /** System property naming the settings folder. */
    public static final String SETTINGS_DIR_PROPERTY = "phoenix.settings.dir";

    /** Region used when the install settings name none. */
    public static final String DEFAULT_REGION = "North America";

    private static final String REGION_KEY = "installSettings/region";

    private static final Logger logger = Logger.getLogger(FrameworkProjectMgr_2.class.getName());

    private final Properties settings = new Properties();

    public FrameworkProjectMgr_2()
    {
    }

    public void initialize()
    {
        openUserSettings();
    }

    public void activate()
    {
    }

    public void shutdown()
    {
    }

    /**
     * Reads the settings file, if there is one.
     */
    public synchronized boolean openUserSettings()
    {
        File file = getSettingsFile();
        if(!file.isFile())
        {
            return true;
        }
        try
        {
            InputStream in = new FileInputStream(file);
            try
            {
                settings.load(in);
            }
            finally
            {
                in.close();
            }
            return true;
        }
        catch(IOException e)
        {
            logger.warning("Cannot read " + file + ": " + e);
            return false;
        }
    }

    /**
     * @return a bunch holding the setting of the attribute's path, empty when it is not set
     */
    public synchronized DataBunch getUserSettings(DataEntry attribute)
    {
        DataBunch result = new DataBunch();
        String value = settings.getProperty(attribute.getPath());
        if(value != null)
        {
            result.addDataEntry(new DataEntry(attribute.getPath(), value));
        }
        return result;
    }

    public synchronized boolean setUserSetting(DataEntry attribute)
    {
        if(attribute.getValue() == null)
        {
            settings.remove(attribute.getPath());
        }
        else
        {
            settings.setProperty(attribute.getPath(), attribute.getValue());
        }
        return true;
    }

    /**
     * Writes the settings file.
     */
    public synchronized boolean saveUserSettings()
    {
        File file = getSettingsFile();
        try
        {
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try
            {
                settings.store(out, "Settings");
            }
            finally
            {
                out.close();
            }
            return true;
        }
        catch(IOException e)
        {
            logger.warning("Cannot write " + file + ": " + e);
            return false;
        }
    }

    public boolean closeUserSettings()
    {
        return true;
    }

    public boolean openInstallSettings()
    {
        return openUserSettings();
    }

    /**
     * @return a bunch holding the setting; installSettings/region always has a value
     */
    public synchronized DataBunch getInstallSettings(DataEntry attribute)
    {
        DataBunch result = getUserSettings(attribute);
        if(result.size() == 0 && attribute.getPath().equals(REGION_KEY))
        {
            result.addDataEntry(new DataEntry(REGION_KEY, DEFAULT_REGION));
        }
        return result;
    }

    /**
     * Sets and writes the install setting.
     */
    public synchronized boolean setInstallSetting(DataEntry attribute)
    {
        setUserSetting(attribute);
        return saveUserSettings();
    }

    public boolean closeInstallSettings()
    {
        return true;
    }

    /**
     * @return the settings file: settings.properties in the settings folder
     */
    public static File getSettingsFile()
    {
        String dir = System.getProperty(SETTINGS_DIR_PROPERTY);
        if(dir == null)
        {
            dir = new File(System.getProperty("user.home"), ".phoenix").getPath();
        }
        return new File(dir, "settings.properties");
    }
}
