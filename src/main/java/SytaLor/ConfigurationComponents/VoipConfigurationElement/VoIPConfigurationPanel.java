/*
 * Builds a Swing panel for editing the VoIP profiles of one element, identified by resId. A
 * sortable table on the left lists the profiles by id. A card layout on the right shows a
 * terminal-server card for id "0" and a service-provider card for any other id. The constructor
 * lays out the widgets, translates the combo entries, binds each widget to a VoIPSys attribute
 * through addRegistrationEntry, and then attaches listeners. Check box, combo and table events all
 * funnel into updateInfo, which recomputes which fields are enabled, and the buttons open dialogs
 * that share resId, serviceIF and context.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.Controllers.HeaderRenderer;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.DisableResourcePopUp;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * This class represents the VoIP configuration panel
 *
 */
public class VoIPConfigurationPanel extends BaseUIPanel implements ActionListener, ListSelectionListener, ItemListener  {


    
    /**
     * Creates new form VoIPConfigurationPanel
     */
    public VoIPConfigurationPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        super();
        // These are stored so that the button handlers can pass the same element id, service
        // interface and context to every dialog they open, and so that itemStateChanged can build
        // its disable request from them.
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        
        // Creates every widget field. All later constructor steps dereference those fields, so
        // this call must come before anything else touches a widget.
        initComponents();
        // A limit of 24 is passed for both profile name fields. The filter objects are not stored,
        // so any effect they have comes from what their constructors attach to the field.
        new LimitedDigitTextComponentFilter(tsNameField, 24);
        new LimitedDigitTextComponentFilter(spNameField, 24);
        
        // Replaces the raw resource keys in the ping and authentication combos with translated
        // text. This happens before the widgets are registered below, so the registered combos
        // already hold their final items.
        makeInternational();
        
        // The viewport is made non-opaque, like the panels around it, so the table area does not
        // paint its own background over the panel's background.
        tableScrollPane.getViewport().setOpaque(false);
        
        // Binds each widget to its attribute name. It runs after the widgets exist and before any
        // listener below is attached, so no handler runs during registration itself.
        fillRegistrationTable();
        
        // spKeepAliveCheckB and its settings button are handled in actionPerformed. The ping
        // combo, spActivateCheckB, the authentication combo and spActivateCheckBView are handled
        // in itemStateChanged.
        spKeepAliveCheckB.addActionListener(this);
        spKeepAliveSettingsButton.addActionListener(this);
        pingSupportedComboBox.addItemListener(this);
        spActivateCheckB.addItemListener(this);
        
        // Both general panels get a titled border whose title is a check box. The service-provider
        // card shows spActivateCheckBView, which itemStateChanged keeps in step with
        // spActivateCheckB. The terminal-server card shows spActivateCheckB1, which initComponents
        // leaves selected and disabled.
        spGeneralProfilePanel.setBorder(new ComponentTitledBorder(spActivateCheckBView, spGeneralProfilePanel, spGeneralProfilePanel.getBorder()));
        tsGeneralProfilePanel.setBorder(new ComponentTitledBorder(spActivateCheckB1, tsGeneralProfilePanel, tsGeneralProfilePanel.getBorder()));

        // Row selection decides which card is shown; see valueChanged.
        voipTable.getSelectionModel().addListSelectionListener(this);
        
        // Help file references for the sub panels
        tsGeneralProfilePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_TSProfile"));
        tsRegistrationDetailsPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_Reg"));
        tsAuthentication.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_Auth"));        
        
        // The service-provider card tags only its general and registration panels with a help
        // reference, because it has no authentication panel.
        spGeneralProfilePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_SPProfileInfo"));
        spRegistrationDetailsPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_SPReg"));     
        
        // Registration status buttons depend on the element's communication state.
        registrationButton.setEnabled(EvnoVel_2.getFwImplObj().isComm(resId));
        // registrationButton1 is recomputed in updateInfo together with the provider's active
        // state. registrationButton keeps only this constructor-time value.
        registrationButton1.setEnabled(EvnoVel_2.getFwImplObj().isComm(resId));
        
