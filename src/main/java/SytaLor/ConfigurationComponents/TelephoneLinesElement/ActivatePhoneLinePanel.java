/*
 * Builds a Swing panel for turning one telephone line on or off, editing its main number and two
 * distinctive-ring numbers, starting a calibration popup and showing whether the line was
 * detected. fillRegistrationTable binds each widget to a controller field, keyed by PSTNId and
 * PSTNBoxId, with PSTNBoxDistId "1", "2" and "3" selecting the main, first and second ring
 * entries. The bound activation state sits in activateCheckBShadow, which this panel never lays
 * out. The visible activateCheckBView, drawn in the content border, mirrors it, and shadow changes
 * drive which inputs are enabled. A document listener on the unlaid detectedField turns its bound
 * text into a yes/no label, and shutdown detaches the listeners the constructor added with this.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObvoLor.BaseUIPanel;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens on its own two activation checkboxes: item events keep view and shadow in step, action
 * events push a view click into the shadow, and property events copy the shadow's text.
 */
public class ActivatePhoneLinePanel extends BaseUIPanel implements ActionListener,ItemListener,PropertyChangeListener
{    
    /**
     * Identifier of the edited resource, passed to the isComm check, to the disable request and to
     * the calibration popup.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    /**
     * Shared name/value context; itemStateChanged_activateCheckBView copies it before adding to
     * it, so this collection itself is never modified here.
     */
    private Collection<NameVal> context;
        
    /**
     * The widgets must exist before anything else touches them, so initComponents runs first;
     * registration and listener wiring follow.
     */
    public ActivatePhoneLinePanel(Integer resourceId, GenericElementServices_IF sIF,Collection<NameVal> ctx)
    {
        super();
        this.resId=resourceId;
        this.serviceIF=sIF;
        this.context=ctx;
        initComponents();
        // The calibrate button starts enabled only when isComm returns true for this resource;
        // itemStateChanged_activateCheckBShadow later also requires the line to be active.
        calibrateButton.setEnabled(EvnoVel_2.getFwImplObj().isComm(resourceId));
        // Wraps the titled border set in initComponents so the view checkbox is drawn as the
        // content panel's title; this must run after initComponents, which creates that border.
        contentPanel.setBorder(new ComponentTitledBorder(activateCheckBView, contentPanel, contentPanel.getBorder()));
        // Each of these three areas carries a HELP_FILE client property whose value comes from the
        // base panel's properties.
        contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TeleLine_Activate"));
        configItems.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TeleLine_PhoneNo"));
        supportPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TeleLine_LineOptim"));
        // The filter objects are not stored; each is created against its number field with the
        // value 24.
        new LimitedDigitTextComponentFilter(mainNumField,24);
        new LimitedDigitTextComponentFilter(altNum1Field,24);
        new LimitedDigitTextComponentFilter(altNum2Field,24);
        // Registration happens before the listeners below are attached, so any value the
        // registration entries push into the widgets does not trigger these handlers.
        fillRegistrationTable();
        // Both checkboxes report to the same itemStateChanged, which tells them apart by event
        // source.
        activateCheckBView.addItemListener(this);
        activateCheckBShadow.addItemListener(this);
        // Only the view gets an action listener, so only a user click on the view (not a
        // programmatic setSelected) copies its state to the shadow.
        activateCheckBView.addActionListener(this);
        // Any bound property change on the shadow, not just its text, re-copies the text to the
        // view.
        activateCheckBShadow.addPropertyChangeListener(this);
        
        // The listener is added after the initial text is set, so that text does not change
        // detectedValue; detectedValue keeps the REGISTERED_NO text set in initComponents until
        // the bound value changes the document.
        detectedField.getDocument().addDocumentListener(new DocChangeListener(detectedField));
        calibrateButton.setEnabled(EvnoVel_2.getFwImplObj().isComm(resourceId));
    }
    
    /**
     * Exposes the first distinctive-ring checkbox to callers; it is the widget registered with
     * PSTNBoxDistId "2".
     */
    public JCheckBox getDR1CheckBox()
    {
        return altNum1CheckB;
    }
    
    /**
     * Exposes the second distinctive-ring checkbox, registered with PSTNBoxDistId "3".
     */
    public JCheckBox getDR2CheckBox()
    {
        return altNum2CheckB;
    }
    
