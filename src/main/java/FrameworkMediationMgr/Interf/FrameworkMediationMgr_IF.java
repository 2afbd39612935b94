/*
 * Declares the lifecycle calls and the event bus: elements register per event id and receive each
 * event sent with that id.
 */
package FrameworkMediationMgr.Interf;

import ObteTo.EventTypes.Event;

import GenericElement.Interf.GenericElement_IF;

/**
 * Event bus: delivers each event to the elements registered for its id.
 */
public interface FrameworkMediationMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();

    public void mediationMgr_sendEvent(Event event);

    public void mediationMgr_addMediationMgrListener(GenericElement_IF element, int eventId);

    public void mediationMgr_removeMediationMgrListener(GenericElement_IF element, int eventId);

    /**
     * FrameworkMediationMgr_2 delivers synchronously, so this has nothing to wait for.
     */
    public void mediationMgr_hasBeenProcessed(GenericElement_IF element, long eventId);
}
