package SytaLor.Actions;

/**
 * Troubleshooting dialog for regular analog extensions whose hook flash is taken for a hang-up or
 * not recognized: it adjusts the shortest (SystemFlashAcceptedMinLength) and the longest
 * (SystemFlashAcceptedMaxLength) flash the system accepts from an analog phone.
 */
public class ActionTroubleshootingRegularAnalogExtPopUp extends TroubleshootingSettingsPopUp
{
    /**
     * The shortest flash lengths that can be set, in milliseconds; SystemFlashAcceptedMinLength
     * holds the position in this list (INDEX0 is the first).
     */
    private static final String FLASH_MIN_TIMES = "50,100,150,200,250,300";

    /**
     * The longest flash lengths that can be set, in milliseconds; SystemFlashAcceptedMaxLength
     * holds the position in this list.
     */
    private static final String FLASH_MAX_TIMES = "300,400,500,600,700,800,900,1000,1100,1200";

    public ActionTroubleshootingRegularAnalogExtPopUp()
    {
        super("TRBL_AEXT_DialogTitle", "TRBL_AEXT_Text");
        addSetting("TRBL_AEXT_FlashMin", "SystemFlashAcceptedMinLength", "", FLASH_MIN_TIMES);
        addSetting("TRBL_AEXT_FlashMax", "SystemFlashAcceptedMaxLength", "", FLASH_MAX_TIMES);
        showSettings();
    }
}
