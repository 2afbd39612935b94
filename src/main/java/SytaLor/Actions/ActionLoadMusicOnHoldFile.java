package SytaLor.Actions;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.EventTypes.Event;

import FrameworkFileLoadMgr.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Lets the user pick a .wav file and uploads it as the music on hold of the current system. Only a
 * connected unit can take the file: for a configuration file the action does nothing (the hold
 * settings page only enables its button on a connected unit). The upload runs on its own thread; a
 * failure is reported in an error dialog.
 */
public class ActionLoadMusicOnHoldFile extends BaseAction implements FileLoaderProgressIndication
{
    public ActionLoadMusicOnHoldFile(JMenuItem menuItem)
    {
        super(menuItem);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        final EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        final Integer systemId = fw.getSystemID();
        if ((systemId == null) || !fw.isComm(systemId))
        {
            logger.info("No connected unit, music on hold not loaded");
            actionDone();
            return;
        }

        // Start in the folder the user last opened a file from, else the working directory.
        DataEntry probe = new DataEntry("userSettings/lastFileOpenPath");
        DataEntry lastPath = fw.getFwProjectMgr_IF().getUserSettings(probe).findMatchingDataEntry(probe);
        String startPath = (lastPath == null) ? null : lastPath.getValue();
        if ((startPath == null) || (startPath.length() == 0))
        {
            startPath = System.getProperty("user.dir");
        }

        JFileChooser chooser = new JFileChooser(startPath);
        chooser.setFileFilter(new FileFilter()
        {
            public boolean accept(File f)
            {
                return (f.isDirectory() || f.getName().toLowerCase().endsWith(".wav"));
            }

            public String getDescription()
            {
                return properties.getValueFromKey("HOLD_ValidFileTypes");
            }
        });
        chooser.setDialogTitle(properties.getValueFromKey("Button_LoadWav"));

        if (chooser.showOpenDialog(fw.getApplicationFrame()) != JFileChooser.APPROVE_OPTION)
        {
            actionDone();
            return;
        }

        final String fileName = chooser.getSelectedFile().getPath();
        new Thread(new Runnable()
        {
            public void run()
            {
                fw.uploadMusicOnHold(systemId, fileName, ActionLoadMusicOnHoldFile.this);
                actionDone();
            }
        }, "Music On Hold Upload").start();
    }

    @Override
    public void setActionProgress(int current, int total)
    {
        logger.fine("Music on hold upload " + current + "/" + total);
    }

    @Override
    public void setActionError(String error)
    {
        logger.severe("Music on hold upload failed: " + error);
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new GenericErrorDialog("ErrorDialog_MusicOnHold_Upload").setVisible(true);
            }
        });
    }

    @Override
    public void handleEvent(Event event)
    {
        //Nothing specified
    }
}
