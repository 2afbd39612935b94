package SytaLor.ConfigurationComponents.LocalExtensionElement;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

/**
 * Tells that the MAC address of an IP phone must have 12 hexadecimal digits.
 */
public class InvalidMACAddressDialog extends GenericErrorDialog
{
    public InvalidMACAddressDialog()
    {
        super("ErrorDialog_Invalid_MAC_address");
    }
}
