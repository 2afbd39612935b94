/*
 * Builds a country's default telephony timing settings (DTMF minimum on and off times, CPC
 * detection time and three flash lengths) from the TSCountryInformation record returned by
 * EvnoVel_2. The defaults come in two forms. One is GUI entries keyed by element ID and attribute
 * name; the other is DataEntry items keyed by database path. When no country code is passed in, it
 * is read from the framework through retrieveData. A failed read gives "1", and a code that fails
 * to parse or look up also falls back to country 1. The selected variant keeps only the defaults
 * whose paths appear in a caller's write bunch.
 */
package SytaLor.ConfigurationComponents.PlatformElement;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import com.talkswitch.comm.api.TSCountryInformation;

public class CountryInfoHelper
{


	/**
	 * A null or non-numeric code such as "abc" makes parseInt throw, so country 1 is used. The
	 * fallback lookup itself is outside the try, so a failure there reaches the caller.
	 */
	public static GuiDataBunch getCountryDefualtBunch(Integer element_ID, String countryCode)
	{
		GuiDataBunch countryDefualtBunch = new GuiDataBunch();
		TSCountryInformation countrySpecificInfo;
		try
		{
			countrySpecificInfo = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(countryCode));
		} 
		catch (Exception e)
		{
			// in case of no valid country code: fall back to country code 1.
			countrySpecificInfo = EvnoVel_2.getCountrySpecificInfo(1);
		}

		// Each country field is a comma-separated list, and its default index picks one element.
		// For example, "40,50,60" with index 1 gives "MSEC_50". An index beyond the list throws
		// here, uncaught.
		String[] DTMF_OFF_Str = countrySpecificInfo.getCountryDTMF_OFF().split(",");
		String[] DTMF_ON_Str = countrySpecificInfo.getCountryDTMF_ON().split(",");
		String[] DISCONNECT_CLEAR_Str = countrySpecificInfo.getCountryDisconnect_Clear().split(",");

		countryDefualtBunch.addGuiDataEntry(new GuiDataEntry(element_ID, "SystemDtmfDetectionMinOnTime", "MSEC_"+DTMF_ON_Str[countrySpecificInfo.getCountryDTMF_ON_default_idx()], null));
		countryDefualtBunch.addGuiDataEntry(new GuiDataEntry(element_ID, "SystemDtmfDetectionMinOffTime", "MSEC_"+DTMF_OFF_Str[countrySpecificInfo.getCountryDTMF_OFF_default_idx()], null));
		// These four values are not looked up in any list; the raw index is appended directly, so
		// index 2 becomes "INDEX2".
		countryDefualtBunch.addGuiDataEntry(new GuiDataEntry(element_ID, "SystemCpcDetectionTime", "INDEX"+countrySpecificInfo.getCountryDisconnect_Clear_default_idx(), null));
		countryDefualtBunch.addGuiDataEntry(new GuiDataEntry(element_ID, "SystemFlashAcceptedMinLength", "INDEX"+countrySpecificInfo.getCountryFlash_Min_default_idx(), null));
		countryDefualtBunch.addGuiDataEntry(new GuiDataEntry(element_ID, "SystemFlashAcceptedMaxLength", "INDEX"+countrySpecificInfo.getCountryFlash_Max_default_idx(), null));
		countryDefualtBunch.addGuiDataEntry(new GuiDataEntry(element_ID, "SystemFlashTransmittedLength", "INDEX"+countrySpecificInfo.getCountryFlash_Trans_default_idx(), null));		
		
