package SytaLor.Actions;

/**
 * Troubleshooting dialog for auto attendants that do not recognize the digits callers dial: it
 * adjusts the touch-tone (DTMF) detection of the current system, the shortest tone
 * (SystemDtmfDetectionMinOnTime) and the shortest pause between tones
 * (SystemDtmfDetectionMinOffTime), among the times the system's country allows.
 */
public class ActionTroubleshootingAutoAttendantsPopUp extends TroubleshootingSettingsPopUp
{
    public ActionTroubleshootingAutoAttendantsPopUp()
    {
        super("TRBL_AA_DialogTitle", "TRBL_AA_Text");
        addSetting("TRBL_AA_DtmfOn", "SystemDtmfDetectionMinOnTime", "MSEC_", countryInfo.getCountryDTMF_ON());
        addSetting("TRBL_AA_DtmfOff", "SystemDtmfDetectionMinOffTime", "MSEC_", countryInfo.getCountryDTMF_OFF());
        showSettings();
    }
}
