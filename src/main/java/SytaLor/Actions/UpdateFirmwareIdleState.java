package SytaLor.Actions;

import java.util.ResourceBundle;

/**
 * State of the firmware update before a transfer runs: the user picks a file and the reboot
 * choices, then presses Update. Cancel closes the dialog.
 */
class UpdateFirmwareIdleState extends UpdateFirmwareState
{
    public UpdateFirmwareIdleState(UpdateFirmwareState state, UpdateFirmwareUI ui)
    {
        super(state, ui);
    }

    public void entryAction()
    {
        ui.enableBrowseButton();
        ui.enableAutoRebootCheck();
        ui.enableUpdateButton();
        ui.enableCancelButton();
        ResourceBundle r = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        ui.modifyCancelButton(r.getString("Button_Cancel"));
        ui.refreshDialog();
    }

    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent e)
    {
        if (e instanceof UpdateFirmwareUpdatePressed)
        {
            return new UpdateFirmwareFileLoadingState(this, ui);
        }
        if (e instanceof UpdateFirmwareCancelPressed)
        {
            ui.closeDialog();
            return null;
        }
        return super.handleEvent(e);
    }
}
