package SytaLor.Actions;

import java.util.ResourceBundle;

/**
 * State of the firmware update after the transfer failed: the error is shown and the controls are
 * free again, so the update can be retried or the dialog closed.
 */
class UpdateFirmwareErrorState extends UpdateFirmwareIdleState
{
    private String error;

    public UpdateFirmwareErrorState(UpdateFirmwareState state, UpdateFirmwareUI ui, String error)
    {
        super(state, ui);
        this.error = error;
    }

    public void entryAction()
    {
        ResourceBundle r = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        ui.showStatus(r.getString("UpdateFW_Failed") + " " + error);
        super.entryAction();
    }
}
