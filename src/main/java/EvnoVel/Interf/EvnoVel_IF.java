package EvnoVel.Interf;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.EventTypes.Event;

import FrameworkDataMgr.Implem.DatabaseStats;

import FrameworkFileLoadMgr.Interf.FileLoaderProgressIndication;

import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElement_IF;

import java.awt.Frame;
import java.net.URL;
import java.util.List;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.java.plugin.PluginManager;

/** 
 * <p>Interface for communication to the Generic Framework layer
 */

public interface EvnoVel_IF {

    /**
     * Initialization of MS
     */
    public void initialize();
    
    /**
     * Activation of MS (e.g. displaying GUI, starting event distribution)
     * @param mainFrame reference to the parent frame for modal external dialogs
     * @param menu The menu for the frame
     * @param toolBar The tool bar for the frame
     * @param contentBar The content bar with the relevant views
     * @param backgroundIcon The background component
     */
    public void activate(Frame mainFrame, JMenuBar menu, JToolBar toolBar, MgmtSysContentBar contentBar, JComponent backgroundIcon);
    
    /**
     * Provide a reference to the content bar with the relevant views
     * @return the instance of the content bar
     */
    public MgmtSysContentBar getFrameworkContentPane();
    
    /**
     * Create a thread that is used to execute the given runnable.
     * 
     * @param run
     *            encapsulates the code that must be executed
     * @param threadName
     *            can be used to identify the thread
     * @return the newly created thread
     */
    public Thread createDedicatedThread(Runnable run, String threadName);
    
    /**
     * Returns the PluginManager of the element manager.
     */
    public PluginManager getElementMgr_PluginManager();

    /**
     * Method for distribution of events
     * 
     * @param event
     *            event sent by the system under management
     */
    public void sendEvent(Event event);
    
    /**
     * Notify that an element has been processed.
     * 
     * @param elem
     *            GenericElement instance to notify
     * @param hasDoneSth
     *            long Waiting time for next call of doPulse() in ms
     */
    public void hasBeenProcessed(GenericElement_IF elem, long hasDoneSth);
    
    /**
     * Add an element that needs mediations.
     * 
     * @param elem
     *            to add to Mediation manager
     * @param metType
     */
    public void addMediationMgrListener(GenericElement_IF elem, int metType);

    /**
     * Undoes addMediationMgrListener. Pass the same element and metType pair that was registered,
     * since the mediation registration is keyed by both values.
     */
    public void removeMediationMgrListener(GenericElement_IF elem, int metType);
    
    /**
     * Methods which retrieves configurational data from the system under management
     * @param d GuiDataBunch which contains the command (i.e. which data should be retrieved)
     * @return GuiDataBunch which contains the response
     */
    public GuiDataBunch retrieveData (GuiDataBunch d);

    /**
     * Method for the retrieval of other data bunches from the databases. The GuiDataBunch contains the type of data for retrieval.
     * @param recData Object which includes the retrieval information, which entries from which table with which columns should be retrieved
     * @param columnName Which columns should be checked for equality
     * @return Object which includes the results
     */
    public GuiDataBunch dbRetrieveDataByRow(GuiDataEntry recData, String[] columnName);
    
    /**
     * Methods which retrieves default values from the system under management
     * @param d GuiDataBunch which contains the commands (i.e. which data should be retrieved)
     * @return GuiDataBunch which contains the default data entries belonging to the attribute names in the GuiDataBunch
     */
    public GuiDataBunch retrieveDefault (GuiDataBunch d);
    
    /**
    * This method initializes a read of attributes.
    * @param rootId
    */
    public void retrieveData_scanInit(Integer rootId);

    /**
     * This method retrieves an attribute from the system currently under management, but
     * the pointer has to be initialized with retrieveData_scanInit.
     * @return DataEntry
     */
    public DataEntry retrieveData_scanNext(Integer rootId);
    
     /**
     * Methods which set data in the system under management
     * @param d GuiDataBunch which contains the data entries
     * @return GuiDataBunch which contains the response of the data source belonging to the attribute names in the GuiDataBunch
     */
    public GuiDataBunch setData (GuiDataBunch d);

    /**
     * @param d GuiDataBunch with values to reset to default
     */
    public boolean setToDefault (GuiDataBunch d);
    
    /**
     * Database function to commit all locally changed data to database
     */
    public boolean dbCommitDataUpdates(Integer systemID) throws Exception;
    
    /**
     * Database function to commit all locally changed data of ElementID to OtherElementID to database
     */
    public boolean dbCommitDataUpdatesToOther(Integer ElementID, Integer OtherElementID) throws Exception;
    
    /**
     * Retrieves the database statistics
     * @param systemID number
     * @return DatabaseStats
     */
    public DatabaseStats dbRetrieveDatabaseStats(Integer systemID);
    
    /**
     * Method which triggers the autodiscovery
     * @throws Exception
     */
    public void startAutodiscovery() throws Exception;
    
