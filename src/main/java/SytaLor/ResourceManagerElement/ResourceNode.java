package SytaLor.ResourceManagerElement;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class is needed to represent a resource node in the Resource Manager's JTree
 * It corresponds to the representation of an actual resource (eg: a file, or an open location),
 * and holds the path <String> that refers to that resource.
 */
public class ResourceNode extends DefaultMutableTreeNode {
    
    private String resourceString;
    
    public ResourceNode(String resString) {
        this.resourceString = resString;
    }
    
    public String getResourceString() {
        return resourceString;
    }
    
    /**
     * Nodes are equal only when the text matches and the parent is the very same object. So two
     * parentless nodes with equal text are equal.
     */
    public boolean equals(Object o) {
        boolean isEqual = false;
        
        if(!(o instanceof ResourceNode)) return false;
        
        ResourceNode resNode = (ResourceNode)o;
        
        if(this.resourceString.equals(resNode.getResourceString())) {
            if(this.getParent() == resNode.getParent())
                isEqual = true;
        }
        
        return isEqual;
    }
    
    /**
     * JTree shows this text as the node label, and mouseReleased picks the menu by it.
     */
    public String toString() {
        return resourceString;
    }
}
