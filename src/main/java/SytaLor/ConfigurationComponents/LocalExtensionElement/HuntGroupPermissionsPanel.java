/*
 * Wraps the shared hunt group access panel in a titled frame with a help link for use inside a
 * dialog. Loading and saving are both passed straight through to the wrapped panel. The owner
 * type, the note and same-line resource keys and the hunt group keys are all given to it unchanged
 * at construction.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.HuntGroupAccessCommonPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class HuntGroupPermissionsPanel extends BasePanelForDialog {

  private BasePanelForDialog huntGroupAccessPanel;

  private JPanel contentPanel;

  public HuntGroupPermissionsPanel(Integer resId, GenericElementServices_IF serviceIF,
      Collection<NameVal> context, String ownerType, String noteKey, String sameLineKey,
      Collection<Object[]> huntGroupKeys) {
    // This class adds only the titled frame and the help link; the common panel builds all the
    // controls from these arguments.
    huntGroupAccessPanel = new HuntGroupAccessCommonPanel(resId, serviceIF, context, ownerType, noteKey, sameLineKey, huntGroupKeys);

    initComponents();

    GridBagConstraints constraints;
    constraints = LayoutUtils.getDefaultConstraints(0, 0);
    constraints.weightx = 1;
    constraints.weighty = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;

    contentPanel.add(this.huntGroupAccessPanel, constraints);

    // The help link is set on the bordered panel and looked up through the inherited properties.
    contentPanel.putClientProperty("HELP_FILE",
        properties.getValueFromKey("Help_LExtFax_HuntGroup"));
  }

  private void initComponents() {
    contentPanel = new JPanel();

    setOpaque(false);
    setLayout(new GridBagLayout());

    ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
    contentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("HuntGroupAccess_permissionpanel_title")));
    contentPanel.setOpaque(false);
    contentPanel.setLayout(new GridBagLayout());

    GridBagConstraints contentConstraints;
    contentConstraints = new GridBagConstraints();
    contentConstraints.gridx = 0;
    contentConstraints.gridy = 0;
    contentConstraints.fill = GridBagConstraints.BOTH;
    contentConstraints.anchor = GridBagConstraints.NORTHWEST;
    contentConstraints.weightx = 1.0;
    contentConstraints.weighty = 1.0;

    add(contentPanel, contentConstraints);
  }

  /**
   * delegates to the common hunt group access panel
   */
  @Override
  public void placeInitialValues() {
    huntGroupAccessPanel.placeInitialValues();
  }

  @Override
  public void applyUserChanges() {
    // Nothing is written here; the common panel does all the saving through the service it was
    // given.
    huntGroupAccessPanel.applyUserChanges();
  }

}
