/*
 * Shows a dialog saying the listed devices need a reboot, and lets the user ignore it or reboot.
 * The constructor fills the message from a template and records mark, the creation time. Ignore
 * only disposes the dialog. Reboot shows a progress panel, locks both buttons and starts a thread
 * running run, which waits until WAIT_REBOOT_TIME seconds have passed since mark. Then, on the
 * Swing event thread, it disposes the dialog and triggers ActionRebootSystem, so the delay counts
 * from when the dialog was built, not from the button press.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class RebootRequiredDialog extends BaseDialog implements Runnable
{
	/**
	 * Minimum seconds between construction and the reboot action; run multiplies this by 1000 to
	 * compare it with millisecond timestamps.
	 */
	private static final int WAIT_REBOOT_TIME = 25; // seconds
	/**
	 * Creation time in milliseconds, set once in the constructor and read by run as the start of
	 * the delay.
	 */
	private long mark;

	private JPanel buttonPanel;
	private JButton ignoreButton;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JProgressBar jProgressBar1;
	private JButton rebootButton;
	private JPanel textPanel;
	private JPanel waitDialog;

	public RebootRequiredDialog(Collection<String> deviceNames)
	{
		super(EvnoVel_2.getFwImplObj().getApplicationFrame());
		initComponents();

		mark = System.currentTimeMillis();

		String text = "";
		// The template is split on '%'. Each piece equal to "value" is replaced by the device
		// names, each looked up through properties and joined by ", ", and the pieces are joined
		// back without the '%' signs. "Reboot %value% now" with names A and B gives "Reboot " +
		// "A, B" + " now"; an empty collection leaves that piece empty.
		String[] s	= properties.getValueFromKey("Required_Reboot_Text").split("%");

		for(String temp : s)
		{
			if (temp.equals("value"))
			{
				temp = "";
				for(String nexts : deviceNames)
					temp += temp.length() == 0 ? properties.getValueFromKey(nexts) : ", " + properties.getValueFromKey(nexts);
			}
			text += temp;
		}

		// The progress panel stays hidden until Reboot is pressed, and the pack below sizes the
		// dialog without it.
		waitDialog.setVisible(false);
		// Replaces the raw template text that initComponents put in jLabel1.
		jLabel1.setText(text);

		rebootButton.requestFocus();
		pack();
		centreDialogPosition();
	}

  private void initComponents()
  {
		textPanel = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		waitDialog = new JPanel();
		jProgressBar1 = new JProgressBar();
		jLabel3 = new JLabel();
		buttonPanel = new JPanel();
		ignoreButton = new JButton();
		rebootButton = new JButton();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		ResourceBundle rb = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
		setTitle(rb.getString("Required_Reboot_Title"));
		setResizable(false);

		textPanel.setOpaque(false);
		textPanel.setPreferredSize(new Dimension(300, 100));
		textPanel.setLayout(new GridBagLayout());

		jLabel1.setText(rb.getString("Required_Reboot_Text"));
		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints18.weightx = 1.0D;
		gridBagConstraints18.weighty = 1.0D;
		gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
		textPanel.add(jLabel1, gridBagConstraints18);

		jLabel2.setText(rb.getString("Required_Reboot_Text2"));
		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.gridx = 0;
		gridBagConstraints19.gridy = 1;
		gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints19.weightx = 1.0D;
		gridBagConstraints19.weighty = 1.0D;
		gridBagConstraints19.insets = new Insets(5, 5, 5, 5);
		textPanel.add(jLabel2, gridBagConstraints19);

		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.weightx = 1.0D;
		gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(textPanel, gridBagConstraints11);

		waitDialog.setOpaque(false);
		waitDialog.setLayout(new GridBagLayout());

		jProgressBar1.setIndeterminate(true);
		GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
		gridBagConstraints111.gridx = 0;
		gridBagConstraints111.gridy = 1;
		gridBagConstraints111.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints111.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints111.weightx = 1.0D;
		gridBagConstraints111.weighty = 1.0D;
		gridBagConstraints111.insets = new Insets(5, 5, 5, 5);
		waitDialog.add(jProgressBar1, gridBagConstraints111);

		jLabel3.setText(ResourceBundle.getBundle("TextResources.Internationalization.Phoenix").getString("ONE_MOMENT_PLEASE"));
		GridBagConstraints gridBagConstraints191 = new GridBagConstraints();
		gridBagConstraints191.anchor = GridBagConstraints.WEST;
		gridBagConstraints191.insets = new Insets(5, 5, 5, 5);
		waitDialog.add(jLabel3, gridBagConstraints191);
		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.gridx = 0;
		gridBagConstraints22.gridy = 1;
		gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
		getContentPane().add(waitDialog, gridBagConstraints22);


		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new GridBagLayout());

		ignoreButton.setText(ResourceBundle.getBundle("TextResources.Internationalization.Phoenix").getString("Ignore"));
		ignoreButton.addActionListener(
		  new ActionListener()
		  {
				public void actionPerformed(ActionEvent evt)
		    {
		      RebootRequiredDialog.this.ignoreButtonActionPerformed(evt);
		    }
		  });
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 1;
		gridBagConstraints14.gridy = 0;
		gridBagConstraints14.anchor = GridBagConstraints.EAST;
		gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(ignoreButton, gridBagConstraints14);

		rebootButton.setText(ResourceBundle.getBundle("TextResources.Internationalization.Phoenix").getString("Reboot"));
		rebootButton.addActionListener(
		  new ActionListener()
		  {
				public void actionPerformed(ActionEvent evt)
		    {
		      RebootRequiredDialog.this.rebootButtonActionPerformed(evt);
		    }
		  });
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridy = 0;
		gridBagConstraints13.anchor = GridBagConstraints.EAST;
		gridBagConstraints13.weightx = 1.0D;
		gridBagConstraints13.weighty = 1.0D;
		gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(rebootButton, gridBagConstraints13);

		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 2;
		gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints12.weightx = 1.0D;
		gridBagConstraints12.weighty = 1.0D;
		getContentPane().add(buttonPanel, gridBagConstraints12);
		pack();
	}

	private void ignoreButtonActionPerformed(ActionEvent e)
  {
	  dispose();
  }

	private void rebootButtonActionPerformed(ActionEvent e)
  {
	  // Showing the wait panel and repacking grows the dialog to fit it. Disabling both buttons
	  // stops a second press from starting another wait thread.
	  waitDialog.setVisible(true);
		rebootButton.setEnabled(false);
		ignoreButton.setEnabled(false);
		pack();
		new Thread(this,"wait Thread").start();
  }

  /**
   * Synchronized because wait needs the dialog's monitor. wait(1000) returns at least once a
   * second and the loop rechecks the elapsed time, so an early notify cannot shorten the delay. If
   * the delay has already passed when Reboot is pressed, the loop is skipped and the reboot
   * follows at once. An interrupt ends the wait early but still goes on to the reboot.
   */
  public synchronized void run()
  {
    while(System.currentTimeMillis() - mark < WAIT_REBOOT_TIME * 1000)
    {
      try
      {
        this.wait(1000);
      }
      catch (InterruptedException e)
      {
        break;
      }
    }

    // Disposal and the reboot action are passed to the Swing event thread instead of running on
    // this worker thread, since they touch Swing components.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        RebootRequiredDialog.this.dispose();
        new ActionRebootSystem(null).actionPerformed(null);
      }
    });
  }

}
