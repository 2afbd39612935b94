package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemPropertyChange;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Watches connection-state property changes for the current system. When the connection is lost it
 * shows a disconnect or rebooting dialog, and when the system is back it closes that dialog.
 */
public class ActionSystemPropertiesChanged extends BaseAction {
	
	Mutex mutex = new Mutex();
	boolean explictReboot;

	public ActionSystemPropertiesChanged(final JMenuItem item) {
		super(item);
	}
	
	/**
	 * When true, the next lost connection shows SystemRebootingDialog instead of
	 * SystemDisconnectDialog. The flag is cleared as soon as that dialog is created.
	 */
	public void setExplictReboot(boolean isReboot) {
		this.explictReboot = isReboot;
	}

	public void actionPerformed(final ActionEvent evt) {
		actionDone();
	}
	
	/**
	 * Non-reentrant lock. setLock(true) waits until the lock is free, ignoring interrupts, then
	 * takes it. setLock(false) frees it and wakes all waiters.
	 */
	public static class Mutex {
		boolean lock;
		public synchronized void setLock(boolean lock) {
			if(lock) {
				while(this.lock) {
					try {
						wait();
					} catch (InterruptedException e) { }
				}
				this.lock = true;
			}else {
			this.lock = false;
			notifyAll();
			}
		}
	}
	private BaseDialog dialog;
	boolean dialogRunning;

	public synchronized void handleEvent(final Event systemEv) {
		// Events without a resource ID, or received while no framework or system ID is available,
		// are ignored.
		if(systemEv.getEventData() == null || systemEv.getEventData().getResourceID() == null || EvnoVel_2.getFwImplObj() == null || EvnoVel_2.getFwImplObj().getSystemID() == null) 
			return;
		
		//only handle events for the relevant system
		if((systemEv.getEventData().getResourceID()).intValue() != (EvnoVel_2.getFwImplObj().getSystemID()).intValue()) 
			return;

		switch (systemEv.getMessageName()) {
		case 40003:
			final EventDataSystemPropertyChange eventData = (EventDataSystemPropertyChange) systemEv.getEventData();
			final String status = (String) eventData.getPropertyByName("CONNECTION_STATE");
			if(status != null) {
				if(status.equals("0")) {
					/* Connection to the system has been lost */
					if(dialog == null && !dialogRunning) {
						
						/* Lock the mutex so that other threads wait until the
						 * disconnect or reboot dialog has been created.
						 */
						mutex.setLock(true);
						
						final Runnable r = new Runnable() {
							public void run() {
								
								// Cleared by a reconnect event that arrives before this thread
								// runs. In that case no dialog is shown.
								if (!dialogRunning) {
									return;
								}
								
								// All windows owned by the application frame are closed before the
								// disconnect or reboot dialog appears.
								final Window[] windows = EvnoVel_2.getFwImplObj().getApplicationFrame().getOwnedWindows();
								for(Window w : windows) {
									w.dispose();
								}
								
								if(explictReboot)
									dialog = new SystemRebootingDialog();
								else 
									dialog = new SystemDisconnectDialog();
								
								explictReboot = false;
								
								final BaseDialog shown = dialog;
								/*	The dialog is created; release the mutex so that
								 *	waiting threads can continue.
								 */
								mutex.setLock(false);
								
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										//The dialog may already have been reset by a reconnect event.
										if (dialog == shown) {
											shown.setVisible(true);
										}
									}
								});
							}
						};
						// Set before the thread starts, so run() sees it unless a reconnect clears
						// it first.
						dialogRunning = true;
						new Thread(r).start();
						
					}
				} else {
					/* System is back up */
					

					mutex.setLock(true);
					
					// Taking the lock first means this branch waits until the dialog thread has
					// assigned dialog, and only then disposes it.
					dialogRunning = false;
					if(dialog != null) {
						final BaseDialog closing = dialog;
						dialog = null;
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								closing.dispose();
							}
						});

						/*
						 * If the firmware is not supported, tell the user that it needs
						 * to be updated once the system can be connected to again.
						 */
						if(TSProperties.isFirmwareUpdateRequiredCheck(EvnoVel_2.getFwImplObj().getSystemID())) {
							// The lock is released before the firmware dialog is shown because
							// this branch returns early.
							mutex.setLock(false);
							
							final FirmwareNotSupportedDialog fwFailDialog = new FirmwareNotSupportedDialog();
							fwFailDialog.setVisible(true);
							return;
						}
					}
					
					/* Release the mutex lock and let other threads continue */
					mutex.setLock(false);
				}
			}
			break;
		default:
			return;
		}
	}

}
