package FrameworkMediationMgr.Implem;

import ObteTo.EventTypes.Event;

import FrameworkMediationMgr.Interf.FrameworkMediationMgr_IF;

import GenericElement.Interf.GenericElement_IF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Event bus of the framework. Elements register for event ids; each event sent is delivered to the
 * elements registered for its id, in registration order, on the sender's thread. The listeners are
 * copied before delivery, so a receiver may send further events or (un)register while it handles
 * one.
 */
public class FrameworkMediationMgr_2 implements FrameworkMediationMgr_IF
{
    private static Logger logger = Logger.getLogger(FrameworkMediationMgr_2.class.getName());

    // registered elements, keyed by event id
    private final Map<Integer, List<GenericElement_IF>> listeners = new HashMap<Integer, List<GenericElement_IF>>();

    public FrameworkMediationMgr_2()
    {
    }

    public void initialize()
    {
    }

    public void activate()
    {
    }

    public void shutdown()
    {
        synchronized(listeners)
        {
            listeners.clear();
        }
    }

    public void mediationMgr_sendEvent(Event event)
    {
        GenericElement_IF[] receivers;
        synchronized(listeners)
        {
            List<GenericElement_IF> registered = listeners.get(event.getMessageName());
            if(registered == null)
            {
                return;
            }
            receivers = registered.toArray(new GenericElement_IF[0]);
        }

        for(GenericElement_IF receiver : receivers)
        {
            try
            {
                receiver.processEvent(event);
            }
            catch(RuntimeException e)
            {
                logger.severe(event + " failed in " + receiver + ": " + e);
                e.printStackTrace();
            }
        }
    }

    public void mediationMgr_addMediationMgrListener(GenericElement_IF element, int eventId)
    {
        synchronized(listeners)
        {
            List<GenericElement_IF> registered = listeners.get(eventId);
            if(registered == null)
            {
                registered = new ArrayList<GenericElement_IF>();
                listeners.put(eventId, registered);
            }
            if(!registered.contains(element))
            {
                registered.add(element);
            }
        }
    }

    public void mediationMgr_removeMediationMgrListener(GenericElement_IF element, int eventId)
    {
        synchronized(listeners)
        {
            List<GenericElement_IF> registered = listeners.get(eventId);
            if(registered != null)
            {
                registered.remove(element);
            }
        }
    }

    /**
     * Events are delivered synchronously and every sender passes false for acknowledgement, so
     * there is nothing to wait for.
     */
    public void mediationMgr_hasBeenProcessed(GenericElement_IF element, long eventId)
    {
    }
}
