/*
 * Filters GUI data entries returned by get operations and repairs related data after set
 * operations, as a shared base for per-area logic classes. Subclasses supply the per-entry filter
 * and post-processing, and the bunch-level filter runs that per-entry filter over each entry,
 * dropping nulls. Box platform info and system properties are cached in static fields shared by
 * every instance, each with one 10-second timestamp for all resource ids. The call-handling
 * helpers first build search strings from an entry's name and context, then read action entries
 * through EvnoVel_IF.retrieveData and write changed ones back in one setData call.
 */
package AlveTra;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import FrameworkCtrlMgr.Implem.DataHandlingTools;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import Utils.CollectionUtils;
import Utils.VMActivationValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.SortedSet;
import java.util.TreeSet;

public abstract class BaseLogicClass 
{
	/**
	 * Maps resource id to rows of {platformBoxId string, String[] info or null}, built by
	 * getPlatformInfoHash.
	 */
	private static Hashtable platformInfoHash = new Hashtable();
	/**
	 * One expiry timestamp for all resource ids in platformInfoHash; zero forces a rebuild on the
	 * next lookup.
	 */
	private static long platformInfoLastRefreshTime = 0;
	/**
	 * System properties per resource id, filled by getProperties.
	 */
	private static HashMap<Integer, TSProperties> propMap;
	/**
	 * One expiry timestamp shared by every propMap entry.
	 */
	private static long platformInfoLastRefreshPropertyTime = 0;
	
	public BaseLogicClass()
	{
		// The map is static, so each new instance throws away the properties cached by every other
		// instance.
		propMap = new HashMap<Integer, TSProperties>();
	}
	
	/**
	 * Entries keep their original order; an entry is left out when the subclass filter returns
	 * null, and whatever entry it returns, original or copy, is added.
	 */
	public GuiDataBunch filterGetOperationResults(GuiDataBunch selectedDataBunch)
	{
		GuiDataBunch filteredDataBunch = new GuiDataBunch();
		
		for (GuiDataEntry entry : selectedDataBunch.getEntries())
		{
			GuiDataEntry filteredEntry = filterGetOperationResults(entry);
			if (filteredEntry != null)
			{
				filteredDataBunch.addGuiDataEntry(filteredEntry);
			}
		}
		
		return filteredDataBunch;
	}
	
	/**
	 * Implementations return the entry, a changed copy, or null to drop it from the result.
	 */
	public abstract GuiDataEntry filterGetOperationResults(GuiDataEntry selectedDataEntry);
	public abstract void dataUpdatesPostProcessing(GuiDataEntry updatedDataEntry);
	

