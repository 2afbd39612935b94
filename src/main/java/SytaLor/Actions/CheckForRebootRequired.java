package SytaLor.Actions;

import ObteTo.BasicDataTypes.DataEntry;

import FrameworkDataMgr.Interf.FrameworkDataMgr_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;

/**
 * Each check asks for changed values at one database path. A non-empty result adds that
 * parameter's message key. Keys appear in check order, and an empty list means none of these
 * parameters changed.
 */
public class CheckForRebootRequired
{

	/**
	 * Checks which parameters that require a reboot have had their value changed
	 * for the given system.
	 *
	 * @param systemID system ID
	 * @return resource keys of the messages for the changed parameters
	 */
	public static ArrayList<String> checkReboot(Integer systemID)
	{
		FrameworkDataMgr_IF fwDataMgr_IF =
			EvnoVel_2.getFwImplObj().getFwDataMgr_IF();

		// One list is shared by all checks, so several keys can be returned together.
		ArrayList<String> messages = new ArrayList<String>();

		if(fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID, new DataEntry("/db/VoIP/sys/trunkSipPort")).size() > 0)
			messages.add("Reboot_Param_VOIP_SIP_PORT");
		if(fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID, new DataEntry("/db/VoIP/sys/trunkRtpPort")).size() > 0)
			messages.add("Reboot_Param_VOIP_RTP_PORT");
		if(fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID, new DataEntry("/db/VoIP/sys/extSipPort")).size() > 0)
			messages.add("Reboot_Param_EXT_SIP_PORT");
		if(fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID, new DataEntry("/db/VoIP/sys/extRtpPort")).size() > 0)
			messages.add("Reboot_Param_EXT_RTP_PORT");
		if(fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID, new DataEntry("/db/System/httpPort")).size() > 0)
			messages.add("Reboot_Param_HTTP");

		return messages;

	}
}
