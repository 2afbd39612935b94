package SytaLor.ConfigurationComponents.HuntGroupsElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * Lays out three panels: the hunt group list on the left, the main panel on the right, and the
 * global options across both columns below.
 */
public class HuntGroupsElementSelfUI extends BaseSelfUI {

  //constructors............................

  public HuntGroupsElementSelfUI(BaseElement_2 ownerElementIF) {
    // The list and main panels get the same global context collection, so a row chosen in the list
    // determines the group the main panel shows.
    super(  ownerElementIF,
            new BaseUIPanel[] {
                  new HuntGroupListPanel(ownerElementIF.getGlobalContextCollection())
                  , new HuntGroupMainPanel(Integer.valueOf(ownerElementIF.getGlobalContextCollectionEntry("resId").getValue()), ownerElementIF.getGenericElementServicesIf()
                                           , ownerElementIF.getGlobalContextCollection())
                  , new HuntGroupsGlobalPanel()
                }
         );

    //add the hunt group list panel to the self UI
    GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
    // The list stretches only vertically and keeps its preferred width; the main panel takes the
    // extra width.
    gbc.fill = GridBagConstraints.VERTICAL;
    add(panels[0], gbc);

    //add the hunt group main panel to the self UI
    gbc = LayoutUtils.getDefaultConstraints(1, 0);
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    add(panels[1], gbc);

    //add the hunt groups global panel to the self UI
    gbc = LayoutUtils.getDefaultConstraints(0, 1);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    // Spans both columns. weighty lets it take the remaining height.
    gbc.gridwidth = 2;
    gbc.weighty = 1.0;
    add(panels[2], gbc);
  }
}
