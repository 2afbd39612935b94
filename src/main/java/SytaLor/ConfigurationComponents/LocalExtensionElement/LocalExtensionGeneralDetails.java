/*
 * Builds a Swing panel for a local extension's activation, extension type, first and last name,
 * phone type and prompt language, and keeps two sets of widgets in step. fillRegistrationTable
 * binds stored attributes to activationTypeComboBox, extType, phoneTypeShadow, the two name fields
 * and prompts. Of these, activationTypeComboBox, extType and phoneTypeShadow, along with
 * activateExt, are added to no container in initComponents; the user sees activateExtView,
 * extTypeDisplayCombo and the regular, IP group and IP sub phone type combos instead.
 * actionPerformed copies user choices into the hidden widgets, and itemStateChanged copies stored
 * values back out. Around programmatic changes it detaches this listener so the two directions do
 * not feed each other. The constructor attaches listeners only after building, translating and
 * registering the widgets, and shutdown detaches them.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.DisableResourcePopUp;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel with the general details of a local extension.
 */
public class LocalExtensionGeneralDetails extends BaseUIPanel implements ActionListener, ItemListener {

    /**
     * Resource id passed to every data entry, service call, system property lookup and helper call
     * made by this panel.
     */
    private Integer resId;
    /**
     * Name/value context attached to each written data entry and handed to the settings dialog;
     * contextChangeNotification also reads the displayName entry from it.
     */
    private Collection<NameVal> context;
    /**
     * Service used both to read the prompt language list and to write the activation value
     * directly.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * System properties fetched once for resId in the constructor and reused whenever the offered
     * extension types are recomputed.
     */
    private TSProperties tsProperties;

// Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox activateExt;
    /**
     * Visible activation checkbox drawn in the panel's border title; its ticked state mirrors
     * activateExt, which in turn follows the value in activationTypeComboBox.
     */
    private JCheckBox activateExtView;
    /**
     * Hidden combo bound to localVMActivationType; its selected string is parsed and rebuilt
     * through VMActivationValue.
     */
    private JComboBox activationTypeComboBox;
    private JButton additionalSettingButton;
    /**
     * Holds the two warning labels and is shown inside the disable popup, not inside this panel.
     */
    private JPanel disableWarningPanel;
    /**
     * Hidden combo bound to localExtExtType; extTypeDisplayCombo is its visible counterpart.
     */
    private JComboBox extType;
    /**
     * Visible extension type choice, whose options are rebuilt from the helper on every context
     * notification.
     */
    private JComboBox extTypeDisplayCombo;
    private JLabel extTypeLabel;
    private JPanel extensionPanel;
    private JTextField firstName;
    private JLabel firstNameLabel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField lastName;
    private JLabel lastNameLabel;
    /**
     * Sub type combo for the selected IP group; its items are rebuilt each time the group changes.
     */
    private JComboBox phoneTypeIPSub;
    /**
     * Group combo for IP extensions, sharing the grid cell of phoneTypeRegular; only one of the
     * two is visible at a time.
     */
    private JComboBox phoneTypeIPSuper;
    private JLabel phoneTypeLabel;
    /**
     * Phone type choice shown for regular extensions.
     */
    private JComboBox phoneTypeRegular;
    /**
     * Hidden combo bound to localExtPhoneType. Its list holds every concrete value the regular and
     * sub combos can hold, plus the IPOTHER entry, so any visible choice can be copied into it.
     */
    private JComboBox phoneTypeShadow;
    /**
     * Bound to localExtPromptLang; starts with the default entry, and getPrompts appends the
     * languages read from the service.
     */
    private JComboBox prompts;
    private JLabel promptsLabel;
// End of variables declaration//GEN-END:variables

