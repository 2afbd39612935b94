package FrameworkUpgradeMgr.Interf;

/**
 * Manager of application upgrades.
 */
public interface FrameworkUpgradeMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();
}
