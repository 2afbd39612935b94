package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.SchedModeElement.SchedModeChangeModePopUp;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Opens the mode change popup for the currently selected system. It is built either from a menu
 * item or, with a service interface, for the toolbar button.
 */
public class ActionChangeMode extends BaseAction {

   /**
    * Initialize language specific for menu entry.
    * @param menuItem The corresponding menu item.
    */
   public ActionChangeMode(JMenuItem menuItem) {
      super (menuItem);
   }

   /**
    * Stays null when the menu item constructor is used, and is handed to the popup as it is.
    */
   GenericElementServices_IF serviceIF;

   /**
    * Used for the main toolbar button.
    */
   public ActionChangeMode(GenericElementServices_IF serviceIF) {
      // The toolbar variant has no menu item to initialise.
      super(null);
      this.serviceIF = serviceIF;
   }

   /**
    * Show dialog for changing the mode.
    */
   public void actionPerformed(ActionEvent e) {
      // Without a selected system there is nothing to change. The early return also skips
      // actionDone.
      Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
      if (systemId == null) {
         return;
      }

      SchedModeChangeModePopUp modePopUp = new SchedModeChangeModePopUp(systemId, serviceIF);
      modePopUp.setVisible(true);
      actionDone();
   }

   public void handleEvent(Event event) {
      //Nothing specified
   }
}
