package SytaLor.Actions.ActionSaveConfig;

import ObteTo.EventTypes.Event;

import FrameworkProjectMgr.Implem.FrameworkProjectMgr_2;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.Actions.CheckForRebootRequired;
import SytaLor.Actions.RebootRequiredDialog;
import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Saves the changes made to a system: commits its change set, which writes the configuration file
 * or the live system. For a live system the configuration is then committed on the system, a
 * backup copy of it is downloaded into the settings folder (unless disableBackup() was called), and
 * a reboot is proposed when a changed setting needs one. The save runs on its own thread;
 * waitForSave() waits for it.
 */
public class ActionSaveConfig extends BaseAction
{
    // folder of the backup copies of live systems, in the settings folder
    private static final String BACKUP_FOLDER = "Backup";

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
        final EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        final Integer systemId = (resId != null) ? resId : fw.getSystemID();
        if(systemId == null)
        {
            actionDone();
            return;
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
