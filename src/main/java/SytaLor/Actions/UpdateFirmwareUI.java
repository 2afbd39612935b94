package SytaLor.Actions;

/**
 * The controls of the firmware update dialog as the update states drive them. Each state calls
 * these from its entry and event handling; the dialog implements them.
 */
interface UpdateFirmwareUI
{
    public void enableBrowseButton();

    public void disableBrowseButton();

    public void enableCancelButton();

    public void modifyCancelButton(String text);

    public void enableAutoRebootCheck();

    public void disableAutoRebootCheck();

    public void enableUpdateButton();

    public void disableUpdateButton();

    public void showDetailsButton();

    public void toggleDetails();

    public void hideDetails();

    public void showProgress();

    public void showStatus(String text);

    public void refreshDialog();

    /**
     * Starts pushing the chosen firmware file to the system.
     */
    public void doUpdate();

    /**
     * Starts copying the pushed firmware to the other units of the system.
     */
    public void startClone();

    public void stopClone();

    /**
     * Finishes the update once every unit holds the new firmware.
     */
    public void completeClone();

    /**
     * Stops the firmware transfer that is running.
     */
    public void specialFirmwareLoadCancel();

    public void closeDialog();
}
