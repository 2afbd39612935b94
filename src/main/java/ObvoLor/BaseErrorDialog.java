package ObvoLor;

import java.awt.Frame;

import javax.swing.WindowConstants;

/**
 * Base of the error dialogs; closing the window disposes of it.
 */
public class BaseErrorDialog extends BaseDialog
{
    public BaseErrorDialog(Frame owner, boolean modal)
    {
        super(owner, modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }
}
