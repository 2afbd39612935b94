/*
 * Shows a firmware warning dialog with an icon, a message, and Update and Cancel buttons, and
 * records which button closed it. The constructor stores the title and text keys, then builds the
 * components from the Phoenix resource bundle. It then replaces the label text with a message from
 * properties, filling its %-delimited placeholders with the passed old version and the required
 * version from TalkSwitchVersionControl. Callers read the choice through getButtonPressed once the
 * dialog is disposed.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ValmeRa.TSAccessController.Implem.TalkSwitchVersionControl;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DetectedFirmwareUpdateRequiredPopUp extends BaseDialog
{
	/**
	 * Result codes for getButtonPressed, counting up from zero: update is 0, cancel is 1 and none
	 * is 2.
	 */
	final public static int BUTTON_UPDATE_PRESSED = 0;
	final public static int BUTTON_CANCEL_PRESSED = BUTTON_UPDATE_PRESSED+1;
	final public static int BUTTON_NONE_PRESSED = BUTTON_CANCEL_PRESSED+1;
	/**
	 * This stays BUTTON_NONE_PRESSED when the window's own close control disposes the dialog,
	 * since only the two button handlers change it.
	 */
	int buttonPressed = BUTTON_NONE_PRESSED;
	private String titleKey;
	private String textKey;

	/**
	 * Uses the required-update title and text keys.
	 */
	public DetectedFirmwareUpdateRequiredPopUp(String oldVersion)
	{
		this(oldVersion, "FW_UPDATE_REQUIRED", "DETECTED_FW_UPDATE_REQUIRED_TEXT");
	}

	/**
	 * The same dialog under another title and text, for the recommended-update and the downgrade
	 * pop-ups.
	 */
	protected DetectedFirmwareUpdateRequiredPopUp(String oldVersion, String titleKey, String textKey)
	{
		super(EvnoVel_2.getFwImplObj().getApplicationFrame());
		// The keys must be set before initComponents, which reads both for the title and the first
		// label text. A null key makes getString throw NullPointerException.
		this.titleKey = titleKey;
		this.textKey = textKey;

		initComponents();

		TalkSwitchVersionControl runtimeVersionControl = new TalkSwitchVersionControl();
		int minimumFirmwareVersionNumber = runtimeVersionControl.getRequiredVersion();
		// The required version is an integer packed as major times 100000, plus minor times 1000,
		// plus build. For 512034, dividing by 100000 gives 5; the remainder 12034 divided by 1000
		// gives 12; 34 is left over. The result formats as 5.12.034, with the minor padded to two
		// digits and the build to three.
		String newFirmwareVersion = String.format("%d.%02d.%03d",
				minimumFirmwareVersionNumber / 100000,
				minimumFirmwareVersionNumber % 100000 / 1000,
				minimumFirmwareVersionNumber % 1000);

		String message = properties.getValueFromKey(textKey);
		String delimiter = "%";
		// Splitting on % isolates the placeholder names. A %oldFirmwareVersion% B splits into "A
		// ", "oldFirmwareVersion" and " B", and the loop rejoins the pieces with the name swapped
		// for its value. Every % vanishes from the result, and any piece that is not an exact
		// placeholder name stays as plain text.
		String parts[] = message.split(delimiter);
		message = "";
		for (int i = 0; i < parts.length; i++)
		{
			if (parts[i].compareTo("oldFirmwareVersion") == 0)
				parts[i] = oldVersion;
			else
				if (parts[i].compareTo("newFirmwareVersion") == 0)
					parts[i] = newFirmwareVersion;
			
			message += parts[i];
		}

		// This replaces the text that initComponents took from the resource bundle.
		text.setText(message);

		// Centring comes last, after pack has sized the dialog.
		centreDialogPosition();

	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{
		textPanel = new JPanel();
		text = new JLabel();
		buttonPanel = new JPanel();
		updateButton = new JButton();
		cancelButton = new JButton();
		jLabel1 = new JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// A key missing from this bundle makes getString throw MissingResourceException while the
		// dialog is being built.
		ResourceBundle internationalizationProperties = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
		setTitle(internationalizationProperties.getString(titleKey)); // NOI18N
		setResizable(false);

		textPanel.setOpaque(false);
		textPanel.setPreferredSize(new java.awt.Dimension(300, 120));
		textPanel.setLayout(new java.awt.GridBagLayout());

		text.setText(internationalizationProperties.getString(textKey)); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		textPanel.add(text, gridBagConstraints);

		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(10, 10, 10, 10);
		getContentPane().add(textPanel, gridBagConstraints1);

		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new GridBagLayout());

		updateButton.setText(internationalizationProperties.getString("Button_Update")); // NOI18N
		updateButton.setOpaque(false);
		updateButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				updateButtonActionPerformed(evt);
			}
		});
		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(updateButton, gridBagConstraints2);

		cancelButton.setText(internationalizationProperties.getString("Button_Cancel"));  // NOI18N
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});
		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(cancelButton, gridBagConstraints3);

		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.anchor = GridBagConstraints.EAST;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.insets = new java.awt.Insets(15, 10, 10, 10);
		getContentPane().add(buttonPanel, gridBagConstraints4);

		// The icon comes from the class path; if the image is absent, getResource returns null and
		// the ImageIcon constructor throws.
		jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/Exception.png")));
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.insets = new java.awt.Insets(5, 5, 0, 0);
		getContentPane().add(jLabel1, gridBagConstraints5);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_cancelButtonActionPerformed
		// The choice is recorded before dispose so it is in place when the caller reads it.
		buttonPressed = BUTTON_CANCEL_PRESSED;
		dispose();
	}//GEN-LAST:event_cancelButtonActionPerformed

	private void updateButtonActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_updateButtonActionPerformed
		buttonPressed = BUTTON_UPDATE_PRESSED;
		dispose();
	}//GEN-LAST:event_updateButtonActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton cancelButton;
	private JLabel jLabel1;
	private JButton updateButton;
	private JPanel buttonPanel;
	private JLabel text;
	private JPanel textPanel;
	// End of variables declaration//GEN-END:variables


	/**
	 * getButtonPressed no parameters
	 * @return a BUTTON_*_PRESSED identifier
	 */
	public int getButtonPressed()
	{
		return buttonPressed;
	}

}
