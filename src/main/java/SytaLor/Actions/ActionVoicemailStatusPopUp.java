/*
 * Fills a seven-column mailbox table only when Refresh is pressed, so it opens empty.
 * initComponents builds the table, a View radio pair, and Refresh and Close buttons.
 * populateMailboxDataDetailedTable clears the table and asks the framework object from
 * EvnoVel_2.getFwImplObj() for status groups. For each group whose id parses, it fetches the
 * matching activation-type entry and inserts a row. Close disposes the dialog.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/*
 * This window provides an interface for viewing detailed state information for 
 * all configured mailboxes currently stored in the device.  
 */

public class ActionVoicemailStatusPopUp extends BaseDialog
{

	/**
	 * initComponents ends in pack, so centreDialogPosition runs only after the layout has given
	 * the dialog its size.
	 */
	public ActionVoicemailStatusPopUp(Frame parent, boolean modal)
	{
		super(parent, modal);
		initComponents();
		centreDialogPosition();
	}


	private void initComponents()
	{
		mailboxButtonGroup = new ButtonGroup();
		mainpanel = new JPanel();
		jScrollPane1 = new JScrollPane();
		dataDetailedTable = new JTable();
		togglePanel = new JPanel();
		allMB = new JRadioButton();
		activeMBOnly = new JRadioButton();
		jLabel1 = new JLabel();
		okButton = new JButton();
		cancelButton = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Open new configuration template");
		setResizable(false);

		mainpanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Mailbox data detailed"));
		mainpanel.setOpaque(false);
		mainpanel.setLayout(new java.awt.GridBagLayout());

		jScrollPane1.setPreferredSize(new java.awt.Dimension(800, 200));
		// The model starts with headers and no rows. It must stay a DefaultTableModel, because the
		// refresh code casts to that class to clear and insert rows, and any other model class
		// would make those casts throw ClassCastException.
		dataDetailedTable.setModel(new javax.swing.table.DefaultTableModel(
			new Object [][]{			},
			new String [] {"Mailbox","Mailbox Name","Type","Greeting Time","New Messages","Total Messages","Message Time"}));
		jScrollPane1.setViewportView(dataDetailedTable);

		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		mainpanel.add(jScrollPane1, gridBagConstraints);

		togglePanel.setOpaque(false);
		togglePanel.setLayout(new java.awt.GridBagLayout());

		// Both radio buttons share one ButtonGroup, so selecting one deselects the other; neither
		// starts selected.
		mailboxButtonGroup.add(allMB);
		allMB.setText("All mailboxes");
		allMB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		allMB.setMargin(new java.awt.Insets(0, 0, 0, 0));
		allMB.setOpaque(false);
		GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
		togglePanel.add(allMB, gridBagConstraints1);

		mailboxButtonGroup.add(activeMBOnly);
		activeMBOnly.setText("Active mailboxes only");
		activeMBOnly.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		activeMBOnly.setMargin(new java.awt.Insets(0, 0, 0, 0));
		activeMBOnly.setOpaque(false);
		GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
		togglePanel.add(activeMBOnly, gridBagConstraints2);

		jLabel1.setText("View:");
		GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
		togglePanel.add(jLabel1, gridBagConstraints3);

		GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		mainpanel.add(togglePanel, gridBagConstraints4);

		// mainpanel spans both columns of row 0. The Refresh button (anchored east in column 0)
		// and the Close button (anchored west in column 1) then meet in the middle of row 2.
		GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.gridwidth = 2;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.weighty = 1.0;
		gridBagConstraints5.insets = new java.awt.Insets(10, 5, 10, 5);
		getContentPane().add(mainpanel, gridBagConstraints5);

		// This button is labelled Refresh and only reloads the table; it leaves the dialog open.
		okButton.setText("Refresh");
		okButton.setOpaque(false);
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				refreshButton_ActionPerformed(evt);
			}
		});

		GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 2;
		gridBagConstraints6.anchor = GridBagConstraints.EAST;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(okButton, gridBagConstraints6);

		cancelButton.setText("Close");
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				closeButton_ActionPerformed(evt);
			}
		});

		GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(cancelButton, gridBagConstraints7);

		pack();
	}

	/**
	 * The window's own close control has the same effect through DISPOSE_ON_CLOSE.
	 */
	private void closeButton_ActionPerformed(java.awt.event.ActionEvent evt)
	{
		dispose();
	}

	/**
	 * Each press rebuilds the table from nothing, so repeated presses never pile up rows.
	 */
	private void refreshButton_ActionPerformed(java.awt.event.ActionEvent evt)
	{
		populateMailboxDataDetailedTable();
	}

	/**
	 * The returned entries must come in groups of five: the id first, then the four paramNames
	 * values. A trailing group shorter than five makes the array reads throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private void populateMailboxDataDetailedTable()
	{
		// Remove All Table Rows
		((DefaultTableModel) dataDetailedTable.getModel()).setRowCount(0);

		/*
		 *  Populate the last 4 column of the table,
		 *   greetingTime, newMsg, totalMsg, msgTime
		 *  with the associated last status values of each  
		 *  associated mailbox.
		 */
		Integer sysID = EvnoVel_2.getFwImplObj().getSystemID();

		ArrayList rowIDs = new ArrayList();
		GuiDataEntry dataRetrieveCondition = new GuiDataEntry(
			sysID,
			"VMMgmtStatsVmId",
			null,
			rowIDs);

		// The order of these names sets which entry of each group fills which column: greetingTime
		// second, then newMsg, totalMsg and msgTime.
		String[] paramNames = {
			"greetingTime",
			"newMsg",
			"totalMsg",
			"msgTime"};

		GuiDataBunch data = EvnoVel_2.getFwImplObj().dbRetrieveDataByRow(dataRetrieveCondition, paramNames);
		GuiDataEntry[] dataEntry = data.getEntries();
		int i = 0;
		String rowID000 = "";
		String greetingTime = "";
		String newMsg = "";
		String totalMsg = "";
		String msgTime = "";
		while (i < dataEntry.length)
		{
			// All five reads run before any continue below, so a skipped mailbox still moves i on
			// by five and the next group stays aligned.
			rowID000 = dataEntry[i++].getAttributeValue();
			greetingTime = dataEntry[i++].getAttributeValue();
			newMsg = dataEntry[i++].getAttributeValue();
			totalMsg = dataEntry[i++].getAttributeValue();
			msgTime = dataEntry[i++].getAttributeValue();
			GuiDataBunch data2 = new GuiDataBunch();

			// The id must split on underscores into at least three parts: type, box and number.
			// For example, LVM_abc4_xyz2 gives type LVM, box 4 and number 2; an id with fewer
			// parts skips its row.
			String[] idElemParts = rowID000.split("_");

			if (idElemParts.length < 3)
				continue;

			String param1;
			// The prefix picks the parameter: LVM maps to local, RVM to remote and GVM to general.
			// Any other prefix drops the row without inserting it.
			if (idElemParts[0].compareTo("LVM") == 0)
				param1 = "localVMActivationType";
			else
				if (idElemParts[0].compareTo("RVM") == 0)
					param1 = "remoteVMActivationType";
				else
					if (idElemParts[0].compareTo("GVM") == 0)
						param1 = "generalVMActivationType";
					else
						continue; // Skip unknown type of Mailboxes

			ArrayList idAttrValue1 = new ArrayList();

			// substring(3) strips the first three characters of each part. A part shorter than
			// three characters throws StringIndexOutOfBoundsException and ends the whole refresh.
			String box = idElemParts[1].substring(3, idElemParts[1].length());
			String vm = idElemParts[2].substring(3, idElemParts[2].length());

			// The number and box go in under the local, remote and general names alike, whatever
			// the type, so one list fits each of the three parameters.
			idAttrValue1.add(new NameVal("localVM", vm));
			idAttrValue1.add(new NameVal("remoteVM", vm));
			idAttrValue1.add(new NameVal("generalVM", vm));

			idAttrValue1.add(new NameVal("localVMBox", box));
			idAttrValue1.add(new NameVal("remoteVMBox", box));
			idAttrValue1.add(new NameVal("generalVMBox", box));

			data2.addGuiDataEntry(new GuiDataEntry(sysID, param1, null, idAttrValue1));

			// The table row built next takes its values from the status group read above.
			// insertRow(0) puts each row at the top, so the table shows mailboxes in reverse of
			// the retrieval order.
			EvnoVel_2.getFwImplObj().retrieveData(data2);

			((DefaultTableModel) dataDetailedTable.getModel()).insertRow(0,
				new Object[] { rowID000, "c2", "Voicemail", greetingTime, newMsg, totalMsg, msgTime });

		}
	}

	private JRadioButton activeMBOnly;
	private JRadioButton allMB;
	private JButton cancelButton;
	/**
	 * This is the table that populateMailboxDataDetailedTable clears and refills.
	 */
	private JTable dataDetailedTable;
	private JLabel jLabel1;
	private JScrollPane jScrollPane1;
	private ButtonGroup mailboxButtonGroup;
	private JPanel mainpanel;
	private JButton okButton;
	private JPanel togglePanel;
}
