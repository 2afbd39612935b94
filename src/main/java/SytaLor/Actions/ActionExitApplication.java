package SytaLor.Actions;

import BootUp.MgmtSysMain;

import ObteTo.EventTypes.Event;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Exit application.
 */
public class ActionExitApplication extends BaseAction {

   /**
    * Initialize language specific for menu entry
    * @param menuItem The corresponding menu item
    */
   public ActionExitApplication(JMenuItem menuItem) {
      super (menuItem);
   }

   /**
    * Terminate the complete application.
    */
   public void actionPerformed(ActionEvent e) {
      // Runs before dispose, while the frame still exists.
      actionDone();

      // Now dispose application
      Frame frame = JOptionPane.getRootFrame();
      // Disposes only when the shared root frame is the main application window. For any other
      // frame, nothing is closed.
      if ((frame != null) && (frame instanceof MgmtSysMain)) {
         frame.dispose();
      }
   }

   public void handleEvent(Event event) {
      // Nothing to do here
   }

}
