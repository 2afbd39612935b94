/*
 * Dialog for editing three VoIP settings of the current system: the SIP server re-registration
 * interval and the trunk SIP and RTP ports. On construction it builds the form, swaps the interval
 * keys in the combo for their localized text, reads the current values from the framework object
 * and shows them. OK converts the shown values back, turning the interval text into its key, and
 * sends them with setData before closing; Cancel only closes. Use defaults fetches default values
 * on a background worker and shows them through the same display method. A document listener on
 * both port fields keeps OK enabled only while both parse as positive integers.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionProbeDefaults.ActionProbeDefaults;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ActionOptionsVoIPPopUp extends BaseDialog implements DocumentListener {
	
	/**
	 * System ID read from the framework object once, at construction; every GuiDataEntry that is
	 * read or written, and the defaults request, is keyed by it.
	 */
	private Integer resId;
	private JPanel ButtonsPanel;
	private JButton CancelButton;
	private JComboBox IntervalComboBox;
	private JTextField IpSigPortTextField;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JButton OkButton;
	private JTextField RtpTextField;
	private JPanel SipServerRegPanel;
	private JButton UseDefaultsButton;
	private JPanel VoipPortsPanel;

	/** Creates new form ActionOptionsVoIPPopUp */
	public ActionOptionsVoIPPopUp() {
		super(EvnoVel_2.getFwImplObj().getApplicationFrame());
		resId = EvnoVel_2.getFwImplObj().getSystemID();
		// initComponents must run first, since every later step uses the components it creates;
		// makeInternational also relies on the combo still holding the raw MIN_ keys from its
		// model.
		initComponents();
		makeInternational();
		// Both port fields get a filter with bounds 1 and 65535 before any loaded value is put
		// into them.
		new LimitedValueNumberTextComponentFilter(IpSigPortTextField,1,65535);
		new LimitedValueNumberTextComponentFilter(RtpTextField,1,65535);
		
		// The listeners are added before populateContent, so setting the loaded port text fires
		// validateFields and sets OK's enabled state from the real values; the initial texts 5060
		// and 6000 from initComponents are set before any listener exists and trigger no check.
		IpSigPortTextField.getDocument().addDocumentListener(this);
		RtpTextField.getDocument().addDocumentListener(this);
		
		populateContent();
		centreDialogPosition();
		// The help file for each panel is attached as client property HELP_FILE, resolved through
		// properties once at construction.
		SipServerRegPanel.putClientProperty("HELP_FILE",properties.getValueFromKey("Help_Options_VOIPTrunks_REREG"));
		VoipPortsPanel.putClientProperty("HELP_FILE",properties.getValueFromKey("Help_Options_VOIPTrunks_PORTS"));
		
		CancelButton.requestFocus();
	}

	/**
	 * Rewrites each combo's items from resource keys to their text by rotating the list: each pass
	 * takes the front item and, if properties has text for it, removes it and appends the text.
	 * When all texts are found, the order survives; for example [MIN_2, MIN_3] becomes [MIN_3, t2]
	 * and then [t2, t3].
	 */
	private void makeInternational() {
		JComboBox combos[] = {IntervalComboBox};
		for(JComboBox combo : combos) {
			// The count is read once, before any item moves, so the loop makes exactly one pass
			// per original item.
			int itemsNum = combo.getItemCount();
			for(int i = 0; i < itemsNum; i++) {
				String key = (String)combo.getItemAt(0);
				String value = properties.getValueFromKey(key);
				if(value != null) {
					combo.removeItemAt(0);
					combo.addItem(value);
				}
			}
			combo.validate();
		}
		SipServerRegPanel.revalidate();
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		SipServerRegPanel = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		IntervalComboBox = new javax.swing.JComboBox();
		VoipPortsPanel = new javax.swing.JPanel();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		IpSigPortTextField = new javax.swing.JTextField();
		RtpTextField = new javax.swing.JTextField();
		ButtonsPanel = new javax.swing.JPanel();
		OkButton = new javax.swing.JButton();
		CancelButton = new javax.swing.JButton();
		UseDefaultsButton = new javax.swing.JButton();

		// Closing the window behaves like Cancel: nothing is applied.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		final ResourceBundle resourceBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		setTitle(resourceBundle.getString("OPT_VoIP_DialogTitle"));
		setResizable(false);
		SipServerRegPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceBundle.getString("OPT_VoIP_PanelTitle1")));
		SipServerRegPanel.setOpaque(false);
		SipServerRegPanel.setLayout(new java.awt.GridBagLayout());

		jLabel1.setText(resourceBundle.getString("OPT_VoIP_ReregInt"));
		final java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		SipServerRegPanel.add(jLabel1, gridBagConstraints);

		// The model holds keys, not display text; makeInternational later swaps them for localized
		// strings, and displayContentData and applyContentChanges convert between key and text
		// through properties.
		IntervalComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "MIN_2", "MIN_3", "MIN_4", "MIN_5", "MIN_10", "MIN_15", "MIN_20", "MIN_25", "MIN_30", "MIN_35", "MIN_40", "MIN_45", "MIN_50", "MIN_55", "MIN_60" }));
		IntervalComboBox.setPreferredSize(new java.awt.Dimension(100, 20));
		IntervalComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				intervalComboBoxActionPerformed(evt);
			}
		});

		final java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		SipServerRegPanel.add(IntervalComboBox, gridBagConstraints1);

		final java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		// Content pane rows: the registration panel at row 0, the ports panel at row 1 and the
		// buttons at row 2.
		getContentPane().add(SipServerRegPanel, gridBagConstraints2);

		VoipPortsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceBundle.getString("OPT_VoIP_PanelTitle2")));
		VoipPortsPanel.setOpaque(false);
		VoipPortsPanel.setLayout(new java.awt.GridBagLayout());

		jLabel2.setText(resourceBundle.getString("OPT_VoIP_SipPort"));
		final java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		// gridx and gridy are left at their defaults; as the first component added to this panel,
		// the label takes the top-left cell, beside the SIP port field at column 1, row 0.
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
		VoipPortsPanel.add(jLabel2, gridBagConstraints3);

		jLabel3.setText(resourceBundle.getString("OPT_VoIP_RtpPort"));
		final java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.anchor = GridBagConstraints.EAST;
		gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
		VoipPortsPanel.add(jLabel3, gridBagConstraints4);

		IpSigPortTextField.setColumns(5);
		// These initial texts stay visible whenever the loaded value is null, because
		// displayContentData only overwrites a field when it has a value.
		IpSigPortTextField.setText("5060");
		final java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
		VoipPortsPanel.add(IpSigPortTextField, gridBagConstraints5);

		RtpTextField.setColumns(5);
		RtpTextField.setText("6000");
		final java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
		VoipPortsPanel.add(RtpTextField, gridBagConstraints6);

		final java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(VoipPortsPanel, gridBagConstraints7);

		ButtonsPanel.setOpaque(false);
		ButtonsPanel.setLayout(new java.awt.GridBagLayout());

		OkButton.setText(resourceBundle.getString("Button_OK"));
		OkButton.setOpaque(false);
		OkButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				okButton_ActionPerformed(evt);
			}
		});

		final java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		// OK sits at column 1 with weightx 1 and is anchored east, so the spare width opens
		// between Use defaults at column 0 and OK, which keeps OK and Cancel together on the
		// right.
		gridBagConstraints8.gridx = 1;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.anchor = GridBagConstraints.EAST;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
		ButtonsPanel.add(OkButton, gridBagConstraints8);

		CancelButton.setText(resourceBundle.getString("Button_Cancel"));
		CancelButton.setOpaque(false);
		CancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				cancelButton_ActionPerformed(evt);
			}
		});

		final java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 2;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
		ButtonsPanel.add(CancelButton, gridBagConstraints9);

		UseDefaultsButton.setText(resourceBundle.getString("Button_UserDefaults"));
		UseDefaultsButton.setOpaque(false);
		UseDefaultsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				useDefaultsButton_ActionPerformed(evt);
			}
		});

		final java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
		ButtonsPanel.add(UseDefaultsButton, gridBagConstraints10);

		final java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 2;
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints11.weightx = 1.0;
		// weighty 1 gives this row any spare vertical space, keeping the two settings panels
		// packed at the top.
		gridBagConstraints11.weighty = 1.0;
		gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(ButtonsPanel, gridBagConstraints11);

		// pack sizes the dialog to the preferred sizes once; setResizable(false) keeps that size
		// fixed.
		pack();
	}//GEN-END:initComponents
	
	private void intervalComboBoxActionPerformed(final java.awt.event.ActionEvent evt) {//GEN-FIRST:event_intervalComboBoxActionPerformed
	}//GEN-LAST:event_intervalComboBoxActionPerformed
	
	private void cancelButton_ActionPerformed(final java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButton_ActionPerformed
		// Edits made in the fields are dropped, because only the OK path calls
		// applyContentChanges.
		dispose();
	}//GEN-LAST:event_cancelButton_ActionPerformed
	
	private void okButton_ActionPerformed(final java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButton_ActionPerformed
		// The values are applied before dispose, while the fields still hold what the user
		// entered.
		applyContentChanges();
		dispose();
	}//GEN-LAST:event_okButton_ActionPerformed
	
	private void useDefaultsButton_ActionPerformed(final java.awt.event.ActionEvent evt) {//GEN-FIRST:event_useDefaultsButton_ActionPerformed
		final SwingWorker<GuiDataBunch, Object> worker = new SwingWorker<GuiDataBunch, Object>() {

			@Override
			protected GuiDataBunch doInBackground() throws Exception {
				/* Disable the defaults button while the defaults are loading */
				UseDefaultsButton.setEnabled(false);
				// Defaults are requested by database path, unlike the GuiDataEntry names used for
				// reading and writing; the result comes back as a GuiDataBunch that
				// displayContentData can read.
				DataBunch db = new DataBunch();
				db.addDataEntry(new DataEntry("/db/VoIP/sys/sipServerRegistrationInterval"));
				db.addDataEntry(new DataEntry("/db/VoIP/sys/trunkSipPort"));
				db.addDataEntry(new DataEntry("/db/VoIP/sys/trunkRtpPort"));
				// This call runs off the event dispatch thread, so waiting for the defaults does
				// not freeze the dialog.
				return ActionProbeDefaults.getDefaults(resId, db);
			}

			@Override
			protected void done() {
				try{
					// done runs on the event dispatch thread; get rethrows a failure from
					// doInBackground wrapped in an ExecutionException, which lands in the catch
					// and leaves the fields unchanged.
					GuiDataBunch gdb = get();
					displayContentData(gdb);
				}catch(Exception ce) {
					// Failures are logged under the ActionProbeDefaults logger name, not under
					// this dialog's.
					Logger.getLogger(ActionProbeDefaults.class.getName()).log(Level.SEVERE, null, ce);
				} finally { 
					/* re-enable the defaults button once loading has finished */
					UseDefaultsButton.setEnabled(true);
				}
			}


		};
		// The handler returns at once; the fields update later, when done runs.
		worker.execute();

	}//GEN-LAST:event_useDefaultsButton_ActionPerformed
	
	
	/**
	 * Retrieves the current data and displays it in the dialog.
	 */
	private void populateContent() {
		// The current values are read synchronously during construction, before the dialog is
		// centred and shown.
		GuiDataBunch gdb = retrieveContentData();
		displayContentData(gdb);
	}
	
	/**
	 * Request the data to be displayed in the Dialog fields from the Framework
	 * Implementation. In this case, a DataBunch is made up of DataEntries that
	 * exactly match the data to be displayed.
	 */
	private GuiDataBunch retrieveContentData() {
		
		/* empty filter path list for all entries */
		ArrayList<String> filterPaths = new ArrayList<String>();
		
		GuiDataBunch gdb = new GuiDataBunch();
		
		gdb.addGuiDataEntry(new GuiDataEntry(resId , "VoIPSysSipServerRegistrationInterval", null, filterPaths));
		gdb.addGuiDataEntry(new GuiDataEntry(resId , "VoIPSysTrunkSipPort", null, filterPaths));
		gdb.addGuiDataEntry(new GuiDataEntry(resId , "VoIPSysTrunkRtpPort", null, filterPaths));
		
		// The result is taken from retrieveData's return value, not from the bunch passed in.
		gdb = EvnoVel_2.getFwImplObj().retrieveData(gdb);
		return gdb;
	}
	
	/**
	 * Method which takes the data from a GuiDataBunch and displays it in the
	 * Dialog.
	 * 
	 * @param gdb
	 *            containing the data to be displayed.
	 */
	private void displayContentData(final GuiDataBunch gdb) {
		
		/* empty filter path list for all entries */
		ArrayList<String> filterPaths = new ArrayList<String>();
	
		/* 1. IntervalComboBox */
		final GuiDataEntry gde1 = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId , "VoIPSysSipServerRegistrationInterval", null, filterPaths));
		// The interval arrives as a key and is turned into display text so it matches the
		// localized combo items; if the text is not among the items, the non-editable combo keeps
		// its current selection.
		final String value1 = gde1.getAttributeValue(); 
		if (value1 != null) {
			final String value2 = properties.getValueFromKey(value1);
			IntervalComboBox.setSelectedItem(value2);
		}
		
		/* 2. IpSigPortTextField */
		final GuiDataEntry gde2 = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId , "VoIPSysTrunkSipPort", null, filterPaths));
		final String value2 = gde2.getAttributeValue();
		// A null value leaves the field's current text, such as the initial 5060, in place.
		if (value2 != null)
			IpSigPortTextField.setText(value2);
		
		/* 3. RtpTextField */
		final GuiDataEntry gde3 = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId , "VoIPSysTrunkRtpPort", null, filterPaths));
		final String value3 = gde3.getAttributeValue();
		if (value3 != null)
			RtpTextField.setText(value3);
	}
	
	
	/**
	 * Request that the data displayed in Dialog is applied to the system in
	 * which the associated Framework Implementation object is connected.
	 */
	private void applyContentChanges() {
		GuiDataBunch gdb = new GuiDataBunch();
		
		/* empty filter path list for all entries */
		ArrayList<String> filterPaths = new ArrayList<String>();
		
		/* 1. IntervalComboBox */
		final String value1 = properties.getKeyFromValue(IntervalComboBox.getSelectedItem().toString());
		gdb.addGuiDataEntry(new GuiDataEntry(resId , "VoIPSysSipServerRegistrationInterval", value1, filterPaths));
		
		/* 2. IpSigPortTextField */
		final String value2 = IpSigPortTextField.getText();
		gdb.addGuiDataEntry(new GuiDataEntry(resId , "VoIPSysTrunkSipPort", value2, filterPaths));
		
		/* 3. RtpTextField */
		final String value3 = RtpTextField.getText();
		gdb.addGuiDataEntry(new GuiDataEntry(resId , "VoIPSysTrunkRtpPort", value3, filterPaths));
		
		// All three entries go to the framework object together, in one setData call.
		EvnoVel_2.getFwImplObj().setData(gdb);
		
	}
	
	
	/**
	 * @param args the command line arguments
	 */
	public static void main(final String args[]) {
		// The dialog is built and shown on the event dispatch thread, because its constructor
		// creates Swing components.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new ActionOptionsVoIPPopUp().setVisible(true);
			}
		});
	}
	
	/**
	 * All three document event kinds lead to the same check of both fields.
	 */
	public void insertUpdate(DocumentEvent e) {
		validateFields();
	}
	
	public void removeUpdate(DocumentEvent e) {
		validateFields();
	}
	
	public void changedUpdate(DocumentEvent e) {
		validateFields();
	}
	
	private void validateFields() {
		
		int ipSigPort = -1;
		int rtpPort = -1;
		try {
			// Both fields must parse. Empty or non-numeric text in either one throws
			// NumberFormatException and disables OK; for example "5060" and "" disables it, while
			// "5060" and "6000" enables it.
			ipSigPort = Integer.parseInt(IpSigPortTextField.getText());
			rtpPort = Integer.parseInt(RtpTextField.getText());
			// A parsed value of zero or below also disables OK.
			OkButton.setEnabled(ipSigPort > 0 && rtpPort > 0);
		} catch (Exception ex) {
			OkButton.setEnabled(false);
		}

	}

}
