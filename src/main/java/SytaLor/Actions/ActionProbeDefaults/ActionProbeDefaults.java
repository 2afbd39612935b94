package SytaLor.Actions.ActionProbeDefaults;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.GuiDataBunch;

import FrameworkCtrlMgr.Implem.DataHandlingTools;

import EvnoVel.Implem.EvnoVel_2;

/**
 * Looks up the default values of store paths for a system, for the "Use defaults" buttons of the
 * option dialogs.
 */
public class ActionProbeDefaults
{
    /**
     * @param resId the system
     * @param dbPaths the store paths (e.g. /db/VoIP/sys/trunkSipPort); values are ignored
     * @return the default of each path, under its GUI attribute name with its key context
     */
    public static GuiDataBunch getDefaults(Integer resId, DataBunch dbPaths)
    {
        GuiDataBunch request = DataHandlingTools.translateFromDbToGui(resId, dbPaths);
        return EvnoVel_2.getFwImplObj().retrieveDefault(request);
    }
}
