package ObvoLor;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Base for controllers tying one widget to data attributes of an element. Entries are checked
 * against the required globals and index values, data is fetched and sent through the element's
 * services, and painting is done on the event dispatch thread.
 */
public abstract class BaseController
{
    //The element with which this controller is associated
    protected BaseElement_2 baseElement;
    protected Integer resId;
    
    //The widget controlled by this controller
    protected Object widgetRef;
    
    //The properties file to use to load text resources
    protected PropertiesUtils properties;
    
    /**
     * The NameVal objects naming the global context values which must be set
     * before this controller fetches or accepts data.
     */    
    protected Collection<NameVal> requiredGlobalsList;
    
    /**
     * The ControllerDefinition objects identifying the indexed local
     * context values, as well as the attribute names which this controller is populating
     */
    protected Collection<ControllerDefinition> indexList;
    protected Collection<ControllerDefinition> dataList;
    
    /**
     * The filter supplied for this controller's widget
     */
    protected BaseComponentFilter filter;
    
    protected boolean loadComplete;
    protected static Logger logger = Logger.getLogger(BaseController.class.getName());
    
    
    protected BaseController(BaseElement_2 baseElem, Object widgetRef, ControllerDefinition[] globalsDef, ControllerDefinition[] localsDef)
    {
            this(baseElem, widgetRef, globalsDef, localsDef, null);
    }
    
    /**
     * @param baseElem the element owning this controller
     * @param widgetRef the widget controlled by this controller
     * @param indexDefs definitions whose NameVal objects are required global context values, may be null
     * @param dataDefs definitions split into the index and data lists
     * @param filter the component filter, may be null
     */
    protected BaseController(BaseElement_2 baseElem, Object widgetRef, ControllerDefinition[] indexDefs, ControllerDefinition[] dataDefs, BaseComponentFilter filter)
    {
        // The element's global context must already hold a "resId" entry whose value parses as an
        // integer, or construction throws.
        this.baseElement = baseElem;
        this.widgetRef = widgetRef;
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        
        requiredGlobalsList = new ArrayList<NameVal>();
        indexList = new ArrayList<ControllerDefinition>();
        dataList = new ArrayList<ControllerDefinition>();
        this.filter = filter;
        loadComplete = false;

        // From indexDefs only the NameVal objects are kept, as names of required globals. Their
        // isIndex flag is not read.
        if(indexDefs != null)
        {
            for(ControllerDefinition nv : indexDefs)
            {
                requiredGlobalsList.add(nv.getElemNameValObj());
            }
        }
        
        // dataDefs must not be null. Each definition goes to exactly one of the two lists, by its
        // isIndex flag.
        for(ControllerDefinition nv : dataDefs)
        {
            if(nv.isIndex())
            {
                indexList.add(nv);
            }
            else
            {
                dataList.add(nv);
            }
        }
        
        //read the resource id from the element's global context
        resId = Integer.valueOf(baseElem.getGlobalContextCollectionEntry("resId").getValue());
    }
   
    /**
     * Kicks off the controller's data fetch.
     */
    public void initialize()
    {
        //hook in to the processing loop and kick off controller data fetch
        doFetchData();
    }
    
