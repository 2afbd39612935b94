package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import Utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Static lookups about the telephone lines of a system: the options the telephone company
 * provides on them (e.g. "3WAY" three-way calling, "TRANSF" call transfer), stored as a comma
 * list in SystemPstnOptions, and the name a line is shown by.
 */
public class TelephoneLinesHelper
{
    /**
     * @return whether the lines of the system have the given option
     */
    public static boolean hasPSTNOption(Integer resId, String option)
    {
        return validationHasPSTNOption(resId, EvnoVel_2.getFwImplObj(), option);
    }

    /**
     * The same as hasPSTNOption, reading through the given framework (used by the logic classes).
     */
    public static boolean validationHasPSTNOption(Integer resId, EvnoVel_IF evnoVel, String option)
    {
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemPstnOptions", null, null));
        bunch = evnoVel.retrieveData(bunch);
        GuiDataEntry entry = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemPstnOptions", null, null));
        if((entry == null) || (entry.getAttributeValue() == null))
        {
            return false;
        }
        for(String lineOption : entry.getAttributeValue().split(","))
        {
            if(lineOption.trim().equals(option))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The name of a line distribution: the text of LINE&lt;n&gt;, n counting the lines of the
     * lower boxes first, followed by " - " and the distribution's number when it has one.
     * @param lineCtx holds PSTNBoxId, PSTNId and (absent means the main number) PSTNBoxDistId
     */
    public static String getUIDisplayName(Integer resId, Collection<NameVal> lineCtx)
    {
        GuiDataEntry lineEntry = new GuiDataEntry(resId, "PSTNBoxDistNumber", null, lineCtx);
        String boxId = lineEntry.getContextValue("PSTNBoxId");
        String lineId = lineEntry.getContextValue("PSTNId");
        String distId = lineEntry.getContextValue("PSTNBoxDistId");

        int lineNumber = Integer.parseInt(lineId);
        for(int box = 1; box < Integer.parseInt(boxId); box++)
        {
            lineNumber += PlatformElementHelper.getNumberOfLines(resId, String.valueOf(box));
        }
        String lineName = new PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey("LINE" + lineNumber);
        if(lineName == null)
        {
            lineName = "LINE" + lineNumber;
        }

        Collection<NameVal> distCtx = new ArrayList<NameVal>();
        distCtx.add(new NameVal("PSTNBoxId", boxId));
        distCtx.add(new NameVal("PSTNId", lineId));
        distCtx.add(new NameVal("PSTNBoxDistId", (distId == null) ? "1" : distId));
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistNumber", null, distCtx));
        bunch = EvnoVel_2.getFwImplObj().retrieveData(bunch);
        GuiDataEntry number = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistNumber", null, distCtx));

        if((number == null) || (number.getAttributeValue() == null) || (number.getAttributeValue().length() == 0))
        {
            return lineName;
        }
        return lineName + " - " + number.getAttributeValue();
    }
}
