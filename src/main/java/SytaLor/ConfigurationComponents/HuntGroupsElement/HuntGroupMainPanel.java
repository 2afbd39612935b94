/*
 * A Swing editor for one hunt group, picked out by resId and context, that reads and writes its
 * settings through serviceIF data bunches. The name field and a model check box that is never
 * placed in the layout are bound through the base panel's registration table. A second check box,
 * drawn in the content border, handles activation and opens a confirmation pop-up before
 * deactivating. contextChangeNotification rebuilds the line-type combo from the stored
 * huntGroupType and the active VoIP providers; the hash field maps the combo's labels back to type
 * keys. The combo switches a CardLayout between an ordered phone-line list and a VoIP card of line
 * counts, and reordering lines writes huntGroupType back as comma-joined keys before rebuilding
 * every widget.
 */
package SytaLor.ConfigurationComponents.HuntGroupsElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.DisableResourcePopUp;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HuntGroupMainPanel extends BaseUIPanel implements ActionListener, ItemListener, PropertyChangeListener{

	/**
	 * Resource id passed with every GuiDataEntry this panel reads or writes.
	 */
	private Integer resId;
	private GenericElementServices_IF serviceIF;
	/**
	 * Context pairs attached to the huntGroupType and huntGroupActive entries so the service
	 * addresses this hunt group.
	 */
	private Collection<NameVal> context;
	private Object selectedLinesListItem;
	/**
	 * VoIP line counts computed once by doServiceProviderVoIPSupport in the constructor;
	 * contextChangeNotification does not recompute them.
	 */
	private int totalPorts;
	private int freePorts;
	/**
	 * Reserved line count per service provider id, indexed by the numeric id, so it holds ids 0 to
	 * 9.
	 */
	private int ports[];
	/**
	 * Maps a hunt group type key (the stored CO_BOX list, "" or "SP_<id>") to the label shown in
	 * lineTypeCombo; it is cleared and refilled with the combo and reverse-searched by
	 * getHashKeyFromValue.
	 */
	private HashMap<String, String> hash;
	/**
	 * Model check box registered under huntGroupActive; it is never added to a container, and its
	 * state and text are mirrored onto activateCheckBView.
	 */
	private JCheckBox activateCheckB;
	/**
	 * View check box drawn inside contentPanel's titled border; user clicks on it are turned into
	 * data writes in itemStateChanged.
	 */
	private JCheckBox activateCheckBView;
	private JPanel analogPanel;
	private JLabel automaticLabel;
	private JPanel bottomPanel;
	private JPanel contentPanel;
	/**
	 * Built here but not added to this panel; itemStateChanged hands it to DisableResourcePopUp as
	 * the pop-up body.
	 */
	private JPanel disableWarningPanel;
	private JButton downButton;
	private JButton editLinesButton;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel linePanel;
	private JScrollPane lineScrollPane;
	private JComboBox lineTypeCombo;
	private JLabel lineTypeLabel;
	private JList linesList;
	private JTextField nameField;
	private JLabel nameLabel;
	private JLabel numLinesAvailLabel;
	private JLabel numLinesAvailableField;
	private JPanel numLinesPanel;
	private JLabel numLinesReservedField;
	private JLabel numLinesReservedLabel;
	private JPanel topPanel;
	private JButton upButton;
	private JPanel voipPanel;

	/**  
	* Initializes all the UI components for this panel.
	*/
	private void initComponents() {
		// Widgets are all created first because the layout code below refers to them in an order
		// different from creation.
		activateCheckB           = new JCheckBox();
		activateCheckBView       = new JCheckBox();
		disableWarningPanel      = new JPanel();
		jLabel1                  = new JLabel();
		jLabel2                  = new JLabel();
		contentPanel             = new JPanel();
		topPanel                 = new JPanel();
		nameLabel                = new JLabel();
		nameField                = new JTextField();
		bottomPanel              = new JPanel();
		lineTypeLabel            = new JLabel();
		lineTypeCombo            = new JComboBox();
		linePanel                = new JPanel();
		analogPanel              = new JPanel();
		lineScrollPane           = new JScrollPane();
		linesList                = new JList();
		editLinesButton          = new JButton();
		upButton                 = new JButton();
		downButton               = new JButton();
		voipPanel                = new JPanel();
		automaticLabel           = new JLabel();
		numLinesPanel            = new JPanel();
		numLinesAvailLabel       = new JLabel();
		numLinesReservedLabel    = new JLabel();
		numLinesAvailableField   = new JLabel();
		numLinesReservedField    = new JLabel();

		activateCheckB.setForeground(new Color(0, 70, 213));
		activateCheckB.setSelected(true);
		// Every visible text comes from this bundle, so each key used below must exist in it or
		// getString throws.
		ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		activateCheckB.setText(bundle.getString("HG_ACTIVATE_LABEL"));
		activateCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		activateCheckB.setMargin(new Insets(0, 0, 0, 0));
		activateCheckB.setOpaque(false);
		activateCheckBView.setForeground(new Color(0, 70, 213));
		activateCheckBView.setSelected(true);
		activateCheckBView.setBorder(BorderFactory.createEmptyBorder(0, 0, 0,
																	 0));
		activateCheckBView.setMargin(new Insets(0, 0, 0, 0));
		activateCheckBView.setOpaque(false);
		disableWarningPanel.setOpaque(false);
		// Sized for the pop-up that shows it, since it is never laid out inside this panel.
		disableWarningPanel.setPreferredSize(new Dimension(350, 150));
		disableWarningPanel.setLayout(new GridBagLayout());
		jLabel1.setText(bundle.getString("HUNT_DISABLE_PANEL_TEXT"));
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		disableWarningPanel.add(jLabel1, gridBagConstraints);

		jLabel2.setText(bundle.getString("HUNT_DISABLE_PANEL_TEXT2"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 10, 15, 10);
		disableWarningPanel.add(jLabel2, gridBagConstraints);

		setOpaque(false);
		setLayout(new GridBagLayout());
		// The empty titled border is a placeholder; the constructor wraps it in a
		// ComponentTitledBorder that carries activateCheckBView.
		contentPanel.setBorder(BorderFactory.createTitledBorder(""));
		contentPanel.setOpaque(false);
		contentPanel.setLayout(new GridBagLayout());
		topPanel.setOpaque(false);
		topPanel.setLayout(new GridBagLayout());
		nameLabel.setText(bundle.getString("HG_NAME_LABELCOLON"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		topPanel.add(nameLabel, gridBagConstraints);
		nameField.setColumns(13);
		nameField.setMinimumSize(new Dimension(110, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		topPanel.add(nameField, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(topPanel, gridBagConstraints);

		bottomPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("SetLineHuntGroupTitle")));
		bottomPanel.setOpaque(false);
		bottomPanel.setLayout(new GridBagLayout());
		lineTypeLabel.setText(bundle.getString("HG_TYPE_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		bottomPanel.add(lineTypeLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		bottomPanel.add(lineTypeCombo, gridBagConstraints);
		// The CardLayout card names "analog_card" and "voip_card" must match the strings passed to
		// cl.show in updateGroupTypePanel.
		linePanel.setMinimumSize(new Dimension(400, 150));
		linePanel.setOpaque(false);
		linePanel.setPreferredSize(new Dimension(430, 150));
		linePanel.setLayout(new CardLayout());
		analogPanel.setOpaque(false);
		analogPanel.setLayout(new GridBagLayout());
		lineScrollPane.setMinimumSize(new Dimension(258, 130));
		lineScrollPane.setOpaque(false);
		lineScrollPane.setPreferredSize(new Dimension(300, 130));
		// Single selection is required because the move buttons work from one selected index.
		linesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		linesList.setMinimumSize(new Dimension(258, 130));
		linesList.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						linesList_valueChanged(e);
					}
				});
		lineScrollPane.setViewportView(linesList);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		analogPanel.add(lineScrollPane, gridBagConstraints);
		editLinesButton.setText(bundle.getString("Button_AddRemoveLines"));
		editLinesButton.setOpaque(false);
		editLinesButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						editLinesButton_actionPerformed(e);
					}
				});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		analogPanel.add(editLinesButton, gridBagConstraints);
		upButton.setText(bundle.getString("Button_Move_Up"));
		// Both move buttons stay disabled until linesList_valueChanged sees a selection that can
		// move.
		upButton.setEnabled(false);
		upButton.setOpaque(false);
		upButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						moveUpActionCommand(e);
					}
				});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		analogPanel.add(upButton, gridBagConstraints);
		downButton.setText(bundle.getString("Button_Move_Down"));
		downButton.setEnabled(false);
		downButton.setOpaque(false);
		downButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						moveDownActionCommand(e);
					}
				});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		analogPanel.add(downButton, gridBagConstraints);

		linePanel.add(analogPanel, "analog_card");
		voipPanel.setOpaque(false);
		voipPanel.setLayout(new GridBagLayout());
		automaticLabel.setText(bundle.getString("HG_AUTOMATICLINE_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		voipPanel.add(automaticLabel, gridBagConstraints);
		numLinesPanel.setOpaque(false);
		numLinesPanel.setPreferredSize(new Dimension(200, 50));
		numLinesPanel.setLayout(new GridBagLayout());
		numLinesAvailLabel.setText(bundle.getString("HG_AVAILABLELINE_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 5);
		numLinesPanel.add(numLinesAvailLabel, gridBagConstraints);
		numLinesReservedLabel.setText(bundle.getString("HG_RESERVELINE_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 5);
		numLinesPanel.add(numLinesReservedLabel, gridBagConstraints);
		// Placeholder text; updateGroupTypePanel replaces it with line counts when a VoIP type is
		// shown.
		numLinesAvailableField.setText("jLabel1");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		numLinesPanel.add(numLinesAvailableField, gridBagConstraints);
		numLinesReservedField.setText("jLabel1");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		numLinesPanel.add(numLinesReservedField, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		voipPanel.add(numLinesPanel, gridBagConstraints);

		linePanel.add(voipPanel, "voip_card");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		bottomPanel.add(linePanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(bottomPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		add(contentPanel, gridBagConstraints);

	}


	/**
	 * Stores the identifiers, builds the widgets, snapshots VoIP line counts and registers the
	 * bound widgets; the combo, hash and line list stay empty until contextChangeNotification
	 * runs.
	 */
	public
	HuntGroupMainPanel(Integer internalId,
	GenericElementServices_IF generic,	Collection<NameVal> context) {
		this.resId    = internalId;
		serviceIF     = generic;
		this.context  = context;
		selectedLinesListItem = null;
		hash = new HashMap<String, String>();

		// Must run before anything below, because every following statement touches widgets it
		// creates.
		initComponents();
		
		// Lets the panel background show through the list viewport, matching the other non-opaque
		// components.
		lineScrollPane.getViewport().setOpaque(false);

		//initialize the list model for the line list.
		DefaultListModel model = new DefaultListModel();
		// A DefaultListModel is installed because populateLineList and getPhoneList cast the model
		// to that class.
		linesList.setModel(model);

		// Attaches the filter to nameField with the limit 24.
		new LimitedDigitTextComponentFilter(nameField, 24);
		// Fills ports, totalPorts and freePorts before any card can display them.
		doServiceProviderVoIPSupport();
		fillRegistrationTable();
		// Listeners are added only after setup so building the widgets triggers none of the
		// handlers.
		activateCheckB.addItemListener(this);
		activateCheckB.addPropertyChangeListener(this);
		activateCheckBView.addItemListener(this);
		lineTypeCombo.addActionListener(this);
		// Places activateCheckBView into the content border while keeping the original border as
		// the frame.
		contentPanel.setBorder(new ComponentTitledBorder(activateCheckBView, contentPanel, contentPanel.getBorder()));
		// Uses the inherited properties lookup, not the TSProperties local of
		// doServiceProviderVoIPSupport.
		contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_HuntGrp_Activate"));
		bottomPanel.putClientProperty("HELP_FILE",properties.getValueFromKey("Help_HuntGrp_Set"));				

	}

	/**
	 * Opens the line-editing dialog for the current type and afterwards rebuilds all widgets from
	 * the stored data, picking up any change the dialog wrote.
	 */
	private void
	editLinesButton_actionPerformed(ActionEvent e) {			
		String huntGroupType = getHuntGroupType();
		// getHuntGroupType returns "" when nothing is found, so null only arrives from an entry
		// whose attribute is null.
		if (huntGroupType != null){
			HuntGroupChangeLinesDialog dialog = new HuntGroupChangeLinesDialog (resId, context, serviceIF, huntGroupType);
			dialog.setVisible(true);
			this.contextChangeNotification();
		}
	}


	/**
	 * Swaps the selected line with the one below, writes the new order, and keeps the moved line
	 * selected.
	 */
	private void
	moveDownActionCommand(ActionEvent e) {
		String phoneTypeList[] = getPhoneList();
		// Move Item to index+1
		int index = linesList.getSelectedIndex();

		// The bound excludes the last row, whose index+1 would fall outside the array.
		if (phoneTypeList.length > 1 && index >= 0 &&
		index < linesList.getModel().getSize() - 1) {
			String temp = phoneTypeList[index + 1];
			phoneTypeList[index + 1] = phoneTypeList[index];
			phoneTypeList[index]     = temp;
            // Store the new line order
			String newType = generateNewPhoneType(phoneTypeList);
			// An empty order string is never written, so an empty list cannot clear the stored
			// type.
			if (newType != null && !newType.isEmpty()){
				setHuntGroupType(newType);
				contextChangeNotification();
				// contextChangeNotification cleared and refilled the list, dropping the selection;
				// reselecting also re-enables the buttons via linesList_valueChanged. Example:
				// CO_BOX1,CO_BOX2,CO_BOX3 with row 0 selected becomes CO_BOX2,CO_BOX1,CO_BOX3 with
				// row 1 selected.
				linesList.setSelectedIndex(index + 1);
			}
		}
	}

	/**
	 * Mirror of moveDownActionCommand: swaps the selected line with the one above, writes the
	 * order, and reselects it at index-1.
	 */
	private void
	moveUpActionCommand(ActionEvent e) {
		String phoneTypeList[] = getPhoneList();
		// Move Item to index-1
		int index = linesList.getSelectedIndex();
		// index > 0 excludes both the top row and no selection (-1).
		if (phoneTypeList.length > 1 && index > 0) {
			String temp=phoneTypeList[index];
			phoneTypeList[index] = phoneTypeList[index - 1];
			phoneTypeList[index - 1] = temp;
            // Store the new line order
			String newType = generateNewPhoneType(phoneTypeList);
			if (newType != null && !newType.isEmpty()){
				setHuntGroupType(newType);
				contextChangeNotification();
				linesList.setSelectedIndex(index - 1);
			}
		}
	}

	/**
	 * The event is not read, which lets updateState call this with null to refresh the buttons.
	 */
	private void
	linesList_valueChanged(ListSelectionEvent e) {
		boolean isEnabled = activateCheckB.isSelected();
		int index         = linesList.getSelectedIndex();
		int size          = linesList.getModel().getSize();
		// With 3 rows, index 0 enables only down, 2 only up, 1 both, and -1 neither; an inactive
		// group disables both.
		upButton.setEnabled(isEnabled && index > 0);
		downButton.setEnabled(isEnabled && index < size-1 && index >= 0);
	}

	/**
	 * Only activateCheckB and nameField are registered here; the combo, line list and view check
	 * box go through serviceIF in this class.
	 */
	protected void
	fillRegistrationTable() {
		// 1: check box widget
		addRegistrationEntry(new WidgetControllerInfo(1,
			new ControllerDefinition[]{
			new ControllerDefinition("huntGroupId")
			       },
			new ControllerDefinition[]{
			new ControllerDefinition("huntGroupActive", false, false, null)
			       }, 
			new WidgetInfo(activateCheckB)));
		// 7: text field widget
		addRegistrationEntry(new WidgetControllerInfo(7,
			new ControllerDefinition[]{
			new ControllerDefinition("huntGroupId")
			       },
			new ControllerDefinition[]{
			new ControllerDefinition("huntGroupLabel", false, false, null)
			       }, 
			new WidgetInfo(nameField)));
	}

	/**
	 * Each combo pick writes the matching type key at once and switches the card; the other
	 * rebuild steps wait for the next contextChangeNotification.
	 */
	public void
	actionPerformed(ActionEvent e) {
      /*****************************************************************************
       * Handle the ActionListener from the JComboBox(s) in this UI object        
       * The user has made a selection in the JComboBox and the UI needs to be     
       * updated with new cards for the CardLayout                               
       ****************************************************************************/
		if(e.getSource() == lineTypeCombo) {
			// Converts the shown label back to its type key; a label missing from hash yields null
			// and nothing is written.
			String selectedHuntGroupType = getHashKeyFromValue((String)lineTypeCombo.getSelectedItem());
			if (selectedHuntGroupType != null){
				setHuntGroupType(selectedHuntGroupType);
				updateGroupTypePanel();
			}
		}
	}

	/**
	 * Detaches the listeners the constructor added before the base class shuts down.
	 */
	public void
	shutdown() {
		lineTypeCombo.removeActionListener(this);
		activateCheckB.removeItemListener(this);
		activateCheckBView.removeItemListener(this);
		super.shutdown();
	}

	/**
	 * Keeps the two activation check boxes in step: model changes are copied to the view, and view
	 * clicks become data writes.
	 */
	public void
	itemStateChanged(ItemEvent e) {
		if (e.getSource() == activateCheckB) {
			// The view listener is detached while its selection is set in code, so the copy does
			// not run the view branch and open the pop-up or write data.
			activateCheckBView.removeItemListener(this);
			activateCheckBView.setSelected(activateCheckB.isSelected());
			activateCheckBView.addItemListener(this);
			updateState();
		}
		else if (e.getSource() == activateCheckBView) {
			// Unchecking does not deactivate directly; the pop-up receives a bunch that sets
			// huntGroupActive to 0.
			if (!activateCheckBView.isSelected() ) {
				GuiDataBunch dataBunch = new GuiDataBunch();
				dataBunch.addGuiDataEntry(new GuiDataEntry(resId,
								"huntGroupActive",
								"0",
								context));
				new DisableResourcePopUp(properties.getValueFromKey("DISABLE_HUNT_GROUP_TITLE"),
							disableWarningPanel, 
							dataBunch).setVisible(true);
				// Puts the view back to the model's state; the view only shows unchecked once
				// activateCheckB itself changes and the first branch copies it.
				activateCheckBView.removeItemListener(this);
				activateCheckBView.setSelected(activateCheckB.isSelected());
				activateCheckBView.addItemListener(this);
			}
			else{
				GuiDataBunch dataBunch = new GuiDataBunch();
				dataBunch.addGuiDataEntry(new GuiDataEntry(resId,
								"huntGroupActive",
								"1",
								context));
				// Checking writes huntGroupActive=1 immediately, with no confirmation.
				serviceIF.setData(dataBunch);
			}
		}
	}

	/**
	 * Copies the model's label onto the view on every property change of activateCheckB, whatever
	 * property changed.
	 */
	public void
	propertyChange(PropertyChangeEvent evt) {
		activateCheckBView.setText ( activateCheckB.getText() );
	}

	/**
	 * Follows activateCheckB, not the view, so widgets enable only once the stored activation has
	 * changed.
	 */
	private void
	updateState() {
      /*****************************************************************************
       * Handle the ItemListener from the JCheckBox in this UI object             
       * activateCheckBView (view) relates to activateCheckB (model)             
       * Update the UI to disable the components when the JCheckBox is not checked
       ****************************************************************************/
		boolean enabled = activateCheckB.isSelected();
		nameField.setEnabled(enabled);
		nameLabel.setEnabled(enabled);
		lineTypeLabel.setEnabled(enabled);
		lineTypeCombo.setEnabled(enabled);
		linesList.setEnabled(enabled);
		editLinesButton.setEnabled(enabled);
		// Passing null is allowed because linesList_valueChanged ignores its event; it recomputes
		// the move buttons for the new state.
		linesList_valueChanged(null);
	}

	/**
	 * The combo and hash are rebuilt first because the next three steps all read the combo's
	 * labels or reverse-search hash.
	 */
	public void
	contextChangeNotification() {
		fillComboBoxModels();    
		labelChange();
		populateLineList();
		updateGroupTypePanel();
	}

	private void
	fillComboBoxModels() {
      /*************************************************************************
       * Rebuild the line type combo box: the Phone Line entry first, then the
       * active VoIP lines.
       *************************************************************************/
		hash.clear(); 
		// Both are emptied together so hash holds exactly the labels the combo offers.
		lineTypeCombo.removeAllItems();
		insertPhoneLines();
		insertVoIPLines();
	}

	/**
	 * Adds one phone-line label: keyed by the full stored type when that starts with CO_BOX,
	 * otherwise keyed by "".
	 */
	private void 
	insertPhoneLines(){
		  int countLines = 0;
		  String hgt = getHuntGroupType();
		  if (hgt != null && !hgt.isEmpty() ){
			// The whole type string, such as CO_BOX1,CO_BOX2, becomes the key, so populateLineList
			// can split it back into lines.
			if (hgt.startsWith("CO_BOX")){
				++countLines;
				String type = properties.getValueFromKey("HG_TYPE_PHONELINE");
				lineTypeCombo.addItem(type);
				hash.put(hgt, type);
			}
		  }
		  // Any other stored type, including "" or an SP_ key, still gets a phone-line entry,
		  // under the key "".
		  if (countLines == 0){
			String type = properties.getValueFromKey("HG_TYPE_PHONELINE");
			lineTypeCombo.addItem(type);
			hash.put("", type);
		  }
	}
	
	/**
	 * Adds one combo label per VoIP provider returned by VoIPSysSpActive, keyed as SP_<id>;
	 * provider 0 is added only when the platform reports a VoIP module.
	 */
	private void 
	insertVoIPLines(){
		GuiDataBunch dataBunch = new GuiDataBunch();
		dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpActive", null, null));
		GuiDataBunch serDataBunch = serviceIF.retrieveData(dataBunch);
		if(serDataBunch != null){
		  for (GuiDataEntry geSp : serDataBunch.getEntries()){
			Collection<NameVal> contextSp = geSp.getAllCollection();
			ArrayList<NameVal> contextaSp = new ArrayList<NameVal>((contextSp));
			// Finds the VoIPSysSpId pair by indexOf with a name-only NameVal; each entry must
			// carry it, or get(-1) throws.
			NameVal vSp = contextaSp.get(contextaSp.indexOf(new NameVal("VoIPSysSpId")));
			String spId = vSp.getValue();
			//a service provider id of 0 is the system's own VoIP.
			if(!spId.equals("0")) {
			  String atr = geSp.getAttributeValue();
			  // A null or "0" attribute leaves the provider out of the combo.
			  if(atr != null && !atr.equals("0")) {
				  StringBuffer spName = new StringBuffer(properties.getValueFromKey("HG_TYPE_SPVOIP_" + spId));
				  String provider = getServiceProviderName(new Integer(spId));
				  // The provider's own name is appended only when it is non-empty and differs from
				  // the label. Example: label "VoIP 2" and name "Acme" gives "VoIP 2(Acme)".
				  if (provider != null && !provider.isEmpty() && !provider.equals(spName.toString())){
					  spName.append( "(" + provider + ")" );
				  }
				  lineTypeCombo.addItem( spName.toString() );
				  hash.put("SP_" + spId, spName.toString());
			  }
			}
			else{
				//system's own VoIP, only offered with a VoIP module
			  if (PlatformElementHelper.getInstance(resId).isHasVoipModule()){
				    // The system VoIP uses its own label key and the fixed key SP_0.
				    String type = properties.getValueFromKey("HG_TYPE_TSVOIP");
				    lineTypeCombo.addItem( type );
				  	hash.put("SP_0", type);
			  }
			}
		  }
		}
	}

	/**
	 * totalPorts is the sum of getVoipCO over all boxes; each provider's reserved count goes into
	 * ports[id] and is subtracted from freePorts, and the external lines reserved under
	 * VoIPSysTsReservedExternalLines are subtracted last.
	 */
	private void
	doServiceProviderVoIPSupport(){

      // This local shadows the inherited properties field for the whole method.
      TSProperties properties = EvnoVel_2.getFwImplObj().getSystemProperties(resId);

      totalPorts = 0;
      // Ten slots, so provider ids 0 to 9 can be recorded.
      ports = new int[10];
	  for (TSBox currentBox : properties.getBoxes()) {
	      totalPorts += currentBox.getVoipCO();
	  }
      freePorts = totalPorts;

  	  GuiDataBunch dataBunch = new GuiDataBunch();
  	  dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpReservedLines", null, null));
      GuiDataBunch serDataBunch = serviceIF.retrieveData(dataBunch);

      for (GuiDataEntry geSp : serDataBunch.getEntries()) {
          Collection<NameVal> contextSp = geSp.getAllCollection();
          ArrayList<NameVal> contextaSp = new ArrayList<NameVal>((contextSp));
          NameVal vSp = contextaSp.get(contextaSp.indexOf(new NameVal("VoIPSysSpId")));
          String spId = vSp.getValue();
          String atr = geSp.getAttributeValue();

          // The reserved count is the text after the first underscore in the attribute; this split
          // runs outside the try below.
          String portsStatus = atr.split("_")[1];
          int id = 0;
          int portsNum = 0;
          // A non-numeric id or count, or an id of 10 or more, throws before freePorts changes, so
          // that entry is skipped. Example: boxes of 4 and 4 give 8; SP 1 reserving 2 and SP 2
          // reserving 1 leave freePorts 5.
          try {
        	  id = Integer.parseInt(spId);
        	  portsNum = Integer.parseInt(portsStatus);
        	  // The slot is set before the subtraction, so a failed subtraction cannot leave
        	  // freePorts and ports out of step.
        	  ports[id] = portsNum;
        	  freePorts -= portsNum;
          }
          catch(Exception e) {
          }
      }

  	  GuiDataBunch dataBunch_TS = new GuiDataBunch();
  	  dataBunch_TS.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTsReservedExternalLines", null, null));
      GuiDataBunch serDataBunch_TS = serviceIF.retrieveData(dataBunch_TS);

      try {
          GuiDataEntry entryTS = serDataBunch_TS.findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTsReservedExternalLines", null, null));
          String portsStatusTS = entryTS.getAttributeValue().split("_")[1];
          // Continuing the example, one reserved external line lowers freePorts from 5 to 4.
          freePorts -= Integer.parseInt(portsStatusTS);
      }
      catch(Exception e) {
    	  // freePorts stays unchanged when the reserved lines are unavailable
      }

	}

	/**
	 * Picks the VoIPSysSpActive entry by array position spId, so the service must list providers
	 * in id order; returns "" when the position is out of range or the provider is inactive.
	 */
	private String
	getServiceProviderName(int spId) {
		String name = "";
  	    GuiDataBunch dataBunch = new GuiDataBunch();
  	    // The empty context here shadows the context field, so this query is not scoped to the
  	    // hunt group.
  	    ArrayList<NameVal> context = new ArrayList();
        dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpActive", null, context));
        GuiDataBunch serDataBunch = serviceIF.retrieveData(dataBunch);
        GuiDataEntry[] dataEntries = serDataBunch.getEntries();
        if (dataEntries.length > spId) {
        	GuiDataEntry geSp = dataEntries[spId];
			ArrayList<NameVal> contextaSp = new ArrayList<NameVal>( geSp.getContextCollection() );
			NameVal oldVal = contextaSp.get(contextaSp.indexOf(new NameVal("VoIPSysSpId")));
            String idValue = oldVal.getValue();

            // Id 0 gets the key SP_TS, which the check below treats as always active and names
            // with a fixed string.
            String id = "SP_" + idValue;
            if (idValue.compareTo("0") == 0)
        		id = "SP_TS";

        	// For ids other than 0, only an attribute of exactly "1" goes on to fetch a name;
        	// insertVoIPLines accepts any value other than "0".
        	if (geSp.getAttributeValue().compareTo("1") == 0 || id.compareTo("SP_TS") == 0 ) {
            	if (id.compareTo("SP_TS") == 0) {
            		name = "TalkSwitch";
            	}
            	else {
        	  	    GuiDataBunch dataBunch1 = new GuiDataBunch();
          	        ArrayList<NameVal> context1 = new ArrayList();
          	        context1.add(new NameVal("VoIPSysSpId", idValue));
                    dataBunch1.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpProviderName", null, context1));
                    GuiDataBunch serDataBunch1 = serviceIF.retrieveData(dataBunch1);
                    GuiDataEntry geSp1 = serDataBunch1.findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpProviderName", null, context1));
        			// The provider name comes from a second query scoped by VoIPSysSpId to this
        			// provider.
        			name = geSp1.getAttributeValue();
            	}
            }
        }

        return (name);
	}

	/**
	 * Selects the label that hash maps to the stored type; it must run after fillComboBoxModels
	 * has filled hash for that type.
	 */
	private void
	labelChange() {
		String selected = getHuntGroupType();
		if(selected != null){
			selected = hash.get(selected);
			// The combo listener is detached so selecting in code does not run actionPerformed and
			// write the type back.
			lineTypeCombo.removeActionListener(this);
			lineTypeCombo.setSelectedItem(selected);
			lineTypeCombo.addActionListener(this);
		}
	}

	/**
	 * Shows the analog card for phone-line keys, or fills and shows the VoIP card for SP_ keys,
	 * using the counts from doServiceProviderVoIPSupport.
	 */
	private void
	updateGroupTypePanel() {
		CardLayout cl = (CardLayout) linePanel.getLayout();
		String selected = (String)lineTypeCombo.getSelectedItem();
		
		String selectedHuntGroupType = getHashKeyFromValue(selected);
		
		// A null or unknown label leaves the current card unchanged.
		if (selectedHuntGroupType == null)
			return;
		
		// "" is the phone-line key insertPhoneLines uses when no CO_BOX type is stored.
		if ( selectedHuntGroupType.isEmpty() || selectedHuntGroupType.contains("CO_BOX") ){
			cl.show(linePanel, "analog_card");
		}else{
			// Available is the provider's own reservation plus the unreserved pool. Example:
			// ports[1]=2 and freePorts=4 show 2 reserved, 6 available.
			if (selectedHuntGroupType.equals("SP_0")) {
				numLinesReservedField.setText("" + ports[0]);
				numLinesAvailableField.setText("" + (ports[0] + freePorts));
			}
			else if (selectedHuntGroupType.equals("SP_1")) {
				numLinesReservedField.setText("" + ports[1]);
				numLinesAvailableField.setText("" + (ports[1] + freePorts));
			}
			else if (selectedHuntGroupType.equals("SP_2")) {
				numLinesReservedField.setText("" + ports[2]);
				numLinesAvailableField.setText("" + (ports[2] + freePorts));
			}
			else if (selectedHuntGroupType.equals("SP_3")) {
				numLinesReservedField.setText("" + ports[3]);
				numLinesAvailableField.setText("" + (ports[3] + freePorts));
			}
			else if (selectedHuntGroupType.equals("SP_4")) {
				numLinesReservedField.setText("" + ports[4]);
				numLinesAvailableField.setText("" + (ports[4] + freePorts));
			}
			// Keys other than SP_0 to SP_4 still show this card, with the count labels left at
			// their previous text.
			cl.show(linePanel, "voip_card");
			numLinesReservedField.setVisible(true);
			numLinesAvailableField.setVisible(true);
			linePanel.revalidate();
		}
	}
	
	/**
	 * Writes the type key through serviceIF; callers refresh the widgets themselves afterwards.
	 */
	private void 
	setHuntGroupType(String huntGroupType){
		GuiDataBunch dataBunch = new GuiDataBunch();
		dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "huntGroupType", huntGroupType, context));
		serviceIF.setData(dataBunch);
	}
	
	/**
	 * Returns the stored type key, "" when the service returns no bunch or no matching entry, or
	 * null if the matched entry has no attribute.
	 */
	private String 
	getHuntGroupType(){
		String result = "";
		GuiDataBunch dataBunch  = new GuiDataBunch();
		GuiDataEntry entry      = new GuiDataEntry(resId, "huntGroupType", null, context);
		dataBunch.addGuiDataEntry(entry);
		GuiDataBunch serDataBunch = serviceIF.retrieveData(dataBunch);
		if (serDataBunch != null){
          GuiDataEntry ge = serDataBunch.findMatchingGuiDataEntry(entry);
          if (ge != null)
          	result = ge.getAttributeValue(); 
		}
		return result;
	}
	
	private void
	populateLineList() {
		// Set list model based on the line list of the type of hunt group
		DefaultListModel model = (DefaultListModel)linesList.getModel();
		// The list is emptied first, so it stays empty unless the selected label is the phone-line
		// label.
		model.clear();
		String selectedHuntGroupType = (String)lineTypeCombo.getSelectedItem();
		String phoneLineExt = properties.getValueFromKey("HG_TYPE_PHONELINE");
		if (selectedHuntGroupType != null && !selectedHuntGroupType.isEmpty() && selectedHuntGroupType.contains(phoneLineExt) ){
			selectedHuntGroupType = getHashKeyFromValue(selectedHuntGroupType);
			if (selectedHuntGroupType != null){ 
				// Example: key CO_BOX1,CO_BOX3 gives two rows, each the properties label for its
				// key; the key "" splits to one empty item, which parsePhoneGroupType maps to ""
				// and is skipped.
				String huntGroupTypeArray[] = selectedHuntGroupType.split(",");
				for(int i = 0; i < huntGroupTypeArray.length; ++i){
					String xlatedType = parsePhoneGroupType(huntGroupTypeArray[i]);
					if (xlatedType != null && !xlatedType.isEmpty())
						model.addElement(xlatedType);
				}
			}
		}
		linesList.setModel(model);
	}
	
	/**
	 * Returns "" for null or empty input without calling the lookup; otherwise it returns whatever
	 * properties maps the key to.
	 */
	private String 
	parsePhoneGroupType(String mode){
		String result = "";
		if ( mode != null && !mode.isEmpty()){
			result = properties.getValueFromKey(mode);
		}
		return result;
	}
	
	/**
	 * Rebuilds the key list in display order by reverse-looking-up each row's label in properties,
	 * undoing the translation in populateLineList.
	 */
	private String[]
	getPhoneList() {
		ArrayList<String> phoneTypeList = new ArrayList();
		DefaultListModel model = (DefaultListModel)linesList.getModel();
		for (int i = 0; i < model.size(); ++i){
			String type = (String)model.get(i);
			
			// Retrieve mode key from JList
			phoneTypeList.add( properties.getKeyFromValue(type));
		}
		String aPhoneTypeList[] = new String[phoneTypeList.size()];
		// The subList spans the whole list, so the array holds every key in row order.
		return (String[]) phoneTypeList.subList(0, phoneTypeList.size()).toArray(aPhoneTypeList);
	}
	
	/**
	 * Joins keys with commas, the format populateLineList splits; an empty array gives "", which
	 * the move handlers refuse to write. Example: {CO_BOX2, CO_BOX1} gives "CO_BOX2,CO_BOX1".
	 */
	private String
	generateNewPhoneType(String[] phoneTypes) {
		StringBuffer buffer = new StringBuffer();
		if (phoneTypes.length > 0) {
        	buffer.append(phoneTypes[0]);
            for(int i = 1; i < phoneTypes.length; ++i)
               buffer.append("," + phoneTypes[i]);
		}
		return buffer.toString();
	}
	
	/**
	 * Reverse lookup of hash: returns the key whose label equals value, or null when none does or
	 * value is null.
	 */
	private String 
	getHashKeyFromValue(String value){
		String hashKey = null;
		// If several keys shared a label, the last one met in HashMap iteration order would win,
		// since the loop keeps overwriting hashKey.
		if (hash.containsValue(value)){
			for (Map.Entry<String, String> ht : hash.entrySet() ){
				String v = ht.getValue();
				if (v != null && v.equals(value)){
					hashKey = ht.getKey();
				}
			}
		}
		return hashKey;
	}
}
