package SytaLor.Actions;

/**
 * Firmware update event: The user pressed Details.
 */
class UpdateFirmwareDetailsPressed extends UpdateFirmwareEvent
{
}
