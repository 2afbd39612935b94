/*
 * Shows a modal-style settings dialog for a local extension, owned by the application frame. It
 * stacks a direct access hunt group panel, a hunt group permissions panel and, only when the
 * platform has a VoIP module, a caller id panel, with OK and Cancel below. The hunt group keys are
 * fetched once and shared by both hunt group panels. Each panel loads its stored values before
 * layout. OK tells each panel to write its changes through the service and then disposes the
 * dialog; Cancel only disposes it.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseDialog;
import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

public class AdditionalSettingDialog extends BaseDialog {

  private Integer resId;

  private GenericElementServices_IF serviceIF;

  private Collection<NameVal> context;

  /**
   * Loaded once in the constructor and handed to both hunt group panels, so their lists are built
   * from the same keys.
   */
  private Collection<Object[]> huntGroupKeys;

  private BasePanelForDialog voipCallerPanel;

  private BasePanelForDialog huntGroupAccessPanel;

  private BasePanelForDialog huntGroupPermissionsPanel;

  private JPanel bottomPanel;

  private JButton cancelBut;

  private JPanel contentPanel;

  private JButton okBut;

  public AdditionalSettingDialog(Integer resId, Collection<NameVal> context,
      GenericElementServices_IF serviceIF) {
    super(EvnoVel_2.getFwImplObj().getApplicationFrame());

    this.resId = resId;
    this.serviceIF = serviceIF;
    this.context = context;

    huntGroupKeys = HuntGroupHelper.getHuntGroupKeys(this.resId, this.serviceIF);

    voipCallerPanel = new VoipCallerIDPanel(this.resId, this.serviceIF, this.context);
    huntGroupAccessPanel = new HuntGroupAccessPanel(this.resId, this.serviceIF, this.context, huntGroupKeys);
    huntGroupPermissionsPanel = new HuntGroupPermissionsPanel(this.resId, this.serviceIF, this.context, "localExt", "HuntGroupAccess_permission_note", "HuntGroupAccess_SameLineConnect", huntGroupKeys);

    // Each panel loads its current settings from the service before the dialog is laid out, so the
    // controls show stored values when first displayed.
    voipCallerPanel.placeInitialValues();
    huntGroupAccessPanel.placeInitialValues();
    huntGroupPermissionsPanel.placeInitialValues();

    initComponents();

    // initComponents must run first, because initializeDialog adds bottomPanel to contentPanel and
    // both are created there.
    initializeDialog();

    int maxWidth = Math.max(voipCallerPanel.getWidth(), Math.max(huntGroupAccessPanel.getWidth(), huntGroupPermissionsPanel.getWidth()));
    int maxHeight = Math.max(voipCallerPanel.getHeight(), Math.max(huntGroupAccessPanel.getHeight(), huntGroupPermissionsPanel.getHeight()))
        + bottomPanel.getHeight();

    setSize(new Dimension(maxWidth, maxHeight));
    // pack recomputes the size from the components' preferred sizes, and the dialog is then
    // centred.
    pack();
    centreDialogPosition();
  }

  private void initComponents() {
    bottomPanel = new JPanel();
    okBut = new JButton();
    cancelBut = new JButton();
    contentPanel = new JPanel();

    bottomPanel.setOpaque(false);
    bottomPanel.setLayout(new GridBagLayout());

    ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
    okBut.setText(bundle.getString("Button_OK"));
    okBut.setOpaque(false);
    okBut.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        okButActionPerformed(evt);
      }
    });

    GridBagConstraints okConstraints;
    okConstraints = new GridBagConstraints();
    okConstraints.gridx = 0;
    okConstraints.gridy = 0;
    okConstraints.anchor = GridBagConstraints.NORTHEAST;
    // The OK cell takes all the spare width and anchors east, which pushes both buttons to the
    // right edge.
    okConstraints.weightx = 1.0;
    okConstraints.weighty = 1.0;
    okConstraints.insets = new Insets(5, 5, 5, 5);
    bottomPanel.add(okBut, okConstraints);

    cancelBut.setText(bundle.getString("Button_Cancel"));
    cancelBut.setOpaque(false);
    cancelBut.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        cancelButActionPerformed(evt);
      }
    });

    GridBagConstraints cancelConstraints;
    cancelConstraints = new GridBagConstraints();
    cancelConstraints.gridx = 1;
    cancelConstraints.gridy = 0;
    cancelConstraints.anchor = GridBagConstraints.NORTHEAST;
    cancelConstraints.insets = new Insets(5, 5, 5, 5);
    bottomPanel.add(cancelBut, cancelConstraints);

    // Closing the window disposes the dialog without applying any panel changes, the same as
    // Cancel.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle(bundle.getString("ExtensionGeneralDetails_additionalSettingsButton_dialogTitle"));
    setResizable(false);

    contentPanel.setOpaque(false);
    contentPanel.setLayout(new GridBagLayout());

    getContentPane().add(contentPanel, new GridBagConstraints());

    pack();
  }

  private void initializeDialog() {
    GridBagConstraints constraints = LayoutUtils.getDefaultConstraints(0, 0);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    contentPanel.add(this.huntGroupAccessPanel, constraints);

    // placing hunt group permissions panel
    constraints = LayoutUtils.getDefaultConstraints(0, 1);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    contentPanel.add(this.huntGroupPermissionsPanel, constraints);

    PlatformElementHelper helper = PlatformElementHelper.getInstance(resId);
    // The caller id panel is placed only when the platform helper reports a VoIP module. Without
    // it, row 2 stays empty and GridBagLayout gives it no height, so the buttons sit directly
    // under the permissions panel.
    if (helper.isHasVoipModule() == true) {
      // placing caller id panel
      constraints = LayoutUtils.getDefaultConstraints(0, 2);
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      contentPanel.add(this.voipCallerPanel, constraints);
    }

    // placing bottom panel
    constraints = LayoutUtils.getDefaultConstraints(0, 3);
    constraints.anchor = GridBagConstraints.NORTHEAST;
    contentPanel.add(this.bottomPanel, constraints);

  }

  private void cancelButActionPerformed(ActionEvent evt) {
    this.dispose();
  }

  private void okButActionPerformed(ActionEvent evt) {
    // The panels write their changes through the service in this order, and the dialog closes only
    // after all three calls return.
    voipCallerPanel.applyUserChanges();
    huntGroupAccessPanel.applyUserChanges();
    huntGroupPermissionsPanel.applyUserChanges();
    this.dispose();
  }

}
