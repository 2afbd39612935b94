/*
 * Defines a resource manager element for the base element framework. It offers one extension point
 * and no element-specific events, and it accepts every child extension creation request. The local
 * and remote configuration operations each take a location or file path. The two close operations
 * pass that path to determineResourceID, which returns 0 for any path.
 */
package SytaLor.ResourceManagerElement;

import BaseElement.BaseElement_2;

import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * This class represents the DASe Omega Resource Manager.
 */
public class ResourceManagerElement extends BaseElement_2 {
    
    /**
     * Returned by getSupportedExtensionPoints, so this one name is the only extension point the
     * element reports.
     */
    private final String[] extensionPoints = {"ResourceManagerElemExtPt"};
    
    /**
     * Returned by getSpecificEventsList; being empty, it reports no element-specific event codes.
     */
    private final int[] eventsList = {};
    
    public ResourceManagerElement(Collection nameValCollection) {
        // Hands the name/value pairs to the base class and passes null as the second argument.
        super(nameValCollection, null);
    }
    
    @Override
    public int[] getSpecificEventsList() {
        return eventsList;
    }
    
    @Override
    public String[] getSupportedExtensionPoints() {
        return extensionPoints;
    }
    
    @Override
    public boolean validateChildExtensionCreation(String extPtName, String sourceDirPath, String im3FileName) {
        // Accepts the request whatever the extension point name, source directory or file name,
        // including null values.
        return true;
    }
    
    @Override
    public void processChildUIContainer(String extensionPointName, String locationPath, UIContainer childUI) {
        if ((extensionPointName == null) || (childUI == null)) return;
    }
    
    
    //___________________________________________________________________
    //Local Config Management    
    
    public void localOpenExistingConfigFile() {
        
    }
    
    public void localOpenNewDefaultConfigFile() {
        
    }
    
    public void localEditConfigFile(String locationPath) {
        
    }
    
    public void localRestoreConfigFileToDefault(String locationPath) {
        
    }
    
    public void localRetrieveAllConfigFromLocation(String locationPath) {
        
    }
    
    public void localDeployAllConfigToLocation(String locationPath) {
        
    }
    
    public void localCloseFile(String locationPath) {
        
        //Determine the actual resourceID from the path
        determineResourceID(locationPath);
    }
    
    //____________________________________________________________________
    //Remote Config Management
    
    public void remoteOpenExistingLocationConfig() {
        
    }
    
    public void remoteEditLocationConfig(String locationPath) {
        
    }
    
    public void remoteRestoreLocationConfigToDefault(String locationPath) {
        
    }
    
    public void remoteRestoreAllConfigFromFile(String filePath) {
        
    }
    
    public void remoteBackupAllConfigToFile(String filePath) {
        
    }
    
    
    public void remoteCloseLocation(String locationPath) {
        
        //Determine the actual resourceID from the path
        determineResourceID(locationPath);
    }
    
    
    //___________________________________________________
    //Helper Methods
    private Integer determineResourceID(String rezPath) {
        // The path is never read, so every input, null included, maps to resource ID 0.
        return new Integer(0);
    }
    
        
}
