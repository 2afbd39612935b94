/*
 * Builds a Swing panel where the user picks one of four reboot modes (now, lockdown, when idle, at
 * a set time) and turns that choice into a mode code and a parameter string for doReboot. Every
 * radio-button handler goes through setButton, which records the mode in option and enables only
 * the inputs that mode uses. getSelectedOption and getParamter then read that state. The firmware
 * version of the connected system is read both in the constructor, to hide the idle and timed
 * rows, and in doReboot, to pick a command name or skip unsupported modes. Both decisions use the
 * same threshold, MIN_FW_SUPPORT.
 */
package SytaLor.Actions;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import Utils.PropertiesUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class RebootOptionsPanel extends JPanel
{
	/**
	 * Mode code last passed to setButton; it is 0 only until the constructor's setButton call, and
	 * after that it holds one of the four REBOOT constants below.
	 */
	private int option;
	public static final int REBOOTNOW = 1;
	public static final int REBOOTLOCKDOWN = 2;
	public static final int REBOOTWHENIDLE = 3;
	public static final int REBOOTATTIME = 4;
	/**
	 * Used by the option handlers to reset the time field to its not-set text; initComponents
	 * reads the same keys straight from a ResourceBundle.
	 */
	private PropertiesUtils properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
	/**
	 * Lower bound for the concatenated version number; below it the idle and timed rows are hidden
	 * and doReboot uses the deprecated now and lockdown commands.
	 */
	private static final int MIN_FW_SUPPORT = 400000;
	private JPanel atTimePanel;
	private ButtonGroup group;
	private JPanel idlePanel;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JPanel lockdownPanel;
	private JTextField minutes;
	private JPanel nowPanel;
	private JRadioButton option1;
	private JRadioButton option2;
	private JRadioButton option3;
	private JRadioButton option4;
	private JButton setTime;
	private JTextField time;
	private JPanel warningPanel;


	public RebootOptionsPanel()
  {
    // The components must exist before setButton touches minutes, time and setTime, so this call
    // has to come first.
    initComponents();
    option = 0;

		// Matches option1 being preselected in initComponents, so the stored mode and the enabled
		// inputs agree with the visible selection from the start.
		setButton(REBOOTNOW);

		// The version string must hold at least three space-separated parts, or the split below
		// throws ArrayIndexOutOfBoundsException; non-digit parts make parseInt throw
		// NumberFormatException. Either one aborts construction.
		String currFirmwareVer = TSProperties.getFWVerion(EvnoVel_2.getFwImplObj().getSystemID());

		// the first three space-separated parts of the version string form a comparable number
		currFirmwareVer = currFirmwareVer.split(" ")[0] + currFirmwareVer.split(" ")[1] + currFirmwareVer.split(" ")[2];

		// Hiding these rows keeps the user from choosing modes that doReboot would return from
		// without sending anything on this firmware.
		if (Integer.parseInt(currFirmwareVer) < MIN_FW_SUPPORT)
		{
			idlePanel.setVisible(false);
			atTimePanel.setVisible(false);
		}
  }

	private void initComponents()
  {
		group = new ButtonGroup();
		nowPanel = new JPanel();
		option1 = new JRadioButton();
		lockdownPanel = new JPanel();
		option2 = new JRadioButton();
		idlePanel = new JPanel();
		option3 = new JRadioButton();
		jPanel1 = new JPanel();
		minutes = new JTextField();
		jLabel1 = new JLabel();
		atTimePanel = new JPanel();
		setTime = new JButton();
		time = new JTextField();
		option4 = new JRadioButton();
		warningPanel = new JPanel();
		jLabel2 = new JLabel();

		setOpaque(false);
		setPreferredSize(new Dimension(600, 200));
		// The outer grid stacks the rows by gridy: now (0), lockdown (1), idle (2), at time (3)
		// and the warning text (4).
		setLayout(new GridBagLayout());

		nowPanel.setOpaque(false);
		nowPanel.setLayout(new GridBagLayout());

		// Putting all four radio buttons in one ButtonGroup keeps the modes mutually exclusive.
		group.add(option1);
		option1.setSelected(true);

		option1.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_RebootOption1"));
		option1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		option1.setFocusPainted(false);
		option1.setMargin(new Insets(0, 0, 0, 0));
		option1.setOpaque(false);
		option1.setVerticalAlignment(1);
		option1.addActionListener(
		  new ActionListener()
		  {
				public void actionPerformed(ActionEvent evt)
		    {
		      RebootOptionsPanel.this.option1ActionPerformed(evt);
		    }
		  });
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		nowPanel.add(option1, gridBagConstraints);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.insets = new Insets(5, 10, 1, 0);
		add(nowPanel, gridBagConstraints1);

		lockdownPanel.setOpaque(false);
		lockdownPanel.setLayout(new GridBagLayout());

		group.add(option2);
		option2.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_RebootOption2"));
		option2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		option2.setFocusPainted(false);
		option2.setMargin(new Insets(0, 0, 0, 0));
		option2.setOpaque(false);
		option2.setVerticalAlignment(1);
		option2.addActionListener(
		  new ActionListener()
		  {
				public void actionPerformed(ActionEvent evt)
		    {
		      RebootOptionsPanel.this.option2ActionPerformed(evt);
		    }
		  });
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		lockdownPanel.add(option2, gridBagConstraints2);

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.insets = new Insets(0, 10, 1, 0);
		add(lockdownPanel, gridBagConstraints3);

		idlePanel.setOpaque(false);
		idlePanel.setPreferredSize(new Dimension(330, 25));
		idlePanel.setLayout(new GridBagLayout());

		group.add(option3);
		option3.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_RebootOption3"));
		option3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		option3.setFocusPainted(false);
		option3.setMargin(new Insets(0, 0, 0, 0));
		option3.setOpaque(false);
		option3.setVerticalAlignment(1);
		option3.addActionListener(
		  new ActionListener()
		  {
				public void actionPerformed(ActionEvent evt)
		    {
		      RebootOptionsPanel.this.option3ActionPerformed(evt);
		    }
		  });
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.weighty = 1.0D;
		gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
		idlePanel.add(option3, gridBagConstraints4);

		jPanel1.setOpaque(false);
		jPanel1.setPreferredSize(new Dimension(110, 25));
		jPanel1.setLayout(new GridBagLayout());

		// Minutes entry for the idle mode; setButton enables it only while REBOOTWHENIDLE is
		// selected, and getParamter reads it as text.
		minutes.setColumns(5);
		minutes.setMinimumSize(new Dimension(50, 18));
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.insets = new Insets(5, 1, 5, 5);
		jPanel1.add(minutes, gridBagConstraints5);

		jLabel1.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_Minutes"));
		jLabel1.setVerticalTextPosition(1);
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.weightx = 1.0D;
		gridBagConstraints6.insets = new Insets(5, 0, 5, 5);
		jPanel1.add(jLabel1, gridBagConstraints6);

		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.weightx = 1.0D;
		gridBagConstraints7.insets = new Insets(0, 0, 2, 0);
		idlePanel.add(jPanel1, gridBagConstraints7);

		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 2;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints8.insets = new Insets(0, 10, 0, 0);
		add(idlePanel, gridBagConstraints8);

		// The timed row places its radio button, the read-only time field and the set-time button
		// in columns 0, 1 and 2.
		atTimePanel.setOpaque(false);
		atTimePanel.setLayout(new GridBagLayout());

		setTime.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_SetTime"));
		setTime.setOpaque(false);
		setTime.addActionListener(
		  new ActionListener()
		  {
				public void actionPerformed(ActionEvent evt)
		    {
		      RebootOptionsPanel.this.setTimeActionPerformed(evt);
		    }
		  });
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 2;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.weightx = 1.0D;
		gridBagConstraints9.weighty = 1.0D;
		gridBagConstraints9.insets = new Insets(0, 0, 5, 5);
		atTimePanel.add(setTime, gridBagConstraints9);

		time.setColumns(20);
		// Not editable, so its text changes only through the set-time dialog or through the reset
		// to the not-set text in the option handlers.
		time.setEditable(false);
		time.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_TimeNotSet"));
		time.setPreferredSize(new Dimension(120, 20));
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 1;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.insets = new Insets(0, 0, 5, 5);
		atTimePanel.add(time, gridBagConstraints10);

		group.add(option4);
		option4.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_RebootOption4"));
		option4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		option4.setFocusPainted(false);
		option4.setMargin(new Insets(0, 0, 0, 0));
		option4.setOpaque(false);
		option4.setVerticalAlignment(1);
		option4.addActionListener(
		  new ActionListener()
		  {
				public void actionPerformed(ActionEvent evt)
		    {
		      RebootOptionsPanel.this.option4ActionPerformed(evt);
		    }
		  });
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.anchor = GridBagConstraints.WEST;
		gridBagConstraints11.weighty = 1.0D;
		gridBagConstraints11.insets = new Insets(5, 5, 9, 5);
		atTimePanel.add(option4, gridBagConstraints11);

		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 3;
		gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints12.insets = new Insets(0, 10, 0, 0);
		add(atTimePanel, gridBagConstraints12);

		warningPanel.setOpaque(false);
		warningPanel.setPreferredSize(new Dimension(450, 60));
		warningPanel.setLayout(new GridBagLayout());

		String label = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Reboot_Warning_IP_Phones");
		jLabel2.setText(label);
		jLabel2.setRequestFocusEnabled(false);
		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.gridx = 0;
		gridBagConstraints19.gridy = 0;
		gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints19.weightx = 1.0D;
		gridBagConstraints19.weighty = 1.0D;
		warningPanel.add(jLabel2, gridBagConstraints19);

		GridBagConstraints gridBagConstraints191 = new GridBagConstraints();
		gridBagConstraints191.gridx = 0;
		gridBagConstraints191.gridy = 4;
		gridBagConstraints191.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints191.weightx = 1.0D;
		gridBagConstraints191.weighty = 1.0D;
		gridBagConstraints191.insets = new Insets(0, 10, 0, 0);
		add(warningPanel, gridBagConstraints191);
	}


	/**
	 * Unlike the other three handlers, this one leaves the time text as it is.
	 */
	private void option4ActionPerformed(ActionEvent e)
  {
    setButton(REBOOTATTIME);
  }

	/**
	 * Leaving the timed mode resets the time field to its not-set text, so an old time is not
	 * returned if the timed mode is chosen again without a new pick.
	 */
	private void option3ActionPerformed(ActionEvent e)
  {
    setButton(REBOOTWHENIDLE);
    time.setText(properties.getValueFromKey("UpdateFW_TimeNotSet"));
  }

	private void option2ActionPerformed(ActionEvent e)
  {
    setButton(REBOOTLOCKDOWN);
    time.setText(properties.getValueFromKey("UpdateFW_TimeNotSet"));
  }

	private void option1ActionPerformed(ActionEvent e)
  {
    setButton(REBOOTNOW);
    time.setText(properties.getValueFromKey("UpdateFW_TimeNotSet"));
  }

	/**
	 * Shows the time and date selection dialog, then reads getSetTime after setVisible returns. It
	 * writes the first two elements into the time field, joined by one space; elements x and y
	 * give "x y".
	 */
	private void setTimeActionPerformed(ActionEvent e)
  {
    RebootOptionsTimeDateSelectionDialog r = new RebootOptionsTimeDateSelectionDialog();
		r.setVisible(true);
		Object[] dateTime = r.getSetTime();
		time.setText(dateTime[0]+" "+dateTime[1]);
  }

	/**
	 * Changes only the four radio buttons; the minutes field, time field and set-time button keep
	 * whatever state setButton gave them.
	 */
	public void setButtonsEnabled(boolean param)
  {
    option1.setEnabled(param);
    option2.setEnabled(param);
    option3.setEnabled(param);
    option4.setEnabled(param);
  }

	/**
	 * The single place where the mode changes. minutes is enabled only for REBOOTWHENIDLE, time
	 * and setTime only for REBOOTATTIME, and any other value disables all three.
	 */
	private void setButton(int value)
  {
	  minutes.setEnabled(value == REBOOTWHENIDLE);
	  time.setEnabled(value == REBOOTATTIME);
		setTime.setEnabled(value == REBOOTATTIME);
		option = value;
  }

	public int getSelectedOption()
  {
    return option;
  }

	/**
	 * Builds the parameter string sent with the reboot command for the current mode. For idle, the
	 * minutes text must parse as an int, otherwise null is returned, and an empty field also gives
	 * null; "15" gives "15:00". The timed mode returns the time field as shown, which can still be
	 * the not-set text, and every other mode returns "1".
	 */
	public String getParamter()
  {
	 if (option == REBOOTWHENIDLE)
    {

      try	
			{
				// Parsed only as a check; the returned string is built from the raw text.
				Integer.parseInt(minutes.getText());
			}
      catch(Exception e)
      {
        return null;
      }
      return minutes.getText()+":00";

    }
    else if (option == REBOOTATTIME)
			return time.getText();
    else
			return "1";
  }

	/**
	 * Sends the reboot command for mode value, with param, to the system at tdIndex. It re-reads
	 * the firmware version the same way the constructor does, so the same three-part precondition
	 * applies here. Now and lockdown mark the reboot as implicit and pick a current or deprecated
	 * command name. Idle and timed return without sending anything on firmware below
	 * MIN_FW_SUPPORT, and an unknown value leaves command null, so nothing is sent.
	 */
	public static void doReboot(Integer tdIndex,int value, String param)
  {
	  String command = null;
		String currFirmwareVer = TSProperties.getFWVerion(EvnoVel_2.getFwImplObj().getSystemID());
		currFirmwareVer = currFirmwareVer.split(" ")[0] + currFirmwareVer.split(" ")[1] + currFirmwareVer.split(" ")[2];
	  boolean rebootCan2 = Integer.parseInt(currFirmwareVer) >= MIN_FW_SUPPORT;
	  				
	  switch(value)
    {
			case REBOOTNOW:
				// Called before the command is built and sent, and only for immediate and lockdown
				// reboots.
				EvnoVel_2.getFwImplObj().setImplictReboot();
				if (rebootCan2)
					command = "SystemRebootNowCommand";
				else
					command = "SystemDeprecatedRebootNowCommand";	///// OLD STUFF FOR NON-REBOOTCAN2 DEVICES
				break;

			case REBOOTLOCKDOWN:
				EvnoVel_2.getFwImplObj().setImplictReboot();
				if (rebootCan2)
					command = "SystemRebootLockdownCommand";
				else
					command = "SystemDeprecatedRebootLockdownCommand";	///// OLD STUFF FOR NON-REBOOTCAN2 DEVICES
	      break;

			case REBOOTWHENIDLE:
				if (!rebootCan2) return; ///// OLD STUFF FOR NON-REBOOTCAN2 DEVICES
				command = "SystemRebootWhenIdleCommand";
	      break;

			case REBOOTATTIME:
				if (!rebootCan2) return;	///// OLD STUFF FOR NON-REBOOTCAN2 DEVICES
				command = "SystemRebootAtTimeCommand";
	      break;
    }

	  if (command != null)
    {
      GuiDataBunch guiBunch = new GuiDataBunch();
      // The command goes out as one GuiDataEntry in a new bunch, carrying tdIndex, the command
      // name, param and an empty list.
      guiBunch.addGuiDataEntry(new GuiDataEntry(tdIndex, command, param,new ArrayList()));
      try {
  			EvnoVel_2.getFwImplObj().executeSystemCommand(tdIndex, guiBunch);
  			// Only the lockdown mode then waits through ActionWaitForLockdown, and only if
  			// executeSystemCommand returned without throwing.
  			if (value == REBOOTLOCKDOWN)
  			{
				  new ActionWaitForLockdown(null).actionPerformed(null);
  			}
  		} catch (Exception e1) {
  			// Failures from sending or waiting are printed and not rethrown, so doReboot returns
  			// normally either way.
  			e1.printStackTrace();
  		}
    }
  }
}
