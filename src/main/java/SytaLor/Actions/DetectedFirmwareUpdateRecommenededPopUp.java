package SytaLor.Actions;

/**
 * Tells the user that a firmware update is recommended for the system being connected and offers
 * to update it. Update (0) or Cancel (1); the connection goes ahead either way.
 */
public class DetectedFirmwareUpdateRecommenededPopUp extends DetectedFirmwareUpdateRequiredPopUp
{
	public DetectedFirmwareUpdateRecommenededPopUp(String oldVersion)
	{
		super(oldVersion, "FW_UPDATE_RECOMMENDED", "DETECTED_FW_UPDATE_RECOMMENDED_TEXT");
	}
}
