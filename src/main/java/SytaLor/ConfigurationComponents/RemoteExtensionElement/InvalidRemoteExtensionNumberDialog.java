package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

/**
 * Tells that an active remote extension needs the number its calls are forwarded to.
 */
public class InvalidRemoteExtensionNumberDialog extends GenericErrorDialog
{
    public InvalidRemoteExtensionNumberDialog()
    {
        super("ErrorDialog_Invalid_RemoteExtension_number");
    }
}
