package FrameworkDataDefaultsMgr.Implem;

import FrameworkDataDefaultsMgr.Interf.FrameworkDataDefaultsMgr_IF;

/**
 * Manager of data defaults. It only takes part in the framework's lifecycle; the default values
 * themselves are those of the default configuration (see FrameworkDataMgr_2.getDefaultData).
 */
public class FrameworkDataDefaultsMgr_2 implements FrameworkDataDefaultsMgr_IF
{
    public FrameworkDataDefaultsMgr_2()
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
