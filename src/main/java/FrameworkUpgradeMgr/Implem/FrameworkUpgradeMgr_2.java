package FrameworkUpgradeMgr.Implem;

import FrameworkUpgradeMgr.Interf.FrameworkUpgradeMgr_IF;

/**
 * Manager of the application upgrades. It takes part in the framework's lifecycle and has no further duties.
 */
public class FrameworkUpgradeMgr_2 implements FrameworkUpgradeMgr_IF
{
    public FrameworkUpgradeMgr_2()
    {
    }

    public void initialize()
    {
    }

    public void activate()
    {
    }

    public void shutdown()
    {
    }
}
