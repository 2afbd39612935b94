package SytaLor.ResourceSandboxElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * UI of the sandbox of one system: the editor's navigation on the left and, on the right, one
 * panel per extension point of which the picked one is shown. The navigation lists the categories
 * that have a screen; local extensions, remote extensions and telephone lines list their items,
 * read from the system's data. Picking an entry shuts the shown screen down, puts the entry's keys
 * into the sandbox's global context and creates the screen element of that category, which copies
 * the context.
 */
public class ResourceSandboxElementFullUI extends BaseFullUI
{
    private static Logger logger = Logger.getLogger(ResourceSandboxElementFullUI.class.getName());

    private static final String EXT_PT_LOCAL = "ResourceSandboxElementExtPt_Local";
    private static final String EXT_PT_REMOTE = "ResourceSandboxElementExtPt_Remote";
    private static final String EXT_PT_PHONE_LINES = "ResourceSandboxElementExtPt_PhoneLines";

    /**
     * The categories shown in the navigation, in this order.
     */
    private static final String[] NAVIGATION_EXT_PTS = {
        EXT_PT_LOCAL,
        EXT_PT_REMOTE,
        EXT_PT_PHONE_LINES,
        "ResourceSandboxElementExtPt_HuntGroups",
        "ResourceSandboxElementExtPt_VoipNumbers",
        "ResourceSandboxElementExtPt_VoipConfiguration",
        "ResourceSandboxElementExtPt_CallBack",
        "ResourceSandboxElementExtPt_CallBackPrompted",
        "ResourceSandboxElementExtPt_ARS",
        "ResourceSandboxElementExtPt_HoldTransfer",
        "ResourceSandboxElementExtPt_Email",
        "ResourceSandboxElementExtPt_LicensedAddOns"
    };

    // card of the screen area shown while no screen is picked
    private static final String NO_SCREEN = "";

    private final PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private final Map<String, JPanel> extPointPanels = new HashMap<String, JPanel>();
    private final CardLayout screenLayout = new CardLayout();
    private final JPanel screenArea = new ScreenArea(screenLayout);

    private final DefaultMutableTreeNode navigationRoot = new DefaultMutableTreeNode();
    private final DefaultTreeModel navigationModel = new DefaultTreeModel(navigationRoot);
    private final JTree navigationTree = new JTree(navigationModel);

    // extension point of the screen shown, null when none
    private String shownExtPoint;
    private TreePath shownPath;
    // set while the tree selection is put back, so that the listener ignores it
    private boolean restoringSelection;

