package SytaLor.Actions;

import java.util.ResourceBundle;

/**
 * State of the firmware update after the user stopped the transfer: the controls are free again,
 * so the update can be started anew or the dialog closed.
 */
class UpdateFirmwareCompleteUserAbort extends UpdateFirmwareIdleState
{
    public UpdateFirmwareCompleteUserAbort(UpdateFirmwareState state, UpdateFirmwareUI ui)
    {
        super(state, ui);
    }

    public void entryAction()
    {
        ResourceBundle r = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        ui.showStatus(r.getString("UpdateFW_Aborted"));
        super.entryAction();
    }
}
