package FrameworkInstallMgr.Interf;

/**
 * Manager of the installation.
 */
public interface FrameworkInstallMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();
}