    /**
     * <p>Constructor</p>
     * <p>Create the local extension general details panel.</p>
     */
    public LocalExtensionGeneralDetails(Integer id, Collection<NameVal> nv, GenericElementServices_IF ifs) {
        // The fields must be set before initComponents and the population steps below, because
        // getPrompts and the later registration and notifications read them.
        resId = id;
        context = nv;
        serviceIF = ifs;
        // Fetched once here; both context notifications pass it to the extension type helper.
        tsProperties = EvnoVel_2.getFwImplObj().getSystemProperties(resId);
        initComponents();
        // Both IP combos start hidden; the extType item handler switches visibility once a
        // non-regular extension type is selected.
        phoneTypeIPSub.setVisible(false);
        phoneTypeIPSuper.setVisible(false);
        // Runs after initComponents so that getBorder returns the empty titled border set there;
        // the checkbox then replaces the title of that border.
        ComponentTitledBorder ctb = new ComponentTitledBorder(activateExtView, this, getBorder());
        setBorder(ctb);

        // properties is the base panel's lookup; this stores the help entry as a client property
        // of the panel.
        putClientProperty("HELP_FILE", properties.getValueFromKey("Help_LExtFax_ActivateExt"));

        // Any exception from the helper stops the loop, but items appended before the failure
        // stay. Group names are appended after the five built-in ones and before
        // makeInternational, so they get translated too; empty strings are skipped.
        try {
            // populate the SUPER PhoneType combo box
            String[] pts = LocalExtensionHelper.getAdditionalPhoneGroups();
            for (String pt : pts) {
                if (pt.length() > 0) {
                    phoneTypeIPSuper.addItem(pt);
                }
            }
        } catch (Exception e) {
            // avoid adding items no matter what
        }


        // populate language combo
        getPrompts();

        // limit first/last name to 24 characters
        new LimitedDigitTextComponentFilter(firstName, 24);
        // Both name fields are capped at 24 characters by the inherited filter.
        new LimitedDigitTextComponentFilter(lastName, 24);

        // internationalize combo boxes
        makeInternational();
        // Registration happens after translation, so the combos it binds already hold display
        // strings rather than internal codes.
        fillRegistrationTable();

        // Set up listeners for the check box and combo boxes
        activateExtView.addActionListener(this);
        // Listeners are attached only now, so the removing, re-adding and selecting done by
        // getPrompts and makeInternational triggers none of this panel's handlers.
        phoneTypeRegular.addActionListener(this);
        phoneTypeIPSuper.addActionListener(this);
        phoneTypeIPSub.addActionListener(this);
        extTypeDisplayCombo.addActionListener(this);
        activateExtView.addItemListener(this);

        // Item listeners go on the hidden bound widgets so that stored values arriving through
        // registration flow out to the visible widgets; the IP group combo gets both kinds of
        // listener.
        extType.addItemListener(this);
        phoneTypeShadow.addItemListener(this);
        phoneTypeIPSuper.addItemListener(this);
        activationTypeComboBox.addItemListener(this);
    } // end of ::Constructor

    /**
     * Asks the service for the multi-valued language attribute of this resource and appends each
     * returned value, except the empty-prompt marker, after the default entry. For returned values
     * A, PROMPT_EMPTY and B, the list becomes the default entry, A, B.
     */
    private void getPrompts() {
        // known available prompts are found by reading the languagesLanguageSlotsLanguage attribute.
        GuiDataBunch dataToRetrieve = new GuiDataBunch();
        dataToRetrieve.addGuiDataEntry(new GuiDataEntry(resId, "languagesLanguageSlotsLanguage", null, null));
        GuiDataBunch retrievedData = serviceIF.retrieveData(dataToRetrieve);
        for (GuiDataEntry entry : retrievedData.getEntries()) {
            if (entry.getAttributeValue().compareTo("PROMPT_EMPTY") != 0) {
                prompts.addItem(entry.getAttributeValue());
            }
        }
    } // end of ::getPrompts()

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates every widget and lays out the visible ones in extensionPanel, using internal
        // code strings as combo items; makeInternational later swaps them for display text.
        activateExt = new JCheckBox();
        extType = new JComboBox();
        phoneTypeShadow = new JComboBox();
        activateExtView = new JCheckBox();
        disableWarningPanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        activationTypeComboBox = new JComboBox();
        extensionPanel = new JPanel();
        extTypeLabel = new JLabel();
        extTypeDisplayCombo = new JComboBox();
        firstNameLabel = new JLabel();
        firstName = new JTextField();
        lastNameLabel = new JLabel();
        lastName = new JTextField();
        phoneTypeLabel = new JLabel();
        phoneTypeRegular = new JComboBox();
        phoneTypeIPSuper = new JComboBox();
        phoneTypeIPSub = new JComboBox();
        promptsLabel = new JLabel();
        prompts = new JComboBox();
        additionalSettingButton = new JButton();

