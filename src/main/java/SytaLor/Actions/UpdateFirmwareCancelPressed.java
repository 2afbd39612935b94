package SytaLor.Actions;

/**
 * Firmware update event: The user pressed Cancel (or Stop, or Close).
 */
class UpdateFirmwareCancelPressed extends UpdateFirmwareEvent
{
}
