package SytaLor.Actions;

/**
 * Tells the user that the system being connected runs a firmware newer than this program
 * supports and offers to load the supported one. Update (0) or Cancel (1).
 */
public class DetectedFirmwareDowngradeRequiredPopUp extends DetectedFirmwareUpdateRequiredPopUp
{
	public DetectedFirmwareDowngradeRequiredPopUp(String oldVersion)
	{
		super(oldVersion, "FW_DOWNGRADE_REQUIRED", "DETECTED_FW_DOWNGRADE_REQUIRED_TEXT");
	}
}
