package FrameworkCtrlMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import FrameworkCtrlMgr.Interf.FrameworkCtrlMgr_IF;

import FrameworkDataMgr.Implem.FrameworkDataMgr_2;

import FrameworkMetadataMgr.Implem.FrameworkMetadataMgr_2;

import FrameworkTSAccessInterface.Implem.FrameworkTSAccessInterface_2;

import GenericElement.Implem.GenericElement_2;
import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import AlveTra.BaseLogicClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * GUI-facing data access. Reads and writes go by attribute and context (see DataHandlingTools);
 * read results pass the logic class of the attribute (AlveTra.LogicClass_<first path step>),
 * and every write is post-processed by all logic classes and then handed to every live element.
 */
public class FrameworkCtrlMgr_2 implements FrameworkCtrlMgr_IF
{
    private static final Logger logger = Logger.getLogger(FrameworkCtrlMgr_2.class.getName());

    /** Logic classes by first path step; null where there is none. */
    private final Map<String, BaseLogicClass> logicClasses = new HashMap<String, BaseLogicClass>();

    /** Open scans by system id. */
    private final Map<Integer, Iterator<Map.Entry<String, String>>> scans = new HashMap<Integer, Iterator<Map.Entry<String, String>>>();

    public FrameworkCtrlMgr_2()
    {
    }

    public void initialize()
    {
    }

    public void activate()
    {
    }

    public void shutdown()
    {
        clearLogicMgrCache();
    }

    /**
     * @return per request entry, its instances (absent or null keys are wildcards) as the logic
     * class of the attribute lets them through
     */
    public GuiDataBunch retrieveData(GuiDataBunch bunch)
    {
        GuiDataBunch result = new GuiDataBunch();
        for(GuiDataEntry request : bunch.getEntries())
        {
            GuiDataBunch found = retrieveRaw(request);
            BaseLogicClass logic = getLogicClass(request.getAttributeName());
            result.addGuiDataBunch((logic == null) ? found : logic.filterGetOperationResults(found));
        }
        return result;
    }

    /**
     * @return for every instance of the query: the query entry, then one entry per row attribute
     * (a sibling of the query's datum), in that order
     */
    public GuiDataBunch dbRetrieveDataByRow(GuiDataEntry query, String[] rowAttributes)
    {
        GuiDataBunch result = new GuiDataBunch();
        FrameworkDataMgr_2 dataMgr = getDataMgr();
        Integer resId = query.getResourceId();
        for(GuiDataEntry row : retrieveRaw(query).getEntries())
        {
            result.addGuiDataEntry(row);
            String path = DataHandlingTools.translate(row).getPath();
            String parent = path.substring(0, path.lastIndexOf('/') + 1);
            DataBunch rowData = new DataBunch();
            for(String attribute : rowAttributes)
            {
                rowData.addDataEntry(new DataEntry(parent + attribute, dataMgr.getValue(resId, parent + attribute)));
            }
            // the values a unit computes itself are read from it
            getTSAccess().readLiveData(resId, rowData);
            for(int i = 0; i < rowAttributes.length; i++)
            {
                result.addGuiDataEntry(new GuiDataEntry(resId, rowAttributes[i], rowData.getAllDataEntries().get(i).getValue(), row.getContextCollection()));
            }
        }
        return result;
    }

    /**
     * @return the instances as retrieveData finds them, with the values of the default
     * configuration
     */
    public GuiDataBunch retrieveDefault(GuiDataBunch bunch)
    {
        GuiDataBunch result = new GuiDataBunch();
        Map<String, String> defaults = getDataMgr().getDefaultData();
        for(GuiDataEntry request : bunch.getEntries())
        {
            GuiDataBunch found = retrieveRaw(request);
            BaseLogicClass logic = getLogicClass(request.getAttributeName());
            for(GuiDataEntry entry : ((logic == null) ? found : logic.filterGetOperationResults(found)).getEntries())
            {
                String path = DataHandlingTools.translate(entry).getPath();
                if(defaults.containsKey(path))
                {
                    entry.setAttributeValue(defaults.get(path));
                    result.addGuiDataEntry(entry);
                }
            }
        }
        return result;
    }

    /**
     * Starts a scan through the current data of the system.
     */
    public void retrieveData_scanInit(Integer systemId)
    {
        Map<String, String> data = getDataMgr().getCurrentData(systemId);
        synchronized(scans)
        {
            scans.put(systemId, (data == null) ? null : data.entrySet().iterator());
        }
    }

    /**
     * @return the next datum of the scan, or null at its end
     */
    public DataEntry retrieveData_scanNext(Integer systemId)
    {
        synchronized(scans)
        {
            Iterator<Map.Entry<String, String>> scan = scans.get(systemId);
            if(scan == null || !scan.hasNext())
            {
                scans.remove(systemId);
                return null;
            }
            Map.Entry<String, String> next = scan.next();
            return new DataEntry(next.getKey(), next.getValue());
        }
    }

