package SytaLor.Actions;

/**
 * Firmware update event: The firmware file has been pushed to the system.
 */
class UpdateFirmwareCompletePush extends UpdateFirmwareEvent
{
}
