package FrameworkInstallMgr.Implem;

import FrameworkInstallMgr.Interf.FrameworkInstallMgr_IF;

/**
 * Manager of the installation. It takes part in the framework's lifecycle and has no further duties.
 */
public class FrameworkInstallMgr_2 implements FrameworkInstallMgr_IF
{
    public FrameworkInstallMgr_2()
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
