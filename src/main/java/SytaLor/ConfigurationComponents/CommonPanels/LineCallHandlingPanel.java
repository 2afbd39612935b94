/*
 * Builds a Swing panel that sets how an incoming PSTN line or VoIP number is handled: which local
 * extensions ring, in what ring sequence, and which final action (NOACTION, AA or VM) follows
 * after a chosen number of rings. Widgets are bound to stored attributes through registration
 * entries with the base panel. Some of them (an extension list, a shadow action combo, an action
 * text field and an active checkbox) are not laid out, and listeners mirror their values into the
 * visible table and combos. The ring table follows additions and removals on the list model and
 * fetches names through the service interface. The edit button opens a dialog over a catalogue of
 * local extensions that is loaded once, in the constructor. The active checkbox and the action and
 * rings selections decide in checkTable which controls are enabled, and isShutdownAllowed returns
 * false when an extension rings later than the final action fires.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;
import ObvoLor.Controllers.HeaderRenderer;
import ObvoLor.Controllers.TableUtils;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Acts as its own listener: as ActionListener and ItemListener it keeps the visible action combo,
 * the shadow action combo, the rings combo and the active checkbox in step, and as
 * ListDataListener it mirrors the hidden extension list into the ring table.
 */
public class LineCallHandlingPanel extends BaseUIPanel implements ActionListener, ItemListener, ListDataListener {
   private Integer resId;
   private GenericElementServices_IF serviceIF;
   /**
    * Caller's context pairs; they are appended to the edit dialog's context and copied into the
    * active-state query in isShutdownAllowed.
    */
   private Collection<NameVal> uiContext;
   /**
    * Distribution id; it is null when the five-argument constructor is used, which makes
    * isShutdownAllowed skip its active-state query.
    */
   private String distId;
   private String modeId;
   /**
    * Display-name attribute of each local extension found by initDisplayList; it is index-aligned
    * with friendlyDisplayList, so position i in one list describes the same extension as position
    * i in the other.
    */
   private Collection<String> displayList;
   /**
    * Rows of {UI display name, selected flag, LEXT_BOX..._POS..._RINGS text} handed to the ring
    * edit dialog; intervalAdded sets the flag and intervalRemoved clears it.
    */
   private Collection<Object[]> friendlyDisplayList;
   /**
    * Attribute name root: PSTNBoxDist for the PSTN prefix and VoIPNumberBox for VoIPNumber; the
    * attribute names registered and queried here are built by appending to it.
    */
   private String baseDataDefinitionPoint;
   /**
    * Column definitions for extension, name and ring sequence, applied to ringListTable in the
    * constructor.
    */
   private ControllerDefinition[] tableColumns;
   private CallHandlingListener chListner;
   /**
    * Mirrors the active checkbox and starts false; checkTable and itemStateChanged use it to keep
    * controls disabled while the line or number is inactive.
    */
   private boolean isEnabled;
   private JComboBox actionCombo1;
   private JComboBox actionCombo2;
   private JLabel actionLabel;
   /**
    * Its items line up index for index with actionCombo1 (NOTHING/NOACTION, AA, VM), which is why
    * the two combos are mirrored by index rather than by text.
    */
   private JComboBox actionShadowComboBox;
   /**
    * Registered against the CallHandlingModeAction attribute and handed to the call handling
    * listener; it is not placed in the layout.
    */
   private JTextField actionTextField;
   private JCheckBox activeCheckB;
   private JLabel callHandlingLabel;
   private JPanel contentPanel;
   /**
    * Hidden list registered against the CallHandlingModeExtRing attribute; intervalAdded parses
    * each element as LEXT_BOX<box>_POS<ext>_RINGS<n>, and changes to its model drive the ring
    * table.
    */
   private JList dbExtRingList;
   private JButton editRingListButton;
   private JPanel extensionRingPanel;
   private JPanel finalActionPanel;
   private JLabel ringExtensionNoteLabel;
   private JScrollPane ringListPane;
   private JTable ringListTable;
   /**
    * Its selected index equals the ring count: index 0 is rings_immediately, index n is rings_n.
    * isShutdownAllowed compares this index with the table's ring sequence numbers.
    */
   private JComboBox totalRingsLineCombo;

