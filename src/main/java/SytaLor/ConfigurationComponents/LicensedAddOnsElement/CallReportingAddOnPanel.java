package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

/**
 * The call reporting add-on, which needs no licence and is always shown.
 */
public class CallReportingAddOnPanel extends AddOnPanel
{
    public CallReportingAddOnPanel()
    {
        super("CallReporting");
    }
}
