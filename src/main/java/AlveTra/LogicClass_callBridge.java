/*
 * Filters read results for call-bridge attributes. The hg80 enforce-rules value goes through the
 * inherited filter. The hunt-group access list is cut down to hunt groups that are active and have
 * a type. Other attributes pass through unchanged, and post-processing does nothing.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;

public class LogicClass_callBridge extends BaseLogicClass {

	/**
	 * Example: item "HG_85" gives "85", and the second character gives hunt group id "5", while
	 * "HG_9" maps to id "0". Empty items, such as those from a trailing comma, are skipped. Kept
	 * items are rejoined with commas in their original order, and each item costs one retrieveData
	 * call. An item with no underscore, or a single-character value other than "9", throws.
	 */
	private GuiDataEntry filterCallbridgeHuntGroupAccess(GuiDataEntry guiDataEntry) {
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

			// An item is kept only when its hunt group is active ("1") and its type is non-empty.
			if ((active.equals("1")) && (type.length() > 0)) {
				if (retHgs.length() > 0)
					retHgs += ",";
				retHgs += hg;
			}
		}

		return new GuiDataEntry(guiDataEntry.getResourceId(), guiDataEntry.getAttributeName(), retHgs, guiDataEntry.getContextCollection());
	}

	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry) {
		if (guiDataEntry.getAttributeName().equals("callBridgeHg80EnforceRules")) {
			return filterHg80EnforceRules(guiDataEntry);
		}
		else if (guiDataEntry.getAttributeName().equals("callBridgeHuntGroupAccess")) {
			return filterCallbridgeHuntGroupAccess(guiDataEntry);
		}
		return guiDataEntry;
	}

	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry) {
	}

}
