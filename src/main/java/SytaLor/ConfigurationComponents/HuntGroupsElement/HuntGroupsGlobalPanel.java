/*
 * Shows one checkbox inside a titled box and registers it with controller 1 under the attribute
 * huntGroupsSameUnitFirst. The title and checkbox text come from a resource bundle, and a
 * help-file value from properties is attached to the box as a client property.
 */
package SytaLor.ConfigurationComponents.HuntGroupsElement;

import ObvoLor.BaseUIPanel;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class HuntGroupsGlobalPanel extends BaseUIPanel {
  private JCheckBox sameUnitFirstCheckB;

  //constructors.....................................................................................

  public HuntGroupsGlobalPanel() {
    // initComponents must run before the next two lines, which use the checkbox and contentPanel
    // it creates.
    initComponents();
    fillRegistrationTable();
    contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_HuntGrp_OutgoingLineOptim"));
  }

  //initComponent...................................................................................

  private void initComponents() {
    contentPanel = new JPanel();
    sameUnitFirstCheckB = new JCheckBox();

    //======== this ========
    setOpaque(false);
    setLayout(new GridBagLayout());

    //======== contentPanel ========
    {
      // getBundle and getString throw MissingResourceException when the bundle or a key is absent,
      // so construction then fails.
      ResourceBundle bundle=ResourceBundle.getBundle(
        "TextResources/Internationalization/Phoenix");

      contentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("HG_GlobalPanel_title")));
      contentPanel.setOpaque(false);
      contentPanel.setLayout(new GridBagLayout());

      //---- sameUnitFirstCheckB ----
      sameUnitFirstCheckB.setText(bundle.getString("HG_SAMEUNITFIRST_LABEL"));
      // A zero border and margin place the checkbox directly at the 5-pixel insets of its cell.
      sameUnitFirstCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      sameUnitFirstCheckB.setMargin(new Insets(0, 0, 0, 0));
      sameUnitFirstCheckB.setOpaque(false);
      // A mouse click then does not move focus to the checkbox, though keyboard focus still
      // reaches it.
      sameUnitFirstCheckB.setRequestFocusEnabled(false);
      contentPanel.add(sameUnitFirstCheckB, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                                   GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                                   new Insets(5, 5, 5, 5), 0, 0));
    }
    // Horizontal fill stretches the box to the panel's width but keeps its own height, and the
    // NORTHWEST anchor keeps it at the top when weighty gives it spare height.
    add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                             GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 0, 0), 0, 0));
  }

  //fillRegistrationTable...........................................................................

  @Override
  protected void fillRegistrationTable() {
    // A single controller definition, so the checkbox is the only widget this panel registers.
    addRegistrationEntry(
        new WidgetControllerInfo(
            1, null
            , new ControllerDefinition[] {new ControllerDefinition("huntGroupsSameUnitFirst", false, false, null)}
            , new WidgetInfo(sameUnitFirstCheckB ))
    );
  }

  //Swing components.................................................................................

  private JPanel contentPanel;
}