        //Listen to item state changed events of the authentication combo box and the SP activation view check box
        tsAuthenticationComboB.addItemListener(this);
        // Unchecking spActivateCheckBView is what triggers the disable confirmation in
        // itemStateChanged. Events from the authentication combo only feed updateInfo.
        spActivateCheckBView.addItemListener(this);
    }

    /**
     * This function makes internationalization for the combo boxes
     */
    private void makeInternational()
    {
        // Only these two combos carry resource keys as items: the ping keys and the authentication
        // keys set in initComponents.
        JComboBox comboBoxes[] = {pingSupportedComboBox, tsAuthenticationComboB};
        
        for (JComboBox comboBox:comboBoxes)
        {
            // The count is taken once up front because the loop edits the combo while it iterates.
            int itemsCount = comboBox.getItemCount();
            
            for (int i = 0; i < itemsCount; i++)
            {
                // Each pass reads the head of the list. A translated item is removed there and
                // appended at the tail, so after itemsCount passes the list has rotated fully and
                // keeps its original order. For example, PING_DISABLED, SIMPLE_PING_ENABLED,
                // NORTEL_PING_ENABLED become their three translations in that same order. This
                // matters because actionPerformed, itemStateChanged and updateInfo address these
                // combos by index.
                String item = (String)comboBox.getItemAt(0);
                String itemInt = properties.getValueFromKey(item);
                if (itemInt != null)
                {
                    comboBox.removeItemAt(0);
                    comboBox.addItem(itemInt);                    
                }
            }
        }
        
        // Revalidating makes layout run again after the item texts have changed.
        contentPanel.revalidate();
    }
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Instantiates every widget first. The rest of the method configures them and places them
        // in nested GridBagLayout panels, and the two profile panels are added as cards to
        // VoIPConfigProfilePanel.
        spActivateCheckB = new javax.swing.JCheckBox();
        spActivateCheckB1 = new javax.swing.JCheckBox();
        pingSupportedComboBox = new javax.swing.JComboBox<>();
        spActivateCheckBView = new javax.swing.JCheckBox();
        disableWarningPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        contentPanel = new javax.swing.JPanel();
        VoIPConfigListPanel = new javax.swing.JPanel();
        tableScrollPane = new javax.swing.JScrollPane();
        voipTable = new javax.swing.JTable();
        VoIPConfigProfilePanel = new javax.swing.JPanel();
        tsProfilePanel = new javax.swing.JPanel();
        tsGeneralProfilePanel = new javax.swing.JPanel();
        profileInfoPanel = new javax.swing.JPanel();
        tsNameLabel = new javax.swing.JLabel();
        tsNameField = new javax.swing.JTextField();
        tsDiableWANSubstitutionCheckB = new javax.swing.JCheckBox();
        codecOptionsButton = new javax.swing.JButton();
        tsRegistrationDetailsPanel = new javax.swing.JPanel();
        tsLocationProxyCheckB = new javax.swing.JCheckBox();
        registrationDetailsMainPanel = new javax.swing.JPanel();
        tsProxyLabel = new javax.swing.JLabel();
        tsProxyField = new javax.swing.JTextField();
        tsRegistrarLabel = new javax.swing.JLabel();
        tsRegistrarField = new javax.swing.JTextField();
        tsOutboundLabel = new javax.swing.JLabel();
        tsOutboundField = new javax.swing.JTextField();
        tsRealmLabel = new javax.swing.JLabel();
        tsRealmField = new javax.swing.JTextField();
        registrarButton = new javax.swing.JButton();
        registrationButton = new javax.swing.JButton();
        tsAuthentication = new javax.swing.JPanel();
        tsAuthenticationBoundPanel = new javax.swing.JPanel();
        tsAuthenticationLabel = new javax.swing.JLabel();
        tsAuthenticationComboB = new javax.swing.JComboBox<>();
        tsUserLabel = new javax.swing.JLabel();
        tsUserField = new javax.swing.JTextField();
        tsPasswordLabel = new javax.swing.JLabel();
        tsPasswordField = new javax.swing.JPasswordField();
        spProfilePanel = new javax.swing.JPanel();
        spGeneralProfilePanel = new javax.swing.JPanel();
        spNameLabel = new javax.swing.JLabel();
        spNameField = new javax.swing.JTextField();
        spDiableWANSubstitutionCheckB = new javax.swing.JCheckBox();
        codecOptionsButton1 = new javax.swing.JButton();
        spKeepAliveCheckB = new javax.swing.JCheckBox();
        spKeepAliveSettingsButton = new javax.swing.JButton();
        spRegistrationDetailsPanel = new javax.swing.JPanel();
        registrationPanel = new javax.swing.JPanel();
        spProxyLabel = new javax.swing.JLabel();
        spProxyField = new javax.swing.JTextField();
        spRegistrarLabel = new javax.swing.JLabel();
        spRegistrarField = new javax.swing.JTextField();
        spOutboundLabel = new javax.swing.JLabel();
        spOutboundField = new javax.swing.JTextField();
        spRealmLabel = new javax.swing.JLabel();
        spRealmField = new javax.swing.JTextField();
        registrationButton1 = new javax.swing.JButton();

        // spActivateCheckB is styled like a title check box, but this method never adds it to a
        // container. It is the widget registered for VoIPSysSpActive, and spActivateCheckBView is
        // the copy drawn in the border.
        spActivateCheckB.setForeground(new java.awt.Color(0, 70, 213));
        spActivateCheckB.setSelected(true);

        // This bundle supplies the label texts in this method. getString throws
        // MissingResourceException when a key is absent.
        ResourceBundle bundleVoipCfg = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        spActivateCheckB.setText(bundleVoipCfg.getString("VoIPCFG_ActivateProfile"));
        spActivateCheckB.setBorder(null);
        spActivateCheckB.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        spActivateCheckB.setOpaque(false);
        // A change listener and an action listener on this box both call updateInfo, and the
        // constructor adds an item listener that ends in updateInfo too. One click therefore
        // recomputes the enabled states several times, each time from the same widget states.
        spActivateCheckB.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spActivateCheckBUpdateActiveState(evt);
            }
        });
        spActivateCheckB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spActivateCheckBActionPerformed(evt);
            }
        });

        // spActivateCheckB1 is selected and disabled, so the terminal-server border shows a fixed
        // activation mark that cannot be clicked. Both of its handlers are empty.
        spActivateCheckB1.setForeground(new java.awt.Color(0, 70, 213));
        spActivateCheckB1.setSelected(true);
        spActivateCheckB1.setText(bundleVoipCfg.getString("VoIPCFG_ActivateProfile"));
        spActivateCheckB1.setBorder(null);
        spActivateCheckB1.setEnabled(false);
        spActivateCheckB1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        spActivateCheckB1.setOpaque(false);
        spActivateCheckB1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spActivateCheckB1UpdateActiveState(evt);
            }
        });
        spActivateCheckB1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spActivateCheckB1ActionPerformed(evt);
            }
        });

        // The order here matters. Index 0 means keep-alive is off, any index above 0 checks
        // spKeepAliveCheckB in itemStateChanged, and checking that box selects index 1 in
        // actionPerformed.
        pingSupportedComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "PING_DISABLED", "SIMPLE_PING_ENABLED", "NORTEL_PING_ENABLED" }));

        spActivateCheckBView.setForeground(new java.awt.Color(0, 70, 213));
        spActivateCheckBView.setSelected(true);
        // A second bundle lookup, with the base name written with dots instead of slashes, feeds
        // the view check box and the two disable-warning texts.
        ResourceBundle bundleVoipCfg1 = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        spActivateCheckBView.setText(bundleVoipCfg1.getString("VoIPCFG_ActivateProfile"));
        spActivateCheckBView.setBorder(null);
        spActivateCheckBView.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        spActivateCheckBView.setOpaque(false);

        // disableWarningPanel is never added to this panel's hierarchy. It is built here only to
        // be handed to DisableResourcePopUp as the dialog body when the provider is switched off.
        disableWarningPanel.setOpaque(false);
        disableWarningPanel.setPreferredSize(new java.awt.Dimension(350, 150));
        disableWarningPanel.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(bundleVoipCfg1.getString("SP_DISABLE_TEXT"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
        disableWarningPanel.add(jLabel1, gridBagConstraints);

        jLabel2.setText(bundleVoipCfg1.getString("SP_DISABLE_TEXT2"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 15, 10);
        disableWarningPanel.add(jLabel2, gridBagConstraints);

        setOpaque(false);
        // This panel holds one child, contentPanel, which fills all the space. contentPanel places
        // the profile list in column 0 and the card area in column 1.
        setLayout(new java.awt.GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        VoIPConfigListPanel.setOpaque(false);
        VoIPConfigListPanel.setPreferredSize(new java.awt.Dimension(200, 200));
        VoIPConfigListPanel.setLayout(new java.awt.GridBagLayout());

        tableScrollPane.setOpaque(false);
        tableScrollPane.setPreferredSize(new java.awt.Dimension(50, 200));

        // With auto row sorting, view and model row indexes can differ. That is why valueChanged
        // converts the selected row before it reads the id.
        voipTable.setAutoCreateRowSorter(true);
        // The model starts with no rows and two placeholder column titles. Column 0 must hold the
        // profile id as a String, because valueChanged casts it to String and
        // VoipTableCellRenderer rewrites it.
        voipTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2"
            }
        ) {
            // isCellEditable returns false for both columns, so the table acts only as a selector.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tableScrollPane.setViewportView(voipTable);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        VoIPConfigListPanel.add(tableScrollPane, gridBagConstraints1);

        // The list column gets vertical fill and no horizontal weight, so extra width goes to the
        // card area at gridx 1, which has weightx 1.
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 2, 0);
        contentPanel.add(VoIPConfigListPanel, gridBagConstraints2);

        VoIPConfigProfilePanel.setOpaque(false);
        // CardLayout shows one profile panel at a time. The card names used when adding the panels
        // below must match the strings valueChanged passes to show.
        VoIPConfigProfilePanel.setLayout(new java.awt.CardLayout());

        tsProfilePanel.setOpaque(false);
        tsProfilePanel.setLayout(new java.awt.GridBagLayout());

        tsGeneralProfilePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundleVoipCfg.getString("VoIPCFG_ProfileGeneral_title")));
        tsGeneralProfilePanel.setName("ProfileInfo"); // NOI18N
        tsGeneralProfilePanel.setOpaque(false);
        tsGeneralProfilePanel.setLayout(new java.awt.GridBagLayout());

        profileInfoPanel.setOpaque(false);
        profileInfoPanel.setLayout(new java.awt.GridBagLayout());

        tsNameLabel.setText(bundleVoipCfg.getString("VoIPCFG_ProfileNameColon"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        profileInfoPanel.add(tsNameLabel, gridBagConstraints);

        tsNameField.setColumns(20);
        // The terminal-server name is display-only, while spNameField stays editable. Both are
        // bound to VoIPSysSpProviderName in fillRegistrationTable.
        tsNameField.setEditable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        profileInfoPanel.add(tsNameField, gridBagConstraints);

        tsDiableWANSubstitutionCheckB.setText(bundleVoipCfg.getString("VoIPCFG_DisableWANIPSubstitution"));
        tsDiableWANSubstitutionCheckB.setOpaque(false);
        tsDiableWANSubstitutionCheckB.setRequestFocusEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        profileInfoPanel.add(tsDiableWANSubstitutionCheckB, gridBagConstraints);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        tsGeneralProfilePanel.add(profileInfoPanel, gridBagConstraints3);

        codecOptionsButton.setText(bundleVoipCfg.getString("Button_CodecOptions"));
        codecOptionsButton.setOpaque(false);
        codecOptionsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                codecOptionsButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        tsGeneralProfilePanel.add(codecOptionsButton, gridBagConstraints);

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        tsProfilePanel.add(tsGeneralProfilePanel, gridBagConstraints4);

        tsRegistrationDetailsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundleVoipCfg.getString("VoIPCFG_RegistrationDetail_title")));
        tsRegistrationDetailsPanel.setName("RegistrationDetails"); // NOI18N
        tsRegistrationDetailsPanel.setOpaque(false);
        tsRegistrationDetailsPanel.setLayout(new java.awt.GridBagLayout());

        tsLocationProxyCheckB.setText(bundleVoipCfg.getString("VoIPCFG_LocationIsProxy"));
        tsLocationProxyCheckB.setOpaque(false);
        tsLocationProxyCheckB.setRequestFocusEnabled(false);
        // The change listener runs updateInfo on any change of the button model, including press,
        // rollover and programmatic selection. The action listener below runs only on user clicks
        // and performs the WAN check.
        tsLocationProxyCheckB.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tsLocationProxyCheckB_stateChanged(evt);
            }
        });
        tsLocationProxyCheckB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tsLocationProxyCheckBActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
        tsRegistrationDetailsPanel.add(tsLocationProxyCheckB, gridBagConstraints);

        registrationDetailsMainPanel.setOpaque(false);
        registrationDetailsMainPanel.setLayout(new java.awt.GridBagLayout());

        tsProxyLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        tsProxyLabel.setText(bundleVoipCfg.getString("VoIPCFG_ProxyServer"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        registrationDetailsMainPanel.add(tsProxyLabel, gridBagConstraints);

        tsProxyField.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
        registrationDetailsMainPanel.add(tsProxyField, gridBagConstraints);

        tsRegistrarLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        tsRegistrarLabel.setText(bundleVoipCfg.getString("VoIPCFG_PegistrarServer"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        registrationDetailsMainPanel.add(tsRegistrarLabel, gridBagConstraints);

        tsRegistrarField.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
        registrationDetailsMainPanel.add(tsRegistrarField, gridBagConstraints);

        tsOutboundLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        tsOutboundLabel.setText(bundleVoipCfg.getString("VoIPCFG_OutboundProxy"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        registrationDetailsMainPanel.add(tsOutboundLabel, gridBagConstraints);

        tsOutboundField.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
        registrationDetailsMainPanel.add(tsOutboundField, gridBagConstraints);

        tsRealmLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        tsRealmLabel.setText(bundleVoipCfg.getString("VoIPCFG_RealmDomain"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        registrationDetailsMainPanel.add(tsRealmLabel, gridBagConstraints);

        tsRealmField.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
        registrationDetailsMainPanel.add(tsRealmField, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        tsRegistrationDetailsPanel.add(registrationDetailsMainPanel, gridBagConstraints);

        registrarButton.setText(bundleVoipCfg.getString("Button_ViewRegistrarEntries"));
        // The registrar button starts disabled. updateInfo enables it only while location-is-proxy
        // is checked and the element communicates, and valueChanged hides it outside the
        // terminal-server card.
        registrarButton.setEnabled(false);
        registrarButton.setOpaque(false);
        registrarButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registrarButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        tsRegistrationDetailsPanel.add(registrarButton, gridBagConstraints);

        registrationButton.setText(bundleVoipCfg.getString("Button_ViewRegistrationStatus"));
        registrationButton.setOpaque(false);
        registrationButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registrationButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        tsRegistrationDetailsPanel.add(registrationButton, gridBagConstraints);

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints5.insets = new java.awt.Insets(5, 0, 0, 0);
        tsProfilePanel.add(tsRegistrationDetailsPanel, gridBagConstraints5);

        tsAuthentication.setBorder(javax.swing.BorderFactory.createTitledBorder(bundleVoipCfg.getString("VoIPCFG_Authentication_title")));
        tsAuthentication.setName("Authentication"); // NOI18N
        tsAuthentication.setOpaque(false);
        tsAuthentication.setLayout(new java.awt.GridBagLayout());

        tsAuthenticationBoundPanel.setOpaque(false);
        tsAuthenticationBoundPanel.setLayout(new java.awt.GridBagLayout());

        tsAuthenticationLabel.setText(bundleVoipCfg.getString("VoIPCFG_RegistrarAuth"));
        // The authentication label and combo start disabled. updateInfo switches them on only
        // while tsLocationProxyCheckB is checked.
        tsAuthenticationLabel.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(1, 0, 1, 0);
        tsAuthenticationBoundPanel.add(tsAuthenticationLabel, gridBagConstraints);

        // Index 0 must stay the no-authentication entry, because updateInfo treats any other index
        // as requiring a user and a password.
        tsAuthenticationComboB.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "AUTH_NONE", "AUTH_DIGEST" }));
        tsAuthenticationComboB.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        tsAuthenticationBoundPanel.add(tsAuthenticationComboB, gridBagConstraints);

        tsUserLabel.setText(bundleVoipCfg.getString("VoIPCFG_UserAcc"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(1, 0, 1, 0);
        tsAuthenticationBoundPanel.add(tsUserLabel, gridBagConstraints);

        tsUserField.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        tsAuthenticationBoundPanel.add(tsUserField, gridBagConstraints);

        tsPasswordLabel.setText(bundleVoipCfg.getString("VoIPCFG_Password"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 0, 1, 0);
        tsAuthenticationBoundPanel.add(tsPasswordLabel, gridBagConstraints);

        tsPasswordField.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        tsAuthenticationBoundPanel.add(tsPasswordField, gridBagConstraints);

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(0, 5, 0, 5);
        tsAuthentication.add(tsAuthenticationBoundPanel, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(5, 0, 0, 0);
        tsProfilePanel.add(tsAuthentication, gridBagConstraints7);

        // The card name must match the string valueChanged uses for profile id "0".
        VoIPConfigProfilePanel.add(tsProfilePanel, "card_tsProfilePanel");

        spProfilePanel.setOpaque(false);
        spProfilePanel.setLayout(new java.awt.GridBagLayout());

        // The title is empty because the constructor replaces this border with a
        // ComponentTitledBorder that draws spActivateCheckBView as its title.
        spGeneralProfilePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        spGeneralProfilePanel.setOpaque(false);
        spGeneralProfilePanel.setLayout(new java.awt.GridBagLayout());

        spNameLabel.setText(bundleVoipCfg.getString("VoIPCFG_ProfileName"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 5);
        spGeneralProfilePanel.add(spNameLabel, gridBagConstraints);

        spNameField.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        spGeneralProfilePanel.add(spNameField, gridBagConstraints);

        spDiableWANSubstitutionCheckB.setText(bundleVoipCfg.getString("VoIPCFG_DisableWANIPSubstitution"));
        spDiableWANSubstitutionCheckB.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        spDiableWANSubstitutionCheckB.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        spGeneralProfilePanel.add(spDiableWANSubstitutionCheckB, gridBagConstraints);

        codecOptionsButton1.setText(bundleVoipCfg.getString("Button_CodecOptions"));
        codecOptionsButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                codecOptionsButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        spGeneralProfilePanel.add(codecOptionsButton1, gridBagConstraints);

        spKeepAliveCheckB.setText(bundleVoipCfg.getString("VoIPCFG_KeepAlive"));
        spKeepAliveCheckB.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        spGeneralProfilePanel.add(spKeepAliveCheckB, gridBagConstraints);

        spKeepAliveSettingsButton.setText(bundleVoipCfg.getString("Button_Settings"));
        // The settings button stays disabled until keep-alive is checked. actionPerformed and
        // updateInfo keep it in step with spKeepAliveCheckB.
        spKeepAliveSettingsButton.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        spGeneralProfilePanel.add(spKeepAliveSettingsButton, gridBagConstraints);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        spProfilePanel.add(spGeneralProfilePanel, gridBagConstraints8);

        spRegistrationDetailsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundleVoipCfg.getString("VoIPCFG_RegistrationDetail_title")));
        spRegistrationDetailsPanel.setOpaque(false);
        spRegistrationDetailsPanel.setLayout(new java.awt.GridBagLayout());

        registrationPanel.setOpaque(false);
        registrationPanel.setLayout(new java.awt.GridBagLayout());

        spProxyLabel.setText(bundleVoipCfg.getString("VoIPCFG_ProxyServer"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        registrationPanel.add(spProxyLabel, gridBagConstraints);

        spProxyField.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        registrationPanel.add(spProxyField, gridBagConstraints);

        spRegistrarLabel.setText(bundleVoipCfg.getString("VoIPCFG_PegistrarServer"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        registrationPanel.add(spRegistrarLabel, gridBagConstraints);

        spRegistrarField.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        registrationPanel.add(spRegistrarField, gridBagConstraints);

        spOutboundLabel.setText(bundleVoipCfg.getString("VoIPCFG_OutboundProxy"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        registrationPanel.add(spOutboundLabel, gridBagConstraints);

        spOutboundField.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        registrationPanel.add(spOutboundField, gridBagConstraints);

        spRealmLabel.setText(bundleVoipCfg.getString("VoIPCFG_RealmDomain"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        registrationPanel.add(spRealmLabel, gridBagConstraints);

        spRealmField.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        registrationPanel.add(spRealmField, gridBagConstraints);

        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
        spRegistrationDetailsPanel.add(registrationPanel, gridBagConstraints9);

        registrationButton1.setText(bundleVoipCfg.getString("Button_ViewRegistrationStatus"));
        registrationButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registrationButton1ActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
        spRegistrationDetailsPanel.add(registrationButton1, gridBagConstraints10);

        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weighty = 1.0;
        spProfilePanel.add(spRegistrationDetailsPanel, gridBagConstraints11);

        // The card name must match the string valueChanged uses for any non-zero profile id.
        VoIPConfigProfilePanel.add(spProfilePanel, "card_spProfilePanel");

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new java.awt.Insets(4, 5, 5, 5);
        // The card area takes all extra width, with weightx 1, and fills both directions next to
        // the fixed-width list column.
        contentPanel.add(VoIPConfigProfilePanel, gridBagConstraints12);

        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        add(contentPanel, gridBagConstraints13);
    }

    /**
     * Does the action based on the change in the state of the given component.
     * 
     */
    @Override
    public void actionPerformed(ActionEvent event) 
    {
        Object source = event.getSource();
        // Only user clicks reach this branch, because setSelected on a check box fires item and
        // change events but no action event. So when the combo index set below sets the box again
        // through itemStateChanged, actionPerformed does not run a second time and nothing loops.
        if (source == spKeepAliveCheckB) 
        {
            boolean isSelected = spKeepAliveCheckB.isSelected();
            // Checking the box picks index 1, the simple ping entry, and unchecking picks index 0.
            // Index 2, the third entry, is never chosen here.
            pingSupportedComboBox.setSelectedIndex(isSelected == true ? 1 : 0);
            spKeepAliveSettingsButton.setEnabled(isSelected);
        } else if (source == spKeepAliveSettingsButton) {
            // The dialog gets the same resId, serviceIF and context, so it works on the same
            // element. Nothing is read back from it here.
            VoIPRouterSettingsDialog dialog = new VoIPRouterSettingsDialog(resId, serviceIF, context);
            dialog.setVisible(true);
        }
    }
    
    /**
     * Event handler for the spActivateCheckB check box.
     * 
     * @param evt 
     */
    private void spActivateCheckBActionPerformed(java.awt.event.ActionEvent evt) {
    
        // This handler is also reached through the change and item listeners. updateInfo only
        // recomputes enabled flags from the current widget states, so each repeat gives the same
        // result.
        updateInfo();
        
    }

    /**
     * Event handler for the registrarButton button
     * 
     * @param evt 
     */
    private void registrarButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // This button is reachable only on the terminal-server card, because valueChanged hides it
        // for every other profile.
        RegistrarEntryDialog dialog = new RegistrarEntryDialog(resId, serviceIF, context);
        dialog.setVisible(true);
        
    }

    /**
     * Event handler for the registrationButton button
     * 
     * @param evt 
     */
    private void registrationButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        // The terminal-server and service-provider status buttons open this dialog with identical
        // arguments. Nothing passed to it identifies the selected profile or card.
        RegisteredEntiesDialog dialog = new RegisteredEntiesDialog(resId, serviceIF, context);
        dialog.setVisible(true);
        
    }

    /**
     * Event handler for the codecOptionsButton button
     * 
     * @param evt 
     */
    private void codecOptionsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        // codecOptionsButton1 on the service-provider card opens the same dialog with the same
        // arguments. Nothing passed to it names the selected profile.
        CodecOptionsDialog dialog = new CodecOptionsDialog(resId, serviceIF, context);
        dialog.setVisible(true);
        
    }

    /**
     * Event handler for the tsLocationProxyCheckB check box
     * 
     * @param evt 
     */
    private void tsLocationProxyCheckB_stateChanged(javax.swing.event.ChangeEvent evt) {

        // This runs for every change of the button model, so the enabled states follow the box
        // even when it is set programmatically.
        updateInfo();
        
    }

    /**
     * Event handler for the spActivateCheckB check box
     * 
     * @param evt 
     */
    private void spActivateCheckBUpdateActiveState (javax.swing.event.ChangeEvent evt) {
        
        // Like the action listener on the same box, this only refreshes the enabled states.
        updateInfo();
        
    }

    /**
     * Event handler for the codecOptionsButton1 button
     * 
     * @param evt 
     */
    private void codecOptionsButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        
        CodecOptionsDialog dialog = new CodecOptionsDialog(resId, serviceIF, context);
        dialog.setVisible(true);
        
    }

    /**
     * Event handler for the registrationButton1 button
     * 
     * @param evt 
     */
    private void registrationButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        
        RegisteredEntiesDialog dialog = new RegisteredEntiesDialog(resId, serviceIF, context);
        dialog.setVisible(true);
        
    }

    /**
     * Does nothing. Currently not used.
     * 
     * @param evt 
     */
    private void spActivateCheckB1UpdateActiveState(javax.swing.event.ChangeEvent evt) {
        
    }

    /**
     * Does nothing. Currently not used.
     * 
     * @param evt 
     */
    private void spActivateCheckB1ActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    /**
     * Event handler for the tsLocationProxyCheckB check box.
     * 
     * @param evt 
     */
    private void tsLocationProxyCheckBActionPerformed(java.awt.event.ActionEvent evt) {
        // If the WAN IP type is dynamic, a non empty WAN FQDN value is 
        // expected, otherwise the warning dialog is shown.
        if (tsLocationProxyCheckB.isSelected() == true) {
            // Both WAN attributes are fetched in one retrieveData round trip. The request entries
            // carry only resId and the attribute name, with no value or context.
            GuiDataBunch requestBunch = new GuiDataBunch();
            requestBunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpFQDN", null, null));
            requestBunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpType", null, null));
            GuiDataBunch responseBunch = serviceIF.retrieveData(requestBunch);
            
            // Response values are matched back by building equivalent lookup entries. The WAN IP
            // type is then compared to the literal string DYNAMIC.
            String wanIpType = responseBunch.findMatchingGuiDataEntry(
                    new GuiDataEntry(resId, "SystemIpConfigWanIpType", null, null)).getAttributeValue();
            String wanFQDN = responseBunch.findMatchingGuiDataEntry(
                    new GuiDataEntry(resId, "SystemIpConfigWanIpFQDN", null, null)).getAttributeValue();
            // The warning only informs the user: the check box stays checked whatever the dialog
            // shows, and unchecking never queries anything. For example, type DYNAMIC with an
            // empty FQDN shows the dialog. DYNAMIC with any non-empty FQDN, or any other type,
            // shows nothing.
            if (wanIpType.equals("DYNAMIC") && wanFQDN.length() == 0) {
                FQDNWarningDialog dialog = new FQDNWarningDialog();
                dialog.setVisible(true);            
            }
        }
    }

    /**
     * Fills the registration table.
     */
    @Override
    protected void fillRegistrationTable() {
        
        // The profile table is registered first, with the id definition listed before the provider
        // name to match the two model columns. The id in column 0 is what valueChanged and
        // VoipTableCellRenderer read, with the column header taken from VoIPCFG_IdColHead.
        addRegistrationEntry(new WidgetControllerInfo(4,
                null, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId", true, true, true, properties.getValueFromKey("VoIPCFG_IdColHead")),
                    new ControllerDefinition("VoIPSysSpProviderName", false, false, false, properties.getValueFromKey("VoIPCFG_ProfileName")),
                }, 
                new WidgetInfo(voipTable)
        ));
        
         // Service Provider ///////////////////////////////////////////////////
        
        addRegistrationEntry(new WidgetControllerInfo(1, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpActive", false, false, null),
                }, 
                new WidgetInfo(spActivateCheckB)));
        
        // Service-provider entries pass a VoIPSysSpId definition next to the attribute they bind.
        // The terminal-server-only VoIPSysTs attributes further down pass null in that position
        // instead.
        addRegistrationEntry(new WidgetControllerInfo(7, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpProviderName", false, false, null),
                }, 
                new WidgetInfo(spNameField)));

        addRegistrationEntry(new WidgetControllerInfo(1, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpDisableWanIpAddrSubstitution", false, false, null),
                }, 
                new WidgetInfo(spDiableWANSubstitutionCheckB)));

        addRegistrationEntry(new WidgetControllerInfo(7, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpProxy", false, false, null),
                }, 
                new WidgetInfo(spProxyField)));

        addRegistrationEntry(new WidgetControllerInfo(7, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpRegistrar", false, false, null),
                }, 
                new WidgetInfo(spRegistrarField)));

        addRegistrationEntry(new WidgetControllerInfo(7, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpOutBoundProxy", false, false, null),
                }, 
                new WidgetInfo(spOutboundField)));

        addRegistrationEntry(new WidgetControllerInfo(7, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpRealm", false, false, null),
                }, 
                new WidgetInfo(spRealmField)));
        
        // pingSupportedComboBox is not added to any panel in initComponents. Users change it
        // through spKeepAliveCheckB, which actionPerformed maps to index 0 or 1.
        addRegistrationEntry(new WidgetControllerInfo(2, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpPingSupported", false, false, null),
                }, 
                new WidgetInfo(pingSupportedComboBox)));
        
        // Terminal Server ////////////////////////////////////////////////////

        addRegistrationEntry(new WidgetControllerInfo(7, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpProviderName", false, false, null),
                }, 
                new WidgetInfo(tsNameField)));
        
        // This entry and the three authentication entries below pass null instead of VoIPSysSpId,
        // and they bind the attributes named VoIPSysTs.
        addRegistrationEntry(new WidgetControllerInfo(1, 
                null, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysTsLocationIsRegistrar", false, false, null),
                }, 
                new WidgetInfo(tsLocationProxyCheckB)));

        // The terminal-server widgets for WAN substitution, proxy, registrar, outbound proxy and
        // realm bind the same VoIPSysSp attributes, with the same VoIPSysSpId definition, as their
        // service-provider counterparts above. Each of these attributes therefore has two widgets,
        // one on each card.
        addRegistrationEntry(new WidgetControllerInfo(1, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpDisableWanIpAddrSubstitution", false, false, null),
                }, 
                new WidgetInfo(tsDiableWANSubstitutionCheckB)));

        addRegistrationEntry(new WidgetControllerInfo(7, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpProxy", false, false, null),
                }, 
                new WidgetInfo(tsProxyField)));

        addRegistrationEntry(new WidgetControllerInfo(7, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpRegistrar", false, false, null),
                }, 
                new WidgetInfo(tsRegistrarField)));

        addRegistrationEntry(new WidgetControllerInfo(7, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpOutBoundProxy", false, false, null),
                }, 
                new WidgetInfo(tsOutboundField)));

        addRegistrationEntry(new WidgetControllerInfo(7, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpId")
                }, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysSpRealm", false, false, null),
                }, 
                new WidgetInfo(tsRealmField)));
        
        // This combo's index 0 is the entry updateInfo reads as no authentication. Its items were
        // translated in place, keeping their order, before this registration.
        addRegistrationEntry(new WidgetControllerInfo(2, 
                null, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysTsRegistrarAuthentication", false, false, null),
                }, 
                new WidgetInfo(tsAuthenticationComboB)));
        
        addRegistrationEntry(new WidgetControllerInfo(7, 
                null, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysTsRegistrarUsername", false, false, null),
                }, 
                new WidgetInfo(tsUserField)));

        addRegistrationEntry(new WidgetControllerInfo(7, 
                null, 
                new ControllerDefinition[] {
                    new ControllerDefinition("VoIPSysTsRegistrarPassword", false, false, null),
                }, 
                new WidgetInfo(tsPasswordField)));
    }

    /**
     * Notification method for table value change.
     * 
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Intermediate events are skipped while the user is still dragging or extending the
        // selection, so the card switches once per completed change.
        if (e.getValueIsAdjusting() == true) {
            return ;
        }
        
        TableModel model = voipTable.getModel();
        
        int viewIndex = voipTable.getSelectedRow();
        
        // When nothing is selected, getSelectedRow returns -1 and the current card stays as it is.
        if (viewIndex < 0) {
            return ;
        }
        
        // If the provider id is 0, that corresponds to the Terminal Server profile.
        String id = (String)model.getValueAt(voipTable.convertRowIndexToModel(viewIndex), 0);
        
        // For example, a selected row whose model column 0 holds "0" shows the terminal-server
        // card, and "2" shows the service-provider card. The comparison uses the raw model string,
        // not the rendered "TS" text.
        CardLayout layout = (CardLayout)VoIPConfigProfilePanel.getLayout();
        if (id.equals("0") == true) {
            layout.show(VoIPConfigProfilePanel, "card_tsProfilePanel");
            // On the terminal-server card the registrar button is shown only while the element
            // communicates. Its enabled state is handled separately in updateInfo.
            registrarButton.setVisible(EvnoVel_2.getFwImplObj().isComm(resId));
        } else {
            layout.show(VoIPConfigProfilePanel, "card_spProfilePanel");
            registrarButton.setVisible(false);
        }
        
    }

    /**
     * Removes the table selection listener and the item listeners on spActivateCheckB,
     * tsAuthenticationComboB and spActivateCheckBView, then lets the base class finish its own
     * shutdown.
     */
    @Override
    public void shutdown() {
        voipTable.getSelectionModel().removeListSelectionListener(this);
        spActivateCheckB.removeItemListener(this);
        tsAuthenticationComboB.removeItemListener(this);
        spActivateCheckBView.removeItemListener(this);
        
        super.shutdown();
    }

    /**
     * ItemListener implementation
     * @param e 
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        // Every branch falls through to updateInfo at the end. tsAuthenticationComboB matches no
        // branch, so its changes only refresh the enabled states.
        Object source = e.getSource();
        if (source == pingSupportedComboBox) {
            int index = pingSupportedComboBox.getSelectedIndex();
            // For example, picking the third entry (index 2) checks keep-alive just like index 1,
            // and only index 0 clears it. setSelected fires no action event, so actionPerformed
            // does not push the index back to 1.
            spKeepAliveCheckB.setSelected(index > 0);
        } else if (source == spActivateCheckB) {
            // Mirror the selected state to spActivateCheckBView 
            // without notifications
            boolean isSelected = spActivateCheckB.isSelected();
            // Without detaching the listener, mirroring an unchecked state into the view box would
            // run the branch below and open the disable dialog for a change the user did not make
            // there.
            spActivateCheckBView.removeItemListener(this);
            spActivateCheckBView.setSelected(isSelected);
            spActivateCheckBView.addItemListener(this);
        } else if (source == spActivateCheckBView) {
            boolean isSelected = spActivateCheckBView.isSelected();
            if (isSelected == false) {
                // Unchecking the view box does not change spActivateCheckB directly. It builds a
                // request that sets VoIPSysSpActive to "0" for this element and context, then
                // hands it to DisableResourcePopUp together with the warning panel.
                GuiDataBunch reqBunch = new GuiDataBunch(); 
                reqBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpActive", "0", context));               
                DisableResourcePopUp dialog = new DisableResourcePopUp(properties.getValueFromKey("DISABLE_SP_TITLE"), disableWarningPanel, reqBunch);
                dialog.setVisible(true); 
                
                // Once setVisible returns, spActivateCheckB is read back as the deciding state. If
                // it is still selected, the view box is re-checked with the listener detached, so
                // the border does not show a disabled state that the bound check box does not
                // have. If it was cleared, the view box stays unchecked.
                isSelected = spActivateCheckB.isSelected();
                if (isSelected == true) {
                    spActivateCheckBView.removeItemListener(this);
                    spActivateCheckBView.setSelected(isSelected);
                    spActivateCheckBView.addItemListener(this);                    
                }
            } else {
                // Re-checking goes straight to spActivateCheckB with no confirmation. That fires
                // its item event, whose mirroring branch sets the view box to the value it already
                // has.
                spActivateCheckB.setSelected(isSelected);
            }
        }
        
        updateInfo();
    }

    /**
     * Derives every enabled flag from three inputs: spActivateCheckB, tsLocationProxyCheckB and
     * the authentication combo index. The communication state is added for the two buttons that
     * need it. It changes only enabled states and never values, so repeated calls from the many
     * listeners give the same result.
     */
    private void updateInfo() {
        /* General */
        boolean isSpActive = spActivateCheckB.isSelected();
        // Credentials are needed unless location-is-proxy is on and index 0 is selected. For
        // example, location on with the first (no-auth) entry gives false and disables user and
        // password. Location on with the second entry gives true, and location off gives true
        // whatever the combo shows.
        boolean enableTsAutciL = (tsAuthenticationComboB.getSelectedIndex() != 0) || (tsLocationProxyCheckB.isSelected() == false);
        boolean enableExternal = tsLocationProxyCheckB.isSelected();

        // With location-is-proxy checked, the authentication choice opens up and the proxy and
        // registrar fields close. The outbound proxy and realm fields are never changed here.
        tsAuthenticationLabel.setEnabled(enableExternal);
        tsAuthenticationComboB.setEnabled(enableExternal);

        tsProxyField.setEnabled(!enableExternal);
        tsProxyLabel.setEnabled(!enableExternal);

        tsRegistrarField.setEnabled(!enableExternal);
        tsRegistrarLabel.setEnabled(!enableExternal);

        // The registrar button needs both location-is-proxy and communication. Its visibility is
        // handled in valueChanged.
        registrarButton.setEnabled(enableExternal && EvnoVel_2.getFwImplObj().isComm(resId));

        // Every service-provider input follows the activation state, so an inactive profile shows
        // its values disabled.
        spNameLabel.setEnabled(isSpActive);
        spNameField.setEnabled(isSpActive);
        spDiableWANSubstitutionCheckB.setEnabled(isSpActive);
        codecOptionsButton1.setEnabled(isSpActive);

        spProxyLabel.setEnabled(isSpActive);
        spProxyField.setEnabled(isSpActive);

        spRegistrarLabel.setEnabled(isSpActive);
        spRegistrarField.setEnabled(isSpActive);

        spOutboundField.setEnabled(isSpActive);
        spOutboundLabel.setEnabled(isSpActive);

        spRealmField.setEnabled(isSpActive);
        spRealmLabel.setEnabled(isSpActive);

        // The status button needs an active provider and a communicating element. In this method
        // only the service-provider button is recomputed.
        registrationButton1.setEnabled(isSpActive && EvnoVel_2.getFwImplObj().isComm(resId));

        tsUserField.setEnabled(enableTsAutciL);
        tsUserLabel.setEnabled(enableTsAutciL);

        tsPasswordField.setEnabled(enableTsAutciL);
        tsPasswordLabel.setEnabled(enableTsAutciL);

        // The settings button also requires keep-alive to be checked, which matches what
        // actionPerformed sets when the box is clicked.
        spKeepAliveCheckB.setEnabled(isSpActive);
        spKeepAliveSettingsButton.setEnabled(isSpActive && spKeepAliveCheckB.isSelected());        
    }

    @Override
    public void contextLoadedNotification() {
        
        // Model column 0 is converted to its current view position, because JTable lets the user
        // drag columns into a new order. The renderer is attached before the base notification
        // runs.
        int viewIndex = voipTable.convertColumnIndexToView(0);
        TableColumn column = voipTable.getColumnModel().getColumn(viewIndex);
        // A new renderer is installed on each notification. It only changes how ids are displayed,
        // not the model strings that valueChanged compares.
        column.setCellRenderer(new VoipTableCellRenderer());
        
        super.contextLoadedNotification();
    }

    /**
     * Renders the id column: id 0 becomes TS, and any other integer gets the SP_PREFIX text from
     * properties, a space and the id. For example, "0" renders as TS and "3" as the prefix text
     * followed by " 3". A string that does not parse as an int passes through unchanged, as do
     * values that are not Strings.
     */
    private class VoipTableCellRenderer extends HeaderRenderer{
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof String) {
                String id = (String)value;
                // Parse failures are caught and ignored, so a non-numeric value keeps its raw text
                // instead of stopping the cell from painting.
                try {
                    int index = Integer.parseInt(id);
                    if (index == 0) {
                        // We are in the Terminal Server row.
                        id = "TS";
                    } else {
                        id = VoIPConfigurationPanel.this.properties.getValueFromKey("SP_PREFIX") + " " + id;
                    }
                } catch(Exception ex){
                    
                }
                value = id;
            }
            
            // The rewritten text is handed to the HeaderRenderer superclass, which supplies the
            // component that is actually painted.
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
        
        
    }

    private javax.swing.JPanel VoIPConfigListPanel;
    /**
     * The card container whose layout valueChanged casts to CardLayout. It must keep the
     * CardLayout set in initComponents, or that cast fails.
     */
    private javax.swing.JPanel VoIPConfigProfilePanel;
    private javax.swing.JButton codecOptionsButton;
    private javax.swing.JButton codecOptionsButton1;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JPanel disableWarningPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    /**
     * A raw JComboBox: its items start as resource keys and are replaced by translated strings in
     * makeInternational.
     */
    private javax.swing.JComboBox pingSupportedComboBox;
    private javax.swing.JPanel profileInfoPanel;
    private javax.swing.JButton registrarButton;
    private javax.swing.JButton registrationButton;
    private javax.swing.JButton registrationButton1;
    private javax.swing.JPanel registrationDetailsMainPanel;
    private javax.swing.JPanel registrationPanel;
    /**
     * Registered for VoIPSysSpActive, this check box decides activation. updateInfo reads it and
     * spActivateCheckBView mirrors it.
     */
    private javax.swing.JCheckBox spActivateCheckB;
    /**
     * The title of the terminal-server border, selected and disabled, with empty handlers.
     */
    private javax.swing.JCheckBox spActivateCheckB1;
    /**
     * The on-screen copy drawn as the service-provider border title. Unchecking it asks for
     * confirmation, and itemStateChanged keeps it in step with spActivateCheckB.
     */
    private javax.swing.JCheckBox spActivateCheckBView;
    private javax.swing.JCheckBox spDiableWANSubstitutionCheckB;
    private javax.swing.JPanel spGeneralProfilePanel;
    private javax.swing.JCheckBox spKeepAliveCheckB;
    private javax.swing.JButton spKeepAliveSettingsButton;
    private javax.swing.JTextField spNameField;
    private javax.swing.JLabel spNameLabel;
    private javax.swing.JTextField spOutboundField;
    private javax.swing.JLabel spOutboundLabel;
    private javax.swing.JPanel spProfilePanel;
    private javax.swing.JTextField spProxyField;
    private javax.swing.JLabel spProxyLabel;
    private javax.swing.JTextField spRealmField;
    private javax.swing.JLabel spRealmLabel;
    private javax.swing.JTextField spRegistrarField;
    private javax.swing.JLabel spRegistrarLabel;
    private javax.swing.JPanel spRegistrationDetailsPanel;
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JPanel tsAuthentication;
    private javax.swing.JPanel tsAuthenticationBoundPanel;
    private javax.swing.JComboBox tsAuthenticationComboB;
    private javax.swing.JLabel tsAuthenticationLabel;
    private javax.swing.JCheckBox tsDiableWANSubstitutionCheckB;
    private javax.swing.JPanel tsGeneralProfilePanel;
    private javax.swing.JCheckBox tsLocationProxyCheckB;
    private javax.swing.JTextField tsNameField;
    private javax.swing.JLabel tsNameLabel;
    private javax.swing.JTextField tsOutboundField;
    private javax.swing.JLabel tsOutboundLabel;
    /**
     * Declared as JTextField but created as a JPasswordField in initComponents, so its text is
     * masked on screen.
     */
    private javax.swing.JTextField tsPasswordField;
    private javax.swing.JLabel tsPasswordLabel;
    private javax.swing.JPanel tsProfilePanel;
    private javax.swing.JTextField tsProxyField;
    private javax.swing.JLabel tsProxyLabel;
    private javax.swing.JTextField tsRealmField;
    private javax.swing.JLabel tsRealmLabel;
    private javax.swing.JTextField tsRegistrarField;
    private javax.swing.JLabel tsRegistrarLabel;
    private javax.swing.JPanel tsRegistrationDetailsPanel;
    private javax.swing.JTextField tsUserField;
    private javax.swing.JLabel tsUserLabel;
    private javax.swing.JTable voipTable;

    /**
     * The service interface, passed to every dialog and used for the WAN lookup in
     * tsLocationProxyCheckBActionPerformed.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * The element id, used as the key of every GuiDataEntry built here and as the argument of
     * every isComm check.
     */
    private Integer resId;
    /**
     * Passed unchanged to each dialog, and used as the context of the VoIPSysSpActive request
     * built when the provider is switched off.
     */
    private Collection<NameVal> context;
}
