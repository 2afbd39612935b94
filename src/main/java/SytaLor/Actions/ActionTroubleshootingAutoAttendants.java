/*
 * Menu action that opens a new auto-attendant troubleshooting popup each time it is triggered;
 * handleEvent has an empty body, so framework events have no effect on it.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class ActionTroubleshootingAutoAttendants extends BaseAction {

	public ActionTroubleshootingAutoAttendants(final JMenuItem item) {
		super(item);
	}

	public void handleEvent(final Event e) {
		
	}

	public void actionPerformed(final ActionEvent e) {
		EvnoVel_2.getFwImplObj().getSystemID();
		EvnoVel_2.getFwImplObj().getFrameworkContentPane();
		ActionTroubleshootingAutoAttendantsPopUp d = new ActionTroubleshootingAutoAttendantsPopUp();
		d.setVisible(true);
	}
}
