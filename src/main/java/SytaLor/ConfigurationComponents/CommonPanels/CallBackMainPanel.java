/*
 * Builds and drives a Swing form for a callback feature: an activation checkbox drawn into the
 * border title, a label, a callback number, an optional dialing prefix and a trigger line, plus
 * options for announcement, password and hunt-group access. Each input widget is bound to a data
 * key through the base panel's registration table. The key is formed from the panel prefix, with
 * "Box" appended for the "callbackAuto" variant. For that variant the visible trigger combo is
 * filled with PSTN and VoIP trigger objects read from the service. A hidden combo of raw name
 * strings is the widget actually registered, and itemStateChanged keeps the two selections
 * matched, guarded by the updateTrigger flag. isShutdownAllowed reads the stored values back and
 * returns false, after showing an error and focusing the field, when the number, prefix or
 * password rules fail or an identical active password exists on another entry.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.CustomCharTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.AdministrationElement.AdminInvalidPasswordDialog;
import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Listens to item events of both trigger combos; the listener is attached only at the very end of
 * the constructor.
 */
public class CallBackMainPanel extends BaseUIPanel implements ItemListener{
    
    /**
     * Resource id placed in every GuiDataEntry this panel builds and passed to the hunt-group and
     * line-name helpers.
     */
    private Integer resId;
    /**
     * Service used for the trigger and hunt-group reads; isShutdownAllowed reads through
     * EvnoVel_2.getFwImplObj() instead.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * Name/value pairs identifying the configured instance; for "callbackAuto" it is looked up for
     * callbackAutoBoxId and callbackAutoId by updateLineTriggers and the duplicate-password check.
     */
    private Collection<NameVal> context;
    /**
     * Hunt-group keys loaded once in the constructor and handed to every HuntGroupAccessDialog; a
     * context change does not reload them.
     */
    private Collection<Object[]> huntGroupResource;
    
    /**
     * True while this panel itself changes the visible trigger combo, so the SELECTED event that
     * follows is not copied into the shadow combo.
     */
    private boolean updateTrigger = false;
    
    /** Creates new form CallBackMainPanel */
    public CallBackMainPanel(Integer id, GenericElementServices_IF serviceIF, Collection<NameVal> context, String prefix) {
        super(prefix);
        // Must run first: every widget field is null until it does, and the border swap below
        // wraps the titled border it creates.
        initComponents();
        resId = id;
        this.serviceIF = serviceIF;
        this.context = context;
        
        // Read once with the resource id; editButtonActionPerformed reuses this collection for
        // each dialog it opens.
        huntGroupResource = HuntGroupHelper.getHuntGroupKeys(id, serviceIF);
        
        // With the viewport transparent, the list area shows the panel background like the other
        // non-opaque containers.
        huntGroupScrollPane.getViewport().setOpaque(false);

        // Wraps the empty titled border from initComponents so that activateCheckB is painted as
        // the border title; the checkbox is not added to any container.
        contentPanel.setBorder(new ComponentTitledBorder(activateCheckB, contentPanel, contentPanel.getBorder()));
        
        // Fills the visible trigger combo before the item listeners are attached at the end of the
        // constructor, so this first fill never reaches itemStateChanged.
        updateLineTriggers();

        // The "callbackAuto" variant keeps the label and trigger rows and drops the prompted note.
        // Every other prefix keeps the note and loses those four widgets, so only that variant
        // ever fills or registers a trigger.
        if(prefix.equals("callbackAuto")) {
            firstPanel.remove(promptedLabel);
            
            // Replaces the "CB_Activate" caption set in initComponents with the auto-variant
            // caption from the same bundle.
            ResourceBundle properties = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
            activateCheckB.setText(properties.getString("ACB_Activate"));
        } else {
            // Removed widgets remain fields: activateCallBack_stateChanged still toggles them and
            // fillRegistrationTable still registers labelField; they are only no longer shown.
            generalInfo.remove(labelLabel);
            generalInfo.remove(labelField);
            generalInfo.remove(triggerLabel);
            generalInfo.remove(triggerCombo);
        }

        //Configure Data Filters
        //Update Filter of passwordField
        LimitedValueNumberTextComponentFilter passwordField_FILTER = new LimitedValueNumberTextComponentFilter(passwordField, 0, 99999999);
        //Update Filter of dialingPrefixField
        CustomCharTextComponentFilter dialingPrefixField_FILTER = new CustomCharTextComponentFilter(dialingPrefixField, new char []{',', 'w', '-', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '*', '#'});
        // The password filter above caps values at 99999999, i.e. eight digits, matching the upper
        // length isShutdownAllowed enforces; its four-character minimum is only checked there. The
        // prefix accepts digits, '*', '#', ',', 'w' and '-', and addANDMap combines that with a 24
        // limit filter.
        dialingPrefixField_FILTER.addANDMap(new LimitedDigitTextComponentFilter(24));
        //Update Filter of numberField
        CustomCharTextComponentFilter numberField_FILTER = new CustomCharTextComponentFilter(numberField, new char []{',', 'w', '-', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '*', '#'});
        // Same character set and 24 limit as the dialing prefix; labelField below gets only a
        // LimitedDigitTextComponentFilter of 24, without any character set.
        numberField_FILTER.addANDMap(new LimitedDigitTextComponentFilter(24));
        //Update Filter of labelField
        LimitedDigitTextComponentFilter labelFiled_FILTER = new LimitedDigitTextComponentFilter(labelField, 24);

        // Registration uses prefixString from the base constructor and resId set above, so it has
        // to follow both.
        fillRegistrationTable();
        
        // Both combos share this listener; itemStateChanged tells them apart by event source.
        triggerComboShadow.addItemListener(this);
        triggerCombo.addItemListener(this);
    }
    
    /**
     * Rebuilds the trigger list for the new context before the base class handles the change, so
     * the visible combo already holds the current box's triggers when that handling runs.
     */
    public void contextChangeNotification() {
        updateLineTriggers();
        super.contextChangeNotification();
    }
    
