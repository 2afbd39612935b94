/*
 * Holds the control and configuration sandbox for one resource, with twenty-two named extension
 * points. It turns down every child extension creation request. When a child UI container arrives,
 * its component goes into the panel that localUIInstance returns for the container's extension
 * point name, stretched to fill that panel. Every event goes to the base class first, and events
 * with message name 70001 are also passed to localUIInstance. localUIInstance is dereferenced
 * without a check, so it has to be set before a child container or that event arrives.
 */
package SytaLor.ResourceSandboxElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.UIContainer;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Collection;

import javax.swing.JComponent;

/**
 * This class represents a particular individual resource's control and configuration sandbox.
 */
public class ResourceSandboxElement extends BaseElement_2 {
    
    /**
     * Returned by getSupportedExtensionPoints. processChildUIContainer passes an incoming name to
     * localUIInstance.getExtPointPanel to choose the panel that receives the child.
     */
    private final String[] extensionPoints = new String[] {
                                                            "ResourceSandboxElementExtPt_Local",
                                                            "ResourceSandboxElementExtPt_Remote",
                                                            "ResourceSandboxElementExtPt_PhoneLines",
                                                            "ResourceSandboxElementExtPt_SchedMode",
                                                            "ResourceSandboxElementExtPt_RingGroups",
                                                            "ResourceSandboxElementExtPt_AutoAttendant",
                                                            "ResourceSandboxElementExtPt_HuntGroups",
                                                            "ResourceSandboxElementExtPt_VoipNumbers",
                                                            "ResourceSandboxElementExtPt_VoipConfiguration",
                                                            "ResourceSandboxElementExtPt_About",
                                                            "ResourceSandboxElementExtPt_Administration",
                                                            "ResourceSandboxElementExtPt_Voicemail",
                                                            "ResourceSandboxElementExtPt_CallBack",
                                                            "ResourceSandboxElementExtPt_CallBackPrompted",
                                                            "ResourceSandboxElementExtPt_CallBridge",
                                                            "ResourceSandboxElementExtPt_ARS",
                                                            "ResourceSandboxElementExtPt_HoldTransfer",
                                                            "ResourceSandboxElementExtPt_Email",
                                                            "ResourceSandboxElementExtPt_VoicemailPrefs",
                                                            "ResourceSandboxElementExtPt_IPConfiguration",
                                                            "ResourceSandboxElementExtPt_Permission",
                                                            "ResourceSandboxElementExtPt_LicensedAddOns"
                                                            };

    
    //Event forwarded to the self UI
    private final int[] eventsList = new int[]{70001} ;
    
    /**
     * Takes a typed collection of NameVal pairs and gives it to the base class with null as the
     * second argument.
     */
    public ResourceSandboxElement(Collection<NameVal> nameValCollection) {
        super(nameValCollection, null);
    }
    
    @Override
    public int[] getSpecificEventsList() {
        // The single code listed here is the same one processEvent relays to localUIInstance.
        return eventsList;
    }
    
    @Override
    public String[] getSupportedExtensionPoints() {
        return extensionPoints;
    }

    @Override
    public boolean validateChildExtensionCreation(String extPtName, String sourceDirPath, String im3FileName) {
        // Returns false for every extension point, directory and file name, so each creation
        // request is turned down.
        return false;
    }
    
    
    @Override
    public void processChildUIContainer(String extPtName, String locationPath, UIContainer childUI) {
        
        // A missing name or container ends the call before localUIInstance is touched.
        if((extPtName == null) || (childUI == null)) return;
        
        
        
        // The AWT component inside the container is what gets embedded, not the container itself.
        Component childComp = childUI.getUICInstance();
        
        //Now that we have the child UIContainer instance we can add it to our panel
        JComponent addPanel = localUIInstance.getExtPointPanel(extPtName);
        
        // Starts from default constraints at cell 0,0, then sets fill to BOTH and both weights to
        // 1.0. With these, the child takes up all extra space when the extension point panel is
        // resized.
        GridBagConstraints jPanelConstraints = LayoutUtils.getDefaultConstraints(0, 0);
        jPanelConstraints.fill = GridBagConstraints.BOTH;
        jPanelConstraints.weightx = 1.0;
        jPanelConstraints.weighty = 1.0;
        
        addPanel.add(childComp, jPanelConstraints);
        
        //Refresh the layout after adding the child
        addPanel.revalidate();
    }
    
    @Override
    public void processEvent(Event evt) {
        // Base class handling runs first for every event, so the UI only sees an event after the
        // base class has processed it.
        super.processEvent(evt);
        
        // The message name is compared as an int. Only 70001, the code listed in eventsList, is
        // forwarded, and all other events stop after the base class.
        if(evt.getMessageName() == 70001) {
            localUIInstance.processEvent(evt);
        }
    }
}
