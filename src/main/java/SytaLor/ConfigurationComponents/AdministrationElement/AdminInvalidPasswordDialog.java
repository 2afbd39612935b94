package SytaLor.ConfigurationComponents.AdministrationElement;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

/**
 * Modal error dialog telling the user that a password must have 4 to 8 digits.
 */
public class AdminInvalidPasswordDialog extends GenericErrorDialog
{
    public AdminInvalidPasswordDialog()
    {
        super("ErrorDialog_Invalid_Password");
    }
}
