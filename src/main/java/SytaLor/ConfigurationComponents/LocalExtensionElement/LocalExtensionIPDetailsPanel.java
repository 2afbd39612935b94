/*
 * Shows and edits the IP-phone settings of a local extension: location, time zone, registration
 * state, phone URL, SIP user name and password, MAC address, and a button that opens
 * line-appearance setup. Unlaid-out shadow widgets are bound to stored attributes in
 * fillRegistrationTable. Item, action and document listeners copy values between the shadows and
 * the visible widgets. Listeners are detached during programmatic changes so the two sides don't
 * echo each other. updateInfo derives visibility and enablement from the extension type, the
 * phone-type key held in type, and the voicemail activation value. isShutdownAllowed rereads
 * stored attributes and refuses to close while the MAC address is malformed or shared by too many
 * extensions for the phone model.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.MACAddressTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.JHyperlink;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LineAppearanceDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LineAppearanceLoadableIF;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.TalkswitchLineAppearance.Talkswitch480iLineAppearanceDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.TalkswitchLineAppearance.Talkswitch9133iLineAppearanceDialog;

import Utils.VMActivationValue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel is its own ItemListener and ActionListener, so both handlers branch on the event
 * source. The constructor attaches these listeners and shutdown removes them.
 */
public class LocalExtensionIPDetailsPanel extends BaseUIPanel implements ItemListener, ActionListener
{

    /**
     * Resource id passed to every data entry, dialog and helper call this panel makes.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    /**
     * Context name/value pairs. isShutdownAllowed and checkLocationCombo copy them into a list to
     * look up localExtBoxId, localExtId and localVMBoxId. The pairs are also passed on to the
     * line-appearance dialogs.
     */
    private Collection<NameVal> globalUIContext;
    /**
     * Untranslated phone-type key, recovered from the translated combo text with getKeyFromValue.
     * The LocalExtensionHelper checks and the dialog choice use this key, so it must be refreshed
     * whenever phoneTypeIP changes.
     */
    private String type;
    /**
     * VoIP trunk data for the platform box, read once in the constructor and later handed to
     * getLocations whenever the location list is rebuilt.
     */
    private GuiDataBunch voipBunch;

    public LocalExtensionIPDetailsPanel( Integer resId, 
                                         GenericElementServices_IF serviceIF,
                                         Collection<NameVal> globalUIContext)
    {
        super();
        this.serviceIF = serviceIF;
        this.globalUIContext = globalUIContext;
        this.resId = resId;
        // The widgets must exist before the trunk lookup, translation and registration below,
        // since all of them touch these fields.
        initComponents();
        
        voipBunch = new GuiDataBunch();
        GuiDataEntry dataEntry = new GuiDataEntry(resId, "platformBoxVoIPTrunks", null, null);
        voipBunch.addGuiDataEntry(dataEntry);
        // retrieveData returns the filled bunch, which replaces the request object.
        voipBunch = EvnoVel_2.getFwImplObj().retrieveData(voipBunch);
        
        // Translation runs before type is read, so the combo text passed to getKeyFromValue is
        // already translated and gets mapped back to its key.
        makeInternational();
        fillTimeZones();
        fillRegistrationTable();

        // updateInfo needs type, so type is set first. Both run before any listener is attached,
        // so this initial setup fires no handlers.
        type = properties.getKeyFromValue((String)phoneTypeIP.getSelectedItem());
        updateInfo();

        // From here on, changes to the shadow widgets, whether written by the controller or chosen
        // by the user, drive the visible widgets.
        extType.addItemListener(this);
        phoneTypeIP.addItemListener(this);
        locationShadowComboBox.addItemListener(this);
        location.addActionListener(this);
        timeZoneShadowComboBox.addItemListener(this);
        timeZone.addActionListener(this);
        activationTypeComboBox.addItemListener(this);
        // One listener class serves three text fields; each instance keeps its own field so
        // docChange can tell them apart.
        regFieldShadow.getDocument().addDocumentListener(new DocChangeListener(regFieldShadow));
        phoneUrlField.getDocument().addDocumentListener(new DocChangeListener(phoneUrlField));
        macAddressField.getDocument().addDocumentListener(new DocChangeListener(macAddressField));
        this.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_LExtFax_IPExt"));

        // Stays hidden until updateInfo sees the extension type set to the translated IP value.
        this.setVisible(false);
    }
    
