/*
 * Builds a Swing panel for a three-row call cascade, where each row picks a call flow and may also
 * pick a ring count and an action, and keeps the rows' enabled states consistent as choices
 * change. The constructor builds the widgets, removes the header and ring components the feature
 * and prefix do not use, translates combo keys through properties, and binds widgets to controller
 * fields in fillRegistrationTable. Only after that does it attach itself as item listener. Choices
 * flow from itemStateChanged into doShowHideStateChange, which walks from a row to the rows after
 * it, so turning one row off turns every later row off. The disableAll flag, shared by the enable
 * and disable helpers and the listener, freezes that walk while the panel is switched off, and
 * shutdown detaches every listener the constructor added.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CallCascadePanel extends BaseUIPanel implements ItemListener {


    /**
     *
     * @param resId
     * @param serviceIF
     * @param context
     * @param prefixString
     * @param featureId
     * @param modeId
     * @param firstRowString - text of the first row label
     * @param mappingArray - resource keys of the call flow choices for each of the three rows
     *
     */
    public CallCascadePanel(Integer resId, GenericElementServices_IF serviceIF,
                            Collection<NameVal> context, String prefixString,
                            String featureId, String modeId,
                            String firstRowString, String[][] mappingArray) {
        // The prefix goes to the base class; fillRegistrationTable later reads the inherited
        // prefixString field, while the context keys built at the end of this constructor use this
        // parameter.
        super(prefixString);
        // featureId and modeId must be stored before fillRegistrationTable runs below, because it
        // builds every controller key from them.
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        this.featureId = featureId;
        this.modeId = modeId;
        // Every widget is created here, and each later step of this constructor dereferences those
        // widgets, so this call has to come first.
        initComponents();
        
        // A/RPROMPT is removed by its raw key, which only works because placeHandlingHeaderValues
        // has not yet replaced the keys with translated text; the prefix test ignores case, and
        // outside remoteExt the combo keeps CONNECT and CALLERNAME.
        if (!prefixString.equalsIgnoreCase("remoteExt")) {
            answeredCombo.removeItem("A/RPROMPT");
        }
        //adjust the form based on the featureId
        if (featureId.equalsIgnoreCase("Answered")) {
            //disable the rows until an answered mode other than the first is selected

            firstRowLabel.setEnabled(false);
            firstRowCombo1.setEnabled(false);
            firstRowCombo2.setEnabled(false);
            firstRowCombo3.setEnabled(false);
            firstRowRingsLabel.setEnabled(false);

            // The second and third rows also start off; the doShowHideStateChange calls in
            // placeHandlingValues read these disabled flow combos and so keep their action combos
            // off as well.
            secondRowCombo1.setEnabled(false);
            secondRowCombo2.setEnabled(false);
            secondRowCombo3.setEnabled(false);
            secondRowLabel1.setEnabled(false);
            secondRowLabel2.setEnabled(false);

            thirdRowCombo1.setEnabled(false);
            thirdRowCombo2.setEnabled(false);
            thirdRowCombo3.setEnabled(false);
            thirdRowLabel1.setEnabled(false);
            thirdRowLabel2.setEnabled(false);
        } else {
            // The answered label and combo leave the header for every feature but Answered; they
            // still exist, still get a listener below and are still toggled by enableAllItems and
            // disableAllItems.
            handlingHeaderPanel.remove(answeredLabel);
            handlingHeaderPanel.remove(answeredCombo);
        }
        if (!featureId.equalsIgnoreCase("Dnd")) {
            // The DND header text stays only for the Dnd feature.
            handlingHeaderPanel.remove(dndHeaderLabel);
        }
        // Only NoAnswer keeps a ring count on the first row; for other features the rings combo
        // and its label are removed and the first-row label takes their cells.
        if (!featureId.equalsIgnoreCase("NoAnswer")) {
            handlingPanel.remove(firstRowCombo1);
            handlingPanel.remove(firstRowRingsLabel);
            // GridBagLayout.getConstraints hands back a copy, so the new gridwidth of 3, covering
            // columns 0 to 2, takes effect only through the setConstraints call.
            GridBagLayout handlingPanelLayout =
            (GridBagLayout)handlingPanel.getLayout();
            GridBagConstraints gridBagConstraints =
            handlingPanelLayout.getConstraints(firstRowLabel);
            gridBagConstraints.gridwidth = 3;
            handlingPanelLayout.setConstraints(firstRowLabel, gridBagConstraints);
        }

        firstRowLabel.setText(firstRowString); //explicitly set the label based on the cascade type
        placeHandlingHeaderValues(); //resource file maps values
        placeHandlingValues(mappingArray);
        // Both panels are revalidated because components were removed and constraints changed
        // after initComponents had laid them out.
        handlingHeaderPanel.revalidate();
        handlingPanel.revalidate();
        // Registration runs after featureId and modeId are set and after the header combo is
        // translated, since the entries it adds reference these widgets and keys.
        fillRegistrationTable();

        // Listeners are attached only now, after the combos were filled and translated, so adding
        // and removing items above triggered no itemStateChanged call.
        firstRowCombo2.addItemListener(this);
        secondRowCombo2.addItemListener(this);
        thirdRowCombo2.addItemListener(this);
        answeredCombo.addItemListener(this);
        localExtActivationTypeComboBox.addItemListener(this);
        remoteExtActivationTypeComboBox.addItemListener(this);
        activeCheckB.addItemListener(this);

        /* Create Call Handling context strings */
        Collection<NameVal> firstRowCallHandlingContext = new ArrayList<>();
        // Each row gets its own context that pairs the shared modeId with its row number as
        // ModeCallHandlingId, the same pair that row registers in fillRegistrationTable; for
        // example prefix localExt and feature NoAnswer give the keys localExtNoAnswerModeId and
        // localExtNoAnswerModeCallHandlingId with values modeId and 1.
        firstRowCallHandlingContext.add(new NameVal(prefixString + featureId + "ModeId",
                                                    modeId));
        firstRowCallHandlingContext.add(new NameVal(prefixString + featureId +"ModeCallHandlingId",
                                                    "1"));
        Collection<NameVal> secondRowCallHandlingContext =
        new ArrayList<>();
        secondRowCallHandlingContext.add(new NameVal(prefixString + featureId +
                                                     "ModeId", modeId));
        secondRowCallHandlingContext.add(new NameVal(prefixString + featureId +
                                                     "ModeCallHandlingId", "2"));
        Collection<NameVal> thirdRowCallHandlingContext =
        new ArrayList<>();
        thirdRowCallHandlingContext.add(new NameVal(prefixString + featureId +"ModeId",
                                                    modeId));
        thirdRowCallHandlingContext.add(new NameVal(prefixString + featureId +"ModeCallHandlingId",
                                                    "3"));
        /* Create the call handling listeners */
        callHandlingObj =
        new CallHandlingListener[]{new CallHandlingListener(resId, serviceIF, context,
                                                            firstRowCallHandlingContext,
                                                            firstRowCombo2,
                                                            firstRowCombo3,
                                                            actionTextField1,
                                                            prefixString + featureId +
                                                            "Action"),
                                   new CallHandlingListener(resId, serviceIF, context,
                                                            secondRowCallHandlingContext,
                                                            secondRowCombo2,
                                                            secondRowCombo3,
                                                            actionTextField2,
                                                            prefixString + featureId +
                                                            "Action"),
                                   new CallHandlingListener(resId, serviceIF, context,
                                                            thirdRowCallHandlingContext,
                                                            thirdRowCombo2,
                                                            thirdRowCombo3,
                                                            actionTextField3,
                                                            prefixString + featureId +
                                                            "Action")};

    }

    /**
     * Switches off the answered combo and every row combo and label, and sets disableAll so that
     * itemStateChanged ignores answered and flow changes until enableAllItems clears it. The
     * action text fields, activeCheckB and the two activation combos are left untouched, which
     * lets those same activation controls switch the panel back on.
     */
    private void disableAllItems() {
        disableAll = true; //override (and short-circuit) the doShowHideStateChange method
        answeredCombo.setEnabled(false);
        firstRowCombo1.setEnabled(false);
        secondRowCombo1.setEnabled(false);
        thirdRowCombo1.setEnabled(false);
        firstRowCombo2.setEnabled(false);
        secondRowCombo2.setEnabled(false);
        thirdRowCombo2.setEnabled(false);
        firstRowCombo3.setEnabled(false);
        secondRowCombo3.setEnabled(false);
        thirdRowCombo3.setEnabled(false);
        answeredLabel.setEnabled(false);
        dndHeaderLabel.setEnabled(false);
        firstRowLabel.setEnabled(false);
        secondRowLabel1.setEnabled(false);
        thirdRowLabel1.setEnabled(false);
        firstRowRingsLabel.setEnabled(false);
        secondRowLabel2.setEnabled(false);
        thirdRowLabel2.setEnabled(false);
    }

    /**
     * Clears disableAll and enables every row component except a first row that the first answered
     * mode keeps off, including action combos and rows that the current choices should keep off.
     * Each caller here follows it with
     * doShowHideStateChange(firstRowCombo2) to switch those back off.
     */
    private void enableAllItems() {
        disableAll =
                false; //re-enable the doShowHideStateChange method after enabling all items
        // Example: with featureId Answered and index 0 selected in the answered combo, firstRowOn
        // is false and the first row stays off; any other index, or any feature other than
        // Answered, gives true.
        boolean firstRowOn = !featureId.equalsIgnoreCase("Answered")
                || answeredCombo.getSelectedIndex() != 0;
        answeredCombo.setEnabled(true);
        firstRowCombo1.setEnabled(firstRowOn);
        secondRowCombo1.setEnabled(true);
        thirdRowCombo1.setEnabled(true);
        firstRowCombo2.setEnabled(firstRowOn);
        secondRowCombo2.setEnabled(true);
        thirdRowCombo2.setEnabled(true);
        firstRowCombo3.setEnabled(firstRowOn);
        secondRowCombo3.setEnabled(true);
        thirdRowCombo3.setEnabled(true);
        answeredLabel.setEnabled(true);
        dndHeaderLabel.setEnabled(true);
        firstRowLabel.setEnabled(firstRowOn);
        secondRowLabel1.setEnabled(true);
        thirdRowLabel1.setEnabled(true);
        firstRowRingsLabel.setEnabled(firstRowOn);
        secondRowLabel2.setEnabled(true);
        thirdRowLabel2.setEnabled(true);
    }

    /** This method is called from within the constructor to
     * initialize the form unique for this panel.
     */
    private void initComponents() {

        activeCheckB = new JCheckBox();
        actionTextField1 = new JTextField();
        actionTextField2 = new JTextField();
        actionTextField3 = new JTextField();
        localExtActivationTypeComboBox = new JComboBox<>();
        remoteExtActivationTypeComboBox = new JComboBox<>();
        
        contentPanel = new JPanel();
        handlingHeaderPanel = new JPanel();
        answeredLabel = new JLabel();
        answeredCombo = new JComboBox<>();
        dndHeaderLabel = new JLabel();
        handlingPanel = new JPanel();
        firstRowLabel = new JLabel();
        firstRowCombo1 = new JComboBox<>();
        firstRowRingsLabel = new JLabel();
        firstRowCombo2 = new JComboBox<>();
        firstRowCombo3 = new JComboBox<>();
        secondRowLabel1 = new JLabel();
        secondRowCombo1 = new JComboBox<>();
        secondRowLabel2 = new JLabel();
        secondRowCombo2 = new JComboBox<>();
        secondRowCombo3 = new JComboBox<>();
        thirdRowLabel1 = new JLabel();
        thirdRowCombo1 = new JComboBox<>();
        thirdRowLabel2 = new JLabel();
        thirdRowCombo2 = new JComboBox<>();
        thirdRowCombo3 = new JComboBox<>();

        // activeCheckB starts checked and disabled and is not added to any container in this
        // class; it is the widget bound to the Active field in fillRegistrationTable, and its item
        // events drive enableAllItems and disableAllItems.
        activeCheckB.setSelected(true);
        activeCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activeCheckB.setEnabled(false);
        activeCheckB.setMargin(new Insets(0, 0, 0, 0));
        activeCheckB.setOpaque(false);
        
        // The activation combos hold raw keys, not translated text, because itemStateChanged
        // compares their selection with the literal DISABLED strings; the blank first entry is the
        // initial selection and counts as enabled there.
        localExtActivationTypeComboBox.setModel(new DefaultComboBoxModel<>(new String[] { " ", "LEXT_DISABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_VM", "LEXT_ENABLED_VMTYPE_ANN" }));
        
        remoteExtActivationTypeComboBox.setModel(new DefaultComboBoxModel<>(new String[] { " ", "REXT_DISABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_VM", "REXT_ENABLED_VMTYPE_ANN" }));        

        // The panel and each sub-panel are made transparent so the enclosing container's
        // background shows through.
        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        handlingHeaderPanel.setOpaque(false);
        handlingHeaderPanel.setLayout(new GridBagLayout());

        // getBundle and getString throw MissingResourceException when the bundle or a key is
        // absent, which would abort construction of the panel.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        answeredLabel.setText(bundle.getString("CallCascadePanel_label_Answered")); // NOI18N
        
        GridBagConstraints gridBagConstraints;

        // Header grid: answered label and combo on row 0, the DND label on row 1 spanning both
        // columns; the constructor later removes whichever of these the feature does not use.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 3, 1, 4);
        handlingHeaderPanel.add(answeredLabel, gridBagConstraints);

        // The combo starts with raw keys; after the constructor may drop A/RPROMPT,
        // placeHandlingHeaderValues swaps each key for its translation in the same order, so index
        // 0 stays the CONNECT entry that itemStateChanged and enableAllItems treat as the mode
        // that keeps the first row off.
        answeredCombo.setModel(new DefaultComboBoxModel<>(new String[] { "CONNECT", "A/RPROMPT", "CALLERNAME" }));
        answeredCombo.setMaximumSize(new Dimension(200, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 1, 2);
        handlingHeaderPanel.add(answeredCombo, gridBagConstraints);

        dndHeaderLabel.setText(bundle.getString("CallCascadePanel_label_Dnd")); // NOI18N
        dndHeaderLabel.setVerticalAlignment(SwingConstants.TOP);
        dndHeaderLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        dndHeaderLabel.setVerticalTextPosition(SwingConstants.TOP);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 1, 1);
        handlingHeaderPanel.add(dndHeaderLabel, gridBagConstraints);

        // The header panel occupies row 0 of contentPanel, above the handling panel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 10, 5);
        contentPanel.add(handlingHeaderPanel, gridBagConstraints);

        // The handling grid has three rows and five columns: row label, rings combo, rings label,
        // call flow combo and action combo.
        handlingPanel.setOpaque(false);
        handlingPanel.setLayout(new GridBagLayout());

        firstRowLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // Placeholder only; the constructor replaces it with firstRowString.
        firstRowLabel.setText("firstLabel"); // NOI18N
        firstRowLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        firstRowLabel.setMaximumSize(new Dimension(2000, 30));
        firstRowLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spans columns 0 and 1 here; when the first row has no rings combo, the constructor
        // widens it to 3.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 4, 5);
        handlingPanel.add(firstRowLabel, gridBagConstraints);

        firstRowCombo1.setMaximumRowCount(9);
        // Ring counts 1 to 9; with a maximum row count of 9 the list shows every value without
        // scrolling.
        firstRowCombo1.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9" }));
        firstRowCombo1.setMinimumSize(new Dimension(35, 20));
        firstRowCombo1.setPreferredSize(new Dimension(35, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 4, 1, 1);
        handlingPanel.add(firstRowCombo1, gridBagConstraints);

        firstRowRingsLabel.setText(bundle.getString("CallCascadePanel_label_rings")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(2, 3, 4, 2);
        handlingPanel.add(firstRowRingsLabel, gridBagConstraints);

        // Up to 11 call flows show before the list scrolls; this flow combo, like the second and
        // third, starts empty and is filled by placeHandlingValues.
        firstRowCombo2.setMaximumRowCount(11);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(1, 2, 1, 2);
        handlingPanel.add(firstRowCombo2, gridBagConstraints);

        // The action combos get a fixed width but no items here; each is handed to its row's
        // CallHandlingListener, and this class only toggles their enabled state.
        firstRowCombo3.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 2, 1, 2);
        handlingPanel.add(firstRowCombo3, gridBagConstraints);

        secondRowLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        // The second and third row labels come from the resource bundle, while the first row's
        // label is supplied by the constructor.
        secondRowLabel1.setText(bundle.getString("CallCascadePanel_label_secondRow")); // NOI18N
        secondRowLabel1.setVerticalAlignment(SwingConstants.BOTTOM);
        secondRowLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
        secondRowLabel1.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
        secondRowLabel1.setVerticalTextPosition(SwingConstants.BOTTOM);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 4, 1);
        handlingPanel.add(secondRowLabel1, gridBagConstraints);

        secondRowCombo1.setMaximumRowCount(9);
        secondRowCombo1.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9" }));
        secondRowCombo1.setMinimumSize(new Dimension(35, 20));
        secondRowCombo1.setPreferredSize(new Dimension(35, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 4, 1, 1);
        handlingPanel.add(secondRowCombo1, gridBagConstraints);

        secondRowLabel2.setText(bundle.getString("CallCascadePanel_label_rings")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(6, 3, 4, 2);
        handlingPanel.add(secondRowLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 2, 1, 2);
        handlingPanel.add(secondRowCombo2, gridBagConstraints);

        secondRowCombo3.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 2, 1, 2);
        handlingPanel.add(secondRowCombo3, gridBagConstraints);

        thirdRowLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        thirdRowLabel1.setText(bundle.getString("CallCascadePanel_label_thirdRow")); // NOI18N
        thirdRowLabel1.setVerticalAlignment(SwingConstants.BOTTOM);
        thirdRowLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
        thirdRowLabel1.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
        thirdRowLabel1.setVerticalTextPosition(SwingConstants.BOTTOM);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 4, 6, 1);
        handlingPanel.add(thirdRowLabel1, gridBagConstraints);

        thirdRowCombo1.setMaximumRowCount(9);
        thirdRowCombo1.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9" }));
        thirdRowCombo1.setMinimumSize(new Dimension(35, 20));
        thirdRowCombo1.setPreferredSize(new Dimension(35, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(1, 4, 4, 1);
        handlingPanel.add(thirdRowCombo1, gridBagConstraints);

        thirdRowLabel2.setText(bundle.getString("CallCascadePanel_label_rings")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(1, 3, 7, 2);
        handlingPanel.add(thirdRowLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(1, 2, 4, 2);
        handlingPanel.add(thirdRowCombo2, gridBagConstraints);

        thirdRowCombo3.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 2, 4, 2);
        handlingPanel.add(thirdRowCombo3, gridBagConstraints);

        // The handling panel is row 1 of contentPanel and fills both directions.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 5, 3, 0);
        contentPanel.add(handlingPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        // contentPanel is the only child added to this panel.
        add(contentPanel, gridBagConstraints);

    }

    /**
     * Replaces the keys in the answered combo with their values from the resource file.
     */
    private void placeHandlingHeaderValues() {

        int itemCount;
        String labelString;
        String labelValue;


        // The count is read once because each pass keeps the size constant: it takes the item at
        // index 0, removes it and appends its translation at the end. Example with CONNECT,
        // CALLERNAME: pass one gives CALLERNAME, T(CONNECT); pass two gives T(CONNECT),
        // T(CALLERNAME), so the original order is kept.
        itemCount = answeredCombo.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            labelString = (String)answeredCombo.getItemAt(0);
            // properties comes from the base class; the value it returns for the key, not the key
            // itself, is what the combo ends up holding.
            labelValue = properties.getValueFromKey(labelString);
            answeredCombo.removeItemAt(0);
            answeredCombo.addItem(labelValue);
        }
    }

    /**
     * @param handlingComboValues - contains three sets of keys to the resource bundle
     * for the three rows of call forward types
     */
    private void placeHandlingValues(String[][] handlingComboValues) {

        // mappingArray needs at least three rows, since rows 0, 1 and 2 are read below, and extra
        // rows are translated but ignored. Each of the three rows needs at least one key, because
        // an empty row leaves its flow combo with no selection, and doShowHideStateChange then
        // calls equals on a null choice.
        String[][] translatedHandlingComboValues =
        new String[handlingComboValues.length][];

        for (int i = 0; i < handlingComboValues.length; i++) {

            translatedHandlingComboValues[i] =
                    new String[handlingComboValues[i].length];
            for (int j = 0; j < translatedHandlingComboValues[i].length;
            j++) {
                translatedHandlingComboValues[i][j] =
                        properties.getValueFromKey(handlingComboValues
                                                   [i][j]);
            }
        }
        // Adding to an empty combo selects its first item; no listener is attached yet, so this
        // fills the combo without calling itemStateChanged.
        for (String value : translatedHandlingComboValues[0]) {
            firstRowCombo2.addItem(value);
        }

        for (String value : translatedHandlingComboValues[1]) {
            secondRowCombo2.addItem(value);
        }

        for (String value : translatedHandlingComboValues[2]) {
            thirdRowCombo2.addItem(value);
        }
        handlingPanel.revalidate();

        //refresh the enabled state of each row for the initial choices
        doShowHideStateChange(firstRowCombo2);
        doShowHideStateChange(secondRowCombo2);
        doShowHideStateChange(thirdRowCombo2);
    }

    /** Utility method to see if a call flow from "combo2" matches any of the terminal actions that
     *  include action info
     * Actions - ANN, AA, VM
     */
    private boolean isTerminalActionWithActionInfo(String choice) {
        // The keys are translated on each call and compared with equals, because the flow combos
        // hold translated text, not keys; choice must be non-null.
        String callFlowKey;
        String codeValue;
        callFlowKey ="ANN";
        codeValue = properties.getValueFromKey(callFlowKey);
        String annChoice = codeValue;        
        callFlowKey ="AA";
        codeValue = properties.getValueFromKey(callFlowKey);
        String aaChoice = codeValue;
        callFlowKey ="VM";
        codeValue = properties.getValueFromKey(callFlowKey);
        String vmChoice = codeValue;
        return (choice.equals(annChoice) || choice.equals(aaChoice) || choice.equals(vmChoice));
    }

    /** utility method to see if a call flow from "combo2" needs action info
     *  These choices require the same row "combo3" to be enabled
     * Actions - AA, LEXT, REXT, VM, ANN, RG, VOIPLOC
     */
    private boolean hasActionInfo(String choice) {
  
        // Matching is on translated text, as above. AA, VM and ANN also appear in the terminal
        // list, so such a choice turns the row's action combo on and the following rows off; LEXT,
        // REXT, RG and VOIPLOC turn the action combo on and leave the following rows on.
        String callFlowKey;
        String codeValue;
        callFlowKey ="AA";
        codeValue = properties.getValueFromKey(callFlowKey);
        String aaChoice = codeValue;
        callFlowKey ="LEXT";
        codeValue = properties.getValueFromKey(callFlowKey);
        String lextChoice = codeValue;
        callFlowKey ="REXT";
        codeValue = properties.getValueFromKey(callFlowKey);
        String rextChoice = codeValue;
        callFlowKey ="VM";
        codeValue = properties.getValueFromKey(callFlowKey);
        String vmChoice = codeValue;
        callFlowKey ="ANN";
        codeValue = properties.getValueFromKey(callFlowKey);
        String annChoice = codeValue;
        callFlowKey ="RG";
        codeValue = properties.getValueFromKey(callFlowKey);
        String rgChoice = codeValue;
        callFlowKey ="VOIPLOC";
        codeValue = properties.getValueFromKey(callFlowKey);
        String voiplocChoice = codeValue;

        return (choice.equals(aaChoice) ||  choice.equals(lextChoice) || choice.equals(rextChoice)
        || choice.equals(vmChoice) || choice.equals(annChoice) || choice.equals(rgChoice) || choice.equals(voiplocChoice));
    }

    /** utility method to see if a call flow from "combo2" matches any of the terminal actions list
     *  These choices do NOT include action info
     * Actions - HUP, NOTHING, BUSY, QUEUE-EXT, QUEUE-RG
     */
    private boolean isTerminalActionWithoutActionInfo(String choice) {

        // A match here shuts off the following rows and also leaves the row's action combo off,
        // since none of these keys is in hasActionInfo's list.
        String callFlowKey;
        String codeValue;
        callFlowKey ="HUP";
        codeValue = properties.getValueFromKey(callFlowKey);
        String hupChoice = codeValue;
        callFlowKey ="NOTHING";
        codeValue = properties.getValueFromKey(callFlowKey);
        String nothingChoice = codeValue;
        callFlowKey ="BUSY";
        codeValue = properties.getValueFromKey(callFlowKey);
        String busyChoice = codeValue;
        callFlowKey ="QUEUE-EXT";
        codeValue = properties.getValueFromKey(callFlowKey);
        String queueExtChoice = codeValue;
        callFlowKey ="QUEUE-RG";
        codeValue = properties.getValueFromKey(callFlowKey);
        String queueRgChoice = codeValue;


        return ( choice.equals(hupChoice) || choice.equals(nothingChoice) || choice.equals(busyChoice)
        || choice.equals(queueExtChoice) || choice.equals(queueRgChoice));
    }

    /**
     * True when either terminal list matches; doShowHideStateChange disables the whole following
     * row for any such choice.
     */
    private boolean isTerminalAction(String choice) {
        return(isTerminalActionWithActionInfo(choice) || isTerminalActionWithoutActionInfo(choice));
    }

    /**
     * Register the model controlling components w/the controller.
     */
    @Override
    protected void fillRegistrationTable() {
        // The controller keys every row entry is tied to: a ringGroup panel uses only its Id key,
        // and other prefixes add a BoxId key; for example prefix localExt gives localExtId and
        // localExtBoxId.
        ControllerDefinition[] callflowList;
        if (prefixString.equals("ringGroup")) {
            callflowList = new ControllerDefinition[] {
                new ControllerDefinition(prefixString + "Id")};
        } else {
            callflowList = new ControllerDefinition[] {
                new ControllerDefinition(prefixString + "Id"), new ControllerDefinition(prefixString + "BoxId")};
        }
        // One activation widget is registered per panel: localExt and remoteExt bind their
        // activation-type combo under fixed VM keys, and any other prefix binds its Active field
        // to activeCheckB.
        if (prefixString.equals("localExt")) {
            addRegistrationEntry(new WidgetControllerInfo(2,
                                                          new ControllerDefinition[] {
                                                          new ControllerDefinition("localVMId"), new ControllerDefinition("localVMBoxId")},
                                                          new ControllerDefinition[] {
                                                          new ControllerDefinition("localVMActivationType", false, false, null)},
                                                          new WidgetInfo(localExtActivationTypeComboBox)));
        } else if (prefixString.equals("remoteExt")) {
            addRegistrationEntry(new WidgetControllerInfo(2,
                                                          new ControllerDefinition[] {
                                                          new ControllerDefinition("remoteVMId"), new ControllerDefinition("remoteVMBoxId")},
                                                          new ControllerDefinition[] {
                                                          new ControllerDefinition("remoteVMActivationType", false, false, null)},
                                                          new WidgetInfo(remoteExtActivationTypeComboBox)));            
        } else {
            addRegistrationEntry(new WidgetControllerInfo(1,
                                                          new ControllerDefinition[] {
                                                          new ControllerDefinition(prefixString + "Id")},
                                                          new ControllerDefinition[] {
                                                          new ControllerDefinition(prefixString + "Active", false, false, null)},
                                                          new WidgetInfo(activeCheckB)));
        }
        // The answered combo is bound only for the Answered feature, the only case where it stays
        // in the header; it uses the same ModeId key and value as the rows and adds the PlayName
        // field.
        if (featureId.equalsIgnoreCase("Answered")) {
            addRegistrationEntry(new WidgetControllerInfo(2,
                                                          callflowList,
                                                          new ControllerDefinition[] {
                                                          new ControllerDefinition(prefixString + featureId +"ModeId",
                                                                                   modeId, true, false, null),
                                                          new ControllerDefinition(prefixString + featureId +"PlayName", false, false,
                                                                                   null)},
                                                          new WidgetInfo(answeredCombo)));
        }
        //first row
        addRegistrationEntry(new WidgetControllerInfo(2,
                                                      callflowList,
                                                      new ControllerDefinition[] {
                                                      new ControllerDefinition(prefixString + featureId + "ModeId",
                                                                               modeId,
                                                                               true, false, null),
                                                      new ControllerDefinition(prefixString + featureId +
                                                                               "ModeCallHandlingId",
                                                                               "1", true, false,
                                                                               null),
                                                      new ControllerDefinition(prefixString + featureId + "Rings",
                                                                               false, false, null)},
                                                      new WidgetInfo(firstRowCombo1)));
        // Each row's action text field is bound to the Action field under the same ModeId and
        // ModeCallHandlingId pair as its rings combo, and that Action key is the one passed to the
        // row's CallHandlingListener in the constructor.
        addRegistrationEntry(new WidgetControllerInfo(7,
                                                      callflowList,
                                                      new ControllerDefinition[] {
                                                      new ControllerDefinition(prefixString + featureId + "ModeId",
                                                                               modeId,
                                                                               true, false, null),
                                                      new ControllerDefinition(prefixString + featureId +
                                                                               "ModeCallHandlingId",
                                                                               "1", true, false,
                                                                               null),
                                                      new ControllerDefinition(prefixString + featureId + "Action",
                                                                               false, false, null)},
                                                      new WidgetInfo(actionTextField1)));
                                                      
        //second row
        addRegistrationEntry(new WidgetControllerInfo(2,
                                                      callflowList,
                                                      new ControllerDefinition[] {
                                                      new ControllerDefinition(prefixString + featureId + "ModeId",
                                                                               modeId,
                                                                               true, false, null),
                                                      new ControllerDefinition(prefixString + featureId +
                                                                               "ModeCallHandlingId",
                                                                               "2", true,
                                                                               false, null),
                                                      new ControllerDefinition(prefixString + featureId + "Rings",
                                                                               false, false, null)},
                                                      new WidgetInfo(secondRowCombo1)));
        // Second row: the same pattern as the first, keyed by ModeCallHandlingId 2.
        addRegistrationEntry(new WidgetControllerInfo(7,
                                                      callflowList,
                                                      new ControllerDefinition[] {
                                                      new ControllerDefinition(prefixString + featureId + "ModeId",
                                                                               modeId,
                                                                               true, false, null),
                                                      new ControllerDefinition(prefixString + featureId +
                                                                               "ModeCallHandlingId",
                                                                               "2", true,
                                                                               false, null),
                                                      new ControllerDefinition(prefixString + featureId + "Action",
                                                                               false, false, null)},
                                                      new WidgetInfo(actionTextField2)));

        //third row
        addRegistrationEntry(new WidgetControllerInfo(2,
                                                      callflowList,
                                                      new ControllerDefinition[] {
                                                      new ControllerDefinition(prefixString + featureId + "ModeId",
                                                                               modeId,
                                                                               true, false, null),
                                                      new ControllerDefinition(prefixString + featureId +
                                                                               "ModeCallHandlingId",
                                                                               "3", true,
                                                                               false, null),
                                                      new ControllerDefinition(prefixString + featureId + "Rings",
                                                                               false, false, null)},
                                                      new WidgetInfo(thirdRowCombo1)));
        // Third row: the same pattern again, keyed by ModeCallHandlingId 3, matching the third
        // CallHandlingListener's context.
        addRegistrationEntry(new WidgetControllerInfo(7,
                                                      callflowList,
                                                      new ControllerDefinition[] {
                                                      new ControllerDefinition(prefixString + featureId + "ModeId",
                                                                               modeId,
                                                                               true, false, null),
                                                      new ControllerDefinition(prefixString + featureId +
                                                                               "ModeCallHandlingId",
                                                                               "3", true,
                                                                               false, null),
                                                      new ControllerDefinition(prefixString + featureId + "Action",
                                                                               false, false, null)},
                                                      new WidgetInfo(actionTextField3)));
    }

    /**
     * Enables or disables the action combo of the row and the components of the following
     * row depending on the chosen call flow, then repeats for the following rows.
     */
    private void doShowHideStateChange(JComboBox comboChoice) {

        JComponent[][] otherRowComponents;
        JComponent[] firstMisplacedRowComponent;
        JComboBox nextMisplacedRowCombo;
        // choice is the row's selected flow text; it must be non-null, because hasActionInfo and
        // isTerminalAction call equals on it even when the combo is disabled, as & evaluates both
        // sides.
        String choice = (String)comboChoice.getSelectedItem();

        // Index 0 holds the second row, index 1 the third, and index 2 is empty because nothing
        // follows the third row; a following row's action combo is absent from these lists because
        // the recursive call below sets it.
        otherRowComponents = new JComponent[][] {
            {
                secondRowCombo1, secondRowCombo2, secondRowLabel1, secondRowLabel2}, {
                thirdRowCombo1, thirdRowCombo2, thirdRowLabel1, thirdRowLabel2}, {}};

            // Maps the changed flow combo to the components of the row after it and to its own
            // action combo; any combo other than the first two flow combos is handled as the third
            // row.
            if (comboChoice == firstRowCombo2) {
                firstMisplacedRowComponent = otherRowComponents[0];
                nextMisplacedRowCombo = firstRowCombo3;
            } else if (comboChoice == secondRowCombo2) {
                firstMisplacedRowComponent = otherRowComponents[1];
                nextMisplacedRowCombo = secondRowCombo3;
            } else {
                firstMisplacedRowComponent = otherRowComponents[2];
                nextMisplacedRowCombo = thirdRowCombo3;
            }

            // for enable test
            nextMisplacedRowCombo.setEnabled(comboChoice.isEnabled() & hasActionInfo(choice));
            // A terminal choice, or a disabled flow combo, disables the whole following row.
            // Example: VM on the first row is terminal, so the second row goes off, and the
            // recursive call then sees a disabled secondRowCombo2 and turns secondRowCombo3 and
            // the third row off too.
            boolean isTerminalAction = isTerminalAction(choice);
            for (JComponent jComp : firstMisplacedRowComponent) {
                jComp.setEnabled(comboChoice.isEnabled() & !isTerminalAction);
            } //end for
            // The walk continues row by row so that a row switched off above passes its state
            // down; the third row ends it.
            if (comboChoice == firstRowCombo2) {
                doShowHideStateChange(secondRowCombo2); //layered method call
            } else if (comboChoice == secondRowCombo2) {
                doShowHideStateChange(thirdRowCombo2); //layered method call
            } //no chain if comboChoice == thirdRowCombo2
    }

    /** Listens to the combo box and responds to the change by setting the state of the
     * other combos if necessary.  Some changes don't require anything, for example, selecting
     * HangUp from the list.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        // Swing fires a DESELECTED and a SELECTED event for one combo change; both are handled
        // alike, and because each branch reads only the current selection, the second pass leaves
        // the same state.
        Object eventObj = e.getSource();
        if (eventObj == answeredCombo) {
            // Index 0 is the first answered mode, CONNECT after translation, and keeps the first
            // row off; any other mode turns it on.
            boolean toggleAnswered = (answeredCombo.getSelectedIndex() != 0);
            // While disableAll is set the change is ignored here; enableAllItems reads the current
            // index when the panel is switched back on and applies it then.
            if (!disableAll) {
                firstRowLabel.setEnabled(toggleAnswered);
                firstRowCombo1.setEnabled(toggleAnswered);
                firstRowCombo2.setEnabled(toggleAnswered);
                firstRowCombo3.setEnabled(toggleAnswered);
                firstRowRingsLabel.setEnabled(toggleAnswered);
                // Refreshing from the first row carries the new first-row state into its action
                // combo and down to the later rows.
                doShowHideStateChange(firstRowCombo2);
            }
        } else if (eventObj == firstRowCombo2 || eventObj == secondRowCombo2 ||
                                                 eventObj == thirdRowCombo2) {
            // Guarded by disableAll so the row walk does not run while the panel is switched off.
            if (!disableAll) {
                doShowHideStateChange((JComboBox)e.getSource());
            }
        } else if (eventObj == activeCheckB) {
            // Checking the box clears disableAll and enables everything, then the first-row
            // refresh turns off what the current choices exclude; unchecking disables everything.
            if (activeCheckB.isSelected()) {
                enableAllItems();
                //Need to make sure the secondary level sub-components are active/inactive correctly
                doShowHideStateChange(firstRowCombo2);
            } else {
                disableAllItems();
            }
        } else if (eventObj == localExtActivationTypeComboBox) {
            // Any local activation type except the exact LEXT_DISABLED_VMTYPE_DISABLED key enables
            // the panel, including the blank first entry; the cast and equals need a non-null
            // selection.
            if (!((String)localExtActivationTypeComboBox.getSelectedItem()).equals("LEXT_DISABLED_VMTYPE_DISABLED")) {
                enableAllItems();
                //Need to make sure the secondary level sub-components are active/inactive correctly
                doShowHideStateChange(firstRowCombo2);
            } else {
                disableAllItems();   
            }
        } else if (eventObj == remoteExtActivationTypeComboBox) {
            // The same rule for remote extensions, with REXT_DISABLED_VMTYPE_DISABLED as the only
            // value that disables the panel.
            if (!((String)remoteExtActivationTypeComboBox.getSelectedItem()).equals("REXT_DISABLED_VMTYPE_DISABLED")) {
                enableAllItems();
                //Need to make sure the secondary level sub-components are active/inactive correctly
                doShowHideStateChange(firstRowCombo2);
            } else {
                disableAllItems();
            }
        }
    }

    /**
     * Remove self as listener.
     */
    @Override
    public void shutdown() {
        // Detaches this panel from the same seven components the constructor registered it on.
        firstRowCombo2.removeItemListener(this);
        secondRowCombo2.removeItemListener(this);
        thirdRowCombo2.removeItemListener(this);
        answeredCombo.removeItemListener(this);
        localExtActivationTypeComboBox.removeItemListener(this);
        remoteExtActivationTypeComboBox.removeItemListener(this);
        activeCheckB.removeItemListener(this);

        // Each row's CallHandlingListener removes its own listeners before the base class shuts
        // down; this needs callHandlingObj, which is set last in the constructor.
        for (CallHandlingListener callHandlingObj1 : callHandlingObj)
        callHandlingObj1.removeListeners();
        super.shutdown();
    }

    /**
     * Constructor arguments kept on the instance; featureId decides which header and ring
     * components stay, and modeId goes into every row's ModeId key.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;
    private String featureId;
    private String modeId;

    /**
     * One listener object per row, in row order; shutdown iterates over it.
     */
    private CallHandlingListener[] callHandlingObj;
    /**
     * Set by disableAllItems and cleared by enableAllItems, starting false; while true,
     * itemStateChanged skips answered and flow combo changes.
     */
    boolean disableAll;
    /**
     * The action text fields are not added to the layout; each is bound to its row's Action field
     * and handed to that row's CallHandlingListener.
     */
    private JTextField actionTextField1;
    private JTextField actionTextField2;
    private JTextField actionTextField3;
    private JCheckBox activeCheckB;
    private JComboBox<String> answeredCombo;
    private JComboBox<String> localExtActivationTypeComboBox;
    private JComboBox<String> remoteExtActivationTypeComboBox;
    private JLabel answeredLabel;
    private JPanel contentPanel;
    private JLabel dndHeaderLabel;
    /**
     * Every row follows the same pattern: Combo1 is the ring count, Combo2 the call flow and
     * Combo3 the action; for the second and third rows, Label1 is the row label and Label2 the
     * rings label.
     */
    private JComboBox<String> firstRowCombo1;
    private JComboBox<String> firstRowCombo2;
    private JComboBox<String> firstRowCombo3;
    private JLabel firstRowLabel;
    private JLabel firstRowRingsLabel;
    /**
     * handlingHeaderPanel holds the answered and DND header, and handlingPanel holds the three
     * rows.
     */
    private JPanel handlingHeaderPanel;
    private JPanel handlingPanel;
    private JComboBox<String> secondRowCombo1;
    private JComboBox<String> secondRowCombo2;
    private JComboBox<String> secondRowCombo3;
    private JLabel secondRowLabel1;
    private JLabel secondRowLabel2;
    private JComboBox<String> thirdRowCombo1;
    private JComboBox<String> thirdRowCombo2;
    private JComboBox<String> thirdRowCombo3;
    private JLabel thirdRowLabel1;
    private JLabel thirdRowLabel2;
}
