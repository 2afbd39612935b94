package SyleVik.Implem;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.UITypes.UIContainer;

import SyleVik.Interf.SyleVik_IF;

import GenericElement.Implem.GenericElement_2;
import GenericElement.Interf.GenericElement_IF;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Properties;

import org.java.plugin.PluginClassLoader;
import org.java.plugin.PluginManager;
import org.java.plugin.registry.Extension;

/**
 * Holds the extension points declared by the generic element's base element, each with the plugin
 * implementors found through JPF. It also instantiates those implementors as child elements.
 */
public class SyleVik_2 implements SyleVik_IF {

	// extension points exposed by the element, keyed by extension point name.
	private HashMap <String, ExtensionPoint> allExtensionPoints = new HashMap <String, ExtensionPoint>();
	
    // this is the reference to the associated generic element.
    private GenericElement_2 genericElement;
	
    // this is the reference to the jpf plugin manager object (captured from the generic framework).
    private PluginManager pluginManager;
    
    
    // constructor.
    public SyleVik_2 (GenericElement_2 genericElement) {
    	
		// capture the reference to the generic element.
		this.genericElement = genericElement;
		
		// capture the reference to the plugin manager.
		pluginManager = genericElement.getEvnoVelIf().getElementMgr_PluginManager();
		
		// determine the extension point types of the implemented element and add those extension types.
		determineSupportedExtensionPointsAndImplementors();
    }
    
    // add a new extension point type to the list of allowable extension point names.
    private void addExtensionPoint (String newExtensionPointName) {
    	addExtensionPoint (new ExtensionPoint (newExtensionPointName));
    }
	private void addExtensionPoint (ExtensionPoint newExtensionPoint) {
		// A duplicate name keeps the first registered point and only prints a message.
		if (allExtensionPoints.get(newExtensionPoint.getExtensionPointName()) != null)
			System.out.println ("Extension point already registered");
		else
			allExtensionPoints.put(newExtensionPoint.getExtensionPointName(), newExtensionPoint);
	}
	
	// retrieve the extension point bean of the declared extension point type.
	private ExtensionPoint getExtensionPoint (String extensionPointType) {
		return allExtensionPoints.get(extensionPointType);
	}
	
	// remove an extension point type from the list of allowable extension point names.
	private void deleteExtensionPoint (String existingExtensionPointName) {
		allExtensionPoints.remove(existingExtensionPointName);
	}
	
	// determines what extension point types are supported by the element, as declared by the element's base element.
	private void determineSupportedExtensionPointsAndImplementors() {
		
		// retrieve the associated base element (of the generic element).
		BaseElement_2 baseElement = genericElement.getBaseElement();
		
		String[] supportedExtensionPointTypes = baseElement.getSupportedExtensionPoints();
		ExtensionPoint newExtensionPoint;
		for (String nextType : supportedExtensionPointTypes) {
			// create, add, and populate the extension point.
			newExtensionPoint = new ExtensionPoint (nextType);
			addExtensionPoint (newExtensionPoint);
			
			// populate the new extension point with all potential extensions, as known to the JPF plugin manager.
			ExtensionPointImplementor newExtensionPointImplementor;
			// JPF registry lookup by element name and extension point type. The raw casts are
			// needed because the registry returns untyped collections.
			for (Extension nextPlugin : (Collection<Extension>) (Collection) pluginManager.getRegistry().getExtensionPoint(baseElement.getElementName(), nextType).getConnectedExtensions()) {
				// retrieve plugin parameters and capture as properties into extension point implementor object.
				Properties newProperties = new Properties();
				// Each implementor keeps the class loader of its declaring plugin, so its classes
				// load from that plugin's own classpath.
				PluginClassLoader newClassLoader = pluginManager.getPluginClassLoader(nextPlugin.getDeclaringPluginDescriptor());
				for (Extension.Parameter nextParam : (Collection<Extension.Parameter>) (Collection) nextPlugin.getParameters()) {
					// Parameter ids become property keys; a repeated id overwrites the earlier
					// value. The "class" parameter is read later in createChildExtension.
					newProperties.put(nextParam.getId(), nextParam.valueAsString());					
				}
				
				// create combo item including plugin name and parameter table.
				newExtensionPointImplementor = new ExtensionPointImplementor(nextPlugin.getUniqueId(), newClassLoader, newProperties);
				newExtensionPoint.addExtensionPointImplementor(newExtensionPointImplementor);
	        }	
		}
	}
	
	// given an extension point name, return a list of all the potential implementation plugins.
	private String[] retrieveImplementorNames (String extensionPointName) {
		ExtensionPoint extensionPoint = allExtensionPoints.get(extensionPointName);
		// Returns null for an unregistered extension point name.
		if (extensionPoint == null) return null;
		else return extensionPoint.retrieveImplementorNames();
	}
	
	// public methods.
	
	// function retrieves all extension point types that an element implements.
	@Override
	public String[] retrieveExtensionPoints () {
		// HashMap key order is unspecified, so callers must not rely on the order of this array.
		return allExtensionPoints.keySet().toArray(new String[0]);
	}
	
