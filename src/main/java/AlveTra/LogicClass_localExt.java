package AlveTra;

import ObteTo.BasicDataTypes.GuiDataEntry;

/**
 * Filters local extension attributes on read by box state and extension capacity. Updates need no
 * follow-up here: the logic classes of lines, VoIP numbers and general voicemail repair their call
 * handling.
 */
public class LogicClass_localExt extends BaseLogicClass {

	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry) {
		if (filterBox(guiDataEntry, "localExt") == null) {
			return null;
		}
		// Keeps extensions 1 to the box's total, as the lines beyond its PSTN count are dropped.
		int boxId = Integer.parseInt(guiDataEntry.getContextValue("localExtBoxId"));
		int extId = Integer.parseInt(guiDataEntry.getContextValue("localExtId"));
		if (extId > getMaxExtensions(guiDataEntry.getResourceId(), boxId)) {
			return null;
		}
		return guiDataEntry;
	}

	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry) {
	}

}
