package BootUp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the application's locale and tells the listeners when it changes.
 */
public class LocaleManager
{
    private static final LocaleManager instance = new LocaleManager();

    private final List<LocaleChangeListener> listeners = new ArrayList<LocaleChangeListener>();

    private Locale locale = Locale.getDefault();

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

    public void setLocale(Locale newLocale)
    {
        Locale oldLocale = locale;
        locale = newLocale;
        for(LocaleChangeListener listener : new ArrayList<LocaleChangeListener>(listeners))
        {
            listener.localeChanged(oldLocale, newLocale);
        }
    }

    public void addLocaleChangeListener(LocaleChangeListener listener)
    {
        listeners.add(listener);
    }

    public void removeLocaleChangeListener(LocaleChangeListener listener)
    {
        listeners.remove(listener);
    }
}