        // The hidden activateExt starts ticked with design-time text; contextChangeNotification
        // later replaces the text from properties.
        activateExt.setForeground(new Color(0, 70, 213));
        activateExt.setSelected(true);
        // Design-time labels come from this bundle directly; everything else in this panel is
        // translated through the inherited properties lookup.
        ResourceBundle rb = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        activateExt.setText(rb.getString("ExtensionGeneralDetails_activateExt_Design")); // NOI18N
        activateExt.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activateExt.setOpaque(false);

        // Same codes as extTypeDisplayCombo, so after translation both combos hold matching
        // strings and setSelectedItem can copy values between them.
        extType.setModel(new DefaultComboBoxModel(new String[]{"REGULAREXT", "IPEXT"}));

        // The concrete types of the regular and sub combos all appear here, so copying a visible
        // selection into the shadow finds a matching item.
        phoneTypeShadow.setModel(new DefaultComboBoxModel(new String[]{"REGULARPHONE", "TS80", "TS100", "TS200", "TS400", "TS600", "AASTRA-9112I", "AASTRA-9133I", "AASTRA-480I", "Polycom301", "Polycom320", "Polycom430", "Polycom501", "Polycom550", "Polycom601", "Polycom650", "GXP-2000", "CPATH-EYEBEAM", "LinksysSPA941/942", "IPOTHER"}));

        activateExtView.setForeground(new Color(0, 70, 213));
        activateExtView.setSelected(true);
        activateExtView.setText(rb.getString("ExtensionGeneralDetails_activateExt_Design")); // NOI18N
        activateExtView.setBorder(null);
        activateExtView.setOpaque(false);

        disableWarningPanel.setOpaque(false);
        // Fixed preferred size for the popup content; the panel uses its own grid layout for the
        // two warning lines.
        disableWarningPanel.setPreferredSize(new Dimension(350, 150));
        disableWarningPanel.setLayout(new GridBagLayout());

