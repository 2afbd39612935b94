/*
 * Lets the user pick one discovered, connected system from a list and, before confirming, make
 * that system's lights flash to identify it. At construction the tree is filled from the
 * framework's discovered systems. Only auto-discovered systems whose connection state is "1" are
 * kept, each as a node that carries its system id. Selecting a row goes through nodeSelected,
 * which records the node, enables OK and Identify, and switches off any flashing started earlier.
 * Identify sends a lights-on command for boxes 1 to 4 and remembers which system is flashing, so
 * that disableFlashingSystem can later send the matching lights-off command to that same system.
 * After the dialog closes, callers read isValidSelect and getSelectedSystem.
 */
package SytaLor.FrontPageElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;

/*****************************************************************************
 * Description: Dialog to allow the user to select a system to connect to, with the option
 *              to identify the system by flashing the appropriate system led
 ******************************************************************************/

public class SelectSystemDialog extends BaseDialog
{
    /**
     * Hidden root of the tree; each listed system is a direct child of it, and it is cleared and
     * refilled by getSystemsForDialog.
     */
    private DefaultMutableTreeNode root;
    private DefaultTreeModel treeModel;
    /**
     * Null whenever nothing is selected, including right after a refresh; OK and Identify are
     * enabled only while it is non-null.
     */
    private ConnectMutableTreeNode selectedNode;
    /**
     * Set true only by OK and false by Cancel; it stays false if the window is closed any other
     * way.
     */
    private boolean validSelect;
    /**
     * Id of the system whose lights were switched on by Identify, or null; turning the lights off
     * uses this id rather than the current selection, so the command reaches the box that is
     * actually flashing.
     */
    private Integer flashingSystem;

    /**
     * Turns off any lights still flashing, so a system is not left blinking once the dialog is
     * shut down.
     */
    @Override
    public void shutdown()
    {
        disableFlashingSystem();
    }

    /**
     * Returns the Integer system identifier for the system the user selected
     *
     * @return  Integer system identifier
     */
    public Integer getSelectedSystem()
    {

        return selectedNode.getSystemID();
    }

    /**
     * Rebuilds the list of choices from the framework's discovered systems, dropping any previous
     * entries and the current selection.
     */
    private void getSystemsForDialog()
    {
        //get the latest list of systems, checking to see that they are of the correct type
        EvnoVel_2.getFwImplObj();

        // Making the root visible here makes it row 0, which the expandRow(0) call at the end
        // depends on.
        systemListTree.setRootVisible(true);



        // Setting the same root again makes DefaultTreeModel report a full structure change, so
        // the JTree drops the rows it has cached.
        root.removeAllChildren();
        treeModel.setRoot(root);
        // The old nodes are gone, so clearing the selection also disables OK and Identify until
        // the user picks again.
        nodeSelected(null);
        TSProperties sysProps;
        //add any new systems to the tree
        ArrayList<Integer> sysList = new ArrayList<Integer>();
        EvnoVel_2.getFwImplObj().getDiscoveredSystems(sysList);
        for (Integer integer : sysList)
        {
            sysProps = EvnoVel_2.getFwImplObj().getSystemProperties(integer);
            // Systems without properties are skipped, as are those not found by automatic
            // discovery or not in connection state "1".
            if (sysProps != null)
            {
                if (sysProps.getProperty("DISCOVERY_METHOD").equals("DISCMETH_AUTO"))
                {
                    if (sysProps.getProperty("CONNECTION_STATE").equals("1"))
                    {
                        String connectionType = EvnoVel_2.getFwImplObj().getSystemConnectionType(integer);
                        String friendlyName = EvnoVel_2.getFwImplObj().getSystemFriendlyName(integer);
                        // This friendly name is a placeholder that is replaced by localized text
                        // before it is shown.
                        if (friendlyName.equals("CAPI_USB_SYSTEM"))
                        {
                            friendlyName = properties.getValueFromKey("CAPI_USB_SYSTEM");
                        }
                        // The label is a space, the localized connection-type text, " : ", then
                        // the friendly name; for example, a type shown as "USB" and the name
                        // "Office" give " USB : Office".
                        ConnectMutableTreeNode newNode = new ConnectMutableTreeNode(
                                " " + properties.getValueFromKey(connectionType) + " : " + friendlyName, integer);

                        root.add(newNode);
                    }
                }
            }
        }



        // Expanding row 0 while the root is visible opens it, so its children stay shown once the
        // root is hidden again.
        systemListTree.expandRow(0);
        systemListTree.setRootVisible(false);

    }

