/*
 * Builds a dialog over the application frame that shows one localized error message beside an info
 * icon, with a single Close button that disposes it. The constructor lays out the widgets first,
 * then centres the dialog, then looks up the message text by key through the inherited properties
 * lookup. The layout has two content pane cells: a message panel whose label stretches sideways,
 * and a button panel anchored to the bottom.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseErrorDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The GenericErrorDialog is meant to be implemented as a simple UI dialog. It does not contain
 * any special functionality except having a close button.
 *
 */
public class GenericErrorDialog extends BaseErrorDialog {
	private JButton closeButton;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JLabel msgLabel;

    /**
     * Creates a new generic error dialog and sets a custom error message to it through the
     * .Phoenix property files {@Link getValueFromKey} method.
     *
     * @param msgKey A reference key which will be used to add a certain error message to the dialog.
     */
	public GenericErrorDialog(String msgKey) {
        // Set default properties
		super(EvnoVel_2.getFwImplObj().getApplicationFrame(), true);
		// Must run before the message is set, because msgLabel is created here and setText on it
		// would otherwise fail with a NullPointerException.
		initComponents();
        this.centreDialogPosition();

        // Set custom message:
        msgLabel.setText(properties.getValueFromKey(msgKey));
	}

	private void initComponents() {
		jPanel1 = new JPanel();
		msgLabel = new JLabel();
		jPanel2 = new JPanel();
		closeButton = new JButton();
		ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
		setTitle(bundle.getString("ERROR"));
		// Keeps the dialog at least 350 by 250 pixels, whatever the message length.
		setMinimumSize(new Dimension(350, 250));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new GridBagLayout());
		msgLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
		msgLabel.setIconTextGap(10);
		
		// No gridx or gridy is set, so GridBagLayout places the label in the next relative cell;
		// the weights let it take all spare space in the panel.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel1.add(msgLabel, gridBagConstraints);

		GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
		gridBagConstraints_1.fill = GridBagConstraints.BOTH;
		gridBagConstraints_1.anchor = GridBagConstraints.NORTH;
		gridBagConstraints_1.weightx = 1.0;
		gridBagConstraints_1.weighty = 1.0;
		gridBagConstraints_1.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(jPanel1, gridBagConstraints_1);

		jPanel2.setMinimumSize(new Dimension(132, 33));
		jPanel2.setOpaque(false);
		jPanel2.setPreferredSize(new Dimension(132, 33));
		// The text passes through MessageFormat with no arguments, so single quotes in the
		// translated string act as escape characters rather than showing literally.
		closeButton.setText(java.text.MessageFormat.format(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_Close"), new Object[] {}));
		closeButton.setOpaque(false);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});
		final GroupLayout layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(layout);
		// A flexible leading gap (preferred 40, unbounded maximum) pushes the button to the right,
		// and a fixed 33 pixel gap separates it from the right edge.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap(40, Short.MAX_VALUE)
				.addComponent(closeButton)
				.addGap(33, 33, 33))
		);
		
		// The button sits at the top of its panel, and an expanding gap below it takes any extra
		// height.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(closeButton)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		
		// Row 1 with a SOUTH anchor keeps the button panel under the message panel and pinned to
		// the bottom of its cell.
		GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
		gridBagConstraints_2.gridx = 0;
		gridBagConstraints_2.gridy = 1;
		gridBagConstraints_2.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints_2.weightx = 1.0;
		gridBagConstraints_2.weighty = 1.0;
		getContentPane().add(jPanel2, gridBagConstraints_2);

	}

	/**
	 * Dispose frees the dialog's window resources; nothing is returned to the caller.
	 */
	private void closeButtonActionPerformed(final ActionEvent evt) {
		dispose();
	}

}