	/**
	 * Returns one row per box: the platformBoxId and, for a box whose operational state is
	 * OUT_OF_SERVICE, null, otherwise the values read for platformBoxHardwareVer and
	 * platformBoxVoIPTrunks. Because one timestamp serves all resource ids, expiry rebuilds only
	 * the id being asked for and restarts the clock, so rows cached for other ids keep being
	 * returned until a later expiry.
	 */
	@SuppressWarnings("unchecked")
	protected static Object[][] getPlatformInfoHash(Integer resourceId)
	{
		long currentTime = System.currentTimeMillis();
		Object [][] hash = (Object [][])platformInfoHash.get(resourceId);
		
		// For example, a refresh at 0 ms and a call at 10001 ms discards this id's rows and
		// queries the database again.
		if ((currentTime - platformInfoLastRefreshTime) > 10000)
		{
			// The cache has expired - clear data
			hash = null;
			platformInfoLastRefreshTime = System.currentTimeMillis();
		}
		
		if (hash == null)
		{
			// No cached platform info - build it now
					
			Collection dataEntryGuideline = new ArrayList();
			dataEntryGuideline.add(new NameVal("platformBoxId", null));
			GuiDataEntry dataEntry = new GuiDataEntry(resourceId, "platformBoxOperState",
					null, dataEntryGuideline);
			GuiDataBunch guiDataBunch = new GuiDataBunch();
			guiDataBunch.addGuiDataEntry(dataEntry);
		
			// The GUI request is translated to database form, queried, then translated back, so
			// that box entries come back with GUI attribute values and context.
			DataBunch dataBunch = DataHandlingTools.translateFromGuiToDb(resourceId, guiDataBunch);
			DataBunch replyDataBunch = DataHandlingTools.getDataFromDb(resourceId, dataBunch);
			GuiDataBunch replyGuiDataBunch = DataHandlingTools.translateFromDbToGui(resourceId, replyDataBunch);
			
			ArrayList<Object[]> hashList = new ArrayList();
			for (GuiDataEntry boxEntry : replyGuiDataBunch.getEntries())
			{
				if (boxEntry.getAttributeValue().equals("OUT_OF_SERVICE"))
				{
					hashList.add(new Object [] {boxEntry.getContextValue("platformBoxId"), null});
				}
				else
				{
					GuiDataBunch infoGuiDataBunch = new GuiDataBunch();
					Collection entryContext = boxEntry.getContextCollection();
					
					String[] infoValues = {"platformBoxHardwareVer",
							"platformBoxVoIPTrunks"};
					for (String infoValue : infoValues)
					{
						// Each info request reuses the box entry's context, so it is read for that
						// box alone.
						GuiDataEntry infoEntry = new GuiDataEntry(resourceId, infoValue, null, entryContext);
						infoGuiDataBunch.addGuiDataEntry(infoEntry);
					}
					
					DataBunch infoDataBunch = DataHandlingTools.translateFromGuiToDb(resourceId, infoGuiDataBunch);
					DataBunch replyInfoDataBunch = DataHandlingTools.getDataFromDb(resourceId, infoDataBunch);
					
					int len = replyInfoDataBunch.size();
					String[] infoArr = new String[len];
					for (int i = 0; i < len; i++)
					{
						// Values are stored by reply position; getHWVer takes index 0 as the
						// hardware version, which depends on the reply keeping the request order.
						infoArr[i] = replyInfoDataBunch.getDataEntry(i).getValue();
					}

					hashList.add(new Object [] {boxEntry.getContextValue("platformBoxId"), infoArr});
				}
			}
		
			// Add data to cache
			hash = (Object [][]) hashList.toArray(new Object[0][0]);
			platformInfoHash.put(resourceId, hash);
		}
		
		return hash;
	}
	
	/**
	 * Returns the entry itself when TelephoneLinesHelper reports the 3WAY PSTN option for its
	 * resource; otherwise returns a disabled copy, leaving the caller's entry unchanged.
	 */
	protected GuiDataEntry filterHg80EnforceRules(GuiDataEntry guiDataEntry)
	{
		GuiDataEntry filteredGuiDataEntry = guiDataEntry;

		// Disable the entry when the 3WAY PSTN option is not available
		EvnoVel_2 evnoVel = EvnoVel_2.getFwImplObj();
		
		boolean hg80EnforceRulesValidation = TelephoneLinesHelper.validationHasPSTNOption(
				guiDataEntry.
				getResourceId(),
				evnoVel, "3WAY");
		if (!hg80EnforceRulesValidation)
		{
			filteredGuiDataEntry = new GuiDataEntry(guiDataEntry);
			filteredGuiDataEntry.setEnabled(hg80EnforceRulesValidation);
		}
		
		return filteredGuiDataEntry;
	}
	
	/**
	 * Zeroing both timestamps makes the next getProperties and getPlatformInfoHash calls fetch
	 * again, since the elapsed time then exceeds 10000 ms; cached values stay in the maps until
	 * replaced.
	 */
	public void clearPropertiesCache()
	{
		platformInfoLastRefreshPropertyTime=0;
		platformInfoLastRefreshTime=0;
	}
	
	/**
	 * Fetches when nothing is cached for the id or the shared timestamp is older than 10 s, and
	 * each fetch resets that timestamp for all ids.
	 */
	private TSProperties getProperties(Integer resourceId)
	{
		TSProperties sysProp = propMap.get(resourceId);
		long currentTime = System.currentTimeMillis();
		if ((sysProp == null) || (currentTime - platformInfoLastRefreshPropertyTime > 10000))
		{
			EvnoVel_2 evnoVel =  EvnoVel_2.getFwImplObj();        
			sysProp = evnoVel.getSystemProperties(resourceId);
			// Get system information
			propMap.put(resourceId, sysProp);
			platformInfoLastRefreshPropertyTime = currentTime;
		}
		
		return sysProp;
	}
	
