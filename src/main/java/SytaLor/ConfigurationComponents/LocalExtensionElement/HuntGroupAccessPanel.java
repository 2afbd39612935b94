/*
 * Provides the dialog panel that picks which hunt group, if any, gives direct line access to a
 * local extension. A tick box enables a combo listing the hunt group ids from the shared keys,
 * with ids shown translated where the properties lookup has a text for them. placeInitialValues
 * reads the stored value under localExtDirectAccessHG and sets the box and the combo.
 * applyUserChanges writes back either the id of the key at the selected combo position or HG_NONE.
 * Combo positions and key order must stay aligned, because both methods map between them by index.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HuntGroupAccessPanel extends BasePanelForDialog {

  private Integer resId;

  private GenericElementServices_IF serviceIF;

  private Collection<NameVal> context;

  /**
   * Each element is an array whose index 1 holds the hunt group id. The list order matches the
   * combo order.
   */
  private Collection<Object[]> huntGroupKeys;

  private JLabel accessNoteLabel;

  private JPanel accessPanel;

  private JPanel contentPanel;

  private JCheckBox directLineCheckB;

  private JComboBox directLineCombo;

  public HuntGroupAccessPanel(Integer resId, GenericElementServices_IF serviceIF,
      Collection<NameVal> context, Collection<Object[]> huntGroupKeys) {
    this.resId = resId;
    this.serviceIF = serviceIF;
    this.context = context;
    this.huntGroupKeys = huntGroupKeys;

    initComponents();
    // The keys must be in the combo before makeInternational runs, because it rewrites only the
    // items already present.
    putHuntGroupKeysInModel();
    makeInternational();
    // The help link is attached to the bordered panel and looked up through the inherited
    // properties.
    contentPanel.putClientProperty("HELP_FILE",
        properties.getValueFromKey("Help_LExtFax_DLA"));
  }

  private void initComponents() {
    contentPanel = new JPanel();
    accessNoteLabel = new JLabel();
    accessPanel = new JPanel();
    directLineCombo = new JComboBox();
    directLineCheckB = new JCheckBox();

    setLayout(new GridBagLayout());

    ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
    contentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("HuntGroupAccess_DirectAccessPanel_title")));
    contentPanel.setOpaque(false);
    contentPanel.setPreferredSize(new Dimension(500, 120));
    contentPanel.setLayout(new GridBagLayout());

    accessNoteLabel.setText(bundle.getString("HuntGroupAccess_DirectAccess_note"));

    GridBagConstraints noteConstraints;
    noteConstraints = new GridBagConstraints();
    noteConstraints.gridx = 0;
    noteConstraints.gridy = 0;
    noteConstraints.fill = GridBagConstraints.HORIZONTAL;
    noteConstraints.anchor = GridBagConstraints.NORTHWEST;
    noteConstraints.weightx = 1.0;
    noteConstraints.insets = new Insets(0, 5, 10, 5);
    contentPanel.add(accessNoteLabel, noteConstraints);

    accessPanel.setOpaque(false);
    accessPanel.setPreferredSize(new Dimension(350, 50));
    accessPanel.setLayout(new GridBagLayout());

    directLineCombo.setPreferredSize(new Dimension(150, 20));

    GridBagConstraints comboConstraints;
    comboConstraints = new GridBagConstraints();
    comboConstraints.gridx = 1;
    comboConstraints.gridy = 0;
    comboConstraints.ipadx = 10;
    comboConstraints.anchor = GridBagConstraints.WEST;
    comboConstraints.weightx = 1.0;
    comboConstraints.insets = new Insets(5, 5, 5, 5);
    accessPanel.add(directLineCombo, comboConstraints);

    // The box starts ticked so the combo starts enabled; placeInitialValues then sets it from the
    // stored value.
    directLineCheckB.setSelected(true);
    directLineCheckB.setText(bundle.getString("HuntGroupAccess_DirectAccess_useCheckB"));
    directLineCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    directLineCheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
    directLineCheckB.setOpaque(false);
    directLineCheckB.setRequestFocusEnabled(false);
    // Toggling the box enables or disables the combo. The combo selection is kept while disabled,
    // but applyUserChanges ignores it.
    directLineCheckB.addChangeListener(new ChangeListener() {

      public void stateChanged(ChangeEvent evt) {
        stateChanged_directLineCheckB(evt);
      }
    });

    GridBagConstraints checkBoxConstraints;
    checkBoxConstraints = new GridBagConstraints();
    checkBoxConstraints.gridx = 0;
    checkBoxConstraints.gridy = 0;
    checkBoxConstraints.anchor = GridBagConstraints.EAST;
    checkBoxConstraints.weighty = 1.0;
    checkBoxConstraints.insets = new Insets(5, 5, 5, 5);
    accessPanel.add(directLineCheckB, checkBoxConstraints);

    GridBagConstraints accessConstraints;
    accessConstraints = new GridBagConstraints();
    accessConstraints.gridx = 0;
    accessConstraints.gridy = 1;
    accessConstraints.fill = GridBagConstraints.HORIZONTAL;
    accessConstraints.anchor = GridBagConstraints.NORTHWEST;
    accessConstraints.weightx = 1.0;
    accessConstraints.weighty = 1.0;
    contentPanel.add(accessPanel, accessConstraints);

    GridBagConstraints contentConstraints;
    contentConstraints = new GridBagConstraints();
    contentConstraints.gridx = 0;
    contentConstraints.gridy = 0;
    contentConstraints.fill = GridBagConstraints.HORIZONTAL;
    contentConstraints.anchor = GridBagConstraints.NORTHWEST;
    contentConstraints.weightx = 1.0;
    contentConstraints.weighty = 1.0;

    add(contentPanel, contentConstraints);
  }

  private void stateChanged_directLineCheckB(ChangeEvent evt) {
    boolean isSelected = directLineCheckB.isSelected();

    directLineCombo.setEnabled(isSelected);
  }

  private void putHuntGroupKeysInModel() {
    Collection<Object[]> origKeyList = new ArrayList<Object[]>(huntGroupKeys);
    Object[] currentData;
    for (int i = 0; i < origKeyList.size(); i++) {
      // The copy keeps the collection's iteration order, so combo index i corresponds to key i.
      currentData = (Object[]) origKeyList.toArray()[i];
      directLineCombo.addItem(currentData[1]);
    }
  }

  private void makeInternational() {
    String tempStr;
    String currentStr;
    JComboBox currentComboList[] = {directLineCombo, };
    JComboBox currentCombo;
    for (int i = 0; i < currentComboList.length; i++) {
      currentCombo = currentComboList[i];
      int itemCount = currentCombo.getItemCount();
      // rotates through the items, replacing each one by its translation where available
      for (int cnt = 0; cnt < itemCount; cnt++) {
        // Taking item 0 and appending its result, itemCount times, keeps the original order. For
        // example, [A, B] becomes [B, A'] and then [A', B'].
        tempStr = (String) currentCombo.getItemAt(0);
        currentStr = properties.getValueFromKey(tempStr);
        if (currentStr != null) {
          currentCombo.removeItemAt(0);
          currentCombo.addItem(currentStr);
        } else {
          // An item with no translation is re-added unchanged, so the item count and order stay
          // intact.
          currentCombo.removeItemAt(0);
          currentCombo.addItem(tempStr);
        }
      }
    }

    // The layout is revalidated because the combo items, and possibly their widths, have changed.
    this.accessPanel.revalidate();

  }

  @Override
  public void applyUserChanges() {
    GuiDataBunch sendBunch = new GuiDataBunch();

    String huntGroupIdToUse;
    if (this.directLineCheckB.isSelected()) {
      Collection<Object[]> origKeyList = new ArrayList<Object[]>(huntGroupKeys);
      // The selected combo index picks the key at the same position. The untranslated id at index
      // 1 is what gets sent, not the displayed text.
      Object[] currentData = (Object[]) origKeyList.toArray()[this.directLineCombo.getSelectedIndex()];
      huntGroupIdToUse = (String) currentData[1];
    } else {
      // HG_NONE marks that no direct access hunt group is used; placeInitialValues reads this same
      // marker back.
      huntGroupIdToUse = "HG_NONE";
    }

    // A single entry under localExtDirectAccessHG, in the extension's context, carries the choice.
    GuiDataEntry sendData = new GuiDataEntry(resId,
        "localExtDirectAccessHG", huntGroupIdToUse,
        context);
    sendBunch.addGuiDataEntry(sendData);

    serviceIF.setData(sendBunch);
  }

  @Override
  public void placeInitialValues() {
    GuiDataBunch retriveData = new GuiDataBunch();
    GuiDataEntry entryToRetrive = new GuiDataEntry(resId,
        "localExtDirectAccessHG", null, context);
    retriveData.addGuiDataEntry(entryToRetrive);

    retriveData = serviceIF.retrieveData(retriveData);

    // Only the first entry of the answer is read.
    GuiDataEntry retriveEntry = retriveData.getEntryAt(0);
    String huntGroupId = retriveEntry.getAttributeValue();

    if (huntGroupId.equals("HG_NONE") == false) {
      int comboBoxIndexToUse = 0;
      directLineCheckB.setSelected(true);

      Object[] currentData;
      Collection<Object[]> origKeyList = new ArrayList<Object[]>(huntGroupKeys);

      for (int i = 0; i < origKeyList.size(); i++) {
        currentData = (Object[]) origKeyList.toArray()[i];
        // The loop finds the first key whose id equals the stored value. If none matches, index 0
        // stays selected.
        if (huntGroupId.equals(currentData[1])) {
          comboBoxIndexToUse = i;
          break;
        }
      }

      directLineCombo.setSelectedIndex(comboBoxIndexToUse);
    } else {
      // Because the box starts ticked, unticking it fires the change listener and disables the
      // combo.
      directLineCheckB.setSelected(false);
    }
  }

}
