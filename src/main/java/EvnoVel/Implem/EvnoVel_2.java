package EvnoVel.Implem;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemReload;

import FrameworkCtrlMgr.Implem.FrameworkCtrlMgr_2;
import FrameworkCtrlMgr.Interf.FrameworkCtrlMgr_IF;

import FrameworkDataDefaultsMgr.Implem.FrameworkDataDefaultsMgr_2;
import FrameworkDataDefaultsMgr.Interf.FrameworkDataDefaultsMgr_IF;

import FrameworkDataMgr.Implem.DatabaseStats;
import FrameworkDataMgr.Implem.FrameworkDataMgr_2;
import FrameworkDataMgr.Interf.FrameworkDataMgr_IF;

import FrameworkElementMgr.Implem.FrameworkElementMgr_2;
import FrameworkElementMgr.Interf.FrameworkElementMgr_IF;

import FrameworkFileLoadMgr.Implem.FrameworkFileLoadMgr_2;
import FrameworkFileLoadMgr.Interf.FileLoaderProgressIndication;
import FrameworkFileLoadMgr.Interf.FrameworkFileLoadMgr_IF;

import ValmeRa.CommunicationAPI.Implem.CommunicationAPI;
import ValmeRa.CommunicationAPI.Interf.CommunicationAPI_IF;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgr;
import ValmeRa.CommunicationMgr.Interf.CommunicationMgr_IF;
import ValmeRa.ConfigurationFileMgr.Implem.ConfigurationFileMgr;
import ValmeRa.ConfigurationFileMgr.Interf.ConfigurationFileMgr_IF;
import ValmeRa.IPPhoneConfigController.Implem.IPPhoneConfigController;
import ValmeRa.IPPhoneConfigController.Interf.IPPhoneConfigController_IF;
import ValmeRa.TSAccessController.Implem.TSAccessController;
import ValmeRa.TSAccessController.Implem.TSProperties;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import FrameworkInstallMgr.Implem.FrameworkInstallMgr_2;
import FrameworkInstallMgr.Interf.FrameworkInstallMgr_IF;

import FrameworkLoggingMgr.Implem.FrameworkLoggingMgr_2;
import FrameworkLoggingMgr.Interf.FrameworkLoggingMgr_IF;

import FrameworkMediationMgr.Implem.FrameworkMediationMgr_2;
import FrameworkMediationMgr.Interf.FrameworkMediationMgr_IF;

import FrameworkMetadataMgr.Implem.FrameworkMetadataMgr_2;
import FrameworkMetadataMgr.Interf.FrameworkMetadataMgr_IF;

import FrameworkProjectMgr.Implem.FrameworkProjectMgr_2;
import FrameworkProjectMgr.Interf.FrameworkProjectMgr_IF;

import FrameworkTSAccessInterface.Implem.FrameworkTSAccessInterface_2;
import FrameworkTSAccessInterface.Interf.FrameworkTSAccessInterface_IF;

import FrameworkThreadMgr.Implem.FrameworkThreadMgr_2;
import FrameworkThreadMgr.Interf.FrameworkThreadMgr_IF;

import FrameworkUpgradeMgr.Implem.FrameworkUpgradeMgr_2;
import FrameworkUpgradeMgr.Interf.FrameworkUpgradeMgr_IF;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Interf.EvnoVel_IF;

import SytaLor.Actions.ActionSystemPropertiesChanged;

import com.talkswitch.comm.api.TSCountryInformation;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.net.URL;
import java.util.List;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.java.plugin.PluginManager;

/**
 * Framework Implementation of EvnoVel_IF.
 */
public class EvnoVel_2 implements EvnoVel_IF {

    /********************************************************************************************
     * PRIVATE INSTANCE VARIABLES
     ********************************************************************************************/

    private JMenuBar menuBar = null;
    private JToolBar toolBar = null;
    private MgmtSysContentBar contentBar = null;
    private JComponent statusBar = null;
    private java.awt.Frame applicationFrame = null;
    private FrameworkDataMgr_IF frameworkDataMgrIf;
    private FrameworkElementMgr_IF frameworkElementMgrIf;
    private FrameworkInstallMgr_IF frameworkInstallMgrIf;
    private FrameworkLoggingMgr_IF frameworkLoggingMgrIf;
    private FrameworkMediationMgr_IF frameworkMediationMgrIf;
    private FrameworkThreadMgr_IF frameworkThreadMgrIf;
    private FrameworkUpgradeMgr_IF frameworkUpgradeMgrIf;
    private FrameworkCtrlMgr_IF frameworkCtrlMgrIf;
    private FrameworkMetadataMgr_IF frameworkMetadataMgrIf;
    private FrameworkDataDefaultsMgr_IF frameworkDataDefaultsMgrIf;
    private FrameworkTSAccessInterface_IF frameworkTSAccessInterfaceIf;
    private FrameworkFileLoadMgr_IF frameworkFileLoadMgrIf;
    private CommunicationAPI_IF communicationAPIIf;
    private CommunicationMgr_IF communicationMgrIf;
    private ConfigurationFileMgr_IF configurationFileMgrIf;
    private TSAccessController_IF TSAccessControllerIf;
    private FrameworkProjectMgr_IF frameworkProjectMgrIf;
    private IPPhoneConfigController_IF IPPhoneConfigControllerIf;
    //Singleton
    private static EvnoVel_2 frameworkImplObj;
    /**
     * null means no system is selected. The field changes only through setSystemID(), which also
     * accepts null to clear the selection.
     */
    private Integer systemID;
    /**
     * null until activate() runs. setImplictReboot() and clearImplictReboot() depend on it being
     * set.
     */
    private ActionSystemPropertiesChanged propertiesChangeAction;
    
