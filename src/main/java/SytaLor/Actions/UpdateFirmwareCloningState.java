package SytaLor.Actions;

import java.util.ResourceBundle;

/**
 *
 * Class defining a state of the firmware update system - Cloning.
 *
 */
class UpdateFirmwareCloningState extends UpdateFirmwareState {

    /**
     * Constructs a new UpdateFirmwareCloningState.
     *
     * @param state A previous state (maybe this)
     * @param ui The user interface that the state is controlling
     */
    public UpdateFirmwareCloningState(UpdateFirmwareState state, UpdateFirmwareUI ui) {
        super(state, ui);
    }

    /**
     * Cancel becomes STOP and the other controls are locked before the clone starts. The dialog
     * refresh comes last so every change is shown together.
     */
    public void entryAction() {
        this.ui.disableBrowseButton();
        this.ui.enableCancelButton();
        ResourceBundle r = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        ui.modifyCancelButton(r.getString("STOP"));
        ui.disableAutoRebootCheck();
        ui.disableUpdateButton();
        ui.showDetailsButton();
        ui.showProgress();
        ui.startClone();
        ui.refreshDialog();
    }

    /**
     * Leaving this state by any path stops the clone.
     */
    public void exitAction() {
        ui.stopClone();
    }

    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent e) {
        if (e instanceof UpdateFirmwareCompleteClone) {
            ui.completeClone();
            return null;
        }
        // The clone is stopped before the firmware load is cancelled, then the state moves to user
        // abort.
        if (e instanceof UpdateFirmwareCancelPressed) {
            ui.stopClone();
            ui.specialFirmwareLoadCancel();
            return new UpdateFirmwareCompleteUserAbort(this, ui);
        }
        // Events not handled here fall back to the base state.
        return super.handleEvent(e);
    }
}
