package FrameworkThreadMgr.Implem;

import FrameworkThreadMgr.Interf.FrameworkThreadMgr_IF;

/**
 * Creates the framework's dedicated threads, each named with its prefix and a running number.
 */
public class FrameworkThreadMgr_2 implements FrameworkThreadMgr_IF
{
    private int threadCount = 0;

    public FrameworkThreadMgr_2()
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

    public synchronized Thread createDedicatedThread(Runnable runnable, String threadPrefix)
    {
        threadCount++;
        return new Thread(runnable, threadPrefix + "-" + threadCount);
    }
}