    /**
     * propertiesChangeAction is assigned only at the end of activate(), so calling this or
     * clearImplictReboot() before activation throws NullPointerException.
     */
    public void setImplictReboot(){
        propertiesChangeAction.setExplictReboot(true);
    }
    
    public void clearImplictReboot(){
        propertiesChangeAction.setExplictReboot(false);
    }
            
    
        public static final String ipOldConfig = "oldIPSetConfig.dat";
 
    
    /********************************************************************************************
     * LOGGER
     ********************************************************************************************/

    private static Logger logger = Logger.getLogger(EvnoVel_2.class.getName());

    /********************************************************************************************
     * PUBLIC METHODS
     ********************************************************************************************/

    
    /**
     * Simple default constructor.
     */
    public EvnoVel_2() {
        super();
        // The framework instance is published to getFwImplObj() only after every manager below has
        // been constructed. A manager constructor that calls EvnoVel_2.getFwImplObj()
        // therefore sees null, or an earlier framework instance, never this one. Work that needs
        // the framework belongs in initialize(), which runs after construction.
        frameworkDataMgrIf = new FrameworkDataMgr_2();
        frameworkElementMgrIf = new FrameworkElementMgr_2();
        frameworkInstallMgrIf = new FrameworkInstallMgr_2();
        frameworkLoggingMgrIf = new FrameworkLoggingMgr_2();
        frameworkMediationMgrIf = new FrameworkMediationMgr_2();
        frameworkThreadMgrIf = new FrameworkThreadMgr_2();
        frameworkUpgradeMgrIf = new FrameworkUpgradeMgr_2();
        frameworkCtrlMgrIf = new FrameworkCtrlMgr_2();
        // Unlike every other manager, this one is obtained from
        // FrameworkMetadataMgr_2.getInstance() rather than created with new. initialize(),
        // activate() and shutdown() still act on whatever instance that returns.
        frameworkMetadataMgrIf = FrameworkMetadataMgr_2.getInstance();
        frameworkDataDefaultsMgrIf = new FrameworkDataDefaultsMgr_2();
        frameworkTSAccessInterfaceIf = new FrameworkTSAccessInterface_2();
        frameworkFileLoadMgrIf = new FrameworkFileLoadMgr_2();
        communicationAPIIf = new CommunicationAPI();
        communicationMgrIf = new CommunicationMgr();
        configurationFileMgrIf = new ConfigurationFileMgr();
        TSAccessControllerIf = new TSAccessController();
        // The IP phone controller is created here but appears in none of the initialize, activate
        // or shutdown sequences.
        IPPhoneConfigControllerIf = new IPPhoneConfigController();
        frameworkProjectMgrIf = new FrameworkProjectMgr_2();

        //Singleton behavior
        frameworkImplObj = this;
        
        //nothing has been selected.
        this.systemID = null;
    }


    /*
     * @see EvnoVel.Interf.EvnoVel_IF#initialize()
     */
    public void initialize() {
        // Managers are initialized in a fixed order, starting with the data manager. There is no
        // exception handling, so a failure in one manager leaves all later ones uninitialized. The
        // IP phone controller built in the constructor is not part of this sequence.
        frameworkDataMgrIf.initialize();
        frameworkElementMgrIf.initialize();
        frameworkInstallMgrIf.initialize();
        frameworkLoggingMgrIf.initialize();
        frameworkMediationMgrIf.initialize();
        frameworkThreadMgrIf.initialize();
        frameworkUpgradeMgrIf.initialize();
        frameworkCtrlMgrIf.initialize();
        frameworkMetadataMgrIf.initialize();
        frameworkDataDefaultsMgrIf.initialize();
        frameworkTSAccessInterfaceIf.initialize();
        frameworkFileLoadMgrIf.initialize();
        communicationAPIIf.initialize();
        communicationMgrIf.initialize();
        configurationFileMgrIf.initialize();
        TSAccessControllerIf.initialize();
        frameworkProjectMgrIf.initialize();
    }


