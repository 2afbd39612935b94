/*
 * Declares how an element lists its extension points and the implementors possible for each,
 * creates a child element from one, checks and carries out the shutdown of a point's children, and
 * gathers the page data dependencies of all its children.
 */
package SyleVik.Interf;

import ObteTo.BasicDataTypes.DataBunch;

/**
 * The extension points of an element and the child elements that implement them.
 */
public interface SyleVik_IF
{
    public String[] retrieveExtensionPoints();

    public void realizeAllExtensions() throws Exception;

    public String[] retrievePotentialImplementorsPerExtensionPoint(String extensionPointName);

    public boolean createChildExtension(String extensionPointName, String extensionImplementorName, String extensionGraphName) throws Exception;

    public boolean isExtensionPointShutdownAllowed(String extensionPointName);

    public void removeExtensionImplementors(String extensionPointName);

    public DataBunch defMgr_retrieveChildrenPageDataDependencies();
}