    /**
     * Creates every widget but lays out only the visible ones, in a four-column grid inside
     * ipExtensionCompactPanel. extActiveCheckB, extType, phoneTypeIP, the two shadow combos, the
     * two shadow text fields and the activation combo are never added to a container; they only
     * hold values.
     */
    private void initComponents() {
        extActiveCheckB = new JCheckBox();
        extType = new JComboBox();
        phoneTypeIP = new JComboBox();
        locationShadowComboBox = new JComboBox();
        timeZoneShadowComboBox = new JComboBox();
        phoneUrlField = new JTextField();
        regFieldShadow = new JTextField();
        activationTypeComboBox = new JComboBox();
        ipExtensionCompactPanel = new JPanel();
        locationLabel = new JLabel();
        location = new JComboBox();
        timeZoneLabel = new JLabel();
        timeZone = new JComboBox();
        regLabel = new JLabel();
        regField = new JLabel();
        phoneUrlLabel = new JLabel();
        phoneUrlLink = new JHyperlink();
        userNameLabel = new JLabel();
        userNameField = new JTextField();
        passwordLabel = new JLabel();
        passwordField = new JTextField();
        macAddressLabel = new JLabel();
        macAddressField = new JTextField();
        ipLineAppearance = new JButton();

        extActiveCheckB.setSelected(true);
        extActiveCheckB.setEnabled(false);
        extActiveCheckB.setOpaque(false);

        // Combo items start as resource keys; makeInternational later replaces each with its
        // translated text.
        extType.setModel(new DefaultComboBoxModel(new String[] { "REGULAREXT", "IPEXT" }));
        extType.setEnabled(false);

        phoneTypeIP.setModel(new DefaultComboBoxModel(new String[] { "Polycom301", "Polycom320", "Polycom430", "Polycom501", "Polycom550", "Polycom601", "Polycom650","GXP-2000", "CPATH-EYEBEAM", "LinksysSPA941/942", "AASTRA-9112I", "AASTRA-9133I", "AASTRA-480I", "IPOTHER" }));
        phoneTypeIP.setPreferredSize(new Dimension(20, 20));

        // Uses the same keys as the visible location combo; makeInternational translates both.
        locationShadowComboBox.setModel(new DefaultComboBoxModel(new String[] { "LOC_INTERNAL", "LOC_EXTERNAL", "LOC_BOTH" }));

        // Shadow for the phone URL. Its document listener copies any text written here into
        // phoneUrlLink.
        phoneUrlField.setColumns(13);
        phoneUrlField.setEditable(false);
        phoneUrlField.setText("N/A");
        phoneUrlField.setEnabled(false);

        // Starts at "0" so the registration label reads as not registered until the controller
        // writes "1".
        regFieldShadow.setText("0");

        // The blank first entry stays selected until a value is set; updateInfo passes whichever
        // string is selected to VMActivationValue.
        activationTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { " ", "LEXT_DISABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_VM", "LEXT_ENABLED_VMTYPE_ANN" }));

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setBorder(BorderFactory.createTitledBorder(bundle.getString("Extension_IPSetting_TitlePanel")));
        setOpaque(false);
        setLayout(new GridBagLayout());

        ipExtensionCompactPanel.setOpaque(false);
        ipExtensionCompactPanel.setLayout(new GridBagLayout());

        locationLabel.setText(bundle.getString("Extension_IPSetting_locationLabel"));
        // Grid rows: row 0 holds location and time zone, row 1 registration and phone URL, row 2
        // user name and password, row 3 MAC address with the line-appearance button in column 3.
        // Labels sit in columns 0 and 2, anchored east.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 0);
        ipExtensionCompactPanel.add(locationLabel, gridBagConstraints);

        location.setModel(new DefaultComboBoxModel(new String[] { "LOC_INTERNAL", "LOC_EXTERNAL", "LOC_BOTH" }));
        location.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        ipExtensionCompactPanel.add(location, gridBagConstraints);

        timeZoneLabel.setText(bundle.getString("Extension_IPSetting_timeZoneLabel"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 0);
        ipExtensionCompactPanel.add(timeZoneLabel, gridBagConstraints);

        timeZone.setPreferredSize(new Dimension(200, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        ipExtensionCompactPanel.add(timeZone, gridBagConstraints);

        regLabel.setText(bundle.getString("Extension_IPSetting_regLabel"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 5, 4, 0);
        ipExtensionCompactPanel.add(regLabel, gridBagConstraints);

        regField.setText(bundle.getString("REGISTERED_NO"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 6, 4, 6);
        ipExtensionCompactPanel.add(regField, gridBagConstraints);

        phoneUrlLabel.setText(bundle.getString("Extension_IPSetting_phoneUrlLabel"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 5, 4, 0);
        ipExtensionCompactPanel.add(phoneUrlLabel, gridBagConstraints);

        phoneUrlLink.setText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 6, 4, 6);
        ipExtensionCompactPanel.add(phoneUrlLink, gridBagConstraints);

        userNameLabel.setLabelFor(userNameField);
        userNameLabel.setText(bundle.getString("Extension_IPSetting_userNameLabel"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 0);
        ipExtensionCompactPanel.add(userNameLabel, gridBagConstraints);

        userNameField.setColumns(13);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        ipExtensionCompactPanel.add(userNameField, gridBagConstraints);

        passwordLabel.setLabelFor(passwordField);
        passwordLabel.setText(bundle.getString("Extension_IPSetting_passwordLabel"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 0);
        ipExtensionCompactPanel.add(passwordLabel, gridBagConstraints);

        passwordField.setColumns(13);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        ipExtensionCompactPanel.add(passwordField, gridBagConstraints);

        macAddressLabel.setLabelFor(macAddressField);
        macAddressLabel.setText(bundle.getString("Extension_IPSetting_macAddressLabel"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 0);
        ipExtensionCompactPanel.add(macAddressLabel, gridBagConstraints);

        macAddressField.setColumns(13);
        // Adjusts the line-appearance button while typing; the document listener added in the
        // constructor checks again once the text has actually changed.
        macAddressField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                macAddressFieldKeyTyped(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        ipExtensionCompactPanel.add(macAddressField, gridBagConstraints);

        ipLineAppearance.setText(bundle.getString("LOCAL_EXT_CONFIGURE_LINE_APPEARANCES"));
        // Starts disabled. updateInfo and the MAC address listeners enable it only for phone types
        // with line appearances and a full-length MAC address.
        ipLineAppearance.setEnabled(false);
        ipLineAppearance.setOpaque(false);
        ipLineAppearance.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ipLineAppearanceActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Extra horizontal space goes to the last column, so the grid stays packed to the left.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        ipExtensionCompactPanel.add(ipLineAppearance, gridBagConstraints);

        // Setting both weights with a north-west anchor pins the compact panel to the top-left
        // corner instead of centring it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(ipExtensionCompactPanel, gridBagConstraints);


    }

    /**
     * A keyTyped listener runs before the typed character reaches the field, so a typed character
     * counts as one more: 11 existing characters become 12 and enable the button for a
     * line-appearance type. For backspace, the length before removal must be at least 12.
     */
    private void macAddressFieldKeyTyped(KeyEvent evt) {
        if(evt.getKeyChar() != KeyEvent.VK_BACK_SPACE)
        {
            this.ipLineAppearance.setEnabled(LocalExtensionHelper.hasLineAppearance(type) && this.macAddressField.getText().length() >= 11);
        }
        else
        {
            this.ipLineAppearance.setEnabled(LocalExtensionHelper.hasLineAppearance(type) && this.macAddressField.getText().length() >= 12);
        }
    }

    /**
     * Asks the dialog that matches type to load its data; phone types with no dialog do nothing.
     */
    private void ipLineAppearanceActionPerformed(ActionEvent evt) {
        LineAppearanceLoadableIF lineAppearanceDialog = getLineAppearanceDialog(type);

        if(lineAppearanceDialog != null)
            lineAppearanceDialog.loadLineAppearanceData();
    }

    /**
     * Widgets created in initComponents. The shadow ones are bound to attributes; the others are
     * laid out in the grid.
     */
    private JCheckBox extActiveCheckB;
    private JComboBox extType;
    private JComboBox phoneTypeIP;
    private JComboBox locationShadowComboBox;
    private JComboBox timeZoneShadowComboBox;
    private JTextField phoneUrlField;
    private JTextField regFieldShadow;
    private JComboBox activationTypeComboBox;
    private JPanel ipExtensionCompactPanel;
    private JLabel locationLabel;
    private JComboBox location;
    private JLabel timeZoneLabel;
    private JComboBox timeZone;
    private JLabel regLabel;
    private JLabel regField;
    private JLabel phoneUrlLabel;
    private JHyperlink phoneUrlLink;
    private JLabel userNameLabel;
    private JTextField userNameField;
    private JLabel passwordLabel;
    private JTextField passwordField;
    private JLabel macAddressLabel;
    private JTextField macAddressField;
    private JButton ipLineAppearance;

    /**
     * Translates combo items in place while keeping their order. Each of the nItems passes removes
     * the current first item and appends its translation, or the original text when no translation
     * exists, so every item moves to the back exactly once. For example, items A, B become B, A'
     * after pass one and A', B' after pass two. The time-zone and activation combos are not
     * translated.
     */
    private void makeInternational()
    {
        JComboBox [] cbList = { extType, phoneTypeIP, location, locationShadowComboBox};

        for(JComboBox cb : cbList)
        {
		// The count is taken up front; each pass removes one item and adds one, so the size never
		// changes.
		int nItems =cb.getItemCount();

			for( int i =0; i< nItems; ++i)
			{
				String value = (String) cb.getItemAt(0);
				String newValue = properties.getValueFromKey(value);

				if(newValue !=null)
				{
					cb.removeItemAt(0);
					cb.addItem(newValue);
				}
				else
				{
					cb.removeItemAt(0);
					cb.addItem(value);
				}
			}		
        }
    }
    
    /**
     * Adds the same TimeZoneLibrary entries to both time-zone combos in the same order: the
     * visible combo gets the objects and the shadow gets each getIndex value. Because positions
     * match, the two combos can be kept in step by selected index.
     */
    private void fillTimeZones()
    {
        TimeZoneLibrary[] timeZones = TimeZoneLibrary.getTimeZones();
        
        DefaultComboBoxModel timeZonesModel    = (DefaultComboBoxModel) timeZone.getModel();
        DefaultComboBoxModel timeZonesModelEng = (DefaultComboBoxModel) timeZoneShadowComboBox.getModel();
        
        for(int i = 0; i < timeZones.length; i++)
        {
            timeZonesModel.addElement(timeZones[i]);
            timeZonesModelEng.addElement(timeZones[i].getIndex());
        }
    }
    
    /**
     * Binds each shadow or editable widget to one stored attribute through addRegistrationEntry.
     * Each binding names the context keys that identify the record: localExtId and localExtBoxId
     * for extension attributes, and localVMId and localVMBoxId for the activation type. The MAC
     * address binding also installs a MACAddressTextComponentFilter on its field. The visible
     * location and time-zone combos are not bound; only their shadows are.
     */
    protected void fillRegistrationTable()
    {
        addRegistrationEntry(new WidgetControllerInfo(2,
                                                      new ControllerDefinition[] { new ControllerDefinition("localVMId"), new ControllerDefinition("localVMBoxId")},
                                                      new ControllerDefinition[] { new ControllerDefinition("localVMActivationType", false, false, null)},
                                                      new WidgetInfo(activationTypeComboBox)));

        addRegistrationEntry(new WidgetControllerInfo(2,
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtId"), new ControllerDefinition("localExtBoxId")},
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtLocation", false, false, null)},
                                                      new WidgetInfo(locationShadowComboBox)));

        addRegistrationEntry(new WidgetControllerInfo(2,
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtId"), new ControllerDefinition("localExtBoxId")},
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtExtType", false, false, null)},
                                                      new WidgetInfo(extType)));

        addRegistrationEntry(new WidgetControllerInfo(7,
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtId"), new ControllerDefinition("localExtBoxId")},
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtMacAddress", false, false, null)},
                                                      new WidgetInfo(macAddressField), new MACAddressTextComponentFilter(macAddressField)));

        addRegistrationEntry(new WidgetControllerInfo(2,
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtId"), new ControllerDefinition("localExtBoxId")},
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtPhoneType", false, false, null)},
                                                      new WidgetInfo(phoneTypeIP)));

        addRegistrationEntry(new WidgetControllerInfo(7,
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtId"), new ControllerDefinition("localExtBoxId")},
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtRegistered", false, false, null)},
                                                      new WidgetInfo(regFieldShadow)));

        addRegistrationEntry(new WidgetControllerInfo(7,
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtId"), new ControllerDefinition("localExtBoxId")},
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtPhoneURL", false, false, null)},
                                                      new WidgetInfo(phoneUrlField)));

        addRegistrationEntry(new WidgetControllerInfo(7,
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtId"), new ControllerDefinition("localExtBoxId")},
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtSipUsername", false, false, null)},
                                                      new WidgetInfo(userNameField)));

         addRegistrationEntry(new WidgetControllerInfo(7,
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtId"), new ControllerDefinition("localExtBoxId")},
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtSipPassword", false, false, null)},
                                                      new WidgetInfo(passwordField)));

        addRegistrationEntry(new WidgetControllerInfo(2,
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtId"), new ControllerDefinition("localExtBoxId")},
                                                      new ControllerDefinition[] { new ControllerDefinition("localExtTimeZone", false, false, null)},
                                                      new WidgetInfo(timeZoneShadowComboBox)));

    }
    
    public void itemStateChanged(ItemEvent e)
    {
        // A combo change also fires DESELECTED for the old item; ignoring it keeps each branch
        // from running twice per change.
        if(e.getStateChange()!=ItemEvent.SELECTED) return;

        Object source = e.getSource();

        if(source==activationTypeComboBox)
            updateInfo();
        else if(source==timeZoneShadowComboBox)
        {
            // The action listener is detached so this copy doesn't trigger actionPerformed and
            // write back to the shadow. The indexes line up because fillTimeZones fills both lists
            // in the same order.
            timeZone.removeActionListener(this);
            timeZone.setSelectedIndex(timeZoneShadowComboBox.getSelectedIndex());
            timeZone.addActionListener(this);
        }
        else if(source==locationShadowComboBox)
        {
            // the visible location follows a loaded or changed location
            checkLocationCombo();
        }
        else if(source == extType)
            updateInfo();
        else if(source == phoneTypeIP)
        {
            // The phone type affects both field visibility and the offered locations, so both are
            // refreshed after type is mapped back to its key.
            type = properties.getKeyFromValue((String)phoneTypeIP.getSelectedItem());
            updateInfo();
            checkLocationCombo();
        }
    }

    /**
     * Recomputes the panel from three inputs. The whole panel shows only when the selected
     * extension type equals the translated IPEXT text. Every field is enabled only when the
     * activation value reports the voicemail owner enabled. The MAC fields also need a phone type
     * with a MAC address, and the user name and password rows show only for types with a manual
     * password. The line-appearance button needs the enabled state, a line-appearance type and
     * exactly 12 MAC characters; 11 or 13 leave it disabled.
     */
    private void updateInfo()
    {
        // extType holds translated text after makeInternational, so the key is translated before
        // comparing.
        String value = properties.getValueFromKey("IPEXT");
        String equalValue = (String)extType.getSelectedItem();

        this.setVisible(equalValue.equals(value));

        String activationValueString = (String)this.activationTypeComboBox.getSelectedItem();
        VMActivationValue activationValue =  new VMActivationValue(activationValueString);
        boolean enabled = activationValue.isVmOwnerEnabled();

        boolean hasPassword = LocalExtensionHelper.hasManualPassword(type);
        boolean hasMACAddress = LocalExtensionHelper.hasMACAddress(type);


        locationLabel.setEnabled(enabled);
        location.setEnabled(enabled);
        timeZoneLabel.setEnabled(enabled);
        timeZone.setEnabled(enabled);
        regLabel.setEnabled(enabled);
        regField.setEnabled(enabled);
        phoneUrlLabel.setEnabled(enabled);
        phoneUrlLink.setEnabled(enabled);
        macAddressLabel.setEnabled(hasMACAddress && enabled);
        macAddressField.setEnabled(hasMACAddress && enabled);
        userNameLabel.setEnabled(enabled);
        userNameField.setEnabled(enabled);
        passwordLabel.setEnabled(enabled);
        passwordField.setEnabled(enabled);

        userNameLabel.setVisible(hasPassword);
        userNameField.setVisible(hasPassword);
        passwordLabel.setVisible(hasPassword);
        passwordField.setVisible(hasPassword);

        ipLineAppearance.setEnabled(enabled && LocalExtensionHelper.hasLineAppearance(type) && this.macAddressField.getText().length() == 12);
    }

    /**
     * Copies a choice made in a visible combo back into its shadow, by index.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource()==location)
            {
                // Equal indexes are skipped. The item listener is detached so the shadow change
                // doesn't make checkLocationCombo rebuild the list the user is choosing from.
                if(location.getSelectedIndex() != locationShadowComboBox.getSelectedIndex())
                {
                    locationShadowComboBox.removeItemListener(this);
                    locationShadowComboBox.setSelectedIndex(location.getSelectedIndex());
                    locationShadowComboBox.addItemListener(this);
                }
            }
            else if(e.getSource()==timeZone)
            {
                // The shadow's item listener stays attached here, so itemStateChanged copies the
                // same index back to timeZone with its action listener detached, which ends the
                // round trip.
                if(timeZone.getSelectedIndex() != timeZoneShadowComboBox.getSelectedIndex())
                    timeZoneShadowComboBox.setSelectedIndex(timeZone.getSelectedIndex());
            }
    }

    /**
     * Maps a phone-type key to a newly built line-appearance dialog. Polycom601, Polycom650 and
     * GXP-2000 share the general dialog; AASTRA-9133I and the two AASTRA-480I keys each get their
     * own. Any other key, and null, yields null.
     */
    private LineAppearanceLoadableIF getLineAppearanceDialog(String type)
    {
        if(type == null)
            return null;
        else if(type.compareTo("Polycom601")==0 || type.compareTo("Polycom650")==0 || type.compareTo("GXP-2000")==0)
            return new LineAppearanceDialog(resId, serviceIF, globalUIContext);
        else if(type.compareTo("AASTRA-9133I")==0)
            return new Talkswitch9133iLineAppearanceDialog(resId, serviceIF, globalUIContext);
        else if(type.compareTo("AASTRA-480I")==0 || type.compareTo("AASTRA-480ICT")==0)
            return new Talkswitch480iLineAppearanceDialog(resId, serviceIF, globalUIContext);
        else
            return null;
    }

    /**
     * Detaches the item and action listeners the constructor put on the combos, then runs the base
     * shutdown. The document, key and button listeners stay on their widgets.
     */
    public void shutdown()
    {
        extType.removeItemListener(this);
        phoneTypeIP.removeItemListener(this);
        locationShadowComboBox.removeItemListener(this);
        location.removeActionListener(this);
        timeZoneShadowComboBox.removeItemListener(this);
        timeZone.removeActionListener(this);
        activationTypeComboBox.removeItemListener(this);

        super.shutdown();
    }

    /**
     * Reads the stored activation type, MAC address, extension type and phone type afresh rather
     * than from the widgets. A disabled extension, a non-IP extension, or a phone type without a
     * MAC address may close at once. Otherwise the MAC address must be 12 characters long, and the
     * count of extensions using the field's MAC address must stay below the model's limit.
     */
    public boolean isShutdownAllowed()
    {
        GuiDataBunch dataBunch = new GuiDataBunch();

        GuiDataEntry entryActivationTypeDE = new GuiDataEntry(resId, "localVMActivationType", null, globalUIContext);
        GuiDataEntry entryMacAddressDE = new GuiDataEntry(resId, "localExtMacAddress", null, globalUIContext);

        GuiDataEntry entryExtTypeDE = new GuiDataEntry(resId, "localExtExtType", null, globalUIContext);
        GuiDataEntry entryPhoneTypeDE = new GuiDataEntry(resId, "localExtPhoneType", null, globalUIContext);

        dataBunch.addGuiDataEntry(entryActivationTypeDE);
        dataBunch.addGuiDataEntry(entryMacAddressDE);
        dataBunch.addGuiDataEntry(entryExtTypeDE);
        dataBunch.addGuiDataEntry(entryPhoneTypeDE);

        // All four attributes are fetched in one request; the returned bunch holds their values.
        dataBunch = EvnoVel_2.getFwImplObj().retrieveData(dataBunch);

        try
        {
            String activationValueString = dataBunch.findMatchingGuiDataEntry(entryActivationTypeDE).getAttributeValue();
            String macAddress = dataBunch.findMatchingGuiDataEntry(entryMacAddressDE).getAttributeValue();

            String extType = dataBunch.findMatchingGuiDataEntry(entryExtTypeDE).getAttributeValue();
            String phoneType = dataBunch.findMatchingGuiDataEntry(entryPhoneTypeDE).getAttributeValue();

            // A disabled extension with disabled voicemail skips every later check.
            if(activationValueString.equals("LEXT_DISABLED_VMTYPE_DISABLED"))
                return true;

            boolean hasMACAddress = LocalExtensionHelper.hasMACAddress(phoneType);

            if(!extType.equals("IPEXT") || !hasMACAddress)
                return true;


            // Length is the only format check here; any 12-character value goes on to the sharing
            // count.
            if(macAddress.length() != 12)
            {
                new InvalidMACAddressDialog().setVisible(true);
                this.macAddressField.requestFocus();
                return false;
            }

            ArrayList<NameVal> contextInfo = new ArrayList<NameVal>(this.globalUIContext);
            // Entries are found with indexOf against a NameVal built from the name alone; -1 means
            // the name is absent from the context.
            int indexBox = contextInfo.indexOf(new NameVal("localExtBoxId"));
            int indexExt = contextInfo.indexOf(new NameVal("localExtId"));
            int indexVM = contextInfo.indexOf(new NameVal("localVMBoxId"));

            // Without a box id or voicemail box id, the sharing count is skipped and shutdown is
            // allowed.
            if(indexBox == -1 || indexVM == -1)
                return true;


            ArrayList<NameVal> contextInfoForFindMax = new ArrayList<NameVal>();
            contextInfoForFindMax.add(contextInfo.get(indexBox));
            // The resId lookup is not checked for -1; if the entry is missing, get throws and the
            // catch below allows shutdown.
            contextInfoForFindMax.add(contextInfo.get(contextInfo.indexOf(new NameVal("resId"))));
            contextInfoForFindMax.add(contextInfo.get(indexVM));

            String extIdStr = null;
            // When the context has no extension id, null is passed to the helper.
            if(indexExt != -1)
                extIdStr = contextInfo.get(indexExt).getValue();

            // The count uses the MAC address currently in the field, not the stored one read
            // above.
            int copies =  LocalExtensionHelper.getExtensionsPerMacAddr(resId, contextInfoForFindMax, extIdStr, this.macAddressField.getText());

            // Limits by model: Polycom601 and Polycom650 refuse at 3 or more, Polycom501 and
            // Polycom550 at 2 or more, and every other type at 1 or more. For example, a
            // Polycom550 with copies = 2 shows TWO_EXT_EXCEEDED_TEXT and returns false, while
            // copies = 1 passes.
            if(phoneType.compareTo("Polycom601")==0 || phoneType.compareTo("Polycom650")==0)
            {
                if(copies >= 3)
                {
                    new GenericErrorDialog("THREE_EXT_EXCEEDED_TEXT").setVisible(true);
                    this.macAddressField.requestFocus();
                    return false;
                }
            }
            else  if(phoneType.compareTo("Polycom501" )==0 || phoneType.compareTo("Polycom550")==0)
            {
                {
                    if(copies >= 2)
                    {
                        new GenericErrorDialog("TWO_EXT_EXCEEDED_TEXT").setVisible(true);
                        this.macAddressField.requestFocus();
                        return false;
                    }
                }
            }
            else
            {
                if(copies >= 1)
                {
                    new GenericErrorDialog("ONE_EXT_EXCEEDED_TEXT").setVisible(true);
                    this.macAddressField.requestFocus();
                    return false;
                }
            }


            return true;
        }
        catch(Exception e)
        {
            // Any exception during the checks, such as a null attribute value or a missing context
            // entry, lets shutdown proceed.
            return true;
        }
    }

    /**
     * Rebuilds the visible location list from LocalExtensionHelper.getLocations for the current
     * box, phone type and trunk data, then reselects the shadow's value. The action listener is
     * detached during the rebuild so clearing and refilling the combo doesn't push indexes into
     * the shadow.
     */
    private void checkLocationCombo()
    {
        String show = (String)this.locationShadowComboBox.getSelectedItem();
        location.removeActionListener(this);
        location.removeAllItems();

        String voipIndex;
        ArrayList<NameVal> contextInfo = new ArrayList<NameVal>(this.globalUIContext);

        try
        {
            // If the context lacks localExtBoxId, indexOf returns -1, get throws, and the box
            // index falls back to "1".
            voipIndex = contextInfo.get(contextInfo.indexOf(new NameVal("localExtBoxId"))).getValue();
        }
        catch(Exception e)
        {
            voipIndex = "1";
        }

        for(String location : LocalExtensionHelper.getLocations(resId, voipIndex, this.type, this.voipBunch))
        {
            // Location keys are translated so they compare equal to the translated text held by
            // the shadow combo.
            this.location.addItem(properties.getValueFromKey(location));
        }

        location.setSelectedItem(show);
        location.addActionListener(this);

        // When the shadow's value isn't offered for this box and phone type, the first location is
        // shown instead. The shadow keeps its old value, because the listener is detached while
        // the index is set.
        if(!location.getSelectedItem().equals(show))
        {
            location.removeActionListener(this);
            location.setSelectedIndex(0);
            location.addActionListener(this);
        }
    }
    
    /**
     * Runs after the controller has applied a context change, so the location list is rebuilt for
     * the new box before the base notification.
     */
    public void contextChangeNotificationPostController()
    {
        checkLocationCombo();
        super.contextChangeNotification();
    }

    /**
     * Document listener shared by three text fields. Every insert, remove or attribute change goes
     * to docChange, which dispatches on the stored field.
     */
    public class DocChangeListener implements DocumentListener
    {
        /**
         * The field whose document this instance watches; docChange compares it with equals.
         */
        Component c;

        public DocChangeListener(Component c)
        {
            super();
            this.c = c;
        }


        public void insertUpdate(DocumentEvent e)
        {
            docChange(e);
        }

        public void removeUpdate(DocumentEvent e)
        {
            docChange(e);
        }

        public void changedUpdate(DocumentEvent e)
        {
            docChange(e);
        }

        private void docChange(DocumentEvent e)
        {
            if(c.equals(LocalExtensionIPDetailsPanel.this.regFieldShadow))
            {
				// Only the exact text "1" counts as registered; "0", empty text or anything else
				// shows not registered and disables the phone URL label.
				if(regFieldShadow.getText().compareTo("1")==0)
                {
                    regField.setText(properties.getValueFromKey("REGISTERED_YES"));
					phoneUrlLabel.setEnabled(true);
                }
				else
                {
                    regField.setText(properties.getValueFromKey("REGISTERED_NO"));
					phoneUrlLabel.setEnabled(false);
                }
            }
            else if(c.equals(LocalExtensionIPDetailsPanel.this.phoneUrlField))
            {
                LocalExtensionIPDetailsPanel.this.phoneUrlLink.setText(phoneUrlField.getText());
                LocalExtensionIPDetailsPanel.this.phoneUrlLink.setUrl("http://" + phoneUrlField.getText());
            }
            else if(c.equals(LocalExtensionIPDetailsPanel.this.macAddressField))
            {
                // Runs after the text has changed, so the real length is used: 12 or more
                // characters with a line-appearance type enable the button. Unlike updateInfo,
                // this check ignores the activation state.
                ipLineAppearance.setEnabled(LocalExtensionHelper.hasLineAppearance(type) && macAddressField.getText().length() >= 12);
            }
        }
    }
}
