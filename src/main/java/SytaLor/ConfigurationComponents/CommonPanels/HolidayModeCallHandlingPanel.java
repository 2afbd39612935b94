package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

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

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel for specifying a Holiday mode call handling.
 *
 */
public class HolidayModeCallHandlingPanel extends BaseUIPanel implements ActionListener, ItemListener {

	private JTextField mode3ActionTextFieldShadow;

	private JComboBox ringsComboBox;

	private JComboBox actionComboBoxShadow;

	private JComboBox actionInfoComboBox;

	private JLabel incomingCallLabel;

	private JComboBox actionComboBox;

	private JPanel fitPanel;

	private JLabel noteLabel;

	private Integer resId;

	private GenericElementServices_IF serviceIF;

	private Collection<NameVal> uiContext;

	private String distId;

    /**
     * Creates a new generic Holiday call handler panel.
     *
     * @param resId The ID for the resource which is retrieving the Holiday mode configuration
     * @param serviceIF Instance of the generic service provider
     * @param uiContext Contextual information of the parent UI widget
     * @param prefixString The prefix string is used for translating a call handling mode into actual configuration elements
     * @param distId Distribution ID for identifying different instances of the same call handling mode
     */
	public HolidayModeCallHandlingPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> uiContext, String prefixString, String distId) {
        // Set default properties
		super(prefixString);
		this.resId = resId;
		this.serviceIF = serviceIF;
		this.uiContext = uiContext;
        // resId, serviceIF and distId must be assigned before the calls below. replaceNoteLabel
        // reads the first two, and fillRegistrationTable reads distId.
        this.distId = distId;

        // Set up the UI:
        initComponents();
        replaceNoteLabel();
		// Runs before the listeners below are attached. Replacing items changes the selection,
		// which would otherwise fire the sync handlers partway through the translation.
		makeInternational(); // Translate combo box items

        // Prepares panel structure in order to set the visibility /size of the widget:
        fillRegistrationTable();
        // prefixString must be non-null. Only "PSTN" and "VoIPNumber" set trigPrefix; any other
        // value leaves it null, and the concatenation below then yields
        // "nullCallHandlingMode3Action".
        String trigPrefix = null;
        // Only PSTN narrows the trigger by distribution ID; for VoIPNumber the list stays empty.
        final ArrayList triggerList = new ArrayList();
        if (prefixString.equals("PSTN")) {
            trigPrefix = "PSTNBoxDist";
            triggerList.add(new NameVal("PSTNBoxDistId", distId));
        } else if (prefixString.equals("VoIPNumber")) {
            trigPrefix = "VoIPNumberBox";
        }

        // Keep the visible and the shadow action combo boxes in sync:
		actionComboBoxShadow.addItemListener(this);
        actionComboBox.addActionListener(this);

        // Register the call handling listener for the mode 3 action:
		new CallHandlingListener(resId, serviceIF, uiContext, triggerList, actionComboBoxShadow, actionInfoComboBox, mode3ActionTextFieldShadow, trigPrefix + "CallHandlingMode3Action");
	}

	private void initComponents() {
		actionComboBoxShadow = new JComboBox();
		mode3ActionTextFieldShadow = new JTextField();
		fitPanel = new JPanel();
		incomingCallLabel = new JLabel();
		actionComboBox = new JComboBox();
		actionInfoComboBox = new JComboBox();
		ringsComboBox = new JComboBox();
		noteLabel = new JLabel();

        // Needs to be set in order to track changes on the cascade widget:
		actionComboBoxShadow.setModel(new DefaultComboBoxModel(new String[] { "NOTHING", "AA", "VM" }));

		setOpaque(false);
		setLayout(new GridBagLayout());

		fitPanel.setOpaque(false);
		fitPanel.setLayout(new GridBagLayout());

		ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		incomingCallLabel.setText(bundle.getString("Line_Handling_Holiday_OnIncomingLabel"));

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		fitPanel.add(incomingCallLabel, gridBagConstraints);

		// The boxes are synchronised by index, so this list and the shadow list must keep the same
		// length and order. Index 0 in either list disables the dependent boxes.
		actionComboBox.setModel(new DefaultComboBoxModel(new String[] { "RINGONLY", "AA", "VM" }));
		GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
		gridBagConstraints_1.gridx = 0;
		gridBagConstraints_1.gridy = 1;
		gridBagConstraints_1.anchor = GridBagConstraints.WEST;
		gridBagConstraints_1.insets = new Insets(5, 5, 5, 5);
		fitPanel.add(actionComboBox, gridBagConstraints_1);

		// Stays disabled until the shadow box selects an index other than 0.
		actionInfoComboBox.setEnabled(false);
		actionInfoComboBox.setPreferredSize(new Dimension(175, 20));
		GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
		gridBagConstraints_2.gridx = 1;
		gridBagConstraints_2.gridy = 1;
		gridBagConstraints_2.anchor = GridBagConstraints.WEST;
		gridBagConstraints_2.insets = new Insets(5, 5, 5, 5);
		fitPanel.add(actionInfoComboBox, gridBagConstraints_2);

		// Index 0 means immediately and index n means n rings. The items are translation keys that
		// makeInternational replaces.
		ringsComboBox.setModel(new DefaultComboBoxModel(new String[] { "rings_immediately", "rings_1", "rings_2", "rings_3", "rings_4", "rings_5", "rings_6", "rings_7", "rings_8", "rings_9" }));
		ringsComboBox.setEnabled(false);
		GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
		gridBagConstraints_3.gridx = 2;
		gridBagConstraints_3.gridy = 1;
		gridBagConstraints_3.anchor = GridBagConstraints.WEST;
		gridBagConstraints_3.insets = new Insets(5, 5, 5, 5);
		fitPanel.add(ringsComboBox, gridBagConstraints_3);

		// Any %modeMode3Cascade% in this text is replaced later by replaceNoteLabel.
		noteLabel.setText(bundle.getString("Line_Handling_Holiday_NoteLabel"));
		GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
		gridBagConstraints_4.gridx = 0;
		gridBagConstraints_4.gridy = 2;
		gridBagConstraints_4.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints_4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_4.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_4.insets = new Insets(10, 5, 10, 5);
		fitPanel.add(noteLabel, gridBagConstraints_4);

		GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
		gridBagConstraints_5.gridx = 0;
		gridBagConstraints_5.gridy = 0;
		gridBagConstraints_5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_5.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_5.weightx = 1.0;
		gridBagConstraints_5.weighty = 1.0;
		add(fitPanel, gridBagConstraints_5);

	}

	/**
	 * Replaces the "cascade" label in the note label with the actual alternative call handling mode label
	 * of the call handling mode used as alternative in Mode 3.
	 */
	private void replaceNoteLabel() {
		ArrayList outAttr = new ArrayList();
		GuiDataBunch eleIds = new GuiDataBunch();
		GuiDataEntry singleElement = new GuiDataEntry(resId, "modeMode3Cascade", null, outAttr);
		eleIds.addGuiDataEntry(singleElement);
		// Only one entry is requested, so the result is read at index 0.
		GuiDataBunch res = serviceIF.retrieveData(eleIds);
		GuiDataEntry singleRes = res.getEntryAt(0);
		String cascadeMode = singleRes.getAttributeValue();

		String cascadeDescr = properties.getValueFromKey(cascadeMode);

		String labelString = noteLabel.getText();
		// replaceAll treats '$' and '\' in the translated description as group references and
		// escapes, not as literal text.
		labelString = labelString.replaceAll("%modeMode3Cascade%", cascadeDescr);

		noteLabel.setText(labelString);
	}

	/**
	 * Changes the text of all combo box local actions to international text.
	 */
	private void makeInternational() {
		for (final JComboBox currComboBox : new JComboBox[] { actionComboBox, actionComboBoxShadow, ringsComboBox }) {
			// Replace each item with its translated text
			final int numItems = currComboBox.getItemCount();
			for (int i = 0; i < numItems; i++) {
				// Each turn takes the head item and appends its translation, so after numItems
				// turns the original order is restored. Example: [A,B,C] becomes [B,C,A'], then
				// [C,A',B'], then [A',B',C'].
				final String currVal = (String) currComboBox.getItemAt(0);
				final String newVal = properties.getValueFromKey(currVal);
				currComboBox.removeItemAt(0);
				currComboBox.addItem(newVal);
			}
		}
	}

	/**
	 * @see BaseUIPanel#fillRegistrationTable()
	 */
	protected void fillRegistrationTable() {
		// Call handling action selected value and trigger selections:
        ControllerDefinition[] inventoryQualifiers;
        ControllerDefinition[] actionQualifiers;
        ControllerDefinition[] rings;

        // prefixString is the value passed to super. Any value other than "PSTN" is registered
        // under the VoIPNumber names.
        if(prefixString.equals("PSTN")){
            inventoryQualifiers = new ControllerDefinition[] {new ControllerDefinition("PSTNId"), new ControllerDefinition("PSTNBoxId")};
            // PSTN rows are also keyed by distId, which keeps several distributions of the same
            // mode apart.
            actionQualifiers = new ControllerDefinition[] {new ControllerDefinition("PSTNBoxDistId", distId, true, false, null), new ControllerDefinition("PSTNBoxDistCallHandlingMode3Action", false, false, null)};
            rings = new ControllerDefinition[] {new ControllerDefinition("PSTNBoxDistId", distId, true, false, null), new ControllerDefinition("PSTNBoxDistCallHandlingMode3Rings", false, false, null)};
        }
        else{
            inventoryQualifiers = new ControllerDefinition[] {new ControllerDefinition("VoIPNumberId"), new ControllerDefinition("VoIPNumberBoxId")};
            actionQualifiers = new ControllerDefinition[] {new ControllerDefinition("VoIPNumberBoxCallHandlingMode3Action", false, false, null)};
            rings = new ControllerDefinition[] {new ControllerDefinition("VoIPNumberBoxCallHandlingMode3Rings", false, false, null)};
        }

		// The mode-3 action is bound to the hidden text field rather than to the visible combo
		// box; rings are bound to ringsComboBox directly.
		addRegistrationEntry(new WidgetControllerInfo(7, inventoryQualifiers, actionQualifiers, new WidgetInfo(mode3ActionTextFieldShadow)));
		addRegistrationEntry(new WidgetControllerInfo(2, inventoryQualifiers, rings, new WidgetInfo(ringsComboBox)));
	}

    /**
     * Mirrors a selection on the shadow combo box to the visible one and enables the dependent widgets.
     */
    public void itemStateChanged(final ItemEvent itemEvent) {
		final Object source = itemEvent.getSource();
		final int stateChange = itemEvent.getStateChange();
		// Deselection events are ignored, so each change is handled only once.
		if (stateChange != ItemEvent.SELECTED)
			return;

		if (source == actionComboBoxShadow) {
			final int newSelection = actionComboBoxShadow.getSelectedIndex();
			// Detached so that the mirrored selection does not fire actionPerformed and write back
			// to the shadow box.
			actionComboBox.removeActionListener(this);
			actionComboBox.setSelectedIndex(newSelection);
			actionComboBox.addActionListener(this);
			actionInfoComboBox.setEnabled(newSelection != 0);
			ringsComboBox.setEnabled(newSelection != 0);
		}
	}

    /**
     * Ensures that every time the local call handling action selected on the visible combo box gets
     * modified, the shadow combo box gets the same selection.
     */
    public void actionPerformed(final ActionEvent actionEvent) {
		final Object source = actionEvent.getSource();
		if (source == actionComboBox) {
			final int newSelection = actionComboBox.getSelectedIndex();
			// A changed index fires the shadow's ItemEvent, so itemStateChanged also updates the
			// enabled state after a user change.
			actionComboBoxShadow.setSelectedIndex(newSelection);
		}

	}

    /**
     * Ensures data listeners are no longer registered.
     */
	public void shutdown() {
		// Detaches this panel from both combo boxes so that their events no longer reach it.
		actionComboBox.removeActionListener(this);
		actionComboBoxShadow.removeItemListener(this);

		super.shutdown();
	}

}
