package Utils;

import BootUp.LocaleManager;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Reads the texts of a resource bundle (e.g. "TextResources/Internationalization/Phoenix", also
 * written with dots) in the application's current locale.
 */
public class PropertiesUtils
{
    private static Logger logger = Logger.getLogger(PropertiesUtils.class.getName());

    private ResourceBundle bundle;

    public PropertiesUtils(String bundleName)
    {
        try
        {
            bundle = ResourceBundle.getBundle(bundleName.replace('/', '.'), LocaleManager.getInstance().getLocale());
        }
        catch(MissingResourceException e)
        {
            logger.severe("Missing resource bundle " + bundleName);
            bundle = null;
        }
    }

    /**
     * @return the text of the key, or null when the key is missing
     */
    public String getValueFromKey(String key)
    {
        if(bundle == null || key == null || !bundle.containsKey(key))
        {
            return null;
        }
        return bundle.getString(key);
    }

    /**
     * @return the key whose text is the given value, or null when no key has it
     */
    public String getKeyFromValue(String value)
    {
        if(bundle == null || value == null)
        {
            return null;
        }
        Enumeration<String> keys = bundle.getKeys();
        while(keys.hasMoreElements())
        {
            String key = keys.nextElement();
            if(value.equals(bundle.getString(key)))
            {
                return key;
            }
        }
        return null;
    }
}
