package SytaLor.ResourceManagerElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseUIPanel;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This class represents the DASE Resource Manager's UI panel.
 */
public class ResourceManagerElementUIPanel extends BaseUIPanel implements MouseListener {
    
    private BaseElement_2 baseElement;
    /**
     * Each String becomes a node, and an Object[] right after a String holds that String's
     * children. For example, "Local system" is followed by the array that makes Box 1 to Box 3 its
     * children. The first entry must be a String, so "root" becomes the top node.
     */
    private final Object[] treeModelLabels =
        new Object[] {
            "root",
                new Object[] {
                    "Locations",
                        new Object[] {
                        "Local system",
                            new Object[] {
                            "Box 1",
                            "Box 2",
                            "Box 3"
                            }
                        },
                    "Files",
                        new Object[] {
                        "File 1",
                        "File 2",
                        "File 3"
                        }
                }
        };
    
    public ResourceManagerElementUIPanel(BaseElement_2 element) {
        this.baseElement = element;
        initComponents();
        
        // The result is a flat array in pre-order: root at index 0, and every parent before its
        // children. With the labels above that is 10 nodes, from root down to File 3.
        ResourceNode[] nodes = buildResourceTree(null, treeModelLabels);
    
        jTree1.setModel(buildResourceTreeModel(nodes));
        jTree1.addMouseListener(this);
        
    }
    
    /**
     * Two rules hold here. allNodes[0] must be the root, and each parent must come before its
     * children, so the parent is already in the model when a child is inserted.
     */
    private DefaultTreeModel buildResourceTreeModel(ResourceNode[] allNodes) {
        ResourceNode rootNode = (ResourceNode)allNodes[0];
        DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
        
        
        for(ResourceNode resNode : allNodes) {
            TreeNode parentNode = resNode.getParent();
            
            if(parentNode != null) {
                //The parent does not list this node as a child yet, so clear the
                //parent reference before the model inserts the node into it
                resNode.setParent(null);
                // Inserting at the current child count appends, so siblings keep the order they
                // have in treeModelLabels.
                treeModel.insertNodeInto(resNode, (ResourceNode)parentNode, treeModel.getChildCount(parentNode));
            }
        }
        
        return treeModel;
    }
    
    /**
     * The tree is flattened in pre-order, and each nested array takes the String just before it as
     * its parent. A null array, an empty array, or one that does not start with a String gives
     * null.
     */
    private ResourceNode[] buildResourceTree(ResourceNode parent, Object[] nodeInfo) {
        ResourceNode newNode = null;
        ArrayList nodeList = new ArrayList();
        
        //If we have no node info, just exit now
        if((nodeInfo == null) || (nodeInfo.length == 0)) return null;
        
        //The first object should always be a String, so check to make sure
        if((nodeInfo[0] instanceof String) != true) return null;
        
        //If we stil haven't quit, then we need to process the passed in data.
        for(int i = 0; i < nodeInfo.length; i++) {
            // Any entry that is not a String is cast to Object[], so an entry of any other type
            // throws ClassCastException.
            if(nodeInfo[i] instanceof String) {
                newNode = new ResourceNode((String)nodeInfo[i]);
                newNode.setParent(parent);
                nodeList.add(newNode);
            }
            else {
                //We are looking through a list of child nodes;
                //Our parent will be the previous String node
                ResourceNode[] childNodes = buildResourceTree(newNode, (Object[])nodeInfo[i]);
                
                //Now we need to add these child nodes to our nodeList
                for(ResourceNode resNode : childNodes) {
                    nodeList.add(resNode);
                }
            }
        }
        
        // The typed array argument makes toArray return a ResourceNode[]. A plain toArray()
        // returns Object[], and this cast would then throw ClassCastException.
        ResourceNode[] allNodes = (ResourceNode[])nodeList.toArray(new ResourceNode[0]);
        
        return allNodes;
    }
    
    
    
    
    
    
    
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new JScrollPane();
        jTree1 = new JTree();

        jTree1.setMinimumSize(new Dimension(100, 500));
        jScrollPane1.setViewportView(jTree1);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 186, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 358, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
    }//GEN-END:initComponents
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane jScrollPane1;
    private JTree jTree1;
    // End of variables declaration//GEN-END:variables

    @Override
    protected void fillRegistrationTable() {
        
    }

    
    /**
     * One item per label, in array order; no listeners are attached here.
     */
    private JPopupMenu getPopupMenu(String[] menuItems) {
        JPopupMenu popupMenu = new JPopupMenu();
        for(String menuItem : menuItems) {
            JMenuItem popupMenuItem = new JMenuItem(menuItem);
            popupMenu.add(popupMenuItem);
        }
        
        return popupMenu;
    }
    
    public void mouseClicked(MouseEvent e) {
    }
    
    public void mousePressed(MouseEvent e) {
        mouseReleased(e);
    }
    
    /**
     * Also called from mousePressed. isPopupTrigger is true on press on some platforms and on
     * release on others.
     */
    public void mouseReleased(MouseEvent e) {
        if(e.isPopupTrigger()) {
            String[] locationGroupMenuItems = new String[] {
                "New Location...",
            };
            
            String[] localSystemMenuItems = new String[] {
                "Location Properties...",
                "Edit Configuration",
                "Export to File...",
                "Import from File...",
                "Restore Default Configuration",
                "Remove Location"
            };
            
            String[] fileGroupMenuItems = new String[] {
                "New Configuration File"
            };
            
            String[] fileMenuItems = new String[] {
                "Edit File",
                "Save File",
                "Save File As...",
                "Close File",
                "Delete File"
            };
            
            JTree clickedTree = (JTree)e.getSource();
            // The nearest row is chosen even when the click is below the last row, so a click on
            // empty space still targets a node.
            TreePath menuPath = clickedTree.getClosestPathForLocation(e.getX(), e.getY());
            // The clicked node is selected first, so the selection matches the node the menu
            // applies to.
            clickedTree.setSelectionPath(menuPath);
            // This cast holds because every node in the model comes from buildResourceTree.
            ResourceNode lastPathNode = (ResourceNode)menuPath.getLastPathComponent();
            
            
            String[] usedMenuItems = null;
            
            // The menu is chosen by label text, so renaming a label in treeModelLabels changes
            // which menu it gets.
            if(lastPathNode.toString().equals("Locations")) {
                usedMenuItems = locationGroupMenuItems;
            }
            else if(lastPathNode.toString().equals("Local system")) {
                usedMenuItems = localSystemMenuItems;
            }
            else if(lastPathNode.toString().startsWith("File")) {
                if(lastPathNode.getChildCount() > 0) {
                    usedMenuItems = fileGroupMenuItems;
                }
                else {
                    usedMenuItems = fileMenuItems;
                }
            }
            else {
                // The root, the Box nodes and any other label show no menu.
                return;
            }
            
            JPopupMenu popupMenu = getPopupMenu(usedMenuItems);
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }
}
