package SytaLor.ActionsMgrElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * UI of the actions manager element; it shows nothing.
 */
public class ActionsMgrElementFullUI extends BaseFullUI
{
    public ActionsMgrElementFullUI(BaseElement_2 element)
    {
        super(element);
    }
}
