/*
 * Creates a new configuration file from a bundled default file and opens it using choices made in
 * a popup. actionPerformed reads four unit types and a target file name from the popup, copies the
 * default file to that name and requests discovery. The unitType array carries those choices to
 * the later events. One event connects the discovered file, and a later one writes the unit data
 * and region-based country defaults, commits them, and swaps the content pane to a new main
 * element. actionDone runs after that final event, or when copying or discovery throws.
 */
package SytaLor.Actions.ActionOpenNewTemplate;

import BaseElement.BaseElement_2;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UITypes.UIContainer;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;
import SytaLor.MainElement.MainElement;

import Utils.GUIUtils.LayoutUtils;

import com.talkswitch.comm.api.TSCountryInformation;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.apache.commons.io.IOUtils;

public class ActionOpenNewTemplate extends BaseAction
{

   /**
    * Filled from the popup on every actionPerformed. Index i is sent as unit number i+1, so
    * unitType[2] configures unit 3.
    */
   private ActionOpenNewTemplatePopUp.TemplateBoxInfo unitType[] = new ActionOpenNewTemplatePopUp.TemplateBoxInfo[4];

   private boolean successFlag = false;

   private String fileName = null;

   private Integer fileId = null;

   private Component parent;

   public ActionOpenNewTemplate(JButton aButton)
   {
      super(aButton);
      this.parent = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
   }

   public ActionOpenNewTemplate(JMenuItem aMenuItem)
   {
      super(aMenuItem);
      this.parent = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
   }

   /**
    * Copies the whole file through channels, starting at position 0 for inC.size() bytes. Any
    * failure closes both streams quietly and rethrows as an unchecked exception, which
    * actionPerformed catches.
    */
   private void fastFileCopy(File inFile, File outFile)
   {

      FileInputStream in = null;
      FileOutputStream out = null;
      FileChannel inC = null;
      FileChannel outC = null;
      try
      {
         in = new FileInputStream(inFile);
         out = new FileOutputStream(outFile);

         inC = in.getChannel();
         outC = out.getChannel();

         inC.transferTo(0, inC.size(), outC);
      }
      catch (Exception e)
      {
         IOUtils.closeQuietly(in);
         IOUtils.closeQuietly(out);
         throw new RuntimeException("Could not copy sip.cfg file for Polycom", e);
      }

      // On success only the channels are closed here, and a close failure is also turned into an
      // unchecked exception.
      if (inC != null)
      {
         try
         {
            inC.close();
         }
         catch (IOException e)
         {
            throw new RuntimeException("Could not close file" + inFile, e);
         }
      }
      if (outC != null)
      {
         try
         {
            outC.close();
         }
         catch (IOException e)
         {
            throw new RuntimeException("Could not close file" + outFile.getName(), e);
         }
      }
   }

   public void actionPerformed(ActionEvent e)
   {
      EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
      fwImplObj.getSystemID();
      
      // get the template file to open
      ActionOpenNewTemplatePopUp popUp = new ActionOpenNewTemplatePopUp();
      
      // The popup's values are read as soon as setVisible returns.
      popUp.setVisible(true);
      
      unitType[0] = popUp.getUnit1Type();
      unitType[1] = popUp.getUnit2Type();
      unitType[2] = popUp.getUnit3Type();
      unitType[3] = popUp.getUnit4Type();
      fileName = popUp.getTemplateFileName();
      
      try
      {
         // Copying the bundled default onto the chosen name means discovery reads a new file with
         // default contents. A null fileName makes the File constructor throw
         // NullPointerException, which is handled below.
         fastFileCopy(new File("ApplicationFiles/Data/newDefConfigFile.tsd"), new File(fileName));
         EvnoVel_2.getFwImplObj().explicitDiscovery(fileName);
         successFlag = true;
      }
      catch (Exception e2)
      {
         // Logging is skipped when no file name was given, so a popup without a name ends the
         // action silently.
         if (fileName != null)
         {
            Logger.getLogger(ActionOpenNewTemplate.class.getName()).log(Level.SEVERE, "actionPerformed: could not create new config " + fileName, e2);
         }
         fileId = null;
         successFlag = false;
         actionDone();
      }
   }
   
