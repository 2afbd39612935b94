package SytaLor.ConfigurationComponents.PlatformElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

/**
 * Facts about the hardware of a system, read from its platform data (one set of platformBox*
 * values per box). A box whose platformBoxOperState is "OUT_OF_SERVICE" counts for nothing.
 */
public class PlatformElementHelper
{
    private static Logger logger = Logger.getLogger(PlatformElementHelper.class.getName());

    private boolean hasVoipModule = false;

    private boolean hasIPConnectivity = false;

    /**
     * @return the platform facts of the system, read afresh
     */
    public static PlatformElementHelper getInstance(Integer resId)
    {
        return new PlatformElementHelper(resId);
    }

    private PlatformElementHelper(Integer resId)
    {
        for(GuiDataEntry box : getBoxesInService(resId))
        {
            Collection<NameVal> boxContext = box.getContextCollection();
            GuiDataBunch bunch = new GuiDataBunch();
            bunch.addGuiDataEntry(new GuiDataEntry(resId, "platformBoxVoIPTrunks", null, boxContext));
            bunch.addGuiDataEntry(new GuiDataEntry(resId, "platformBoxHasNic", null, boxContext));
            bunch = EvnoVel_2.getFwImplObj().retrieveData(bunch);

            // A box with at least one VoIP trunk carries the VoIP module.
            if(toInt(bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "platformBoxVoIPTrunks", null, boxContext))) > 0)
            {
                hasVoipModule = true;
            }
            // A box with a network card connects the system to the IP network.
            if(toInt(bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "platformBoxHasNic", null, boxContext))) > 0)
            {
                hasIPConnectivity = true;
            }
        }
    }

    public boolean isHasVoipModule()
    {
        return hasVoipModule;
    }

    public boolean isHasIPConnectivity()
    {
        return hasIPConnectivity;
    }

    /**
     * @return the id of the lowest numbered box in service, "1" if none is known
     */
    public static String getFirstBoxId(Integer resId)
    {
        String firstBoxId = null;
        for(GuiDataEntry box : getBoxesInService(resId))
        {
            String boxId = box.getContextValue("platformBoxId");
            if((boxId != null) && ((firstBoxId == null) || (toInt(boxId) < toInt(firstBoxId))))
            {
                firstBoxId = boxId;
            }
        }
        return (firstBoxId == null) ? "1" : firstBoxId;
    }

    /**
     * @return the number of telephone lines (analog trunks) of the box, 0 if unknown
     */
    public static int getNumberOfLines(Integer resId, String boxId)
    {
        Collection<NameVal> boxContext = new ArrayList<NameVal>();
        boxContext.add(new NameVal("platformBoxId", boxId));
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "platformBoxAnalogTrunks", null, boxContext));
        bunch = EvnoVel_2.getFwImplObj().retrieveData(bunch);
        return toInt(bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "platformBoxAnalogTrunks", null, boxContext)));
    }

    /**
     * @return one platformBoxOperState entry, with its platformBoxId, per box in service
     */
    private static Collection<GuiDataEntry> getBoxesInService(Integer resId)
    {
        Collection<GuiDataEntry> boxes = new ArrayList<GuiDataEntry>();
        Collection<NameVal> allBoxes = new ArrayList<NameVal>();
        allBoxes.add(new NameVal("platformBoxId", null));
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "platformBoxOperState", null, allBoxes));
        bunch = EvnoVel_2.getFwImplObj().retrieveData(bunch);
        for(GuiDataEntry box : bunch.getEntries())
        {
            if(!"OUT_OF_SERVICE".equals(box.getAttributeValue()))
            {
                boxes.add(box);
            }
        }
        return boxes;
    }

    private static int toInt(GuiDataEntry entry)
    {
        return (entry == null) ? 0 : toInt(entry.getAttributeValue());
    }

    private static int toInt(String value)
    {
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch(Exception e)
        {
            logger.fine("Not a number: " + value);
            return 0;
        }
    }
}
