/*
 * Declares the GUI-side data service: lifecycle calls, reads of current or default values by
 * attribute and context, row reads, writes, system commands, and a cache of logic classes. A
 * per-system scan is started by retrieveData_scanInit and then drained by retrieveData_scanNext.
 */
package FrameworkCtrlMgr.Interf;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

/**
 * GUI-facing data access: retrieve and set by attribute and context, commands, logic classes.
 */
public interface FrameworkCtrlMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();

    public GuiDataBunch retrieveData(GuiDataBunch bunch);

    public GuiDataBunch dbRetrieveDataByRow(GuiDataEntry query, String[] rowAttributes);

    public GuiDataBunch retrieveDefault(GuiDataBunch bunch);

    /**
     * Call this before retrieveData_scanNext for the same system id; calling it again replaces
     * that system's open scan.
     */
    public void retrieveData_scanInit(Integer systemId);

    public DataEntry retrieveData_scanNext(Integer systemId);

    public GuiDataBunch setData(GuiDataBunch bunch);

    public boolean setToDefault(GuiDataBunch bunch);

    public GuiDataBunch executeSystemCommand(Integer systemId, GuiDataBunch commands);

    public boolean executeSystemAsynchCommand(Integer systemId, GuiDataEntry command);

    public boolean interruptSystemAsynchCommand(Integer systemId, GuiDataEntry command);

    /**
     * Drops the cached logic-class instances.
     */
    public void clearLogicMgrCache();
}
