package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.MessagePanel;
import ObvoLor.OkCancelDialog;

/**
 * Modal dialog warning that the configuration is saved before a test e-mail is sent. After it
 * closes, isOKPressed tells whether the user agreed; closing the window counts as Cancel.
 */
public class EmailWarningSaveForTest extends OkCancelDialog
{
    private boolean okPressed = false;

    public EmailWarningSaveForTest()
    {
        super("EMAIL_SaveForTest_title");
        addContent(new MessagePanel("info.png", properties.getValueFromKey("EMAIL_SaveForTest_Text"), 350, 100));
    }

    @Override
    protected boolean applyUserChanges()
    {
        okPressed = true;
        return true;
    }

    /**
     * @return true if the dialog was closed with OK
     */
    public boolean isOKPressed()
    {
        return okPressed;
    }
}
