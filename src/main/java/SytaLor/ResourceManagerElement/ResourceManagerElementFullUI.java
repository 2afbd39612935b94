package SytaLor.ResourceManagerElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

/**
 * UI of the resource manager element; it shows the element's self UI.
 */
public class ResourceManagerElementFullUI extends BaseFullUI
{
    public ResourceManagerElementFullUI(BaseElement_2 element)
    {
        super(element);
    }
}
