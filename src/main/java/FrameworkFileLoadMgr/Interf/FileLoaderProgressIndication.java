package FrameworkFileLoadMgr.Interf;

/**
 * Receives the progress of a file transfer.
 */
public interface FileLoaderProgressIndication
{
    public void setActionProgress(int current, int total);

    public void setActionError(String error);
}
