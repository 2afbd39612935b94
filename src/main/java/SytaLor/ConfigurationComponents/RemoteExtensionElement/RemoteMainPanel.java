/*
 * Builds and runs a Swing panel for editing one remote extension: first and last name, a remote
 * phone number, the hunt group to connect through, a same-line option and a prompt language. The
 * constructor loads hunt group keys and prompt languages, fills and translates the combo boxes,
 * then binds each widget to a stored attribute in fillRegistrationTable. A combo and a checkbox
 * that are never laid out hold the remote VM activation value. A visible checkbox drawn in the
 * panel border mirrors them; toggling it either opens a disable pop-up or writes the new value
 * through setData. updateActiveState enables or greys the fields from that state and from the
 * selected hunt group's type, and isShutdownAllowed blocks closing an active extension that has no
 * number.
 */
package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.CustomCharTextComponentFilter;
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

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import Utils.GUIUtils.ComponentTitledBorder;
import Utils.VMActivationValue;

import java.awt.Color;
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
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 The GUI panels which compose the remote extensions element.
 */
public class RemoteMainPanel extends BaseUIPanel implements ItemListener, ActionListener{

	  /**
	   * Service passed to the hunt group lookup and used for the retrieveData calls in the
	   * constructor and updateActiveState and for the setData call in actionPerformed.
	   */
	  private GenericElementServices_IF serviceIF;
	  /**
	   * Name/value pairs attached to every activation write and to the shutdown reads;
	   * contextChangeNotification also searches it for a displayName entry.
	   */
	  private Collection<NameVal> context;
	  /**
	   * Id of the edited object; every GuiDataEntry built here and both TelephoneLinesHelper
	   * queries use it.
	   */
	  private Integer resId;
	  /**
	   * Hunt group key arrays in the order they were returned; element 0 is read as the hunt group
	   * id (cast to String) and element 1 becomes the combo entry, so a connectCombo index is also
	   * an index into this collection.
	   */
	  private Collection<Object[]> huntGroupKeys;

	
  /** Creates new form RemoteMainPanel */
  public RemoteMainPanel(Integer objId, Collection<NameVal> context,
                         GenericElementServices_IF serviceIF) {
    resId = objId;
    this.serviceIF = serviceIF;
    this.context = context;

               // Loaded before the combo is filled; putHuntGroupKeysInModel and updateActiveState
               // both index into it.
               huntGroupKeys=  HuntGroupHelper.getHuntGroupKeys(objId, serviceIF);

    // Creates every widget, which all later steps need.
    initComponents();

    putHuntGroupKeysInModel();
        // Requests the languagesLanguageSlotsLanguage values of this object; the returned bunch
        // replaces the request bunch.
        GuiDataBunch theBunch = new GuiDataBunch();
        GuiDataEntry entry1 = new GuiDataEntry(objId, "languagesLanguageSlotsLanguage", null, null);
        theBunch.addGuiDataEntry(entry1);
        theBunch = serviceIF.retrieveData(theBunch);
        Collection<GuiDataEntry> entries = java.util.Arrays.asList(theBunch.getEntries());
        for(GuiDataEntry e: entries) {
            // PROMPT_EMPTY is skipped, so returned values [X, PROMPT_EMPTY, Y] append X and Y
            // after the PROMPT_DEF entry set in initComponents.
            if(e.getAttributeValue().compareTo("PROMPT_EMPTY") != 0) {
                promptsComboBox.addItem(e.getAttributeValue());
            }
        }


         // The first and last name fields each get a LimitedDigitTextComponentFilter with the
         // MAX_NO_DIGITS_TEXTFIELD limit of 24.
         new LimitedDigitTextComponentFilter(
                  firstNameField,MAX_NO_DIGITS_TEXTFIELD);
          new LimitedDigitTextComponentFilter(
                  lastNameField,MAX_NO_DIGITS_TEXTFIELD);


        // The phone number accepts only digits, '*', '#', 'w', ',' and '-'. The character filter
        // is joined through addANDMap to a 24 limit filter, so input must pass both.
        new CustomCharTextComponentFilter(phoneNumField,
                                      new char[] {'w',',','-','1','2','3',
                                      '4','5','6','7','8','9','0','*','#'}).
        addANDMap(new LimitedDigitTextComponentFilter(MAX_NO_DIGITS_TEXTFIELD));



    //Do the international conversion.
    makeInternational();

    //Add "activate" checkbox to border of panel.
    remoteContentPanel.setBorder(new ComponentTitledBorder(remoteExtActiveCheckBView,
                                                           remoteContentPanel,
                                                           remoteContentPanel.getBorder()));

    // Registration runs after the combos are filled and translated.
    fillRegistrationTable();

    //Listen for when "activate" check box is selected/deselected.
    remoteExtActiveCheckBView.addItemListener(this);
    // The item listener handles deselection and the disable pop-up; the action listener writes the
    // new value. Listeners are attached only at this point, so the item changes made to the combos
    // during setup do not run itemStateChanged or updateActiveState.
    remoteExtActiveCheckBView.addActionListener(this);

    // Item events from connectCombo update the same-line box for the new hunt group.
    activationTypeComboBox.addItemListener(this);
        // Only SELECTED events from the two combos get past the early return in itemStateChanged.
        connectCombo.addItemListener(this);

    // Stores the looked-up help value on the content panel as its HELP_FILE client property.
    remoteContentPanel.putClientProperty("HELP_FILE",
                                         properties.
                                         getValueFromKey(
        "Help_RExt_ActivateExt"));

  }


