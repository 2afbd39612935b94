package ObteTo.UITypes;

import ObvoLor.BaseFullUI;

import java.awt.Component;

/**
 * Holder through which an element hands its UI to its parent.
 */
public class UIContainer
{
    private BaseFullUI uicInstance;

    public UIContainer()
    {
    }

    public void setUICInstance(BaseFullUI uicInstance)
    {
        this.uicInstance = uicInstance;
    }

    public Component getUICInstance()
    {
        return uicInstance;
    }
}
