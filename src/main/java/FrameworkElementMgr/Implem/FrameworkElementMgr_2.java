package FrameworkElementMgr.Implem;

import FrameworkElementMgr.Interf.FrameworkElementMgr_IF;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.java.plugin.JpfException;
import org.java.plugin.ObjectFactory;
import org.java.plugin.PluginManager;
import org.java.plugin.standard.StandardPluginLocation;

/**
 * Owns the JPF plug-in manager through which elements find their child elements. Each element that
 * offers extension points is a plug-in whose id is the element's class name; its manifest, shipped
 * as a class path resource, declares one extension point per point of the element and one extension
 * (parameter "class" = child element class) per child.
 */
public class FrameworkElementMgr_2 implements FrameworkElementMgr_IF
{
    private static Logger logger = Logger.getLogger(FrameworkElementMgr_2.class.getName());

    /**
     * Plug-in manifests of the elements, as class path resource names.
     */
    private static final String[] PLUGIN_MANIFESTS = {
        "plugins/MainElement.xml",
        "plugins/ResourceManagerElement.xml",
        "plugins/ResourceSandboxElement.xml"
    };

    private PluginManager pluginManager;

    public FrameworkElementMgr_2()
    {
    }

    /**
     * Creates the plug-in manager and publishes the element manifests.
     */
    public void initialize()
    {
        pluginManager = ObjectFactory.newInstance().createManager();

        List<PluginManager.PluginLocation> locations = new ArrayList<PluginManager.PluginLocation>();
        for(String manifestName : PLUGIN_MANIFESTS)
        {
            URL manifest = FrameworkElementMgr_2.class.getClassLoader().getResource(manifestName);
            if(manifest == null)
            {
                logger.severe("Missing plug-in manifest " + manifestName);
                continue;
            }
            try
            {
                // the folder of the manifest is the plug-in's context (home) location
                locations.add(new StandardPluginLocation(new URL(manifest, "."), manifest));
            }
            catch(MalformedURLException e)
            {
                logger.severe("Bad plug-in manifest location " + manifest + ": " + e);
            }
        }

        try
        {
            pluginManager.publishPlugins(locations.toArray(new PluginManager.PluginLocation[0]));
        }
        catch(JpfException e)
        {
            logger.severe("Cannot publish the element plug-ins: " + e);
            e.printStackTrace();
        }
    }

    public void activate()
    {
    }

    public void shutdown()
    {
        if(pluginManager != null)
        {
            pluginManager.shutdown();
        }
    }

    public PluginManager getElementMgr_PluginManager()
    {
        return pluginManager;
    }
}
