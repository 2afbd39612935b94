package ValmeRa.ConfigurationFileMgr.Interf;

/**
 * Reads and writes configuration (.tsd) files.
 */
public interface ConfigurationFileMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();
}
