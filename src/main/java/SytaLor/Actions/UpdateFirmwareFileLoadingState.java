package SytaLor.Actions;

import java.util.ResourceBundle;

/**
 * Class defining a state of the firmware update system - FileLoading.
 *
 */
class UpdateFirmwareFileLoadingState extends UpdateFirmwareState {

    /**
     * Constructs a new UpdateFirmwareFileLoadingState.
     *
     * @param state A previous state (maybe this)
     * @param ui The user interface this state is controlling
     */
    public UpdateFirmwareFileLoadingState(UpdateFirmwareState state, UpdateFirmwareUI ui) {
        super(state, ui);
    }

    /**
     * Locks the controls like the cloning state but also hides the details. doUpdate() is called
     * last, after the refresh, so the controls are already locked when the update begins.
     */
    public void entryAction() {
        ui.disableBrowseButton();
        ui.enableCancelButton();
        ResourceBundle r = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        ui.modifyCancelButton(r.getString("STOP"));
        ui.disableAutoRebootCheck();
        ui.disableUpdateButton();
        ui.hideDetails();
        ui.showDetailsButton();
        ui.showProgress();
        ui.refreshDialog();
        ui.doUpdate();
    }

    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent e) {
        // A finished push moves on to cloning, whose entryAction starts the clone.
        if (e instanceof UpdateFirmwareCompletePush) {
            return new UpdateFirmwareCloningState(this, ui);
        }
        // The base class handles the details press, but its returned state is discarded and null
        // returned instead.
        if (e instanceof UpdateFirmwareDetailsPressed) {
            super.handleEvent(e);
            return null;
        }
        // No clone is running yet, so only the firmware load is cancelled before moving to user
        // abort.
        if (e instanceof UpdateFirmwareCancelPressed) {
            ui.specialFirmwareLoadCancel();
            return new UpdateFirmwareCompleteUserAbort(this, ui);
        }
        return super.handleEvent(e);
    }
}