    public final void update(GuiDataEntry entry)
    {       
        if(!isValidEntry(entry))
        {
            return;
        }
        
        java.util.Collection<NameVal> entryContextCollection = entry.getContextCollection();
        
        //pre-requisite global values must match those of the entry
        if(!(preReqValuesGlobalsOK(entryContextCollection)))
        {
            return;
        }
        //now check the index values match
        ArrayList<NameVal> entryContextCollectionAsArrayList = new ArrayList<NameVal>(entryContextCollection);
        // An index definition with a null value acts as a wildcard: the entry only has to contain
        // that name.
        for(ControllerDefinition definition : indexList)
        {
            NameVal indexNV = definition.getElemNameValObj();
            int indexPos = entryContextCollectionAsArrayList.indexOf(indexNV);
            if(indexPos < 0)
            {
                return;
            }
            
            if(indexNV.getValue() != null && entryContextCollectionAsArrayList.get(indexPos).getValue() != null)
            {
                if(!(checkIdentical(indexNV, entryContextCollectionAsArrayList.get(indexPos))))
                {
                    return;
                }
            }
        }
        
        // paintDisplay runs for every accepted entry, even when the value turns out unchanged and
        // no update is painted.
        paintDisplay(entry);

        //find the local data definition for the entry's attribute name
        ArrayList<ControllerDefinition> localsAsArrayList = new ArrayList<ControllerDefinition>(dataList);
        // isValidEntry has already confirmed the attribute is in dataList, so indexOf finds it
        // here.
        ControllerDefinition cd = localsAsArrayList.get(localsAsArrayList.indexOf(new ControllerDefinition(entry.getAttributeName())));
        NameVal localObj = cd.getElemNameValObj();
        String newAttrVal = entry.getAttributeValue();    
        String presentAttrVal = localObj.getValue();
        //nothing to do if the value is unchanged
        if(newAttrVal != null)
        {
            // Example: stored "5" and incoming "5" returns with no repaint. An incoming null
            // always clears the value and repaints.
            if(newAttrVal.equals(presentAttrVal))
            {
                return;
            }
            else
            {
                // The stored value changes on the calling thread before painting is scheduled. A
                // repeat of the same entry is therefore dropped even if the first paint has not
                // yet run.
                localObj.setValue(newAttrVal);
            }
        }
        else
        {
            localObj.setValue(null);
        }
        
        //paint the update on the event dispatch thread
        if(SwingUtilities.isEventDispatchThread())
        {
            doUpdate_AWT(entry);
        }
        else
        {
            final GuiDataEntry passedInObj = entry;
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    doUpdate_AWT(passedInObj);
                }
            });
        }
    }
    
    private final void doUpdate_AWT(GuiDataEntry entry)
    {
        // Callbacks are detached while paintUpdate changes the widget and reattached afterwards,
        // so the paint itself does not reach them.
        removeRegisteredCallbacks();
        paintUpdate(entry);
        addRegisteredCallbacks();
    }
    
    /**
     * This method concatenates the pre-requisite globals (as currently held by
     * the element) with the indexList entries and returns them in a single Collection.
     * @return the context of this controller
     */
    protected Collection<NameVal> getControllerContext()
    {
        // Order: required globals first, then index definitions. Globals take the element's values
        // at call time, and a missing global adds a null element.
        Collection<NameVal> controllerCollection;
        
        controllerCollection = new ArrayList<NameVal>();
        for(NameVal nv : requiredGlobalsList)
        {
            controllerCollection.add(baseElement.getGlobalContextCollectionEntry(nv.getName()));
        }
        
        //and now add everything in the indexList, since they already contain
        //their own values
        for(ControllerDefinition definition : indexList)
        {
            controllerCollection.add(definition.getElemNameValObj());
        }
        
        return controllerCollection;
    }
    
    public void shutdown()
    {
        removeRegisteredCallbacks();
    }
    
    //the controller context plus any other entries of the element's global context
    private Collection<NameVal> getFullContext()
    {
        Collection<NameVal> returnCollection;
        
        returnCollection = new ArrayList<NameVal>(getControllerContext());
        for(NameVal nv : baseElement.getGlobalContextCollection())
        {
            // Relies on NameVal.equals, so element entries equal to ones already present are
            // skipped and the controller's own entries take precedence.
            if(returnCollection.contains(nv))
            {
                //nothing, because it's already in there
            }
            else
            {
                returnCollection.add(nv);
            }
        }
        
        return returnCollection;
    }
    
