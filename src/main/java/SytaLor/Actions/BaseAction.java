package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import Utils.PropertiesUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

/**
 * Base of the application's actions. An action bound to a menu item runs from each click until
 * actionDone(); an action made for one use (no component, or a button) runs from its creation until
 * actionDone(). Events reach the actions that are running (see dispatchEvent).
 */
public abstract class BaseAction implements ActionListener
{
    private static final List<BaseAction> runningActions = new ArrayList<BaseAction>();

    protected static Logger logger = Logger.getLogger(BaseAction.class.getName());

    protected PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    protected final AbstractButton component;

    protected BaseAction(AbstractButton component)
    {
        this.component = component;
        if(component instanceof JMenuItem)
        {
            component.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    setRunning(BaseAction.this, true);
                    BaseAction.this.actionPerformed(e);
                }
            });
        }
        else
        {
            setRunning(this, true);
        }
    }

    @Override
    public abstract void actionPerformed(ActionEvent e);

    /**
     * Receives the events sent while the action runs.
     */
    public abstract void handleEvent(Event event);

    /**
     * Ends a run: the action gets no more events until it runs again.
     */
    protected void actionDone()
    {
        setRunning(this, false);
    }

    private static void setRunning(BaseAction action, boolean running)
    {
        synchronized(runningActions)
        {
            runningActions.remove(action);
            if(running)
            {
                runningActions.add(action);
            }
        }
    }

    /**
     * Hands the event to every action that is running, on the caller's thread.
     */
    public static void dispatchEvent(Event event)
    {
        BaseAction[] actions;
        synchronized(runningActions)
        {
            actions = runningActions.toArray(new BaseAction[0]);
        }
        for(BaseAction action : actions)
        {
            try
            {
                action.handleEvent(event);
            }
            catch(RuntimeException e)
            {
                logger.severe("Event " + event + " failed in " + action.getClass().getName() + ": " + e);
                e.printStackTrace();
            }
        }
    }
}
