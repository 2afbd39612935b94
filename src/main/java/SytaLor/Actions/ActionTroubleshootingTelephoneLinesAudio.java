/*
 * Menu action whose click opens a new ActionTroubleshootingTelephoneLinesAudioPopUp window. Events
 * passed to handleEvent are ignored.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class ActionTroubleshootingTelephoneLinesAudio extends BaseAction {

	public ActionTroubleshootingTelephoneLinesAudio( JMenuItem parentMnuItem ) {
		super( parentMnuItem );
	}

	@Override
	public void handleEvent( Event anEvent ) {

	}

	@Override
	public void actionPerformed( ActionEvent e ) {			
		
		EvnoVel_2.getFwImplObj().getSystemID();		
		EvnoVel_2.getFwImplObj().getFrameworkContentPane();
		
		// A fresh pop-up is built on every click and no reference to it is kept, so this action
		// cannot reuse or close it.
		new ActionTroubleshootingTelephoneLinesAudioPopUp().setVisible( true );
	}
		
}
