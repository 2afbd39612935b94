package BaseElement;

import ObvoLor.BaseFullUI;
import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.UIContainer;

import GenericElement.Interf.GenericElementServices_IF;
import GenericElement.Interf.GenericElement_IF;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Abstract base for an element. It holds the element's global context entries, a services object
 * created by reflection in the constructor, and a full UI object created by reflection in
 * initialize().
 */
public abstract class BaseElement_2
{
    //The Base UI object instantiated by this element
    protected BaseFullUI localUIInstance = null;
    public abstract int[] getSpecificEventsList();
    public abstract String[] getSupportedExtensionPoints();
    
    private Collection<NameVal> globalContextCollection; // the global context entries available to this element
    //the name of the class tasked with providing the UI
    //functionality for this element
    private String fullUIClassName;
    //The reference object we will use to access all services provided by the framework
    private GenericElementServices_IF elemServices;
    
    /**
     * Creates the element and reflectively instantiates its GenericElement
     * services object, passing this element to it.
     * @param globalContextCollection the global context entries for this element
     * @param classToInstantiate the simple name of the class in the
     * ObvoLor package providing the UI for this element; if null,
     * the class named after this element with the suffix "FullUI" is used
     */
    public BaseElement_2(Collection<NameVal> globalContextCollection, String classToInstantiate)
    {
            this.globalContextCollection = globalContextCollection;
        fullUIClassName = classToInstantiate;
        Object genericElementServices = null;
        //instantiate elemServices
        try
        {
                // The services class is looked up by name at run time and needs a public
                // constructor taking a BaseElement_2. This object is handed over before any
                // subclass constructor body has run.
                genericElementServices = 
                Class.forName("GenericElement.Implem.GenericElement_2").getConstructor(BaseElement_2.class).newInstance(this);
        }
        catch(Exception e)
        {
                // The exception is not rethrown. If lookup or construction fails, elemServices is
                // left null.
                e.printStackTrace();
        }
        elemServices = (GenericElementServices_IF) genericElementServices;
    }
    
    public BaseElement_2(Collection<NameVal> globalContextCollection)
    {
        // A null class name makes initialize() use this element's fully qualified class name plus
        // "FullUI".
        this(globalContextCollection, null);
    }
    
        /**
     * Creates the UI object for this element, if not yet created, and has it
     * build its self UI.
     */
    public final void initialize()
    {
               
        // The UI is created and its self UI built only while no UI instance exists, so later calls
        // do nothing.
        if(localUIInstance == null)
        {
            if(fullUIClassName != null)
            {
                try
                {
                    // The named class must be in the ObvoLor package, extend
                    // BaseFullUI and have a public constructor taking a BaseElement_2.
                    BaseFullUI genericUIInstance = (BaseFullUI)Class.forName("ObvoLor." + fullUIClassName).getConstructor(BaseElement_2.class).newInstance(this);
                    localUIInstance = genericUIInstance;
                }
                catch(Exception e)
                {
                   throw new IllegalStateException("Cannot create UI for element " + getElementName(), e);
                }
            }
            else
            {
                try
                {
                    // Example: an element of class pkg.Foo loads pkg.FooFullUI from its own
                    // package.
                    BaseFullUI genericUIInstance = (BaseFullUI)Class.forName(this.getClass().getName() + "FullUI").getConstructor(BaseElement_2.class).newInstance(this);
                    localUIInstance = genericUIInstance;
                } 
                catch(Exception e)
                {
                    throw new IllegalStateException("Cannot create UI for element " + getElementName(), e);
                }
            }
            
            localUIInstance.createSelfUI();
        }
    }
    
    /**
     * Draws the UI component, if the UI has been created.
     */
    public final void activate()
    {
        // Before initialize() has created a UI, this does nothing.
        if (localUIInstance != null)
        {
            localUIInstance.drawComponent();
        }
    }
    
    /**
     * Method used to obtain a reference to the services object, which is used to allow the
     * GenericElement implementation Class to handle all functionality relating to interacting
     * with the EvnoVel.
     * @return a GenericElementServices_IF reference to the services provided by the GenericElement
     */
    public GenericElementServices_IF getGenericElementServicesIf()
    {
        return elemServices;
    }
    

    /**
     * @return the GenericElement_IF interface for this element instance
     */
    public GenericElement_IF getGenericElementIf()
    {
        return elemServices.getGenericElementIf();
    }
    
