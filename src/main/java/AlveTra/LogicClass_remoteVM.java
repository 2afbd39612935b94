package AlveTra;

import ObteTo.BasicDataTypes.GuiDataEntry;

/**
 * Box-filters remote voicemail attributes on read. Updates need no follow-up here: the logic classes of
 * lines, VoIP numbers and general voicemail repair their call handling.
 */
public class LogicClass_remoteVM extends BaseLogicClass {

	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry) {
		return filterBox(guiDataEntry, "remoteVM");
	}

	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry) {
	}

}