    /**
     * Creates every widget and lays out contentPanel inside this panel. The shadow checkbox,
     * detectedField and disableWarningPanel are built but not added to this panel's layout;
     * disableWarningPanel is later handed to DisableResourcePopUp as its body.
     */
    private void initComponents()
    {
        activateCheckBView = new JCheckBox();
        detectedField = new JTextField();
        activateCheckBShadow = new JCheckBox();
        disableWarningPanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        contentPanel = new JPanel();
        configItems = new JPanel();
        jPanel1 = new JPanel();
        mainNumLabel = new JLabel();
        mainNumField = new JTextField();
        altNum1CheckB = new JCheckBox();
        altNum1Field = new JTextField();
        altNum2CheckB = new JCheckBox();
        altNum2Field = new JTextField();
        supportPanel = new JPanel();
        calibrationLabel = new JLabel();
        calibrateButton = new JButton();
        detectedPanel = new JPanel();
        detetectLabel = new JLabel();
        detectedValue = new JLabel();

        // Both activation checkboxes start selected and use the same label text, so view and
        // shadow agree before any bound value arrives.
        activateCheckBView.setForeground(new Color(0, 70, 213));
        activateCheckBView.setSelected(true);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        activateCheckBView.setText(bundle.getString("PSTN_ActivateLine"));
        activateCheckBView.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activateCheckBView.setMargin(new Insets(0, 0, 0, 0));
        activateCheckBView.setOpaque(false);

        detectedField.setText("jTextField1");

        activateCheckBShadow.setForeground(new Color(0, 70, 213));
        activateCheckBShadow.setSelected(true);
        ResourceBundle bundle1 = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        activateCheckBShadow.setText(bundle1.getString("PSTN_ActivateLine"));
        activateCheckBShadow.setBorder(null);
        activateCheckBShadow.setOpaque(false);

        // Two stacked labels in rows 0 and 1; the second takes the vertical weight, so extra
        // height collects below the text.
        disableWarningPanel.setOpaque(false);
        disableWarningPanel.setPreferredSize(new Dimension(350, 150));
        disableWarningPanel.setLayout(new GridBagLayout());

        jLabel1.setText(bundle.getString("TELEPHONE_DISABLE_PANEL_TEXT"));
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.weightx = 1.0D;
        gridBagConstraints16.insets = new Insets(5, 10, 5, 10);
        disableWarningPanel.add(jLabel1, gridBagConstraints16);

        jLabel2.setText(bundle.getString("TELEPHONE_DISABLE_PANEL_TEXT2"));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints17.weightx = 1.0D;
        gridBagConstraints17.weighty = 1.0D;
        gridBagConstraints17.insets = new Insets(5, 10, 15, 10);
        disableWarningPanel.add(jLabel2, gridBagConstraints17);

        setOpaque(false);
        setLayout(new GridBagLayout());

        // An empty titled border, later wrapped by ComponentTitledBorder in the constructor to
        // carry the view checkbox.
        contentPanel.setBorder(BorderFactory.createTitledBorder(""));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        // The three number rows sit in jPanel1 as a two-column grid: label or ring checkbox in
        // column 0 anchored east, text field in column 1 anchored west.
        configItems.setBorder(BorderFactory.createTitledBorder(bundle.getString("PSTN_PhoneNumbers_title")));
        configItems.setOpaque(false);
        configItems.setLayout(new GridBagLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridBagLayout());

        mainNumLabel.setText(bundle.getString("PSTN_MainNumber_Colon"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(3, 5, 3, 0);
        jPanel1.add(mainNumLabel, gridBagConstraints1);

        mainNumField.setColumns(13);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(3, 5, 3, 5);
        jPanel1.add(mainNumField, gridBagConstraints2);

        // The ring checkboxes start selected; their change handlers keep each number field enabled
        // only while both its checkbox and the shadow are selected.
        altNum1CheckB.setSelected(true);
        altNum1CheckB.setText(bundle.getString("PSTN_DistinctiveRing1_Colon"));
        altNum1CheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        altNum1CheckB.setMargin(new Insets(0, 0, 0, 0));
        altNum1CheckB.setOpaque(false);
        altNum1CheckB.setRequestFocusEnabled(false);
        // A ChangeListener also fires on armed, pressed and rollover changes. The handler only
        // reads isSelected, so repeated calls are harmless. It also honours the line's active
        // state, as the shadow handler does.
        altNum1CheckB.addChangeListener(new ChangeListener()
                {
                    public void stateChanged(ChangeEvent evt)
                    {
                        altNum1CheckB_stateChanged(evt);
                    }
                }
        );

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(3, 5, 3, 0);
        jPanel1.add(altNum1CheckB, gridBagConstraints3);

        altNum1Field.setColumns(13);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(3, 5, 3, 5);
        jPanel1.add(altNum1Field, gridBagConstraints4);

        // Same handling as the first ring row, for row 2 and the second alternate number.
        altNum2CheckB.setSelected(true);
        altNum2CheckB.setText(bundle.getString("PSTN_DistinctiveRing2_Colon"));
        altNum2CheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        altNum2CheckB.setMargin(new Insets(0, 0, 0, 0));
        altNum2CheckB.setOpaque(false);
        altNum2CheckB.setRequestFocusEnabled(false);
        altNum2CheckB.addChangeListener(new ChangeListener()
                {
                    public void stateChanged(ChangeEvent evt)
                    {
                        altNum2CheckB_stateChanged(evt);
                    }
                }
        );

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        gridBagConstraints5.insets = new Insets(3, 5, 3, 0);
        jPanel1.add(altNum2CheckB, gridBagConstraints5);

        altNum2Field.setColumns(13);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(3, 5, 3, 5);
        jPanel1.add(altNum2Field, gridBagConstraints6);

        // jPanel1 is anchored northwest with full weight and no fill, so the rows keep their
        // preferred size in the top-left corner of the titled area.
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0D;
        gridBagConstraints7.weighty = 1.0D;
        gridBagConstraints7.insets = new Insets(0, 5, 0, 5);
        configItems.add(jPanel1, gridBagConstraints7);

        // contentPanel layout: the detected indicator is at (1,0), the numbers group at (0,1) and
        // the optimisation group at (1,1); the two lower groups each get weightx 0.5, sharing
        // spare width evenly.
        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 1;
        gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints28.weightx = 0.5D;
        gridBagConstraints28.weighty = 1.0D;
        gridBagConstraints28.insets = new Insets(5, 5, 0, 5);
        contentPanel.add(configItems, gridBagConstraints28);

        // The line optimisation group holds the calibration text in row 0 and the calibrate button
        // in row 1.
        supportPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("PSTN_LineOptimization_title")));
        supportPanel.setOpaque(false);
        supportPanel.setLayout(new GridBagLayout());

        calibrationLabel.setText(bundle.getString("PSTN_CalibrationInfo"));
        GridBagConstraints gridBagConstraints120 = new GridBagConstraints();
        gridBagConstraints120.gridx = 0;
        gridBagConstraints120.gridy = 0;
        gridBagConstraints120.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints120.anchor = GridBagConstraints.WEST;
        gridBagConstraints120.weightx = 1.0D;
        gridBagConstraints120.insets = new Insets(5, 5, 5, 5);
        supportPanel.add(calibrationLabel, gridBagConstraints120);

        // The button opens CalibrateLinesPopUp; whether it can be pressed is decided in the
        // constructor and by itemStateChanged_activateCheckBShadow.
        calibrateButton.setText(bundle.getString("Button_Calibrate"));
        calibrateButton.setOpaque(false);
        calibrateButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        calibrateButtonActionPerformed(evt);
                    }
                }
        );

        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 1;
        gridBagConstraints29.anchor = GridBagConstraints.NORTH;
        gridBagConstraints29.weighty = 1.0D;
        gridBagConstraints29.insets = new Insets(5, 5, 5, 5);
        supportPanel.add(calibrateButton, gridBagConstraints29);

        GridBagConstraints gridBagConstraints210 = new GridBagConstraints();
        gridBagConstraints210.gridx = 1;
        gridBagConstraints210.gridy = 1;
        gridBagConstraints210.fill = GridBagConstraints.BOTH;
        gridBagConstraints210.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints210.weightx = 0.5D;
        gridBagConstraints210.weighty = 1.0D;
        gridBagConstraints210.insets = new Insets(5, 5, 0, 5);
        contentPanel.add(supportPanel, gridBagConstraints210);

        // Label and value shown in the top-right cell of contentPanel, anchored east.
        detectedPanel.setOpaque(false);
        detectedPanel.setLayout(new GridBagLayout());

        detetectLabel.setText(bundle.getString("LINE_DETECTED_AT_INIT_LABEL"));
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.insets = new Insets(5, 5, 5, 0);
        detectedPanel.add(detetectLabel, gridBagConstraints19);

        // Initial value shown until DocChangeListener reacts to a change in detectedField.
        detectedValue.setText(bundle.getString("REGISTERED_NO"));
        GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
        gridBagConstraints110.anchor = GridBagConstraints.WEST;
        gridBagConstraints110.weightx = 1.0D;
        gridBagConstraints110.insets = new Insets(5, 5, 5, 5);
        detectedPanel.add(detectedValue, gridBagConstraints110);

        GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
        gridBagConstraints211.gridx = 1;
        gridBagConstraints211.gridy = 0;
        gridBagConstraints211.anchor = GridBagConstraints.EAST;
        gridBagConstraints211.insets = new Insets(0, 5, 0, 6);
        contentPanel.add(detectedPanel, gridBagConstraints211);

        // contentPanel fills the whole width of this panel and takes all spare vertical space.
        GridBagConstraints gridBagConstraints212 = new GridBagConstraints();
        gridBagConstraints212.gridx = 0;
        gridBagConstraints212.gridy = 0;
        gridBagConstraints212.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints212.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints212.weightx = 1.0D;
        gridBagConstraints212.weighty = 1.0D;
        add(contentPanel, gridBagConstraints212);
    }

    /**
     * Passes this panel's resource id, service interface and context unchanged to the popup; the
     * popup's result is not read here.
     */
    private void calibrateButtonActionPerformed(ActionEvent evt)
    {
        new CalibrateLinesPopUp(resId,serviceIF,context).setVisible(true);
    }

    /**
     * Example: shadow unticked and this checkbox ticked gives false && ... false, so the second
     * alternate field stays disabled.
     */
    private void altNum2CheckB_stateChanged(ChangeEvent evt)
    {
        boolean dr2=altNum2CheckB.isSelected();
        altNum2Field.setEnabled(dr2 && activateCheckBShadow.isSelected());
    }

    /**
     * Same rule for the first alternate number: the field is editable only when this ring checkbox
     * and the shadow are both selected.
     */
    private void altNum1CheckB_stateChanged(ChangeEvent evt)
    {
        boolean dr1=altNum1CheckB.isSelected();
        altNum1Field.setEnabled(dr1 && activateCheckBShadow.isSelected());
    }
    
    /**
     * Events from any other source are ignored; only the two activation checkboxes are registered
     * with this listener.
     */
    public void itemStateChanged(ItemEvent itemEvent)
    {
        Object obj = itemEvent.getSource();
        if(obj==activateCheckBView)
        {
            itemStateChanged_activateCheckBView(itemEvent);
        }
        else if(obj==activateCheckBShadow)
        {
            itemStateChanged_activateCheckBShadow(itemEvent);
        }
    }
    
    /**
     * Only an untick of the view is handled here; a tick is carried to the shadow by
     * actionPerformed, which fires after this item event.
     */
    private void itemStateChanged_activateCheckBView(ItemEvent evt)
    {
        if(activateCheckBView.isSelected()==false)
        {
            // The request is built only when the line is currently active; if the shadow is
            // already unticked there is nothing to disable and only the resync below runs.
            if(activateCheckBShadow.isSelected()==true) //disable resource
            {
                GuiDataBunch gBunch = new GuiDataBunch();
                // The request addresses entry PSTNBoxDistId "1" and sets its PSTNBoxDistActive to
                // "0", matching how the shadow checkbox is registered; copying context keeps the
                // added pair out of the shared collection.
                ArrayList<NameVal> ctx = new ArrayList<NameVal>(context);
                ctx.add(new NameVal("PSTNBoxDistId","1"));
                GuiDataEntry gEntry=new GuiDataEntry(resId,"PSTNBoxDistActive","0",ctx);
                gBunch.addGuiDataEntry(gEntry);
                new DisableResourcePopUp(properties.getValueFromKey("DISABLE_TELEPHONE_NUMBER_TITLE"), disableWarningPanel,gBunch).setVisible(true);
            }
            // The view is reset to the shadow's current value, so after this method returns the
            // view always shows the shadow's state. The listener is removed around setSelected so
            // the change does not re-enter itemStateChanged. Trace for a click that unticks an
            // active line: view false, shadow true, popup shown, then the view is set back to the
            // shadow's value; actionPerformed then copies that value into the shadow.
            boolean val=activateCheckBShadow.isSelected();
            activateCheckBView.removeItemListener(this);
            activateCheckBView.setSelected(val);
            activateCheckBView.addItemListener(this);
        }
    }

    /**
     * Runs whenever the shadow changes, whether by a bound value or by actionPerformed, and
     * re-derives all dependent widget states from it.
     */
    private void itemStateChanged_activateCheckBShadow(ItemEvent evt)
    {
        
        // The listener is detached around setSelected so mirroring into the view does not fire
        // itemStateChanged_activateCheckBView, which could open the disable popup again.
        boolean val=activateCheckBShadow.isSelected();
        activateCheckBView.removeItemListener(this);
        activateCheckBView.setSelected(val);
        activateCheckBView.addItemListener(this);
        
        // When the line is inactive, every input is disabled, even if a ring checkbox is still
        // ticked.
        mainNumField.setEnabled(val);
        mainNumLabel.setEnabled(val);
        altNum1CheckB.setEnabled(val);
        altNum2CheckB.setEnabled(val);
        // Each alternate field needs both its ring checkbox and the active line. Example: val
        // true, first checkbox ticked, second unticked gives first field enabled, second disabled.
        boolean  dr1=altNum1CheckB.isSelected();
        altNum1Field.setEnabled(val&&dr1);
        boolean dr2=altNum2CheckB.isSelected();
        altNum2Field.setEnabled(val&&dr2);
        calibrationLabel.setEnabled(val);
        // Calibrating still needs the unit, as the isComm checks in the constructor say.
        calibrateButton.setEnabled(val && EvnoVel_2.getFwImplObj().isComm(resId));
    }
    
    /**
     * A click on the view forwards its state to the shadow. After an untick the view has already
     * been reset to the shadow's value, so the shadow keeps that value; after a tick the shadow
     * becomes selected, and its item event enables the inputs.
     */
    public void actionPerformed(ActionEvent actionEvent)
    {
        if(actionEvent.getSource()==activateCheckBView)
        {
            boolean val=activateCheckBView.isSelected();
            activateCheckBShadow.setSelected(val);
        }
    }
    
    /**
     * Adds seven bindings. Each one selects its entry by PSTNId and PSTNBoxId plus a PSTNBoxDistId
     * where given, then names the field the widget shows. The checkbox entries pass 1 as the first
     * argument and the text-field entries pass 7.
     */
    protected void fillRegistrationTable()
    {
        // The shadow checkbox carries PSTNBoxDistActive of entry "1", which is the same field the
        // disable popup sets to "0".
        addRegistrationEntry( new WidgetControllerInfo
                              (
                                1, 
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNId"),
                                                           new ControllerDefinition("PSTNBoxId"),
                                                         },
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNBoxDistId","1",true,false,null),
                                                           new ControllerDefinition("PSTNBoxDistActive",false,false,null),
                                                         },  
                                new WidgetInfo(activateCheckBShadow)
                              )
                            );
        
        // Binds PSTNBoxIsConnected to detectedField, whose text DocChangeListener turns into the
        // yes/no label.
        addRegistrationEntry( new WidgetControllerInfo
                              (
                                7, 
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNId"),
                                                           new ControllerDefinition("PSTNBoxId")
                                                         },
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNBoxIsConnected",false,false,null)
                                                         },         
                                new WidgetInfo(detectedField)
                              )
                            );
        
        // The first ring checkbox shows PSTNBoxDistActive of entry "2".
        addRegistrationEntry( new WidgetControllerInfo
                              (
                                1, 
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNId"),
                                                           new ControllerDefinition("PSTNBoxId")
                                                         },
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNBoxDistId","2",true,false,null),
                                                           new ControllerDefinition("PSTNBoxDistActive",false,false,null)
                                                         }, 
                                new WidgetInfo(altNum1CheckB)
                              )
                            );
        
        // The second ring checkbox shows PSTNBoxDistActive of entry "3".
        addRegistrationEntry( new WidgetControllerInfo
                              (
                                1, 
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNId"),
                                                           new ControllerDefinition("PSTNBoxId")
                                                         },
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNBoxDistId","3",true,false,null),
                                                           new ControllerDefinition("PSTNBoxDistActive",false,false,null)
                                                         }, 
                                new WidgetInfo(altNum2CheckB)
                              )
                            );
        
        // Number entries use the same PSTNBoxDistId values as the activation entries, so entry "1"
        // pairs the shadow checkbox with mainNumField.
        addRegistrationEntry( new WidgetControllerInfo
                              (
                                7, 
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNId"),
                                                           new ControllerDefinition("PSTNBoxId")
                                                         },
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNBoxDistId","1",true,false,null),
                                                           new ControllerDefinition("PSTNBoxDistNumber",false,false,null)
                                                         },   
                                new WidgetInfo(mainNumField)
                              )
                            );
        
        // Entry "2" pairs the first ring checkbox with altNum1Field through PSTNBoxDistNumber.
        addRegistrationEntry( new WidgetControllerInfo
                              (
                                7, 
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNId"),
                                                           new ControllerDefinition("PSTNBoxId")
                                                         },
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNBoxDistId","2",true,false,null),
                                                           new ControllerDefinition("PSTNBoxDistNumber",false,false,null)
                                                         }, 
                                new WidgetInfo(altNum1Field)
                              )
                            );
        
        // Entry "3" pairs the second ring checkbox with altNum2Field.
        addRegistrationEntry( new WidgetControllerInfo
                              (
                                7, 
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNId"),
                                                           new ControllerDefinition("PSTNBoxId")
                                                         },
                                new ControllerDefinition[]
                                                         {
                                                           new ControllerDefinition("PSTNBoxDistId","3",true,false,null),
                                                           new ControllerDefinition("PSTNBoxDistNumber",false,false,null)
                                                         }, 
                                new WidgetInfo(altNum2Field)
                              )
                            );
                
    }
    
    /**
     * This method gets called when a bound property is changed.
     * @param evt A PropertyChangeEvent object describing the event source 
     *          and the property that has changed.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Keeps the view's label equal to the shadow's, so text set on the bound shadow appears on
        // the visible checkbox.
        activateCheckBView.setText(activateCheckBShadow.getText());
    }
    
    
    /**
     * Removes exactly the four listeners the constructor attached with this. The anonymous change
     * and action listeners from initComponents and the DocChangeListener on detectedField stay
     * attached.
     */
    public void shutdown()
    {
        activateCheckBView.removeItemListener(this);
        activateCheckBShadow.removeItemListener(this);
        activateCheckBView.removeActionListener(this);
        activateCheckBShadow.removePropertyChangeListener(this);
    }
    
    
    /**
     * Bound activation state; not laid out in this panel, and its value is mirrored into
     * activateCheckBView.
     */
    private JCheckBox activateCheckBShadow;
    /**
     * Visible activation control drawn in contentPanel's border; unticking it goes through the
     * disable popup instead of changing the shadow directly.
     */
    private JCheckBox activateCheckBView;
    private JCheckBox altNum1CheckB;
    private JTextField altNum1Field;
    private JCheckBox altNum2CheckB;
    private JTextField altNum2Field;
    private JButton calibrateButton;
    private JLabel calibrationLabel;
    private JPanel configItems;
    private JPanel contentPanel;
    /**
     * Bound to PSTNBoxIsConnected and not added to any layout here; only its text matters.
     */
    private JTextField detectedField;
    private JPanel detectedPanel;
    private JLabel detectedValue;
    private JLabel detetectLabel;
    /**
     * Body of the disable confirmation popup; built in initComponents but shown only through
     * DisableResourcePopUp.
     */
    private JPanel disableWarningPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JTextField mainNumField;
    private JLabel mainNumLabel;
    private JPanel supportPanel;
    
    /**
     * Inner class so docChange can reach the panel's fields and the base panel's properties; each
     * of the three document callbacks funnels into docChange.
     */
    public class DocChangeListener implements DocumentListener
    {
        /**
         * Component whose document this listener watches; docChange acts only when it is
         * detectedField.
         */
        Component target;
        public DocChangeListener( Component target)
        {
            this.target = target;
        }
        public void insertUpdate(DocumentEvent e)
        {
            this.docChange(e);
        }
        public void removeUpdate(DocumentEvent e)
        {
            this.docChange(e);
        }
        public void changedUpdate(DocumentEvent e)
        {
            this.docChange(e);
        }
        /**
         * Reruns on every insert, remove or attribute change, so the label follows the document's
         * latest full text.
         */
        private void docChange(DocumentEvent e)
        {
            if( target.equals(detectedField))
            {
                // Only the exact text "1" shows REGISTERED_YES; "0", an empty field or any other
                // text, such as "11", shows REGISTERED_NO.
                if(detectedField.getText().compareTo("1") == 0)
                {
                    detectedValue.setText(properties.getValueFromKey("REGISTERED_YES"));
                }
                else
                {
                    detectedValue.setText(properties.getValueFromKey("REGISTERED_NO"));
                }
            }
        }
    }
    
    
}
