package SytaLor.Actions;

import java.util.ResourceBundle;

/**
 * State of the firmware update once every unit holds the new firmware and no reboot was asked
 * for: the new firmware runs after the next reboot. Only Close is left.
 */
class UpdateFirmwareCompleteState extends UpdateFirmwareState
{
    public UpdateFirmwareCompleteState(UpdateFirmwareState state, UpdateFirmwareUI ui)
    {
        super(state, ui);
    }

    public void entryAction()
    {
        ui.disableBrowseButton();
        ui.disableUpdateButton();
        ui.disableAutoRebootCheck();
        ui.enableCancelButton();
        ResourceBundle r = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        ui.modifyCancelButton(r.getString("Button_Close"));
        ui.showStatus(r.getString("UpdateFW_Complete"));
        ui.refreshDialog();
    }

    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent e)
    {
        if (e instanceof UpdateFirmwareCancelPressed)
        {
            ui.closeDialog();
            return null;
        }
        return super.handleEvent(e);
    }
}