    public abstract boolean validateChildExtensionCreation(String containerType, String containerName, String se_id);
    
    public abstract void processChildUIContainer(String containerType, String containerName, UIContainer newContainer);
    
    public boolean placeUIInContainer(UIContainer container)
    {
        // Always returns true. Before initialize() the container is given a null UI instance.
        container.setUICInstance(localUIInstance);
        return true;
    }

    public String getElementName() {
            return this.getClass().getName();
    }

    public String getElementSimpleName() {
            return this.getClass().getSimpleName();
    }

    /**
     * Asks the UI whether shutdown is allowed; true if there is no UI.
     * @return whether this element may be shut down
     */
    public boolean isShutdownAllowed() {
            if(localUIInstance != null)
            {
                    return localUIInstance.isShutdownAllowed();
            }
            else
            {
                    return true;
            }
    }

    //Default implementation: shuts down the UI. Can be overridden by implementing classes.
    public void shutdown()
    {
        if(localUIInstance != null)
        {
            localUIInstance.shutdown();
        }
    }
    
    protected BaseFullUI getFullUIObj()
    {
        return localUIInstance;
    }
    
    protected BaseSelfUI getSelfUIObj()
    {
        if(localUIInstance == null)
        {
            return null;
        }
        else
        {
            return localUIInstance.getSelfUIObj();
        }
    }

    protected BaseUIPanel[] getUIPanels()
    {
        if(getSelfUIObj() == null)
        {
            // An empty array rather than null, so callers can always iterate the result.
            return new BaseUIPanel[0];
        }
        else
        {
            return getSelfUIObj().getUIPanels();
        }
    }
    
    public final Collection<NameVal> getGlobalContextCollection()
    {
            return globalContextCollection;
    }
    
    /**
     * Looks up the global context entry matching the passed in name.
     * @param name the object name for which to find the complete NameVal object
     * @return the NameVal entry corresponding to the passed in name, or null if there is none
     */
    public final NameVal getGlobalContextCollectionEntry(String name)
    {
        //use the ArrayList indexOf method.
        ArrayList<NameVal> nvArrayList = new ArrayList<NameVal>(this.globalContextCollection);
        // The lookup relies on NameVal.equals matching a name-only instance against the stored
        // entry. The first match wins, and the collection is copied on every call.
        int index = nvArrayList.indexOf(new NameVal(name));
        if(index == -1)
        {
            return null;
        }
        else
        {
            return nvArrayList.get(index);
        }
    }
    
    public final void addElementGlobalContextCollection(NameVal nv)
    {
        //to prevent this method being used as a way to update values already in
        //the collection, force a check in case it's already in there and even if
        //we actually have a more up to date object reference than the collection
        //currently contains, add nothing & ignore this method call.
        if(globalContextCollection.contains(nv))
        {
            // The stored object is kept even when nv holds a different value, so this method only
            // ever adds.
            return;
        }
        else
        {
            globalContextCollection.add(nv);
        }
    }
    
    public void informPeerPanels()
    {
        getSelfUIObj().informPeerPanels();
    }
    
    public final void processContextChange(Object originWidget)
    {
        //Peers are informed of the context change in their own thread to keep the UI responsive.
        ContextChangeThread contextChangeThread = new ContextChangeThread(originWidget);
        // Each call starts a new thread. Peers are informed asynchronously, with no ordering
        // between successive context changes.
        new Thread(contextChangeThread, "ContextChangeThread").start();
    }
    
    private class ContextChangeThread implements Runnable
    {
        Object originWidget;

        public ContextChangeThread(Object originWidget)
        {
            this.originWidget = originWidget;
        }
        
        @Override
        public void run()
        {
            // The self UI is fetched when the thread runs, not when the change was requested.
            getSelfUIObj().informPeers(originWidget);
        }
        
    }
    
    
public void processEvent(Event event)
{
    //default: no event handling; implementing classes may override
}




/**
 * Default implementation returning an empty data bunch.
 * @return the page data dependencies of this element
 */
public DataBunch defMgr_retrievePageDataDependencies()
{
    // Each call returns a new, empty bunch.
    return new DataBunch();
}

public void processDataChangeEvent(GuiDataEntry guiData)
{
        getSelfUIObj().processDataChangeEvent(guiData);
}

}
