/*
 * Routes reads and post-write handling of VoIP settings to two inner helpers. One helper handles
 * system and service-provider attributes, and the other handles per-box number attributes. Reads
 * are dispatched by attribute-name prefix. Every update goes to both helpers in turn, and each
 * helper tests the attribute name and value itself. Deactivating a service provider writes
 * VoIPNumberBoxEnabled "0" to its numbers, which is the same condition the number helper reacts
 * to. All reads and writes go through the framework singleton returned by
 * EvnoVel_2.getFwImplObj().
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import Utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

@SuppressWarnings(value={"unchecked" ,"rawtypes"})
public class LogicClass_VoIP extends BaseLogicClass{

	// One helper instance per outer object; being inner classes, they call the outer class's
	// inherited helpers such as filterBox and postProcessCallHandlingIndependent.
	private LogicClass_VoIPSys voipSysLogicObj 			= new LogicClass_VoIPSys();
	private LogicClass_VoIPNumber voipNumberLogicObj 	= new LogicClass_VoIPNumber();


	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry) {
		String attrib = guiDataEntry.getAttributeName();
		// The two prefixes cannot both match, so the order of the tests does not change the
		// result; a null attribute name would throw here.
		if (attrib.startsWith("VoIPSys")) {
			return voipSysLogicObj.filterGetOperationResults(guiDataEntry);
		}
		else if (attrib.startsWith("VoIPNumber")) {
			return voipNumberLogicObj.filterGetOperationResults(guiDataEntry);
		}

		// Attributes with neither prefix get null rather than the entry passed in.
		return null;
	}


	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry) {
		// Both helpers see every update, system helper first; neither helper is skipped when the
		// other acts.
		voipSysLogicObj.dataUpdatesPostProcessing(guiDataEntry);
		voipNumberLogicObj.dataUpdatesPostProcessing(guiDataEntry);
	}


	// Per-box number logic: hides number positions beyond what the box's trunks provide and clears
	// dependent data when a number is disabled.
	private class LogicClass_VoIPNumber {
		private Logger logger 	= Logger.getLogger(LogicClass_VoIPNumber.class.getName());

		private GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry) {
			return filterBoxVoIPTrunks(guiDataEntry);
		}

		private void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry) {
			EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

			// The call-handling repair runs before the deactivation check, so both can happen for
			// one update.
			if (anyCallHandlingProblems(guiDataEntry)) {
				fixCallHandling(guiDataEntry, fw);
			}
			logger.info("Checking if VOIP number is inactive");
			if (isInactiveVOIPNumber(guiDataEntry)) {
				handleVoipNumberDectivation(guiDataEntry);
			}
		}

		/**
		 * Two gates in sequence, and either one can hide the entry by returning null. Only whether
		 * filterBox returns null is used: on success, the caller's original entry is passed on and
		 * returned, not filterBox's result.
		 */
		private GuiDataEntry filterBoxVoIPTrunks(GuiDataEntry guiDataEntry) {
			GuiDataEntry ge = filterBox(guiDataEntry, "VoIPNumber");
			if (ge == null)
				return null;

			ge = filterVoIPTrunks(guiDataEntry);
			if (ge == null) {
				return ge;
			}

			return guiDataEntry;
		}

		/**
		 * Example: the box reports "2" trunks, which gives 2 * 3 = 6 positions, so position 6
		 * passes and position 7 returns null.
		 */
		private GuiDataEntry filterVoIPTrunks(GuiDataEntry guiDataEntry) {
			Integer resourceId = guiDataEntry.getResourceId();
			String voipNumPos = guiDataEntry.getContextValue("VoIPNumberId");
			String voipBox = guiDataEntry.getContextValue("VoIPNumberBoxId");

			try {
				String voipTrunksStr = getVoIPTrunks(resourceId, Integer.parseInt(voipBox));
				// each trunk provides three number positions
				int voipNumPosCount = Integer.parseInt(voipTrunksStr) * 3;
				if (Integer.parseInt(voipNumPos) > voipNumPosCount) {
					return null;
				}
			} catch (NumberFormatException e) {
				return null;
			}

			return guiDataEntry;
		}


		/**
		 * Scans the platform info rows for one whose first cell equals the box id as text, and
		 * returns element 1 of that row's String[] second cell; filterVoIPTrunks reads this as the
		 * trunk count.
		 */
		private String getVoIPTrunks(Integer resourceId, int boxId) {
			Object[][] boxParams = getPlatformInfoHash(resourceId);

			String voipBox[] = null;
			// The loop does not stop at a match, so the last matching row wins. A matching row
			// with a null second cell also leaves voipBox null.
			for (Object[] element : boxParams) {
				if (element[0].equals(String.valueOf(boxId))) {
					voipBox = (String[])element[1];
				}
			}

			if (voipBox == null) {
				return null;
			}

			return voipBox[1];
		}


		/**
		 * Runs the inherited call-handling post-processing once for each of the two action
		 * attributes, passing the same three context keys with null values and "NOTHING".
		 */
		private void fixCallHandling(GuiDataEntry guiDataEntry, EvnoVel_IF fw) {

			Collection<NameVal> context = new ArrayList<NameVal>();
			context.add(new NameVal("VoIPNumberId", null));
			context.add(new NameVal("VoIPNumberBoxId", null));
			context.add(new NameVal("VoIPNumberBoxCallHandlingModeId", null));
			LogicClass_VoIP.this.postProcessCallHandlingIndependent(guiDataEntry, fw, context, "VoIPNumberBoxCallHandlingModeAction", "NOTHING");

			// A separate list is built for the second call, so nothing the first call does to its
			// list carries over.
			context = new ArrayList<NameVal>();
			context.add(new NameVal("VoIPNumberId", null));
			context.add(new NameVal("VoIPNumberBoxId", null));
			context.add(new NameVal("VoIPNumberBoxCallHandlingModeId", null));
			LogicClass_VoIP.this.postProcessCallHandlingIndependent(guiDataEntry, fw, context, "VoIPNumberBoxCallHandlingMode3Action", "NOTHING");
		}

		/**
		 * Runs on a disable. It first blanks the line-appearance key values stamped with this box
		 * and position. It then looks up the number's service provider and sets the number to
		 * "SP_0" if that provider is inactive.
		 */
		private void handleVoipNumberDectivation(GuiDataEntry guiDataEntry) {

			logger.info("handleVoipNumberDectivation ");

			// first remove Number from shared appearance.
			ArrayList<NameVal> context = new ArrayList<NameVal>(guiDataEntry.getContextCollection());
			// The name-only NameVal serves as the lookup key; if no context entry equals it,
			// indexOf gives -1 and get throws.
			String voipBoxId = context.get(context.indexOf(new NameVal("VoIPNumberBoxId"))).getValue();
			String voipNumPos = context.get(context.indexOf(new NameVal("VoIPNumberId"))).getValue();

			// first get resources
			GuiDataBunch getBunch = new GuiDataBunch();
			// A null context asks for this attribute across all contexts of the resource.
			getBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "localExtLineAppearanceKeyValue", null, null));
			GuiDataBunch res = EvnoVel_2.getFwImplObj().retrieveData(getBunch);
			// Example: box 2, position 5 gives "VOIPNUM_BOX2_POS5"; every key value starting with
			// it, and not followed by a further digit, is set to "".
			String matchStampVal = "VOIPNUM_BOX" + voipBoxId + "_POS" + voipNumPos;

			for (GuiDataEntry entry : res.getEntries()) {
				String stampVal = entry.getAttributeValue();
				if (stampVal.startsWith(matchStampVal) && ((stampVal.length() == matchStampVal.length()) || !Character.isDigit(stampVal.charAt(matchStampVal.length())))) {
					getBunch = new GuiDataBunch();
					// Each match is written in its own setData call, using the matched entry's own
					// context.
					getBunch.addGuiDataEntry(new GuiDataEntry(entry.getResourceId(), "localExtLineAppearanceKeyValue", "", entry.getContextCollection()));
					EvnoVel_2.getFwImplObj().setData(getBunch);
				}
			}

			getBunch = new GuiDataBunch();
			// Uses the full context of the disabled number to read its own provider value.
			getBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPNumberBoxServiceProvider", null, context));
			res = EvnoVel_2.getFwImplObj().retrieveData(getBunch);
			GuiDataEntry provider = res.getEntryAt(0);
			// Takes the part after the first underscore, for example "SP_3" gives "3"; a value
			// with no underscore throws.
			String providerId = provider.getAttributeValue().split("_")[1];

			Collection<NameVal> context2 = new ArrayList<NameVal>();
			context2.add(new NameVal("VoIPSysSpId", providerId));

			getBunch = new GuiDataBunch();
			getBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPSysSpActive", null, context2));
			res = EvnoVel_2.getFwImplObj().retrieveData(getBunch);
			GuiDataEntry ge = res.getEntryAt(0);
			// Only "0" counts as inactive; any other value leaves the number's provider as it is.
			boolean spInactive = ge.getAttributeValue().equals("0");

			if (spInactive) {
				getBunch = new GuiDataBunch();
				getBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPNumberBoxServiceProvider", "SP_0", context));
				EvnoVel_2.getFwImplObj().setData(getBunch);
			}
		}
		private boolean isInactiveVOIPNumber(GuiDataEntry guiDataEntry) {
			return ((guiDataEntry.getAttributeName().equals("VoIPNumberBoxEnabled")) && (guiDataEntry.getAttributeValue().equals("0")));
		}
	}


	// System-level logic: fills in default provider names on read and reacts to provider
	// deactivation and registrar switching on write.
	private class LogicClass_VoIPSys {
		private Logger logger 	= Logger.getLogger(LogicClass_VoIPSys.class.getName());

		private GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry) {
			String attrib = guiDataEntry.getAttributeName();
			String value = guiDataEntry.getAttributeValue();

			if (attrib.equals("VoIPSysSpProviderName")) {
				// An empty provider name is replaced by the localized default for this provider
				// id; non-empty names fall through and are returned unchanged.
				if (value.length() == 0) {
					Integer resourceId = guiDataEntry.getResourceId();
					Collection<NameVal> context = guiDataEntry.getContextCollection();
					String retVal = getDefaultSpName(context);
					return new GuiDataEntry(resourceId, "VoIPSysSpProviderName", retVal, context);
				}
			}
			else if (attrib.equals("VoIPSysRegistrationClient")) {
				// Every exit of this branch returns this copy.
				GuiDataEntry guiDataEntryCopy = new GuiDataEntry(guiDataEntry);

				if ((value == null) || (value.isEmpty())) {
					return guiDataEntryCopy;
				}

				// Example: "X_BOX3_Y" splits into three parts, box[1] is "BOX3" and the box id
				// becomes "3". Fewer than three parts, no "BOX" prefix or nothing after it is
				// logged and returns the value unchanged.
				String box[] = value.split("_");
				if ((box.length <= 2) || (box[1].startsWith("BOX") == false ) || (box[1].length() <= 3)) {
					logger.severe("Could not parse filter VoIPSysRegistrationClient, value: " + value);
					return guiDataEntryCopy;
				}

				box[1] = box[1].substring(3);

				Object[][] hw = BaseLogicClass.getPlatformInfoHash(guiDataEntryCopy.getResourceId());

				// The first row whose first cell equals the box id decides. If its second cell is
				// null, the value is cleared to "". Otherwise the value is kept, and it is also
				// kept when no row matches.
				for (int i = 0; i < hw.length; i++) {
					if ((hw[i].length >= 2) && (hw[i][0].toString().equals(box[1])) && (hw[i][1] == null)) {
						guiDataEntryCopy.setAttributeValue("");
						return guiDataEntryCopy;
					}
					else if ((hw[i].length >= 2) && (hw[i][0].toString().equals(box[1])) && (hw[i][1] != null)) {
						return guiDataEntryCopy;
					}
				}

				return guiDataEntryCopy;

			}

			// Every other attribute passes through as the same object.
			return guiDataEntry;
		}

		/**
		 * At most one handler runs; the three tests also exclude one another by name and value.
		 */
		private void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry) {
			if (isDeactiveSP(guiDataEntry)) {
				handleSPDeactiavte(guiDataEntry);
			}
			else if (isEnableRegistrar(guiDataEntry)) {
				handleRegistrarActivate(guiDataEntry);
			}
			else if (isDisableRegistrar(guiDataEntry)) {
				handleRegistrarDeActivate(guiDataEntry);
			}
		}

		/**
		 * Example: provider id "2" gives key "VoipDefault_ProviderName2". If the context has no
		 * VoIPSysSpId, get throws.
		 */
		private String getDefaultSpName(Collection<NameVal> context) {
			ArrayList<NameVal> contextList = new ArrayList<NameVal>(context);
			NameVal id = contextList.get(contextList.indexOf(new NameVal("VoIPSysSpId")));

			String propKey = "VoipDefault_ProviderName" + id.getValue();
			PropertiesUtils prop = new PropertiesUtils("TextResources/Internationalization/Phoenix");
			return prop.getValueFromKey(propKey);
		}

		/**
		 * Copies the WAN IP address into both proxy and registrar of provider id "0", in one
		 * setData call.
		 */
		private void handleRegistrarActivate(GuiDataEntry guiDataEntry) {
			GuiDataBunch getBunch = new GuiDataBunch();
			getBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "SystemIPConfigWanIPAddress", null, null));
			GuiDataBunch res = EvnoVel_2.getFwImplObj().retrieveData(getBunch);
			// Picks the WAN address out of the result by matching the same resource and attribute
			// that was requested.
			GuiDataEntry address = res.findMatchingGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "SystemIPConfigWanIPAddress", null, null));
			String addressStr = address.getAttributeValue();

			GuiDataBunch setBunch = new GuiDataBunch();
			ArrayList<NameVal> proxyCtx = new ArrayList<NameVal>();
			proxyCtx.add(new NameVal("VoIPSysSpId", "0"));
			setBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPSysSpProxy", addressStr, proxyCtx));
			setBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPSysSpRegistrar", addressStr, proxyCtx));
			EvnoVel_2.getFwImplObj().setData(setBunch);

		}

		/**
		 * Mirror of handleRegistrarActivate: writes "" to the same two attributes of provider "0".
		 */
		private void handleRegistrarDeActivate(GuiDataEntry guiDataEntry) {
			String addressStr = "";
			GuiDataBunch setBunch = new GuiDataBunch();
			ArrayList<NameVal> proxyCtx = new ArrayList<NameVal>();
			proxyCtx.add(new NameVal("VoIPSysSpId", "0"));
			setBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPSysSpProxy", addressStr, proxyCtx));
			setBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPSysSpRegistrar", addressStr, proxyCtx));
			EvnoVel_2.getFwImplObj().setData(setBunch);

		}

		private void handleSPDeactiavte(GuiDataEntry guiDataEntry) {
			// make sure the reserved lines are set to shared
			GuiDataBunch getBunch = new GuiDataBunch();
			getBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPSysSpReservedLines", "VoiPCFG_ReservedLines_Shared", guiDataEntry.getContextCollection()));
			EvnoVel_2.getFwImplObj().setData(getBunch);

			// make sure Hunt groups with SP are deactivated
			ArrayList<NameVal> context = new ArrayList<NameVal>(guiDataEntry.getContextCollection());
			// The key is spelled "VoIPSysSpId" here; get throws if no context entry equals it.
			String spId= context.get(context.indexOf(new NameVal("VoIPSysSpId"))).getValue();

			GuiDataBunch getBunch1 = new GuiDataBunch();
			getBunch1.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "huntGroupType", null, null));
			GuiDataBunch res = EvnoVel_2.getFwImplObj().retrieveData(getBunch1);

			for (GuiDataEntry entry : res.getEntries()) {
				// Hunt groups bound to this provider have their type cleared and are deactivated
				// together in one write.
				if (entry.getAttributeValue().equals("SP_" + spId)) {
					GuiDataBunch setBunch = new GuiDataBunch();
					setBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "huntGroupType", "", entry.getContextCollection()));
					setBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "huntGroupActive", "0", entry.getContextCollection()));
					EvnoVel_2.getFwImplObj().setData(setBunch);
				}
			}

			// disable the numbers with that SP
			GuiDataBunch getBunchNum = new GuiDataBunch();
			getBunchNum.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPNumberBoxServiceProvider", null, null));
			GuiDataBunch res2 = EvnoVel_2.getFwImplObj().retrieveData(getBunchNum);

			for (GuiDataEntry entry : res2.getEntries()) {
				// Only the enabled flag is written; the number's provider value stays "SP_<id>"
				// here.
				if (entry.getAttributeValue().equals("SP_" + spId)) {
					GuiDataBunch setBunch = new GuiDataBunch();
					setBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPNumberBoxEnabled", "0", entry.getContextCollection()));
					EvnoVel_2.getFwImplObj().setData(setBunch);
				}
			}
		}

		private boolean isDeactiveSP(GuiDataEntry guiDataEntry) {
			return ((guiDataEntry.getAttributeName().equals("VoIPSysSpActive")) && (guiDataEntry.getAttributeValue().equals("0")));
		}

		/**
		 * Only "1" enables and only "0" disables; any other value of this attribute triggers
		 * neither handler.
		 */
		private boolean isEnableRegistrar(GuiDataEntry guiDataEntry) {
			return ((guiDataEntry.getAttributeName().equals("VoIPSysTsLocationIsRegistrar")) && (guiDataEntry.getAttributeValue().equals("1")));
		}

		private boolean isDisableRegistrar(GuiDataEntry guiDataEntry) {
			return ((guiDataEntry.getAttributeName().equals("VoIPSysTsLocationIsRegistrar")) && (guiDataEntry.getAttributeValue().equals("0")));
		}


	}

}
