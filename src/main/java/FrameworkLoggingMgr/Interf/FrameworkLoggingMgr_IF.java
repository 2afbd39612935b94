package FrameworkLoggingMgr.Interf;

/**
 * Manager of the application's logging.
 */
public interface FrameworkLoggingMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();
}
