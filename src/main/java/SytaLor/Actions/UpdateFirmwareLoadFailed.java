package SytaLor.Actions;

/**
 * Firmware update event: the transfer of the firmware file failed.
 */
class UpdateFirmwareLoadFailed extends UpdateFirmwareEvent
{
    private String error;

    public UpdateFirmwareLoadFailed(String error)
    {
        this.error = error;
    }

    public String getError()
    {
        return error;
    }
}
