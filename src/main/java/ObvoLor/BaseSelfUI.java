/*
 * Builds a Swing panel that turns the widget registration entries of a tree of UI panels into
 * typed controllers, then initializes them on a background thread and keeps controllers and panels
 * in step when shared data changes. The constructor walks the panel tree once and appends one
 * controller for each entry with a known type code to a shared list. initControllers must then
 * start the thread that initializes the controllers, attaches their callbacks, marks them loaded
 * on the Swing event thread and notifies the top-level panels. Later, informPeers refreshes every
 * controller except those driving the changed widget, and shutdown stops that thread before
 * shutting down controllers and panels.
 */
package ObvoLor;

import BaseElement.BaseElement_2;

import ObvoLor.Controllers.CheckboxController;
import ObvoLor.Controllers.ComboBoxController;
import ObvoLor.Controllers.ListController;
import ObvoLor.Controllers.SpinnerTimeController;
import ObvoLor.Controllers.TableController;
import ObvoLor.Controllers.TableExtensionController;
import ObvoLor.Controllers.TableVoicemailController;
import ObvoLor.Controllers.TextController;
import ObvoLor.Controllers.TextEmailAddressController;
import ObvoLor.Controllers.TextIpController;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;

import Utils.PropertiesUtils;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class BaseSelfUI extends JPanel {

    /**reference to the base element     */
    protected BaseElement_2 baseElement;

    /**
     * Controllers in the order they were created during the panel walk. That order is also the
     * order in which they are initialized, refreshed and shut down.
     */
    private Collection<BaseController> allTemplates;

    /**specialized ui panels for a specific setup screens     */
    protected BaseUIPanel[] panels;

    /**property utils to obtain i18naliztion-based data     */
    protected PropertiesUtils properties;

    /**background thread that initializes all of the controllers     */
    private Thread initControllersThread;

    /**set once shutdown begins so the background initialization stops early     */
    private volatile boolean shuttingDown;
    
    /**
     * The registration lists of the given panels and their children must already be filled,
     * because populateControllers reads them here, inside the superclass constructor, before any
     * subclass constructor body has run.
     */
    protected BaseSelfUI(BaseElement_2 baseElement, BaseUIPanel[] panels) {
        super(new GridBagLayout());
        setOpaque(false);
        
        this.baseElement = baseElement;
        allTemplates = new ArrayList<>();
        this.panels = panels;
        
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

        // The thread is only created here; initControllers starts it. A Java thread can be started
        // at most once.
        initControllersThread = new Thread("initControllersThread") {
            public void run() {
                doInitControllersWork();
            }
        };
        
        populateControllers(panels);
    }

    /**
     * Returns false as soon as one top-level panel refuses and asks no further panels. An empty
     * panel array gives true. Child panels are asked only if a panel's own override consults them.
     */
    public boolean isShutdownAllowed() {
        for (BaseUIPanel panel : panels) {
            boolean shutdownAllowed = panel.isShutdownAllowed();
            if (!shutdownAllowed) {
                return shutdownAllowed;
            }
        }
        return true;
    }

    /*
     * perform shutdown cleanups.
     */
    public void shutdown() {
        // The loops in doInitControllersWork test the shutdown flag and stop early. Waiting for the
        // thread has no effect if it was never started.
        shuttingDown = true;
        // The flag is checked only between controllers, so a controller already inside initialize
        // finishes that call first. The interrupt can only cut short a blocking call that responds
        // to interrupts.
        initControllersThread.interrupt();
        try {
            initControllersThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status for the caller. Cleanup still goes on, though the init
            // thread may not have finished yet.
            Thread.currentThread().interrupt();
        }
        // give all controllers a chance to execute their shutdown
        for (BaseController controller : allTemplates) {
            controller.shutdown();
        }
        // give all ui panels an opportunity to shutdown
        for (BaseUIPanel panel : panels) {
            panel.shutdown();
        }
    }

    /**
     * helper method to initial any controllers that may be attached to
     * swing components
     */
    private void populateControllers(BaseUIPanel[] panels) {
        // Each top-level panel is handled depth-first. For panels [A] where A has children [B, C],
        // the order is A's entries, then B's entries and B's children, then C's entries and C's
        // children. A panel reachable twice gets its controllers created twice.
        if (panels.length == 0) {
            return;
        }

        for (BaseUIPanel panel : panels) {
            populateControllers(panel);
            populateControllers(panel.getChildrenPanels());
        }
    }

    /**
     * helper method to initial any controllers that may be attached to
     * swing components
     */
    protected void populateControllers(BaseUIPanel panel) {
        // Every entry supplies all parts, but each type code passes on only the ones its
        // controller takes.
        for (WidgetControllerInfo info : panel.getRegistrationList()) {

            ControllerDefinition[] requiredGlobalDefs = info.getRequiredGlobalDefs();
            ControllerDefinition[] dataDefinition = info.getDataDefinition();
            Object widget = info.getWidgetInfo().getWidget();
            Object[] widgetParts = info.getWidgetInfo().getWidgetParts();
            BaseComponentFilter widgetFilter = info.getWidgetFilter();
            Object[] options = info.getOptions();

            // the widget type code selects the matching controller
            switch (info.getType()) {
                // Codes 4 and 5 also pass the options, 7 and 8 the component filter, and 9 the
                // widget parts. Any other code prints a message and creates no controller, so that
                // widget is left without one.
                case 1: {
                    addRegEntryCheckboxTemplate(requiredGlobalDefs, dataDefinition, widget);
                    break;
                }
                case 2: {
                    addRegEntryComboBoxTemplate(requiredGlobalDefs, dataDefinition, widget);
                    break;
                }
                case 3: {
                    addRegEntryListTemplate(requiredGlobalDefs, dataDefinition, widget);
                    break;
                }
                case 4: {
                    addRegEntryTableTemplate(requiredGlobalDefs, dataDefinition, options, widget);
                    break;
                }
                case 5: {
                    addRegEntryTableExtensionTemplate(requiredGlobalDefs, dataDefinition, options, widget);
                    break;
                }
                case 6: {
                    addRegEntryTableVoicemailTemplate(requiredGlobalDefs, dataDefinition, widget);
                    break;
                }
                case 7: {
                    addRegEntryTextTemplate(requiredGlobalDefs, dataDefinition, widget, widgetFilter);
                    break;
                }
                case 8: {
                    addRegEntryTextEmailAddressTemplate(requiredGlobalDefs, dataDefinition, widget, widgetFilter);
                    break;
                }
                case 9: {
                    addRegEntryTextIpTemplate(requiredGlobalDefs, dataDefinition, widget, widgetParts);
                    break;
                }
                case 10: {
                    addRegEntrySpinnerTimeTemplate(requiredGlobalDefs, dataDefinition, widget);
                    break;
                }
                default: {
                    System.err.println("BaseSelfUI:populateControllers - error");
                    break;
                }
            }
        }
    }

    /**
     * obtain handle to all the controllers
     */
    public final BaseController[] getAllControllers() {
        // Returns a new array on each call. Loops that run over it are therefore unaffected by
        // controllers added to the list while they run.
        return allTemplates.toArray(new BaseController[0]);
    }

    /**
     * obtain the handle to the ui panels
     */
    public BaseUIPanel[] getUIPanels() {
        return panels;
    }

    /**
     * starts initializing all controllers on a background thread
     */
    public final void initControllers() {
        // Calling this a second time throws IllegalThreadStateException. Calling it after shutdown
        // starts a thread that returns at the first shutdown check without initializing anything.
        initControllersThread.start();
    }

    /**
     * Runs on the background thread in three passes. Callbacks are attached only after every
     * controller's initialize has returned or failed. An exception from one controller is printed
     * and the pass moves on to the next controller.
     */
    public void doInitControllersWork() {
        BaseController[] allControllers = getAllControllers();
        if (allControllers == null) {
            return;
        }

        for (BaseController controller : allControllers) {
            if (shuttingDown) {
                return;
            }
            try {
                controller.initialize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (BaseController controller : allControllers) {
            if (shuttingDown) {
                return;
            }
            try {
                controller.addRegisteredCallbacks();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // These calls are queued, not run, so the panels notified below may hear of the load
        // before some controllers are marked loaded. This pass has no shutdown check, so once it
        // is reached every controller is queued.
        for (final BaseController oneController : allControllers) {

            // mark each controller as loaded on the swing event thread
            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        oneController.setLoadComplete(true);
                    }
                }
            );
        }

        // allow all ui panels to complete their notifications as well
        if (shuttingDown) {
            return;
        }
        for (BaseUIPanel panel : panels) {
            // Called on the background thread, not on the Swing event thread. The base panel
            // forwards the call to its child panels.
            panel.contextLoadedNotification();
        }
    }

    /**
     * Passes the entry to each controller in list order on the caller's thread, without taking
     * this object's lock.
     */
    public void processDataChangeEvent(GuiDataEntry entry) {
        BaseController[] allControllers = getAllControllers();
        if (allControllers == null) {
            return;
        }

        for (BaseController controller : allControllers) {
            controller.update(entry);
        }
    }

    /**
     * notifies all ui panels that the context has changed
     */
    public void informPeerPanels() {
        if (panels == null) {
            return;
        }

        for (BaseUIPanel panel : panels) {
            panel.contextChangeNotification();
        }
    }

    /**
     * refreshes all controllers not controlling the given source widget,
     * then notifies the ui panels
     */
    public synchronized void informPeers(Object source) {
        // Controllers are refreshed before the panels get their post-controller notification.
        // Because both methods synchronize on this object, a second informPeers waits until the
        // first has finished both steps.
        informPeerControllers(source);
        informPeerPanelsPostControllers();
    }

    public void informPeerPanelsPostControllers() {

        if (panels == null) {
            return;
        }

        for (BaseUIPanel panel : panels) {
            panel.contextChangeNotificationPostController();
        }
    }

    /**
     * Only controllers that do not control the source widget are refreshed, so the widget that
     * raised the change keeps its current value. For each of these, callbacks are removed before
     * refreshData and re-added after it. An exception from refreshData is caught between those two
     * calls, so the callbacks are always restored.
     */
    public synchronized void informPeerControllers(Object source) {

        BaseController[] allControllers = getAllControllers();
        if (allControllers == null) {
            return;
        }

        // first, let all controllers know that we're processing a
        //    shared data control load event.
        for (BaseController controller : allControllers) {
            // Every controller reports not loaded until all refreshes are done. An exception from
            // removeRegisteredCallbacks or addRegisteredCallbacks is not caught, so it skips the
            // final pass and leaves every controller marked not loaded.
            controller.setLoadComplete(false);
        }

        for (BaseController controller : allControllers) {
            if (controller.isControllingWidget(source)) {
                continue;
            }

            controller.removeRegisteredCallbacks();
            try {
                controller.refreshData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            controller.addRegisteredCallbacks();
        }

        // inform all of the controllers that we're post controller processing
        for (BaseController controller : allControllers) {
            controller.setLoadComplete(true);
        }

    }

    /**
     * forwards the event to all ui panels. this method is blocking and executes on the
     * same thread as the thread that originated the event.
     */
    public void processEvent(Event event) {
        // Only the top-level panels receive the event here. Each panel decides whether to pass it
        // on to its child panels.
        for (BaseUIPanel panel : panels) {
            panel.processEvent(event);
        }
    }

    /**
     * Each addRegEntry method builds one controller bound to the shared base element and appends
     * it to the list. Being protected, a subclass can override one to supply a different
     * controller for that type code.
     */
    protected void addRegEntryCheckboxTemplate(ControllerDefinition[] requiredGlobalDefs, ControllerDefinition[] dataDefinition, Object widget) {
        CheckboxController controller;
        controller = new CheckboxController(baseElement, widget, requiredGlobalDefs, dataDefinition);
        allTemplates.add(controller);
    }

    protected void addRegEntryComboBoxTemplate(ControllerDefinition[] requiredGlobalDefs, ControllerDefinition[] dataDefinition, Object widget) {
        ComboBoxController controller;
        controller = new ComboBoxController(baseElement, widget, requiredGlobalDefs, dataDefinition);
        allTemplates.add(controller);
    }

    protected void addRegEntryListTemplate(ControllerDefinition[] requiredGlobalDefs, ControllerDefinition[] dataDefinition, Object widget) {
        ListController controller;
        controller = new ListController(baseElement, widget, requiredGlobalDefs, dataDefinition);
        allTemplates.add(controller);
    }

    protected void addRegEntrySpinnerTimeTemplate(ControllerDefinition[] requiredGlobalDefs, ControllerDefinition[] dataDefinition, Object widget) {
        SpinnerTimeController controller;
        controller = new SpinnerTimeController(baseElement, widget, requiredGlobalDefs, dataDefinition);
        allTemplates.add(controller);
    }

    /**
     * The options from the registration entry are handed to the table controller unchanged.
     */
    protected void addRegEntryTableTemplate(ControllerDefinition[] requiredGlobalDefs, ControllerDefinition[] dataDefinition, Object[] options, Object widget) {
        TableController controller;
        controller = new TableController(baseElement, widget, requiredGlobalDefs, dataDefinition, options);
        allTemplates.add(controller);
    }

    protected void addRegEntryTableExtensionTemplate(ControllerDefinition[] requiredGlobalDefs, ControllerDefinition[] dataDefinition, Object[] options, Object widget) {
        TableExtensionController controller;
        controller = new TableExtensionController(baseElement, widget, requiredGlobalDefs, dataDefinition, options);
        allTemplates.add(controller);
    }

    protected void addRegEntryTableVoicemailTemplate(ControllerDefinition[] requiredGlobalDefs, ControllerDefinition[] dataDefinition, Object widget) {
        TableVoicemailController controller;
        controller = new TableVoicemailController(baseElement, widget, requiredGlobalDefs, dataDefinition);
        allTemplates.add(controller);
    }

    /**
     * The filter comes from the registration entry and may be whatever the panel registered for
     * this text widget.
     */
    protected void addRegEntryTextTemplate(ControllerDefinition[] requiredGlobalDefs, ControllerDefinition[] dataDefinition, Object widget, BaseComponentFilter filter) {
        TextController controller;
        controller = new TextController(baseElement, widget, requiredGlobalDefs, dataDefinition, filter);
        allTemplates.add(controller);
    }

    protected void addRegEntryTextEmailAddressTemplate(ControllerDefinition[] requiredGlobalDefs, ControllerDefinition[] dataDefinition, Object widget, BaseComponentFilter filter) {
        TextEmailAddressController controller;
        controller = new TextEmailAddressController(baseElement, widget, requiredGlobalDefs, dataDefinition, filter);
        allTemplates.add(controller);
    }

    /**
     * The widget parts are passed along with the widget itself, so the controller receives both.
     */
    protected void addRegEntryTextIpTemplate(ControllerDefinition[] requiredGlobalDefs, ControllerDefinition[] dataDefinition, Object widget, Object[] widgetParts) {
        TextIpController controller;
        controller = new TextIpController(baseElement, widget, requiredGlobalDefs, dataDefinition, widgetParts);
        allTemplates.add(controller);
    }
}