    public ResourceSandboxElementFullUI(BaseElement_2 element)
    {
        super(element);

        screenArea.setOpaque(false);
        JPanel noScreen = new JPanel();
        noScreen.setOpaque(false);
        screenArea.add(noScreen, NO_SCREEN);
        for(String extPoint : element.getSupportedExtensionPoints())
        {
            JPanel panel = new JPanel(new GridBagLayout());
            panel.setOpaque(false);
            extPointPanels.put(extPoint, panel);
            screenArea.add(panel, extPoint);
        }

        navigationTree.setRootVisible(false);
        navigationTree.setShowsRootHandles(true);
        navigationTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        navigationTree.addTreeSelectionListener(new TreeSelectionListener()
        {
            @Override
            public void valueChanged(TreeSelectionEvent e)
            {
                if(restoringSelection)
                {
                    return;
                }
                // After the events already queued: a field of the shown screen that loses the
                // focus to the navigation writes its edit before the screen is asked to close.
                final TreePath path = e.getNewLeadSelectionPath();
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        navigationSelected(path);
                    }
                });
            }
        });
        JScrollPane navigationScroll = new JScrollPane(navigationTree);
        navigationScroll.setPreferredSize(new Dimension(200, 400));
        navigationScroll.setMinimumSize(new Dimension(200, 100));

        GridBagConstraints left = LayoutUtils.getDefaultConstraints(0, 0);
        left.weightx = 0.0;
        add(navigationScroll, left);

        // The screen scrolls where the window is smaller than it, so it never shrinks.
        JScrollPane screenScroll = new JScrollPane(screenArea);
        screenScroll.setBorder(null);
        screenScroll.setOpaque(false);
        screenScroll.getViewport().setOpaque(false);
        GridBagConstraints right = LayoutUtils.getDefaultConstraints(1, 0);
        add(screenScroll, right);
    }

    /**
     * Lays the UI out and fills the navigation from the system's data.
     */
    @Override
    public void drawComponent()
    {
        super.drawComponent();
        fillNavigation();
    }

    @Override
    public JComponent getExtPointPanel(String extensionPointName)
    {
        return extPointPanels.get(extensionPointName);
    }

    /**
     * Forwards the event; after a reload of this system the navigation is read again.
     */
    @Override
    public void processEvent(Event event)
    {
        super.processEvent(event);

        if(event.getMessageName() == 70001 && event.getEventData() != null
                && getResId().equals(event.getEventData().getResourceID()))
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    fillNavigation();
                }
            });
        }
    }

    private Integer getResId()
    {
        return Integer.valueOf(baseElement.getGlobalContextCollectionEntry("resId").getValue());
    }

    /**
     * Builds the navigation: one node per category, with the items of the categories that have
     * them.
     */
    private void fillNavigation()
    {
        navigationRoot.removeAllChildren();
        for(String extPoint : NAVIGATION_EXT_PTS)
        {
            String label = properties.getValueFromKey(extPoint);
            if(label == null)
            {
                label = extPoint.substring(extPoint.indexOf('_') + 1);
            }
            DefaultMutableTreeNode categoryNode = new DefaultMutableTreeNode(new NavigationItem(label, extPoint, null));
            navigationRoot.add(categoryNode);

            for(NavigationItem item : retrieveItems(extPoint))
            {
                categoryNode.add(new DefaultMutableTreeNode(item));
            }
        }
        navigationModel.reload();
        shownPath = null;
    }

    /**
     * @return the items of a category: one per extension or per telephone line, with the keys
     * that name it; empty for the other categories
     */
    private List<NavigationItem> retrieveItems(String extPoint)
    {
        List<NavigationItem> items = new ArrayList<NavigationItem>();
        if(EXT_PT_LOCAL.equals(extPoint) || EXT_PT_REMOTE.equals(extPoint))
        {
            // localExt or remoteExt, with its voicemail box localVM or remoteVM
            String ext = EXT_PT_LOCAL.equals(extPoint) ? "localExt" : "remoteExt";
            String vm = EXT_PT_LOCAL.equals(extPoint) ? "localVM" : "remoteVM";
            for(GuiDataEntry entry : retrieveAll(ext + "DisplayName", ext + "Id", ext + "BoxId"))
            {
                String extId = entry.getContextValue(ext + "Id");
                String boxId = entry.getContextValue(ext + "BoxId");
                List<NameVal> context = new ArrayList<NameVal>();
                context.add(new NameVal(ext + "Id", extId));
                context.add(new NameVal(ext + "BoxId", boxId));
                context.add(new NameVal(vm + "Id", extId));
                context.add(new NameVal(vm + "BoxId", boxId));
                context.add(new NameVal("displayName", entry.getAttributeValue()));
                items.add(new NavigationItem(entry.getAttributeValue(), extPoint, context));
            }
        }
        else if(EXT_PT_PHONE_LINES.equals(extPoint))
        {
            for(GuiDataEntry entry : retrieveAll("PSTNBoxIsConnected", "PSTNId", "PSTNBoxId"))
            {
                String lineId = entry.getContextValue("PSTNId");
                String boxId = entry.getContextValue("PSTNBoxId");
                // lines are named by the text of CO_BOX<box>_POS<line>
                String label = properties.getValueFromKey("CO_BOX" + boxId + "_POS" + lineId);
                if(label == null)
                {
                    label = boxId + "/" + lineId;
                }
                List<NameVal> context = new ArrayList<NameVal>();
                context.add(new NameVal("PSTNId", lineId));
                context.add(new NameVal("PSTNBoxId", boxId));
                context.add(new NameVal("displayName", label));
                items.add(new NavigationItem(label, extPoint, context));
            }
        }
        return items;
    }

    /**
     * @return one entry per instance of the attribute (its keys given as wildcards), sorted by
     * box, then by id
     */
    private GuiDataEntry[] retrieveAll(String attributeName, final String idKey, final String boxIdKey)
    {
        List<NameVal> wildcards = new ArrayList<NameVal>();
        wildcards.add(new NameVal(idKey, null));
        wildcards.add(new NameVal(boxIdKey, null));

        GuiDataBunch request = new GuiDataBunch();
        request.addGuiDataEntry(new GuiDataEntry(getResId(), attributeName, null, wildcards));
        GuiDataBunch reply = baseElement.getGenericElementServicesIf().retrieveData(request);
        GuiDataEntry[] entries = (reply == null) ? new GuiDataEntry[0] : reply.getEntries();
        Arrays.sort(entries, new Comparator<GuiDataEntry>()
        {
            @Override
            public int compare(GuiDataEntry a, GuiDataEntry b)
            {
                int byBox = Integer.compare(Integer.parseInt(a.getContextValue(boxIdKey)), Integer.parseInt(b.getContextValue(boxIdKey)));
                return (byBox != 0) ? byBox : Integer.compare(Integer.parseInt(a.getContextValue(idKey)), Integer.parseInt(b.getContextValue(idKey)));
            }
        });
        return entries;
    }

    /**
     * @return true for the categories whose navigation lists items
     */
    private static boolean hasItems(String extPoint)
    {
        return EXT_PT_LOCAL.equals(extPoint) || EXT_PT_REMOTE.equals(extPoint) || EXT_PT_PHONE_LINES.equals(extPoint);
    }

    /**
     * Shows the screen of the picked entry. A category with items shows nothing by itself.
     */
    private void navigationSelected(TreePath path)
    {
        if(restoringSelection || path == null)
        {
            return;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
        NavigationItem item = (NavigationItem)node.getUserObject();
        if(item.context == null && hasItems(item.extPoint))
        {
            return;
        }

        if(!showScreen(item))
        {
            // the shown screen refuses to close: keep it selected
            restoringSelection = true;
            navigationTree.setSelectionPath(shownPath);
            restoringSelection = false;
            return;
        }
        shownPath = path;
    }

    /**
     * Shuts the shown screen down and creates the screen element of the item's category.
     * @return false when the shown screen does not allow its shutdown
     */
    private boolean showScreen(NavigationItem item)
    {
        GenericElementServices_IF services = baseElement.getGenericElementServicesIf();

        if(shownExtPoint != null)
        {
            if(!services.isExtensionPointShutdownAllowed(shownExtPoint))
            {
                return false;
            }
            services.removeExtensionImplementors(shownExtPoint);
            extPointPanels.get(shownExtPoint).removeAll();
            shownExtPoint = null;
        }
        screenLayout.show(screenArea, NO_SCREEN);

        if(item.context != null)
        {
            for(NameVal nameVal : item.context)
            {
                NameVal global = baseElement.getGlobalContextCollectionEntry(nameVal.getName());
                if(global != null)
                {
                    global.setValue(nameVal.getValue());
                }
                else
                {
                    baseElement.addElementGlobalContextCollection(new NameVal(nameVal));
                }
            }
        }

        String[] implementors = services.retrievePotentialImplementorsPerExtensionPoint(item.extPoint);
        if(implementors == null || implementors.length == 0)
        {
            logger.warning("No screen for " + item.extPoint);
        }
        else
        {
            try
            {
                services.createChildExtension(item.extPoint, implementors[0], null);
                shownExtPoint = item.extPoint;
                screenLayout.show(screenArea, item.extPoint);
            }
            catch(Exception e)
            {
                logger.severe("Cannot create the screen " + implementors[0] + ": " + e);
                e.printStackTrace();
                extPointPanels.get(item.extPoint).removeAll();
            }
        }
        screenArea.revalidate();
        screenArea.repaint();
        return true;
    }

    /**
     * The screen area: it fills the scroll pane's view, and is never laid out smaller than its
     * preferred size.
     */
    private static class ScreenArea extends JPanel implements Scrollable
    {
        ScreenArea(CardLayout layout)
        {
            super(layout);
        }

        @Override
        public Dimension getPreferredScrollableViewportSize()
        {
            return getPreferredSize();
        }

        @Override
        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
        {
            return 16;
        }

        @Override
        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
        {
            return (orientation == SwingConstants.VERTICAL) ? visibleRect.height : visibleRect.width;
        }

        @Override
        public boolean getScrollableTracksViewportWidth()
        {
            return (getParent() instanceof JViewport) && getParent().getWidth() >= getPreferredSize().width;
        }

        @Override
        public boolean getScrollableTracksViewportHeight()
        {
            return (getParent() instanceof JViewport) && getParent().getHeight() >= getPreferredSize().height;
        }
    }

    /**
     * An entry of the navigation: its label, its category's extension point and, for an item,
     * the keys that name it (null for a category).
     */
    private static class NavigationItem
    {
        private final String label;
        private final String extPoint;
        private final List<NameVal> context;

        NavigationItem(String label, String extPoint, List<NameVal> context)
        {
            this.label = label;
            this.extPoint = extPoint;
            this.context = context;
        }

        @Override
        public String toString()
        {
            return label;
        }
    }
}