	/**
	 * Any exception, such as a null properties object, and a missing box both give 0, which
	 * callers treat as no PSTN lines.
	 */
	public int getMaxPSTNLines(Integer resourceId, int boxId)
	{
		try
		{
			TSProperties sysProp = getProperties(resourceId);
			TSBox currentBox = (TSBox) sysProp.getBox(boxId);
			if (currentBox == null)
				return 0;
			return currentBox.getPstnCO();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	@SuppressWarnings("unused")
	private int getMaxVoIPTrunks(Integer resourceId, int boxId)
	{
		try
		{
			TSProperties sysProp= getProperties(resourceId);
			TSBox currentBox = (TSBox) sysProp.getBox(boxId);
			 
			if (currentBox == null)
				return 0;
			
			return currentBox.getVoipCO();
		}
		catch (Exception e)
		{
			return 0;
		}
	}
	
	/**
	 * Same lookup and fallback to 0 as getMaxPSTNLines, returning the box's total extension count.
	 */
	public int getMaxExtensions(Integer resourceId, int boxId)
	{
		try
		{
			TSProperties sysProp = getProperties(resourceId);
			TSBox currentBox = (TSBox) sysProp.getBox(boxId);
			 
			if (currentBox == null)
				return 0;
			
			return currentBox.getTotalExt();
		}
		catch (Exception e)
		{
			return 0;
		}
	}
	
	/**
	 * The context key is boxName plus "BoxId", e.g. "PSTN" reads "PSTNBoxId"; a missing or
	 * non-numeric value makes parseInt throw. The entry is dropped when the box has no platform
	 * row or is out of service.
	 */
	protected static GuiDataEntry filterBox(GuiDataEntry guiDataEntry, String boxName)
	{
		int boxId = Integer.parseInt(guiDataEntry.getContextValue(boxName + "BoxId"));
		String hwVer = getHWVer(guiDataEntry.getResourceId(), boxId);
		
		if (hwVer.equals("HW_NONE"))
		{
			return null;
		}
		
		return guiDataEntry;
	}
	
	/**
	 * Keeps only the names in the comma-separated attribute value that take the form
	 * LEXT_BOX<box>_POS<id> for an extension in getGuiDataBunch whose VM activation has owner
	 * enabled. Example: "LEXT_BOX1_POS3,LEXT_BOX2_POS5" with only box 1 position 3 owner-enabled
	 * becomes "LEXT_BOX1_POS3". A null bunch leaves nothing to retain, so the value ends up with
	 * no names. The input entry is not modified.
	 */
	protected static GuiDataEntry filterRingGroupExtensions( GuiDataEntry guiDataEntry, EvnoVel_IF evnoVel, GuiDataBunch getGuiDataBunch )
	{
		String entryGupValue = guiDataEntry.getAttributeValue();
		GuiDataEntry filteredGuiDataEntry = new GuiDataEntry( guiDataEntry );

		String[] transitionalGupList;
		if ( entryGupValue.contains( "," ) )
		{
			transitionalGupList = entryGupValue.split( "," );
		}
		else
		{
			transitionalGupList = new String[] { entryGupValue };
		}

		SortedSet<String> transitionalGupSet = CollectionUtils.toSortedSet( transitionalGupList );
		SortedSet<String> transitionalGupSetOutput = new TreeSet<String>();

		if ( getGuiDataBunch != null )
		{
			for ( GuiDataEntry entry : getGuiDataBunch.getEntries() )
			{
				String lextBoxId = entry.getValueForAttribute("localExtBoxId" );
				// Each extension's box id and position become the VM activation context for its
				// lookup.
				String boxId = entry.getValueForAttribute( "localExtId" );

				GuiDataBunch localVmActivationGetBunch = new GuiDataBunch();
				Collection<NameVal> localVmActiviationContext = new ArrayList<NameVal>();
				localVmActiviationContext.add( new NameVal( "localVMBoxId", lextBoxId ) );
				localVmActiviationContext.add( new NameVal( "localVMId", boxId ) );

				GuiDataEntry localVmActivationEntry = new GuiDataEntry( guiDataEntry
						.getResourceId(), "localVMActivationType", null, localVmActiviationContext );
				localVmActivationGetBunch.addGuiDataEntry( localVmActivationEntry );
				GuiDataBunch localVmActivationResBunch = evnoVel
						.retrieveData( localVmActivationGetBunch );

				// Only the first reply entry is read, so an empty reply throws.
				VMActivationValue vmActivationValue = new VMActivationValue(
						localVmActivationResBunch.getEntryAt( 0 ).getAttributeValue() );

				if ( vmActivationValue.isVmOwnerEnabled() )
				{
					transitionalGupSetOutput.add( "LEXT_BOX" + lextBoxId + "_POS" + boxId );
				}
			}
		}

		// Intersection: names not built from owner-enabled extensions are removed, and the result
		// follows the sorted set's order.
		transitionalGupSet.retainAll( transitionalGupSetOutput );

		filteredGuiDataEntry.setAttributeValue( CollectionUtils.collectionToString( transitionalGupSet, ","));
		return filteredGuiDataEntry;
	}
	
	/**
	 * Scans every row, and a later matching row overrides an earlier one; "HW_NONE" is returned
	 * when no row matches or the matching box is out of service with null info.
	 */
	private static String getHWVer(Integer resourceId, int boxId)
	{
		Object [][]hash = getPlatformInfoHash(resourceId);
		String[] hwVer = null;
		for (Object [] box: hash)
		{
			if (box[0].equals(String.valueOf(boxId)))
			{
				hwVer = (String[]) box[1];
			}
		}
		
		if (hwVer == null)
		{
			return "HW_NONE";
		}
		
		return hwVer[0];
	}

	/**
	 * Derives the call-handling target strings that action entries may hold for the entity this
	 * entry controls. The type is the name's prefix before "ActivationType", or else before
	 * "Active", and a name with neither gives an empty list. Example: "localVMActivationType" with
	 * localVMBoxId 2 and localVMId 7 gives LEXT_BOX2_POS7, QUEUE-EXT_BOX2_POS7 and LVM_BOX2_POS7,
	 * and "ringGroupActive" with ringGroupId 4 gives RG_POS4 and QUEUE-RG_POS4.
	 */
	protected Collection<String> getCallHandlingSearchStrings(GuiDataEntry guiDataEntry)
	{
		Collection<String> callHandlingSearchStrings = new ArrayList();
		
		String entryName = guiDataEntry.getAttributeName();

		ArrayList<NameVal> entryContext = new ArrayList(guiDataEntry.getContextCollection());		
		String type = null;
		
		if (entryName.contains("ActivationType"))
		{
			type = entryName.substring(0, entryName.indexOf("ActivationType"));
		}
		else
		{
			int activeIndx = entryName.indexOf("Active");
			if (activeIndx < 0)
			{
				return callHandlingSearchStrings;
			}
			type = entryName.substring(0, activeIndx);
		}
		StringBuffer sb = new StringBuffer();
		if (type.equals("ringGroup"))
		{
			NameVal tmp = new NameVal("ringGroupId");
			// The pair is found through NameVal equality; if it is missing, indexOf returns -1 and
			// get throws.
			tmp = entryContext.get(entryContext.indexOf(tmp));
			callHandlingSearchStrings.add("RG_POS" + tmp.getValue());
			callHandlingSearchStrings.add("QUEUE-RG_POS" + tmp.getValue());
		}
		else if (type.equals("autoAttendant"))
		{
			NameVal tmp = new NameVal("autoAttendantId");
			tmp = entryContext.get(entryContext.indexOf(tmp));
			callHandlingSearchStrings.add("AA_POS" + tmp.getValue());
		}
		else
		{
			NameVal tmp = new NameVal(type + "BoxId");
			tmp = entryContext.get(entryContext.indexOf(tmp));
			sb.append("BOX" + tmp.getValue());
			tmp = new NameVal(type + "Id");
			tmp = entryContext.get(entryContext.indexOf(tmp));
			sb.append("_POS" + tmp.getValue());
			if (type.equals("localVM"))
			{
				callHandlingSearchStrings.add("LEXT_" + sb.toString());
				callHandlingSearchStrings.add("QUEUE-EXT_" + sb.toString());
				callHandlingSearchStrings.add("LVM_" + sb.toString());
			}
			else if (type.equals("remoteVM"))
			{
				callHandlingSearchStrings.add("REXT_" + sb.toString());
				callHandlingSearchStrings.add("RVM_" + sb.toString());
			}
			else if (type.equals("generalVM"))
			{
				callHandlingSearchStrings.add("GVM_" + sb.toString());
			}
		}

		return callHandlingSearchStrings;
	}
	/**
	 * Fix CallHandlingMode Fields in a dependent GUP action field group
	 * @param guiDataEntry
	 */
	protected void postProcessCallHandlingGroup(EvnoVel_IF evnoVel, GuiDataEntry guiDataEntry,
			String boxOwner, String transitionName, Collection<NameVal> entryContext, String defaultValue)
	{
		// Reads the action entries named boxOwner + transitionName + "Action", takes out those
		// whose value is a search string, and moves the later values up. Example: values A, X, B,
		// C with X matching give pairs A(false), B(true), C(true); position 0 is left alone,
		// positions 1 and 2 are rewritten from B and C, and position 3 gets defaultValue. Without
		// a match every flag is false and nothing is written.
		Collection<String> callHandlingSearchStrings = getCallHandlingSearchStrings(guiDataEntry);

		GuiDataBunch getBunch = new GuiDataBunch();
		// Create the action name eg. PSTNBoxDistInternalCallCallHandlingModeAction
		String actionGupName = boxOwner + transitionName + "Action";
		GuiDataEntry getEntry = new GuiDataEntry(guiDataEntry.getResourceId(), actionGupName,
				null, entryContext);
		getBunch.addGuiDataEntry(getEntry);
		GuiDataBunch resultBunch = evnoVel.retrieveData(getBunch);
		
		if (resultBunch.size() == 0)
		{
			return;
		}
		GuiDataEntry[] resultArray = resultBunch.getEntries();
		// Scan result but preserve the order.  When a search item is found it's a mark. All GUPs after
		// the mark are reset to default.       
		ArrayList<Object[]> guiPairs = new ArrayList<Object[]>();
		boolean hitMark = false;
		for (GuiDataEntry resultEntry : resultArray)
		{
			if (callHandlingSearchStrings.contains(resultEntry.getAttributeValue()))
			{
				hitMark = true;
			}
			else
			{
				Object[] guiPair = new Object[2];
				guiPair[0] = resultEntry;
				guiPair[1] = hitMark? "true" : "false";
				guiPairs.add(guiPair);
			}
		}

		GuiDataBunch setBunch = new GuiDataBunch();
		int pairsNum = guiPairs.size();
		// Positions beyond the remaining pairs are exactly as many as the matches removed.
		for (int i = 0; i < resultArray.length; i++)
		{
			GuiDataEntry resultEntry = resultArray[i];
			GuiDataEntry setEntry = new GuiDataEntry(resultEntry);
			if (i < pairsNum)
			{
				Object[] guiBoolPair = (Object[]) guiPairs.get(i);
				GuiDataEntry tmp = (GuiDataEntry) guiBoolPair[0];
				if (Boolean.parseBoolean((String) guiBoolPair[1]))
				{
					setEntry.setAttributeValue(null);
					if (!tmp.equals(setEntry))
					{
						setEntry.setAttributeValue(tmp.getAttributeValue());
					}
					setBunch.addGuiDataEntry(setEntry);
				}
			}
			else
			{
				// Positions past the remaining entries get the default value
				setEntry.setAttributeValue(defaultValue);
				setBunch.addGuiDataEntry(setEntry);
			}
		}

		if (setBunch.size() > 0)
		{
			evnoVel.setData(setBunch);
		}
	}
	
	/**
	 * Each retrieved entry of GUP type whose value is one of this entry's search strings is
	 * overwritten with value. All changes go out in one setData call, which is skipped when
	 * nothing matched.
	 */
	protected void postProcessCallHandlingIndependent(GuiDataEntry guiDataEntry, 
			EvnoVel_IF evnoVel, Collection<NameVal> entryContext, 
			String type, String value)
	{
		Collection<String> callHandlingSearchStrings = getCallHandlingSearchStrings(guiDataEntry);
		
		GuiDataBunch getBunch = new GuiDataBunch();
		GuiDataEntry getEntry = new GuiDataEntry(guiDataEntry.getResourceId(), type,
				null, entryContext);
		getBunch.addGuiDataEntry(getEntry);
		GuiDataBunch resultBunch = evnoVel.retrieveData(getBunch);
		GuiDataEntry[] resultArray = resultBunch.getEntries();

		GuiDataBunch setBunch = new GuiDataBunch();
		for (GuiDataEntry resultEntry : resultArray)
		{
			if (callHandlingSearchStrings.contains(resultEntry.getAttributeValue()))
			{
				GuiDataEntry setEntry = new GuiDataEntry(resultEntry);
				setEntry.setAttributeValue(value);
				setBunch.addGuiDataEntry(setEntry);
			}
		}

		if (setBunch.size() > 0)
		{
			evnoVel.setData(setBunch);
		}
	}
		
	/**
	 * For press-zero ids 1 and 2, with the type's Id and BoxId left without values, resets type +
	 * "PressZeroAction" entries that point at this entry's target to "NOTHING"; e.g. type
	 * "localVM" checks "localVMPressZeroAction".
	 */
	protected void fixVoicemailCallHandling(GuiDataEntry guiDataEntry, EvnoVel_IF evnoVel,
			String type)
	{
		Collection<NameVal> baseVoiceLabelContext = new ArrayList();
		baseVoiceLabelContext.add(new NameVal(type + "Id", null));
		baseVoiceLabelContext.add(new NameVal(type + "BoxId", null));
		
		String action = type + "PressZeroAction";
		for (int i = 1; i <= 2; i++)
		{
			Collection<NameVal> entryContext = new ArrayList(baseVoiceLabelContext);
			entryContext.add(new NameVal(type + "PressZeroId", String.valueOf(i)));
			postProcessCallHandlingIndependent(guiDataEntry,
				evnoVel, entryContext, action, "NOTHING");
		}
	}

	/**
	 * True when the entry turns a call target off: a local or remote VM activation without owner
	 * enabled or without VM enabled, a general VM activation without VM enabled, or an auto
	 * attendant or ring group Active set to "0". Because the name test comes first, the value is
	 * parsed or compared only for these names.
	 */
	protected boolean anyCallHandlingProblems(GuiDataEntry guiDataEntry)
	{
		String entryName = guiDataEntry.getAttributeName();
		String entryValue = guiDataEntry.getAttributeValue();
		
		boolean localExtensionInvalidOVR = (entryName.equals("localVMActivationType") &&
				(!new VMActivationValue(entryValue).isVmOwnerEnabled()));
		boolean remoteExtensionInvalidOVR = (entryName.equals("remoteVMActivationType") &&
				(!new VMActivationValue(entryValue).isVmOwnerEnabled()));
		boolean localExtensionDisabled = (entryName.equals("localVMActivationType") &&
				(!new VMActivationValue(entryValue).isVmEnabled()));
		boolean remoteExtensionDisabled = (entryName.equals("remoteVMActivationType") &&
				(!new VMActivationValue(entryValue).isVmEnabled()));
		boolean generalPurposeExtensionDisabled = (entryName.equals("generalVMActivationType") &&
				(!new VMActivationValue(entryValue).isVmEnabled()));
		
		boolean autoAttendantDisabled = (entryName.equals("autoAttendantActive") &&
				entryValue.equals("0"));
		boolean ringGroupDisabled = (entryName.equals("ringGroupActive") &&
				entryValue.equals("0"));
		
		
		return localExtensionInvalidOVR || remoteExtensionInvalidOVR ||
			localExtensionDisabled || remoteExtensionDisabled ||
			generalPurposeExtensionDisabled ||
			autoAttendantDisabled || ringGroupDisabled;
	}
}
