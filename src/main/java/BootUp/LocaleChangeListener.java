package BootUp;

import java.util.Locale;

/**
 * Told when the application's locale changes.
 */
public interface LocaleChangeListener
{
    public void localeChanged(Locale oldLocale, Locale newLocale);
}
