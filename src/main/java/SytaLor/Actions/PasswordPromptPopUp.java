/*
 * Builds a dialog with three bundle-text lines, a password field, a lock icon, and OK and Cancel
 * buttons. OK, Cancel, or Enter typed in the field each store a BUTTON_*_PRESSED code and dispose
 * the dialog. The caller then reads getButtonPressed and, after OK, getPasswordEntered. The typed
 * characters stay in the field after disposal, so the password can still be read once the dialog
 * has closed.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/*
 * This dialog prompts for the administrator password of a protected configuration.
 */
 
public class PasswordPromptPopUp extends BaseDialog
{
	/**
	 * Result codes counting up from zero: OK is 0, cancel is 1 and none is 2.
	 */
	final public static int BUTTON_OK_PRESSED = 0;
	final public static int BUTTON_CANCEL_PRESSED = BUTTON_OK_PRESSED+1;
	final public static int BUTTON_NONE_PRESSED = BUTTON_CANCEL_PRESSED+1;
	/**
	 * This remains BUTTON_NONE_PRESSED when the window's own close control disposes the dialog
	 * without touching this field.
	 */
	int buttonPressed = BUTTON_NONE_PRESSED;
 
	public PasswordPromptPopUp()
	{
		// initComponents, which ends in pack, runs before centring so the dialog is centred at its
		// final size.
		super(EvnoVel_2.getFwImplObj().getApplicationFrame());

		initComponents();
		centreDialogPosition();

	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		textPanel = new JPanel();
		jLabel3 = new JLabel();
		jLabel2 = new JLabel();
		jLabel1 = new JLabel();
		passwordField = new JPasswordField();
		buttonPanel = new JPanel();
		OKButton = new JButton();
		cancelButton = new JButton();
		jLabel4 = new JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		ResourceBundle internationalizationProperties = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
		setTitle(internationalizationProperties.getString("ADMIN_PASSWORD")); // NOI18N
		setResizable(false);

		textPanel.setOpaque(false);
		textPanel.setLayout(new java.awt.GridBagLayout());

		// The labels fill rows 0 to 2 of textPanel. The CONFIG_PASSWORD_PROTECTED1 and 2 texts
		// span the full width, while the third text sits in column 0 beside the password field in
		// column 1 of the same row.
		jLabel3.setText(internationalizationProperties.getString("CONFIG_PASSWORD_PROTECTED3")); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(16, 5, 5, 5);
		textPanel.add(jLabel3, gridBagConstraints);

		jLabel2.setText(internationalizationProperties.getString("CONFIG_PASSWORD_PROTECTED2")); // NOI18N
		jLabel2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		jLabel2.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);
		textPanel.add(jLabel2, gridBagConstraints1);

		jLabel1.setText(internationalizationProperties.getString("CONFIG_PASSWORD_PROTECTED1")); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 2, 5);
		textPanel.add(jLabel1, gridBagConstraints2);

		// Ten columns sets the field's preferred width only; it does not limit how many characters
		// can be typed.
		passwordField.setColumns(10);
		passwordField.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public void keyTyped(java.awt.event.KeyEvent evt)
			{
				passwordFieldKeyTyped(evt);
			}
		});
		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.insets = new java.awt.Insets(9, 0, 0, 0);
		textPanel.add(passwordField, gridBagConstraints3);

		// textPanel sits in column 1 beside the lock icon in column 0, with the button panel below
		// it in row 1.
		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.insets = new java.awt.Insets(10, 5, 10, 10);
		getContentPane().add(textPanel, gridBagConstraints4);

		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new GridBagLayout());

		OKButton.setText(internationalizationProperties.getString("Button_OK"));
		OKButton.setOpaque(false);
		OKButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				OKButtonActionPerformed(evt);
			}
		});
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.weighty = 1.0;
		gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(OKButton, gridBagConstraints5);

		cancelButton.setText(internationalizationProperties.getString("Button_Cancel"));
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});
		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.weighty = 1.0;
		gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(cancelButton, gridBagConstraints6);

		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.anchor = GridBagConstraints.EAST;
		gridBagConstraints7.weightx = 1.0;
		// A near-zero weighty gives the button row almost none of any extra height, leaving that
		// space to textPanel.
		gridBagConstraints7.weighty = 1.0E-4;
		gridBagConstraints7.insets = new java.awt.Insets(10, 10, 10, 10);
		getContentPane().add(buttonPanel, gridBagConstraints7);

		jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/lock.png"))); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints8.insets = new java.awt.Insets(17, 10, 0, 0);
		getContentPane().add(jLabel4, gridBagConstraints8);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_cancelButtonActionPerformed
		// Cancel leaves the typed text in the field; only the returned code tells the caller to
		// ignore it.
		buttonPressed = BUTTON_CANCEL_PRESSED;
		dispose();
	}//GEN-LAST:event_cancelButtonActionPerformed

	private void OKButtonActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_OKButtonActionPerformed
		// OK only records the choice; the password is not checked in this dialog.
		buttonPressed = BUTTON_OK_PRESSED;
		dispose();
	}//GEN-LAST:event_OKButtonActionPerformed

	private void passwordFieldKeyTyped(java.awt.event.KeyEvent evt)
	{//GEN-FIRST:event_passwordFieldKeyTyped
		// keyTyped reports Enter as the character VK_ENTER, the line-feed code, so pressing Enter
		// in the field acts like OK. Every other key is typed normally.
		if(evt.getKeyChar() == KeyEvent.VK_ENTER)
		{
			buttonPressed = BUTTON_OK_PRESSED;
			dispose();

		}
	}//GEN-LAST:event_passwordFieldKeyTyped

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton OKButton;
	private JButton cancelButton;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JPanel buttonPanel;
	private JPasswordField passwordField;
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


	/**
	 * getPasswordEntered no parameters
	 * @return user entered password
	 */
	public String getPasswordEntered()
	{
		// getPassword returns a new char array, which is turned into a String. The result is
		// whatever the field holds at the call, even after dispose, and an empty field gives an
		// empty string.
		return new String(passwordField.getPassword());
	}
}
