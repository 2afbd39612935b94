/*
 * Dispatches read filtering by attribute prefix to an auto-callback helper and a prompted-callback
 * helper, and returns other attributes unchanged. Both helpers use the outer hunt-group access
 * filter, which keeps only active hunt groups that have a type, and the inherited hg80 filter.
 * Post-processing is forwarded to both helpers, and neither helper does anything with it.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;

public class LogicClass_callback extends BaseLogicClass {

	private LogicClass_callbackAuto autoCallBackLogicObj = new LogicClass_callbackAuto();
	private LogicClass_callbackPrompted promptedCallBackLogicObj = new LogicClass_callbackPrompted();

	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry) {
		String attrib = guiDataEntry.getAttributeName();
		if (attrib.startsWith("callbackAuto")) {
			return autoCallBackLogicObj.filterGetOperationResults(guiDataEntry);
		}
		else if (attrib.startsWith("callbackPrompted")) {
			return promptedCallBackLogicObj.filterGetOperationResults(guiDataEntry);
		}

		return guiDataEntry;
	}

	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry) {
		autoCallBackLogicObj.dataUpdatesPostProcessing(guiDataEntry);
		promptedCallBackLogicObj.dataUpdatesPostProcessing(guiDataEntry);
	}

	/**
	 * Example: "HG_85" checks hunt group "5" and "HG_9" checks group "0". Empty items are skipped.
	 * Only groups whose huntGroupActive is "1" and whose huntGroupType is non-empty are kept,
	 * comma-joined in input order. An item without an underscore, or a single-character value
	 * other than "9", throws.
	 */
	private GuiDataEntry filterCallbackHuntGroupAccess(GuiDataEntry guiDataEntry) {
		String hgList = guiDataEntry.getAttributeValue();

		String hgs[] = hgList.split(",");
		String retHgs = "";

		for (String hg : hgs) {
			if (hg.isEmpty())
				continue;
			String hgVal = hg.split("_")[1];
			String hgIdVal;

			if (hgVal.equals("9"))
				hgIdVal = "0";
			else
				hgIdVal = hgVal.substring(1, 2);

			// verify HG active status
			ArrayList<NameVal> contextList = new ArrayList<NameVal>();
			contextList.add(new NameVal("huntGroupId", hgIdVal));

			GuiDataBunch getBunch = new GuiDataBunch();
			getBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "huntGroupActive", null, contextList));
			getBunch.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "huntGroupType", null, contextList));
			GuiDataBunch res = EvnoVel_2.getFwImplObj().retrieveData(getBunch);
			GuiDataEntry activeState = res.findMatchingGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "huntGroupActive", null, contextList));
			String active = activeState.getAttributeValue();
			GuiDataEntry typeState = res.findMatchingGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "huntGroupType", null, contextList));
			String type = typeState.getAttributeValue();

			if ((active.equals("1")) && (type.length() > 0)) {
				if (retHgs.length() > 0)
					retHgs += ",";
				retHgs += hg;
			}
		}

		return new GuiDataEntry(guiDataEntry.getResourceId(), guiDataEntry.getAttributeName(), retHgs, guiDataEntry.getContextCollection());
	}

	private class LogicClass_callbackPrompted {

		private GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry) {
			// Prompted attributes other than these two are returned unchanged, unlike the auto
			// helper, which box-filters them.
			if (guiDataEntry.getAttributeName().equals("callbackPromptedHg80EnforceRules")) {
				return filterHg80EnforceRules(guiDataEntry);
			}
			else if (guiDataEntry.getAttributeName().equals("callbackPromptedHuntGroupAccess")) {
				return filterCallbackHuntGroupAccess(guiDataEntry);
			}
			return guiDataEntry;
		}

		private void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry) {
		}


	}

	private class LogicClass_callbackAuto {

		private GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry) {
			if (guiDataEntry.getAttributeName().equals("callbackAutoBoxHg80EnforceRules")) {
				return filterHg80EnforceRules(guiDataEntry);
			}
			else if (guiDataEntry.getAttributeName().equals("callbackAutoBoxHuntGroupAccess")) {
				return filterCallbackHuntGroupAccess(guiDataEntry);
			}

			// Every other callbackAuto attribute goes through the inherited box filter with prefix
			// "callbackAuto", which may return null.
			return filterBox(guiDataEntry, "callbackAuto");
		}

		private void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry) {
		}

	}

}
