/*
 * Declares lifecycle calls and open, get, set, save and close operations on path-keyed user and
 * install settings, each passed in as a DataEntry and, for reads, returned in a DataBunch.
 */
package FrameworkProjectMgr.Interf;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

/**
 * User and install settings, addressed by path-style keys such as userSettings/lastFileOpenPath.
 */
public interface FrameworkProjectMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();

    public boolean openUserSettings();

    /**
     * In FrameworkProjectMgr_2 an unset path yields an empty bunch, not null.
     */
    public DataBunch getUserSettings(DataEntry attribute);

    public boolean setUserSetting(DataEntry attribute);

    public boolean saveUserSettings();

    public boolean closeUserSettings();

    public boolean openInstallSettings();

    public DataBunch getInstallSettings(DataEntry attribute);

    /**
     * Unlike setUserSetting, FrameworkProjectMgr_2 writes the settings file here at once and
     * returns whether that write succeeded.
     */
    public boolean setInstallSetting(DataEntry attribute);

    public boolean closeInstallSettings();
}
