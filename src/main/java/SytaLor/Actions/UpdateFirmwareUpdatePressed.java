package SytaLor.Actions;

/**
 * Firmware update event: The user pressed Update.
 */
class UpdateFirmwareUpdatePressed extends UpdateFirmwareEvent
{
}
