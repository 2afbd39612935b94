package SytaLor.Actions;

/**
 * Troubleshooting dialog for remote extensions, which the system reaches over its telephone
 * lines: it adjusts how long a line must stay without loop current for the far end's hang-up to
 * be detected (SystemCpcDetectionTime, among the times the system's country allows) and the
 * length of the flash the system sends on a line to connect calls on the same line
 * (SystemFlashTransmittedLength).
 */
public class ActionTroubleshootingRemoteExtPopUp extends TroubleshootingSettingsPopUp
{
    /**
     * The flash lengths the system can send, in milliseconds; SystemFlashTransmittedLength holds
     * the position in this list (INDEX0 is the first).
     */
    private static final String FLASH_TRANSMITTED_TIMES = "90,100,270,600,800";

    public ActionTroubleshootingRemoteExtPopUp()
    {
        super("TRBL_REXT_DialogTitle", "TRBL_REXT_Text");
        addSetting("TRBL_REXT_Cpc", "SystemCpcDetectionTime", "", countryInfo.getCountryDisconnect_Clear());
        addSetting("TRBL_REXT_FlashTransmitted", "SystemFlashTransmittedLength", "", FLASH_TRANSMITTED_TIMES);
        showSettings();
    }
}
