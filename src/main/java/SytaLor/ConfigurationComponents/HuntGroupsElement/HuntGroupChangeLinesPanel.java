/*
 * Shows one checkbox per active phone line and turns the ticked lines into the comma-separated
 * huntGroupType value of one hunt group. The constructor builds the scroll area and adds a
 * checkbox for each entry of activePhoneLines. placeInitialValues then ticks each box whose
 * CO_BOX<box>_POS<pos> key occurs in dbTypeValue and adds that key's property text to its label.
 * applyUserChanges builds the keys of the ticked boxes, reorders them and sends them through
 * serviceIF under resId and context. Both methods pair checkbox i in phoneLinesPanel with entry i
 * of activePhoneLines, so that panel must hold only those checkboxes, in that order.
 */
package SytaLor.ConfigurationComponents.HuntGroupsElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HuntGroupChangeLinesPanel extends BasePanelForDialog {
  private Integer resId;
  private GenericElementServices_IF serviceIF;
  private Collection<NameVal> context;  // unique identifier used to fetch contextual data
  private Collection<Object[]> activePhoneLines;  //Collection<Object[](Collection<NameVal> lineContext, String lineLabel)>
  /**
   * Comma-separated list of CO_BOX<box>_POS<pos> keys; it decides which boxes start ticked, and on
   * save it supplies the order of lines that stay in the group.
   */
  private String dbTypeValue;

  private JPanel contentPanel;
  private JPanel phoneLinesPanel;
  private JScrollPane phoneLinesScrollPane;

  //constructors.....................................................................................

  public HuntGroupChangeLinesPanel(Integer resId, GenericElementServices_IF serviceIF,
                                   Collection<NameVal> context, Collection<Object[]> activePhoneLines, String dbTypeValue) {
    this.resId = resId;
    this.serviceIF = serviceIF;
    this.context = context;
    this.activePhoneLines = activePhoneLines;
    this.dbTypeValue = dbTypeValue;
    // initComponents must run first, because the next two lines use the scroll pane and panel it
    // creates.
    initComponents();
    // A viewport paints its own background unless made non-opaque, which would cover the
    // non-opaque panels behind it.
    phoneLinesScrollPane.getViewport().setOpaque(false);
    addActivePhoneLines();
  }

  //initComponent...................................................................................

  private void initComponents() {
    contentPanel = new JPanel();
    phoneLinesScrollPane = new JScrollPane();
    phoneLinesPanel = new JPanel();

    //======== this ========
    setOpaque(false);
    setLayout(new GridBagLayout());

    //======== contentPanel ========
    {
      contentPanel.setOpaque(false);
      contentPanel.setPreferredSize(new Dimension(400, 250));
      contentPanel.setLayout(new GridBagLayout());

      //======== phoneLinesScrollPane ========
      {
        phoneLinesScrollPane.setOpaque(false);

        //======== phoneLinesPanel ========
        {
          phoneLinesPanel.setOpaque(false);
          phoneLinesPanel.setLayout(new GridBagLayout());
        }
        phoneLinesScrollPane.setViewportView(phoneLinesPanel);
      }
      contentPanel.add(phoneLinesScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                                    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                                                    new Insets(5, 5, 5, 5), 0, 0));
    }
    add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                             GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 0, 0), 0, 0));
  }

  //addActivePhoneLines............................................................................

  private void addActivePhoneLines() {
    int componentCount = activePhoneLines.size();
    GridBagConstraints[] gbcs = new GridBagConstraints[componentCount];
    for (int i = 0; i < componentCount; i++) {
      gbcs[i] = LayoutUtils.getDefaultConstraints(0, GridBagConstraints.RELATIVE);
    }
    // The guard keeps an empty line list from touching gbcs[-1]. A GridBag column or row takes the
    // largest weight among its cells, so one weightx widens the whole column, and the weighty on
    // the last checkbox puts spare height after it instead of between rows.
    if (componentCount > 0) {
      gbcs[0].weightx = 1.0;
      gbcs[componentCount - 1].weighty = 1.0;
    }

    ArrayList<Object[]> activePhoneLinesArray = new ArrayList(activePhoneLines);
    for (int i = 0; i < componentCount; i++) {
      Object[] lineContextAndLabelArray = activePhoneLinesArray.get(i);
      // Only the label in element 1 is used here; the line context in element 0 is read in
      // placeInitialValues and applyUserChanges.
      final String label = (String) lineContextAndLabelArray[1];
      JCheckBox phoneCheckBox = new JCheckBox(label);
      phoneLinesPanel.add(phoneCheckBox, gbcs[i]);
    }
  }

  //placeInitialValues.............................................................................

  @Override
  public void placeInitialValues() {
    int componentCount = activePhoneLines.size();
    ArrayList<Object[]> activePhoneLinesArray = new ArrayList(activePhoneLines);
    // Relies on addActivePhoneLines having added exactly one checkbox per line in the same order,
    // so comps[i] belongs to entry i.
    Component[] comps = phoneLinesPanel.getComponents();
    for (int i = 0; i < componentCount; i++) {
      Object[] lineContextAndLabelArray = activePhoneLinesArray.get(i);
      Collection<NameVal> lineContext = (Collection<NameVal>) lineContextAndLabelArray[0];
      JCheckBox radioButton = (JCheckBox) comps[i];

      //check whether the line is selected
      StringBuffer buff = new StringBuffer();
      ArrayList<NameVal> lineContextArray = new ArrayList(lineContext);
      // Each line context must hold PSTNId and PSTNBoxId entries, and their values form the key;
      // for example, box 2 and position 5 give CO_BOX2_POS5.
      int lineIndex = lineContextArray.indexOf(new NameVal("PSTNId"));
      int boxIndex = lineContextArray.indexOf(new NameVal("PSTNBoxId"));
      String boxId = lineContextArray.get(boxIndex).getValue();
      String PSTNId = lineContextArray.get(lineIndex).getValue();
      buff.append("CO_BOX" + boxId + "_POS" + PSTNId);
      // The box is ticked when its key occurs in dbTypeValue, for example CO_BOX2_POS5 in
      // "CO_BOX1_POS3,CO_BOX2_POS5".
      radioButton.setSelected(dbTypeValue.indexOf(buff.toString()) >= 0 ? true : false);
      radioButton.setOpaque(false);

      //combine the name and label
      if (radioButton.getText().length() == 0) {
        radioButton.setText(properties.getValueFromKey("CO_BOX" + boxId + "_POS" + PSTNId));
      } else {
        radioButton.setText(radioButton.getText() + " - " +
            properties.getValueFromKey("CO_BOX" + boxId + "_POS" + PSTNId));
      }
    }
  }

  //applyUserChanges...............................................................................

  @Override
  public void applyUserChanges() {
    GuiDataBunch gdb = new GuiDataBunch();
    ArrayList<Object[]> activePhoneLinesArray = new ArrayList(activePhoneLines);
    int componentCount = activePhoneLinesArray.size();

    StringBuffer typeNameBuffer = new StringBuffer();
    Component[] comps = phoneLinesPanel.getComponents();
    for (int i = 0; i < componentCount; i++) {
      // Only ticked boxes add a key, and comps[i] pairs with entry i as in placeInitialValues.
      if (((JCheckBox) comps[i]).isSelected()) {
        Object[] lineContextAndLabelArray = activePhoneLinesArray.get(i);
        ArrayList<NameVal> lineContext = new ArrayList(((Collection<NameVal>) lineContextAndLabelArray[0]));
        int lineIndex = lineContext.indexOf(new NameVal("PSTNId"));
        int boxIndex = lineContext.indexOf(new NameVal("PSTNBoxId"));
        String boxId = lineContext.get(boxIndex).getValue();
        String PSTNId = lineContext.get(lineIndex).getValue();
        // Each key is followed by a comma, so two ticked lines give "CO_BOX1_POS1,CO_BOX1_POS2,".
        typeNameBuffer.append("CO_BOX" + boxId + "_POS" + PSTNId + ",");
      }
    }

    int length = typeNameBuffer.length();
    // Drops the trailing comma; with nothing ticked the buffer is empty and result stays "".
    String result = length == 0 ? "" : typeNameBuffer.substring(0, length - 1);
    // Lines that stay in the group keep their order from dbTypeValue (set with Move Up/Down); lines
    // newly ticked follow them in box and position order.
    final String order = "," + dbTypeValue + "," + result + ",";
    // With nothing ticked, split yields one empty token, and joining it gives "" again.
    ArrayList<String> tokens = new ArrayList<String>(Arrays.asList(result.split(",")));
    // Each token sorts by its first comma-wrapped match in order, and the commas make only whole
    // keys match. Example: dbTypeValue "CO_BOX1_POS3,CO_BOX1_POS1" with POS1, POS2 and POS3 ticked
    // gives indexes 13, 39 and 0, so the result is POS3, POS1, POS2. List.sort is stable, and
    // later indexes come from the result part, so new lines keep their checkbox order.
    tokens.sort(Comparator.comparingInt(token -> order.indexOf("," + token + ",")));
    result = String.join(",", tokens);
    gdb.addGuiDataEntry(new GuiDataEntry(resId, "huntGroupType", result, context));

    serviceIF.setData(gdb);
  }
}
