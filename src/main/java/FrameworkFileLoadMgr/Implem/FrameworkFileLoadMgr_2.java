package FrameworkFileLoadMgr.Implem;

import EvnoVel.Implem.EvnoVel_2;

import FrameworkFileLoadMgr.Interf.FileLoaderProgressIndication;
import FrameworkFileLoadMgr.Interf.FrameworkFileLoadMgr_IF;

import ValmeRa.CommunicationMgr.Implem.CommunicationMgr;

import java.io.File;
import java.util.Observable;
import java.util.logging.Logger;

/**
 * File transfers between the PC and a unit, through the unit's session: firmware, configuration,
 * music on hold, auto attendant and personal greetings, and the IP phone configuration archive.
 * Progress goes to the caller's FileLoaderProgressIndication; observers hear the system id when a
 * transfer has finished. A system that is a configuration file has no unit, so nothing is sent
 * or fetched for it.
 */
public class FrameworkFileLoadMgr_2 extends Observable implements FrameworkFileLoadMgr_IF
{
    private static Logger logger = Logger.getLogger(FrameworkFileLoadMgr_2.class.getName());

    public void initialize()
    {
    }

    public void activate()
    {
    }

    public void shutdown()
    {
    }

    private CommunicationMgr getCommunicationMgr()
    {
        return (CommunicationMgr) EvnoVel_2.getFwImplObj().getCommunicationMgr_IF();
    }

    /**
     * Sends a file to the system's unit. Failures go to the indication (or the log without one).
     */
    private void upload(Integer systemId, String kind, String name, String fileName, FileLoaderProgressIndication indication)
    {
        try
        {
            uploadOrThrow(systemId, kind, name, fileName, indication);
        }
        catch (Exception e)
        {
            logger.warning("Upload of " + fileName + " failed: " + e.getMessage());
            if (indication != null)
            {
                indication.setActionError(e.getMessage());
            }
        }
    }

    private void uploadOrThrow(Integer systemId, String kind, String name, String fileName, FileLoaderProgressIndication indication) throws Exception
    {
        CommunicationMgr communicationMgr = getCommunicationMgr();
        if (!communicationMgr.hasSession(systemId))
        {
            logger.info("System " + systemId + " is no unit: " + fileName + " is not sent");
            return;
        }
        communicationMgr.upload(systemId, kind, name, new File(fileName), indication);
        setChanged();
        notifyObservers(systemId);
    }

    public void uploadTFL(Integer systemId, String fileName, FileLoaderProgressIndication indication)
    {
        upload(systemId, CommunicationMgr.FIRMWARE, new File(fileName).getName(), fileName, indication);
    }

    public void recoverUploadTFL(Integer systemId, String fileName, FileLoaderProgressIndication indication)
    {
        upload(systemId, CommunicationMgr.FIRMWARE, new File(fileName).getName(), fileName, indication);
    }

    public void uploadConfigFile(Integer systemId, String fileName, FileLoaderProgressIndication indication)
    {
        upload(systemId, CommunicationMgr.CONFIG, new File(fileName).getName(), fileName, indication);
    }

    public void downloadConfigFile(Integer systemId, String fileName, FileLoaderProgressIndication indication) throws Exception
    {
        CommunicationMgr communicationMgr = getCommunicationMgr();
        if (!communicationMgr.hasSession(systemId))
        {
            logger.info("System " + systemId + " is no unit: nothing to fetch");
            return;
        }
        communicationMgr.download(systemId, CommunicationMgr.CONFIG, new File(fileName).getName(), new File(fileName), indication);
        setChanged();
        notifyObservers(systemId);
    }

    public void uploadAutoAttendant(Integer systemId, String fileName, int slot, FileLoaderProgressIndication indication)
    {
        upload(systemId, CommunicationMgr.AUTO_ATTENDANT, slot + "_" + new File(fileName).getName(), fileName, indication);
    }

    public void uploadMusicOnHold(Integer systemId, String fileName, FileLoaderProgressIndication indication)
    {
        upload(systemId, CommunicationMgr.MUSIC_ON_HOLD, new File(fileName).getName(), fileName, indication);
    }

    public void uploadPersonalGreeting(Integer systemId, String fileName, Object[] identifiers, FileLoaderProgressIndication indication)
    {
        StringBuilder name = new StringBuilder();
        for (Object identifier : (identifiers == null) ? new Object[0] : identifiers)
        {
            name.append(identifier).append('_');
        }
        upload(systemId, CommunicationMgr.GREETING, name + new File(fileName).getName(), fileName, indication);
    }

    public void uploadIPConfigFiles(Integer systemId, String fileName, FileLoaderProgressIndication indication) throws Exception
    {
        uploadOrThrow(systemId, CommunicationMgr.IPCONFIG, new File(fileName).getName(), fileName, indication);
    }

    /**
     * Fetches the unit's IP phone configuration archive into the file (the baseline that the next
     * IP phone configuration is compared with). When the unit has none, no local file is left
     * either.
     */
    public void downloadIPConfigFiles(Integer systemId, String fileName) throws Exception
    {
        CommunicationMgr communicationMgr = getCommunicationMgr();
        if (!communicationMgr.hasSession(systemId))
        {
            logger.info("System " + systemId + " is no unit: nothing to fetch");
            return;
        }
        File file = new File(fileName);
        if (!communicationMgr.download(systemId, CommunicationMgr.IPCONFIG, file.getName(), file, null))
        {
            file.delete();
        }
        setChanged();
        notifyObservers(systemId);
    }
}
