package FrameworkCtrlMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import FrameworkDataMgr.Implem.FrameworkDataMgr_2;

import FrameworkMetadataMgr.Implem.FrameworkMetadataMgr_2;

import FrameworkTSAccessInterface.Implem.FrameworkTSAccessInterface_2;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

/**
 * Translation between the two addresses of a datum (GUI attribute + context, and store path),
 * and store reads that bypass the logic classes.
 */
public class DataHandlingTools
{
    private static final Logger logger = Logger.getLogger(DataHandlingTools.class.getName());

    private DataHandlingTools()
    {
    }

    /**
     * @return one DataEntry per entry whose attribute is known: its path with the indices taken
     * from the context (index "null" where the key is absent or null) and the entry's value
     */
    public static DataBunch translateFromGuiToDb(Integer resId, GuiDataBunch bunch)
    {
        DataBunch result = new DataBunch();
        for(GuiDataEntry entry : bunch.getEntries())
        {
            DataEntry dataEntry = translate(entry);
            if(dataEntry != null)
            {
                result.addDataEntry(dataEntry);
            }
        }
        return result;
    }

    /**
     * @return the current store entries for each requested path, in request order; a path with
     * index "null" gives every existing instance, in instance order; the values a unit computes
     * (its clock, the e-mail test status) are read from the unit
     */
    public static DataBunch getDataFromDb(Integer resId, DataBunch bunch)
    {
        DataBunch result = new DataBunch();
        FrameworkTSAccessInterface_2 access = (FrameworkTSAccessInterface_2) EvnoVel_2.getFwImplObj().getFrameworkTSAccessInterface_IF();
        for(DataEntry entry : bunch.getAllDataEntries())
        {
            result.addDataBunch(access.readLiveData(resId, getDataMgr().getData(resId, entry)));
        }
        return result;
    }

    /**
     * @return one GuiDataEntry per path of a known attribute: the metadata spelling, the value,
     * and a context of exactly the path's keys with their indices
     */
    public static GuiDataBunch translateFromDbToGui(Integer resId, DataBunch bunch)
    {
        GuiDataBunch result = new GuiDataBunch();
        for(DataEntry entry : bunch.getAllDataEntries())
        {
            GuiDataEntry guiEntry = translate(resId, entry);
            if(guiEntry != null)
            {
                result.addGuiDataEntry(guiEntry);
            }
        }
        return result;
    }

    /**
     * @return the entry's path (indices from the context, "null" for a missing key) and value,
     * or null when the attribute is unknown
     */
    public static DataEntry translate(GuiDataEntry entry)
    {
        ElemInfo[] format = FrameworkMetadataMgr_2.getInstance().retrievePathFormat(entry.getAttributeName());
        if(format == null)
        {
            logger.warning("Unknown attribute " + entry.getAttributeName());
            return null;
        }
        Collection<NameVal> values = new ArrayList<NameVal>(entry.getContextCollection());
        values.add(new NameVal(entry.getAttributeName(), entry.getAttributeValue()));
        DataEntry dataEntry = new DataEntry(format, values);
        dataEntry.setValue(entry.getAttributeValue());
        return dataEntry;
    }

    /**
     * @return the GUI form of a concrete path and its value, or null when no attribute is stored
     * at such a path
     */
    public static GuiDataEntry translate(Integer resId, DataEntry entry)
    {
        FrameworkMetadataMgr_2 metadata = FrameworkMetadataMgr_2.getInstance();
        String attribute = metadata.getAttributeForPath(entry.getPath());
        if(attribute == null)
        {
            logger.warning("No attribute at " + entry.getPath());
            return null;
        }
        ElemInfo[] format = metadata.retrievePathFormat(attribute);
        String[][] steps = FrameworkMetadataMgr_2.splitPath(entry.getPath());
        Collection<NameVal> context = new ArrayList<NameVal>();
        for(int i = 0; i < format.length; i++)
        {
            if(format[i].getIndexKeyName() != null)
            {
                context.add(new NameVal(format[i].getIndexKeyName(), steps[i][1]));
            }
        }
        return new GuiDataEntry(resId, attribute, entry.getValue(), context);
    }

    private static FrameworkDataMgr_2 getDataMgr()
    {
        return (FrameworkDataMgr_2) EvnoVel_2.getFwImplObj().getFwDataMgr_IF();
    }
}