    /*
     * @see EvnoVel.Interf.EvnoVel_IF#activate
     */
    public void activate(Frame applicationFrame, JMenuBar menuBar, JToolBar toolBar, MgmtSysContentBar contentBar, JComponent statusBar) {
        // The frame and bars are stored before any manager is activated. A manager that calls
        // getApplicationFrame() or getFrameworkContentPane() from its own activate() therefore
        // gets the values passed in here, not null.
        this.applicationFrame = applicationFrame;
        this.menuBar = menuBar;
        this.toolBar = toolBar;
        this.contentBar = contentBar;
        this.statusBar = statusBar;

        // This is the same order as initialize(). An exception here stops the sequence: the later
        // managers stay inactive and event 10001 is never sent.
        frameworkDataMgrIf.activate();
        frameworkElementMgrIf.activate();
        frameworkInstallMgrIf.activate();
        frameworkLoggingMgrIf.activate();
        frameworkMediationMgrIf.activate();
        frameworkThreadMgrIf.activate();
        frameworkUpgradeMgrIf.activate();
        frameworkCtrlMgrIf.activate();
        frameworkMetadataMgrIf.activate();
        frameworkDataDefaultsMgrIf.activate();
        frameworkTSAccessInterfaceIf.activate();
        frameworkFileLoadMgrIf.activate();
        communicationAPIIf.activate();
        communicationMgrIf.activate();
        configurationFileMgrIf.activate();
        TSAccessControllerIf.activate();
        frameworkProjectMgrIf.activate();

        // Inform system that all elements are initialized and activated
        Event event = new Event(10001, null, false);
        // This goes through the static instance rather than this object. The two are the same only
        // while a single framework has been constructed. The mediation manager was activated
        // above, so it can dispatch the event at this point.
        getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(event);
        
        // This is assigned only after event 10001 has been sent. A handler of that event that
        // reaches setImplictReboot() or clearImplictReboot() before this line runs finds the field
        // still null.
        propertiesChangeAction = new ActionSystemPropertiesChanged(null);
}


    /**
     * Get the content bar of the application.
     * 
     * @return the MgmtSysContentBar passed in on activation.
     */
    public MgmtSysContentBar getFrameworkContentPane() {
        // Returns null until activate() has been called.
        return contentBar;
    }


    /**
     * Gets the Framework implementation object (which is a singleton object).
     * 
     * @return the EvnoVel_2 object.
     */
    public static EvnoVel_2 getFwImplObj() {
        // Returns whichever EvnoVel_2 was constructed most recently. It is null until the
        // first constructor finishes. Constructing a second framework silently replaces the first
        // here, and every caller then reaches the new instance's managers.
        return frameworkImplObj;
    }

    /**
     * Retrieve the Framework Data Manager interface.
     * @return The Framework Data Manager interface.
     */
    public FrameworkDataMgr_IF getFwDataMgr_IF() {
        return frameworkDataMgrIf;
    }

    /**
     * Retrieve the Framework Element Manager interface.
     * @return the Framework Element Manager interface.
     */
    public FrameworkElementMgr_IF getFwElementMgr_IF() {
        return frameworkElementMgrIf;
    }

    /**
     * Retrieve the Framework Installation Manager interface.
     * @return the Framework Installation Manager interface.
     */
    public FrameworkInstallMgr_IF getFwInstallMgr_IF() {
        return frameworkInstallMgrIf;
    }

    /**
     * Retrieve the Framework Logging Manager interface.
     * @return the Framework Logging Manager interface.
     */
    public FrameworkLoggingMgr_IF getFwLoggingMgr_IF() {
        return frameworkLoggingMgrIf;
    }

    /**
     * Retrieve the Framework Mediation Manager interface.
     * @return the Framework Mediation Manager interface.
     */
    public FrameworkMediationMgr_IF getFwMediationMgr_IF() {
        return frameworkMediationMgrIf;
    }
    
    /**
     * Retrieve the Framework Thread Manager interface.
     * @return the Framework Thread Manager interface.
     */
    public FrameworkThreadMgr_IF getFwThreadMgr_IF() {
        return frameworkThreadMgrIf;
    }
    
    /**
     * Retrieve the Framework Upgrade Manager interface.
     * @return the Framework Upgrade Manager interface.
     */
    public FrameworkUpgradeMgr_IF getFwUpgradeMgr_IF() {
        return frameworkUpgradeMgrIf;
    }
    
    /**
     * Retrieve the Framework Control Manager interface.
     * @return the Framework Control Manager interface.
     */
    public FrameworkCtrlMgr_IF getFwCtrlMgr_IF() {
        return frameworkCtrlMgrIf;
    }
    
    /**
     * Retrieve the Framework Metadata Manager interface.
     * @return the Framework Metadata Manager interface.
     */
    public FrameworkMetadataMgr_IF getFwMetadataMgr_IF() {
        return frameworkMetadataMgrIf;
    }
    
