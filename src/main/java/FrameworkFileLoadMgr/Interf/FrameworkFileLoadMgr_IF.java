/*
 * Declares the lifecycle calls and the file transfers between the PC and a unit. Transfer progress
 * goes to the given indication, and observers hear the system id once a transfer finishes.
 */
package FrameworkFileLoadMgr.Interf;

import java.util.Observer;

/**
 * File transfers between the PC and a unit.
 */
public interface FrameworkFileLoadMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();

    /**
     * These match the signatures of java.util.Observable, so an Observable subclass such as
     * FrameworkFileLoadMgr_2 fulfils them without extra code.
     */
    public void addObserver(Observer observer);

    public void deleteObserver(Observer observer);

    public void uploadTFL(Integer systemId, String fileName, FileLoaderProgressIndication indication);

    public void recoverUploadTFL(Integer systemId, String fileName, FileLoaderProgressIndication indication);

    public void uploadConfigFile(Integer systemId, String fileName, FileLoaderProgressIndication indication);

    public void downloadConfigFile(Integer systemId, String fileName, FileLoaderProgressIndication indication) throws Exception;

    public void uploadAutoAttendant(Integer systemId, String fileName, int slot, FileLoaderProgressIndication indication);

    public void uploadMusicOnHold(Integer systemId, String fileName, FileLoaderProgressIndication indication);

    public void uploadPersonalGreeting(Integer systemId, String fileName, Object[] identifiers, FileLoaderProgressIndication indication);

    /**
     * Unlike the uploads above, FrameworkFileLoadMgr_2 throws this one's failures instead of
     * reporting them to the indication.
     */
    public void uploadIPConfigFiles(Integer systemId, String fileName, FileLoaderProgressIndication indication) throws Exception;

    public void downloadIPConfigFiles(Integer systemId, String fileName) throws Exception;
}
