/*
 * Opens an existing configuration file, either chosen by the user or passed in, and then finishes
 * the open in two steps driven by events. Both actionPerformed overloads set fileName and call
 * initiateFileDiscovery. That method stores the path in user settings and asks the framework to
 * discover the file. One event then connects the discovered file, with a conversion dialog as the
 * fallback, and a later event replaces the content pane with a new main element. actionDone ends
 * the action on cancel, on an exception during discovery, on a failed connect, or after the new UI
 * is shown.
 */
package SytaLor.Actions.ActionOpenConfigFile;

import BaseElement.BaseElement_2;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UITypes.UIContainer;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.Actions.ConvertFileDialog;
import SytaLor.MainElement.MainElement;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.filechooser.FileFilter;

public class ActionOpenConfigFile extends BaseAction 
{
   /**
    * Set to true only once the discovery request has been issued without throwing. It says nothing
    * about whether the later connect succeeds.
    */
   private boolean  successFlag = false;
   private String fileName = null;
   private Integer fileId = null;
   
   // file version check; currently never requests an upgrade
   private boolean checkFileVersion()
   {
      return false;
   }

   public ActionOpenConfigFile(JButton aButton)
   {
      super(aButton);
   }
   
   public ActionOpenConfigFile(JMenuItem aMenuItem)
   {
      super(aMenuItem);
   }

   public void actionPerformed(ActionEvent e)
   {
      EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
      
      // initiateFileDiscovery writes back to this same key, so the dialog reopens from the last
      // chosen path.
      DataEntry deLookup = new DataEntry("userSettings/lastFileOpenPath");
      String lastFileOpenPath = null;
      
      DataBunch dbVal = fwImplObj.getFwProjectMgr_IF().getUserSettings(deLookup);
      // If the setting has never been saved, no entry matches, and lastFileOpenPath stays null.
      if (dbVal.findMatchingDataEntry(deLookup) != null) {
         lastFileOpenPath = dbVal.findMatchingDataEntry(deLookup).getValue();
      }
      
      // A missing or empty stored value falls back to the process working directory.
      if (lastFileOpenPath == null || lastFileOpenPath.length() == 0) {
         lastFileOpenPath = System.getProperty("user.dir");
      }
      
      // popup an open file dialog and ask the user to select a file
      JFileChooser chooser = new JFileChooser(lastFileOpenPath);
      
      FileFilter filter = new FileFilter()
      {
         public boolean accept(File f)
         {
            // Directories are accepted so the user can navigate. Files must end in ".tsd", and the
            // match is case-sensitive, so "A.TSD" is hidden.
            return f.isDirectory() || f.getName().endsWith(".tsd");
         }
         
         public String getDescription()
         {
            return ("All TalkSwitch Config Files (*.tsd)");
         }
      };
      
      chooser.setFileFilter(filter);
      chooser.setDialogTitle(properties.getValueFromKey("MenuItem_OpenConfigFile"));
      int returnVal = chooser.showOpenDialog(EvnoVel_2.getFwImplObj().getFrameworkContentPane());

      // Only an approved selection continues. Cancel or a dialog error ends the action
      // immediately.
      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
         fileName = chooser.getSelectedFile().getPath();
         initiateFileDiscovery();
      }
      else {
         // cancelled so lets return 
         actionDone();
      }
   }
   
   /**
    * Takes the same path as an approved dialog selection, but with no dialog and no last-path
    * lookup.
    */
   public void actionPerformed(String fileName)
   {
      this.fileName = fileName;
      initiateFileDiscovery();
   }
   
   private void initiateFileDiscovery()
   {
      // save the last path for future references
      EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
      // Saves the full selected path under the key the dialog reads, then persists the settings
      // before discovery starts.
      DataEntry deSet = new DataEntry("userSettings/lastFileOpenPath", fileName);
      fwImplObj.getFwProjectMgr_IF().setUserSetting(deSet);
      fwImplObj.getFwProjectMgr_IF().saveUserSettings();
      
      // tick off the message to discover the config file
      try {
         if (checkFileVersion() == true) {
            EvnoVel_2.getFwImplObj().explicitDiscovery(fileName, null);
         }
         else {
            EvnoVel_2.getFwImplObj().explicitDiscovery(fileName);
            successFlag = true;
         }
      }
      catch (Exception e) {
         // Any exception from discovery clears the result fields and ends the action, so no
         // follow-up events are waited for.
         fileId = null;
         successFlag = false;
         actionDone();
      }
   }

   private boolean handleConfigFileDiscovered(Integer aFileId)
   {
      boolean success = false;

      EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
      // If connectSystem returns false, the conversion dialog decides the outcome. Its result is
      // read as soon as setVisible returns.
      if (fwImplObj.connectSystem(aFileId) == false) {
         ConvertFileDialog convertFile = new ConvertFileDialog(aFileId);
         convertFile.setVisible(true);
         success = convertFile.getResult();
      }
      else {
         success = true;
      }
      
      return(success);
   }

   private void handleConfigFileOpened(Integer aSystemId)
   {
      // The system id is set before the main element is built, and it is also passed to that
      // element as its "resId" init value.
      EvnoVel_2.getFwImplObj().setSystemID(aSystemId);
      
      Collection initValues = new ArrayList();
      NameVal nameVal = new NameVal("resId", String.valueOf(aSystemId.intValue()));
      initValues.add(nameVal);

      BaseElement_2 mainElement = new MainElement(initValues);
      GenericElement_IF ge = mainElement.getGenericElementIf();
      ge.initialize();
      ge.activate();

      // change the selection to main element UIC and title
      MgmtSysContentBar mainFrame = mainElement.getGenericElementServicesIf().getEvnoVelIf().getFrameworkContentPane();
      // The previous content is shut down before its components are removed, so the old element
      // stops before the new one is installed.
      mainFrame.shutdown();
      mainFrame.removeAll();
      
      mainFrame.setContentGenericElement(ge);
      UIContainer uicC = new UIContainer();
      ge.placeUIInContainer(uicC);
      Component c = (Component)uicC.getUICInstance();
      
      GridBagConstraints defaultConstraints = LayoutUtils.getDefaultConstraints(0,0);
      // Fill BOTH with weights of 1 lets the new component take all the spare space in the grid
      // cell.
      defaultConstraints.fill = GridBagConstraints.BOTH;
      defaultConstraints.weightx = 1;
      defaultConstraints.weighty = 1;
      mainFrame.add(c, defaultConstraints);
      
      // Child elements are created only after the element's UI is in the frame. The frame is then
      // revalidated so the new layout shows.
      ge.createChildrenElements();
      
      mainFrame.revalidate();
      
      MenuItemMgr.setState(102);
   }
   
   public boolean getSuccessFlag()
   {
      return(successFlag);
   }
   
   public String getFileName()
   {
      return(fileName);
   }
   
   public Integer getFileId()
   {
      return(fileId);
   }
   
   public void handleEvent(Event aEvent)
   {
      boolean success = false;
      // System Type events
      switch (aEvent.getMessageName())
      {
         // This event carries the file's resource id. The action ends here only when the connect
         // fails, because on success a later event is expected.
         case 30001:
            success = handleConfigFileDiscovered(aEvent.getEventData().getResourceID());
            if (success == false) {
               actionDone();
            }
            break;
            
         // This event carries the system id. The action always ends after the UI has been swapped.
         case 30004:
            handleConfigFileOpened(aEvent.getEventData().getResourceID());
            actionDone();
            break;
            
         default:
            break;
      }
   } 
}