    /**
     * Retrieve the Framework Data Defaults Manager interface.
     * @return the Framework Data Defaults Manager interface.
     */
    public FrameworkDataDefaultsMgr_IF getFwDataDefaultsMgr_IF() {
        return frameworkDataDefaultsMgrIf;
    }
    
    
    /**
     * Retrieve the Framework TS Access Interface.
     * @return the Framework TS Access Interface.
     */
    public FrameworkTSAccessInterface_IF getFrameworkTSAccessInterface_IF() {
        return frameworkTSAccessInterfaceIf;
    }
    
    /**
     * Retrieve the Framework File Load Manager Interface.
     * @return the Framework File Load Manager Interface.
     */
    public FrameworkFileLoadMgr_IF getFrameworkFileLoadMgr_IF(){
        return frameworkFileLoadMgrIf;
    }
    
    /**
     * Retrieve the Communication API Inteface
     * @return Communication API Interface
     */
    public CommunicationAPI_IF getCommunicationAPI_IF() {
        return communicationAPIIf;
    }
    
    /**
     * Retrieve the Communication Mgr Interface
     * @return Communication Mgr Interface
     */
    public CommunicationMgr_IF getCommunicationMgr_IF() {
        return communicationMgrIf;
    }
    
    public IPPhoneConfigController_IF getIPPhoneConfigController_IF(){
        return IPPhoneConfigControllerIf;
    }
    
    /**
     * Retrieve the Configuration File Mgr Interface
     * @return Configuration File Mgr Interface
     */
    public ConfigurationFileMgr_IF getConfigurationFileMgr_IF(){
        return configurationFileMgrIf;
    }
    
    /**
     * Retrieve the TS Access Controller
     * @return TS Access Controller
     */
    public TSAccessController_IF getTSAccessController_IF() {
        return TSAccessControllerIf;
    }
    
    
    /**
     * Retrieve the Framework Project Manager.
     * @return the Framework Project Manager
     */
    public FrameworkProjectMgr_IF getFwProjectMgr_IF() {
        return frameworkProjectMgrIf;
    }

    /**
     * @return the application frame passed in on activation.
     */
    public java.awt.Frame getApplicationFrame() {
        // Returns null until activate() has been called.
        return applicationFrame;
    }

    public Thread createDedicatedThread(Runnable runnable, String threadPrefix)
    {
        return frameworkThreadMgrIf.createDedicatedThread(runnable, threadPrefix);
    }
    

    //BEGIN Implementation of EvnoVelAPI_IF calls.
    /**
     * Provide the GenericElement with the current element manager plugin manager.
     * 
     * @return the element manager's PluginManager.
     */
    public PluginManager getElementMgr_PluginManager() {
        return frameworkElementMgrIf.getElementMgr_PluginManager();
    }

    /**
     * Send an Event object to the Generic Framework Mediation component for further
     * distribution.
     * 
     * @param event
     *            the Event object to send.
     */
    public void sendEvent(Event event) {
        frameworkMediationMgrIf.mediationMgr_sendEvent(event);
    }

    /**
     * Called when an element has completed the processing of an event.
     * 
     * @param geif
     *            a GenericElement_IF reference of the element that has completed the
     *            event.
     * @param eventId
     *            the ID of the event that has been processed.
     */
    public void hasBeenProcessed(GenericElement_IF geif, long eventId) {
        frameworkMediationMgrIf.mediationMgr_hasBeenProcessed(geif, eventId);
    }

    /**
     * Registers an element as a mediation manager listener.
     * 
     * @param geif
     *            the element to register.
     * @param priority
     *            the priority of the element.
     */
    public void addMediationMgrListener(GenericElement_IF geif, int priority) {
        frameworkMediationMgrIf.mediationMgr_addMediationMgrListener(geif, priority);
    }

    /**
     * Removes an element from the mediation manager listeners.
     * 
     * @param geif
     *            a GenericElement_IF reference to the element you are removing.
     * @param priority
     *            the priority of the element.
     */
    public void removeMediationMgrListener(GenericElement_IF geif,
            int priority) {
        frameworkMediationMgrIf.mediationMgr_removeMediationMgrListener(geif, priority);
    }

    /**
     * @see EvnoVelAPI_IF.retrieveData
     */
    public GuiDataBunch retrieveData(GuiDataBunch dataBunchToRetrieve) {
        return frameworkCtrlMgrIf.retrieveData(dataBunchToRetrieve);
    }
    
    /**
     * @see EvnoVelAPI_IF.dbRetrieveDataByRow
     */
    public GuiDataBunch dbRetrieveDataByRow(GuiDataEntry dataXToRetrieve, String[] key) {
        return frameworkCtrlMgrIf.dbRetrieveDataByRow(dataXToRetrieve, key);
    }

    /**
     * Retrieves the default values for the given data.
     * 
     * @param dataBunchToRetrieve
     *            the GuiDataBunch describing the data to retrieve.
     * 
     * @return a GuiDataBunch containing the default values.
     */
    public GuiDataBunch retrieveDefault(GuiDataBunch dataBunchToRetrieve) {
        return frameworkCtrlMgrIf.retrieveDefault(dataBunchToRetrieve);
    }

