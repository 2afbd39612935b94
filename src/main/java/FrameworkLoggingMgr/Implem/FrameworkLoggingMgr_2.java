package FrameworkLoggingMgr.Implem;

import FrameworkLoggingMgr.Interf.FrameworkLoggingMgr_IF;

/**
 * Manager of the application's logging. It takes part in the framework's lifecycle and has no further duties.
 */
public class FrameworkLoggingMgr_2 implements FrameworkLoggingMgr_IF
{
    public FrameworkLoggingMgr_2()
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
