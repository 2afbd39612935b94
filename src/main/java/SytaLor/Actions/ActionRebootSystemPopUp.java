/*
 * Dialog that asks whether to reboot a given system, showing a reboot options panel with Reboot
 * and Cancel buttons. Reboot closes the dialog and passes the system ID, together with the panel's
 * selected option and parameter, to RebootOptionsPanel.doReboot; Cancel sets rebootOption to
 * REBOOT_OPT_NONE and closes. The help key for the options panel is resolved once, at
 * construction.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ActionRebootSystemPopUp extends BaseDialog {
	/**
	 * Readable through getRebootOption; it starts as REBOOT_OPT_NONE, and Cancel writes that same
	 * value before closing.
	 */
	private String rebootOption = "REBOOT_OPT_NONE";
	private JButton CancelButton;
	private JButton RebootButton;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private RebootOptionsPanel rebootOptionsPanel;
	
	/**
	 * ID of the system to reboot, passed unchanged to doReboot.
	 */
	private Integer systemID;

	/** Creates new form ActionRebootSystemPopUp */
	public ActionRebootSystemPopUp(final Frame parent, Integer ID) {
		super(parent);
		systemID = ID;
		initComponents();		
		CancelButton.requestFocus();
		centreDialogPosition();
		rebootOptionsPanel.putClientProperty("HELP_FILE",properties.getValueFromKey("Help_Tools_RebootTS"));
	}
	
	public String getRebootOption() {
		return rebootOption;
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		jPanel1 = new JPanel();
		CancelButton = new JButton();
		RebootButton = new JButton();
		rebootOptionsPanel = new RebootOptionsPanel();
		jPanel2 = new JPanel();

		// Closing the window disposes it without calling doReboot, so no reboot is requested.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		final ResourceBundle resourceBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		setTitle(resourceBundle.getString("UpdateFW_RebootSystem"));
		setResizable(false);
		
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new java.awt.GridBagLayout());

		CancelButton.setText(resourceBundle.getString("Button_Cancel"));
		CancelButton.setOpaque(false);
		CancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				CancelButton_ActionPerformed(evt);
			}
		});

		final java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// Cancel takes column 1 and Reboot column 0, which puts Reboot to the left of Cancel.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel1.add(CancelButton, gridBagConstraints);

		RebootButton.setText(resourceBundle.getString("UpdateFW_Reboot"));
		RebootButton.setOpaque(false);
		RebootButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				RebootButton_ActionPerformed(evt);
			}
		});

		final java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel1.add(RebootButton, gridBagConstraints1);

		final java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		// The button panel sits at row 1, anchored southeast, and its weights let it take the
		// spare space, which pushes the buttons to the bottom right.
		gridBagConstraints2.anchor = GridBagConstraints.SOUTHEAST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(jPanel1, gridBagConstraints2);

		rebootOptionsPanel.setBorder(BorderFactory.createTitledBorder(resourceBundle.getString("Reboot")));
		final java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(rebootOptionsPanel, gridBagConstraints3);

		final java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		getContentPane().add(jPanel2, gridBagConstraints4);

		pack();
	}//GEN-END:initComponents
	
	private void RebootButton_ActionPerformed(final java.awt.event.ActionEvent evt) {//GEN-FIRST:event_RebootButton_ActionPerformed
		
		// dispose runs before doReboot, so the dialog is closed while the reboot request is made;
		// the option and parameter are still read from rebootOptionsPanel afterwards, because
		// disposing does not clear component state.
		dispose();
		RebootOptionsPanel.doReboot(systemID, rebootOptionsPanel.getSelectedOption(), rebootOptionsPanel.getParamter());
		
	}//GEN-LAST:event_RebootButton_ActionPerformed
	
	private void CancelButton_ActionPerformed(final java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CancelButton_ActionPerformed
		rebootOption = "REBOOT_OPT_NONE";
		dispose();
	}//GEN-LAST:event_CancelButton_ActionPerformed

}