    /**
     * Starts a scan through the data of the given client.
     */
    public void retrieveData_scanInit(Integer clientID) {
        frameworkCtrlMgrIf.retrieveData_scanInit(clientID);
    }

    /**
     * Returns the next DataEntry of the scan started by retrieveData_scanInit.
     * 
     * @return the next DataEntry.
     */
    public DataEntry retrieveData_scanNext(Integer clientID) {
        return frameworkCtrlMgrIf.retrieveData_scanNext(clientID);
    }

    /**
     * Sets all of the data contained in the GuiDataBunch.
     * 
     * @param dataBunchToSet
     *            a GuiDataBunch containing the data to set.
     * 
     * @return the GuiDataBunch returned by the control manager.
     */
    public GuiDataBunch setData(GuiDataBunch dataBunchToSet) {
        logger.info("********* Set Data begin");
        // The whole bunch is written to the info log on every call. A null argument throws
        // NullPointerException here, before the control manager sees it.
        logger.info(dataBunchToSet.toString());
        logger.info("********* Set Data end");
        return frameworkCtrlMgrIf.setData(dataBunchToSet);
    }
    
    public boolean setToDefault(GuiDataBunch bunch)
    {
        return frameworkCtrlMgrIf.setToDefault(bunch);
    }

    /**
     * Commits the outstanding data updates of the given system.
     */
    public boolean dbCommitDataUpdates(Integer systemId) {
        
        return frameworkDataMgrIf.dbCommitDataUpdates(systemId);
    }

    /**
     * Commits the data of one system connection to another.
     * 
     * @param containerUniqueId
     *      identifies a system connection to use as a data source
     * @param newContainerUniqueId
     *      identifies a system connection to use as a data sink
     * @return
     *      true if successful, false otherwise
     */
    public boolean dbCommitDataUpdatesToOther(Integer containerUniqueId, Integer newContainerUniqueId)
    {
        return frameworkDataMgrIf.dbCommitDataUpdatesToOther(containerUniqueId, newContainerUniqueId);
    }

    public DatabaseStats dbRetrieveDatabaseStats(Integer systemId) {
        return frameworkDataMgrIf.dbRetrieveDatabaseStats(systemId);
    }
    
    /**
     * Starts the autodiscovery of attached systems.
     * 
     * @see EvnoVel.Interf.EvnoVelAPI_IF#startAutodiscovery()
     */
    public void startAutodiscovery() throws Exception {
        logger.info("startAutodiscovery performed"); //$NON-NLS-1$;
        frameworkTSAccessInterfaceIf.startAutodiscovery();
    }
    
    /**
     * Manually discovers a system for the given file.
     * 
     * @param fileUrl
     *          the file that contains the system data
     * @return
     *          the system id
     * 
     * @throws java.lang.Exception
     */
    public Integer explicitDiscovery(java.net.URL fileUrl) throws java.lang.Exception
    {
        // A null URL throws NullPointerException in the log line, before discovery starts.
        logger.info("explicitDiscovery (URL) performed" + fileUrl.toString());
        return frameworkTSAccessInterfaceIf.explicitDiscovery(fileUrl);
    }
    
    /* (non-Javadoc)
     * @see EvnoVel.Interf.EvnoVel_IF#explicitDiscovery(java.lang.String)
     */
    public Integer explicitDiscovery(String fileUrl) throws Exception {
        // String concatenation turns a null argument into the text "null" in the log. The null
        // itself is still passed on to the TS access interface.
        logger.info("explicitDiscovery (File) performed" + fileUrl);
        return frameworkTSAccessInterfaceIf.explicitDiscovery(fileUrl);
    }
    
    /* (non-Javadoc)
     * @see EvnoVel.Interf.EvnoVel_IF#explicitDiscovery(java.lang.String, int)
     */
    public Integer explicitDiscovery(String host, int port) throws Exception {
        logger.info("explicitDiscovery (TS) performed " + host + " port: " + port);
        return frameworkTSAccessInterfaceIf.explicitDiscovery(host, port);
    }

