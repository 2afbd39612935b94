package SyleVik.Implem;

import ObteTo.BasicDataTypes.DataBunch;

import GenericElement.Interf.GenericElement_IF;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An extension point of an element with the implementors that JPF knows for it, keyed by their
 * unique ids.
 */
public class ExtensionPoint
{
    private final String extensionPointName;

    private final Map<String, ExtensionPointImplementor> implementors = new LinkedHashMap<String, ExtensionPointImplementor>();

    public ExtensionPoint(String extensionPointName)
    {
        this.extensionPointName = extensionPointName;
    }

    public String getExtensionPointName()
    {
        return extensionPointName;
    }

    public void addExtensionPointImplementor(ExtensionPointImplementor implementor)
    {
        implementors.put(implementor.getUniqueId(), implementor);
    }

    /**
     * @return the unique ids of the implementors, in the order they were added
     */
    public String[] retrieveImplementorNames()
    {
        return implementors.keySet().toArray(new String[0]);
    }

    public ExtensionPointImplementor getExtensionPointImplementor(String uniqueId)
    {
        return implementors.get(uniqueId);
    }

    /**
     * @return true when every child element created for this point allows its shutdown
     */
    public boolean isExtensionPointShutdownAllowed()
    {
        for(ExtensionPointImplementor implementor : implementors.values())
        {
            for(GenericElement_IF child : implementor.getExtensionPointInstances())
            {
                if(!child.isShutdownAllowed())
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shuts down every child element created for this point and forgets it.
     */
    public void removeExtensionImplementors()
    {
        for(ExtensionPointImplementor implementor : implementors.values())
        {
            GenericElement_IF[] children = implementor.getExtensionPointInstances();
            implementor.removeExtensionPointInstances();
            for(GenericElement_IF child : children)
            {
                child.shutdown();
            }
        }
    }

    /**
     * @return the page data dependencies of all child elements of this point, in one bunch
     */
    public DataBunch defMgr_retrieveChildrenPageDataDependencies()
    {
        DataBunch dependencies = new DataBunch();
        for(ExtensionPointImplementor implementor : implementors.values())
        {
            for(GenericElement_IF child : implementor.getExtensionPointInstances())
            {
                dependencies.addDataBunch(child.defMgr_retrievePageDataDependencies());
            }
        }
        return dependencies;
    }
}
