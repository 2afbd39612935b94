/*
 * Adapts one BaseElement_2 to the framework in both directions. Framework-facing calls (lifecycle,
 * UI placement, events, data changes) are forwarded to the element. The element's service requests
 * go either to the framework object from EvnoVel_2.getFwImplObj() or to a SyleVik_2, built on
 * first use, that handles child extensions. A static list shared by all instances, guarded by its
 * own monitor, records which elements are live. shutdown() removes the children first, then undoes
 * the listener registrations and the list membership that initialize() made, and only then shuts
 * the element down.
 */
package GenericElement.Implem;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.UIContainer;

import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElementServices_IF;
import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import SyleVik.Implem.SyleVik_2;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * The framework side of one element. It gives the element the framework's services (data, systems,
 * settings, events), registers it for its events, and manages its child elements through a
 * SyleVik_2. Each element (BaseElement_2) creates its own instance by reflection while its
 * constructor runs, so nothing here asks the element for its event list or extension points
 * before initialize() or the first child operation.
 */
public class GenericElement_2 implements GenericElementServices_IF, GenericElement_IF
{
    private static Logger logger = Logger.getLogger(GenericElement_2.class.getName());

    // the elements between initialize() and shutdown()
    private static final List<GenericElement_IF> liveElements = new ArrayList<GenericElement_IF>();

    /**
     * Every lifecycle, UI, event and data call is forwarded to this element; the reference is
     * fixed for the life of the instance.
     */
    private final BaseElement_2 baseElement;

    // created on first use, see getSyleVik()
    private SyleVik_2 syleVik;

    /**
     * Keeps the reference only and calls nothing on it, so construction does not depend on the
     * element's state.
     */
    public GenericElement_2(BaseElement_2 baseElement)
    {
        this.baseElement = baseElement;
    }

    /**
     * @return the elements that have been initialized and not yet shut down
     */
    public static GenericElement_IF[] getLiveElements()
    {
        // Copies the list under its lock, so callers get a snapshot they can iterate while other
        // threads initialize or shut elements down; an empty registry yields an empty array.
        synchronized(liveElements)
        {
            return liveElements.toArray(new GenericElement_IF[0]);
        }
    }

    public BaseElement_2 getBaseElement()
    {
        return baseElement;
    }

    /**
     * Looked up on every call rather than stored, so each delegation reaches whatever object
     * getFwImplObj() returns at that moment.
     */
    private EvnoVel_2 getFramework()
    {
        return EvnoVel_2.getFwImplObj();
    }

    /**
     * The extension handling reads the element's extension points and the plug-in registry, so it
     * is built only when first needed.
     */
    private synchronized SyleVik_2 getSyleVik()
    {
        // Because the method is synchronized, two threads making their first call build only one
        // SyleVik_2, and every later call returns that same one.
        if(syleVik == null)
        {
            syleVik = new SyleVik_2(this);
        }
        return syleVik;
    }

    /****************************************************************************************
     * GenericElement_IF
     ****************************************************************************************/

    public void initialize()
    {
        // Listeners are added before the element's own initialize(), so it is already registered
        // when it starts; for example, an element listing two event ids causes two
        // addMediationMgrListener calls.
        for(int eventId : baseElement.getSpecificEventsList())
        {
            getFramework().addMediationMgrListener(this, eventId);
        }
        baseElement.initialize();
        // The element joins the list only after its initialize() returns; if that throws, its
        // listeners stay registered but it never appears in getLiveElements().
        synchronized(liveElements)
        {
            liveElements.add(this);
        }
    }

    public void activate()
    {
        baseElement.activate();
    }

    public boolean placeUIInContainer(UIContainer container)
    {
        return baseElement.placeUIInContainer(container);
    }

    public void createChildrenElements()
    {
        try
        {
            // Any failure while realizing extensions is logged and not rethrown, so the caller
            // carries on normally.
            getSyleVik().realizeAllExtensions();
        }
        catch(Exception e)
        {
            logger.severe("Cannot create the children of " + baseElement.getElementName() + ": " + e);
            e.printStackTrace();
        }
    }

    /**
     * @return true when the element and all its child elements allow their shutdown
     */
    public boolean isShutdownAllowed()
    {
        // If no child operation has run yet, syleVik is still null and only the element itself is
        // asked; reading the field directly avoids building the extension handling just for this
        // check.
        if(syleVik != null)
        {
            for(String extensionPoint : syleVik.retrieveExtensionPoints())
            {
                // A single extension point that refuses ends the scan and vetoes the shutdown
                // before the element is even consulted.
                if(!syleVik.isExtensionPointShutdownAllowed(extensionPoint))
                {
                    return false;
                }
            }
        }
        return baseElement.isShutdownAllowed();
    }

    /**
     * Shuts the child elements down, ends the event registration, then shuts the element down.
     */
    public void shutdown()
    {
        // The field is read directly, as in isShutdownAllowed(), so an element that never had
        // children skips this step instead of creating a SyleVik_2.
        if(syleVik != null)
        {
            for(String extensionPoint : syleVik.retrieveExtensionPoints())
            {
                syleVik.removeExtensionImplementors(extensionPoint);
            }
        }
        // This relies on getSpecificEventsList() returning the same ids it returned during
        // initialize(), so that each listener added there is removed here.
        for(int eventId : baseElement.getSpecificEventsList())
        {
            getFramework().removeMediationMgrListener(this, eventId);
        }
        synchronized(liveElements)
        {
            // remove() matches by equals, which this class does not override, so only this very
            // instance leaves the list.
            liveElements.remove(this);
        }
        baseElement.shutdown();
    }

