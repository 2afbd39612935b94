/*
 * Lists hunt groups in a two-column, read-only table and writes the selected one into the context
 * collection. fillRegistrationTable registers the table with controller 4 and binds it to
 * huntGroupDisplayName and huntGroupLabel. Once a selection settles, valueChanged stores the
 * selected row's first-column value in the context's huntGroupDisplayName entry and adds that
 * entry if it is missing. The context is the caller's own collection and is changed in place, so
 * any other holder of it sees the new selection.
 */
package SytaLor.ConfigurationComponents.HuntGroupsElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.GlobalContextDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class HuntGroupListPanel extends BaseUIPanel
                                implements ListSelectionListener {
  /**
   * Caller's collection, kept by reference; valueChanged adds to it and changes values inside it.
   */
  private Collection<NameVal> context;

  //Swing..........................................................................................

  private JScrollPane huntGroupsScrollPane;
  private JTable huntGroupsTable;
  private ListSelectionModel huntGroupsSelectionModel;

  //constructors.....................................................................................

  public HuntGroupListPanel(Collection<NameVal> inputContext) {
    context = inputContext;
    // initComponents must come first, because the following lines use the table and scroll pane it
    // creates.
    initComponents();
    huntGroupsScrollPane.getViewport().setOpaque(false);
    fillRegistrationTable();
    // Added to the table's first selection model. TableController later puts its own model in
    // front of this one and mirrors every selection into it, so shutdown removes the listener
    // from this same model.
    huntGroupsSelectionModel = huntGroupsTable.getSelectionModel();
    huntGroupsSelectionModel.addListSelectionListener(this);
  }

  //initComponent...................................................................................

  private void initComponents() {
    huntGroupsScrollPane = new JScrollPane();
    huntGroupsTable = new JTable();

    //======== this ========
    setOpaque(false);
    setPreferredSize(new Dimension(200, 250));
    setLayout(new GridBagLayout());

    //======== huntGroupsScrollPane ========
    {
      huntGroupsScrollPane.setOpaque(false);

      //---- huntGroupsTable ----
      huntGroupsTable.setModel(new DefaultTableModel(
        new Object[][]{
        },
        new String[]{
          "Title 1", "Title 2"
        }
      ) {
        // Both flags are false, so no cell in either column can be edited.
        boolean[] canEdit = new boolean[]{
          false, false
        };

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
          return canEdit[columnIndex];
        }
      });
      huntGroupsScrollPane.setViewportView(huntGroupsTable);
    }
    add(huntGroupsScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                     GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                                     new Insets(5, 5, 5, 5), 0, 0));
  }

  //fillRegistrationTable..........................................................................

  @Override
  protected void fillRegistrationTable() {
    // Column definitions, in order display name then label, each with a text looked up from
    // properties.
    ControllerDefinition[] contextCdfs = new ControllerDefinition[] {
      new ControllerDefinition("huntGroupDisplayName", false, false, true, properties.getValueFromKey("Acronym_HuntGroupDisplayName_ID"))
    , new ControllerDefinition("huntGroupLabel", false, false, false, properties.getValueFromKey("Acronym_Name"))
    };
    Object[] contextDeps = new Object[] {
      new Boolean(false), new GlobalContextDefinition("huntGroupDisplayName", "huntGroupDisplayName")
    };
    addRegistrationEntry(
      new WidgetControllerInfo(4, null
                               , contextCdfs
                               , contextDeps
                               , new WidgetInfo(huntGroupsTable))
    );
  }

  //valueChanged..................................................................................

  @Override
  public void valueChanged(ListSelectionEvent e) {
    // Skips the events sent while a selection is still changing, so context is written once for
    // each settled selection.
    if (e.getValueIsAdjusting()) return;

    int selectedRowIndex = huntGroupsTable.getSelectedRow();
    NameVal contextNameVal = new NameVal("huntGroupDisplayName", null);
    ArrayList<NameVal> contextArrayList = new ArrayList(context);
    // The copied list holds the same NameVal objects as context, so a value set on a found entry
    // changes context itself; only a missing entry has to be added to context.
    int index = contextArrayList.indexOf(contextNameVal);
    if(index<0) {
      context.add(contextNameVal);
    } else {
      contextNameVal = contextArrayList.get(index);
    }
    // Takes column 0 of the selected row as a String and stores it in the entry, whether it is new
    // or was already there.
    contextNameVal.setValue((String)huntGroupsTable.getValueAt(selectedRowIndex, 0));
  }

  //shutdown.......................................................................................

  @Override
  public void shutdown(){
    // Removed before the base shutdown so that no further selection events reach valueChanged.
    huntGroupsSelectionModel.removeListSelectionListener(this);
    super.shutdown();
  }
}