   private void handleConfigFileDiscovered(Integer aFileId)
   {
      EvnoVel_2.getFwImplObj().connectSystem(aFileId);
   }

   private void handleConfigFileOpened(Integer aSystemId)
   {
      GuiDataBunch guiDb = new GuiDataBunch();
      // Each unit's data is built for the new system id with unit numbers 1 through 4. All four
      // slots must be non-null here.
      guiDb.addGuiDataBunch(unitType[0].getBunch(aSystemId, new Integer(1)));
      guiDb.addGuiDataBunch(unitType[1].getBunch(aSystemId, new Integer(2)));
      guiDb.addGuiDataBunch(unitType[2].getBunch(aSystemId, new Integer(3)));
      guiDb.addGuiDataBunch(unitType[3].getBunch(aSystemId, new Integer(4)));
      EvnoVel_2.getFwImplObj().setData(guiDb);
      
      DataBunch dbCountryInfo = null;
      DataEntry deCountry = null;
      deCountry = new DataEntry("installSettings/region");
      // The install region is mapped to that region's default country code, and the country
      // defaults are then built for that code.
      String regionName = EvnoVel_2.getFwImplObj().getInstallSettings(deCountry).findMatchingDataEntry(deCountry).getValue();
      String countryCode = TSCountryInformation.getDefaultCountryCodeForRegion(regionName);
      
      dbCountryInfo = CountryInfoHelper.getAllCountryDefaultBunch(aSystemId, countryCode);
      // The country code is stored explicitly alongside the defaults generated for it.
      dbCountryInfo.addDataEntry(new DataEntry("/db/countryInfo/countryCode", countryCode));
      EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbUpdateDataToDefault(aSystemId, dbCountryInfo);
      
      // Database updates are committed before commitAllConfig. A failure in commitAllConfig is
      // only logged, and setup continues.
      EvnoVel_2.getFwImplObj().dbCommitDataUpdates(aSystemId);
      
      try
      {
         EvnoVel_2.getFwImplObj().commitAllConfig(aSystemId);
      }
      catch (Exception nullPtr)
      {
         Logger.getLogger(ActionOpenNewTemplate.class.getName()).log(Level.SEVERE, "handleConfigFileOpened: commitAllConfig failed ");
      }
      
      // The logic cache is cleared after the commits and before the system id is set and the UI is
      // rebuilt.
      EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().clearLogicMgrCache();


      EvnoVel_2.getFwImplObj().setSystemID(aSystemId);
      

      ArrayList initValues = new ArrayList();
      NameVal nameVal = new NameVal("resId", String.valueOf(aSystemId.intValue()));
      initValues.add(nameVal);

      BaseElement_2 mainElement = new MainElement(initValues);
      GenericElement_IF ge = mainElement.getGenericElementIf();
      ge.initialize();
      ge.activate();

      // change the selection to main element UIC and title
      MgmtSysContentBar mainFrame = mainElement.getGenericElementServicesIf().getEvnoVelIf().getFrameworkContentPane();
      // As when opening a file, the old content is shut down and removed before the new main
      // element's UI fills the frame.
      mainFrame.shutdown();
      mainFrame.removeAll();

      mainFrame.setContentGenericElement(ge);

      UIContainer uicC = new UIContainer();
      ge.placeUIInContainer(uicC);

      Component c = (Component) uicC.getUICInstance();

      GridBagConstraints defaultConstraints = LayoutUtils.getDefaultConstraints(0, 0);
      defaultConstraints.fill = GridBagConstraints.BOTH;
      defaultConstraints.weightx = 1;
      defaultConstraints.weighty = 1;
      mainFrame.add(c, defaultConstraints);

      ge.createChildrenElements();

      mainFrame.revalidate();

      MenuItemMgr.setState(102);
   }

   public void handleEvent(Event aEvent)
   {
      // System Type events
      switch (aEvent.getMessageName())
      {
         // This event carries the resource id of the discovered copy. The connect's outcome does
         // not end the action here.
         case 30001:
            handleConfigFileDiscovered(aEvent.getEventData().getResourceID());
            break;

         // This event carries the system id and triggers the writes and the UI swap, after which
         // the action ends.
         case 30004:
            handleConfigFileOpened(aEvent.getEventData().getResourceID());
            actionDone();
            break;

         default:
            break;
      }
   }

}