    private void updateLineTriggers() {
        // Clearing happens for every prefix, but only "callbackAuto" refills, so other variants
        // keep an empty combo. Removing the selected item raises a DESELECTED event, which
        // itemStateChanged ignores.
        triggerCombo.removeAllItems();
        
        String currentAutoBoxId;
        if(prefixString.equals("callbackAuto")) {
            
            // Copied into a list so indexOf can find the entry equal to a name-only NameVal probe;
            // a missing name makes indexOf return -1 and get throw, which picks the fallback box
            // "1".
            ArrayList contextList = new ArrayList(context);
            try {
                currentAutoBoxId = ((NameVal)contextList.get(contextList.indexOf(new NameVal("callbackAutoBoxId")))).getValue();
            } catch (Exception e) {
                // just in case the boxid is not known, just look for the
                // very first box
                currentAutoBoxId = "1";
            }
            
            // One query context names the current box for both the PSTN and the VoIP key and
            // serves both reads; e.g. box "2" gives PSTNBoxId=2 and VoIPNumberBoxId=2.
            ArrayList list = new ArrayList();
            list.add(new NameVal("PSTNBoxId", currentAutoBoxId));
            list.add(new NameVal("VoIPNumberBoxId", currentAutoBoxId));
            
            GuiDataBunch bunch = new GuiDataBunch();
            // Asks for the PSTNBoxDistActive flag of the entries for that box; each returned entry
            // carries its own context, which becomes the trigger's identity.
            bunch.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistActive", null, list));
            
            Iterator entryIterator = java.util.Arrays.asList(serviceIF.retrieveData(bunch).getEntries()).iterator();
            while(entryIterator.hasNext()) {
                GuiDataEntry entry = (GuiDataEntry) entryIterator.next();
                // Only entries flagged "1" become triggers; box, position and distribution values
                // come from the entry context, not from the query.
                if(entry.getAttributeValue().equals("1")) {
                    
                    // don't send UI data notifications because of listener magic (@itemStateChanged)
                    updateTrigger = true;
                    // Adding the first item to an empty combo makes the model select it and fire
                    // SELECTED; the flag set just above keeps itemStateChanged from writing that
                    // automatic choice into the shadow combo.
                    triggerCombo.addItem(new PstnCallTrigger(entry.getContextCollection()));
                    // Reset right after each add so that a later user selection is synced again.
                    updateTrigger = false;
                }
            }
            
            // VoIP boxes
            GuiDataBunch voipBunch = new GuiDataBunch();
            // VoIP numbers are read with the same box context but keyed on VoIPNumberBoxEnabled.
            voipBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxEnabled", null, list));
            
            Iterator voipEntryIterator = java.util.Arrays.asList(serviceIF.retrieveData(voipBunch).getEntries()).iterator();
            while(voipEntryIterator.hasNext()) {
                GuiDataEntry entry = (GuiDataEntry)voipEntryIterator.next();
                if(entry.getAttributeValue().equals("1")) {
                    // Each enabled number costs one extra retrieveData call to fetch its digit
                    // string, which becomes the display text of its combo item.
                    GuiDataBunch digitBunch = new GuiDataBunch();
                    GuiDataEntry digitEntry = new GuiDataEntry(resId, "VoIPNumberBoxDigits", null, entry.getContextCollection());
                    digitBunch.addGuiDataEntry(digitEntry);
                    GuiDataBunch tmpBunch = serviceIF.retrieveData(digitBunch);
                    // The answer is picked out of the returned bunch by matching an entry built
                    // from the request entry.
                    String digits = tmpBunch.findMatchingGuiDataEntry(new GuiDataEntry(digitEntry)).getAttributeValue();
                    
                    // don't send UI data notifications because of listener magic (@itemStateChanged)
                    updateTrigger = true;
                    // Same flag guard as for PSTN triggers; VoIP items always follow all PSTN
                    // items in the list.
                    triggerCombo.addItem(new VoIPCallTrigger(entry.getContextCollection(), digits));
                    updateTrigger = false;
                }
            }
        }
    }
    
    /**
     * Runs on every change event of prefixCheckB, including rollover, press and enabled-state
     * changes, so it only recomputes: the prefix field is editable just while activation and
     * prefix use are both selected.
     */
    private void useDialingPrefix_stateChanged(javax.swing.event.ChangeEvent evt) {
        boolean activateCB = activateCheckB.isSelected();
        boolean usePrefixCB = prefixCheckB.isSelected();
        dialingPrefixField.setEnabled(activateCB && usePrefixCB);
    }
    
    
    /**
     * Same rule for passwordField: enabled only while activation and password use are both
     * selected.
     */
    private void usePassword_stateChanged(javax.swing.event.ChangeEvent evt) {
        boolean activateCB = activateCheckB.isSelected();
        boolean usePasswordCB = passwordCheckB.isSelected();
        passwordField.setEnabled(activateCB && usePasswordCB);
    }
    
    /**
     * Enables or disables the option widgets with the activation checkbox. dialingPrefixField and
     * passwordField are not set here but through the listeners of their checkboxes.
     */
    private void activateCallBack_stateChanged(javax.swing.event.ChangeEvent evt) {
        boolean activeCbTmp = activateCheckB.isSelected();
        
        labelLabel.setEnabled(activeCbTmp);
        labelField.setEnabled(activeCbTmp);
        numberLabel.setEnabled(activeCbTmp);
        numberField.setEnabled(activeCbTmp);
        triggerLabel.setEnabled(activeCbTmp);
        triggerCombo.setEnabled(activeCbTmp);
        
        promptedLabel.setEnabled(activeCbTmp);
        announceCheckB.setEnabled(activeCbTmp);
        // Changing passwordCheckB's enabled state fires its change listener, so
        // usePassword_stateChanged re-evaluates passwordField from both checkboxes.
        passwordCheckB.setEnabled(activeCbTmp);
        // Likewise this call makes useDialingPrefix_stateChanged recompute dialingPrefixField
        // whenever prefixCheckB's enabled state actually changes.
        prefixCheckB.setEnabled(activeCbTmp);
        // huntGroupsCheckB has no listener of its own, so the list and the edit button follow
        // activation alone, not this checkbox.
        huntGroupsCheckB.setEnabled(activeCbTmp);
        huntGroupList.setEnabled(activeCbTmp);
        editButton.setEnabled(activeCbTmp);
    }
    
    
    /**
     * Opens the hunt-group access dialog for the current context, with the key prefix derived as
     * in getCommandPrefix and the hunt-group keys loaded in the constructor.
     */
    private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String commandPrefix = prefixString;
        if (prefixString.equals("callbackAuto"))
            commandPrefix += "Box";
        
