package SytaLor.ConfigurationComponents.EmailElement;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

/**
 * Modal error dialog telling the user that the e-mail address entered is not valid.
 */
public class InvalidEmailDialog extends GenericErrorDialog
{
    public InvalidEmailDialog()
    {
        super("ErrorDialog_Invalid_Email");
    }
}