    /**
     * Method which does an explicit discovery
     * @param address
     * @return systemID number
     * @throws Exception
     */
    public Integer explicitDiscovery(URL address) throws Exception;
    
    /**
     * Method which does an explicit discovery
     * @param address
     * @return systemID number
     * @throws Exception
     */
    public Integer explicitDiscovery(String address) throws Exception;
    
    /**
     * Method which does an explicit discovery
     * @param address
     * @param transactionID
     * @return systemID number
     * @throws Exception
     */
    public Integer explicitDiscovery(String address, int transactionID) throws Exception;
    
    /**
     * Method which does an explicit discovery
     * @param address
     * @param method
     * @return systemID number
     * @throws Exception
     */
    public Integer explicitDiscovery(String address, String method) throws Exception;
    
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
     * This method removes an already discovered system again.
     * @param systemID system identifier
     */
    public void removeSystem(Integer systemID) throws Exception;
    
    /**
     * @param systemID system identifier
     * @return
     * @throws Exception
     */
    public boolean connectSystem(Integer systemID)  throws Exception;
    
    /**
     * This method executes a command that is defined by the corresponding 
     * GuiDataBunch sent by the GUI. This method has to be used for synchronous commands.
     * The result of this GuiDataBunch contains the corresponding results or messages.
     * @param systemID number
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
     * Method to convert project data to configuration data
     * @param systemID system identifier
     * @exception Exception
     */
    public void commitAllConfig(Integer systemID) throws Exception;
    
    /**
     * Method which reboots all connected IPPhones
     * @param systemID system identifier
     * @exception Exception
     */
    public void rebootIpPhones(Integer systemID) throws Exception;

    /**
     * Method to restart (parts of) the system by using system startup sequence
     * @param systemID system identifier
     * @param startupSequence
     * @exception Exception
     */
	public void systemReload(Integer systemID, NameObjList startupSequence) throws Exception;
    
    
    /**
     * Method to get offline access: it is checked whether it is a file based system
     * @param systemID system identifier
     * @return boolean  for the appropriate systemID
     */
    public boolean isFile(Integer systemID);

    /**
     * Method to get online access: it is checked whether the element is connected online
     * @return boolean for the appropriate systemID
     */
    public boolean isComm(Integer systemID);
    
    
    /**
     * Get the currently selected systemID
     * @return An Integer value which represents a unique system identifier for all systems under management
     */
    public Integer getSystemID();
    
    /**
     * Set the currently selected systemID
     * @param n An Integer value which represents a unique system identifier for all systems under management
     */
    public void setSystemID(Integer n);
    
    /* FILE LOADER PLUGIN */
    public void uploadTFL (Integer systemID, String location, FileLoaderProgressIndication progressDisplay);
    
    /**
     * Takes the same arguments as uploadTFL. Like the other file loader uploads, it returns void
     * and declares no checked exception, so the outcome reaches the caller only through
     * progressDisplay, not through a return value or a checked exception.
     */
    public void recoverUploadTFL (Integer systemID, String location, FileLoaderProgressIndication progressDisplay);
    
    /**
     * Names the source by filename, whereas the TFL methods take a location. The systemID comes
     * first and progressDisplay last, as in every file loader call.
     */
    public void uploadConfigFile (Integer systemID, String filename, FileLoaderProgressIndication progressDisplay);
    
    /**
     * This is the only file loader method that declares throws Exception, so callers must handle a
     * failed download here. Upload failures cannot surface this way.
     */
    public void downloadConfigFile (Integer systemID, String filename, FileLoaderProgressIndication progressDisplay) throws Exception;
    
    /**
     * The slot value is passed through as given. This interface states no valid range for it.
     */
    public void uploadAutoAttendant (Integer systemID, String fileName, int slot, FileLoaderProgressIndication progressDisplay);
    
    /**
     * Takes the same shape as uploadConfigFile: the target system, a file name and a progress
     * sink.
     */
    public void uploadMusicOnHold (Integer systemID, String fileName, FileLoaderProgressIndication progressDisplay);
    
    /**
     * params is an untyped Object array. This interface fixes neither its length nor the type of
     * its elements, so caller and implementation must agree on its layout.
     */
    public void uploadPersonalGreeting (Integer systemID, String fileName, Object [] params, FileLoaderProgressIndication progressDisplay); 
    
    /* FILE LOADER PLUGIN END */
    
    /**
     * Add an observer of the framework load manager.
     * 
     * @param obs
     *            the observer that should be informed
     */
    public void addFrwkLoadMgrObserver(Observer obs);

    /**
     * This method deletes the observer.
     * 
     * @param obs
     *            the observer to remove
     */
    public void deleteFrwkLoadMgrObserver(Observer obs);
    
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

    /**
     * Close connection to mgmt system, clean up
     */
    public void shutdown();
    
}
