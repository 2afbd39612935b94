package FrameworkThreadMgr.Interf;

/**
 * Creates the framework's dedicated threads.
 */
public interface FrameworkThreadMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();

    /**
     * @return a new, not yet started, thread running the runnable, named with the prefix
     */
    public Thread createDedicatedThread(Runnable runnable, String threadPrefix);
}
