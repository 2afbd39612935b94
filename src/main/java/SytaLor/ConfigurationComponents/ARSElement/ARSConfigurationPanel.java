/*
 * Builds the Swing panel for automatic route selection settings: a sortable, read-only list of
 * entries, a leading-digits field with an action combo box (hunt groups plus a blocked-calls
 * choice), and two carrier code rows with start-time spinners. Widgets are bound to data
 * attributes in fillRegistrationTable, with a shadow table and a text field that are not placed in
 * the layout receiving entry data. tableChanged and the document listener split each combined
 * action string into digits and action for display. Edits go the other way through
 * setDatabaseCombinedValue, which rebuilds the combined string and writes it via the service
 * interface. Checkbox handlers keep enablement and the all-day/second-carrier pair consistent, and
 * validation, run on row changes and before shutdown, refuses a timed entry without a second
 * carrier code.
 */
package SytaLor.ConfigurationComponents.ARSElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.Controllers.HeaderRenderer;
import ObvoLor.Controllers.IndentedCellRenderer;
import ObvoLor.Controllers.TableUtils;
import ObvoLor.TextComponentFilters.CustomCharTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;
import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Acts as its own listener for every event source it watches, so each handler first tells sources
 * apart by identity; the constructor attaches the listeners only after the widgets are built,
 * filled and registered.
 */