    public void processEvent(Event event)
    {
        baseElement.processEvent(event);
    }

    /**
     * Hands the written datum to the element's widgets; an element without a self UI has none.
     */
    public void processDataChangeEvent(GuiDataEntry entry)
    {
        // A fresh container is filled only to learn whether the element has a self UI, and it is
        // then discarded.
        UIContainer container = new UIContainer();
        baseElement.placeUIInContainer(container);
        // The cast expects the element to place a BaseFullUI, or nothing, in the container; any
        // other type throws ClassCastException.
        BaseFullUI fullUI = (BaseFullUI)container.getUICInstance();
        // Without a full UI or a self UI, the entry is dropped without notice.
        if(fullUI != null && fullUI.getSelfUIObj() != null)
        {
            baseElement.processDataChangeEvent(entry);
        }
    }

    public DataBunch defMgr_retrievePageDataDependencies()
    {
        return baseElement.defMgr_retrievePageDataDependencies();
    }

    /****************************************************************************************
     * GenericElementServices_IF
     ****************************************************************************************/

    public GenericElement_IF getGenericElementIf()
    {
        // This same object serves as both of the interfaces it implements.
        return this;
    }

    public EvnoVel_IF getEvnoVelIf()
    {
        return getFramework();
    }

    public String[] retrievePotentialImplementorsPerExtensionPoint(String extensionPoint)
    {
        // This method and the three below it create the extension handling on first use, unlike
        // isShutdownAllowed() and shutdown(), which skip it when it is absent.
        return getSyleVik().retrievePotentialImplementorsPerExtensionPoint(extensionPoint);
    }

    public boolean createChildExtension(String extensionPoint, String implementor, String version) throws Exception
    {
        return getSyleVik().createChildExtension(extensionPoint, implementor, version);
    }

    public boolean isExtensionPointShutdownAllowed(String extensionPoint)
    {
        return getSyleVik().isExtensionPointShutdownAllowed(extensionPoint);
    }

    public void removeExtensionImplementors(String extensionPoint)
    {
        getSyleVik().removeExtensionImplementors(extensionPoint);
    }

    public GuiDataBunch retrieveData(GuiDataBunch d)
    {
        // The data, discovery, system and settings methods from here on forward their arguments
        // unchanged, so their results and exceptions are the framework's own.
        return getFramework().retrieveData(d);
    }

    public GuiDataBunch retrieveDefault(GuiDataBunch d)
    {
        return getFramework().retrieveDefault(d);
    }

    public GuiDataBunch setData(GuiDataBunch d)
    {
        return getFramework().setData(d);
    }

    public boolean setToDefault(GuiDataBunch d)
    {
        return getFramework().setToDefault(d);
    }

    public void sendEvent(Event event)
    {
        getFramework().sendEvent(event);
    }

    public void startAutodiscovery() throws Exception
    {
        getFramework().startAutodiscovery();
    }

    public void explicitDiscovery(URL remoteURL) throws Exception
    {
        getFramework().explicitDiscovery(remoteURL);
    }

    public void explicitDiscovery(String remoteHostname) throws Exception
    {
        getFramework().explicitDiscovery(remoteHostname);
    }

    public void getDiscoveredSystems(List<Integer> systemIDList) throws Exception
    {
        getFramework().getDiscoveredSystems(systemIDList);
    }

    public TSProperties getSystemProperties(Integer systemID) throws Exception
    {
        return getFramework().getSystemProperties(systemID);
    }

    public boolean connectSystem(Integer systemID) throws Exception
    {
        return getFramework().connectSystem(systemID);
    }

    public void disconnectSystem(Integer systemID) throws Exception
    {
        getFramework().disconnectSystem(systemID);
    }

    public GuiDataBunch executeSystemCommand(Integer systemID, GuiDataBunch confirmationMsg) throws Exception
    {
        return getFramework().executeSystemCommand(systemID, confirmationMsg);
    }

    public boolean executeSystemAsynchCommand(Integer systemID, GuiDataEntry confirmationMsg) throws Exception
    {
        return getFramework().executeSystemAsynchCommand(systemID, confirmationMsg);
    }

    public boolean interruptSystemAsynchCommand(Integer systemID, GuiDataEntry confirmationMsg) throws Exception
    {
        return getFramework().interruptSystemAsynchCommand(systemID, confirmationMsg);
    }

    public boolean openUserSettings()
    {
        return getFramework().openUserSettings();
    }

    public DataBunch getUserSettings(DataEntry attribute)
    {
        return getFramework().getUserSettings(attribute);
    }

    public boolean setUserSetting(DataEntry attribute)
    {
        return getFramework().setUserSetting(attribute);
    }

    public boolean saveUserSettings()
    {
        return getFramework().saveUserSettings();
    }

    public boolean closeUserSettings()
    {
        return getFramework().closeUserSettings();
    }

    /**
     * There is no save method for install settings here, so install changes reach the framework
     * only through setInstallSetting and closeInstallSettings.
     */
    public boolean openInstallSettings()
    {
        return getFramework().openInstallSettings();
    }

    public DataBunch getInstallSettings(DataEntry attribute)
    {
        return getFramework().getInstallSettings(attribute);
    }

    public boolean setInstallSetting(DataEntry attribute)
    {
        return getFramework().setInstallSetting(attribute);
    }

    public boolean closeInstallSettings()
    {
        return getFramework().closeInstallSettings();
    }
}
