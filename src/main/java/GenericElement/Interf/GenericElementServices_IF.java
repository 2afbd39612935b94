package GenericElement.Interf;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Interf.EvnoVel_IF;

import java.net.URL;
import java.util.List;

/** 
 * <p>Services for GenericElement objects
 */

public interface GenericElementServices_IF {

    /**
     * Method to get GenericElement object which implements this interface
     * @return Returns the corresponding GenericElement object 
     */
    public GenericElement_IF getGenericElementIf ();
    
    /**
     * For communication to Generic Framework (top element)
     * @return Returns the corresponding EvnoVel object.
     */
    public EvnoVel_IF getEvnoVelIf ();
    
    /**
     * Method returns a list of the names of all elements that are implementing
     * the Extension Point given by the parameter value
     * @param extensionPoint
     *             name of extension point
     * @return
     *             array of strings with names of classes implemented!
     */
    public String[] retrievePotentialImplementorsPerExtensionPoint (String extensionPoint);
    
    /**
     * This method creates a child extension of the given element type belonging to the given 
     * extension point.
     * @param extensionPoint
     *            name of the extension point that the new element should belong to.
     * @param implementor
     *            fully qualified name of the concrete class that should implement the new element.
     * @param version
     *            version of the new element.
     * @return  true if successfully created, otherwise false.
     * @throws Exception
     */
    public boolean createChildExtension (String extensionPoint, String implementor, String version) throws Exception;

    /**
     * This method checks whether it is allowed to remove the given extension point.
     * @param extensionPoint
     * 			 Name of the extension point.
     * @return True if shutdown allowed, otherwise false.
     */
    public boolean isExtensionPointShutdownAllowed (String extensionPoint);

    /**
     * This method removes all implementors of the given extension point.
     * @param extensionPoint
     * 			 Name of the extension point.
     */
    public void removeExtensionImplementors (String extensionPoint);
    
    /**
     * Methods which retrieve data from the system under management
     * @param d input GuiDataBunch
     * @return output GuiDataBunch object
     */
    public GuiDataBunch retrieveData (GuiDataBunch d);

    /**
     * @param d GuiDataBunch
     * @return GuiDataBunch
     */
    public GuiDataBunch retrieveDefault (GuiDataBunch d);
    
    /**
     * Methods which set data in the system under management
     * @param d GuiDataBunch
     * @return GuiDataBunch
     */
    public GuiDataBunch setData (GuiDataBunch d);

    /**
     * @param d GuiDataBunch
     * @return boolean
     */
    public boolean setToDefault (GuiDataBunch d);
    
    /**
     * Process events for each element type (goes down to the entire system)
     * @param event An Event object
     */
    public void sendEvent (Event event);
    
    /**
     * Method which triggers the autodiscovery
     * @throws Exception
     */
    public void startAutodiscovery() throws Exception;
    
    /**
     * Process explicit discovery
     * @param remoteURL
     * @throws Exception
     */
    public void explicitDiscovery(URL remoteURL) throws Exception;
    
    /**
     * Process explicit discovery
     * @param remoteHostname
     * @throws Exception
     */
    public void explicitDiscovery(String remoteHostname) throws Exception;
    
    /**
     * Collects the identifiers of the discovered systems
     * @param systemIDList
     * @throws Exception
     */
    public void getDiscoveredSystems(List<Integer> systemIDList) throws Exception;
    
    /**
     * @param systemID system identifier
     * @return TSProperties
     * @throws Exception
     */
    public TSProperties getSystemProperties(Integer systemID) throws Exception;
    
    /**
     * @param systemID system identifier
     * @return
     * @throws Exception
     */
    public boolean connectSystem(Integer systemID)  throws Exception;
    
    /**
     * @param systemID system identifier
     * @throws Exception
     */
    public void disconnectSystem(Integer systemID) throws Exception;
    
    /**
     * This method executes a command that is defined by the corresponding 
     * GuiDataBunch sent by the GUI. This method has to be used for synchronous commands.
     * The result of this GuiDataBunch contains the corresponding results or messages.
     * @param systemID 
     * @param confirmationMsg
     * @return GuiDataBunch
     * @throws Exception
     */
    public GuiDataBunch executeSystemCommand(Integer systemID, GuiDataBunch confirmationMsg) throws Exception;

    /**
     * Execute Sys Asynch Command
     * @param systemID system identifier
     * @param confirmationMsg
     * @return boolean
     * @throws Exception
     */
    public boolean executeSystemAsynchCommand(Integer systemID, GuiDataEntry confirmationMsg) throws Exception;
    
    /**
     * Interrupt Sys Asynch Command
     * @param systemID system identifier
     * @param confirmationMsg
     * @return boolean
     * @throws Exception
     */
    public boolean interruptSystemAsynchCommand(Integer systemID, GuiDataEntry confirmationMsg) throws Exception;

    /**
     * This method opens the user settings.
     * @return True if operation was successful, otherwise false.
     */
    public boolean openUserSettings();

    /**
     * This method is used to load a specific user setting
     * @param attribute
     * @return The <code>DataBunch</code> with all results
     */
    public DataBunch getUserSettings (DataEntry attribute);
    
    /**
     * This method sets a user setting attribute
     * @param attribute
     * @return True if operation was successful, otherwise false.
     */
    public boolean setUserSetting (DataEntry attribute);

    /**
     * This method saves the user settings.
     * @return True if operation was successful, otherwise false.
     */
    public boolean saveUserSettings();

    /**
     * This method closes the user settings.
     * @return True if operation was successful, otherwise false.
     */
    public boolean closeUserSettings();

    /**
     * This method opens the install settings.
     * @return True if operation was successful, otherwise false.
     */
    public boolean openInstallSettings();

    /**
     * This method is used to load a specific system install setting
     * @param attribute
     * @return The <code>DataBunch</code> with all results
     */
    public DataBunch getInstallSettings (DataEntry attribute);
    
    /**
     * This method is used to set a specific system install setting
     * @param attribute
     * @return True if operation was successful, otherwise false.
     */
    public boolean setInstallSetting (DataEntry attribute);

    /**
     * This method closes the install settings.
     * @return True if operation was successful, otherwise false.
     */
    public boolean closeInstallSettings();

}
