/*
 * Filters reads through the inherited box filter with prefix "generalVM", and after an update
 * applies the voicemail call-handling fix when the inherited check reports a problem.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

public class LogicClass_generalVM extends BaseLogicClass {

	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry) {
		return filterBox(guiDataEntry, "generalVM");
	}

	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry) {
		EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
		if (anyCallHandlingProblems(guiDataEntry)) {
			fixVoicemailCallHandling(guiDataEntry, fw, "generalVM");
		}

	}

}