    /**
     * Indicates if the user chose a valid system when selecting or cancelled
     *
     * @return  true if the user selected a system to connect to
     */
    public boolean isValidSelect()
    {
        return validSelect;
    }

    /**
     * Sets the selected system node
     *
     * @param node  the selected system node
     */
    public void nodeSelected(ConnectMutableTreeNode node)
    {
        selectedNode = node;
        okButton.setEnabled(node != null);
        identifyButton.setEnabled(node != null);
        if (node != null)
        {
            disableFlashingSystem();
        }

    }

    /**
     * initComponents must run before the model is set up and the tree is filled, because
     * getSystemsForDialog calls nodeSelected, which touches the buttons; root and treeModel must
     * also exist before that call.
     */
    public SelectSystemDialog()
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        systemListTreeScroll.getViewport().setOpaque(false);
        systemListTree.setRowHeight(20);
        // The root carries a null system id; it is never a selectable row because the tree hides
        // it.
        root = new ConnectMutableTreeNode("Root", null);
        treeModel = new DefaultTreeModel(root);
        systemListTree.setModel(treeModel);
        systemListTree.setCellRenderer(new ConnectCellRenderer());
        // Only a change of the selection switches the lights off, not every repaint of the row.
        systemListTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener()
        {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt)
            {
                nodeSelected((ConnectMutableTreeNode) systemListTree.getLastSelectedPathComponent());
            }
        });
        getSystemsForDialog();
        // The icon comes from the classpath, and getResource returns null if connect.png is
        // missing there.
        ImageIcon icon = new ImageIcon(this.getClass().getResource("/ImageResources/icons/" + "connect.png"));
        this.setIconImage(icon.getImage());
        centreDialogPosition();
    }

    /**
     * A single renderer instance draws every row: getTreeCellRendererComponent loads one row's
     * state into this label, and paint then draws it.
     */
    class ConnectCellRenderer extends JLabel implements TreeCellRenderer
    {

        private boolean bSelected;
        ConnectMutableTreeNode node;

        public ConnectCellRenderer()
        {
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            node = (ConnectMutableTreeNode) value;
            String name = "";
            // Appending 200 spaces makes the label's preferred width much wider than its text, so
            // the selection highlight painted in paint runs across the row instead of stopping at
            // the text.
            for (int i = 0; i < 200; i++)
            {
                name = name + " ";
            }

            setText(node.getDisplayString() + name);
            setIcon(node.getIcon());

            // Kept in a field because paint has no access to the selected flag passed to the
            // renderer call.
            bSelected = selected;

            // Uses the current font's family at bold, 12 point, so all rows share one size
            // whatever the default font is.
            setFont(new Font(getFont().getName(), Font.BOLD, 12));
            return this;
        }

        /**
         * The gradient is filled before super.paint, so the label text is drawn on top of the
         * highlight.
         */
        @Override
        public void paint(Graphics g)
        {
            getIcon();
            if (bSelected)
            {
                //draw background highlight
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(EvnoVel_2.getFrameworkGradientHighLight(this.getHeight()));
                g2.fill(new Rectangle(0, 0, this.getWidth(), this.getHeight()));
            }
            // White text on the highlight and black text otherwise; the colour is set here, just
            // before super.paint draws the text.
            setForeground(bSelected ? new Color(255, 255, 255) : new Color(0, 0, 0));
            super.paint(g);
        }
    }
    /**
     * Tree node that stores the system id next to the label text; the label is kept both as the
     * user object and in name.
     */
    class ConnectMutableTreeNode extends DefaultMutableTreeNode
    {

        private String name;
        private Integer systemID;

        public ConnectMutableTreeNode(String name, Integer systemID)
        {
            super(name);
            this.name = name;
            this.systemID = systemID;
        }

        public Integer getSystemID()
        {
            return systemID;
        }

        public String getName()
        {
            return name;
        }

        public String getDisplayString()
        {
            return (String) super.getUserObject();
        }

        /**
         * Returning null means setIcon(null) in the renderer, so rows are drawn without an icon.
         */
        public ImageIcon getIcon()
        {
            return null;
        }
    }
    /**
     * Lays out the prompt in row 0, the scrolling tree in row 1 taking all spare space, and the
     * button panel in row 2.
     */
    private void initComponents()
    {
        java.awt.GridBagConstraints gridBagConstraints11;

        jLabel1 = new javax.swing.JLabel();
        systemListTreeScroll = new javax.swing.JScrollPane();
        systemListTree = new javax.swing.JTree();
        buttonPanel = new javax.swing.JPanel();
        identifyButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        setTitle(bundle.getString("CONNECT_TO_TALKSWITCH"));
        setResizable(false);
        jLabel1.setText(bundle.getString("SELECT_SYSTEM"));
        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jLabel1, gridBagConstraints11);

        // With the horizontal scrollbar disabled, the space-padded row labels are cut off at the
        // viewport edge rather than making the list scroll sideways.
        systemListTreeScroll.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        systemListTreeScroll.setOpaque(false);
        systemListTreeScroll.setPreferredSize(new java.awt.Dimension(300, 250));
        systemListTree.setOpaque(false);
        systemListTree.setRootVisible(false);
        systemListTreeScroll.setViewportView(systemListTree);

        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.weighty = 1.0;
        gridBagConstraints22.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(systemListTreeScroll, gridBagConstraints22);

        buttonPanel.setOpaque(false);

        buttonPanel.setLayout(new java.awt.GridBagLayout());
        identifyButton.setText(bundle.getString("Button_Identify"));
        // Disabled until a row is selected, since Identify and OK both read selectedNode.
        identifyButton.setEnabled(false);
        identifyButton.setOpaque(false);
        identifyButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                identifyButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
        gridBagConstraints30.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints30.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(identifyButton, gridBagConstraints30);

        okButton.setText(bundle.getString("Button_OK"));
        okButton.setEnabled(false);
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints42 = new java.awt.GridBagConstraints();

        // The weightx of 1.0 lets OK's cell take the panel's spare width, and anchoring it EAST
        // pushes OK and Cancel to the right while Identify stays at the left.
        gridBagConstraints42.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints42.weightx = 1.0;
        gridBagConstraints42.weighty = 1.0;
        gridBagConstraints42.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints42);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);

        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints50 = new java.awt.GridBagConstraints();
        gridBagConstraints50.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints50);

        java.awt.GridBagConstraints gridBagConstraints60 = new java.awt.GridBagConstraints();
        gridBagConstraints60.gridx = 0;
        gridBagConstraints60.gridy = 2;
        gridBagConstraints60.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints60.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        getContentPane().add(buttonPanel, gridBagConstraints60);

        pack();
    }

    /**
     * Builds one bunch with four lights-on entries, one each for platformBoxId 1 to 4, all aimed
     * at the selected system.
     */
    private void identifyButtonActionPerformed(ActionEvent evt)
    {
        Integer systemID = selectedNode.getSystemID();
        GuiDataBunch onCmdData = new GuiDataBunch();
        for (int i = 1; i <= 4; ++i)
        {
            ArrayList<NameVal> onParamList = new ArrayList<NameVal>();
            onParamList.add(new NameVal("platformBoxId", "" + i));
            onCmdData.addGuiDataEntry(new GuiDataEntry(systemID, "platformBoxFlashLineLightsOnCmd", "", onParamList));
        }
        // All four entries go to the system in one executeSystemCommand call.
        EvnoVel_2.getFwImplObj().executeSystemCommand(systemID, onCmdData);
        flashingSystem = systemID;
        // Identify stays disabled while lights are flashing; disableFlashingSystem enables it
        // again after sending the off command.
        identifyButton.setEnabled(false);
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        validSelect = true;
        this.dispose();
    }

    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        validSelect = false;
        this.dispose();
    }

    /**
     * Does nothing when no system is flashing. Otherwise it mirrors identifyButtonActionPerformed
     * with lights-off entries for boxes 1 to 4, then clears flashingSystem so a repeat call sends
     * nothing.
     */
    private void disableFlashingSystem()
    {
        if (flashingSystem != null)
        {
            Integer systemID = flashingSystem;
            GuiDataBunch offCmdData = new GuiDataBunch();
            for (int i = 1; i <= 4; ++i)
            {
                ArrayList<NameVal> offParamList = new ArrayList<NameVal>();
                offParamList.add(new NameVal("platformBoxId", "" + i));
                offCmdData.addGuiDataEntry(new GuiDataEntry(systemID, "platformBoxFlashLineLightsOffCmd", "", offParamList));
            }
            EvnoVel_2.getFwImplObj().executeSystemCommand(systemID, offCmdData);
            flashingSystem = null;
            identifyButton.setEnabled(true);
        }
    }

    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton identifyButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton okButton;
    private javax.swing.JTree systemListTree;
    private javax.swing.JScrollPane systemListTreeScroll;

}
