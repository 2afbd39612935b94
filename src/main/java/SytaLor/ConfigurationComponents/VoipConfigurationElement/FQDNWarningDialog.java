package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import SytaLor.ConfigurationComponents.CommonPanels.GenericWarningDialog;

/**
 * Modal warning shown when the system is made the registrar while its WAN IP address is dynamic
 * and no fully qualified domain name is set.
 */
public class FQDNWarningDialog extends GenericWarningDialog
{
    public FQDNWarningDialog()
    {
        super("VoIPCFG_FQDNWarning");
    }
}
