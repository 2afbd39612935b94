package ObvoLor;

import ObteTo.EventTypes.Event;
import ObteTo.UITypes.WidgetControllerInfo;

import Utils.GUIUtils.HelpBorder;
import Utils.PropertiesUtils;

import java.awt.GridBagLayout;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Used to make setBorder automatically help border aware
 */
public abstract class BaseUIPanel extends JPanel implements ContainerListener {

    /** Maintains a list of all the UI elements that need to be populated along with their data fields.     */
    private Collection<WidgetControllerInfo> registrationList;
    /** property utils to obtain i18naliztion-based data     */
    protected PropertiesUtils properties;
    /** prefix used identify properties     */
    protected String prefixString;
    /** array of children panels       */
    protected BaseUIPanel[] childrenPanels;

    /**
     * Listening for added children lets panels added after construction also get help-aware
     * borders.
     */
    public static final String HELP_FILE = "HELP_FILE";

    public BaseUIPanel() {
        super(new GridBagLayout());

        registrationList = new ArrayList<>();

        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

        prefixString = null;
        // A subclass that replaces this must keep it non-null, because shutdown and every
        // notification iterate it.
        childrenPanels = new BaseUIPanel[0]; // may be re-allocated in sub constructor

        HelpBorder.infectChildPanels(this);

        addContainerListener(this);
    }

    /**
     * this() runs first, so the defaults are set before the prefix is stored.
     */
    public BaseUIPanel(String prefixString) {
        this();
        this.prefixString = prefixString;
    }

    /**
     * Returns the live collection, not a copy. BaseSelfUI reads it once, during its constructor.
     */
    public Collection<WidgetControllerInfo> getRegistrationList() {
        return registrationList;
    }

    protected void addRegistrationEntry(WidgetControllerInfo info) {
        registrationList.add(info);
    }

    public BaseUIPanel[] getChildrenPanels() {
        return childrenPanels;
    }

    /**
     * Nothing in this class calls it. Its entries must be in place before a BaseSelfUI is built
     * over this panel.
     */
    protected abstract void fillRegistrationTable();

    @Override
    public void setBorder(Border border) {
        // Only titled borders are wrapped. Any other border, including null, is set unchanged.
        if (border instanceof TitledBorder) {
            super.setBorder(new HelpBorder(this, border));
        } else {
            super.setBorder(border);
        }
    }

    public String getName() {
        // With no name set, the simple class name is used. That name is empty for an anonymous
        // subclass.
        if (super.getName() == null) {
            return getClass().getSimpleName();
        }
        return super.getName();
    }

    @Override
    public void componentAdded(ContainerEvent e) {
		// Only direct JPanel children are handled. Other containers added here are ignored.
		if (e.getChild() instanceof JPanel) {
			HelpBorder.infectChildPanels((JPanel) e.getChild());
		}
	}

    @Override
    public void componentRemoved(ContainerEvent e) {
	}

    /**
     * Allows shutdown by default. Override to veto it.
     */
    public boolean isShutdownAllowed() {
        return true;
    }

    /**
     * removes itself as a container listener and requests all sub-panels to
     * perform an orderly shutdown
     */
    public void shutdown() {
        removeContainerListener(this);
        for (BaseUIPanel panel : childrenPanels) {
            panel.shutdown();
        }
    }

    /**
     * this hook method is designed to signify to the state of the underlying context of
     * the base element and all contained panels have been 100% loaded (i.e., a guarantee
     * that they already know all of the data that they been initially asked to populate
     * via their context).
     */
    public void contextLoadedNotification() {
        for (BaseUIPanel panel : childrenPanels) {
            panel.contextLoadedNotification();
        }
    }

    /**
     * this hook method is designed to signify to any interested panels that all of the
     * participating widgets and all of the peer panels have been made aware of the
     * fact that a context update has been processed.
     */
    public void contextChangeNotification() {
        for (BaseUIPanel panel : childrenPanels) {
            panel.contextChangeNotification();
        }
    }

    /**
     * this hook method is designed to signify to any interested panels that all of the
     * participating widgets and all of the peer panels have been made aware of the
     * fact that a context update has been processed. this is similar to a post-controller
     * processing helper.
     */
    public void contextChangeNotificationPostController() {
        for (BaseUIPanel panel : childrenPanels) {
            panel.contextChangeNotificationPostController();
        }
    }

    /**
     * use this notification method to receive interthread communication notification events.
     * this method is actually a blocking method and executes on the same thread as the thread
     * that originated the event. it is recommended to use swing utilities invoke later when
     * processing this event to avoid thread safety locking complications.
     */
    @SuppressWarnings("EmptyMethod")
    public void processEvent(Event event) {

    }
}