/**
 * Overrideable method that can be used to alter the default criteria applied to
 * determine whether a local context value matches an incoming one.
 */
    protected boolean checkIdentical(NameVal localIndexNV, NameVal incomingNV)
    {
        return localIndexNV.isIdentical(incomingNV);
    }
    
    /**
 * Checks that the entry's attribute is one of this controller's data attributes,
 * and that the entry's context matches the present context of the controller.
 * @param entry the entry we wish to validate against the present context of the controller
 * @return whether the entry is valid for this controller
 */
    private boolean isValidEntry(GuiDataEntry entry)
    {
        // Nothing is accepted until every required global is present in the element with a
        // non-null value.
        if(!preReqsGlobalsOK())
        {
            return false;
        }
                
        String attribute = entry.getAttributeName();
        boolean isValid = dataList.contains(new ControllerDefinition(attribute));
        if(!isValid)
        {
            return false;
        }
        
        Collection<NameVal> localGlobalContext = getControllerContext();
        ArrayList<NameVal> remoteGlobalContext = new ArrayList<NameVal>(entry.getContextCollection());

        Iterator<NameVal> localGlobalIterator = localGlobalContext.iterator();
        NameVal localGlobalIterNV;
        NameVal remoteGlobalIterNV;
        while(localGlobalIterator.hasNext())
        {
            localGlobalIterNV = localGlobalIterator.next();
            // Every entry of the controller context must appear in the incoming context. Any
            // absent name rejects the entry.
            int indexPos = remoteGlobalContext.indexOf(localGlobalIterNV);
            if(indexPos < 0)
            {
                isValid = false;
                break;
            }
            
            remoteGlobalIterNV = remoteGlobalContext.get(indexPos);
            if(remoteGlobalIterNV.getValue() == null)
            {
                //an entry without a value for this parameter passes its test
                continue;
            }
            
            // Subclasses change the matching rule by overriding checkIdentical.
            isValid = checkIdentical(localGlobalIterNV, remoteGlobalIterNV);
            if(!isValid)
            {
                break;
            }
        }
        
        return isValid;
    }
    
    protected boolean preReqsGlobalsOK()
    {
        boolean retVal = true;
        for(NameVal requiredNV : requiredGlobalsList)
        {
            String name = requiredNV.getName();
            NameVal ambientVal = baseElement.getGlobalContextCollectionEntry(name);
            //fail if the global is either missing or has no value
            retVal = (ambientVal != null && ambientVal.getValue() != null);
            if(!retVal)
            {
                break;
            }
        }
        return retVal;
    }
        
    protected void paintDisplay(GuiDataEntry data)
    {
        return;
    }
    
    /**
     * Called only after isValidEntry has passed. Every required global is then present in the
     * element and in the entry's context, so neither lookup misses.
     */
    private boolean preReqValuesGlobalsOK(Collection<NameVal> entryCollection)
    {
        boolean retVal = true;
        ArrayList<NameVal> entryCollectionAsALA = new ArrayList<NameVal>(entryCollection);
        for(NameVal requiredNV : requiredGlobalsList)
        {
            String name = requiredNV.getName();
            NameVal ambientVal = baseElement.getGlobalContextCollectionEntry(name);
            retVal = ambientVal.isIdentical(entryCollectionAsALA.get(entryCollectionAsALA.indexOf(ambientVal)));
            if(!retVal)
            {
                break;
            }
        }
        return retVal;
    }
    
    public final boolean isControllingWidget(Object widget)
    {
        // Reference identity, not equals.
        return widgetRef == widget;
    }
    
    private void doFetchData()
    {
        // Until the required globals are set, the fetch is skipped silently. refreshData() can run
        // it again later.
        if(preReqsGlobalsOK() == false)
        {
            return;
        }
        GuiDataBunch gdBunch = getData(resId, getFullContext());
        
        // A null bunch paints nothing, not even the defaults.
        if(gdBunch == null)
        {
            return;
        }
        
        GuiDataEntry[] dataEntries = gdBunch.getEntries();

        //paint the data on the event dispatch thread
        if(SwingUtilities.isEventDispatchThread())
        {
            doPaintData_AWT(dataEntries);
        }
        else
        {
            final GuiDataEntry[] finalDataEntries = dataEntries;
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    doPaintData_AWT(finalDataEntries);
                }
            });
        }
    }
    
    private final void doPaintData_AWT(GuiDataEntry[] dataEntries)
    {
        //when there are no entries, paint the defaults
        if(dataEntries.length == 0)
        {
            // An empty result paints the defaults instead of any entries.
            paintDefaults();
        }
        else
        {
            for(GuiDataEntry data : dataEntries)
            {
                // Every fetched entry is passed to paintDisplay, but only entries valid for this
                // controller are passed to paintUpdate.
                paintDisplay(data);
                if(isValidEntry(data))
                {
                    paintUpdate(data);
                }
            }
        }
    }

    public final void refreshData()
    {
        doFetchData();
    }
    
    protected GuiDataBunch getData(Integer resId, Collection<NameVal> contextData)
    {
        GenericElementServices_IF sIf = baseElement.getGenericElementServicesIf();
        GuiDataBunch dataBunch = new GuiDataBunch();
        for(ControllerDefinition definition : dataList)
        {
            NameVal contextNv = definition.getElemNameValObj();
            if(contextNv == null)
            {
                // Definitions without a NameVal are not requested. Each request carries a null
                // value.
                continue;
            }
            dataBunch.addGuiDataEntry(new GuiDataEntry(resId, contextNv.getName(), null, contextData));
        }
        
        logger.info(dataBunch.toString());
        
        dataBunch = sIf.retrieveData(dataBunch);
        
        //if there's only one item in the data list, store the returned value in it
        if(dataList.size() == 1 && dataBunch.size() > 0)
        {
            // Only with exactly one data definition is the first returned value stored locally.
            // With several, stored values are left as they are.
            dataList.iterator().next().getElemNameValObj().setValue(dataBunch.getEntryAt(0).getAttributeValue());
        }

        return dataBunch;
    }
    
    
    protected final boolean setDataGeneric(NameVal localObj)
    {
        GenericElementServices_IF sIf = baseElement.getGenericElementServicesIf();
        GuiDataBunch dataBunch = new GuiDataBunch();

        // Sends the local object's current value with the full context.
        dataBunch.addGuiDataEntry(new GuiDataEntry(resId, localObj.getName(), localObj.getValue(), getFullContext())); //set the data with the current value
        
        logger.info(dataBunch.toString());
            
        sIf.setData(dataBunch);
        // Always returns true.
        return true;
    }    
    

    /**
     * Returns false without sending anything while required globals are unset. Otherwise one
     * request per data definition, stopping at the first false.
     */
    protected boolean setData()
    {
        boolean returnValue = true;
        if(!preReqsGlobalsOK())
        {
            //nothing to do
            return false;
        }
        for(ControllerDefinition definition : dataList)
        {
            returnValue = setDataGeneric(definition.getElemNameValObj());
            if(returnValue == false)
            {
                break; //break out of iteration
            }
        }
        return returnValue;
    }
    
    protected abstract void addRegisteredCallbacks();
    protected abstract void removeRegisteredCallbacks();
    
    protected abstract void paintDefaults();
    protected abstract void paintUpdate(GuiDataEntry data);
    
    public void setLoadComplete(boolean f)
    {
        loadComplete = f;
    }
}
