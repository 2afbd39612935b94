package FrameworkDataDefaultsMgr.Interf;

/**
 * Manager of data defaults.
 */
public interface FrameworkDataDefaultsMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();
}