   /**
    * Used where no distribution id applies, so distId stays null.
    */
   public LineCallHandlingPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> uiContext, String prefix, String modeId) {
      this(resId, serviceIF, uiContext, prefix, (String)null, modeId);
   }

   public LineCallHandlingPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> uiContext, String prefix, String distId, String modeId) {
      super(prefix);
      this.resId = resId;
      this.serviceIF = serviceIF;
      this.uiContext = uiContext;
      this.distId = distId;
      this.modeId = modeId;
      this.displayList = new ArrayList();
      this.friendlyDisplayList = new ArrayList();
      this.baseDataDefinitionPoint = null;
      this.isEnabled = false;
      if(prefix.equals("PSTN")) {
         this.baseDataDefinitionPoint = "PSTNBoxDist";
      } else if(prefix.equals("VoIPNumber")) {
         this.baseDataDefinitionPoint = "VoIPNumberBox";
      }

      // The extension catalogue is loaded first; it needs only the service interface and resId,
      // and it is ready before any list event can reach intervalAdded.
      this.initDisplayList();
      this.initComponents();
      // A transparent viewport matches the non-opaque panels around the table.
      this.ringListPane.getViewport().setOpaque(false);
      this.ringListPane.getViewport().setEnabled(false);
      // Column 0 holds the extension display name, column 1 the full name and column 2 the ring
      // sequence; intervalAdded fills rows in this order, and getSelectedRings and
      // isShutdownAllowed read column 2.
      this.tableColumns = new ControllerDefinition[]{new ControllerDefinition("Acronym_Extension", false, false, true, this.properties.getValueFromKey("Acronym_Extension")), new ControllerDefinition("Acronym_Name", false, false, false, this.properties.getValueFromKey("Acronym_Name")), new ControllerDefinition("Acronym_RingSequence", false, false, false, this.properties.getValueFromKey("Acronym_RingSequence"))};
      TableUtils.setColumnHeaderAttributes((DefaultTableModel)this.ringListTable.getModel(), this.tableColumns);
      TableUtils.setColumnSizes(this.ringListTable, this.tableColumns, 1);
      // All three columns use the renderer that greys cells out, so the disabling done by
      // checkTable shows in the table.
      this.ringListTable.getColumnModel().getColumn(0).setCellRenderer(new LineCallHandlingPanel.LineCallHandlingTableRenderer());
      this.ringListTable.getColumnModel().getColumn(1).setCellRenderer(new LineCallHandlingPanel.LineCallHandlingTableRenderer());
      this.ringListTable.getColumnModel().getColumn(2).setCellRenderer(new LineCallHandlingPanel.LineCallHandlingTableRenderer());
      // Combo items are replaced before any listener is attached, so the removals and additions
      // done there trigger none of this panel's handlers; isImmediateAction later compares against
      // these looked-up texts.
      this.makeInternational();
      this.fillRegistrationTable();
      // Context for the call handling listener: the PSTN variant keys on distribution id and mode
      // id, any other prefix on mode id alone.
      Collection contextList = new ArrayList();
      if(prefix.equals("PSTN")) {
         contextList.add(new NameVal(this.baseDataDefinitionPoint + "Id", distId));
      }

      contextList.add(new NameVal(this.baseDataDefinitionPoint + "CallHandlingModeId", modeId));
      // The panel subscribes to this particular model instance, so the table follows only changes
      // made through it.
      DefaultListModel model = new DefaultListModel();
      this.dbExtRingList.setModel(model);
      model.addListDataListener(this);
      this.actionShadowComboBox.addItemListener(this);
      this.actionCombo1.addActionListener(this);
      this.actionCombo1.addItemListener(this);
      this.totalRingsLineCombo.addItemListener(this);
      this.activeCheckB.addItemListener(this);
      // The call handling listener receives the shadow combo, the second action combo, the action
      // text field and the action attribute name.
      this.chListner = new CallHandlingListener(resId, serviceIF, uiContext, contextList, this.actionShadowComboBox, this.actionCombo2, this.actionTextField, this.baseDataDefinitionPoint + "CallHandlingModeAction");
      // Sets the initial enabled state; because isEnabled is still false, the rings combo, the
      // table and the edit button start disabled.
      this.checkTable();
   }

   /**
    * True only when the action is AA or VM and the ring count is rings_immediately, compared by
    * looked-up display text, so it relies on makeInternational having run. Example: VM with
    * rings_immediately gives true; VM with rings_3, or NOACTION with rings_immediately, gives
    * false.
    */
   private boolean isImmediateAction() {
      String action = (String)this.actionCombo1.getSelectedItem();
      String selectedTotalRings = (String)this.totalRingsLineCombo.getSelectedItem();
      return (action.equals(this.properties.getValueFromKey("AA")) || action.equals(this.properties.getValueFromKey("VM"))) && selectedTotalRings.equals(this.properties.getValueFromKey("rings_immediately"));
   }

   /**
    * Derives enabled states from the active flag and the current selections. Example: active,
    * action index 2 and rings index 0 make an immediate action, so the rings combo is enabled
    * while the table and edit button are disabled.
    */
   private void checkTable() {
      boolean isImmediateAction = this.isImmediateAction();
      int index = this.actionCombo1.getSelectedIndex();
      this.totalRingsLineCombo.setEnabled(index > 0 && this.isEnabled);
      this.ringListTable.setEnabled(!isImmediateAction && this.isEnabled);
      this.editRingListButton.setEnabled(!isImmediateAction && this.isEnabled);
   }

   /**
    * Builds the widget tree: contentPanel holds the title label, extensionRingPanel (table, edit
    * button, note) and finalActionPanel (label, action combo, second action combo, rings combo).
    * The extension list, action text field, shadow combo and active checkbox are created but not
    * laid out.
    */
   private void initComponents() {
      this.dbExtRingList = new JList();
      this.actionTextField = new JTextField();
      this.actionShadowComboBox = new JComboBox();
      this.activeCheckB = new JCheckBox();
      this.contentPanel = new JPanel();
      this.callHandlingLabel = new JLabel();
      this.extensionRingPanel = new JPanel();
      this.ringListPane = new JScrollPane();
      this.ringListTable = new JTable();
      this.editRingListButton = new JButton();
      this.ringExtensionNoteLabel = new JLabel();
      this.finalActionPanel = new JPanel();
      this.actionLabel = new JLabel();
      this.totalRingsLineCombo = new JComboBox();
      this.actionCombo1 = new JComboBox();
      this.actionCombo2 = new JComboBox();
      // Mode 0 is single selection.
      this.dbExtRingList.setSelectionMode(0);
      // These keys are replaced by makeInternational in the same way as the visible combos.
      this.actionShadowComboBox.setModel(new DefaultComboBoxModel(new String[]{"NOTHING", "AA", "VM"}));
      this.activeCheckB.setText("jCheckBox1");
      this.setOpaque(false);
      this.setLayout(new GridBagLayout());
      this.contentPanel.setOpaque(false);
      this.contentPanel.setLayout(new GridBagLayout());
      // Label texts come straight from the resource bundle, whereas combo items go through the
      // base panel's properties lookup.
      ResourceBundle rb = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
      this.callHandlingLabel.setText(rb.getString("Line_Handling_label"));
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      // In GridBagConstraints, fill 2 is HORIZONTAL and anchor 18 is NORTHWEST.
      gridBagConstraints1.fill = 2;
      gridBagConstraints1.anchor = 18;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.insets = new Insets(7, 5, 3, 5);
      this.contentPanel.add(this.callHandlingLabel, gridBagConstraints1);
      this.extensionRingPanel.setOpaque(false);
      this.extensionRingPanel.setLayout(new GridBagLayout());
      this.ringListPane.setOpaque(false);
      this.ringListPane.setPreferredSize(new Dimension(300, 100));
      // Placeholder titles; every cell is read-only, so rows change only through the list model
      // listeners.
      this.ringListTable.setModel(new DefaultTableModel(new Object[0][], new String[]{"Title 1", "Title 2", "Title 3"}) {
         boolean[] canEdit = new boolean[]{false, false, false};

         public boolean isCellEditable(int rowIndex, int columnIndex) {
            return this.canEdit[columnIndex];
         }
      });
      this.ringListTable.getTableHeader().setDefaultRenderer(new HeaderRenderer());
      this.ringListPane.setViewportView(this.ringListTable);
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 0;
      // Fill 3 is VERTICAL, so the table grows in height only.
      gridBagConstraints4.fill = 3;
      gridBagConstraints4.anchor = 18;
      gridBagConstraints4.weighty = 1.0D;
      gridBagConstraints4.insets = new Insets(5, 4, 4, 2);
      this.extensionRingPanel.add(this.ringListPane, gridBagConstraints4);
      this.editRingListButton.setText(rb.getString("Button_Edit"));
      // SwingConstants LEFT alignment with a CENTER text position.
      this.editRingListButton.setHorizontalAlignment(2);
      this.editRingListButton.setHorizontalTextPosition(0);
      this.editRingListButton.setOpaque(false);
      this.editRingListButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            LineCallHandlingPanel.this.editRingListButton_actionPerformed(evt);
         }
      });
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.gridy = 0;
      // Anchor 16 is SOUTHWEST, which keeps the button level with the bottom of the table.
      gridBagConstraints5.anchor = 16;
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
      this.extensionRingPanel.add(this.editRingListButton, gridBagConstraints5);
      this.ringExtensionNoteLabel.setText(rb.getString("PSTN_IncomingExtension_note"));
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 1;
      gridBagConstraints6.gridwidth = 2;
      gridBagConstraints6.fill = 2;
      gridBagConstraints6.anchor = 18;
      gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
      this.extensionRingPanel.add(this.ringExtensionNoteLabel, gridBagConstraints6);
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 1;
      gridBagConstraints7.anchor = 18;
      gridBagConstraints7.weighty = 1.0D;
      gridBagConstraints7.insets = new Insets(5, 15, 5, 5);
      this.contentPanel.add(this.extensionRingPanel, gridBagConstraints7);
      this.finalActionPanel.setOpaque(false);
      this.finalActionPanel.setLayout(new GridBagLayout());
      this.actionLabel.setText(rb.getString("Line_Handling_notAnsweredLabel"));
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.gridy = 0;
      // Anchor 17 is WEST.
      gridBagConstraints8.anchor = 17;
      gridBagConstraints8.insets = new Insets(5, 5, 5, 2);
      this.finalActionPanel.add(this.actionLabel, gridBagConstraints8);
      this.totalRingsLineCombo.setMaximumRowCount(10);
      // These are keys, replaced later by makeInternational; the position of each key equals its
      // ring count.
      this.totalRingsLineCombo.setModel(new DefaultComboBoxModel(new String[]{"rings_immediately", "rings_1", "rings_2", "rings_3", "rings_4", "rings_5", "rings_6", "rings_7", "rings_8", "rings_9"}));
      // Disabled until an active line or number has an action other than the first.
      this.totalRingsLineCombo.setEnabled(false);
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      // Grid columns place the label at 0, the action combo at 1, the second action combo at 2 and
      // the rings combo at 3, so the rings combo appears last although it is built earlier.
      gridBagConstraints10.gridx = 3;
      gridBagConstraints10.gridy = 0;
      gridBagConstraints10.ipadx = 5;
      gridBagConstraints10.anchor = 17;
      gridBagConstraints10.weightx = 0.5D;
      this.finalActionPanel.add(this.totalRingsLineCombo, gridBagConstraints10);
      // Same order as actionShadowComboBox, so selection indexes map one to one.
      this.actionCombo1.setModel(new DefaultComboBoxModel(new String[]{"NOACTION", "AA", "VM"}));
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 1;
      gridBagConstraints14.gridy = 0;
      gridBagConstraints14.anchor = 17;
      gridBagConstraints14.weightx = 0.5D;
      gridBagConstraints14.insets = new Insets(5, 2, 5, 0);
      this.finalActionPanel.add(this.actionCombo1, gridBagConstraints14);
      // Starts disabled; this panel never enables it itself, and it is handed to the call handling
      // listener.
      this.actionCombo2.setEnabled(false);
      this.actionCombo2.setPreferredSize(new Dimension(130, 20));
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 2;
      gridBagConstraints13.gridy = 0;
      gridBagConstraints13.anchor = 17;
      gridBagConstraints13.weightx = 0.5D;
      gridBagConstraints13.insets = new Insets(5, 2, 5, 2);
      this.finalActionPanel.add(this.actionCombo2, gridBagConstraints13);
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.gridy = 2;
      gridBagConstraints16.anchor = 18;
      gridBagConstraints16.insets = new Insets(5, 15, 5, 5);
      this.contentPanel.add(this.finalActionPanel, gridBagConstraints16);
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.gridy = 0;
      gridBagConstraints15.fill = 2;
      gridBagConstraints15.anchor = 18;
      gridBagConstraints15.weightx = 1.0D;
      gridBagConstraints15.weighty = 1.0D;
      this.add(this.contentPanel, gridBagConstraints15);
   }

   /**
    * Opens the ring edit dialog seeded with the ring sequence values now in the table. The context
    * carries the distribution and mode ids for PSTN, or only the mode id for any other prefix,
    * followed by each uiContext pair not already present, so the explicit ids come first and
    * duplicates are skipped.
    */
   private void editRingListButton_actionPerformed(ActionEvent evt) {
      String[] preRingedExtArray = this.getSelectedRings();
      Collection contextList = new ArrayList();
      if(this.prefixString.equals("PSTN")) {
         contextList.add(new NameVal("PSTNBoxDistId", this.distId));
         contextList.add(new NameVal("PSTNBoxDistCallHandlingModeId", this.modeId));
      } else {
         contextList.add(new NameVal("VoIPNumberBoxCallHandlingModeId", this.modeId));
      }

      Iterator contextIterator = this.uiContext.iterator();

      while(contextIterator.hasNext()) {
         NameVal nv = (NameVal)contextIterator.next();
         if(!contextList.contains(nv)) {
            contextList.add(nv);
         }
      }

      // The dialog receives the friendlyDisplayList object itself, including the selected flags
      // kept by the list listeners.
      RingExtensionListDialog comp = new RingExtensionListDialog(this.prefixString, this.resId, contextList, this.serviceIF, this.friendlyDisplayList, preRingedExtArray);
      comp.setVisible(true);
   }

   /**
    * Replaces each item of the visible action combo, the shadow combo and the rings combo with the
    * base panel's properties value for it.
    */
   private void makeInternational() {
      JComboBox[] comboArray = new JComboBox[]{this.actionCombo1, this.actionShadowComboBox, this.totalRingsLineCombo};
      JComboBox[] combos = comboArray;
      int comboCount = comboArray.length;

      for(int c = 0; c < comboCount; ++c) {
         JComboBox combo = combos[c];
         int elems = combo.getItemCount();

         // Replace each key item with its localized text, rotating through the list so the order is kept
         for(int j = 0; j < elems; ++j) {
            // Example with NOACTION, AA, VM: after one pass the list is AA, VM, looked-up
            // NOACTION; after three passes all three are looked-up texts in the original order, so
            // indexes keep their meaning.
            String itemStr = (String)combo.getItemAt(0);
            itemStr = this.properties.getValueFromKey(itemStr);
            combo.removeItemAt(0);
            combo.addItem(itemStr);
         }
      }

      // Revalidates the panel holding the visible combos, whose preferred widths may change with
      // the new texts.
      this.finalActionPanel.revalidate();
   }

   /**
    * Registers each data-bound widget with the base panel: the active checkbox, the extension
    * list, the action text field and the rings combo. Each entry gets a number, parent id
    * definitions built from the prefix, and key definitions whose last element names the bound
    * attribute.
    */
   protected void fillRegistrationTable() {
      ControllerDefinition[] callingToDefFields;
      ControllerDefinition[] callingActionDefFields;
      ControllerDefinition[] callingRingsDefFields;
      if(this.prefixString.equals("PSTN")) {
         // PSTN keys include both the distribution id and the mode id.
         callingToDefFields = new ControllerDefinition[]{new ControllerDefinition(this.baseDataDefinitionPoint + "Id", this.distId, true, false, null), new ControllerDefinition(this.baseDataDefinitionPoint + "CallHandlingModeId", this.modeId, true, false, null), new ControllerDefinition(this.baseDataDefinitionPoint + "CallHandlingModeExtRing")};
         callingActionDefFields = new ControllerDefinition[]{new ControllerDefinition(this.baseDataDefinitionPoint + "Id", this.distId, true, false, null), new ControllerDefinition(this.baseDataDefinitionPoint + "CallHandlingModeId", this.modeId, true, false, null), new ControllerDefinition(this.baseDataDefinitionPoint + "CallHandlingModeAction")};
         callingRingsDefFields = new ControllerDefinition[]{new ControllerDefinition(this.baseDataDefinitionPoint + "Id", this.distId, true, false, null), new ControllerDefinition(this.baseDataDefinitionPoint + "CallHandlingModeId", this.modeId, true, false, null), new ControllerDefinition(this.baseDataDefinitionPoint + "CallHandlingModeRings")};
         // For PSTN the active checkbox binds to PSTNBoxDistActive under the distribution id.
         this.addRegistrationEntry(new WidgetControllerInfo(1, new ControllerDefinition[]{new ControllerDefinition("PSTNId"), new ControllerDefinition("PSTNBoxId")}, new ControllerDefinition[]{new ControllerDefinition("PSTNBoxDistId", this.distId, true, false, null), new ControllerDefinition("PSTNBoxDistActive", false, false, null)}, new WidgetInfo(this.activeCheckB)));
      } else {
         // For any other prefix the keys carry the mode id only.
         callingToDefFields = new ControllerDefinition[]{new ControllerDefinition(this.baseDataDefinitionPoint + "CallHandlingModeId", this.modeId, true, false, null), new ControllerDefinition(this.baseDataDefinitionPoint + "CallHandlingModeExtRing")};
         callingActionDefFields = new ControllerDefinition[]{new ControllerDefinition(this.baseDataDefinitionPoint + "CallHandlingModeId", this.modeId, true, false, null), new ControllerDefinition(this.baseDataDefinitionPoint + "CallHandlingModeAction")};
         callingRingsDefFields = new ControllerDefinition[]{new ControllerDefinition(this.baseDataDefinitionPoint + "CallHandlingModeId", this.modeId, true, false, null), new ControllerDefinition(this.baseDataDefinitionPoint + "CallHandlingModeRings")};
         // Here the checkbox binds to VoIPNumberBoxEnabled.
         this.addRegistrationEntry(new WidgetControllerInfo(1, new ControllerDefinition[]{new ControllerDefinition("VoIPNumberId")}, new ControllerDefinition[]{new ControllerDefinition("VoIPNumberBoxEnabled", false, false, null)}, new WidgetInfo(this.activeCheckB)));
      }

      // The extension list, action text field and rings combo each use the definition set chosen
      // above.
      this.addRegistrationEntry(new WidgetControllerInfo(3, new ControllerDefinition[]{new ControllerDefinition(this.prefixString + "Id"), new ControllerDefinition(this.prefixString + "BoxId")}, callingToDefFields, new WidgetInfo(this.dbExtRingList)));
      this.addRegistrationEntry(new WidgetControllerInfo(7, new ControllerDefinition[]{new ControllerDefinition(this.prefixString + "Id"), new ControllerDefinition(this.prefixString + "BoxId")}, callingActionDefFields, new WidgetInfo(this.actionTextField)));
      this.addRegistrationEntry(new WidgetControllerInfo(2, new ControllerDefinition[]{new ControllerDefinition(this.prefixString + "Id"), new ControllerDefinition(this.prefixString + "BoxId")}, callingRingsDefFields, new WidgetInfo(this.totalRingsLineCombo)));
   }

   /**
    * Deferred to a later event-thread cycle. Each new element from index0 to index1 is parsed, its
    * first, last and display names are fetched through the service interface, and a row is
    * appended; rowIndex starts at the current row count.
    */
   public void intervalAdded(final ListDataEvent e) {
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            int start = e.getIndex0();
            int end = e.getIndex1();
            ListModel lModel = LineCallHandlingPanel.this.dbExtRingList.getModel();
            DefaultTableModel tModel = (DefaultTableModel)LineCallHandlingPanel.this.ringListTable.getModel();

            for(int rowIndex = LineCallHandlingPanel.this.ringListTable.getRowCount(); start <= end; ++rowIndex) {
               GuiDataBunch management = new GuiDataBunch();
               // List entries are underscore separated: box, position and ring count each carry a fixed prefix
               String[] rowArray = ((String)lModel.getElementAt(start)).split("_");
               Collection contextList = new ArrayList();
               // Example: LEXT_BOX2_POS14_RINGS3 splits into LEXT, BOX2, POS14 and RINGS3, giving
               // box id 2, extension id 14 and ring sequence 3 once the BOX, POS and RINGS
               // prefixes are dropped.
               contextList.add(new NameVal("localExtBoxId", rowArray[1].substring(3)));
               contextList.add(new NameVal("localExtId", rowArray[2].substring(3)));
               management.addGuiDataEntry(new GuiDataEntry(LineCallHandlingPanel.this.resId, "localExtFirstName", null, contextList));
               management.addGuiDataEntry(new GuiDataEntry(LineCallHandlingPanel.this.resId, "localExtLastName", null, contextList));
               management.addGuiDataEntry(new GuiDataEntry(LineCallHandlingPanel.this.resId, "localExtDisplayName", null, contextList));
               // One service round trip returns all three names for this extension.
               management = LineCallHandlingPanel.this.serviceIF.retrieveData(management);
               GuiDataEntry fname = management.findMatchingGuiDataEntry(new GuiDataEntry(LineCallHandlingPanel.this.resId, "localExtFirstName", null, contextList));
               GuiDataEntry lname = management.findMatchingGuiDataEntry(new GuiDataEntry(LineCallHandlingPanel.this.resId, "localExtLastName", null, contextList));
               GuiDataEntry dname = management.findMatchingGuiDataEntry(new GuiDataEntry(LineCallHandlingPanel.this.resId, "localExtDisplayName", null, contextList));
               // A row is added only when all three names are found; otherwise the element is
               // skipped, but rowIndex still advances.
               if(fname != null && lname != null && dname != null) {
                  String[] rowData = new String[]{dname.getAttributeValue(), fname.getAttributeValue() + " " + lname.getAttributeValue(), rowArray[3].substring(5)};
                  ArrayList listOfKeys = new ArrayList(LineCallHandlingPanel.this.displayList);
                  ArrayList listOfValues = new ArrayList(LineCallHandlingPanel.this.friendlyDisplayList);
                  // Flags as selected the friendly row at the same index as the display name in
                  // displayList, which needs the two lists to be index-aligned and the name to be
                  // present in displayList.
                  Object[] dataTableRow = (Object[])listOfValues.get(listOfKeys.indexOf(rowData[0]));
                  dataTableRow[1] = Boolean.valueOf(true);
                  tModel.insertRow(rowIndex, rowData);
               }

               ++start;
            }

         }
      });
   }

   /**
    * Deferred like intervalAdded. Rows are removed from index1 down to index0 so that each removal
    * leaves the remaining indexes unchanged; indexes at or past the row count read before the loop
    * are skipped, which covers elements that intervalAdded never turned into rows.
    */
   public void intervalRemoved(final ListDataEvent e) {
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            int start = e.getIndex0();
            final int end = e.getIndex1();
            DefaultTableModel tModel = (DefaultTableModel)LineCallHandlingPanel.this.ringListTable.getModel();
            int rowIndex = tModel.getRowCount();

            for(int i = end; i >= start; --i) {
               if(i < rowIndex) {
                  tModel.removeRow(i);
               }
            }

            // Every friendly entry, not only the removed ones, has its selected flag reset to
            // false.
            Iterator friendlyIterator = LineCallHandlingPanel.this.friendlyDisplayList.iterator();

            while(friendlyIterator.hasNext()) {
               Object[] friendlyRow = (Object[])friendlyIterator.next();
               friendlyRow[1] = Boolean.valueOf(false);
            }

         }
      });
   }

   /**
    * In-place changes to list elements are not mirrored; only additions and removals reach the
    * table.
    */
   public void contentsChanged(ListDataEvent e) {
   }

   /**
    * Loads each local extension's display name using an empty context and builds the two
    * index-aligned lists from the results; with no entries both lists stay empty.
    */
   private void initDisplayList() {
      GuiDataBunch management = new GuiDataBunch();
      ArrayList contextList = new ArrayList();
      management.addGuiDataEntry(new GuiDataEntry(this.resId, "localExtDisplayName", null, contextList));
      GuiDataBunch tmpManagement = this.serviceIF.retrieveData(management);
      GuiDataEntry[] entries = tmpManagement.getEntries();
      if(entries.length != 0) {
         GuiDataEntry[] entryArray = entries;
         int entryCount = entries.length;

         for(int i = 0; i < entryCount; ++i) {
            GuiDataEntry entry = entryArray[i];
            contextList = new ArrayList(entry.getContextCollection());
            // The name shown in the edit dialog comes from LocalExtensionHelper, while displayList
            // keeps the raw attribute value that intervalAdded matches against.
            String addressDisplayName = LocalExtensionHelper.getUIDisplayName(this.resId, this.serviceIF, contextList);
            this.displayList.add(entry.getAttributeValue());
            // Builds the LEXT_BOX<box>_POS<ext>_RINGS text from the box and extension ids in the
            // entry's context; the ring number is not part of it.
            StringBuffer description = new StringBuffer("LEXT_BOX");
            description.append(((NameVal)contextList.get(contextList.indexOf(new NameVal("localExtBoxId")))).getValue());
            description.append("_POS");
            description.append(((NameVal)contextList.get(contextList.indexOf(new NameVal("localExtId")))).getValue());
            description.append("_RINGS");
            this.friendlyDisplayList.add(new Object[]{addressDisplayName, Boolean.valueOf(false), description.toString()});
         }

      }
   }

   /**
    * Returns the ring sequence column as strings, one per table row; an empty table gives an empty
    * array.
    */
   private String[] getSelectedRings() {
      TableModel tModel = this.ringListTable.getModel();
      int size = tModel.getRowCount();
      String[] preRingedExtArray = new String[size];

      for(int i = 0; i < size; ++i) {
         preRingedExtArray[i] = (String)tModel.getValueAt(i, 2);
      }

      return preRingedExtArray;
   }

   /**
    * The active checkbox is handled on both select and deselect; other sources are handled only on
    * SELECTED, state change 1.
    */
   public void itemStateChanged(ItemEvent itemEvent) {
      if(itemEvent.getSource() == this.activeCheckB) {
         // When active, the action combo and the call handling listener are enabled, and the rings
         // combo is enabled only if an action beyond the first is chosen; when inactive, all three
         // are off. checkTable then sets the table and the edit button.
         this.isEnabled = this.activeCheckB.isSelected();
         if(this.isEnabled) {
            int index = this.actionCombo1.getSelectedIndex();
            this.actionCombo1.setEnabled(true);
            this.chListner.setIsEnabled(true);
            this.totalRingsLineCombo.setEnabled(index > 0);
         } else {
            this.actionCombo1.setEnabled(false);
            this.chListner.setIsEnabled(false);
            this.totalRingsLineCombo.setEnabled(false);
         }

         this.checkTable();
      } else if(itemEvent.getStateChange() == 1) {
         if(itemEvent.getSource() == this.actionShadowComboBox) {
            // The action listener is detached while actionCombo1 is set from the shadow combo, so
            // actionPerformed does not push the same index back.
            this.actionCombo1.removeActionListener(this);
            int index = this.actionShadowComboBox.getSelectedIndex();
            // Setting the index only when it differs avoids a redundant selection event from
            // actionCombo1.
            if(this.actionCombo1.getSelectedIndex() != index) {
               this.actionCombo1.setSelectedIndex(index);
            }

            this.totalRingsLineCombo.setEnabled(index > 0);
            this.actionCombo1.addActionListener(this);
         }

         // Selections on actionCombo1 and totalRingsLineCombo reach this point directly and only
         // re-evaluate enabled states.
         this.checkTable();
      }
   }

   /**
    * A choice on the visible action combo is copied by index to the shadow combo, which fires the
    * shadow branch of itemStateChanged when the index changes.
    */
   public void actionPerformed(ActionEvent ae) {
      if(this.actionCombo1 == ae.getSource()) {
         int index = this.actionCombo1.getSelectedIndex();
         this.actionShadowComboBox.setSelectedIndex(index);
         this.totalRingsLineCombo.setEnabled(index > 0);
      }

   }

   public String getDistId() {
      return this.distId;
   }

   public String getModeId() {
      return this.modeId;
   }

   /**
    * Returns true when no action is set or the action is immediate. Otherwise it also returns true
    * for a PSTN distribution whose PSTNBoxDistActive reads 0. In every other case, the first table
    * row whose ring sequence exceeds the rings combo index shows LineCallHandlingShutdownDialog
    * and makes it return false.
    */
   public boolean isShutdownAllowed() {
      int actionIndex = this.actionCombo1.getSelectedIndex();
      if(actionIndex != 0 && !this.isImmediateAction()) {
         // Panels without a distribution id skip this query and go straight to the ring check.
         if(this.distId != null) {
            GuiDataBunch management = new GuiDataBunch();
            // The query context is a copy of uiContext plus the distribution id, and the result is
            // read from its first entry.
            ArrayList contextList = new ArrayList(this.uiContext);
            contextList.add(new NameVal("PSTNBoxDistId", this.distId));
            management.addGuiDataEntry(new GuiDataEntry(this.resId, "PSTNBoxDistActive", null, contextList));
            management = this.serviceIF.retrieveData(management);
            if(management.getEntryAt(0).getAttributeValue().equals("0")) {
               return true;
            }
         }

         TableModel tModel = this.ringListTable.getModel();
         // This index equals the chosen ring count because of the rings combo's key order.
         int selectedRings = this.totalRingsLineCombo.getSelectedIndex();
         int ring = 0;
         int rcount = this.ringListTable.getRowCount();

         for(int i = 0; i < rcount; ++i) {
            ring = Integer.parseInt((String)tModel.getValueAt(i, 2));
            // Example: with rings_3 selected (index 3), a row with ring sequence 5 gives 3 < 5, so
            // the dialog appears; a row with sequence 3 passes.
            if(selectedRings < ring) {
               LineCallHandlingShutdownDialog dialog = new LineCallHandlingShutdownDialog();
               dialog.setVisible(true);
               return false;
            }
         }

         return true;
      } else {
         return true;
      }
   }

   /**
    * Detaches each listener the constructor attached to the list model, shadow combo, action
    * combo, rings combo and checkbox before the base panel shuts down.
    */
   public void shutdown() {
      ListModel mod = this.dbExtRingList.getModel();
      mod.removeListDataListener(this);
      this.actionShadowComboBox.removeItemListener(this);
      this.actionCombo1.removeActionListener(this);
      this.actionCombo1.removeItemListener(this);
      this.totalRingsLineCombo.removeItemListener(this);
      this.activeCheckB.removeItemListener(this);
      super.shutdown();
   }

   /**
    * Renders each ring table cell with a leading space, grey on light grey while the table is
    * disabled and in the table's own colors otherwise; the selection and focus arguments are not
    * used, so selected rows look the same as other rows.
    */
   private class LineCallHandlingTableRenderer extends DefaultTableCellRenderer {
      private LineCallHandlingTableRenderer() {
      }

      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
         if(!table.isEnabled()) {
            this.setForeground(new Color(150, 150, 150));
            this.setBackground(new Color(230, 230, 230));
         } else {
            this.setForeground(table.getForeground());
            this.setBackground(table.getBackground());
         }

         if(value != null) {
            this.setText(" " + value);
         } else {
            this.setText("");
         }

         return this;
      }
   }
}