    /**
     * Writes each entry into the change set of its system (an absent or null key writes every
     * existing instance), lets every logic class post-process each written entry, and hands it
     * to every live element.
     *
     * @return the written entries
     */
    public GuiDataBunch setData(GuiDataBunch bunch)
    {
        GuiDataBunch written = new GuiDataBunch();
        FrameworkDataMgr_2 dataMgr = getDataMgr();
        for(GuiDataEntry entry : bunch.getEntries())
        {
            DataEntry pattern = DataHandlingTools.translate(entry);
            if(pattern == null)
            {
                continue;
            }
            Integer resId = entry.getResourceId();
            List<String> paths = new ArrayList<String>();
            if(pattern.getPath().contains("[null]"))
            {
                paths.addAll(dataMgr.expandPath(resId, pattern.getPath()));
            }
            else
            {
                paths.add(pattern.getPath());
            }
            for(String path : paths)
            {
                dataMgr.setValue(resId, path, entry.getAttributeValue());
                GuiDataEntry change = DataHandlingTools.translate(resId, new DataEntry(path, dataMgr.getValue(resId, path)));
                written.addGuiDataEntry(change);
                postProcess(change);
            }
        }
        return written;
    }

    /**
     * Sets the instances to the values of the default configuration.
     *
     * @return true when something was set
     */
    public boolean setToDefault(GuiDataBunch bunch)
    {
        return setData(retrieveDefault(bunch)).size() > 0;
    }

    /**
     * Hands the commands (attribute = command, value = its argument) to the system.
     *
     * @return the replies, as GUI entries
     */
    public GuiDataBunch executeSystemCommand(Integer systemId, GuiDataBunch commands)
    {
        DataBunch dbCommands = DataHandlingTools.translateFromGuiToDb(systemId, commands);
        DataBunch replies = getTSAccess().executeSystemCommands(systemId, dbCommands);
        return DataHandlingTools.translateFromDbToGui(systemId, replies);
    }

    /**
     * Runs the command as executeSystemCommand does.
     */
    public boolean executeSystemAsynchCommand(Integer systemId, GuiDataEntry command)
    {
        GuiDataBunch commands = new GuiDataBunch();
        commands.addGuiDataEntry(command);
        executeSystemCommand(systemId, commands);
        return true;
    }

    /**
     * Commands run to their end; there is nothing to interrupt.
     */
    public boolean interruptSystemAsynchCommand(Integer systemId, GuiDataEntry command)
    {
        return false;
    }

    public void clearLogicMgrCache()
    {
        synchronized(logicClasses)
        {
            logicClasses.clear();
        }
    }

    /**
     * @return the stored instances of the request's attribute, without the logic class
     */
    private GuiDataBunch retrieveRaw(GuiDataEntry request)
    {
        Integer resId = request.getResourceId();
        GuiDataBunch requestBunch = new GuiDataBunch();
        requestBunch.addGuiDataEntry(request);
        DataBunch paths = DataHandlingTools.translateFromGuiToDb(resId, requestBunch);
        return DataHandlingTools.translateFromDbToGui(resId, DataHandlingTools.getDataFromDb(resId, paths));
    }

    /**
     * Every logic class post-processes the change (each decides by the attribute name), then
     * every live element gets it.
     */
    private void postProcess(GuiDataEntry change)
    {
        for(String root : FrameworkMetadataMgr_2.getInstance().getRootSteps())
        {
            BaseLogicClass logic = getLogicClassOfRoot(root);
            if(logic != null)
            {
                logic.dataUpdatesPostProcessing(change);
            }
        }
        for(GenericElement_IF element : GenericElement_2.getLiveElements())
        {
            element.processDataChangeEvent(change);
        }
    }

    /**
     * @return the logic class of the attribute's first path step after db, or null
     */
    private BaseLogicClass getLogicClass(String attributeName)
    {
        String format = FrameworkMetadataMgr_2.getInstance().getPathFormatString(attributeName);
        if(format == null)
        {
            return null;
        }
        return getLogicClassOfRoot(FrameworkMetadataMgr_2.splitPath(format)[1][0]);
    }

    /**
     * @return the cached instance of AlveTra.LogicClass_<root>, created on first use; null when
     * there is no such class
     */
    private BaseLogicClass getLogicClassOfRoot(String root)
    {
        synchronized(logicClasses)
        {
            if(logicClasses.containsKey(root))
            {
                return logicClasses.get(root);
            }
            BaseLogicClass logic = null;
            try
            {
                logic = (BaseLogicClass) Class.forName("AlveTra.LogicClass_" + root).getConstructor().newInstance();
            }
            catch(ClassNotFoundException e)
            {
                // attributes of this root have no logic
            }
            catch(ReflectiveOperationException e)
            {
                logger.log(Level.SEVERE, "Cannot create the logic class of " + root, e);
            }
            logicClasses.put(root, logic);
            return logic;
        }
    }

    private static FrameworkDataMgr_2 getDataMgr()
    {
        return (FrameworkDataMgr_2) EvnoVel_2.getFwImplObj().getFwDataMgr_IF();
    }

    private static FrameworkTSAccessInterface_2 getTSAccess()
    {
        return (FrameworkTSAccessInterface_2) EvnoVel_2.getFwImplObj().getFrameworkTSAccessInterface_IF();
    }
}