    public Integer explicitDiscovery(String stringOldFileUrl, String stringNewFileUrl) {
        // Unlike the other explicitDiscovery overloads, this one never throws. Any failure is
        // printed and turned into a null system id, so callers must check for null.
        try {
             logger.info("explicitDiscovery (old File) performed" + stringOldFileUrl + " new file: " + stringNewFileUrl);
            return frameworkTSAccessInterfaceIf.explicitDiscovery(stringOldFileUrl, stringNewFileUrl);
            
        }
        catch (java.lang.Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    
    /**
     * Fills the given list with the system ids of the discovered systems.
     * 
     * @param systemIds
     *          the list to receive the system ids
     */
    public void getDiscoveredSystems(List<Integer> systemIds) {
        try {
            // The list is printed before it is filled. A null list throws NullPointerException
            // inside the try, which is caught and printed, so the caller gets no signal.
            // Exceptions from the TS access interface are swallowed the same way, and the list is
            // left in whatever state they leave it.
            logger.info("getDiscoveredSystems performed" + systemIds.toString());        	
            frameworkTSAccessInterfaceIf.getDiscoveredSystems(systemIds);
        }
        catch (java.lang.Exception exception) {
            exception.printStackTrace();
        }
    }
    
    /**
     * Allows the GUI to retrieve the detailed system properties
     * for the specified system connection
     * 
     * @param systemId
     *      the system connection
     * 
     * @return
     *      the TS system properties, or null on error
     */
    public TSProperties getSystemProperties(Integer systemId) {
    
        TSProperties systemProperties = null;
        
        try {        
            
            // A null systemId throws NullPointerException here, inside the try, so the method
            // returns null rather than throwing. A null result covers both a bad id and a failure
            // in the TS access interface.
            logger.info("getSystemProperties performed for " + systemId.toString());
            systemProperties = frameworkTSAccessInterfaceIf.getSystemProperties(systemId);
        }
        catch (java.lang.Exception exception) {
            exception.printStackTrace();
            logger.severe("Error getting properties " + exception);
            systemProperties = null;
        }
        
        return (systemProperties);
    }
    
    /**
     * Determines the method used to connect to a given system.
     * 
     * @return
     *   the connection method of the system.
     */
    public String getSystemConnectionMethod(Integer systemId){
        
        return frameworkTSAccessInterfaceIf.getSystemConnectionMethod(systemId);
    }
    
    /**
     * Allows the GUI to retrieve a friendly name for a given connected
     * system.
     * 
     * @param systemId
     * @return
     *   returns the friendly name of the system.
     */
    public String getSystemFriendlyName(Integer systemId){
        return frameworkTSAccessInterfaceIf.getSystemFriendlyName(systemId);
    }
    
    /**
     * Allows the GUI to retrieve the connection type of a given
     * system.
     * 
     * @param systemId
     * 
     * @return
     *   returns the connection type of the system.
     */
    public String getSystemConnectionType(Integer systemId){
        return frameworkTSAccessInterfaceIf.getSystemConnectionType(systemId);
    }
    
    /**
     * Removes a system from the discovered systems
     * 
     * @param systemId
     *          the system to remove
     */
    public void removeSystem(Integer systemId) {
        try {
            // Failures are only printed. The caller cannot learn whether the system was removed.
            frameworkTSAccessInterfaceIf.removeSystem(systemId);
        }
        catch (java.lang.Exception exception) {
            exception.printStackTrace();
        }
    }
    
    /**
     * Converts the file of the given system.
     * 
     * @param systemId    Id of the system whose file is converted.
     * @return false on error.
     */
    public boolean convertFile(Integer systemId) {
        try{
            // Returns false both when the conversion reports failure and when it throws. Callers
            // cannot tell the two apart.
            return(frameworkTSAccessInterfaceIf.convertFile(systemId) );
        }catch (java.lang.Exception e) {
            e.printStackTrace();
            return false;
        }
        
    }
    
    public boolean connectSystem(Integer systemId){
        try{
            // As with convertFile(), false means either a refused connection or an exception,
            // which has already been printed.
            return frameworkTSAccessInterfaceIf.connectSystem(systemId);
        } catch (java.lang.Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }
    
    /**
     * @see EvnoVelAPI_IF.executeSystemCommand
     */
    public GuiDataBunch executeSystemCommand(Integer systemId, GuiDataBunch dataBunchToExecute) {
        return frameworkCtrlMgrIf.executeSystemCommand(systemId, dataBunchToExecute);
    }

    /**
     * @see EvnoVelAPI_IF.executeSystemAsynchCommand
     */    
    public boolean executeSystemAsynchCommand(Integer systemId, GuiDataEntry dataXToExecute) {
       return frameworkCtrlMgrIf.executeSystemAsynchCommand(systemId, dataXToExecute);
    }
    
    /**
     * @see EvnoVelAPI_IF.interruptSystemAsynchCommand
     */
    public boolean interruptSystemAsynchCommand(Integer systemId, GuiDataEntry dataXToInterrupt) {
       return frameworkCtrlMgrIf.interruptSystemAsynchCommand(systemId, dataXToInterrupt);
    }
    
    /**
    * Instructs the TSAccessInterface to commit all outstanding config changes.
    * 
    * @param systemId
    * 
    * @see EvnoVelAPI_IF.commitAllConfig
    */
    public void commitAllConfig(Integer systemId) throws Exception {
        // Unlike removeSystem() and disconnectSystem(), this method lets exceptions from the TS
        // access interface reach the caller.
        frameworkTSAccessInterfaceIf.commitAllConfig(systemId);
    }
    
    /**
    * Instructs the TSAccessInterface to reboot all IP phones
    * @see EvnoVelAPI_IF.rebootIpPhones
    * @param systemId
     */
    public void rebootIpPhones(Integer systemId) {
        try{
        // Exceptions are printed and swallowed, so this method never reports failure.
        frameworkTSAccessInterfaceIf.rebootIpPhones(systemId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Reloads the system configuration for the specified parameters
     * and notifies the system of the reload.
     * 
     * @param systemId
     * @param properties
     *          flags that indicate what parts of the system need
     *          to be reloaded
     * 
     * @throws Exception
     */
    public void systemReload(Integer systemId, NameObjList properties) throws Exception {
        try {
            // The TS access interface reloads first, then the data manager. Event 70001 is sent
            // only after both succeed, so listeners never hear of a reload that failed part way.
            // If the TS access interface throws, the data manager is not reloaded at all.
            frameworkTSAccessInterfaceIf.systemReload(systemId, properties);
            frameworkDataMgrIf.systemReload(systemId, properties);
            Event event = new Event(70001,
                                    new EventDataSystemReload(systemId, properties), false);
            frameworkMediationMgrIf.mediationMgr_sendEvent(event);
        }
        catch (Exception exception) {
            // The exception is logged at SEVERE with no message and then rethrown unchanged. The
            // caller still receives the original exception, and it reaches the log even if the
            // caller discards it. Logger.getLogger with this name returns the same logger held in
            // the static field.
            Logger.getLogger(EvnoVel_2.class.getName()).log(Level.SEVERE, null, exception);
            throw exception;
        }
    }
    
    /**
     * Disconnects a system
     * 
     * @param systemId
     *          the system to disconnect
     */
    public void disconnectSystem(Integer systemId) {
        try {
            // Failures are only printed. The caller cannot learn whether the system was
            // disconnected.
            frameworkTSAccessInterfaceIf.disconnectSystem(systemId);
        }
        catch (java.lang.Exception exception) {
            exception.printStackTrace();
        }
    }
    
    /**
     * @see EvnoVelAPI_IF.uploadTFL
     */
    public void uploadTFL(Integer systemId, String fileName, FileLoaderProgressIndication indication) {
        frameworkFileLoadMgrIf.uploadTFL(systemId, fileName, indication);
    }
    
    public void recoverUploadTFL(Integer systemId, String fileName, FileLoaderProgressIndication indication){
        frameworkFileLoadMgrIf.recoverUploadTFL(systemId, fileName, indication);
    }
    
    /**
     * @see EvnoVelAPI_IF.uploadConfigFile
     */
    public void uploadConfigFile(Integer systemId, String fileName, FileLoaderProgressIndication indication) {
        frameworkFileLoadMgrIf.uploadConfigFile(systemId, fileName, indication);
    }
    
    public void downloadConfigFile(Integer systemId, String fileName, FileLoaderProgressIndication indication) throws Exception {
        // This is the only file load call here declared to throw. The upload methods above and
        // below declare no checked exceptions.
        frameworkFileLoadMgrIf.downloadConfigFile(systemId, fileName, indication);
    }
    
    /**
     * @see EvnoVelAPI_IF.uploadAutoAttendant
     */
    public void uploadAutoAttendant(Integer systemId, String fileName, int autoAttendantIndex, FileLoaderProgressIndication indication) {
        frameworkFileLoadMgrIf.uploadAutoAttendant(systemId, fileName, autoAttendantIndex, indication);
    }
    
    /**
     * @see EvnoVelAPI_IF.uploadMusicOnHold
     */
    public void uploadMusicOnHold(Integer systemId, String fileName, FileLoaderProgressIndication indication) {
        frameworkFileLoadMgrIf.uploadMusicOnHold(systemId, fileName, indication);
    }
    
    /**
     * @see EvnoVelAPI_IF.uploadPersonalGreeting
     */
    public void uploadPersonalGreeting(Integer systemId, String fileName, Object[] identifiers, FileLoaderProgressIndication indication) {
        frameworkFileLoadMgrIf.uploadPersonalGreeting(systemId, fileName, identifiers, indication);
    }
    
    /**
     * @see EvnoVelAPI_IF.addFrwkLoadMgrObserver
     */
    public void addFrwkLoadMgrObserver(Observer observer) {
        frameworkFileLoadMgrIf.addObserver(observer);
    }
    
    /**
     * @see EvnoVelAPI_IF.deleteFrwkLoadMgrObserver
     */
    public void deleteFrwkLoadMgrObserver(Observer observer) {
        frameworkFileLoadMgrIf.deleteObserver(observer);
    }
    
    public boolean openUserSettings(){
        return frameworkProjectMgrIf.openUserSettings();
    }
    
    public DataBunch getUserSettings(DataEntry dataX){
        return frameworkProjectMgrIf.getUserSettings(dataX);
    }
    
    public boolean setUserSetting(DataEntry dataX){
        return frameworkProjectMgrIf.setUserSetting(dataX);
    }
    
    public boolean saveUserSettings(){
        return frameworkProjectMgrIf.saveUserSettings();
    }
    
    public boolean closeUserSettings(){
        return frameworkProjectMgrIf.closeUserSettings();
    }
    
    public boolean openInstallSettings(){
        return frameworkProjectMgrIf.openInstallSettings();
    }
    
    public DataBunch getInstallSettings(DataEntry dataX){
        return frameworkProjectMgrIf.getInstallSettings(dataX);
    }
    
    public boolean setInstallSetting(DataEntry dataX){
        return frameworkProjectMgrIf.setInstallSetting(dataX);
    }
    
    public boolean closeInstallSettings(){
        return frameworkProjectMgrIf.closeInstallSettings();
    }
    
    public Integer getSystemID(){
        return systemID;
    }
    
    /**
     * Callers pass null to return to the no-system-selected state set by the constructor.
     */
    public void setSystemID(Integer systemId){
        systemID = systemId;
    }
 
    
    private DataEntry translateFromGuiDataEntryToDataEntry(GuiDataEntry in) {
        String path = in.getAttributeName();
        // The GUI entry's attribute name is used as the metadata path. If the metadata manager has
        // no format for that path, the error goes to standard error and null is returned, so a
        // caller must check the result before use.
        ElemInfo[] pathInfo = getFwImplObj().getFwMetadataMgr_IF().retrievePathFormat(path);
        if( pathInfo == null) {
            System.err.println("FATAL: Could not find DataEntry path for \""+path+"\"");
            return null;
        }
        // The new DataEntry is given the GUI entry's full collection as returned by
        // getAllCollection().
        return new DataEntry(pathInfo, in.getAllCollection());
    }


    public static GradientPaint getFrameworkGradientHighLight( int y)
    {
        Color color1 = new Color(89, 135, 214);
        Color color2 = new Color(3, 56, 148);

        // Both points have x = 0, so the colour varies only vertically. It runs from (89,135,214)
        // at the top to (3,56,148) at height y. For y = 30, the row at 15 is about (46,95,181).
        // GradientPaint is acyclic by this constructor, so rows below y keep the second colour.
        return( new GradientPaint( 0, 0, color1, 0, y, color2 ) );
    }
    
    public static TSCountryInformation getCountrySpecificInfo(int countryId){
        // A new TSCountryInformation is built on every call. Nothing here caches it per country
        // id.
        return new TSCountryInformation(countryId);
    }
    
    
    public boolean isFile(Integer systemId){
        return frameworkTSAccessInterfaceIf.isFile(systemId);
    }
    
    public boolean isComm(Integer systemId){
        return frameworkTSAccessInterfaceIf.isComm(systemId);
    }
    

    public void shutdown(){
        // Managers are shut down in the same order they were initialized and activated, not in
        // reverse. The data manager stops first while the others may still be using it. No step is
        // guarded, so an exception from any manager ends the sequence, and the managers after it
        // are not shut down.
        logger.info("shutdown EvnoVel: begin");
        
        logger.info("shutdown frameworkDataMgr");
        frameworkDataMgrIf.shutdown();
        logger.info("shutdown frameworkElementMgr");
        frameworkElementMgrIf.shutdown();
        logger.info("shutdown frameworkInstallMgr");
        frameworkInstallMgrIf.shutdown();
        logger.info("shutdown frameworkLoggingMgr");
        frameworkLoggingMgrIf.shutdown();
        logger.info("shutdown frameworkMediationMgr");
        frameworkMediationMgrIf.shutdown();
        logger.info("shutdown frameworkThreadMgr");
        frameworkThreadMgrIf.shutdown();
        logger.info("shutdown frameworkUpgradeMgr");
        frameworkUpgradeMgrIf.shutdown();
        logger.info("shutdown frameworkCtrlMgr");
        frameworkCtrlMgrIf.shutdown();
        logger.info("shutdown frameworkMetadataMgr");
        frameworkMetadataMgrIf.shutdown();
        logger.info("shutdown frameworkDataDefaultsMgr");
        frameworkDataDefaultsMgrIf.shutdown();
        logger.info("shutdown frameworkTSAccessInterface");
        frameworkTSAccessInterfaceIf.shutdown();
        logger.info("shutdown frameworkFileLoadMgr");
        frameworkFileLoadMgrIf.shutdown();
        logger.info("shutdown communicationAPI");
        communicationAPIIf.shutdown();
        logger.info("shutdown communicationMgr");
        communicationMgrIf.shutdown();
        logger.info("shutdown configurationFileMgr");
        configurationFileMgrIf.shutdown();
        logger.info("shutdown TSAccessController");
        TSAccessControllerIf.shutdown();
        logger.info("shutdown frameworkProjectMgr");
        frameworkProjectMgrIf.shutdown();
        
        logger.info("shutdown EvnoVel: end");
    }
}