        jLabel1.setText(rb.getString("EXT_DISABLE_PANEL_TEXT")); // NOI18N
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 10, 5, 10);
        disableWarningPanel.add(jLabel1, gridBagConstraints1);

        // The second label sits in row 1 with vertical weight, so it absorbs extra height and both
        // lines stay at the top.
        jLabel2.setText(rb.getString("EXT_DISABLE_PANEL_TEXT2")); // NOI18N
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(5, 10, 15, 10);
        disableWarningPanel.add(jLabel2, gridBagConstraints2);

        // The leading blank entry lets the combo show a state before a stored value is loaded; the
        // other strings are activation values parsed by VMActivationValue.
        activationTypeComboBox.setModel(new DefaultComboBoxModel(new String[]{" ", "LEXT_DISABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_VM", "LEXT_ENABLED_VMTYPE_ANN"}));

        // The empty titled border is what the constructor hands to ComponentTitledBorder as the
        // border to decorate.
        setBorder(BorderFactory.createTitledBorder(""));
        setOpaque(false);
        setLayout(new GridBagLayout());

        extensionPanel.setOpaque(false);
        extensionPanel.setLayout(new GridBagLayout());

        extTypeLabel.setText(rb.getString("ExtensionGeneralDetails_extTypeLabel")); // NOI18N
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(2, 5, 2, 0);
        extensionPanel.add(extTypeLabel, gridBagConstraints3);

        extTypeDisplayCombo.setModel(new DefaultComboBoxModel(new String[]{"REGULAREXT", "IPEXT"}));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
        // No grid position is set, so GridBagLayout places the combo relative to the previous
        // component, to the right of the type label in row 0.
        extensionPanel.add(extTypeDisplayCombo, gridBagConstraints4);

        firstNameLabel.setText(rb.getString("ExtensionGeneralDetails_firstNameLabelColon")); // NOI18N
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        gridBagConstraints5.insets = new Insets(2, 5, 2, 0);
        extensionPanel.add(firstNameLabel, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(2, 5, 2, 5);
        extensionPanel.add(firstName, gridBagConstraints6);

        lastNameLabel.setText(rb.getString("ExtensionGeneralDetails_lastNameLabelColon")); // NOI18N
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.anchor = GridBagConstraints.EAST;
        gridBagConstraints7.insets = new Insets(2, 5, 2, 0);
        extensionPanel.add(lastNameLabel, gridBagConstraints7);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(2, 5, 2, 5);
        extensionPanel.add(lastName, gridBagConstraints8);

        phoneTypeLabel.setText(rb.getString("ExtensionGeneralDetails_phoneTypeLabel")); // NOI18N
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.anchor = GridBagConstraints.EAST;
        gridBagConstraints9.insets = new Insets(2, 5, 2, 0);
        extensionPanel.add(phoneTypeLabel, gridBagConstraints9);

        phoneTypeRegular.setModel(new DefaultComboBoxModel(new String[]{"REGULARPHONE", "TS80", "TS100", "TS200", "TS400", "TS600"}));
        phoneTypeRegular.setMinimumSize(new Dimension(113, 18));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(2, 5, 2, 5);
        extensionPanel.add(phoneTypeRegular, gridBagConstraints10);

        // Occupies the same cell, column 1 row 3, as phoneTypeRegular; the extType handler makes
        // only one of them visible.
        phoneTypeIPSuper.setModel(new DefaultComboBoxModel(new String[]{"PHONE_TYPE_TALKSWITCH", "PHONE_TYPE_POLYCOM", "PHONE_TYPE_GRANDSTREAM", "PHONE_TYPE_COUNTERPATH", "IPOTHER"}));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 3;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.insets = new Insets(2, 5, 2, 5);
        extensionPanel.add(phoneTypeIPSuper, gridBagConstraints11);

        // The sub combo sits in column 2 beside the group combo, with a fixed preferred size
        // because its item list is rebuilt at run time.
        phoneTypeIPSub.setModel(new DefaultComboBoxModel(new String[]{"AASTRA-9112I", "AASTRA-9133I", "AASTRA-480I"}));
        phoneTypeIPSub.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 3;
        gridBagConstraints12.insets = new Insets(2, 5, 2, 5);
        extensionPanel.add(phoneTypeIPSub, gridBagConstraints12);

        promptsLabel.setText(rb.getString("ExtensionGeneralDetails_promptsLabel")); // NOI18N
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 4;
        gridBagConstraints13.anchor = GridBagConstraints.EAST;
        gridBagConstraints13.insets = new Insets(2, 5, 2, 0);
        extensionPanel.add(promptsLabel, gridBagConstraints13);

        prompts.setModel(new DefaultComboBoxModel(new String[]{"PROMPT_DEF"}));
        prompts.setMinimumSize(new Dimension(113, 18));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 4;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.insets = new Insets(2, 5, 2, 5);
        extensionPanel.add(prompts, gridBagConstraints14);

        additionalSettingButton.setText(rb.getString("ExtensionGeneralDetails_additionalSettingButton")); // NOI18N
        additionalSettingButton.setOpaque(false);
        // An anonymous listener handles the button, so the panel's own actionPerformed never
        // receives button events and shutdown does not remove this one.
        additionalSettingButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actionPerformed_additionalSettings(evt);
            }
        });

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 5;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.insets = new Insets(2, 5, 2, 5);
        extensionPanel.add(additionalSettingButton, gridBagConstraints15);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.weighty = 1.0;
        // extensionPanel is the only child added to this panel; the checkbox appears through the
        // border instead.
        add(extensionPanel, gridBagConstraints16);

    }//GEN-END:initComponents

    /**
     * <p>ActionEvent</p>
     * <p>Event that triggers this is pressing the ADDITIONAL... button.</p>
     */
    private void actionPerformed_additionalSettings(ActionEvent evt) {
        // Opens the dialog with this panel's id, context and service; nothing from the dialog is
        // read back here.
        AdditionalSettingDialog asd =
                new AdditionalSettingDialog(resId, context, serviceIF);
        asd.setVisible(true);
    } // end of ::actionPerformed_additionalSettings(ActionEvent evt)

    /**
     * <p>makeInternational</p>
     * <p>uses the property file to translate all items in the JComboBoxes.</p>
     */
    private void makeInternational() {
        // Every combo listed holds at least one item at this point, so selecting index 0
        // afterwards has something to select.
        JComboBox[] things = {extType, extTypeDisplayCombo, prompts, phoneTypeRegular, phoneTypeShadow,
                              phoneTypeIPSuper, phoneTypeIPSub};
        for (JComboBox thing : things) {
            int count = thing.getItemCount();
            // Each pass removes the head item and appends its translation, so after count passes
            // the order is unchanged. For instance REGULAREXT, IPEXT becomes IPEXT, T(REGULAREXT),
            // then T(REGULAREXT), T(IPEXT). Handlers later use getKeyFromValue to turn these
            // display strings back into codes.
            for (int j = 0; j < count; j++) {
                String item = (String) thing.getItemAt(0);
                String value = properties.getValueFromKey(item);
                // rotate every item to the end, translated where a translation exists
                thing.removeItemAt(0);
                thing.addItem(value != null ? value : item);
            }
            thing.setSelectedIndex(0);
        }
        extensionPanel.revalidate();
    } // end of ::makeInternational()

    /**
     * Register panel for changes to our attributes.
     */
    @Override
    protected void fillRegistrationTable() {

       // Each entry binds one widget to one attribute of the record identified by its id and box
       // id attributes. Only the hidden combos are bound, not the visible ones, which is why the
       // listeners must keep the two sets in step. The activation entry is keyed by the voice
       // mailbox ids, the others by the extension ids.
       WidgetControllerInfo wci1 = new WidgetControllerInfo(2,
                new ControllerDefinition[] {
                        new ControllerDefinition("localVMId"),
                        new ControllerDefinition("localVMBoxId")
                },
                new ControllerDefinition[] {
                        new ControllerDefinition("localVMActivationType",false,false,null)
                },
                new WidgetInfo(activationTypeComboBox));
        addRegistrationEntry(wci1);


        WidgetControllerInfo wci2 = new WidgetControllerInfo(7,
                new ControllerDefinition[] {
                        new ControllerDefinition("localExtId"),
                        new ControllerDefinition("localExtBoxId")
                },
                new ControllerDefinition[] {
                        new ControllerDefinition("localExtFirstName",false,false,null)
                },
                new WidgetInfo(firstName));
        addRegistrationEntry(wci2);


        WidgetControllerInfo wci3 = new WidgetControllerInfo(7,
                new ControllerDefinition[] {
                        new ControllerDefinition("localExtId"),
                        new ControllerDefinition("localExtBoxId")
                },
                new ControllerDefinition[] {
                        new ControllerDefinition("localExtLastName",false,false,null)
                },
                new WidgetInfo(lastName));
        addRegistrationEntry(wci3);

        WidgetControllerInfo wci5 = new WidgetControllerInfo(2,
                new ControllerDefinition[] {
                        new ControllerDefinition("localExtId"),
                        new ControllerDefinition("localExtBoxId")
                },
                new ControllerDefinition[] {
                        new ControllerDefinition("localExtExtType",false,false,null)
                },
                new WidgetInfo(extType));
        addRegistrationEntry(wci5);


        WidgetControllerInfo wci6 = new WidgetControllerInfo(2,
                new ControllerDefinition[] {
                        new ControllerDefinition("localExtId"),
                        new ControllerDefinition("localExtBoxId")
                },
                new ControllerDefinition[] {
                        new ControllerDefinition("localExtPhoneType",false,false,null)
                },
                new WidgetInfo(phoneTypeShadow));
        addRegistrationEntry(wci6);

        WidgetControllerInfo wci7 = new WidgetControllerInfo(2,
                new ControllerDefinition[] {
                        new ControllerDefinition("localExtId"),
                        new ControllerDefinition("localExtBoxId")
                },
                new ControllerDefinition[] {
                        new ControllerDefinition("localExtPromptLang",false,false,null)
                },
                new WidgetInfo(prompts));
        addRegistrationEntry(wci7);
    } // end of ::fillRegistrationTable()

    @Override
    public void actionPerformed(ActionEvent e) {
        // Handles user edits of visible widgets and copies them into the hidden bound widgets,
        // whose item handler then updates the rest.
        Object k = e.getSource();

        // For a click, Swing fires the item event before this action event, so a deselection has
        // already gone through the popup in itemStateChanged when this branch runs.
        if (k == activateExtView) {
            GuiDataBunch nvBunch = new GuiDataBunch();
            String activationType =  (String) activationTypeComboBox.getSelectedItem();
            VMActivationValue vmAct = new VMActivationValue(activationType);
            // Writes only when the stored owner flag differs from the checkbox. For example,
            // ticking the box while the stored value has the owner disabled sets both the owner
            // flag and the mailbox flag to true and sends that one entry through setData.
            if(vmAct.isVmOwnerEnabled() != activateExtView.isSelected()) {
                vmAct.setVmOwnerEnabled(activateExtView.isSelected());
                vmAct.setVmEnabled(activateExtView.isSelected());   // enabling the extension also enables the voice mailbox.
                GuiDataEntry actVmEntry = new GuiDataEntry(resId,
                                                  "localVMActivationType",
                                                   vmAct.toString(), context);
                nvBunch.addGuiDataEntry(actVmEntry);
                serviceIF.setData(nvBunch);
            }
        }
        else if (k == phoneTypeRegular) {
            // make sure hidden box has identical value to shown box
            String value = (String) phoneTypeRegular.getSelectedItem();
            // Setting the shadow fires its item handler, which finds the value in the regular list
            // already selected and stops there.
            phoneTypeShadow.setSelectedItem(value);
        } else if (k == phoneTypeIPSuper) {
            // Only do something if we are switching back to "other"
            String value = (String) phoneTypeIPSuper.getSelectedItem();
            // Other group choices do not touch the shadow here, because their concrete value comes
            // from the sub combo, which the group item handler refills and selects.
            if (value.equals(properties.getValueFromKey("IPOTHER"))) {
                phoneTypeShadow.setSelectedItem(value);
            }
        } else if (k == phoneTypeIPSub) {
            String value = (String) phoneTypeIPSub.getSelectedItem();
            // A sub type is a concrete phone type, so it is copied straight into the bound shadow
            // combo.
            phoneTypeShadow.setSelectedItem(value);
        } else if (k == extTypeDisplayCombo) {
            String selectedDisplay = (String) extTypeDisplayCombo.getSelectedItem();
            // Setting extType fires its item handler, which re-selects the display with this
            // listener off and switches which phone type combos are visible.
            extType.setSelectedItem(selectedDisplay);
        }
    } // end of ::actionPerformed(ActionEvent e)

    /**
     * Copies the hidden activateExt state onto the visible checkbox with the item listener
     * detached, so that unticking here does not raise the disable popup. It then enables or
     * disables every visible editing widget to match; the hidden widgets are left alone.
     */
    private void updateActiveState() {
        boolean enabled = activateExt.isSelected();
        activateExtView.removeItemListener(this);
        activateExtView.setSelected(enabled);
        activateExtView.addItemListener(this);
        extTypeLabel.setEnabled(enabled);
        extTypeDisplayCombo.setEnabled(enabled);
        firstNameLabel.setEnabled(enabled);
        firstName.setEnabled(enabled);
        lastNameLabel.setEnabled(enabled);
        lastName.setEnabled(enabled);
        phoneTypeLabel.setEnabled(enabled);
        phoneTypeRegular.setEnabled(enabled);
        phoneTypeIPSub.setEnabled(enabled);
        phoneTypeIPSuper.setEnabled(enabled);
        promptsLabel.setEnabled(enabled);
        prompts.setEnabled(enabled);
        additionalSettingButton.setEnabled(enabled);

    } // end of ::updateActiveState()

    /**
     * Handle events in combo boxes.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        // Handles changes of the hidden bound widgets and of the visible checkbox, pushing stored
        // values out to the visible widgets.
        Object k = e.getSource();

        // Runs on the deselect event itself, before the SELECTED filter below. The entry built
        // here clears only the owner flag and leaves the mailbox flag as it was, unlike the click
        // branch in actionPerformed.
        if ((k == activateExtView) && (!activateExtView.isSelected())) {
            // need to pop up a warning since the box was been deselected
            GuiDataBunch nvBunch = new GuiDataBunch();
            String activationType =  (String) activationTypeComboBox.getSelectedItem();
            VMActivationValue vmAct = new VMActivationValue(activationType);
            vmAct.setVmOwnerEnabled(false);

            GuiDataEntry actVmEntry = new GuiDataEntry(resId,
                                                  "localVMActivationType",
                                                   vmAct.toString(), context);
            nvBunch.addGuiDataEntry(actVmEntry);
            DisableResourcePopUp poppup = new DisableResourcePopUp(properties.getValueFromKey("DISABLE_LOCAL_EXTENSION_TITLE"),disableWarningPanel,nvBunch);
            poppup.setVisible(true);

            // Handle the cancel case
            if (activateExt.isSelected()) {
                activateExtView.removeItemListener(this);
                activateExtView.setSelected(true);
                activateExtView.addItemListener(this);
                return;
            }
        }

        // A combo change fires a DESELECTED event for the old item and a SELECTED event for the
        // new one; this filter handles each change once, on the new item.
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }

        // The stored activation value decides whether the owner is enabled; that drives
        // activateExt, the visible checkbox and the enabled state of every visible editor.
        if (k == activationTypeComboBox) {
            String activationType = (String) activationTypeComboBox.getSelectedItem();
            VMActivationValue vmAct = new VMActivationValue(activationType);
            activateExt.setSelected(vmAct.isVmOwnerEnabled());
            activateExtView.removeItemListener(this);
            activateExtView.setSelected(activateExt.isSelected());
            activateExtView.addItemListener(this);
            updateActiveState();
        }
        else if (k == extType) {
            // keep display synced to actual value
            String selectedItem = (String) extType.getSelectedItem();
            extTypeDisplayCombo.removeActionListener(this);
            extTypeDisplayCombo.setSelectedItem(selectedItem);
            extTypeDisplayCombo.addActionListener(this);
            // make sure the proper shadow box of phone types is displayed
            String internalName = properties.getKeyFromValue(selectedItem);
            boolean regExt = internalName.equals("REGULAREXT");
            phoneTypeRegular.setVisible(regExt);
            phoneTypeIPSuper.setVisible(!regExt);
            phoneTypeIPSub.setVisible(!regExt);
        } else if (k == phoneTypeShadow) {
            // Mirrors a stored phone type into whichever visible combo can show it; the equality
            // checks stop the visible and shadow combos from re-setting each other.
            String newPhoneType = (String) phoneTypeShadow.getSelectedItem();

            // First check if its in phonetypeRegular list
            DefaultComboBoxModel model = (DefaultComboBoxModel) phoneTypeRegular.getModel();
            int index = model.getIndexOf(newPhoneType);
            if (index >= 0) {
                if (!phoneTypeRegular.getSelectedItem().equals(newPhoneType)) {
                    phoneTypeRegular.setSelectedItem(newPhoneType);
                }
            }
            // Otherwise check IP types
            else {
                // Looks up the type's group by its code. The first element is the group's key,
                // translated to match the group combo, and any further elements mean a sub type
                // exists. Selecting the group fires its item handler, which refills the sub list
                // before the sub type is selected here.
                String[] group = LocalExtensionHelper.getPhoneTypeGroup(properties.getKeyFromValue(newPhoneType));
                if (group != null) {
                    String tempString = properties.getValueFromKey(group[0]);
                    if (!phoneTypeIPSuper.getSelectedItem().equals(tempString)) {
                        phoneTypeIPSuper.setSelectedItem(tempString);
                    }
                    if (group.length > 1) {
                        phoneTypeIPSub.removeActionListener(this);
                        // The action listener is off here so that selecting the sub type does not
                        // write back into the shadow it came from.
                        phoneTypeIPSub.setSelectedItem(newPhoneType);
                        phoneTypeIPSub.addActionListener(this);
                    }
                }
            }
        } else if (k == phoneTypeIPSuper) {
            // The listener is detached while the list is cleared, so the selection changes caused
            // by the removal are not copied into the shadow.
            phoneTypeIPSub.removeActionListener(this);
            phoneTypeIPSub.removeAllItems();
            phoneTypeIPSub.addActionListener(this);
            // populate the SUB phone types combo box
            String[] group = LocalExtensionHelper.getGroupPhoneType((String) phoneTypeIPSuper.getSelectedItem());
            if (group != null) {
                if (group.length > 1) {
                    phoneTypeIPSub.removeActionListener(this);
                    for (int i = 1; i < group.length; i++) {
                        phoneTypeIPSub.addItem(properties.getValueFromKey(group[i]));
                    }
                    // The listener is back on before the selection, so that it fires an action
                    // event. The shadow keeps its phone type when it belongs to the new group,
                    // and otherwise takes the first sub type of the new group.
                    phoneTypeIPSub.addActionListener(this);
                    int shadowIndex = ((DefaultComboBoxModel) phoneTypeIPSub.getModel()).getIndexOf(phoneTypeShadow.getSelectedItem());
                    // For example, with the shadow holding the second of three sub types the index
                    // is 1 and that item is selected; with the shadow holding a type outside the
                    // group, getIndexOf returns -1 and the first sub type, index 0, is chosen.
                    phoneTypeIPSub.setSelectedIndex(Math.max(shadowIndex, 0));
                }
            }
            // An empty sub list, from a null or single-element group, leaves the combo disabled
            // even while the extension is active.
            phoneTypeIPSub.setEnabled(phoneTypeIPSub.getItemCount() > 0);
        }
    } // end of ::itemStateChanged(ItemEvent e)

    /**
     * Returns internal codes rather than display text; IPEXT is offered only when the platform
     * helper reports a VoIP module for this resource.
     */
    public String[] getSupportedExtensionTypes()
    {
        if (PlatformElementHelper.getInstance(resId).isHasVoipModule()) {
            return new String[]{"REGULAREXT", "IPEXT"};
        } else {
            return new String[]{"REGULAREXT"};
        }
    }


    @Override
    public void shutdown() {
        // Detaches the ten listener registrations made in the constructor before the base panel
        // shuts down.
        activateExtView.removeActionListener(this);
        phoneTypeRegular.removeActionListener(this);
        phoneTypeIPSuper.removeActionListener(this);
        phoneTypeIPSub.removeActionListener(this);
        extTypeDisplayCombo.removeActionListener(this);
        extType.removeItemListener(this);
        phoneTypeShadow.removeItemListener(this);
        phoneTypeIPSuper.removeItemListener(this);
        activateExtView.removeItemListener(this);
        activationTypeComboBox.removeItemListener(this);

        super.shutdown();
    }// end of ::shutdown()

    /**
     * This method is called once when the context for this element
     * is available, the very first time.  This is where context-specific
     * initialization can be performed.
     */
    @Override
    public void contextLoadedNotification() {
        // Figure out the extension type supported.
        String[] extFamily = LocalExtensionHelper.getExtensionTypeSelections(resId, context, tsProperties);

        // remove the existing display options
        Object displayType = extTypeDisplayCombo.getSelectedItem();
        // The options are rebuilt with the action listener off, so clearing and refilling the
        // combo does not write into extType.
        extTypeDisplayCombo.removeActionListener(this);
        extTypeDisplayCombo.removeAllItems();

        // Show the extType combo box.
        for (String anExtFamily : extFamily) {
            String extFamTrans = properties.getValueFromKey(anExtFamily);
            extTypeDisplayCombo.addItem(extFamTrans);
        }
        // If the old selection is not among the new options, setSelectedItem changes nothing and
        // the combo stays on the first option added, while extType keeps its value.
        extTypeDisplayCombo.setSelectedItem(displayType);
        extTypeDisplayCombo.addActionListener(this);
    } // end of ::contextLoadedNotification()

    /**
     * This method is called whenever the context changes. It refreshes the
     * activation label and the available extension types.
     */
    @Override
    public void contextChangeNotification() {
        // The label text is looked up again on each context change; a displayName placeholder in
        // it is filled from the context.
        activateExt.setText(properties.getValueFromKey("ExtensionGeneralDetails_activateExt"));
        activateExtView.setText(activateExt.getText());
        String text = activateExt.getText();
        if (text.indexOf("displayName") >= 0) {
             ArrayList<NameVal> conciseList = new ArrayList<NameVal>(context);
            NameVal displayName = new NameVal("displayName");
            // indexOf compares against a NameVal built from the name alone, so the lookup depends
            // on NameVal's equals. For example, the text Activate %displayName% with displayName
            // Front desk becomes Activate Front desk.
            int index = conciseList.indexOf(displayName);
            if (index >= 0) {
                NameVal nameVal = conciseList.get(index);
                String displayNameLabel = nameVal.getValue();
                text = text.replace("%displayName%", displayNameLabel);
                activateExt.setText(text);
                activateExtView.setText(activateExt.getText());
            }
        }

        // Figure out the extension type supported.
        String[] extFamily = LocalExtensionHelper.getExtensionTypeSelections(resId, context, tsProperties);

        // remove the existing display options
        Object displayType = extTypeDisplayCombo.getSelectedItem();
        // Same rebuild as in contextLoadedNotification: listener detached, options replaced with
        // the current translated families, previous display selection restored where it still
        // exists.
        extTypeDisplayCombo.removeActionListener(this);
        extTypeDisplayCombo.removeAllItems();

        // Show the extType combo box.
        for (String anExtFamily : extFamily) {
            String extFamTrans = properties.getValueFromKey(anExtFamily);
            extTypeDisplayCombo.addItem(extFamTrans);
        }

        extTypeDisplayCombo.setSelectedItem(displayType);
        extTypeDisplayCombo.addActionListener(this);

        // The base notification runs only after the label and extension type options have been
        // refreshed.
        super.contextChangeNotification();
    } // end of ::contextChangeNotification()

} // end of ::class LocalExtensionGeneralDetails extends BaseUIPanel implements ActionListener, ItemListener