    /**
     * Creates and lays out every widget with texts from the Phoenix resource bundle.
     * remoteExtActiveCheckB, activationTypeComboBox and disableWarningPanel are never added to
     * this panel: the first two only hold state, and the warning panel is handed to the disable
     * pop-up.
     */
    private void initComponents()/*GEN-BEGIN:initComponents*/
    {
        java.util.ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        remoteExtActiveCheckB = new JCheckBox();
        disableWarningPanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        remoteExtActiveCheckBView = new JCheckBox();
        activationTypeComboBox = new JComboBox<>();
        remoteContentPanel = new JPanel();
        firstNameLabel = new JLabel();
        firstNameField = new JTextField();
        lastNameLabel = new JLabel();
        lastNameField = new JTextField();
        phoneNumLabel = new JLabel();
        connectLabel = new JLabel();
        connectCombo = new JComboBox<>();
        phoneNumField = new JTextField();
        sameLineCheckB = new JCheckBox();
        promptsComboBox = new JComboBox<>();
        promptsLabel = new JLabel();

        remoteExtActiveCheckB.setForeground(new Color(0, 70, 213));
        // Starts selected, like the view box, until an activation type is selected in
        // activationTypeComboBox.
        remoteExtActiveCheckB.setSelected(true);
        remoteExtActiveCheckB.setText(bundle.getString("ExtensionGeneralDetails_activateExt_Design")); // NOI18N
        remoteExtActiveCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        remoteExtActiveCheckB.setMargin(new Insets(0, 0, 0, 0));
        remoteExtActiveCheckB.setOpaque(false);

        disableWarningPanel.setOpaque(false);
        // Two warning labels stacked in one column; the second has weighty 1.0, so it takes any
        // extra height.
        disableWarningPanel.setPreferredSize(new Dimension(350, 150));
        disableWarningPanel.setLayout(new GridBagLayout());

        jLabel1.setText(bundle.getString("REMOTE_EXT_DISABLE_PANEL_TEXT")); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        disableWarningPanel.add(jLabel1, gridBagConstraints);

        jLabel2.setText(bundle.getString("REMOTE_EXT_DISABLE_PANEL_TEXT2")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 15, 10);
        disableWarningPanel.add(jLabel2, gridBagConstraints);

        remoteExtActiveCheckBView.setForeground(new Color(0, 70, 213));
        remoteExtActiveCheckBView.setSelected(true);
        remoteExtActiveCheckBView.setText(bundle.getString("ExtensionGeneralDetails_activateExt_Design")); // NOI18N
        remoteExtActiveCheckBView.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        remoteExtActiveCheckBView.setMargin(new Insets(0, 0, 0, 0));
        remoteExtActiveCheckBView.setOpaque(false);

        // Fixed activation values; the leading blank entry is the initial selection.
        // VMActivationValue is built from whichever value is selected.
        activationTypeComboBox.setModel(new DefaultComboBoxModel<>(new String[] { " ", "REXT_DISABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_VM", "REXT_ENABLED_VMTYPE_ANN" }));

        setOpaque(false);
        setLayout(new GridBagLayout());

        // Empty titled border; the constructor later wraps it in a ComponentTitledBorder that
        // carries the view checkbox.
        remoteContentPanel.setBorder(BorderFactory.createTitledBorder(""));
        remoteContentPanel.setOpaque(false);
        remoteContentPanel.setLayout(new GridBagLayout());

        // Grid: row 0 holds first and last name, row 1 the phone number and hunt group combo, row
        // 2 the same-line box under the combo, and row 3 the prompts label and combo.
        firstNameLabel.setText(bundle.getString("ExtensionGeneralDetails_firstNameLabelColon")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        remoteContentPanel.add(firstNameLabel, gridBagConstraints);

        firstNameField.setColumns(13);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        remoteContentPanel.add(firstNameField, gridBagConstraints);

        lastNameLabel.setText(bundle.getString("ExtensionGeneralDetails_lastNameLabelColon")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 4, 4, 0);
        remoteContentPanel.add(lastNameLabel, gridBagConstraints);

        lastNameField.setColumns(13);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Column 3 takes the spare width in the content panel.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        remoteContentPanel.add(lastNameField, gridBagConstraints);

        phoneNumLabel.setText(bundle.getString("Extension_forwardingInfo_remotePhoneNum")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        remoteContentPanel.add(phoneNumLabel, gridBagConstraints);

        connectLabel.setText(bundle.getString("Extension_forwardingInfo_connectUsing")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        remoteContentPanel.add(connectLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 6, 5, 5);
        remoteContentPanel.add(connectCombo, gridBagConstraints);

        phoneNumField.setColumns(13);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        remoteContentPanel.add(phoneNumField, gridBagConstraints);

        sameLineCheckB.setText(bundle.getString("Extension_forwardingInfo_useSameLineConnect")); // NOI18N
        sameLineCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Starts disabled; only updateActiveState enables it.
        sameLineCheckB.setEnabled(false);
        sameLineCheckB.setHorizontalAlignment(SwingConstants.CENTER);
        sameLineCheckB.setMargin(new Insets(0, 0, 0, 0));
        sameLineCheckB.setOpaque(false);
        sameLineCheckB.setRequestFocusEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 6, 5, 5);
        remoteContentPanel.add(sameLineCheckB, gridBagConstraints);

        // PROMPT_DEF is the first prompt entry; the constructor appends the fetched languages, and
        // makeInternational translates all of them.
        promptsComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "PROMPT_DEF" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        remoteContentPanel.add(promptsComboBox, gridBagConstraints);

        promptsLabel.setText(bundle.getString("ExtensionGeneralDetails_promptsLabel")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // The label spans columns 0 to 2, so it sits right-aligned beside the combo in column 3.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        remoteContentPanel.add(promptsLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // Only the content panel is added to this panel, at the top and stretched across.
        add(remoteContentPanel, gridBagConstraints);

    }/*GEN-END:initComponents*/

    /**
     * Appends element 1 of each key array to connectCombo in collection order. This keeps combo
     * index i aligned with key i, which updateActiveState relies on.
     */
    private void putHuntGroupKeysInModel() {
                    ArrayList array = new ArrayList(huntGroupKeys);
                    for(int i = 0 ; i < array.size() ; i++) {
                           Object[] tmpArr = (Object[])array.get(i);
                           connectCombo.addItem(tmpArr[1]);

                    }
    }



  /** Subscribes to the relevant attributes. */
  protected void fillRegistrationTable() {
	  // Each entry binds one widget to one attribute, keyed by an id/box-id pair. The activation
	  // type uses the remoteVMId pair and every other attribute uses the remoteExtId pair. The
	  // leading integers are 2 for the combos, 7 for the text fields and 1 for the checkbox, and
	  // they are passed as given.
	  addRegistrationEntry(new WidgetControllerInfo(2,
              new ControllerDefinition[] {new ControllerDefinition(
                      "remoteVMId"), new ControllerDefinition("remoteVMBoxId")},
              new ControllerDefinition[] {new ControllerDefinition(
                      "remoteVMActivationType", false, false, null)},
              new WidgetInfo(activationTypeComboBox)));

      addRegistrationEntry(new WidgetControllerInfo(7,
                              new ControllerDefinition[] {new ControllerDefinition(
                                      "remoteExtId"), new ControllerDefinition("remoteExtBoxId")},
                              new ControllerDefinition[] {new ControllerDefinition(
                                      "remoteExtFirstName", false, false, null)},
                              new WidgetInfo(firstNameField)));

       addRegistrationEntry(new WidgetControllerInfo(7,
                               new ControllerDefinition[] {new ControllerDefinition(
                                       "remoteExtId"), new ControllerDefinition("remoteExtBoxId")},
                               new ControllerDefinition[] {new ControllerDefinition(
                                       "remoteExtLastName", false, false, null)},
                               new WidgetInfo(lastNameField)));

    addRegistrationEntry(new WidgetControllerInfo(7,
                            new ControllerDefinition[] {new ControllerDefinition(
                                    "remoteExtId"), new ControllerDefinition("remoteExtBoxId")},
                            new ControllerDefinition[] {new ControllerDefinition(
                                    "remoteExtNumber", false, false, null)},
                            new WidgetInfo(phoneNumField)));

     // connectCombo holds the translated element 1 values once makeInternational has run.
     addRegistrationEntry(new WidgetControllerInfo(2,
                            new ControllerDefinition[] {new ControllerDefinition(
                                    "remoteExtId"), new ControllerDefinition("remoteExtBoxId")},
                            new ControllerDefinition[] {new ControllerDefinition(
                                    "remoteExtHuntGroup", false, false, null)},
                            new WidgetInfo(connectCombo)));
      // The same-line box is bound here, but updateActiveState decides whether it can be edited.
      addRegistrationEntry(new WidgetControllerInfo(1,
                    new ControllerDefinition[] {new ControllerDefinition(
                            "remoteExtId"), new ControllerDefinition("remoteExtBoxId")},
                            new ControllerDefinition[] {new ControllerDefinition(
                                    "remoteExtSameLineConnect",false, false, null)},
                            new WidgetInfo(sameLineCheckB)));
       // Prompt language is bound to the combo holding PROMPT_DEF plus the fetched languages.
       addRegistrationEntry(new WidgetControllerInfo(2,
                                new ControllerDefinition[] {new ControllerDefinition(
                                        "remoteExtId"), new ControllerDefinition("remoteExtBoxId")},
                                new ControllerDefinition[] {new ControllerDefinition(
                                        "remoteExtPromptLang", false, false, null)},
                                new WidgetInfo(promptsComboBox)));
  }

  /**
    Handles changes of the "activate" check box and of the activation type
    combo box.
   */
  public void itemStateChanged(ItemEvent e) {
		// Deselecting the view box stores nothing directly. It prepares the current activation
		// value with the owner flag cleared and hands that one-entry bunch, with the warning panel
		// and title, to DisableResourcePopUp.
		if (e.getSource()==remoteExtActiveCheckBView) {
			if (!remoteExtActiveCheckBView.isSelected()) {
				GuiDataBunch disableRes = new GuiDataBunch();
	            // Only the owner flag is cleared; the rest of the selected value is kept.
	            VMActivationValue vmOwnerValue = new VMActivationValue((String)activationTypeComboBox.getSelectedItem());
	            vmOwnerValue.setVmOwnerEnabled(false);
	            GuiDataEntry guiDataEntry3 = new GuiDataEntry(resId,
	                    "remoteVMActivationType",
	                    vmOwnerValue.toString(),
	            context);
	            disableRes.addGuiDataEntry(guiDataEntry3);
	            DisableResourcePopUp disableResourcePopUp = new DisableResourcePopUp(
	                    properties.getValueFromKey("DISABLE_REMOTE_EXTENSION_TITLE"), disableWarningPanel, disableRes);

	            disableResourcePopUp.setVisible(true);
	            // A hidden box that is still selected means the stored state stays active. The
	            // view box is ticked again and the rest of the method is skipped.
	            if(remoteExtActiveCheckB.isSelected()){
	            	//Remove the listener to make sure that the code below doesn't loop.
	                remoteExtActiveCheckBView.removeItemListener(this);
	                remoteExtActiveCheckBView.setSelected(true);
	                remoteExtActiveCheckBView.addItemListener(this);
	                return;//the extension is still active
	            }

			}
		}
		// Only SELECTED events matter from here on. For example, switching connectCombo between
		// two hunt groups fires DESELECTED for the old item and SELECTED for the new one, and only
		// the second runs updateActiveState.
		if (e.getStateChange() != ItemEvent.SELECTED) {
			return;
		}
		if (e.getSource() == activationTypeComboBox) {
			String selCombo = (String)activationTypeComboBox.getSelectedItem();
            VMActivationValue vmOwnerValue=new VMActivationValue(selCombo);
            // The hidden box follows the owner flag of the new value. The view box is then copied
            // from it with this listener detached, so the copy cannot reopen the disable pop-up;
            // setSelected fires no action event, so actionPerformed does not write back either.
            remoteExtActiveCheckB.setSelected(vmOwnerValue.isVmOwnerEnabled());
            remoteExtActiveCheckBView.removeItemListener(this);
            remoteExtActiveCheckBView.setSelected(remoteExtActiveCheckB.isSelected());
            remoteExtActiveCheckBView.addItemListener(this);
            updateActiveState();

        }
		// A different hunt group can change whether same-line connect is allowed.
		if (e.getSource() == connectCombo) {
			updateActiveState();
		}
     } //itemStateChanged

  /**
    Stores the new activation state when the "activate" check box is clicked.
   */
  public void actionPerformed(ActionEvent e) {
    // Writes only when the box disagrees with the owner flag of the selected activation value, and
    // sets both the owner and VM flags to the box state. For example, unticking while the flag is
    // enabled stores a value with both flags false, while a click the combo's value already
    // matches writes nothing.
    if (e.getSource() == remoteExtActiveCheckBView) {
        GuiDataBunch bunch = new GuiDataBunch();
        VMActivationValue vmOwnerValue = new VMActivationValue((String)activationTypeComboBox.getSelectedItem());
        if (vmOwnerValue.isVmOwnerEnabled() != remoteExtActiveCheckBView.isSelected()) {
            vmOwnerValue.setVmOwnerEnabled(remoteExtActiveCheckBView.isSelected());
            vmOwnerValue.setVmEnabled(remoteExtActiveCheckBView.isSelected());
            GuiDataEntry entry = new GuiDataEntry(resId,
                    "remoteVMActivationType",
                    vmOwnerValue.toString(),
                    context);
            bunch.addGuiDataEntry(entry);
            // Sent through serviceIF as a single-entry bunch carrying context.
            serviceIF.setData(bunch);
        }
    }
  }

  /**
      updates the gui according to the state of the remote extension active check box
   */
  private void updateActiveState() {

        // Requires a selected connectCombo item, because its index picks the key array; element 0
        // of that array must be a String hunt group id.
        ArrayList array = new ArrayList(huntGroupKeys);

        Object [] tmpArr = (Object[])array.get(connectCombo.getSelectedIndex());

        // Requests huntGroupType with the id passed as a huntGroupId context pair; the answer is
        // read from entry 0 of the returned bunch.
        GuiDataBunch bunch1 = new GuiDataBunch();
        Collection coll = new ArrayList();
        coll.add(new NameVal("huntGroupId",(String)tmpArr[0]));


        GuiDataEntry entry2 = new GuiDataEntry(resId,
                                             "huntGroupType",
                                             null,
                                             coll);

        bunch1.addGuiDataEntry(entry2);
        bunch1 = serviceIF.retrieveData(bunch1);

        // For a hunt group whose type starts with "SP" the same-line box is disabled.
        // if  a service hunt was selected
        boolean serviceHunt = bunch1.getEntryAt(0).getAttributeValue().startsWith("SP");
       // The hidden box, not the view box, decides whether the fields are enabled.
       boolean state = remoteExtActiveCheckB.isSelected();
       boolean threeWayCallButtonPresent = false;

                           // The TRANSF query runs only when 3WAY is absent; either option counts.
                           threeWayCallButtonPresent = TelephoneLinesHelper.
                                   hasPSTNOption(
                                           resId, "3WAY");
                           if (!threeWayCallButtonPresent) {
                               threeWayCallButtonPresent = TelephoneLinesHelper.
                                   hasPSTNOption(resId,
                                           "TRANSF");
                           }


       // All ten name, number, hunt group and prompt widgets share one enabled state, so an
       // inactive extension greys all of them.
       firstNameLabel.setEnabled(state);
       firstNameField.setEnabled(state);
       lastNameLabel.setEnabled(state);
       lastNameField.setEnabled(state);
       phoneNumLabel.setEnabled(state);
       phoneNumField.setEnabled(state);
       connectLabel.setEnabled(state);
       connectCombo.setEnabled(state);
       promptsLabel.setEnabled(state);
       promptsComboBox.setEnabled(state);
       // Same-line connect is enabled only while the extension is active, the "3WAY" or "TRANSF"
       // option is present and the hunt group is not a service provider's.
       sameLineCheckB.setEnabled(state && threeWayCallButtonPresent && !serviceHunt);

  }

  /**
    Updates the texts of the "activate" check boxes when the context changes.
   */
  public void contextChangeNotification() {
    // Reloads the activation text from properties, copies it to the view box, then puts in the
    // context's displayName when the text refers to it.
    remoteExtActiveCheckB.setText(properties.
                                  getValueFromKey("ExtensionGeneralDetails_activateExt"));

    remoteExtActiveCheckBView.setText(remoteExtActiveCheckB.getText());


    String str = remoteExtActiveCheckB.getText();

    // For example, with text "Activate %displayName%" and a context displayName of "Front desk",
    // both boxes end up reading "Activate Front desk".
    int indexOfDisplayName = str.indexOf("displayName");
    if(indexOfDisplayName >= 0) {
      ArrayList list = new ArrayList(context);
      //maybe we should create a constant for "displayName"?
      int index = list.indexOf(new NameVal("displayName"));
      if(index >= 0) {
        NameVal val = (NameVal)list.get(index);
        str = remoteExtActiveCheckB.getText();
        String toBePlaced = val.getValue();
        // replace inserts '$' and '\' in the display name as literal text.
        remoteExtActiveCheckB.setText(str.replace("%displayName%",toBePlaced));

        // The view box is updated after the hidden one, so both show the same text.
        remoteExtActiveCheckBView.setText(remoteExtActiveCheckB.getText());
      }
    }

  }

  /**
    Prevent shutdown if necessary.
   */
  public boolean isShutdownAllowed() {
            // Closing is allowed when the stored activation is REXT_DISABLED_VMTYPE_DISABLED or
            // the stored remote number is non-empty. Otherwise a dialog is shown and focus moves
            // to the phone field; for example, REXT_ENABLED_VMTYPE_VM with an empty number returns
            // false.
            GuiDataBunch up = new GuiDataBunch();

      GuiDataEntry e1 = new GuiDataEntry(resId,
                          "remoteVMActivationType",
                          null, context);

        GuiDataEntry e2 = new GuiDataEntry(resId,
               "remoteExtNumber",
               null, context);


        up.addGuiDataEntry(e1);
        up.addGuiDataEntry(e2);

        // Both values are read fresh through EvnoVel_2, not through serviceIF.
        GuiDataBunch theBunch = EvnoVel_2.getFwImplObj().retrieveData(up);
        // Any exception while reading or comparing the two values lets the close go ahead.
        try {
          GuiDataEntry gde1 = theBunch.findMatchingGuiDataEntry(e1);
          String state = gde1.getAttributeValue();

          gde1 = theBunch.findMatchingGuiDataEntry(e2);
          String num = gde1.getAttributeValue();
          // state.equals is evaluated first, so a null state throws and ends in the catch.
          if (state.equals("REXT_DISABLED_VMTYPE_DISABLED") || (num.length() != 0))
              return true;
          new InvalidRemoteExtensionNumberDialog().setVisible(true);
          phoneNumField.requestFocus();
          return false;
        } catch(Exception e){
          return true;//Always return true if we got an exception.
        }
  }


  /**
   * Detaches the four listener registrations made in the constructor before the base class shuts
   * down.
   */
  public void shutdown(){
    connectCombo.removeItemListener(this);
    remoteExtActiveCheckBView.removeItemListener(this);
    remoteExtActiveCheckBView.removeActionListener(this);
    activationTypeComboBox.removeItemListener(this);
    super.shutdown();
  }

  /** Replaces the keys in the combo boxes with their translated texts.
   */
  private void makeInternational() {
    // activationTypeComboBox is left out, so its items stay the raw values that VMActivationValue
    // is built from.
    JComboBox combos[] = new JComboBox[] {
        connectCombo,
        promptsComboBox
    };

    //Loop through each JCombo box to be made international.
    for (int i = 0; i < combos.length; i++) {
      JComboBox jcb = combos[i];
      //Loop through each combo entry.
      for (int j = 0, max = jcb.getItemCount(); j < max; j++) {
        // Each pass moves the head item to the tail, translated when a translation exists (else
        // as it is). After max passes the list is back in its original order, e.g.
        // [a, b] -> [b, A] -> [A, B].
        String key = (String) jcb.getItemAt(0);
        String valueFromKey;
        valueFromKey = properties.getValueFromKey(key);
          // Removing before adding keeps the count at max, and because max was fixed at loop
          // start, each original item is rotated exactly once.
          jcb.removeItemAt(0);
          jcb.addItem(valueFromKey != null ? valueFromKey : key);
      }

    }
    // Lays the panel out again now that the combo contents have changed.
    validate();
  }



    /**
     * Never laid out; its selected value is the bound remoteVMActivationType and drives both
     * activate boxes.
     */
    private JComboBox activationTypeComboBox;
    private JComboBox connectCombo;
    private JLabel connectLabel;
    /**
     * Content shown inside the disable pop-up, not in this panel.
     */
    private JPanel disableWarningPanel;
    private JTextField firstNameField;
    private JLabel firstNameLabel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField lastNameField;
    private JLabel lastNameLabel;
    private JTextField phoneNumField;
    private JLabel phoneNumLabel;
    private JComboBox promptsComboBox;
    private JLabel promptsLabel;
    private JPanel remoteContentPanel;
    /**
     * Never laid out; holds the activation state that updateActiveState reads and that the pop-up
     * outcome is checked against.
     */
    private JCheckBox remoteExtActiveCheckB;
    /**
     * The visible activate box, drawn in the content panel's border; it mirrors
     * remoteExtActiveCheckB.
     */
    private JCheckBox remoteExtActiveCheckBView;
    private JCheckBox sameLineCheckB;

    /**
     * Limit passed to every text field filter.
     */
    private static final int MAX_NO_DIGITS_TEXTFIELD =24;

}
