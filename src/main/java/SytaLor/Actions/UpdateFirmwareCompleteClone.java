package SytaLor.Actions;

/**
 * Firmware update event: Every unit of the system holds the new firmware.
 */
class UpdateFirmwareCompleteClone extends UpdateFirmwareEvent
{
}