        //The HuntGroupAccessDialog
        HuntGroupAccessDialog huntGroupDialog = new HuntGroupAccessDialog(resId, serviceIF, context,
                "HuntGroupAccess_CallBackDialog_title", commandPrefix, "HuntGroupAccess_callBackLabel", "HuntGroupAccess_SameLineConnect", huntGroupResource);
        //Activate HuntGroupAccess Dialog
        huntGroupDialog.setVisible(true);
    }
    
    
    /**
     * "callbackAuto" becomes "callbackAutoBox", any other prefix is used unchanged; e.g. the
     * number key for the auto variant is "callbackAutoBoxNumber".
     */
    private String getCommandPrefix() {
        String commandPrefix = prefixString;
        if (prefixString.equals("callbackAuto"))
            commandPrefix += "Box";
        return commandPrefix;
    }
    
    /**
     * Binds each widget to one data key made of the command prefix and a suffix, e.g.
     * "callbackAutoBoxPassword". The first constructor argument follows the widget kind here: 7
     * for text fields, 1 for checkboxes, 3 for the list and 2 for the combo.
     */
    protected void fillRegistrationTable() {
        String commandPrefix = getCommandPrefix();
        
        // Stays null for other prefixes, so their entries are registered without dependency
        // definitions.
        ControllerDefinition[] depContext = null;
        
        if(prefixString.equals("callbackAuto")) {
            
            // For the auto variant every entry depends on "callbackAutoId" and
            // "callbackAutoBoxId", built from prefixString rather than the command prefix; these
            // are the context names the duplicate-password check reads.
            depContext = new ControllerDefinition[] {new ControllerDefinition(prefixString + "Id"),
                    new ControllerDefinition(prefixString + "BoxId")};
        }
        
        addRegistrationEntry(new WidgetControllerInfo(7, depContext,
                new ControllerDefinition[] {new ControllerDefinition(commandPrefix + "Label")},
                new WidgetInfo(labelField)));
        
        addRegistrationEntry(new WidgetControllerInfo(7, depContext,
                new ControllerDefinition[] {new ControllerDefinition(commandPrefix + "Number")},
                new WidgetInfo(numberField)));

        addRegistrationEntry(new WidgetControllerInfo(1, depContext,
                new ControllerDefinition[] {new ControllerDefinition(commandPrefix + "Active")},
                new WidgetInfo(activateCheckB)));
        
        
        addRegistrationEntry(new WidgetControllerInfo(1, depContext,
                new ControllerDefinition[] {new ControllerDefinition(commandPrefix + "UseAnnouncement")},
                new WidgetInfo(announceCheckB)));
        
        addRegistrationEntry(new WidgetControllerInfo(1, depContext,
                new ControllerDefinition[] {new ControllerDefinition(commandPrefix + "UsePrefix")},
                new WidgetInfo(prefixCheckB)));
        
        addRegistrationEntry(new WidgetControllerInfo(7, depContext,
                new ControllerDefinition[] {new ControllerDefinition(commandPrefix + "Prefix")},
                new WidgetInfo(dialingPrefixField)));
        
        addRegistrationEntry(new WidgetControllerInfo(1, depContext,
                new ControllerDefinition[] {new ControllerDefinition(commandPrefix + "UsePassword")},
                new WidgetInfo(passwordCheckB)));
        
        addRegistrationEntry(new WidgetControllerInfo(7, depContext,
                new ControllerDefinition[] {new ControllerDefinition(commandPrefix + "Password")},
                new WidgetInfo(passwordField)));
        
        addRegistrationEntry(new WidgetControllerInfo(1, depContext,
                new ControllerDefinition[] {new ControllerDefinition(commandPrefix + "AllowCallbridge")},
                new WidgetInfo(huntGroupsCheckB)));
        
        // This registration is the only link between huntGroupList and data; the class itself
        // never sets the list's model.
        addRegistrationEntry(new WidgetControllerInfo(3, depContext,
                new ControllerDefinition[] {new ControllerDefinition(commandPrefix + "HuntGroupAccess")},
                new WidgetInfo(huntGroupList)));
        
        // the trigger line is stored through the hidden shadow combobox,
        // which holds the raw trigger names
        if(prefixString.equals("callbackAuto")) {
            // Registers the hidden shadow combo instead of triggerCombo, so the stored value is a
            // raw name such as "CO_BOX1_POS2_DR3", which must appear in the shadow's fixed model.
            addRegistrationEntry(new WidgetControllerInfo(2, depContext,
                    new ControllerDefinition[] {new ControllerDefinition(commandPrefix + "TriggerPstnLine")},
                    new WidgetInfo(triggerComboShadow)));
        }
    }
    
    /**
     * Help files are kept as "HELP_FILE" client properties on three panels: the whole bordered
     * content, the activation section and the options section.
     */
    public void setCBPanelHelpFile(String helpFile) {
        contentPanel.putClientProperty("HELP_FILE", helpFile);
    }
    
    /**
     * firstPanel is also named "NO_HELP" in initComponents; this property is set on it regardless.
     */
    public void setActivatePanelHelpFile(String helpFile) {
        firstPanel.putClientProperty("HELP_FILE", helpFile);
    }
    
    public void setOptionsHelpFile(String helpFile) {
        secondPanel.putClientProperty("HELP_FILE", helpFile);
    }
    
    // define whether this element can be shut down
    public boolean isShutdownAllowed() {
        // Checks the stored values, not the widgets, and reads all six through
        // EvnoVel_2.getFwImplObj() with this panel's context. Nothing is checked unless Active is
        // "1"; then the number, prefix and password rules run in that order, and the first failure
        // shows its dialog, focuses the field and returns false.
        GuiDataBunch fieldsToRetrieve = new GuiDataBunch();
        GuiDataEntry activeEntry = new GuiDataEntry(resId, getCommandPrefix() + "Active", null, context);
        GuiDataEntry numberEntry = new GuiDataEntry(resId, getCommandPrefix() + "Number", null, context);
        GuiDataEntry usePrefixEntry = new GuiDataEntry(resId, getCommandPrefix() + "UsePrefix", null, context);
        GuiDataEntry prefixEntry = new GuiDataEntry(resId, getCommandPrefix() + "Prefix", null, context);
        GuiDataEntry usePasswordEntry = new GuiDataEntry(resId, getCommandPrefix() + "UsePassword", null, context);
        GuiDataEntry passwordEntry = new GuiDataEntry(resId, getCommandPrefix() + "Password", null, context);
        fieldsToRetrieve.addGuiDataEntry(activeEntry);
        fieldsToRetrieve.addGuiDataEntry(numberEntry);
        fieldsToRetrieve.addGuiDataEntry(usePrefixEntry);
        fieldsToRetrieve.addGuiDataEntry(prefixEntry);
        fieldsToRetrieve.addGuiDataEntry(usePasswordEntry);
        fieldsToRetrieve.addGuiDataEntry(passwordEntry);
        
        // A single retrieveData call answers all six requests; each value is then found by
        // matching against its request entry.
        GuiDataBunch retrievedData = EvnoVel_2.getFwImplObj().retrieveData(fieldsToRetrieve);
        // Any exception thrown while reading or comparing these values ends in the outer catch,
        // which returns true.
        try {
            if (retrievedData.findMatchingGuiDataEntry(activeEntry).getAttributeValue().equals("1")) {
                String numberValue = retrievedData.findMatchingGuiDataEntry(numberEntry).getAttributeValue();
                String usePrefixValue = retrievedData.findMatchingGuiDataEntry(usePrefixEntry).getAttributeValue();
                String prefixValue = retrievedData.findMatchingGuiDataEntry(prefixEntry).getAttributeValue();
                String usePasswordValue = retrievedData.findMatchingGuiDataEntry(usePasswordEntry).getAttributeValue();
                String passwordValue = retrievedData.findMatchingGuiDataEntry(passwordEntry).getAttributeValue();
                
                // check the phone number size
                if (numberValue.length() == 0) {
                    //The error Dialog
                    GenericErrorDialog errDialog = new GenericErrorDialog("ErrorDialog_Invalid_Callback_number");
                    //Visible error Dialog
                    errDialog.setVisible(true);
                    // Focus goes to the widget bound to the failing key so the user can correct
                    // it.
                    numberField.requestFocus();
                    return false;
                }
                
                // if Dialing Prefix is in use, check if there is a prefix
                if (usePrefixValue.equals("1")) {
                    // The prefix may be empty only while UsePrefix is not "1"; UsePrefix "1" with
                    // prefix "" fails.
                    if (prefixValue.length() == 0) {
                        //The error Dialog
                        GenericErrorDialog errDialog = new GenericErrorDialog("ErrorDialog_Invalid_DialingPrefix_number");
                        //Visible error Dialog
                        errDialog.setVisible(true);
                        dialingPrefixField.requestFocus();
                        return false;
                    }
                }
                
                // check the password size
                if (usePasswordValue.equals("1")) {
                    // Length is checked on the stored string: 4 to 8 characters pass, so "1234"
                    // and "12345678" pass while "123" and "123456789" fail.
                    if ((passwordValue.length() < 4) || (passwordValue.length() > 8)) {
                        //The error Dialog
                        AdminInvalidPasswordDialog errDialog = new AdminInvalidPasswordDialog();
                        //Visible error Dialog
                        errDialog.setVisible(true);
                        passwordField.requestFocus();
                        return false;
                    }
                }
                
                // check for duplicate passwords
                if(prefixString.equals("callbackAuto")) {
                    // Only the auto variant checks duplicates, and any exception inside, for
                    // instance a context without the box or position name, skips the check instead
                    // of failing it.
                    try {
                        String commandPrefix = getCommandPrefix();
                        
                        GuiDataBunch checkDataBunch = new GuiDataBunch();
                        // Requests Password with a null context; each returned entry carries its
                        // own context, which supplies the box and position compared below.
                        checkDataBunch.addGuiDataEntry(new GuiDataEntry(resId, getCommandPrefix() + "Password", null, null));
                        
                        Iterator entryIterator = java.util.Arrays.asList(EvnoVel_2.getFwImplObj().retrieveData(checkDataBunch).getEntries()).iterator();
                        while(entryIterator.hasNext()) {
                            GuiDataEntry entry = (GuiDataEntry) entryIterator.next();
                            // Only stored passwords equal to this one go further; for each, a
                            // second read fetches that entry's own UsePassword flag.
                            if(entry.getAttributeValue().equals(passwordValue)) {
                                
                                GuiDataBunch checkEnabledBunch = new GuiDataBunch();
                                checkEnabledBunch.addGuiDataEntry(new GuiDataEntry(resId, commandPrefix + "UsePassword", null, entry.getContextCollection()));
                                GuiDataBunch enabledRes = EvnoVel_2.getFwImplObj().retrieveData(checkEnabledBunch);
                                
                                // check if use password for the current entry is active
                                if(usePasswordValue.equals("1") && (enabledRes.findMatchingGuiDataEntry(new GuiDataEntry(resId, commandPrefix + "UsePassword", null, entry.getContextCollection())).getAttributeValue().equals("1"))) {
                                    // any other entry with an active, identical
                                    // password is reported as a duplicate
                                    
                                    ArrayList context1 = new ArrayList(context);
                                    // Both contexts must hold callbackAutoBoxId; e.g. this panel
                                    // in box 1 and a match in box 2 is reported as a duplicate at
                                    // once.
                                    ArrayList context2 = new ArrayList(entry.getContextCollection());
                                    
                                    String box1 = ((NameVal)context1.get(context1.indexOf(new NameVal("callbackAutoBoxId")))).getValue();
                                    String box2 = ((NameVal)context2.get(context2.indexOf(new NameVal("callbackAutoBoxId")))).getValue();
                                    
                                    // warn user if the entry belongs to another box
                                    if(!box1.equals(box2)) {
                                        GenericErrorDialog errDialog = new GenericErrorDialog("ErrorDialog_Duplicate_Password");
                                        errDialog.setVisible(true);
                                        passwordField.requestFocus();
                                        return false;
                                    } else {
                                        // the boxes match; if the positions also match,
                                        // the same entry was hit and warning is not necessary;
                                        // if it is different, warn the user
                                        String pos1 = ((NameVal)context1.get(context1.indexOf(new NameVal("callbackAutoId")))).getValue();
                                        // Within the same box the position decides: box 1 position
                                        // 3 against box 1 position 3 is this entry's own stored
                                        // password and passes, box 1 position 5 is a duplicate.
                                        String pos2 = ((NameVal)context2.get(context2.indexOf(new NameVal("callbackAutoId")))).getValue();
                                        
                                        if(!pos1.equals(pos2)) {
                                            GenericErrorDialog errDialog = new GenericErrorDialog("ErrorDialog_Duplicate_Password");
                                            errDialog.setVisible(true);
                                            passwordField.requestFocus();
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // do not check for duplicate passwords
                    }
                    
                }
            }
        } catch (Exception e) {
            // An unreadable value lets shutdown proceed rather than blocking it.
            return true;
        }
        // Reached when Active is not "1" or every rule passed.
        return true;
    }
    
    /**
     * Only SELECTED events are handled, so the DESELECTED half of each change and removals are
     * ignored. A shadow selection is mirrored onto the visible combo, and a user choice in the
     * visible combo is written into the shadow.
     */
    public void itemStateChanged(ItemEvent e) {
        // keep the visible trigger combobox and the hidden shadow combobox,
        // which holds the raw trigger names, in sync
        if(e.getStateChange() != ItemEvent.SELECTED)
            return;
        
        // Linear search for the visible trigger with the same raw name; with no match, e.g. a
        // stored name for a line not active in this box, the visible selection is left unchanged.
        if(e.getSource() == triggerComboShadow) {
            int realIndex = -1;
            for(int i = 0; i < triggerCombo.getItemCount(); i++) {
                if(((CallbackTrigger)triggerCombo.getItemAt(i)).toRealString().equals(triggerComboShadow.getSelectedItem())) {
                    realIndex = i;
                    break;
                }
            }
            if(realIndex != -1) {
                
                // don't send UI data notifications because of listener magic (@itemStateChanged)
                updateTrigger = true;
                // With the flag set, the SELECTED event this raises from triggerCombo skips its
                // branch, so the shadow is not written back while it is the source.
                triggerCombo.setSelectedIndex(realIndex);
                updateTrigger = false;
                
                return;
            }
        } else if(e.getSource() == triggerCombo) {
            // A SELECTED event implies a selection, so ctrig refers to an item here.
            CallbackTrigger ctrig = (CallbackTrigger)triggerCombo.getSelectedItem();
            // Skipped when the change came from updateLineTriggers or from the shadow branch
            // above.
            if(!updateTrigger) {
                // the trigger needs to be updated
                triggerComboShadow.removeItemListener(this);
                
                // With this listener detached, the shadow's own SELECTED event does not re-enter.
                // A non-editable JComboBox ignores setSelectedItem for a value absent from its
                // model, so a raw name outside the fixed list leaves the shadow on its previous
                // item.
                triggerComboShadow.setSelectedItem(ctrig.toRealString());
                triggerComboShadow.getSelectedItem();
                
                // Reattached at once so that later shadow changes are mirrored to the visible
                // combo again.
                triggerComboShadow.addItemListener(this);
            }
        }
    }
    
    
    /**
     * Base type of the visible combo's items: toString gives the display text, toRealString the
     * raw name shared with the shadow combo. box and pos are filled in by each subclass
     * constructor.
     */
    private abstract class CallbackTrigger {
        private Collection<NameVal> context;
        protected String box;
        protected String pos;
        
        public CallbackTrigger(Collection<NameVal> context) {
            this.context = context;
        }
        
        /**
         * Context of the data entry the trigger was built from; PstnCallTrigger passes it to
         * TelephoneLinesHelper for its display name.
         */
        public Collection<NameVal> getContext() {
            return context;
        }
        
        /**
         * Must produce exactly the strings used in the shadow model, or itemStateChanged cannot
         * match the two combos.
         */
        public abstract String toRealString();
        
        
        /**
         * Equality is by raw name: two triggers match when toRealString agrees, and a trigger
         * equals its raw name String, though String.equals on a trigger stays false, so the
         * relation is one-directional.
         */
        public boolean equals(Object obj) {
            if(obj instanceof CallbackTrigger) {
                CallbackTrigger curobj = (CallbackTrigger) obj;
                return this.toRealString().equals(curobj.toRealString());
            } else if (obj instanceof String) {
                return ((String)obj).equals(this.toRealString());
            } else {
                return false;
            }
        }
    }
    
    
    /**
     * Trigger for an active PSTN line distribution entry, identified by PSTNBoxId, PSTNId and
     * PSTNBoxDistId in its context.
     */
    private class PstnCallTrigger extends CallbackTrigger {
        String DR;
        
        public PstnCallTrigger(Collection<NameVal> context) {
            super(context);
            // Each lookup below throws if its name is absent, and neither this constructor nor
            // updateLineTriggers catches that exception.
            ArrayList contextList = new ArrayList(context);
            
            box = ((NameVal)contextList.get(contextList.indexOf(new NameVal("PSTNBoxId")))).getValue();
            pos = ((NameVal)contextList.get(contextList.indexOf(new NameVal("PSTNId")))).getValue();
            DR = ((NameVal)contextList.get(contextList.indexOf(new NameVal("PSTNBoxDistId")))).getValue();
        }
        
        public String toRealString() {
            // E.g. box "1", pos "2" and a PSTNBoxDistId of "3" give "CO_BOX1_POS2_DR3"; the shadow
            // model lists such names only for boxes 1-4, positions 1-8 and DR 1-3.
            return "CO_BOX" + box + "_POS" + pos + "_DR" + DR;
        }
        
        
        public String toString() {
            // Display text comes from TelephoneLinesHelper for this entry's context, not from the
            // raw name.
            return TelephoneLinesHelper.getUIDisplayName(resId, getContext());
        }
        
        public String getDR() {
            return DR;
        }
    }
    
    /**
     * Trigger for an enabled VoIP number, identified by VoIPNumberBoxId and VoIPNumberId and
     * displayed by its digit string.
     */
    private class VoIPCallTrigger extends CallbackTrigger {
        String number;
        
        public VoIPCallTrigger(Collection<NameVal> context, String number) {
            super(context);
            ArrayList contextList = new ArrayList(context);
            
            // As with PSTN triggers, a missing name makes get(-1) throw out of the constructor.
            box = ((NameVal)contextList.get(contextList.indexOf(new NameVal("VoIPNumberBoxId")))).getValue();
            pos = ((NameVal)contextList.get(contextList.indexOf(new NameVal("VoIPNumberId")))).getValue();
            this.number = number;
        }
        
        public String toRealString() {
            // E.g. box "2", pos "10" give "VOIPNUM_BOX2_POS10"; the shadow model covers boxes 1-4
            // and positions 1-24.
            return "VOIPNUM_BOX" + box + "_POS" + pos;
        }
        
        public String toString() {
            // Shows the digits fetched in updateLineTriggers; two numbers with equal digits look
            // alike in the list but still differ by raw name.
            return number;
        }
    }
    
    /**
     * Creates every widget and lays them out; triggerComboShadow gets a model but is never added
     * to a container, so it stays invisible. contentPanel holds firstPanel (generalInfo and the
     * prompted note) above secondPanel (the options grid) and fills this panel.
     */
    private void initComponents() {
        activateCheckB = new JCheckBox();
        triggerComboShadow = new JComboBox();
        contentPanel = new JPanel();
        firstPanel = new JPanel();
        generalInfo = new JPanel();
        labelLabel = new JLabel();
        labelField = new JTextField();
        numberLabel = new JLabel();
        numberField = new JTextField();
        triggerLabel = new JLabel();
        triggerCombo = new JComboBox();
        prefixCheckB = new JCheckBox();
        dialingPrefixField = new JTextField();
        promptedLabel = new JLabel();
        secondPanel = new JPanel();
        contentSecondPanel = new JPanel();
        announceCheckB = new JCheckBox();
        passwordCheckB = new JCheckBox();
        passwordField = new JTextField();
        huntGroupsCheckB = new JCheckBox();
        huntGroupScrollPane = new JScrollPane();
        huntGroupList = new JList();
        editButton = new JButton();
        
        // activateCheckB starts selected and transparent, with no border or margin, as it is
        // painted in contentPanel's border title rather than placed by a layout.
        activateCheckB.setForeground(new Color(0, 70, 213));
        activateCheckB.setSelected(true);
        ResourceBundle properties = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        activateCheckB.setText(properties.getString("CB_Activate"));
        activateCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activateCheckB.setMargin(new Insets(0, 0, 0, 0));
        activateCheckB.setOpaque(false);
        // A ChangeListener fires on every model change, including rollover and press, not just
        // selection; the handler only sets enabled states, so repeated calls leave the same
        // result.
        activateCheckB.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                activateCallBack_stateChanged(evt);
            }
        });
        
        // Fixed list of raw trigger names: 96 CO entries (boxes 1-4, positions 1-8, DR 1-3)
        // followed by 96 VOIPNUM entries (boxes 1-4, positions 1-24). A name from toRealString
        // outside this list cannot be selected in the shadow.
        triggerComboShadow.setModel(new DefaultComboBoxModel(new String [] {"CO_BOX1_POS1_DR1", "CO_BOX1_POS1_DR2", "CO_BOX1_POS1_DR3", "CO_BOX1_POS2_DR1", "CO_BOX1_POS2_DR2", "CO_BOX1_POS2_DR3", "CO_BOX1_POS3_DR1", "CO_BOX1_POS3_DR2", "CO_BOX1_POS3_DR3", "CO_BOX1_POS4_DR1", "CO_BOX1_POS4_DR2", "CO_BOX1_POS4_DR3", "CO_BOX1_POS5_DR1", "CO_BOX1_POS5_DR2", "CO_BOX1_POS5_DR3", "CO_BOX1_POS6_DR1", "CO_BOX1_POS6_DR2", "CO_BOX1_POS6_DR3", "CO_BOX1_POS7_DR1", "CO_BOX1_POS7_DR2", "CO_BOX1_POS7_DR3", "CO_BOX1_POS8_DR1", "CO_BOX1_POS8_DR2", "CO_BOX1_POS8_DR3", "CO_BOX2_POS1_DR1", "CO_BOX2_POS1_DR2", "CO_BOX2_POS1_DR3", "CO_BOX2_POS2_DR1", "CO_BOX2_POS2_DR2", "CO_BOX2_POS2_DR3", "CO_BOX2_POS3_DR1", "CO_BOX2_POS3_DR2", "CO_BOX2_POS3_DR3", "CO_BOX2_POS4_DR1", "CO_BOX2_POS4_DR2", "CO_BOX2_POS4_DR3", "CO_BOX2_POS5_DR1", "CO_BOX2_POS5_DR2", "CO_BOX2_POS5_DR3", "CO_BOX2_POS6_DR1", "CO_BOX2_POS6_DR2", "CO_BOX2_POS6_DR3", "CO_BOX2_POS7_DR1", "CO_BOX2_POS7_DR2", "CO_BOX2_POS7_DR3", "CO_BOX2_POS8_DR1", "CO_BOX2_POS8_DR2", "CO_BOX2_POS8_DR3", "CO_BOX3_POS1_DR1", "CO_BOX3_POS1_DR2", "CO_BOX3_POS1_DR3", "CO_BOX3_POS2_DR1", "CO_BOX3_POS2_DR2", "CO_BOX3_POS2_DR3", "CO_BOX3_POS3_DR1", "CO_BOX3_POS3_DR2", "CO_BOX3_POS3_DR3", "CO_BOX3_POS4_DR1", "CO_BOX3_POS4_DR2", "CO_BOX3_POS4_DR3", "CO_BOX3_POS5_DR1", "CO_BOX3_POS5_DR2", "CO_BOX3_POS5_DR3", "CO_BOX3_POS6_DR1", "CO_BOX3_POS6_DR2", "CO_BOX3_POS6_DR3", "CO_BOX3_POS7_DR1", "CO_BOX3_POS7_DR2", "CO_BOX3_POS7_DR3", "CO_BOX3_POS8_DR1", "CO_BOX3_POS8_DR2", "CO_BOX3_POS8_DR3", "CO_BOX4_POS1_DR1", "CO_BOX4_POS1_DR2", "CO_BOX4_POS1_DR3", "CO_BOX4_POS2_DR1", "CO_BOX4_POS2_DR2", "CO_BOX4_POS2_DR3", "CO_BOX4_POS3_DR1", "CO_BOX4_POS3_DR2", "CO_BOX4_POS3_DR3", "CO_BOX4_POS4_DR1", "CO_BOX4_POS4_DR2", "CO_BOX4_POS4_DR3", "CO_BOX4_POS5_DR1", "CO_BOX4_POS5_DR2", "CO_BOX4_POS5_DR3", "CO_BOX4_POS6_DR1", "CO_BOX4_POS6_DR2", "CO_BOX4_POS6_DR3", "CO_BOX4_POS7_DR1", "CO_BOX4_POS7_DR2", "CO_BOX4_POS7_DR3", "CO_BOX4_POS8_DR1", "CO_BOX4_POS8_DR2", "CO_BOX4_POS8_DR3", "VOIPNUM_BOX1_POS1", "VOIPNUM_BOX1_POS2", "VOIPNUM_BOX1_POS3", "VOIPNUM_BOX1_POS4", "VOIPNUM_BOX1_POS5", "VOIPNUM_BOX1_POS6", "VOIPNUM_BOX1_POS7", "VOIPNUM_BOX1_POS8", "VOIPNUM_BOX1_POS9", "VOIPNUM_BOX1_POS10", "VOIPNUM_BOX1_POS11", "VOIPNUM_BOX1_POS12", "VOIPNUM_BOX1_POS13", "VOIPNUM_BOX1_POS14", "VOIPNUM_BOX1_POS15", "VOIPNUM_BOX1_POS16", "VOIPNUM_BOX1_POS17", "VOIPNUM_BOX1_POS18", "VOIPNUM_BOX1_POS19", "VOIPNUM_BOX1_POS20", "VOIPNUM_BOX1_POS21", "VOIPNUM_BOX1_POS22", "VOIPNUM_BOX1_POS23", "VOIPNUM_BOX1_POS24", "VOIPNUM_BOX2_POS1", "VOIPNUM_BOX2_POS2", "VOIPNUM_BOX2_POS3", "VOIPNUM_BOX2_POS4", "VOIPNUM_BOX2_POS5", "VOIPNUM_BOX2_POS6", "VOIPNUM_BOX2_POS7", "VOIPNUM_BOX2_POS8", "VOIPNUM_BOX2_POS9", "VOIPNUM_BOX2_POS10", "VOIPNUM_BOX2_POS11", "VOIPNUM_BOX2_POS12", "VOIPNUM_BOX2_POS13", "VOIPNUM_BOX2_POS14", "VOIPNUM_BOX2_POS15", "VOIPNUM_BOX2_POS16", "VOIPNUM_BOX2_POS17", "VOIPNUM_BOX2_POS18", "VOIPNUM_BOX2_POS19", "VOIPNUM_BOX2_POS20", "VOIPNUM_BOX2_POS21", "VOIPNUM_BOX2_POS22", "VOIPNUM_BOX2_POS23", "VOIPNUM_BOX2_POS24", "VOIPNUM_BOX3_POS1", "VOIPNUM_BOX3_POS2", "VOIPNUM_BOX3_POS3", "VOIPNUM_BOX3_POS4", "VOIPNUM_BOX3_POS5", "VOIPNUM_BOX3_POS6", "VOIPNUM_BOX3_POS7", "VOIPNUM_BOX3_POS8", "VOIPNUM_BOX3_POS9", "VOIPNUM_BOX3_POS10", "VOIPNUM_BOX3_POS11", "VOIPNUM_BOX3_POS12", "VOIPNUM_BOX3_POS13", "VOIPNUM_BOX3_POS14", "VOIPNUM_BOX3_POS15", "VOIPNUM_BOX3_POS16", "VOIPNUM_BOX3_POS17", "VOIPNUM_BOX3_POS18", "VOIPNUM_BOX3_POS19", "VOIPNUM_BOX3_POS20", "VOIPNUM_BOX3_POS21", "VOIPNUM_BOX3_POS22", "VOIPNUM_BOX3_POS23", "VOIPNUM_BOX3_POS24", "VOIPNUM_BOX4_POS1", "VOIPNUM_BOX4_POS2", "VOIPNUM_BOX4_POS3", "VOIPNUM_BOX4_POS4", "VOIPNUM_BOX4_POS5", "VOIPNUM_BOX4_POS6", "VOIPNUM_BOX4_POS7", "VOIPNUM_BOX4_POS8", "VOIPNUM_BOX4_POS9", "VOIPNUM_BOX4_POS10", "VOIPNUM_BOX4_POS11", "VOIPNUM_BOX4_POS12", "VOIPNUM_BOX4_POS13", "VOIPNUM_BOX4_POS14", "VOIPNUM_BOX4_POS15", "VOIPNUM_BOX4_POS16", "VOIPNUM_BOX4_POS17", "VOIPNUM_BOX4_POS18", "VOIPNUM_BOX4_POS19", "VOIPNUM_BOX4_POS20", "VOIPNUM_BOX4_POS21", "VOIPNUM_BOX4_POS22", "VOIPNUM_BOX4_POS23", "VOIPNUM_BOX4_POS24"}));
        setOpaque(false);
        setLayout(new GridBagLayout());
        
        // This empty titled border is wrapped in the constructor by a ComponentTitledBorder that
        // draws activateCheckB.
        contentPanel.setBorder(BorderFactory.createTitledBorder(""));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());
        
        firstPanel.setName("NO_HELP");
        firstPanel.setOpaque(false);
        firstPanel.setLayout(new GridBagLayout());
        
        generalInfo.setOpaque(false);
        generalInfo.setLayout(new GridBagLayout());
        
        // generalInfo grid: row 0 label, row 1 number, row 2 prefix checkbox and field, row 3
        // trigger; captions sit in column 0 anchored east, inputs in column 1.
        labelLabel.setText(properties.getString("CB_Label"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        generalInfo.add(labelLabel, gridBagConstraints1);
        
        labelField.setColumns(23);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        // Only the label field carries horizontal weight, so column 1 takes the extra width and
        // the other inputs there stretch with it through their HORIZONTAL fill.
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        generalInfo.add(labelField, gridBagConstraints4);
        
        numberLabel.setText(properties.getString("CB_Number"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        generalInfo.add(numberLabel, gridBagConstraints2);
        
        numberField.setColumns(23);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        generalInfo.add(numberField, gridBagConstraints3);
        
        triggerLabel.setText(properties.getString("CB_NumberToTrigger"));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 3;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        generalInfo.add(triggerLabel, gridBagConstraints12);
        
        GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
        gridBagConstraints111.gridx = 1;
        gridBagConstraints111.gridy = 3;
        gridBagConstraints111.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints111.anchor = GridBagConstraints.WEST;
        gridBagConstraints111.insets = new Insets(5, 5, 5, 5);
        // triggerCombo gets no model here; its items come only from updateLineTriggers.
        generalInfo.add(triggerCombo, gridBagConstraints111);
        
        // The prefix, announcement, password and hunt-group checkboxes all start selected, so
        // before data arrives the prefix and password fields start enabled.
        prefixCheckB.setSelected(true);
        prefixCheckB.setText(properties.getString("CB_CheckBox_DialingPrefix_label"));
        prefixCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        prefixCheckB.setHideActionText(true);
        prefixCheckB.setHorizontalAlignment(SwingConstants.LEFT);
        prefixCheckB.setMargin(new Insets(0, 0, 0, 0));
        prefixCheckB.setOpaque(false);
        // With requestFocusEnabled off, a mouse click does not move focus to the checkbox;
        // keyboard traversal still reaches it.
        prefixCheckB.setRequestFocusEnabled(false);
        prefixCheckB.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                useDialingPrefix_stateChanged(evt);
            }
        });
        
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        // Shown in row 2, between number and trigger, although added after the trigger;
        // GridBagLayout places by gridy, not by add order.
        generalInfo.add(prefixCheckB, gridBagConstraints5);
        
        dialingPrefixField.setColumns(15);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        
        generalInfo.add(dialingPrefixField, gridBagConstraints6);
        
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        
        // weightx without fill keeps generalInfo at its preferred width, pinned to the top left of
        // firstPanel.
        firstPanel.add(generalInfo, gridBagConstraints7);
        
        promptedLabel.setText(properties.getString("CB_Prompted_Note"));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
        // The note row absorbs the vertical slack of firstPanel.
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
        
        firstPanel.add(promptedLabel, gridBagConstraints11);
        
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        
        contentPanel.add(firstPanel, gridBagConstraints8);
        
        // The options section carries its own titled border, separate from the activation title on
        // contentPanel.
        secondPanel.setBorder(BorderFactory.createTitledBorder(properties.getString("CB_Options")));
        secondPanel.setOpaque(false);
        secondPanel.setLayout(new GridBagLayout());
        
        contentSecondPanel.setOpaque(false);
        contentSecondPanel.setLayout(new GridBagLayout());
        
        announceCheckB.setSelected(true);
        announceCheckB.setText(properties.getString("CB_UseAnnounce"));
        announceCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        announceCheckB.setHideActionText(true);
        announceCheckB.setHorizontalAlignment(SwingConstants.LEFT);
        announceCheckB.setMargin(new Insets(0, 0, 0, 0));
        announceCheckB.setOpaque(false);
        announceCheckB.setRequestFocusEnabled(false);
        
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 0;
        gridBagConstraints26.anchor = GridBagConstraints.WEST;
        gridBagConstraints26.insets = new Insets(5, 5, 7, 5);
        
        contentSecondPanel.add(announceCheckB, gridBagConstraints26);
        
        passwordCheckB.setSelected(true);
        passwordCheckB.setText(properties.getString("CB_CheckBox_Password_label"));
        passwordCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        passwordCheckB.setHideActionText(true);
        passwordCheckB.setHorizontalAlignment(SwingConstants.LEFT);
        passwordCheckB.setMargin(new Insets(0, 0, 0, 0));
        passwordCheckB.setOpaque(false);
        passwordCheckB.setRequestFocusEnabled(false);
        passwordCheckB.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                usePassword_stateChanged(evt);
            }
        });
        
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        
        contentSecondPanel.add(passwordCheckB, gridBagConstraints13);
        
        passwordField.setColumns(15);
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        // No fill, so passwordField keeps its 15-column width.
        gridBagConstraints14.insets = new Insets(5, 5, 6, 5);
        
        contentSecondPanel.add(passwordField, gridBagConstraints14);
        
        huntGroupsCheckB.setSelected(true);
        huntGroupsCheckB.setText(properties.getString("CB_AllowCallbridge"));
        huntGroupsCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        huntGroupsCheckB.setMargin(new Insets(0, 0, 0, 0));
        huntGroupsCheckB.setOpaque(false);
        huntGroupsCheckB.setRequestFocusEnabled(false);
        
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 3;
        // gridwidth 2 lets the checkbox span the checkbox and field columns used by the password
        // row.
        gridBagConstraints17.gridwidth = 2;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new Insets(6, 5, 5, 5);
        
        contentSecondPanel.add(huntGroupsCheckB, gridBagConstraints17);
        
        huntGroupScrollPane.setOpaque(false);
        // The list's preferred size is fixed at 200 by 142 pixels, independent of how many items
        // it holds.
        huntGroupList.setPreferredSize(new Dimension(200, 142));
        huntGroupList.setRequestFocusEnabled(false);
        huntGroupList.setVisibleRowCount(9);
        huntGroupScrollPane.setViewportView(huntGroupList);
        
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 4;
        gridBagConstraints18.gridwidth = 2;
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.insets = new Insets(0, 5, 5, 5);
        
        contentSecondPanel.add(huntGroupScrollPane, gridBagConstraints18);
        
        editButton.setText(properties.getString("Button_Edit"));
        editButton.setOpaque(false);
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });
        
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        // Column 2, beside the list, anchored to the bottom; the 25-pixel right inset keeps the
        // button off the panel edge.
        gridBagConstraints19.gridx = 2;
        gridBagConstraints19.gridy = 4;
        gridBagConstraints19.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints19.insets = new Insets(5, 5, 5, 25);
        
        contentSecondPanel.add(editButton, gridBagConstraints19);
        
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints9.weightx = 1.0;
        
        secondPanel.add(contentSecondPanel, gridBagConstraints9);
        
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        // secondPanel absorbs the vertical slack of contentPanel.
        gridBagConstraints10.weighty = 1.0;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        
        contentPanel.add(secondPanel, gridBagConstraints10);
        
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // contentPanel fills this panel in both directions.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        
        add(contentPanel, gridBagConstraints);
    }
    
    /**
     * Widget fields are assigned only in initComponents; code reading them must run after it.
     */
    private JCheckBox activateCheckB;
    private JCheckBox announceCheckB;
    private JPanel contentPanel;
    private JPanel contentSecondPanel;
    private JTextField dialingPrefixField;
    private JButton editButton;
    private JPanel firstPanel;
    private JPanel generalInfo;
    private JList huntGroupList;
    private JScrollPane huntGroupScrollPane;
    private JCheckBox huntGroupsCheckB;
    private JTextField labelField;
    private JLabel labelLabel;
    private JTextField numberField;
    private JLabel numberLabel;
    private JCheckBox passwordCheckB;
    private JTextField passwordField;
    private JCheckBox prefixCheckB;
    private JLabel promptedLabel;
    private JPanel secondPanel;
    /**
     * Visible combo holding CallbackTrigger objects, not strings.
     */
    private JComboBox triggerCombo;
    /**
     * Hidden combo of raw trigger names; it is the one registered for storage and is never shown.
     */
    private JComboBox triggerComboShadow;
     private JLabel triggerLabel;
    
}
