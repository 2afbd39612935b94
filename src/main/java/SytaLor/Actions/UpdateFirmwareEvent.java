package SytaLor.Actions;

/**
 * An event of the firmware update, handed to the current UpdateFirmwareState. The kinds are told
 * apart by their class.
 */
abstract class UpdateFirmwareEvent
{
}
