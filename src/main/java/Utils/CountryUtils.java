package Utils;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.util.logging.Logger;

/**
 * Country information of a system.
 */
public class CountryUtils
{
    private static Logger logger = Logger.getLogger(CountryUtils.class.getName());

    /** the country code used when the system's cannot be read */
    private static final String DEFAULT_COUNTRY_CODE = "1";

    /**
     * @return the system's country code ("countryInfoCountryCode"), or "1" when it cannot be read
     */
    public static String getCountryCode(Integer sysId)
    {
        try
        {
            GuiDataEntry request = new GuiDataEntry(sysId, "countryInfoCountryCode", null, null);
            GuiDataBunch bunch = new GuiDataBunch();
            bunch.addGuiDataEntry(request);
            String countryCode = EvnoVel_2.getFwImplObj().retrieveData(bunch).findMatchingGuiDataEntry(request).getAttributeValue();
            if(countryCode != null)
            {
                return countryCode;
            }
        }
        catch(Exception e)
        {
            logger.warning("Country code of system " + sysId + " not readable: " + e);
        }
        return DEFAULT_COUNTRY_CODE;
    }
}
