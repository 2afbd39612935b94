package SytaLor.Actions.ActionSaveConfig;

import BaseElement.BaseElement_2;

import ObteTo.EventTypes.Event;

import GenericElement.Implem.GenericElement_2;
import GenericElement.Interf.GenericElement_IF;

import FrameworkProjectMgr.Implem.FrameworkProjectMgr_2;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.Actions.CheckForRebootRequired;
import SytaLor.Actions.RebootRequiredDialog;
import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;
import SytaLor.ResourceSandboxElement.ResourceSandboxElement;

import ValmeRa.FrameworkHelperUtilities.Implem.LZWCompression;
import ValmeRa.IPPhoneConfigController.Interf.IPPhoneConfigController_IF;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Saves the changes made to a system: commits its change set, which writes the configuration file
 * or the live system. For a live system the configuration is then committed on the system, a
 * backup copy of it is downloaded into the settings folder (unless disableBackup() was called), the
 * IP phones' configuration is sent to it (the phones whose configuration changed are rebooted), and
 * a reboot is proposed when a changed setting needs one. The save runs on its own thread;
 * waitForSave() waits for it.
 */
public class ActionSaveConfig extends BaseAction
{
    // folder of the backup copies of live systems, in the settings folder
    private static final String BACKUP_FOLDER = "Backup";

    // the IP phones' configuration (XML, phone files, archive) in the working folder, and the
    // archive the unit held before, which connecting to it fetched
    private static final String IP_PHONE_XML = "IPSetConfig.xml";
    private static final String IP_PHONE_FOLDER = "IPSetConfig";
    private static final String IP_PHONE_ARCHIVE = "IPSetConfig.dat";
    private static final String IP_PHONE_OLD_ARCHIVE = "oldIPSetConfig.dat";

    // the system to save; null means the current system
    private final Integer resId;

    private boolean backup = true;

    private boolean saving = false;

    /**
     * @param menuItem the menu item that runs the save, or null
     * @param resId the system to save, or null for the current system
     */
    public ActionSaveConfig(JMenuItem menuItem, Integer resId)
    {
        super(menuItem);
        this.resId = resId;
    }

    /**
     * No backup copy is made by the next save.
     */
    public void disableBackup()
    {
        backup = false;
    }

    /**
     * Starts the save and returns at once.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        startSave();
    }

    /**
     * Starts the save and returns at once. The shown screen of the system is asked first, as
     * before another screen is shown: when it refuses to be left, it says why and nothing is saved.
     * @return false when no save was started
     */
    public boolean startSave()
    {
        final EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        final Integer systemId = (resId != null) ? resId : fw.getSystemID();
        if(systemId == null || !isShownScreenLeft(systemId))
        {
            actionDone();
            return false;
        }

        synchronized(this)
        {
            saving = true;
        }
        fw.createDedicatedThread(new Runnable()
        {
            @Override
            public void run()
            {
                save(fw, systemId);
            }
        }, "ActionSaveConfig").start();
        return true;
    }

    /**
     * @return false when the screen shown in the editor of the system refuses to be left
     */
    private static boolean isShownScreenLeft(Integer systemId)
    {
        for(GenericElement_IF element : GenericElement_2.getLiveElements())
        {
            BaseElement_2 baseElement = ((GenericElement_2)element).getBaseElement();
            if(baseElement instanceof ResourceSandboxElement
                    && systemId.toString().equals(baseElement.getGlobalContextCollectionEntry("resId").getValue())
                    && !element.isShutdownAllowed())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Blocks until the save started last has ended; must not be called on the event thread.
     */
    public synchronized void waitForSave()
    {
        while(saving)
        {
            try
            {
                wait();
            }
            catch(InterruptedException e)
            {
                logger.warning("Interrupted while waiting for the save");
                return;
            }
        }
    }

    private void save(EvnoVel_2 fw, Integer systemId)
    {
        boolean saved = false;
        ArrayList<String> rebootReasons = new ArrayList<String>();
        try
        {
            boolean live = fw.isComm(systemId);
            if(live)
            {
                // asked before the commit, which empties the change set
                rebootReasons = CheckForRebootRequired.checkReboot(systemId);
            }

            saved = fw.dbCommitDataUpdates(systemId);

            if(saved && live)
            {
                fw.commitAllConfig(systemId);
                configureIpPhones(fw, systemId);
                if(backup)
                {
                    fw.downloadConfigFile(systemId, getBackupFile(fw, systemId).getPath(), null);
                }
            }
        }
        catch(Exception e)
        {
            logger.severe("Saving system " + systemId + " failed: " + e);
            e.printStackTrace();
            saved = false;
        }

        synchronized(this)
        {
            saving = false;
            notifyAll();
        }
        actionDone();

        final boolean success = saved;
        final ArrayList<String> reasons = rebootReasons;
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                if(!success)
                {
                    new GenericErrorDialog("SaveConfig_Error").setVisible(true);
                }
                else if(!reasons.isEmpty())
                {
                    new RebootRequiredDialog(reasons).setVisible(true);
                }
            }
        });
    }

    /**
     * Makes the IP phones' configuration from the saved data, sends it to the unit and reboots the
     * phones whose configuration differs from the unit's previous one.
     */
    private void configureIpPhones(EvnoVel_2 fw, Integer systemId) throws Exception
    {
        IPPhoneConfigController_IF ipPhones = fw.getIPPhoneConfigController_IF();
        LZWCompression.DeCompress.recursiveFileDelete(new File(IP_PHONE_FOLDER));
        ipPhones.prepareXMLConfig(systemId, IP_PHONE_XML, null);
        ipPhones.createIPPhoneConfig(IP_PHONE_XML, IP_PHONE_FOLDER, null);
        ipPhones.packageIPPhoneConfig(IP_PHONE_FOLDER, IP_PHONE_ARCHIVE, IP_PHONE_XML, null);
        ipPhones.sendIPPhoneConfig(systemId, IP_PHONE_ARCHIVE, null);
        ipPhones.rebootIpPhones(systemId, IP_PHONE_OLD_ARCHIVE, IP_PHONE_ARCHIVE, null, IP_PHONE_XML);
    }

    /**
     * @return the backup file of a live system, named after the system
     */
    private File getBackupFile(EvnoVel_2 fw, Integer systemId)
    {
        File folder = new File(FrameworkProjectMgr_2.getSettingsFile().getParentFile(), BACKUP_FOLDER);
        folder.mkdirs();
        String name = fw.getSystemFriendlyName(systemId);
        if(name == null)
        {
            name = "system" + systemId;
        }
        return new File(folder, name.replaceAll("[^A-Za-z0-9._-]", "_") + ".tsd");
    }

    @Override
    public void handleEvent(Event event)
    {
    }
}
