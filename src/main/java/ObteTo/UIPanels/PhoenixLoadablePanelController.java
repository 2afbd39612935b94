/*
 * Loading runs in three steps that share hiddenComponents: showLoadingPanel hides the visible
 * children on the event dispatch thread, a background thread calls loadPanelData, and
 * showDataPanel restores them there. Both swaps reach the event queue in call order, so the data
 * panel is never restored before the loading panel appears.
 */
package ObteTo.UIPanels;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Loads a PhoenixLoadableDataPanel: hides the children of its main panel and shows a
 * PhoenixLoadingPanel there, runs loadPanelData() on a background thread, and then removes the
 * loading panel and shows the data panel again. A panel without a data panel (null) makes its
 * children visible itself.
 */
public class PhoenixLoadablePanelController
{
    private static Logger logger = Logger.getLogger(PhoenixLoadablePanelController.class.getName());

    private PhoenixLoadableDataPanel loadablePanel;
    private PhoenixLoadingPanel loadingPanel;
    /** the children of the main panel hidden while loading */
    private Collection<Component> hiddenComponents;
    private boolean loadedBefore;

    public PhoenixLoadablePanelController(PhoenixLoadableDataPanel loadablePanel)
    {
        this.loadablePanel = loadablePanel;
        loadingPanel = new PhoenixLoadingPanel();
        hiddenComponents = new ArrayList<Component>();
        loadedBefore = false;
    }

    /**
     * Starts loading the panel's data; returns at once.
     */
    public void loadPanel()
    {
        // The rows of an earlier load go before the panel is filled again.
        if(loadedBefore)
        {
            // A first load has no earlier rows, so clearTable runs only from the second call on.
            loadablePanel.clearTable();
        }
        loadedBefore = true;

        // Called on the event dispatch thread, the loading panel is in place before the load
        // thread starts; called elsewhere, it is queued ahead of the showDataPanel task the thread
        // queues later.
        runOnEventThread(new Runnable()
        {
            @Override
            public void run()
            {
                showLoadingPanel();
            }
        });

        Thread loadThread = new Thread("PhoenixLoadablePanelController")
        {
            @Override
            public void run()
            {
                try
                {
                    loadablePanel.loadPanelData();
                }
                catch(Exception e)
                {
                    // A failed load is only logged; the finally block still restores the panel, so
                    // the loading panel does not stay up.
                    logger.log(Level.SEVERE, "Loading the panel data failed", e);
                }
                finally
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            showDataPanel();
                        }
                    });
                }
            }
        };
        loadThread.start();
    }

    private void showLoadingPanel()
    {
        Container mainPanel = loadablePanel.getMainPanel();
        // If the loading panel already sits in this container, a reload began before the last one
        // ended, and the components hidden then are kept so they come back too.
        if(loadingPanel.getParent() != mainPanel)
        {
            hiddenComponents.clear();
        }
        for(Component component : mainPanel.getComponents())
        {
            if(component.isVisible() && component != loadingPanel)
            {
                component.setVisible(false);
                hiddenComponents.add(component);
            }
        }
        mainPanel.add(loadingPanel, LayoutUtils.getDefaultConstraints(0, 0));
        refresh(mainPanel);
    }

    private void showDataPanel()
    {
        Container mainPanel = loadablePanel.getMainPanel();
        mainPanel.remove(loadingPanel);
        JPanel dataPanel = loadablePanel.getDataPanel();
        // With no data panel the hidden children stay hidden for the panel to show itself; the
        // list is cleared either way.
        if(dataPanel != null)
        {
            for(Component component : hiddenComponents)
            {
                component.setVisible(true);
            }
            dataPanel.setVisible(true);
        }
        hiddenComponents.clear();
        refresh(mainPanel);
    }

    /**
     * Components were added or removed, so the layout is redone (queued for a JComponent, at once
     * otherwise) and repainted.
     */
    private void refresh(Container container)
    {
        if(container instanceof JComponent)
        {
            ((JComponent)container).revalidate();
        }
        else
        {
            container.validate();
        }
        container.repaint();
    }

    private void runOnEventThread(Runnable runnable)
    {
        if(SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
        }
        else
        {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
