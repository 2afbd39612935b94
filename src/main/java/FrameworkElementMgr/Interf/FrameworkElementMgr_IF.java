package FrameworkElementMgr.Interf;

import org.java.plugin.PluginManager;

/**
 * Owns the plug-in manager through which elements find their child elements.
 */
public interface FrameworkElementMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();

    public PluginManager getElementMgr_PluginManager();
}
