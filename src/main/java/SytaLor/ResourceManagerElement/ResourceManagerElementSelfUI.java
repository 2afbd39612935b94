/*
 * Wraps a resource manager element in its own UI. One resource tree panel built from that element
 * goes to the base class, and the first entry of panels is then added at grid cell 0,0 with
 * default constraints.
 */
package SytaLor.ResourceManagerElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * This class represents the DASE Resource Manager's UI.
 */
public class ResourceManagerElementSelfUI extends BaseSelfUI {
    
    public ResourceManagerElementSelfUI(BaseElement_2 element) {
        super(element, new BaseUIPanel[]{new ResourceManagerElementUIPanel(element)});
        
        GridBagConstraints jPanelConstraints = LayoutUtils.getDefaultConstraints(0, 0);
        add(panels[0], jPanelConstraints);
    }
}