		return countryDefualtBunch;
	}
	
	/**
	 * Sends a query entry with a null value so the framework fills in the stored attribute. Any
	 * exception, including one from a missing matching entry, yields "1". A stored null value is
	 * returned as null, which the lookups then treat as country 1.
	 */
	public static String getCountryCode(Integer element_ID)
	{
		String countryCode = null;
		try
		{
			GuiDataBunch COUNTRY_CODE_bunch = new GuiDataBunch(); 
			COUNTRY_CODE_bunch.addGuiDataEntry(new GuiDataEntry(element_ID, "countryInfoCountryCode", null, null));
			GuiDataBunch retrieve_bunch = EvnoVel_2.getFwImplObj().retrieveData(COUNTRY_CODE_bunch);
			countryCode =  retrieve_bunch.findMatchingGuiDataEntry(new GuiDataEntry(element_ID, "countryInfoCountryCode", null, null)).getAttributeValue();
		}
		catch (Exception e)
		{
			// in case of no valid country code: fall back to country code 1.
			countryCode = "1";
		}

		return countryCode;
	}


	/**
	 * This overload and the next fetch the stored country code first, costing one retrieveData
	 * call per use.
	 */
	public static DataBunch getAllCountryDefaultBunch(Integer element_ID)
	{
		return getAllCountryDefaultBunch(element_ID, getCountryCode(element_ID));
	}
	
	public static DataBunch getSelectedCountryDefaultBunch(Integer element_ID, DataBunch dataWriteBunch)
	{
		return getSelectedCountryDefaultBunch(element_ID, getCountryCode(element_ID), dataWriteBunch);
	}
	
	/**
	 * Produces the same six values as the GUI method, keyed by database path instead, so edits to
	 * one should be mirrored in the other.
	 */
	public static DataBunch getAllCountryDefaultBunch(Integer element_ID, String countryCode)
	{
		DataBunch countryDefualtBunch = new DataBunch();
		TSCountryInformation countrySpecificInfo;
		try
		{
			countrySpecificInfo = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(countryCode));
		} 
		catch (Exception e)
		{
			// in case of no valid country code: fall back to country code 1.
			countrySpecificInfo = EvnoVel_2.getCountrySpecificInfo(1);
		}

		String[] DTMF_OFF_Str = countrySpecificInfo.getCountryDTMF_OFF().split(",");
		String[] DTMF_ON_Str = countrySpecificInfo.getCountryDTMF_ON().split(",");

		countryDefualtBunch.addDataEntry(new DataEntry("/db/System/dtmfDetection/minOnTime", "MSEC_"+DTMF_ON_Str[countrySpecificInfo.getCountryDTMF_ON_default_idx()]));
		countryDefualtBunch.addDataEntry(new DataEntry("/db/System/dtmfDetection/minOffTime", "MSEC_"+DTMF_OFF_Str[countrySpecificInfo.getCountryDTMF_OFF_default_idx()]));
		countryDefualtBunch.addDataEntry(new DataEntry("/db/System/cpcDetectionTime", "INDEX"+countrySpecificInfo.getCountryDisconnect_Clear_default_idx()));
		countryDefualtBunch.addDataEntry(new DataEntry("/db/System/flash/acceptedMinLength", "INDEX"+countrySpecificInfo.getCountryFlash_Min_default_idx()));
		// This line holds two statements; the second adds the transmitted flash length.
		countryDefualtBunch.addDataEntry(new DataEntry("/db/System/flash/acceptedMaxLength", "INDEX"+countrySpecificInfo.getCountryFlash_Max_default_idx()));												countryDefualtBunch.addDataEntry(new DataEntry("/db/System/flash/transmittedLength", "INDEX"+countrySpecificInfo.getCountryFlash_Trans_default_idx()));
		
		return countryDefualtBunch;
	}
	
	/**
	 * Result order follows the write bunch, and each written value is replaced by the country
	 * default for the same path. Write entries whose path has no default are dropped, a duplicated
	 * path yields duplicate entries, and an empty write bunch gives an empty result.
	 */
	public static DataBunch getSelectedCountryDefaultBunch(Integer element_ID, String countryCode, DataBunch dataWriteBunch)
	{
		DataBunch selected_DataWriteBunch = new DataBunch();
		DataBunch all_DefaultBunch = getAllCountryDefaultBunch(element_ID, countryCode);
		for (DataEntry data_bunch_de : dataWriteBunch.getAllDataEntries())
			for (DataEntry default_bunch_de : all_DefaultBunch.getAllDataEntries())
				if (data_bunch_de.getPath().equals(default_bunch_de.getPath()))
					selected_DataWriteBunch.addDataEntry(default_bunch_de);
		
		return selected_DataWriteBunch;
	}
	
}
