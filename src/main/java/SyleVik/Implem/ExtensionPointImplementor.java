package SyleVik.Implem;

import GenericElement.Interf.GenericElement_IF;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.java.plugin.PluginClassLoader;

/**
 * One plug-in extension of an extension point: its unique id, the class loader of the plug-in
 * that declares it, its parameters (key "class" = the child element's class name) and the child
 * elements created from it.
 */
public class ExtensionPointImplementor
{
    private final String uniqueId;
    private final PluginClassLoader classLoader;
    private final Properties parameters;

    // the child elements created from this implementor
    private final List<GenericElement_IF> instances = new ArrayList<GenericElement_IF>();

    public ExtensionPointImplementor(String uniqueId, PluginClassLoader classLoader, Properties parameters)
    {
        this.uniqueId = uniqueId;
        this.classLoader = classLoader;
        this.parameters = parameters;
    }

    public String getUniqueId()
    {
        return uniqueId;
    }

    public ClassLoader getImplementorClassLoader()
    {
        return classLoader;
    }

    public String getImplementorProperty(String key)
    {
        return parameters.getProperty(key);
    }

    /**
     * Keeps a child element created from this implementor for the given extension point.
     */
    public synchronized void addExtensionPointInstance(String extensionPointName, GenericElement_IF instance)
    {
        instances.add(instance);
    }

    synchronized GenericElement_IF[] getExtensionPointInstances()
    {
        return instances.toArray(new GenericElement_IF[0]);
    }

    synchronized void removeExtensionPointInstances()
    {
        instances.clear();
    }
}