public class ARSConfigurationPanel extends BaseUIPanel
    implements ActionListener,
    DocumentListener,
    FocusListener,
    ListSelectionListener,
    TableModelListener,
    ItemListener
{
    /**
     * Resource id passed into every GuiDataEntry built here, both for the action write and for the
     * carrier code query.
     */
    private Integer resId;
    /**
     * Service used to read hunt group keys, write the combined action value and retrieve the
     * values checked by validation.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * Rows obtained from HuntGroupHelper at construction; only index 1 of each row, the display
     * name, is used, to fill the action combo box.
     */
    private Collection<Object[]> huntGroupKeys;
    /**
     * Name/value pairs sent along with each write; validation copies them into its own list before
     * adding its carrier id pair.
     */
    private Collection<NameVal> context;
    /**
     * Kept so valueChanged can recognise shadow table events by comparing the event source with
     * this model.
     */
    private javax.swing.ListSelectionModel shadowListSelectionModel;
    /**
     * One definition per displayed column of arsTable, in column order; tableChanged hands them to
     * TableUtils.setColumnSizes, so the length matches the three columns of the table model.
     */
    private ControllerDefinition[] columnControllers;

    // Variables declaration - do not modify
    private javax.swing.JPanel ARSModePanel;
    /**
     * Holds translated hunt group names followed by the translated blocked-calls text; the
     * selected text is mapped back to its key before storing.
     */
    private javax.swing.JComboBox actionComboBox;
    private javax.swing.JLabel actionLabel;
    /**
     * Not added to a layout; it is drawn as the title of contentPanel's border and gates the
     * enablement of the other widgets.
     */
    private javax.swing.JCheckBox activateARSCheckBox;
    /**
     * Not placed in the layout; it is bound to arsEntryRunAlways and kept as the inverse of
     * cc2CheckBox.
     */
    private javax.swing.JCheckBox allDayCheckBox;
    /**
     * Not placed in the layout; holds the combined action string of an entry, and its document
     * events drive the digits field and combo box.
     */
    private javax.swing.JTextField arsEntryTextField;
    /**
     * Not placed in the layout; bound to entry id and combined action, its model changes are
     * mirrored into arsTable and its selection is the reference row.
     */
    private javax.swing.JTable arsShadowTable;
    /**
     * Visible, sortable, read-only copy of the shadow table showing id, digits and action as
     * separate columns.
     */
    private javax.swing.JTable arsTable;
    private javax.swing.JLabel cc1Label;
    private javax.swing.JTextField cc1TextField;
    private javax.swing.JCheckBox cc2CheckBox;
    private javax.swing.JTextField cc2TextField;
    private javax.swing.JPanel configurationInnerPanel;
    private javax.swing.JPanel configurationPanel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel digitsLabel;
    private javax.swing.JTextField digitsTextField;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel leadDigitsPanel;
    private javax.swing.JPanel listPanel;
    private javax.swing.JLabel mainLabel;
    private javax.swing.JLabel st1Label;
    private javax.swing.JSpinner st1Spinner;
    private javax.swing.JLabel st2Label;
    private javax.swing.JSpinner st2Spinner;
    // End of variables declaration//GEN-END:variables


    public ARSConfigurationPanel(Integer resourceId, GenericElementServices_IF serviceInterface, Collection<NameVal> bunchContext) 
    {
        resId = resourceId;
        serviceIF = serviceInterface;
        context = bunchContext;

        // The name-keys of configured hunt groups are used for display purposes.
        // They are queried from the service interface class object.
        huntGroupKeys = HuntGroupHelper.getHuntGroupKeys(resId, serviceIF);

        // Every widget must exist before the calls below touch them.
        initComponents();

        // Single selection keeps exactly one row to mirror between the two tables.
        arsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.getViewport().setOpaque(false);

        // The activation checkbox serves as the content panel's title.
        contentPanel.setBorder( new ComponentTitledBorder( activateARSCheckBox,
                    contentPanel, contentPanel.getBorder() ) );

        // Help for the global settings.
        contentPanel.putClientProperty("HELP_FILE",
            properties.getValueFromKey("Help_ARS_ActivateRtSelection"));
        // Help for the carrier code settings.
        ARSModePanel.putClientProperty("HELP_FILE",
            properties.getValueFromKey("Help_ARS_CarrierCode"));

        // Fill first, translate next: makeInternational only processes items already present in
        // the combo box.
        putHuntGroupKeysInModel();

        makeInternational();

        // Leading digits accept only the listed characters and must also pass the
        // LimitedDigitTextComponentFilter built with 11; addANDMap joins the two filters, so both
        // have to agree.
        new CustomCharTextComponentFilter( digitsTextField,
            new char[] {'0','1','2','3','4','5','6','7','8','9','*'})
            .addANDMap( new LimitedDigitTextComponentFilter(11) );

        // Carrier codes allow a wider set that includes '#', ',' and 'w', with 24 passed to the
        // limiting filter; cc2TextField below gets the same rules.
        new CustomCharTextComponentFilter( cc1TextField,
            new char[] {'0','1','2','3','4','5','6','7','8','9','*','#',',','w'})
            .addANDMap( new LimitedDigitTextComponentFilter(24) );

        new CustomCharTextComponentFilter( cc2TextField,
            new char[] {'0','1','2','3','4','5','6','7','8','9','*','#',',','w'})
            .addANDMap( new LimitedDigitTextComponentFilter(24) );

        // Registration runs before any listener is attached, and it sets columnControllers, which
        // the first tableChanged needs.
        fillRegistrationTable();

        // Listeners are attached only now, after the combo box is filled and translated; adding
        // items changes its selection, which would otherwise fire actionPerformed and write a
        // value through setDatabaseCombinedValue during setup.
        arsShadowTable.getModel().addTableModelListener(this);

        shadowListSelectionModel = arsShadowTable.getSelectionModel();
        shadowListSelectionModel.addListSelectionListener(this);

        arsTable.getSelectionModel().addListSelectionListener(this);
        // Digits are stored on focus loss rather than per keystroke, so a half-typed number is not
        // written on every key.
        digitsTextField.addFocusListener(this);
        actionComboBox.addActionListener(this);
        // Listening on the document catches programmatic setText calls as well as typing.
        arsEntryTextField.getDocument().addDocumentListener(this);
        // Item listeners are registered last, so the initial selections made in initComponents
        // fire no handler and the enablement set there stands until the first change.
        allDayCheckBox.addItemListener(this);
        cc2CheckBox.addItemListener(this);
        activateARSCheckBox.addItemListener(this);
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        activateARSCheckBox = new javax.swing.JCheckBox();
        arsShadowTable = new javax.swing.JTable();
        allDayCheckBox = new javax.swing.JCheckBox();
        arsEntryTextField = new javax.swing.JTextField();
        contentPanel = new javax.swing.JPanel();
        mainLabel = new javax.swing.JLabel();
        listPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        arsTable = new javax.swing.JTable();
        configurationPanel = new javax.swing.JPanel();
        configurationInnerPanel = new javax.swing.JPanel();
        leadDigitsPanel = new javax.swing.JPanel();
        actionComboBox = new javax.swing.JComboBox();
        digitsLabel = new javax.swing.JLabel();
        digitsTextField = new javax.swing.JTextField();
        actionLabel = new javax.swing.JLabel();
        ARSModePanel = new javax.swing.JPanel();
        cc1Label = new javax.swing.JLabel();
        cc1TextField = new javax.swing.JTextField();
        st1Label = new javax.swing.JLabel();
        st1Spinner = new javax.swing.JSpinner();
        cc2CheckBox = new javax.swing.JCheckBox();
        cc2TextField = new javax.swing.JTextField();
        st2Label = new javax.swing.JLabel();
        st2Spinner = new javax.swing.JSpinner();

        activateARSCheckBox.setForeground(new java.awt.Color(0, 70, 213));
        // Starts selected without firing anything, because no item listener exists yet.
        activateARSCheckBox.setSelected(true);

        // Labels are looked up once here; a key missing from the bundle makes getString throw
        // MissingResourceException.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        activateARSCheckBox.setText(bundle.getString("ARS_Activate"));
        activateARSCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activateARSCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        activateARSCheckBox.setOpaque(false);

        // One placeholder column; since this table is not placed in the layout, its title is never
        // displayed.
        arsShadowTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1"
            }
        ));

        // Initial state is all-day selected and cc2CheckBox unselected, matching the time and
        // second code widgets that start disabled below.
        allDayCheckBox.setSelected(true);
        allDayCheckBox.setText(bundle.getString("ARS_AllDay"));
        allDayCheckBox.setBorder(null);
        allDayCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        allDayCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        allDayCheckBox.setOpaque(false);

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        // The constructor later wraps this border inside a ComponentTitledBorder.
        contentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        mainLabel.setText(bundle.getString("ARS_GlobalSettingsTitle"));
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.gridwidth = 2;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(5, 6, 5, 5);
        contentPanel.add(mainLabel, gridBagConstraints11);

        listPanel.setOpaque(false);
        listPanel.setPreferredSize(new java.awt.Dimension(250, 100));
        listPanel.setLayout(new java.awt.GridBagLayout());

        jScrollPane1.setOpaque(false);

        // Sorting lets arsTable's view order differ from its model order, which is why the
        // selection handling converts row indexes.
        arsTable.setAutoCreateRowSorter(true);
        arsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3"
            }
        ) {
            // All three columns are read-only; entries are edited through the configuration
            // widgets, not in the table.
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane1.setViewportView(arsTable);

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(1, 1, 1, 1);
        listPanel.add(jScrollPane1, gridBagConstraints7);

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints12.weighty = 1.0;
        gridBagConstraints12.insets = new java.awt.Insets(8, 5, 2, 5);
        contentPanel.add(listPanel, gridBagConstraints12);

        configurationPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("ARS_SettingPanel_title")));
        configurationPanel.setName("NO_HELP"); // NOI18N
        configurationPanel.setOpaque(false);
        configurationPanel.setLayout(new java.awt.GridBagLayout());

        configurationInnerPanel.setOpaque(false);
        configurationInnerPanel.setLayout(new java.awt.GridBagLayout());

        leadDigitsPanel.setOpaque(false);
        leadDigitsPanel.setLayout(new java.awt.GridBagLayout());

        actionComboBox.setMaximumRowCount(11);
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.insets = new java.awt.Insets(5, 5, 5, 5);
        leadDigitsPanel.add(actionComboBox, gridBagConstraints15);

        digitsLabel.setText(bundle.getString("ARS_LeadingDigits_Colon"));
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints14.insets = new java.awt.Insets(5, 10, 5, 5);
        leadDigitsPanel.add(digitsLabel, gridBagConstraints14);

        digitsTextField.setColumns(13);
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new java.awt.Insets(5, 5, 5, 5);
        leadDigitsPanel.add(digitsTextField, gridBagConstraints13);

        actionLabel.setText(bundle.getString("ARS_Action"));
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints10.insets = new java.awt.Insets(5, 10, 5, 5);
        leadDigitsPanel.add(actionLabel, gridBagConstraints10);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        configurationInnerPanel.add(leadDigitsPanel, gridBagConstraints2);

        ARSModePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("CARRIER_CODE_PREFIXES_TITLE")));
        ARSModePanel.setOpaque(false);
        ARSModePanel.setLayout(new java.awt.GridBagLayout());

        cc1Label.setText(bundle.getString("ARS_CarrierCode1"));
        java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints21.insets = new java.awt.Insets(5, 5, 5, 5);
        ARSModePanel.add(cc1Label, gridBagConstraints21);

        cc1TextField.setColumns(11);
        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 0;
        gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints19.insets = new java.awt.Insets(5, 5, 5, 5);
        ARSModePanel.add(cc1TextField, gridBagConstraints19);

        st1Label.setText(bundle.getString("ARS_StartTime1"));
        // Starts disabled because the second carrier code starts unselected; itemStateChanged
        // enables it later.
        st1Label.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 2;
        gridBagConstraints22.gridy = 0;
        gridBagConstraints22.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints22.insets = new java.awt.Insets(5, 5, 5, 5);
        ARSModePanel.add(st1Label, gridBagConstraints22);

        st1Spinner.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 3;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new java.awt.Insets(5, 5, 5, 5);
        ARSModePanel.add(st1Spinner, gridBagConstraints17);

        cc2CheckBox.setText(bundle.getString("ARS_CarrierCode2"));
        cc2CheckBox.setOpaque(false);
        cc2CheckBox.setRequestFocusEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 1;
        gridBagConstraints24.anchor = java.awt.GridBagConstraints.EAST;
        ARSModePanel.add(cc2CheckBox, gridBagConstraints24);

        cc2TextField.setColumns(11);
        // Disabled for the same reason as the start time widgets of both rows.
        cc2TextField.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints18.insets = new java.awt.Insets(5, 5, 5, 5);
        ARSModePanel.add(cc2TextField, gridBagConstraints18);

        st2Label.setText(bundle.getString("ARS_StartTime2"));
        st2Label.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
        gridBagConstraints23.gridx = 2;
        gridBagConstraints23.gridy = 1;
        gridBagConstraints23.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints23.insets = new java.awt.Insets(5, 5, 5, 5);
        ARSModePanel.add(st2Label, gridBagConstraints23);

        st2Spinner.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 3;
        gridBagConstraints20.gridy = 1;
        gridBagConstraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.insets = new java.awt.Insets(5, 5, 5, 5);
        ARSModePanel.add(st2Spinner, gridBagConstraints20);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints3.insets = new java.awt.Insets(10, 5, 5, 5);
        configurationInnerPanel.add(ARSModePanel, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.weighty = 1.0;
        gridBagConstraints16.insets = new java.awt.Insets(5, 5, 5, 5);
        configurationPanel.add(configurationInnerPanel, gridBagConstraints16);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(2, 5, 1, 5);
        contentPanel.add(configurationPanel, gridBagConstraints8);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 3, 5, 5);
        // contentPanel fills this panel; inside it mainLabel spans row 0, listPanel sits at column
        // 0 and configurationPanel at column 1 of row 1.
        add(contentPanel, gridBagConstraints1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Appends each hunt group display name in collection order, then the untranslated
     * blocked-calls key as the last item; makeInternational later swaps translatable items for
     * their texts.
     */
    private void putHuntGroupKeysInModel()
    {
        // Copied into a list for indexed access; an empty collection leaves only the blocked-calls
        // item.
        ArrayList<Object[]> list = new ArrayList<Object[]>( huntGroupKeys );
        // list.get(i)[1] holds the hunt group's display name.
        for (int i=0; i<list.size(); i++)
        {
            Object[] entry = list.get(i);
            actionComboBox.addItem( entry[1] );
        }
        actionComboBox.addItem( "ARS_Action_BlockedCalls" );
    } // END putHuntGroupKeysInModel






    /**
     * Replaces each combo box item that properties can translate by its translated text.
     */
    private void makeInternational()
    {
        // Go through the combo boxes.
        // Every item-entry with a value which is available in the key-hashtable of
        // GenericUI's properties is an appropriate item for our i18n stuff.
        //
        // That means:
        // please, do NOT add normal (non-i18n) combobox entries to any combobox within the
        // i18n resource files (look at / search through 'TextResources/Internationalization/Phoenix*).

        JComboBox[] comboList = {actionComboBox};

        for (int  i=0; i<comboList.length; i++)
        {
            int sz = comboList[i].getItemCount();
            for (int j=0; j<sz; j++)
            {
                // Always reads index 0: a translated item is removed from the front and its text
                // appended at the end, so with items A, B, C that all translate, three passes give
                // A', B', C' in the original order.
                String testValue = (String)comboList[i].getItemAt(0);
                String key = properties.getValueFromKey( testValue );
                if (key != null)
                {
                    comboList[i].removeItemAt(0);
                    comboList[i].addItem( key );
                }
            }
        }
        // Translated texts can change the combo box's preferred width, hence the relayout.
        configurationPanel.revalidate();
    } // END makeInternational


    /**
     * Registers each widget, through addRegistrationEntry, with the data attributes it shows;
     * entry-level widgets name arsEntryId as their parent definition and their own attribute as
     * child.
     */
    protected void fillRegistrationTable()
    {
        // Column definitions for arsTable, kept for TableUtils.setColumnSizes; their header texts
        // match the titles set in tableChanged.
        columnControllers = new ControllerDefinition[] {
          new ControllerDefinition("arsEntryId", true, true, true,
                properties.getValueFromKey("Acronym_ID"))
          ,new ControllerDefinition("arsEntryAction", false, false, false,
                properties.getValueFromKey("ARS_LeadingDigits"))
          ,new ControllerDefinition("arsEntryAction", false, false, false,
                properties.getValueFromKey("ARS_HuntGroup"))
        };

        // The activation checkbox is bound to the system-wide arsSystemEnabled attribute and has
        // no parent definition.
        addRegistrationEntry(new WidgetControllerInfo(1,
            null, // void
            new ControllerDefinition[]
            {
                new ControllerDefinition("arsSystemEnabled", false, false,
                properties.getValueFromKey("ARS_LeadingDigits"))
            },
            new WidgetInfo(activateARSCheckBox)));

        // The shadow table receives entry id and combined action per row in that order, so column
        // 1 is the string that tableChanged passes to getDigitsAndHuntgroup.
        addRegistrationEntry(new WidgetControllerInfo(4,
            null, // void
            new ControllerDefinition[]
            {
                new ControllerDefinition("arsEntryId", true, true, false, "")
                ,new ControllerDefinition("arsEntryAction", false, false, false, "")
            },
            new WidgetInfo( arsShadowTable )));

        // The text field receives the combined action of an entry, and each change to it runs
        // removeUpdate and insertUpdate.
        addRegistrationEntry(new WidgetControllerInfo(7,
            new ControllerDefinition[] // parent
            {
                new ControllerDefinition( "arsEntryId" )
            },
            new ControllerDefinition[] // child
            {
                new ControllerDefinition( "arsEntryAction" )
            },
            new WidgetInfo( arsEntryTextField )));

        addRegistrationEntry(new WidgetControllerInfo(1,
            new ControllerDefinition[] // parent
            {
                new ControllerDefinition( "arsEntryId" )
            },
            new ControllerDefinition[] // child
            {
                new ControllerDefinition( "arsEntryRunAlways" )
            },
            new WidgetInfo( allDayCheckBox )));

        // The two carrier code rows share attribute names and differ only in the arsEntryCarrierId
        // value, 1 or 2, given with each child set.
        addRegistrationEntry(new WidgetControllerInfo(7,
            new ControllerDefinition[] // parent
            {
                new ControllerDefinition( "arsEntryId" )
            },
            new ControllerDefinition[] // child
            {
                new ControllerDefinition( "arsEntryCarrierId", "1", true, false, null )
                ,new ControllerDefinition( "arsEntryCarrierCode" )
            },
            new WidgetInfo( cc1TextField)));

        // Start time spinner for carrier 1, bound to arsEntryCarrierTime under the same carrier id
        // as cc1TextField.
        addRegistrationEntry(new WidgetControllerInfo(10,
            new ControllerDefinition[] // parent
            {
                new ControllerDefinition( "arsEntryId" )
            },
            new ControllerDefinition[] // child
            {
                new ControllerDefinition( "arsEntryCarrierId", "1", true, false, null )
                ,new ControllerDefinition( "arsEntryCarrierTime" )
            },
            new WidgetInfo( st1Spinner )));

        addRegistrationEntry(new WidgetControllerInfo(7,
            new ControllerDefinition[] // parent
            {
                new ControllerDefinition( "arsEntryId" )
            },
            new ControllerDefinition[] // child
            {
                new ControllerDefinition( "arsEntryCarrierId", "2", true, false, null )
                ,new ControllerDefinition( "arsEntryCarrierCode" )
            },
            new WidgetInfo( cc2TextField)));

        addRegistrationEntry(new WidgetControllerInfo(10,
            new ControllerDefinition[] // parent
            {
                new ControllerDefinition( "arsEntryId" )
            },
            new ControllerDefinition[] // child
            {
                new ControllerDefinition( "arsEntryCarrierId", "2", true, false, null )
                ,new ControllerDefinition( "arsEntryCarrierTime" )
            },
            new WidgetInfo( st2Spinner )));
    } // END fillRegistrationTable





    /**
     * Splits a combined action string into {digits, translated action text}. For
     * "ACTION_BLOCKCALLS_DIGITS123", DIGITS is at 18, so digits are "123", and BLOCKCALLS at 7
     * selects the blocked-calls text. For "ACTION_HG_5_DIGITS12", DIGITS is at 12 and HG_ at 7, so
     * the key is substring(7, 11) = "HG_5" and the digits are "12".
     */
    private Object[] getDigitsAndHuntgroup( String group )
    {
        // If this string is empty there is nothing to handle - return empty entries.
        Object[] entry = {null, null};
        // Empty input gives {null, null}, which insertUpdate passes on to the digits field and
        // combo box.
        if (group.length()==0)
            return entry;

        // The string arrives in the form "ACTION_<key>_DIGITS<digits>":
        // -> the digits start right after "DIGITS".
        // -> a hunt group key starts at "HG_".
        int digitMarkerPosition = group.indexOf("DIGITS");
        // Adding 6 skips the six characters of DIGITS.
        entry[0] = group.substring(digitMarkerPosition+6);

        // First check whether this action is a block calls action item,
        // only otherwise look for a hunt group key.
        int huntgroupPosition = group.indexOf("BLOCKCALLS");
        // Greater than zero is enough because the string starts with ACTION_, so BLOCKCALLS never
        // sits at index 0.
        if (huntgroupPosition > 0)
        {
            entry[1] = properties.getValueFromKey("ARS_Action_BlockedCalls");
        }
        else
        {
            huntgroupPosition = group.indexOf("HG_");
            // Ends one character before DIGITS to drop the underscore between key and marker.
            String key = group.substring(huntgroupPosition, digitMarkerPosition-1);
            // Translated so the result equals a combo box item, since the items now hold
            // translated texts.
            entry[1] = properties.getValueFromKey(key);
        }
        
        return entry;
    } // Get digits and huntgroup





    /**
     * Inverse of getDigitsAndHuntgroup: builds the combined string from the digits field and the
     * selected action and writes it as arsEntryAction. Digits 0049 with an action whose key is
     * HG_2 give ACTION_HG_2_DIGITS0049; with the blocked-calls item they give
     * ACTION_BLOCKCALLS_DIGITS0049.
     */
    private void setDatabaseCombinedValue()
    {
        String digits = digitsTextField.getText();
        String selectedItem = (String)actionComboBox.getSelectedItem();

        // If we want to store it at the data base level we have to convert it back to it's
        // i18n-independent value.
        selectedItem = properties.getKeyFromValue(selectedItem);

        String dataStructureName;
        // If there are no digits, there should be no action item!
        if (digits.length() == 0)
        {
            // An empty string is still written, so clearing the digits also clears the stored
            // action.
            dataStructureName = "";
        }
        else if (selectedItem.equals("ARS_Action_BlockedCalls"))
        {
            // The blocked-calls key is replaced by the BLOCKCALLS marker that
            // getDigitsAndHuntgroup searches for.
            dataStructureName = new String("ACTION_BLOCKCALLS_DIGITS" + digits);
        }
        else
        {
            dataStructureName = new String("ACTION_" + selectedItem + "_DIGITS" + digits);
        }

        // A single-entry bunch carrying the current context is handed to setData.
        GuiDataBunch bunch = new GuiDataBunch();
        GuiDataEntry entry = new GuiDataEntry(resId, "arsEntryAction", dataStructureName, context);
        bunch.addGuiDataEntry(entry);
        serviceIF.setData(bunch);
        
    } // END setDatabaseCombinedValue





    /**
     * The combo box is the only registered action source; each selection made while the listener
     * is attached rebuilds and writes the combined value.
     */
    public void actionPerformed(ActionEvent evt)
    {
        Object source = evt.getSource();

        if (source == actionComboBox)
        {
            setDatabaseCombinedValue();
        }
    } // END actionPerfomed





    
    /**
     * Runs when text arrives in the entry's action field. Replacing a document's text with setText
     * removes the old text and then inserts the new, so removeUpdate resets the widgets first and
     * this method then parses the new value.
     */
    public void insertUpdate(DocumentEvent evt)
    {
        // Parses the whole current text, not only the inserted part.
        Object[] entry = getDigitsAndHuntgroup(arsEntryTextField.getText());
        // Put the separated values arrived above into the appropriate widgets.
        digitsTextField.setText( (String)(entry[0]) );

        // Detaching keeps this programmatic selection from firing actionPerformed and writing the
        // loaded value straight back.
        actionComboBox.removeActionListener(this);
        // Because the combo box is not editable, a text matching no item leaves the previous
        // selection in place, while null from empty input clears the selection.
        actionComboBox.setSelectedItem( entry[1] );
        actionComboBox.addActionListener(this);

    }  // END insertUpdate





    public void removeUpdate(DocumentEvent evt)
    {
        // Reset the digits and the action item.
        digitsTextField.setText("");
        // Resets to the item at index 0 with the listener detached, so the reset itself is not
        // stored; the blocked-calls item guarantees index 0 exists.
        actionComboBox.removeActionListener(this);
        actionComboBox.setSelectedIndex(0);
        actionComboBox.addActionListener(this);

    } // END removeUpdate   
    

    public void changedUpdate(DocumentEvent evt)
    {
        // Attribute changes are not relevant here.
    }





    /**
     * Nothing to do on gaining focus; storing happens in focusLost.
     */
    public void focusGained(java.awt.event.FocusEvent evt)
    {
    }

    /**
     * Focus lost will be thrown always when after e.g. typing digits the focus should be set e.g. onto
     * the action combo box. In such cases this is the senseful place to do the settings now
     * into the database.
     */
    public void focusLost(java.awt.event.FocusEvent evt)
    {
        // Writes even when the digits did not change, since setDatabaseCombinedValue sends a value
        // on every call.
        setDatabaseCombinedValue();
    } // END focusLost





    /**
     * allDayCheckBox and cc2CheckBox are kept opposite. Unchecking all-day selects cc2CheckBox,
     * whose own event sets all-day to its already-current false; setSelected with an unchanged
     * state fires no item event, so the chain stops there, and the cc2 branch also performs the
     * enablement update for changes that start at all-day.
     */
    public void itemStateChanged(ItemEvent evt)
    {
        Object source = evt.getSource();

        // If we have a state change on the all day checkbox ...
        if (source == allDayCheckBox)
        {
            boolean stateInverted = allDayCheckBox.isSelected();
            cc2CheckBox.setSelected(!stateInverted);
        }
        else if (source == cc2CheckBox)
        {
            boolean state = cc2CheckBox.isSelected();
            allDayCheckBox.setSelected(!state);

            // We are depending on the Active ARS checkbox too. If this is currently
            // deselected, there is no sense on enabling anything just depending on this one.
            boolean arsEnabled = activateARSCheckBox.isSelected();

            // The time spinners, their labels and the second code field are enabled only while
            // both ARS and the second carrier code are on.
            st1Label.setEnabled(arsEnabled && state);
            st1Spinner.setEnabled(arsEnabled && state);
            cc2TextField.setEnabled(arsEnabled && state);
            st2Label.setEnabled(arsEnabled && state);
            st2Spinner.setEnabled(arsEnabled && state);
        }
        // OK - the big enabling / disabling - button has been pressed ...
        else if (source == activateARSCheckBox)
        {
            // Turning ARS off disables every control listed here; turning it on restores the
            // second-carrier widgets only if cc2CheckBox is selected.
            boolean arsEnabled = activateARSCheckBox.isSelected();

            digitsLabel.setEnabled(arsEnabled);
            digitsTextField.setEnabled(arsEnabled);
            actionLabel.setEnabled(arsEnabled);
            actionComboBox.setEnabled(arsEnabled);

            cc1Label.setEnabled(arsEnabled);
            cc1TextField.setEnabled(arsEnabled);
            cc2CheckBox.setEnabled(arsEnabled);

            // The entry list is greyed out together with the configuration widgets.
            arsTable.setEnabled(arsEnabled);

            // We are depending on the second carrier code checkbox!
            // If it is deselected, there is NO sense to handle those belonging carrier code components.
            boolean cc2Enabled = cc2CheckBox.isSelected();

            st1Label.setEnabled(arsEnabled && cc2Enabled);
            st1Spinner.setEnabled(arsEnabled && cc2Enabled);
            cc2TextField.setEnabled(arsEnabled && cc2Enabled);
            st2Label.setEnabled(arsEnabled && cc2Enabled);
            st2Spinner.setEnabled(arsEnabled && cc2Enabled);
        }
    } // END itemStateChanged






    /**
     * Syncronize table entry selection with user-text-input table view.
     *
     */
    public void valueChanged(ListSelectionEvent evt)
    {
        // Throw away events only holding intermediate results when dragging etc.
        // Only the final, non-adjusting event is handled.
        if (evt.getValueIsAdjusting())
            return;

        Object obj = evt.getSource();

        // A selection change in the shadow table is mirrored into the displayed table.
        if (obj == shadowListSelectionModel)
        {
            // Setting arsTable's selection fires the arsTable branch, which may set the shadow
            // selection again; with this listener detached, that echo is not handled and the loop
            // ends.
            shadowListSelectionModel.removeListSelectionListener(this);
            int viewRow = arsShadowTable.getSelectedRow();
            // The shadow row is used as a model index of arsTable, whose model rows line up with
            // the shadow model because tableChanged inserts rows at the same indexes, and
            // converted to arsTable's sorted view index.
            int modelRow = arsTable.convertRowIndexToView(viewRow);
            arsTable.getSelectionModel().setSelectionInterval(modelRow, modelRow);
            shadowListSelectionModel.addListSelectionListener(this);
        }

        // ONLY in the case of user is about to change the table view selection we have to VALIDATE
        // the current settings. Only if valid, the selection in the table view may change.
        else
        {
            if (obj == arsTable.getSelectionModel())
            {
                // On success the selection is copied to the shadow table; on failure, when the two
                // tables point at different rows, the user is warned and arsTable is moved back.
                // The row check stops a second dialog: moving back fires this handler again,
                // validation still fails, but now the rows agree.
                if (validation())
                {
                    int viewRow = arsTable.getSelectedRow();
                    // A sorted view row becomes a model row, which is also the shadow row index.
                    int modelRow = arsTable.convertRowIndexToModel(viewRow);
                    arsShadowTable.getSelectionModel().setSelectionInterval(modelRow, modelRow);
                }
                else if (arsShadowTable.getSelectedRow() != arsTable.convertRowIndexToModel(arsTable.getSelectedRow()))
                {
                    // Validation failed - we have to reselect the original table view row!
                    cc2Error();
                    int viewRow = arsShadowTable.getSelectedRow();
                    // The shadow table has no row sorter, so this conversion returns the index
                    // unchanged.
                    int modelRow = arsShadowTable.convertRowIndexToModel(viewRow);
                    // arsTable's selection model is indexed by view rows, hence the conversion.
                    int tableViewRow = arsTable.convertRowIndexToView(modelRow);
                    arsTable.getSelectionModel().setSelectionInterval(tableViewRow, tableViewRow);
                }
            }
        }

    } // END valueChanged






    /**
     * Mirrors changes of the shadow table model into the displayed ARS table.
     */
    public void tableChanged(TableModelEvent evt)
    {
        // Values are written into arsTable's model by model index; the row sorter takes care of
        // the view order.
        final DefaultTableModel defaultModel = (DefaultTableModel)arsTable.getModel();

        int first = evt.getFirstRow();
        int last = evt.getLastRow();
        int action = evt.getType();

        switch(action)
        {
            // Blank rows keep arsTable's model indexes aligned with the shadow model's; their
            // values are filled in by the UPDATE branch.
            case TableModelEvent.INSERT: // 1
                Object[] dummies = new Object[arsTable.getColumnCount()];
                for (int i=first; i<=last; i++)
                {
                    defaultModel.insertRow(i,dummies);
                }
                break;

            case TableModelEvent.UPDATE: // 0
                // Negative bounds mark a header or structure change (TableModelEvent.HEADER_ROW is
                // -1), and then only the column titles are reset; with first = last = -1 no row
                // loop runs.
                if ((first < 0) || (last < 0) )
                {
                    Object[] columns = new Object[]
                    {
                        properties.getValueFromKey("Acronym_ID"),
                        properties.getValueFromKey("ARS_LeadingDigits"),
                        properties.getValueFromKey("ARS_HuntGroup")
                    };
                    // setColumnIdentifiers makes the table rebuild its columns, which drops their
                    // renderers; this is one reason the renderers are assigned again below after
                    // every event.
                    defaultModel.setColumnIdentifiers( columns );
                }
                else
                {
                    for (int i=first; i<=last; i++)
                    {
                        // Column 1 of the shadow table holds the combined action string, split
                        // here into digits and translated action.
                        Object[] tripel = getDigitsAndHuntgroup( (String)arsShadowTable.getValueAt(i,1) );

                        // The entry id is at column index 0, followed by digits and hunt group.
                        defaultModel.setValueAt( arsShadowTable.getValueAt(i,0), i, 0 );
                        defaultModel.setValueAt( tripel[0], i, 1 );
                        defaultModel.setValueAt( tripel[1], i, 2 );
                    }
                }
                break;

            default:
                break;
        } // switch

        // For column preparations and methods see also TableUtils.

        int numColumns = arsTable.getColumnCount();
        HeaderRenderer headerRenderer = new HeaderRenderer();
        IndentedCellRenderer indentedCellRenderer = new IndentedCellRenderer();

        // Set the header renderers.
        for (int i=0; i<numColumns; i++)
        {
            // One renderer instance is shared by all headers.
            arsTable.getColumnModel().getColumn(i).setHeaderRenderer( headerRenderer );
        }

        // All table cells within the entry column should be highlighted.
        // In fact, it's the left most column within this particular table.
        // But never use '0' on any column related stuff, instead we have to use convert methods
        // from the table class!
        int col = arsTable.convertColumnIndexToView( 0 );
        // The id column's cells are painted with the header renderer as well.
        arsTable.getColumnModel().getColumn(col).setCellRenderer( headerRenderer );

        // Beginning from second column, all column's cells get the indented renderer.
        for (int i=1; i<numColumns; i++)
        {
            // MUST CONVERT TO VIEW with i.
            col = arsTable.convertColumnIndexToView( i );
            arsTable.getColumnModel().getColumn(col).setCellRenderer( indentedCellRenderer );
        }

        arsTable.revalidate();

        // Deferred with invokeLater so the sizing runs after this event has been processed, once
        // the columns rebuilt above are in place.
        SwingUtilities.invokeLater(
        new Runnable() {
            public void run()
            {
                TableUtils.setColumnSizes(arsTable, columnControllers);
            }
        });
    } // END tableChanged






    /**
     * Check whether shutdown is allowed.
     *
     * @return boolean true if allowed, false if not.
     */
    public boolean isShutdownAllowed()
    {
        // Shows the second-carrier-code dialog before refusing, so each refusal tells the user the
        // reason.
        boolean rtcode;

        rtcode = validation();
        if (!rtcode)
            cc2Error();
        return rtcode;
    } // END isShutdownAllowed






    /**
     * Remove the listeners registered on the widgets.
     * Also the base class's shutdown will be called ...
     */
    public void shutdown()
    {
        // Listeners are removed first, so late events no longer reach this panel's handlers while
        // the base class shuts down.
        arsShadowTable.getModel().removeTableModelListener(this);
        arsTable.getSelectionModel().removeListSelectionListener(this);
        digitsTextField.removeFocusListener(this);
        actionComboBox.removeActionListener(this);
        arsEntryTextField.getDocument().removeDocumentListener(this);
        allDayCheckBox.removeItemListener(this);
        cc2CheckBox.removeItemListener(this);
        activateARSCheckBox.removeItemListener(this);

        // Now as everything local has been done, proceed at the base class.
        super.shutdown();
    } // END shutdown





    /**
     * Please NOTE:
     * If ARS is enabled and the mode is set to non-all-day (arsEntryRunAlways = 0),
     * the second carrier code has to be entered too.
     *
     * @return boolean true if no pending errors left, false if pending errors remained
     */
    private boolean validation()
    {
        // Starts valid; only the single combination checked below turns it false.
        boolean rt = true;

        GuiDataBunch bunch = new GuiDataBunch();

        // The copy lets the query add its carrier id pair without touching the context collection.
        ArrayList<NameVal> list = new ArrayList(context);

        // The second carrier code entry is queried; arsEntryCarrierId:2 is the distinctive mark.
        list.add( new NameVal("arsEntryCarrierId", "2") );

        // The three entries carry null values and serve as the query; the returned bunch holds the
        // stored values, matched back by findMatchingGuiDataEntry.
        GuiDataEntry cc2Global = new GuiDataEntry(resId, "arsSystemEnabled", null, list);
        GuiDataEntry cc2Time = new GuiDataEntry(resId, "arsEntryRunAlways", null, list);
        GuiDataEntry cc2Code = new GuiDataEntry(resId, "arsEntryCarrierCode", null, list);

        bunch.addGuiDataEntry(cc2Global);
        bunch.addGuiDataEntry(cc2Time);
        bunch.addGuiDataEntry(cc2Code);

        GuiDataBunch retBunch = serviceIF.retrieveData(bunch);

        try
        {
            // Worked cases: enabled 1, run-always 0 and an empty code give false; enabled 0, or
            // run-always 1, give true whatever the code holds.
            GuiDataEntry gEntry = retBunch.findMatchingGuiDataEntry(cc2Global);
            String globalValue = gEntry.getAttributeValue();

            GuiDataEntry entry = retBunch.findMatchingGuiDataEntry(cc2Time);
            String value = entry.getAttributeValue();

            if (globalValue.equals("1"))
            {
                // value=1 will be the state of the checkbox for all day (times run) - no time information then.
                // value=0 will be for keeping out all day - setting up specific times as well.
                if (value.equals("0"))
                {
                    entry = retBunch.findMatchingGuiDataEntry(cc2Code);
                    value = entry.getAttributeValue();

                    // Error, if there is no second carrier code entry.
                    if (value == null || value.length() <= 0)
                        rt = false;
                }
            }
        }
        catch (Exception ex)
        {
            // Missing values (e.g. no global enable status set) are treated as valid.
            rt = true;
        }
        return rt;
    } // END validation

    /**
     * Shows the carrier-code-2 error dialog, then requests focus for the second code field so the
     * missing value can be entered.
     */
    private void cc2Error()
    {
        // We must inform user of the need to define CC2 through a popup box ...
        GenericErrorDialog errorDialog = new GenericErrorDialog("ErrorDialog_ARS_CarrierCode2");
        errorDialog.setVisible(true);
        cc2TextField.requestFocus();
    }
} // END Class
