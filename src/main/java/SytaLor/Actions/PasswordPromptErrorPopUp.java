package SytaLor.Actions;

import ObvoLor.MessagePanel;
import ObvoLor.OkCancelDialog;

/**
 * Modal notice that the administrator password entered in PasswordPromptPopUp was wrong. Retry
 * asks for the password again; Cancel, Escape or the close box give up.
 */
public class PasswordPromptErrorPopUp extends OkCancelDialog
{
    private boolean retry = false;

    public PasswordPromptErrorPopUp()
    {
        super("ADMIN_PASSWORD", "Button_Retry");
        addContent(new MessagePanel("lock.png", properties.getValueFromKey("PASSWORD_INCORRECT_TEXT"), 300, 60));
        okButton.requestFocus();
    }

    @Override
    protected boolean applyUserChanges()
    {
        retry = true;
        return true;
    }

    /**
     * @return true when the user chose to enter the password again
     */
    public boolean retryClicked()
    {
        return retry;
    }
}