	// function to go through all extension points and realize each implementor the base element allows.
	@Override
	public void realizeAllExtensions () throws Exception {
		ExtensionPoint nextExtensionPoint;
		String [] implementorNames;
		for (String nextExtensionPointName : allExtensionPoints.keySet()) {
			nextExtensionPoint = allExtensionPoints.get(nextExtensionPointName);
			
			// retrieve all extension implementors for a given extension point.
			implementorNames = retrieveImplementorNames (nextExtensionPointName);
			BaseElement_2 baseElement = genericElement.getBaseElement();
			// Names come from keySet, so the lookup always finds a point and implementorNames is
			// not null.
			for (String nextImplementorName : implementorNames) {
				// check if the base element allows the extension- if so, add the extension.
				if (baseElement.validateChildExtensionCreation (nextExtensionPointName, nextImplementorName, null))
					createChildExtension (nextExtensionPointName, nextImplementorName, null);
			}
		}
	}
	
	// for an extension point, function to return a list of potential implementors.
	@Override
	public String[] retrievePotentialImplementorsPerExtensionPoint (String extensionPointName) {
		return retrieveImplementorNames (extensionPointName);
	}

	// with extension point identified, add a new generic element of type corresponding to the submitted extension implementor name.
	// the graph name is not used.
	@Override
	public boolean createChildExtension (String extensionPointName, String extensionImplementorName, String extensionGraphName) throws Exception {
		
		// retrieve extension point.
		ExtensionPoint extensionPoint = allExtensionPoints.get(extensionPointName);
		
		// retrieve extension implementor.
		ExtensionPointImplementor extensionPointImplementor = extensionPoint.getExtensionPointImplementor (extensionImplementorName);
		
		// load and instantiate the extension class for the element's class. 
		ClassLoader newClassLoader = extensionPointImplementor.getImplementorClassLoader();
		// The "class" parameter must name a class that extends BaseElement_2 and has a public
		// constructor taking a Collection. Load, reflection and cast failures propagate to the
		// caller.
		String newGenericElementClassName = extensionPointImplementor.getImplementorProperty("class");
		Class<?> newSubElemClass = newClassLoader.loadClass(newGenericElementClassName);
		Class<?>[] paramTypes = {Collection.class};
		Constructor <?> newCons = newSubElemClass.getConstructor(paramTypes);
		// The child gets a new ArrayList holding the parent's global context entries, not the
		// parent's collection itself.
		Object[] args = {new ArrayList(genericElement.getBaseElement().getGlobalContextCollection())};
		BaseElement_2 newSubElement = (BaseElement_2) newCons.newInstance(args);
		
		// retrieve the instantiated element's innerGenericElementIf.
		GenericElement_IF newSubElementGenericElementIf = newSubElement.getGenericElementIf();
		
		// link the extension to the extension point and initialize it.
		extensionPointImplementor.addExtensionPointInstance (extensionPointName, newSubElementGenericElementIf);
		// Order matters: the instance is registered, then initialized, then activated. Only an
		// active element places its UI, and the parent processes that UI before the child creates
		// its own children.
		newSubElementGenericElementIf.initialize();
		
		// activate the new plugged-in element.
		newSubElementGenericElementIf.activate();
		
		// create a container for the child element and have it place its UI there.
		UIContainer subElementUIContainer = new UIContainer();
		newSubElementGenericElementIf.placeUIInContainer(subElementUIContainer);
		
		// have the parent element process that container accordingly.
		genericElement.getBaseElement().processChildUIContainer(extensionPointName, extensionImplementorName, subElementUIContainer);
		
		// the newly instantiated element creates, in turn, its own children.
		newSubElementGenericElementIf.createChildrenElements();

		// Returns true once the child has been created; failures propagate as exceptions.
		return true;
	}
	
	// is the extension point shutdown allowed?
	@Override
	public boolean isExtensionPointShutdownAllowed (String extensionPointName) {
		// if nothing in the registry, return true.
		if (allExtensionPoints.size() == 0) return true;
		else return allExtensionPoints.get(extensionPointName).isExtensionPointShutdownAllowed();
	}
	
	// have each implementing extension shutdown.
	@Override
	public void removeExtensionImplementors (String extensionPointName) {
		// The name must be registered; an unknown name throws NullPointerException.
		allExtensionPoints.get(extensionPointName).removeExtensionImplementors();
	}
	
	@Override
	public DataBunch defMgr_retrieveChildrenPageDataDependencies() {
		DataBunch newDataBunch = new DataBunch();
		// Merges every extension point's dependencies into one bunch; the bunch stays empty when
		// there are no points.
		for (String nextExtensionPointName : retrieveExtensionPoints())
			newDataBunch.addDataBunch(getExtensionPoint(nextExtensionPointName).defMgr_retrieveChildrenPageDataDependencies());
		return newDataBunch;
	}
}
