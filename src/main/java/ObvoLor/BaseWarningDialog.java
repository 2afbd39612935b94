package ObvoLor;

import EvnoVel.Implem.EvnoVel_2;

/**
 * Base of the warning dialogs: a modal dialog over the application frame titled "Warning".
 */
public class BaseWarningDialog extends BaseDialog
{
    public BaseWarningDialog()
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        setTitle(properties.getValueFromKey("WARNING"));
    }
}
