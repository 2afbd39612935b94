/*
 * Connects the application to one system. The user either picks a discovered system, or types an
 * address whose discovery event (40001) reaches this action. Discovery makes that system the
 * framework's current one, builds and activates a MainElement for it, and runs
 * ConnectProgressLoading. That loader asks for a password, offers firmware updates or downgrades,
 * may wait for a reboot, and then either asks the framework to connect or restores the previous
 * system. handleEvent filters events by systemId. The connected event (30004) runs the proxy and
 * clock checks and replaces the content pane with the element's UI. The reboot wait uses this
 * object's monitor, shared by waitForReboot, notifyRebootComplete and handleEvent.
 */
package SytaLor.Actions.ActionOpenTalkSwitch;

import BaseElement.BaseElement_2;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemPropertyChange;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;
import ObteTo.UIPanels.PhoenixLoadingPanel;
import ObteTo.UITypes.UIContainer;

import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionUpdateFirmwarePopUp;
import SytaLor.Actions.BaseAction;
import SytaLor.Actions.DetectedFirmwareDowngradeRequiredPopUp;
import SytaLor.Actions.DetectedFirmwareUpdateRecommenededPopUp;
import SytaLor.Actions.DetectedFirmwareUpdateRequiredPopUp;
import SytaLor.Actions.PasswordPromptErrorPopUp;
import SytaLor.Actions.PasswordPromptPopUp;
import SytaLor.Actions.SetProxyDialog;
import SytaLor.Actions.TimeNotSyncDialog;
import SytaLor.Actions.WaitingForRebootDialog;
import SytaLor.FrontPageElement.SelectSystemDialog;
import SytaLor.MainElement.MainElement;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ActionOpenTalkSwitch extends BaseAction {

    /**
     * Element built for the system being connected. handleConfigSystemDiscovered sets it,
     * actionPerformed reads it to see whether a discovery arrived during the pop-up, and
     * handleSystemConnected places its UI.
     */
    BaseElement_2 baseElem = null;

    /**
     * Resource ID this action accepts events for. It stays null when the action was built from a
     * button or menu item, so such an action reacts to events of any resource.
     */
    Integer systemId;

    /**
     * The framework's current system before this connect made resID current; it is current again
     * when the connect is refused.
     */
    Integer previousSystemId;

    /**
     * Allowed clock difference in minutes; checkTime turns it into 10 * 60 * 1000 = 600000 ms
     * either way.
     */
    private final static int MAX_MIN_DIFF = 10;

    /**
     * True only while waitForRebootStart shows its dialog; notifyRebootStarted disposes the dialog
     * only when this is set.
     */
    boolean waitingReboot;

    WaitingForRebootDialog waitDialog;

    public ActionOpenTalkSwitch(
            JButton sourceButton) {

        super(sourceButton);
    }

    public ActionOpenTalkSwitch(
            JMenuItem sourceMenuItem) {

        super(sourceMenuItem);
    }

    /**
     * Building an action with a system ID starts the connect at once from the constructor, so
     * actionPerformed only needs to create it and drop the reference.
     */
    public ActionOpenTalkSwitch(
            Integer sysId) {

        super(null);
        this.systemId = sysId;
        this.handleConfigSystemDiscovered(sysId);
    }

    @Override
    public void actionPerformed(
            ActionEvent e) {

        // A unit picked from the discovered ones is connected by an action of its own. Without a
        // pick the user may type an address; its discovery (40001) reaches this running action.
        SelectSystemDialog selectDialog = new SelectSystemDialog();
        // The selection is read right after setVisible returns, and a valid pick ends this action
        // before the new one starts.
        selectDialog.setVisible(true);
        if (selectDialog.isValidSelect()) {
            actionDone();
            new ActionOpenTalkSwitch(selectDialog.getSelectedSystem());
        } else {
            // Cleared so that the check below shows whether a discovery event ran
            // handleConfigSystemDiscovered while the address pop-up was open; if none did, nothing
            // is in progress and the action ends.
            baseElem = null;
            displayExplicitDetectionDialog();
            if (baseElem == null) {
                actionDone();
            }
        }
    }

    /**
     * Shows the address-entry pop-up, parented to the frame that holds the framework content pane.
     */
    public static void displayExplicitDetectionDialog() {

        MgmtSysContentBar frameworkContentPane = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
        new ActionOpenTalkSwitchPopUp(JOptionPane.getFrameForComponent(frameworkContentPane), true);
    }

    /**
     * Reads which platform box the system's proxy uses and shows SetProxyDialog when that box
     * reports OUT_OF_SERVICE. It runs only while isComm is true for the system.
     */
    private void checkProxy(
            Integer systemID) {

        if (EvnoVel_2.getFwImplObj().isComm(systemID)) {

            GuiDataBunch gdb = new GuiDataBunch();
            GuiDataEntry gde = new GuiDataEntry(systemID, "SystemIpConfigProxy", null, null);
            gdb.addGuiDataEntry(gde);
            gdb = EvnoVel_2.getFwImplObj().retrieveData(gdb);
            String platformBox = "";
            try {

                GuiDataEntry actualResultGde = new GuiDataEntry(systemID, "SystemIpConfigProxy", null, null);
                actualResultGde = gdb.findMatchingGuiDataEntry(actualResultGde);
                platformBox = actualResultGde.getAttributeValue();

                //Query Platform box
                ArrayList<NameVal> contextList = null;
                gdb = new GuiDataBunch();
                contextList = new ArrayList<NameVal>();
                // The box ID is the part after the first underscore: a value "A_7" queries box
                // "7"; a value with no underscore throws here and ends the check.
                contextList.add(new NameVal("platformBoxId", platformBox.split("_")[1]));
                gdb.addGuiDataEntry(new GuiDataEntry(systemID, "platformBoxOperState", null, contextList));
                gdb = EvnoVel_2.getFwImplObj().retrieveData(gdb);
                actualResultGde = new GuiDataEntry(systemID, "platformBoxOperState", null, contextList);
                GuiDataEntry gdeResult = gdb.findMatchingGuiDataEntry(actualResultGde);
                if (gdeResult.getAttributeValue().equals("OUT_OF_SERVICE")) {

                    new SetProxyDialog().setVisible(true);
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Compares the system's reported date and time with the local clock and shows
     * TimeNotSyncDialog when they differ by more than MAX_MIN_DIFF minutes. Nothing here catches a
     * parse failure, so a malformed value throws to the caller.
     */
    private void checkTime(
            Integer systemID) {

        if (EvnoVel_2.getFwImplObj().isComm(systemID)) {

            GuiDataBunch gdb = new GuiDataBunch();
            GuiDataEntry gde = new GuiDataEntry(systemID, "SystemTimeDateAndTime", null, null);
            gdb.addGuiDataEntry(gde);
            gde = new GuiDataEntry(systemID, "SystemTimeTimeZone", null, null);
            gdb.addGuiDataEntry(gde);

            gdb = EvnoVel_2.getFwImplObj().retrieveData(gdb);

            GuiDataEntry newDateAndTimeGde = new GuiDataEntry(systemID, "SystemTimeDateAndTime", null, null);
            newDateAndTimeGde = gdb.findMatchingGuiDataEntry(newDateAndTimeGde);
            String timeValue = newDateAndTimeGde.getAttributeValue();
            GuiDataEntry newTimeZoneGde = new GuiDataEntry(systemID, "SystemTimeTimeZone", null, null);
            newTimeZoneGde = gdb.findMatchingGuiDataEntry(newTimeZoneGde);
            newTimeZoneGde.getAttributeValue();

            // An empty time value skips the comparison entirely.
            if (!timeValue.equals("")) {

                // Fields are cut at fixed offsets. For "abc15_abcde03_abcd24_abcd09:30:45PM" the
                // day is 15, the month 3, the year "20"+"24" = 2024, the hour 9, the minutes 30,
                // the seconds 45 and the marker "PM".
                String[] splits = timeValue.split("_");
                String day = splits[0].substring(3,
                        splits[0].length());
                String month = splits[1].substring(5,
                        splits[1].length());
                String year = "20" + splits[2].substring(4,
                        splits[2].length());
                String[] hourSplits = splits[3].split(":");
                String hour = hourSplits[0].substring(4,
                        hourSplits[0].length());

                String min = hourSplits[1];

                String secs = hourSplits[2].substring(0,
                        2);
                String am = hourSplits[2].substring(2);

                // The calendar starts at the local current time in the default zone, so
                // milliseconds and every field not set below keep their local values.
                Calendar temp = Calendar.getInstance();
                temp.set(Calendar.HOUR,
                        Integer.parseInt(hour));
                temp.set(Calendar.MINUTE,
                        Integer.parseInt(min));
                temp.set(Calendar.SECOND,
                        Integer.parseInt(secs));
                temp.set(Calendar.DAY_OF_MONTH,
                        Integer.parseInt(day));
                // Calendar months count from zero, so month 3 is stored as 2.
                temp.set(Calendar.MONTH,
                        Integer.parseInt(month) - 1);
                temp.set(Calendar.YEAR,
                        Integer.parseInt(year));
                // HOUR is the 12-hour field, so the AM/PM marker decides the half of the day: "PM"
                // with hour 9 gives 21:00.
                temp.set(Calendar.AM_PM,
                        (am.charAt(0) == 'P' ? 1 : 0));

                Calendar systemCal = temp;
                Calendar osCal = Calendar.getInstance();

                long c1Millis = systemCal.getTimeInMillis();
                long c2Millis = osCal.getTimeInMillis();

                long diffMillis = c1Millis - c2Millis;
                // For example, a system clock 11 minutes ahead gives 660000 > 600000 and shows the
                // dialog, while 9 minutes behind gives -540000 and does not.
                if (diffMillis > MAX_MIN_DIFF * 60 * 1000
                        || diffMillis < -(MAX_MIN_DIFF * 60 * 1000)) {

                    new TimeNotSyncDialog().setVisible(true);
                }
            }
        }
    }

    /**
     * Switches the framework to the discovered system, remembering the previous one for
     * reloadFrongPage, then builds, initializes and activates its MainElement. It then hands the
     * password, firmware and connect steps to ConnectProgressLoading through the loadable panel
     * controller.
     */
    private void handleConfigSystemDiscovered(
            Integer resID) {

        EvnoVel_2 genericFwObj = EvnoVel_2.getFwImplObj();
        // Saved before setSystemID so that a refused connect can make the old system current
        // again.
        previousSystemId = genericFwObj.getSystemID();
        genericFwObj.setSystemID(resID);

        Collection<NameVal> elementContext = new ArrayList<NameVal>();
        elementContext.add(new NameVal("resId", String.valueOf(resID.intValue())));

        baseElem = new MainElement(elementContext);
        GenericElement_IF genElem = baseElem.getGenericElementIf();

        genElem.initialize();

        genElem.activate();

        MgmtSysContentBar contentPane = baseElem.getGenericElementServicesIf().getEvnoVelIf().getFrameworkContentPane();

        new PhoenixLoadablePanelController(new ConnectProgressLoading(contentPane, null, resID)).loadPanel();
    }

    /**
     * Runs once the system is connected: first the proxy and clock warnings, then the content pane
     * is shut down and emptied. A loading panel fills cell (0,0) while the element creates its
     * children, and is then replaced by the element's UI in the same cell.
     */
    private void handleSystemConnected(
            Integer resID) {

        preConfigEditDataCheck(resID);
        GenericElement_IF genElem = baseElem.getGenericElementIf();

        MgmtSysContentBar contentPane = baseElem.getGenericElementServicesIf().getEvnoVelIf().getFrameworkContentPane();
        // The old content is shut down and removed before the new element is set, so only the new
        // system's UI remains.
        contentPane.shutdown();
        contentPane.removeAll();
        contentPane.setContentGenericElement(genElem);
        UIContainer infoContainer = new UIContainer();
        genElem.placeUIInContainer(infoContainer);
        Component container = infoContainer.getUICInstance();

        PhoenixLoadingPanel loadingPanel = new PhoenixLoadingPanel();
        GridBagConstraints gc = LayoutUtils.getDefaultConstraints(0,
                0);
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1;
        gc.weighty = 1;

        contentPane.add(loadingPanel,
                gc);

        contentPane.revalidate();
        // Children are created after the loading panel is added and revalidated, and that panel is
        // removed only once creation returns.
        genElem.createChildrenElements();
        contentPane.remove(loadingPanel);
        gc = LayoutUtils.getDefaultConstraints(0,
                0);
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1;
        gc.weighty = 1;

        contentPane.add(container,
                gc);

        contentPane.revalidate();

        MenuItemMgr.setState(103);
    }

    @Override
    public synchronized void handleEvent(
            Event e) {

        // Events for other resources are ignored when a system ID is known; with a null systemId
        // every event passes.
        if (systemId != null
                && systemId.intValue() != e.getEventData().getResourceID().intValue()) {

            return;
        }
        switch (e.getMessageName()) {

            // Connected: the UI is swapped in and the action ends.
            case 30004:
                handleSystemConnected(e.getEventData().getResourceID());
                //config system has now been connected to
                actionDone();
                break;
            // Discovery of a typed-in address starts the connect steps for that resource.
            case 40001:
                handleConfigSystemDiscovered(e.getEventData().getResourceID());
                break;
            // A CONNECTION_STATE of "1" means the system is up again and wakes waitForReboot; any
            // other value closes the waiting dialog if it is open.
            case 40003:

                String connectionState = (String) ((EventDataSystemPropertyChange) e.getEventData()).getPropertyByName("CONNECTION_STATE");
                if (connectionState != null) {

                    if (connectionState.equals("1")) {
                        notifyRebootComplete();
                    } else {
                        notifyRebootStarted();
                    }
                }

                break;

        }

    }

    /**
     * Wakes the loader thread blocked in waitForReboot. It holds the same monitor that
     * waitForReboot released while waiting.
     */
    private synchronized void notifyRebootComplete() {

        this.notifyAll();
    }

    /**
     * A state change other than "1" while the wait dialog is up closes that dialog, which lets
     * waitForRebootStart continue.
     */
    private synchronized void notifyRebootStarted() {

        if (this.waitingReboot) {

            this.waitDialog.dispose();
        }
    }

    private void preConfigEditDataCheck(
            Integer systemID) {

        // warns when the proxy's platform box is out of service
        checkProxy(systemID);

        // warns when the system clock differs from the local clock by more than MAX_MIN_DIFF minutes
        checkTime(systemID);
    }

    /**
     * Blocks the calling thread, the loader, on this action's monitor with no timeout. wait
     * releases the monitor, so the synchronized handleEvent can still run and call notifyAll; an
     * interrupt is logged and the method returns.
     */
    private synchronized void waitForReboot() {

        try {
            this.wait();
        } catch (InterruptedException ex) {
            Logger.getLogger(ActionOpenTalkSwitch.class.getName()).log(Level.SEVERE,
                    null,
                    ex);
        }
    }

    /**
     * Marks the coming reboot as implicit and shows WaitingForRebootDialog with waitingReboot set,
     * so a connection drop closes the dialog. It reports false when the user aborted the dialog,
     * in which case the caller skips waitForReboot.
     */
    private boolean waitForRebootStart() {

        this.waitingReboot = true;

        //mark the coming reboot as implicit
        EvnoVel_2.getFwImplObj().setImplictReboot();
        waitDialog = new WaitingForRebootDialog();

        waitDialog.setVisible(true);

        // Cleared once the dialog is gone, so later state events no longer dispose it.
        waitingReboot = false;

        return !waitDialog.isAborted();
    }

    /**
     * Loads nothing into a table. Its loadPanelData runs the checks that decide whether the
     * framework connects to newSystemID, and every refusal or error ends in reloadFrongPage.
     */
    public class ConnectProgressLoading
            implements PhoenixLoadableDataPanel {

        JPanel mainContentPane;

        JPanel dataPanel;

        Integer newSystemID;

        Component[] children;

        public ConnectProgressLoading(
                JPanel mainContentPane,
                JPanel dataPanel,
                Integer newSystemID) {

            this.mainContentPane = mainContentPane;
            this.dataPanel = dataPanel;
            this.newSystemID = newSystemID;
            this.children = null;
        }

        @Override
        public void loadPanelData() {

            try {

                boolean canConnect = false;
                EvnoVel_2 myGenFwImpl = EvnoVel_2.getFwImplObj();

                boolean passwordFlag = true;

                // The system's IP configuration is downloaded under the name "oldIPSetConfig.dat"
                // before any prompt.
                myGenFwImpl.getFrameworkFileLoadMgr_IF().downloadIPConfigFiles(this.newSystemID, "oldIPSetConfig.dat");

                try {

                    // Without a password on the system, passwordFlag stays true and the prompts
                    // are skipped.
                    if (TSProperties.isPassword(newSystemID) == true) {

                        // at most three password attempts
                        boolean retry = true;
                        int attempts = 0;
                        // For example: wrong, retry, wrong, retry, wrong gives attempts = 3, so
                        // the loop ends with passwordFlag false. Declining retry ends it after
                        // fewer attempts.
                        while (retry && attempts < 3) {

                            PasswordPromptPopUp popUp1 = new PasswordPromptPopUp();
                            popUp1.setVisible(true);

                            int pressed = popUp1.getButtonPressed();

                            // Any button other than 0 cancels the prompt and refuses the connect.
                            if (pressed != 0) {

                                passwordFlag = false;
                                break;
                            } else {

                                String password = popUp1.getPasswordEntered();
                                boolean result = TSProperties.checkPassword(newSystemID,
                                        password);

                                if (result) {

                                    passwordFlag = true;
                                    break;
                                } else {

                                    passwordFlag = false;
                                    attempts++;
                                    PasswordPromptErrorPopUp popUp2 = new PasswordPromptErrorPopUp();
                                    popUp2.setVisible(true);

                                    retry = popUp2.retryClicked();
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                    System.err.println("Failed to get Password");
                    this.reloadFrongPage();
                    return;
                }

                try {

                    // With a refused or cancelled password, canConnect stays false and the else
                    // branch below restores the front page.
                    if (passwordFlag) {

                        try {

                            // The three firmware cases are tried in order (update required, update
                            // recommended, downgrade required), and only the first that holds is
                            // handled.
                            if (TSProperties.isFirmwareUpdateRequiredCheck(newSystemID)) {

                                canConnect = false;

                                DetectedFirmwareUpdateRequiredPopUp versionCheckPopup = new DetectedFirmwareUpdateRequiredPopUp(
                                        TSProperties.getFirmwareVersion(newSystemID));
                                versionCheckPopup.setVisible(true);

                                int pressed = versionCheckPopup.getButtonPressed();
                                if (pressed == 0) {

                                    canConnect = false;

                                    ActionUpdateFirmwarePopUp updatePopUp = new ActionUpdateFirmwarePopUp(myGenFwImpl.getApplicationFrame(),
                                            newSystemID,
                                            myGenFwImpl);

                                    // Connecting stays refused unless the update pop-up reports
                                    // that a reboot started.
                                    canConnect = updatePopUp.rebootStarted();
                                    if (canConnect) {

                                        int rebootOption = updatePopUp.getRebootOption();
                                        // Options 1 and 2 go straight to waiting for the system to
                                        // come back. Other options first wait for the reboot to
                                        // begin, and skip the second wait if that dialog was
                                        // aborted.
                                        if (rebootOption == 1 || rebootOption == 2) {

                                            waitForReboot();
                                        } else {

                                            if (waitForRebootStart()) {

                                                waitForReboot();
                                            }
                                        }

                                        // After the reboot, connecting is allowed only if the
                                        // firmware is neither older nor newer than supported.
                                        canConnect = !TSProperties.isFirmwareUpdateRequiredCheck(newSystemID)
                                                && !TSProperties.isFirmwareDowngradeRequired(newSystemID);

                                        logger.info("After Upgrade version: " + TSProperties.getFWVerion(systemId));
                                        logger.info("Upgrade Required = " + TSProperties.isFirmwareDowngradeRequired(systemId));
                                    }
                                }
                            } else if (TSProperties.isFirmwareUpdateRecommendedCheck(newSystemID)) {

                                // the update is optional, so connecting is allowed either way
                                canConnect = true;

                                DetectedFirmwareUpdateRecommenededPopUp versionCheckPopup = new DetectedFirmwareUpdateRecommenededPopUp(
                                        TSProperties.getFirmwareVersion(newSystemID));
                                versionCheckPopup.setVisible(true);

                                int pressed = versionCheckPopup.getButtonPressed();
                                if (pressed == 0) {

                                    ActionUpdateFirmwarePopUp updatePopUp = new ActionUpdateFirmwarePopUp(
                                            myGenFwImpl.getApplicationFrame(),
                                            newSystemID,
                                            myGenFwImpl);

                                    // canConnect stays true either way; the reboot wait happens
                                    // only when the update pop-up was not cancelled and the reboot
                                    // runs now (options 1 and 2). A reboot when idle or at a time
                                    // comes later, while the system is being edited.
                                    if (!updatePopUp.cancelPressed()
                                            && (updatePopUp.getRebootOption() == 1 || updatePopUp.getRebootOption() == 2)) {

                                        waitForReboot();
                                    }
                                }
                            } else if (TSProperties.isFirmwareDowngradeRequired(newSystemID)) {

                                canConnect = false;

                                DetectedFirmwareDowngradeRequiredPopUp versionCheckPopup = new DetectedFirmwareDowngradeRequiredPopUp(
                                        TSProperties.getFirmwareVersion(newSystemID));
                                versionCheckPopup.setVisible(true);

                                int pressed = versionCheckPopup.getButtonPressed();
                                if (pressed == 0) {

                                    canConnect = false;

                                    ActionUpdateFirmwarePopUp updatePopUp = new ActionUpdateFirmwarePopUp(myGenFwImpl.getApplicationFrame(),
                                            newSystemID,
                                            myGenFwImpl);

                                    // As in the update case, only a started reboot can lead to a
                                    // connect.
                                    canConnect = updatePopUp.rebootStarted();

                                    if (canConnect) {

                                        int rebootOption = updatePopUp.getRebootOption();
                                        if (rebootOption == 1 || rebootOption == 2) {

                                            waitForReboot();
                                        } else {

                                            if (waitForRebootStart()) {

                                                waitForReboot();
                                            }
                                        }

                                        canConnect = !TSProperties.isFirmwareDowngradeRequired(newSystemID)
                                                && !TSProperties.isFirmwareUpdateRequiredCheck(newSystemID);
                                    }
                                }
                            } else {
                                // Firmware in the supported range connects without any pop-up.
                                canConnect = true;
                            }
                        } catch (Exception e) {

                            System.err.println("Failed to get FW Versions");
                            this.reloadFrongPage();
                            return;
                        }
                    }

                    if (canConnect) {

                        try {
                            // A successful request ends here. The action stays running until
                            // handleEvent receives 30004 for this system and calls actionDone.
                            myGenFwImpl.connectSystem(newSystemID);
                        } catch (Exception e) {

                            System.err.println("Failed to connect");
                            this.reloadFrongPage();
                            return;
                        }
                    } else {

                        // A refused password or firmware outcome restores the front page and the
                        // previous system.
                        this.reloadFrongPage();
                        return;
                    }
                } catch (Exception e) {

                    Logger.getLogger(ConnectProgressLoading.class.getName()).log(Level.SEVERE,
                            null,
                            e);
                    this.reloadFrongPage();
                    return;
                }
            } catch (Exception e) {

                this.reloadFrongPage();
                return;
            }
        }

        @Override
        public void cancelLoading() {
        }

        public JPanel getMainPanel() {

            return this.mainContentPane;
        }

        public JPanel getDataPanel() {

            return null;
        }

        public void validate() {

            // Delegates to the main content pane.
            this.mainContentPane.validate();
        }

        public void clearTable() {

            //there is no table in this to clean up
        }

        /**
         * Makes every child of the main content pane visible again, makes the system that was
         * current before this connect current again, and ends the action.
         */
        private void reloadFrongPage() {

            for (int i = 0; i < ConnectProgressLoading.this.mainContentPane.getComponentCount(); i++) {

                Component comp = mainContentPane.getComponent(i);
                comp.setVisible(true);
            }

            // The previous system is made current before actionDone, so the restored front page
            // refers to it again.
            EvnoVel_2.getFwImplObj().setSystemID(previousSystemId);
            actionDone();
        }
    }
}
