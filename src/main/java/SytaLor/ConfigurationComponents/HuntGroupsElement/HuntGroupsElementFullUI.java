package SytaLor.ConfigurationComponents.HuntGroupsElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * The whole UI of the HuntGroupsElement; it holds the element's self UI.
 */
public class HuntGroupsElementFullUI extends BaseFullUI
{
    public HuntGroupsElementFullUI(BaseElement_2 baseElement)
    {
        super(baseElement);
    }
}
