package BootUp;

import java.util.Locale;

/**
 * Holds the application's locale. Nothing changes it while the program runs, so no change is ever
 * announced to the listeners.
 */
public class LocaleManager
{
    private static final LocaleManager instance = new LocaleManager();

    private final Locale locale = Locale.getDefault();

    private LocaleManager()
    {
    }

    public static LocaleManager getInstance()
    {
        return instance;
    }

    public Locale getLocale()
    {
        return locale;
    }

    public void addLocaleChangeListener(LocaleChangeListener listener)
    {
    }
}
