/*
 * Builds an XML description of the phone system's global settings and its IP-phone extensions from
 * data fetched through command requests, writes it to a file, then hands that file on to be
 * converted, packaged and uploaded, and finally works out which phones to reboot. prepareXMLConfig
 * first refills two instance maps that turn key labels (queue, trunk, VoIP and extension labels)
 * into display names. It then issues one bulk GET_DATA request and builds an element tree of
 * system values, plus one extension entry for each qualifying IP extension, with a further request
 * per extension. Line-appearance keys read their names from those maps. rebootIpPhones parses the
 * previous and new configurations with XStream, compares them, sends a reboot command for either
 * all phones or the changed extensions, clears the one-shot forceReboot flag and keeps the new
 * file as the previous one.
 */
package ValmeRa.IPPhoneConfigController.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import FrameworkFileLoadMgr.Interf.FileLoaderProgressIndication;

import ValmeRa.FrameworkHelperUtilities.Implem.LZWCompression;
import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;
import ValmeRa.IPPhoneConfigController.Interf.IPPhoneConfigController_IF;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;

import Utils.PropertiesUtils;

import com.talkswitch.phone.ExtInfo;
import com.talkswitch.phone.LineAppearance;
import com.talkswitch.phone.SipxApp;
import com.talkswitch.phone.TalkSwitchInfo;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

public class IPPhoneConfigController implements IPPhoneConfigController_IF
{
    /**
     * Capacity constants that size every loop below: four boxes, each with 16 local extensions, 24
     * VoIP numbers and 8 analog trunk slots, and 32 queue slots per extension.
     */
    private static final int EXT_PER_BOX    = 16;
    private static final int VOIP_PER_BOX   = 24;
    private static final int PSTN_PER_BOX   = 8;
    private static final int QUEUE_PER_EXT  = 32;
    private static final int NUM_BOXES      = 4;

    private static final int RESERVED_KEY_INDEX_VALUE      = 2048;

    /**
     * Returns 2 for exactly the two phone type strings tested and 0 for null or any other value.
     * compareTo is case-sensitive, so a differently cased type gets 0. A non-zero result shifts
     * every line-appearance KeyNumber up by that many keys and adds the extAppearanceNum and
     * ExtOrder elements.
     */
    public static int getNumberOfReservedKeys(String phoneTypeStr){

        if( phoneTypeStr == null )
            return 0;
        if( phoneTypeStr.compareTo("Polycom601") != 0 &&
            phoneTypeStr.compareTo("Polycom650") != 0 )
            return 0;
        return 2;
    }

    /**
     * Both maps go from a key label (for example "q152-05", "c13", "v027-00" or "e152") to a
     * display name. prepareXMLConfig recreates them at the start of every call, so names from an
     * earlier run never carry over. getFirstNameFromKey and getLastNameFromKey read them while
     * line appearances are built.
     */
    private HashMap<String, String> firstNameHash;
    private HashMap<String, String> lastNameHash;
    private boolean forceReboot=false; /* forceReboot signals that all the phones must be rebooted
                                            without comparing new values with existing ones.
                                            After one cycle it is set back to false to resume
                                            normal compare and reboot operation. */
    private static Logger logger = Logger.getLogger(IPPhoneConfigController.class.getName());    
    
    /*
       Modifies void setForceReboot(boolean force) 

       Effects set "forceReboot" - without any comparison all  the phones will be 
       rebooted. This will be a one time event, "forceReboot" will return to false
       after ONE reboot cycle.
    */
    @Override
    public void setForceReboot(boolean forceOneTimeReboot){
        // Only rebootIpPhones reads this flag, and it sets it back to false at the end of every
        // call, whether or not a reboot command was sent.
        forceReboot=forceOneTimeReboot;
    }
    
/**
 * With a null session no data request is made, so only the name maps are filled and the file gets
 * a root element with no children. Failures to write the file are already caught and printed
 * inside prepareXMLConfig.
 */
public static void main(String[] args) {
    IPPhoneConfigController temp = new IPPhoneConfigController();
    try {
        temp.prepareXMLConfig(null, "c:\\test.xml", null);
    } catch (Exception ex) { }
}

    /**
     * checkEscapeFilter
     * Purpose: check the value of this element and all of its children for any escape characters
     * @param e pointer to IPPhoneConfigElement for which to check for escape filter if it has leaf node
     */
    private void checkEscapeFilter (IPPhoneConfigElement e) {
        // This must run once, on the finished tree, before writeTree. A second pass escapes again,
        // e.g. "&lt;" becomes "&amp;lt;".
        e.setValue(escapeFilter(e.getValue()));

        // The walk is depth first: a node's own value is escaped before its children. It recurses
        // once per level of the tree, and it relies on getChildren returning a collection even for
        // leaves.
        Iterator<IPPhoneConfigElement> it = e.getChildren().iterator();
        while (it.hasNext()) {
            IPPhoneConfigElement child = it.next();
            checkEscapeFilter(child);
        }
    }

    /**
     * getExtensionNumber
     * @param iBox box number, starts with one
     * @param iExt extension number, starts with one
     * @return String - extension number
     */
    private String getExtensionNumber (int iBox, int iExt) {
        // Extensions 1 to 8 of a box use the box digit 1 to 4, and extensions 9 to 16 use the box
        // digit plus four and restart at 1. For example, box 1 ext 3 gives "1"+"1"+"3" = "113",
        // and box 1 ext 10 gives "1"+(1+4)+(10-8) = "152". With inputs in these ranges the result
        // is always three characters, which the substring(1,4) queue check in prepareXMLConfig
        // relies on.
        if (iExt > EXT_PER_BOX/2)
        return "1" + (iBox + NUM_BOXES) + (iExt - EXT_PER_BOX/2);
        
        // Box 4 ext 8 gives "148", and box 4 ext 16 gives "188", the highest number produced.
        return "1" + iBox + iExt;
    }

    /**
     * Makes its own GET_DATA round trip for a single phoneType entry, so each qualifying extension
     * costs one extra request. The path is built with extNum in the localExt index and iBox in the
     * box index, the same layout the bulk request uses. It returns 0 when the entry is missing
     * from the output; otherwise it returns the count from getNumberOfReservedKeys.
     */
    private int getReservedKeys(Integer sessionID, int iBox, int extNum) throws Exception{
        TSAccessController_IF ts_access = EvnoVel_2.getFwImplObj().getTSAccessController_IF();
        ArrayList nameObjs = new ArrayList();

        // Get IP Phone info
        DataBunch db = new DataBunch();
        db.addDataEntry(new DataEntry("/db/localExt[" + extNum + "]/box[" + iBox + "]/phoneType"));
        nameObjs.add(new NameObj("Get Phone Type", db));

        // The order matters: the command is built with its named inputs, executed, and only then
        // asked for the output stored under the same name string.
        Command cmd = new Command(sessionID, "GET_DATA", nameObjs);
        ts_access.executeCommand(sessionID, cmd);

        // Get output stored under the NameObject

        DataBunch dbOutput = (DataBunch)cmd.getOutputByName("Get Phone Type").getObject();
        /* The same input Data Entry is used to match up with the
           corresponding output DataEntry */
        DataEntry tmp = new DataEntry("/db/localExt[" + extNum + "]/box[" + iBox + "]/phoneType");
        tmp = dbOutput.findMatchingDataEntry(tmp);

        // getNumberOfReservedKeys is evaluated twice on the same value, and both calls give the
        // same result, since it depends only on its argument.
        if( tmp != null && getNumberOfReservedKeys(tmp.getValue()) != 0 )
            return getNumberOfReservedKeys(tmp.getValue());
        else
            return 0;
    }


    /**
     * Method for integrators of this framework to implement
     * @param configFilePath - Path to a IP phone compliant XML file
     */
    @Override
    public void prepareXMLConfig(Integer sessionID, String configFilePath, FileLoaderProgressIndication pi) throws Exception {
        /*
         * Steps:
           - Get all the system settings - VoIP proxy, SIP port, TFTP, Web Portal, DNS, STNP
           - Get all the Direct Stations
           - Get all the Phone Extensions
                Get keys for each extension for the direct stations
         */
        // Data Access stuff
        Command cmd = null;
        DataBunch db = null;
        TSAccessController_IF ts_access = EvnoVel_2.getFwImplObj().getTSAccessController_IF();
        logger.fine("prepareXMLConfig("+sessionID+","+configFilePath+")");

        // Fill up the hashtables with all the data up-front. The overwrite calls will be on real data.
        lastNameHash = new HashMap();
        // Both maps are replaced rather than cleared, so every key label reflects only this call's
        // data.
        firstNameHash = new HashMap();
        int iBox = 0;
        int iExt = 0;
        int iLine = 0;
        HashMap<String, Integer> macHash = new HashMap<String, Integer>();

        // Seeds a queue label for every slot of every extension: 4 × 16 × 32 = 2048 keys. Each has
        // the QUEUE resource text as first name and the extension number as last name. Extension
        // keys that point at one's own queue are handled separately further down.
        for (iBox = 0; iBox < NUM_BOXES; iBox++) {
            for (iExt = 0; iExt < EXT_PER_BOX; iExt++) {
                for (iLine = 0; iLine < QUEUE_PER_EXT; iLine++) {
                    ResourceBundle rc = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
                    // For box 1, ext 10, slot 5 this formats "q" + "152" + "-05" = "q152-05".
                    // Line-appearance values are looked up verbatim, so only a lowercase "q" with
                    // a two-digit slot finds one of these entries.
                    String str = String.format("q%s-%02d", getExtensionNumber(iBox + 1, iExt + 1), iLine);

                    firstNameHash.put(str, rc.getString("QUEUE"));
                    lastNameHash.put(str, getExtensionNumber(iBox + 1, iExt + 1));
                }
            }
        }

        // Holds, per box, how many analog trunks the earlier boxes have in total. It turns a
        // box-local trunk slot into a system-wide LINE number for the fallback trunk names.
        int trunkNumber[] = new int[NUM_BOXES];

        // Without a session nothing is fetched, cmd stays null, and the tree written at the end
        // holds only the root element.
        if (sessionID != null) {


            // The bulk request holds 469 entries: proxy, 4 × (ipAddress, analogTrunks), 8 system
            // values, 4 VoIP port values, 4 × (8 PSTN numbers + 24 VoIP numbers), and 4 × 16 × 5
            // extension values. Every later lookup in dbOutput must use one of these exact paths,
            // or it finds nothing.
            ArrayList nameObjs = new ArrayList();

            // Get IP Phone info
            db = new DataBunch();
            db.addDataEntry(new DataEntry("/db/System/ipConfig/proxy"));

            for (iBox = 0; iBox < NUM_BOXES; iBox++) {
                db.addDataEntry(new DataEntry("/db/System/ipConfig/box[" + (iBox + 1) + "]/ipAddress"));
                db.addDataEntry(new DataEntry("/db/platform/box[" + (iBox + 1) + "]/analogTrunks"));
            }

            db.addDataEntry(new DataEntry("/db/System/httpPort"));
            db.addDataEntry(new DataEntry("/db/System/ipConfig/preferredDNS"));
            db.addDataEntry(new DataEntry("/db/System/ipConfig/alternateDNS"));
            db.addDataEntry(new DataEntry("/db/System/ipConfig/wanIPAddress"));
            db.addDataEntry(new DataEntry("/db/System/ipConfig/wanIpFQDN"));
            db.addDataEntry(new DataEntry("/db/System/time/timeZone"));
            db.addDataEntry(new DataEntry("/db/System/time/ntpServer"));
            db.addDataEntry(new DataEntry("/db/System/name"));

            db.addDataEntry(new DataEntry("/db/VoIP/sys/trunkSipPort"));
            db.addDataEntry(new DataEntry("/db/VoIP/sys/trunkRtpPort"));
            db.addDataEntry(new DataEntry("/db/VoIP/sys/extSipPort"));
            db.addDataEntry(new DataEntry("/db/VoIP/sys/extRtpPort"));

            for (iBox = 0; iBox < NUM_BOXES; iBox++) {
                for (iExt = 0; iExt < PSTN_PER_BOX; iExt++) {
                    db.addDataEntry(new DataEntry("/db/PSTN[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/dist[1]/number"));
                }

                for (iExt = 0; iExt < VOIP_PER_BOX; iExt++) {
                    db.addDataEntry(new DataEntry("/db/VoIP/number[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/digits"));
                }
            }

            for (iBox = 0; iBox < NUM_BOXES; iBox++) {
                for (iExt = 0; iExt < EXT_PER_BOX; iExt++) {
                    db.addDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/lastName"));
                    db.addDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/firstName"));
                    db.addDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/extType"));
                    db.addDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/phoneType"));
                    db.addDataEntry(new DataEntry("/db/localVM[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/activationType"));
                }
            }

            // The same name string retrieves this output after execution, so the two must be
            // changed together.
            nameObjs.add(new NameObj("Get SipX Data", db));

            cmd = new Command(sessionID, "GET_DATA", nameObjs);
            ts_access.executeCommand(sessionID, cmd);
        }

        // The root and the per-extension and per-key element names are fully qualified class
        // names, the form XStream's default mapping uses for types. They fall under the package
        // that createConfigXStream allows.
        IPPhoneConfigElement root = new IPPhoneConfigElement("com.talkswitch.phone.TalkSwitchInfo");
        // A running sum of analog trunks over the boxes processed so far, read before each box's
        // own count is added.
        int totalTrunkIdx = 0;

        // cmd is null when there is no session
        if (cmd != null) {
        // Get output stored under the NameObject
        DataBunch dbOutput = (DataBunch) cmd.getOutputByName("Get SipX Data").getObject();
        DataEntry tmpValue = null;


        // Example: if box 1 reports 4 trunks and box 2 reports 8, then trunkNumber becomes [0, 4,
        // 12, ...]. A box whose entry is missing keeps the array's default 0 and adds nothing to
        // the sum.
        for (iBox = 0; iBox < NUM_BOXES; iBox++) {
                // Note we are looking for the Analog Trunks
                tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/platform/box[" + (iBox + 1) + "]/analogTrunks"));
                
                if (tmpValue != null)
                try {
                        // The offset is stored before the box's own count is added, so it counts
                        // only the preceding boxes. If parseInt throws, the sum is left unchanged
                        // and the offset is forced to 0.
                        trunkNumber[iBox] = totalTrunkIdx;
                        totalTrunkIdx += Integer.parseInt(tmpValue.getValue());
                } catch (Exception e) { trunkNumber[iBox] = 0; }
                
        // Trunk keys are "c" + box + slot, for example "c13" for box 1 slot 3. A configured
        // distribution number becomes the first name; otherwise the name comes from the resource
        // key "LINE" + (offset + slot). For box 2 slot 3 with offset 4 that key is LINE7. The last
        // name is always empty.
        for (iExt = 0; iExt < PSTN_PER_BOX; iExt++) {

                tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/PSTN[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/dist[1]/number"));

                if (tmpValue != null && tmpValue.getValue() != null && tmpValue.getValue().length() > 0) {
                        firstNameHash.put("c" + (iBox + 1) + (iExt + 1), tmpValue.getValue());
                    lastNameHash.put("c" + (iBox + 1) + (iExt + 1), "");
                } else {
                    ResourceBundle rb = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
                    // ResourceBundle.getString throws MissingResourceException when the bundle
                    // lacks that LINE key. Nothing here catches it, so it ends prepareXMLConfig.
                    firstNameHash.put("c" + (iBox + 1) + (iExt + 1), rb.getString("LINE" + (trunkNumber[iBox] + iExt+1)));
                    lastNameHash.put("c" + (iBox + 1) + (iExt + 1), "");
                }
            }

                // The VoIP index is box × 24 + number, from 0 to 95. For iBox 1, iExt 3 it is 27,
                // giving keys "v027-nn" and "v27-nn". Both widths are stored so that either
                // spelling resolves. A configured number fills 96 slots with its digits; an
                // unconfigured one fills only the first 32 slots, with "xxx" and "VoIP".
                for (iExt = 0; iExt < VOIP_PER_BOX; iExt++) {

                    tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/VoIP/number[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/digits"));

                if (tmpValue != null && tmpValue.getValue() != null && tmpValue.getValue().length() > 0) {
                        for (iLine = 0; iLine < 96; iLine++) {
                        String str = String.format("v%03d-%02d", iBox * VOIP_PER_BOX + iExt, iLine);
                            firstNameHash.put(str, tmpValue.getValue());
                            lastNameHash.put(str, "");

                            str = String.format("v%02d-%02d", iBox * VOIP_PER_BOX + iExt, iLine);
                            firstNameHash.put(str, tmpValue.getValue());
                            lastNameHash.put(str, "");
                        }
                } else {
                        for (iLine = 0; iLine < QUEUE_PER_EXT; iLine++) {
                        String str = String.format("v%03d-%02d", iBox * VOIP_PER_BOX + iExt, iLine);
                            firstNameHash.put(str, "xxx");
                            lastNameHash.put(str, "VoIP");

                            str = String.format("v%02d-%02d", iBox * VOIP_PER_BOX + iExt, iLine);
                            firstNameHash.put(str, "xxx");
                            lastNameHash.put(str, "VoIP");
                        }
                }
        }
        }

        // iBox is reused here as the proxy unit number 1 to 4. Any other proxy value leaves it at
        // 0, which omits both locationProxyIP and tftpServer.
        iBox = 0;
            tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/proxy"));
            String sTmpValue = null;

            if (tmpValue != null) {
                sTmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/proxy")).getValue();
            }

            if (sTmpValue != null) {
                if(sTmpValue.compareTo("UNIT_1") == 0) {
                iBox = 1;
                } else if(sTmpValue.compareTo("UNIT_2") == 0) {
                iBox = 2;
                } else if(sTmpValue.compareTo("UNIT_3") == 0) {
                iBox = 3;
                } else if(sTmpValue.compareTo("UNIT_4") == 0) {
                iBox = 4;
                }
            }

            // locationProxyIP and tftpServer, further down, both take the IP address of the same
            // proxy box.
            if (iBox > 0 && iBox <= NUM_BOXES) {
                tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/box[" + iBox + "]/ipAddress"));
                if (tmpValue != null) {
                    root.addChild(new IPPhoneConfigElement("locationProxyIP", tmpValue.getValue()));
                }
            }

            tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/VoIP/sys/trunkSipPort"));

            if (tmpValue != null) {
                root.addChild(new IPPhoneConfigElement("SIPSignallingPort", tmpValue.getValue()));
            }

            if (iBox > 0 && iBox <= NUM_BOXES) {
                tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/box[" + iBox + "]/ipAddress"));
                if (tmpValue != null) {
                    root.addChild(new IPPhoneConfigElement("tftpServer", tmpValue.getValue()));
                }
            }

            tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/System/name"));

            if (tmpValue != null) {
                root.addChild(new IPPhoneConfigElement("sysName", tmpValue.getValue()));
            }

            // Written as a fixed literal rather than read from the fetched data.
            root.addChild(new IPPhoneConfigElement("sysPassword", "SYS_PASSWORD"));

            tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/preferredDNS"));

            if (tmpValue != null) {
                root.addChild(new IPPhoneConfigElement("DNSServer1", tmpValue.getValue()));
            }

            tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/alternateDNS"));

            if (tmpValue != null) {
                root.addChild(new IPPhoneConfigElement("DNSServer2", tmpValue.getValue()));
            }

            // When the entry exists but is empty, the public NTP pool host is used. When the entry
            // is missing altogether, no SNTPServer element is written.
            tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/System/time/ntpServer"));

            if (tmpValue != null) {
                String server = "pool.ntp.org";
                if (tmpValue.getValue().length() != 0) {
                    server = tmpValue.getValue();
                }
                root.addChild(new IPPhoneConfigElement("SNTPServer", server));
            }

            // Unlike most settings, httpPort is always written, falling back to 80 when the entry
            // is missing.
            tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/System/httpPort"));
            if (tmpValue != null) {
                root.addChild(new IPPhoneConfigElement("httpPort", tmpValue.getValue()));
            } else {
                root.addChild(new IPPhoneConfigElement("httpPort", "80"));
            }



            // Time Zone
            tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/System/time/timeZone"));

            // The timeZone and timeZoneInfo elements are added only when the stored value resolves
            // through TimeZoneLibrary; otherwise both are left out. The child order below sets the
            // order of fields in the written XML.
            if (tmpValue != null) {
                String value = tmpValue.getValue();
                if (value != null) {
                    TimeZoneLibrary tz = TimeZoneLibrary.GetTimeZone(value);
                    if (tz != null) {

                        root.addChild(new IPPhoneConfigElement("timeZone", tz.getSipXName()));
                        IPPhoneConfigElement tzinfo =  new IPPhoneConfigElement("timeZoneInfo");
                        root.addChild(tzinfo);

                        tzinfo.addChild(new IPPhoneConfigElement("bias", tz.getBias()));
                        tzinfo.addChild(new IPPhoneConfigElement("standardBias", "" + tz.getStandardBias()));
                        tzinfo.addChild(new IPPhoneConfigElement("daylightBias", "" + tz.getDaylightBias()));
                        tzinfo.addChild(new IPPhoneConfigElement("dstStartDayOfWeek", "" + tz.getDSTDayofWeek()));
                        tzinfo.addChild(new IPPhoneConfigElement("dstStartMonth", "" + tz.getDSTMonth()));
                        tzinfo.addChild(new IPPhoneConfigElement("dstStartTime", "" + tz.getDSTTime()));
                        tzinfo.addChild(new IPPhoneConfigElement("dstStartWeek", "" + tz.getDSTWeek()));
                        tzinfo.addChild(new IPPhoneConfigElement("dstEndDayOfWeek", "" + tz.getSTDDayofWeek()));
                        tzinfo.addChild(new IPPhoneConfigElement("dstEndMonth", "" + tz.getSTDMonth()));
                        tzinfo.addChild(new IPPhoneConfigElement("dstEndTime", "" + tz.getSTDTime()));
                        tzinfo.addChild(new IPPhoneConfigElement("dstEndWeek", "" + tz.getSTDWeek()));

                    }
                }
            }

            // The country is always written as the fixed value US, not taken from the fetched
            // data.
            root.addChild(new IPPhoneConfigElement("country", "US"));

            tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/wanIPAddress"));
            if (tmpValue != null) {
                root.addChild(new IPPhoneConfigElement("publicIP", tmpValue.getValue()));
            }

            tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/wanIpFQDN"));
            if (tmpValue != null) {
                root.addChild(new IPPhoneConfigElement("publicFQDN", tmpValue.getValue()));
            }


            tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/VoIP/sys/extSipPort"));
            if (tmpValue != null) {
                root.addChild(new IPPhoneConfigElement("sipExtsStartingSipPort", tmpValue.getValue()));
            }

            tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/VoIP/sys/extRtpPort"));
            if (tmpValue != null) {
                root.addChild(new IPPhoneConfigElement("sipExtsStartingRtpPort", tmpValue.getValue()));
            }

            // Get all the Phone extension names for the "shared appearance" key lookup
            for (iBox = 0; iBox < NUM_BOXES; iBox++) {
                for (iExt = 0; iExt < EXT_PER_BOX; iExt++) {

                    tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/firstName"));

                    if (tmpValue != null && tmpValue.getValue() != null && tmpValue.getValue().length() > 0) {
                        firstNameHash.put("e" + getExtensionNumber(iBox + 1, iExt + 1) , tmpValue.getValue());
                    } else {
                        firstNameHash.put("e" + getExtensionNumber(iBox + 1, iExt + 1) , getExtensionNumber(iBox + 1, iExt + 1));
                    }

                    tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/lastName"));

                    if (tmpValue != null && tmpValue.getValue() != null && tmpValue.getValue().length() > 0) {
                        lastNameHash.put("e" + getExtensionNumber(iBox + 1, iExt + 1), tmpValue.getValue());
                    } else {
                        lastNameHash.put("e" + getExtensionNumber(iBox + 1, iExt + 1), "");
                    }
                }
            }

            // Now get all the Extension info
            IPPhoneConfigElement extInfosRoot = new IPPhoneConfigElement("extInfos");
            root.addChild(extInfosRoot);

            // Extensions are visited box by box in ascending order. That order decides which
            // extension counts as first for a shared MAC address.
            for (iBox = 0; iBox < NUM_BOXES; iBox++) {
                for (iExt = 0; iExt < EXT_PER_BOX; iExt++) {

                    int isRemoteExt=0;
                    String sRemoteExt = null;
                    int orderValue=0;
                    /* first: skip extensions whose voicemail activation type is disabled */
                    tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/localVM[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/activationType"));
                    // Extensions whose voicemail activation type is disabled get no extension
                    // entry, though their "e" name keys above are still filled.
                    if( tmpValue != null && tmpValue.getValue().equals("LEXT_DISABLED_VMTYPE_DISABLED"))
                        continue;                        

                    sRemoteExt = null;
                    tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/phoneType"));
                    if (tmpValue != null) {
                        sRemoteExt = tmpValue.getValue();
                    }

                    String sExtType = null;
                    tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/extType"));

                    if (tmpValue != null) {
                        sExtType = tmpValue.getValue();
                    }

                    // Only extensions with both values present, an IPEXT type, and a phone type
                    // that is neither of the two excluded strings get an entry and the extra
                    // per-extension requests.
                    if (sExtType != null && sRemoteExt != null && sExtType.compareTo("IPEXT") == 0
                            && sRemoteExt.compareTo("IPOTHER") != 0 && sRemoteExt.compareTo("CPATH-EYEBEAM") != 0) {

                        // The per-extension request holds 69 entries: the five SIP and location
                        // values plus 64 line-appearance keys. A failure of this request
                        // propagates out of prepareXMLConfig.
                        DataBunch dbExtRequest = new DataBunch();
                        ArrayList nameObjsExtRequest = new ArrayList();

                        dbExtRequest.addDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/sipUsername"));
                        dbExtRequest.addDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/sipPassword"));
                        dbExtRequest.addDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/macAddress"));
                        dbExtRequest.addDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/timeZone"));
                        dbExtRequest.addDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/location"));

                        for (int i = 0; i < 64; i++){
                            dbExtRequest.addDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/lineAppearanceKey[" + (i + 1) + "]/rawValue"));
                        }

                        nameObjsExtRequest.add(new NameObj("Get Extension SipX Data", dbExtRequest));

                        Command cmdExtRequest = new Command(sessionID, "GET_DATA", nameObjsExtRequest);
                        ts_access.executeCommand(sessionID, cmdExtRequest);

                        // Get output stored under the NameObject
                        DataBunch dbExtReqOutput = (DataBunch) cmdExtRequest.getOutputByName("Get Extension SipX Data").getObject();

                        // The element is attached to extInfosRoot before it is filled. The order
                        // of the addChild calls below is the field order in the output.
                        IPPhoneConfigElement extInfoElement = new IPPhoneConfigElement("com.talkswitch.phone.ExtInfo");

                        extInfosRoot.addChild(extInfoElement);

                        String extensionNumber = getExtensionNumber(iBox + 1, iExt + 1);
                        extInfoElement.addChild(new IPPhoneConfigElement("extNumber", extensionNumber));


                        // DataEntry to hold temp data until ready to send to IPPhoneConfigElement
                        tmpValue = dbExtReqOutput.findMatchingDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/sipUsername"));
                        if (tmpValue != null) {
                            extInfoElement.addChild(new IPPhoneConfigElement("userId", tmpValue.getValue()));
                        }

                        tmpValue = dbExtReqOutput.findMatchingDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/sipPassword"));
                        if (tmpValue != null) {
                            extInfoElement.addChild(new IPPhoneConfigElement("password", tmpValue.getValue()));
                        }
                        
                        // The names come from the bulk output and are written raw, without the
                        // extension-number fallback used for the name maps.
                        tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/firstName"));
                        if (tmpValue != null) {
                            extInfoElement.addChild(new IPPhoneConfigElement("firstName", tmpValue.getValue()));
                        }//end if

                        tmpValue = dbOutput.findMatchingDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/lastName"));
                        if (tmpValue != null) {
                            extInfoElement.addChild(new IPPhoneConfigElement("lastName",tmpValue.getValue()));
                        }//end if

                        tmpValue = dbExtReqOutput.findMatchingDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/macAddress"));
                        if (tmpValue != null) {
                            extInfoElement.addChild(new IPPhoneConfigElement("macAddress", tmpValue.getValue()));

                            /* count the extensions sharing this MAC address to set their order */
                            Integer q;
                            // macHash lives only for this call and counts the extensions seen so
                            // far with each MAC. If 111 and 152 share a MAC, they get orders 1 and
                            // 2 in loop order. With no MAC entry, orderValue stays 0.
                            q = macHash.get (tmpValue.getValue());
                            if( q == null ) {
                                macHash.put (tmpValue.getValue(), new Integer(1));
                                orderValue=1;
                            }else{
                                macHash.put (tmpValue.getValue(), new Integer(q.intValue()+1));
                                orderValue = q.intValue() + 1;
                            }
                        }

                        //find models
                        PropertiesUtils pt = new PropertiesUtils("TextResources/Internationalization/Phoenix");
                        // sRemoteExt is used as a key into the same resource file to get the phone
                        // model name written as phoneType.
                        String phoneTypeName = pt.getValueFromKey(sRemoteExt);
                        extInfoElement.addChild(new IPPhoneConfigElement("phoneType", phoneTypeName));

                        // Determine the Extension Type (Local or Remote)
                        String extType = null;

                        tmpValue = dbExtReqOutput.findMatchingDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/location"));

                        // LOC_EXTERNAL marks the extension Remote, and any other non-null location
                        // marks it Local. With no location value, no extType element is written
                        // and the extension is treated as local.
                        if (tmpValue != null && tmpValue.getValue() != null) {
                            // Local Extension
                            if (tmpValue.getValue().compareTo("LOC_INTERNAL") == 0) {
                                extInfoElement.addChild(new IPPhoneConfigElement("extType", "Local"));
                            } else if (tmpValue.getValue().compareTo("LOC_EXTERNAL") == 0) {
                                extInfoElement.addChild(new IPPhoneConfigElement("extType", "Remote"));
                                isRemoteExt = 1;
                            } else {
                                extInfoElement.addChild(new IPPhoneConfigElement("extType", "Local"));
                            }
                        }

                        // Only remote extensions get their own timeZone and timeZoneInfo, built
                        // the same way as the system ones and only when the value resolves in
                        // TimeZoneLibrary.
                        if (isRemoteExt != 0) {
                            tmpValue = dbExtReqOutput.findMatchingDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/timeZone"));
                            if (tmpValue != null) {
                                String value = tmpValue.getValue();
                                if (value != null) {
                                    TimeZoneLibrary tz = TimeZoneLibrary.GetTimeZone(value);
                                    if (tz != null) {

                                        extInfoElement.addChild(new IPPhoneConfigElement("timeZone", tz.getSipXName()));
                                        IPPhoneConfigElement tzinfo =  new IPPhoneConfigElement("timeZoneInfo");
                                        extInfoElement.addChild(tzinfo);

                                        tzinfo.addChild(new IPPhoneConfigElement("bias", tz.getBias()));
                                        tzinfo.addChild(new IPPhoneConfigElement("standardBias", "" + tz.getStandardBias()));
                                        tzinfo.addChild(new IPPhoneConfigElement("daylightBias", "" + tz.getDaylightBias()));
                                        tzinfo.addChild(new IPPhoneConfigElement("dstStartDayOfWeek", "" + tz.getDSTDayofWeek()));
                                        tzinfo.addChild(new IPPhoneConfigElement("dstStartMonth", "" + tz.getDSTMonth()));
                                        tzinfo.addChild(new IPPhoneConfigElement("dstStartTime", "" + tz.getDSTTime()));
                                        tzinfo.addChild(new IPPhoneConfigElement("dstStartWeek", "" + tz.getDSTWeek()));
                                        tzinfo.addChild(new IPPhoneConfigElement("dstEndDayOfWeek", "" + tz.getSTDDayofWeek()));
                                        tzinfo.addChild(new IPPhoneConfigElement("dstEndMonth", "" + tz.getSTDMonth()));
                                        tzinfo.addChild(new IPPhoneConfigElement("dstEndTime", "" + tz.getSTDTime()));
                                        tzinfo.addChild(new IPPhoneConfigElement("dstEndWeek", "" + tz.getSTDWeek()));
                                    }
                                }
                            }
                        }

                        
                        // Phone Description
                        extInfoElement.addChild(new IPPhoneConfigElement("phoneDescription"));

                        IPPhoneConfigElement lineAppearancesElement = null;

                        // Fetched once per extension, before the key loop, because every KeyNumber
                        // is offset by it.
                        int reservedKeys = getReservedKeys(sessionID, iBox+1, iExt+1);

                        // LINE APPEARANCES
                        for (int i = 0; i < 64; i++) {

                            tmpValue = dbExtReqOutput.findMatchingDataEntry(new DataEntry("/db/localExt[" + (iExt + 1) + "]/box[" + (iBox + 1) + "]/lineAppearanceKey[" + (i + 1) + "]/rawValue"));

                            if (tmpValue != null && tmpValue.getValue() != null && tmpValue.getValue()!= null &&
                                    tmpValue.getValue().length() != 0 && (tmpValue.getValue().charAt(0) != 'R') && (tmpValue.getValue().charAt(0) != 'r'))  {

                                if (lineAppearancesElement == null) {
                                    lineAppearancesElement = new IPPhoneConfigElement("lineAppearances");
                                }

                                IPPhoneConfigElement lineAppElement = new IPPhoneConfigElement("com.talkswitch.phone.LineAppearance");

                                lineAppearancesElement.addChild(lineAppElement);

                                // KeyNumber is the one-based slot plus the reserved count. With 2
                                // reserved keys, slot i = 0 becomes key "3".
                                lineAppElement.addChild(new IPPhoneConfigElement("KeyNumber", "" + (i + 1 + reservedKeys)));

                                // Parse the key
                                String[] keyParts = tmpValue.getValue().split("_");

                                // LINE APPEARANCE
                                if (keyParts[0].equals("LA")) {
                                    if (keyParts[2].equals("DND")){
                                        lineAppElement.addChild(new IPPhoneConfigElement("KeyType", "DND"));
                                    } else if (keyParts[2].equals("VOICEMAIL")){
                                        lineAppElement.addChild(new IPPhoneConfigElement("KeyType", "VoiceMail"));
                                    } else if (keyParts[2].equals("INTERCOM")){
                                        lineAppElement.addChild(new IPPhoneConfigElement("KeyType", "Intercom"));
                                    } else if (keyParts[2].equals("PARK")){
                                        lineAppElement.addChild(new IPPhoneConfigElement("KeyType", "Park"));
                                    } else if (keyParts[2].equals("UNPARK")){
                                        lineAppElement.addChild(new IPPhoneConfigElement("KeyType", "Unpark"));
                                    } else if (keyParts[2].equals("PICKUPANY")){
                                        lineAppElement.addChild(new IPPhoneConfigElement("KeyType", "PickupAny"));
                                    } else if (keyParts[2].equals("PICKUPEXT")){
                                        lineAppElement.addChild(new IPPhoneConfigElement("KeyType", "PickupExt"));
                                    } else if (keyParts[2].equals("QUEUESHOWLIST")) {
                                        lineAppElement.addChild(new IPPhoneConfigElement("KeyType", "Queue"));
                                    } else if (keyParts[2].equals("OVERHEADPAGE")){
                                        lineAppElement.addChild(new IPPhoneConfigElement("KeyType", "OverheadPage"));
                                    }
                                } else {
                                    lineAppElement.addChild(new IPPhoneConfigElement("KeyType", "Appearance"));
                                    lineAppElement.addChild(new IPPhoneConfigElement("EntityId", tmpValue.getValue()));

                                    // A queue key on its own extension, such as "q113-02" on
                                    // extension 113, compares characters 1 to 3 with the extension
                                    // number and is named with the MYQUEUE text. A value shorter
                                    // than four characters that starts with q or Q throws
                                    // StringIndexOutOfBoundsException here.
                                    if ((tmpValue.getValue().charAt(0) == 'q' || tmpValue.getValue().charAt(0) == 'Q') &&
                                            tmpValue.getValue().substring(1,4).compareTo(extensionNumber) == 0 ) {
                                        ResourceBundle rc = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
                                        lineAppElement.addChild(new IPPhoneConfigElement("FirstName", rc.getString("MYQUEUE")));
                                        lineAppElement.addChild(new IPPhoneConfigElement("LastName", ""));
                                    }
                                    else {
                                        // Names are found by exact key. A value that is not in the
                                        // maps yields null, which escapeFilter later writes as an
                                        // empty string.
                                        lineAppElement.addChild(new IPPhoneConfigElement("FirstName", getFirstNameFromKey(tmpValue.getValue())));
                                        lineAppElement.addChild(new IPPhoneConfigElement("LastName", getLastNameFromKey(tmpValue.getValue())));
                                    }
                                }
                            }
                        }
                        /* For phone types with reserved keys, add the extAppearanceNum
                           and ExtOrder attributes under extinfo */
                        if( reservedKeys > 0 ){
                            extInfoElement.addChild(new IPPhoneConfigElement("extAppearanceNum", ""+reservedKeys));
                            extInfoElement.addChild(new IPPhoneConfigElement("ExtOrder", ""+orderValue));
                        }

                        // The line appearances are attached last, and only when at least one key
                        // was kept, so extensions without keys have no lineAppearances element.
                        if (lineAppearancesElement != null) {
                            extInfoElement.addChild(lineAppearancesElement);
                        }
                    }
                }

            } // end for
        } // end if cmd not null

        // Recursively search through the tree of elements, looking for invalid XML characters.
        checkEscapeFilter(root);
        // A failure to open or write the file is printed and not rethrown, so the caller sees a
        // normal return. Escaping must already have run, because writeTree writes values as they
        // are.
        try {
        // Save the configuration to file
            OutputStream os = new BufferedOutputStream(new FileOutputStream(configFilePath));
            try {
                root.writeTree(os);
            } finally {
                os.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // end prepareXMLConfig

	/**
	 * Method for integrators of this framework to implement
	 * @param configFilePath - Path to a IP phone compliant XML file
	 */
	@Override
	public void createIPPhoneConfig(String configFilePath, String outputName, FileLoaderProgressIndication pi){

        // Conversion is delegated to SipxApp.createSipxCfg. Any exception is printed and
        // swallowed, so callers get no signal of failure.
        logger.info("createIPPhoneConfig("+configFilePath+","+outputName+")");
        try {
            SipxApp.createSipxCfg(configFilePath, outputName);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method for integrators of this framework to implement
     * @param outputPath - Local path where to store compressed configuration
     * @param outputName - Name of the compressed configuration file
     */
    @Override
    public void packageIPPhoneConfig(String outputPath, String outputName, String inputPath, FileLoaderProgressIndication pi) throws Exception {
        // The destination joins outputPath with the whole inputPath, so a relative input such as
        // "cfg.xml" lands at outputPath/cfg.xml. The output directory is then compressed into
        // outputName, with a fresh random integer passed as text for the second argument.
        logger.fine("packageIPPhoneConfig("+outputPath+","+outputName+")");
        // Copy the input file into the output directory
        FileUtils.copyFile(new File(inputPath), new File(outputPath + File.separator + inputPath));

        // Now compress the files
        LZWCompression.compressFiles(outputName, new String("" + new Random().nextInt()), outputPath);
    }


    /**
     * sendIPPhoneConfig
     * @param sessionID
     * @param inputPath
     * @throws Exception
     */
    @Override
    public void sendIPPhoneConfig(Integer sessionID, String inputPath, FileLoaderProgressIndication pi) throws Exception {
        logger.fine("sendIPPhoneConfig("+sessionID+","+inputPath+")");
        // The upload is delegated to the framework file-load manager, and its exceptions propagate
        // to the caller.
        EvnoVel_2.getFwImplObj().getFrameworkFileLoadMgr_IF().uploadIPConfigFiles(sessionID, inputPath, pi);
    }


    /**
     * pathName is the stored compressed previous configuration, and fileName names the entry
     * inside it as well as the new XML file in the working directory. srcPathName replaces
     * pathName at the end, so the next call compares against what was just sent.
     */
    @Override
    public void rebootIpPhones (Integer sessionId, String pathName, String srcPathName, String prevPathName, String fileName){
        // Decompression goes into a relative oldXML directory under the working directory. It is
        // deleted first so that a stale file from an earlier run is never parsed as the old
        // configuration.
        String tempDir = "oldXML";
        File tempFile = new File(tempDir + File.separator + fileName);
        File oldFile = new File(fileName);

        // lets make sure the old directory is empty.
        LZWCompression.DeCompress.recursiveFileDelete(new File(tempDir));

        // Each configuration is parsed with its own restricted instance from createConfigXStream.
        XStream xstream1 =  createConfigXStream();
        XStream xstream2 =  createConfigXStream();

        TalkSwitchInfo old_info=null;
        TalkSwitchInfo new_info=null;

        // This stays REBOOT_ALL when the reboot is forced, when any global setting differs, or
        // when any step of decompressing, parsing or comparing throws.
        String sSipXgxml1="REBOOT_ALL"; /* comma separated list of extensions to reboot
                                         (EXT_BOXn_POSm), or REBOOT_ALL */

        if( !forceReboot ){      
            logger.info("rebootIpPhones: Not forced reboot, find out which phones must be rebooted..");
            try {

                // First decompress the previous config file
                LZWCompression.decompressSpecificFile(pathName, tempDir, fileName);
                
                /* previous configuration, taken from the decompressed file */
                FileInputStream tsinfoSrcFile = new FileInputStream(tempFile);
                try {
                    old_info = (TalkSwitchInfo)xstream1.fromXML(new InputStreamReader(tsinfoSrcFile));
                } finally {
                    tsinfoSrcFile.close();
                }

                /* new configuration, to be applied */
                FileInputStream tsinfoDestFile = new FileInputStream(oldFile);
                try {
                    new_info = (TalkSwitchInfo)xstream2.fromXML(new InputStreamReader(tsinfoDestFile));
                } finally {
                    tsinfoDestFile.close();
                }

                if( areGlobalParamsChanged(old_info, new_info) ){
                    logger.info("rebootIpPhones: Global params changed, reboot all the phones");
                }else{ 
                    /* Lets see if any extension is different */
                    logger.info("rebootIpPhones: Global params NOT changed, compare Extensions");
                    // The result may be an empty string when no extension changed, and an empty
                    // string suppresses the reboot command below.
                    sSipXgxml1 = areSipExtsChanged (sessionId, old_info, new_info);

                }
            }catch(Exception e){
                logger.info("rebootIpPhones: EXCEPTION, reboot all the phones");            
                e.printStackTrace();

            }
        }else{
            logger.info("rebootIpPhones: FORCED REBOOT, reboot all the phones");
        }
        // The flag is cleared after every call, forced or not, so a forced reboot applies to one
        // cycle only.
        forceReboot=false;

        // Deliver the RebootPhoneCommand/reboot request
        try{
            // A failure to send is logged and discarded, and the stored configuration is still
            // replaced afterwards.
            if( !sSipXgxml1.equals("") ){
                logger.info("rebootIpPhones: SIP Extensions configuration changed:" + sSipXgxml1);            
                sendRebootPhoneCommand(sessionId, sSipXgxml1);
            }else{
                logger.info("rebootIpPhones: No Extension config change, no reboot attempted");                            
            }
        }catch(Exception e){
                logger.severe("rebootIpPhones: Reboot command failed");                  
        }
        // The return value of delete is ignored; copyFile writes srcPathName to pathName either
        // way. An IOException is logged and not rethrown.
        try {
            // Now save the config that was just uploaded to the device.
             File delFile = new File(pathName);
             delFile.delete();
             FileUtils.copyFile(new File(srcPathName), delFile);
        } catch (IOException ex) {
            Logger.getLogger(IPPhoneConfigController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Parses with the DOM driver and XStream's default security setup. It then permits only types
     * matching the phone package wildcard, so any other type named in a file is rejected during
     * fromXML.
     */
    private static XStream createConfigXStream() {
        XStream xstream = new XStream(new DomDriver());
        XStream.setupDefaultSecurity(xstream);
        xstream.allowTypesByWildcard(new String[] { "com.talkswitch.phone.**" });
        return xstream;
    }

    /**
     * Returns true when any of the 13 compared global values differs, using null-aware string
     * equality. sysName and timeZoneInfo are not compared. A null info throws
     * NullPointerException, which rebootIpPhones catches and treats as a reason to reboot all
     * phones.
     */
    private static boolean areGlobalParamsChanged(TalkSwitchInfo old_info,  TalkSwitchInfo new_info){
    
        if(stringComp (old_info.getLocationProxyIP(), new_info.getLocationProxyIP() ) &&
               
            stringComp (old_info.getPublicIP(),new_info.getPublicIP()) &&
            stringComp (old_info.getPublicFQDN(),new_info.getPublicFQDN()) &&
            stringComp (old_info.getSIPSignallingPort(),new_info.getSIPSignallingPort()) &&
            stringComp (old_info.getTftpServer(),new_info.getTftpServer()) &&
            stringComp (old_info.getSNTPServer(),new_info.getSNTPServer()) &&
            stringComp (old_info.getDNSServer1(),new_info.getDNSServer1()) &&
            stringComp (old_info.getDNSServer2(),new_info.getDNSServer2()) &&
            stringComp (old_info.getSipExtsStartingSipPort(),new_info.getSipExtsStartingSipPort()) &&
            stringComp (old_info.getSipExtsStartingRtpPort(),new_info.getSipExtsStartingRtpPort()) &&
            stringComp (old_info.getTimeZone(),new_info.getTimeZone()) &&
            stringComp (old_info.getHttpPort(),new_info.getHttpPort()) &&
            stringComp (old_info.getCountry(),new_info.getCountry())
        ) return false;
        
        return true;

    }

    // returns the extensions to be rebooted as a comma separated string of
    // labels like EXT_BOX1_POS2: new extensions and extensions whose configuration changed
    private static String areSipExtsChanged (Integer sessionId, TalkSwitchInfo old_info,  TalkSwitchInfo new_info){

        // Builds labels only for extensions present in the new configuration that are new or
        // differ from their old entry. Extensions that exist only in the old configuration are not
        // listed. Labels follow the order of the new list, for example
        // "EXT_BOX1_POS3,EXT_BOX2_POS1".
        List old_ExtInfoArray = old_info.getExtInfos();
        List new_ExtInfoArray = new_info.getExtInfos();

        String sSipXgxml1="";

        /* map the old extensions by extension number */
        Map extsByNumber = new HashMap();
        for( ExtInfo old_ExtInfo : (List<ExtInfo>) old_ExtInfoArray ){
            extsByNumber.put(old_ExtInfo.getExtNumber(), old_ExtInfo);
        }

        for( ExtInfo new_ExtInfo : (List<ExtInfo>) new_ExtInfoArray ){
            ExtInfo old_ExtInfo = (ExtInfo) extsByNumber.get(new_ExtInfo.getExtNumber());

            /* extension not found in the old configuration, or configurations are different */
            if( old_ExtInfo == null || !compareExtInfoElements(old_ExtInfo, new_ExtInfo) ){
                Object[] indeces=null;
                indeces = LocalExtensionHelper.getIndexValues(sessionId, new_ExtInfo.getExtNumber());

                // An extension whose indexes cannot be resolved is logged and left out of the
                // list. If none resolve, the result stays empty and no reboot is sent.
                if( indeces != null ){
                    if( sSipXgxml1.equals("") )
                        sSipXgxml1 += ("EXT_BOX" + indeces[0] + "_POS" +indeces[1]);
                    else
                        sSipXgxml1 += (",EXT_BOX" + indeces[0] + "_POS" +indeces[1]);
                }else{
                    logger.severe("areSipExtsChanged: getIndexValues() returns null, ext:"+new_ExtInfo.getExtNumber());
                }
            }
        }
        return sSipXgxml1;    
    
    }

    
    /**
     * Returns true when both lists are null, or when both have the same size and every new key
     * number exists among the old keys with equal type, entity id, first name and last name. List
     * order does not matter: old and new lists holding keys 3 and 4 in opposite orders compare
     * equal.
     */
    private static boolean compLineAppearnace(ExtInfo old_ExtInfo, ExtInfo new_ExtInfo){
        List old_lineAppearancesArray = old_ExtInfo.getLineAppearances();
        List new_lineAppearancesArray = new_ExtInfo.getLineAppearances();
        
        if( old_lineAppearancesArray == null && new_lineAppearancesArray == null ) 
            return true; // They are the same - null!
        else{
            if( old_lineAppearancesArray == null || new_lineAppearancesArray == null ) 
                return false; // One is null the other one is not - unequal 
        }
        
        if( old_lineAppearancesArray.size() != new_lineAppearancesArray.size() ) 
            return false; // unequal sizes 
        
        // order may differ - lets create a map of old lines by key number
                LineAppearance old_lineAppearance;
                LineAppearance new_lineAppearance;

                // Keyed by key number. If an old list repeats a key number, the later entry
                // replaces the earlier one.
                HashMap linesByKeyNumber = new HashMap();
                for( int kPos=0; kPos < old_lineAppearancesArray.size(); kPos++ ){
                    old_lineAppearance = (LineAppearance) old_lineAppearancesArray.get(kPos);
                    linesByKeyNumber.put(old_lineAppearance.getKeyNumber(),old_lineAppearance);
                }
                /* lets rerun through the new array  */
                for( int kPos=0; kPos < new_lineAppearancesArray.size(); kPos++ ){
                    new_lineAppearance = (LineAppearance) new_lineAppearancesArray.get(kPos);
                    old_lineAppearance = (LineAppearance) linesByKeyNumber.get(new_lineAppearance.getKeyNumber());
                    if( old_lineAppearance == null )
                        return false; // there is a new key number added
                    else{
                        if( stringComp( old_lineAppearance.getKeyType(), new_lineAppearance.getKeyType()  ) &&
                          stringComp( old_lineAppearance.getEntityId(), new_lineAppearance.getEntityId() ) &&
                          stringComp( old_lineAppearance.getFirstName(), new_lineAppearance.getFirstName() ) &&
                          stringComp( old_lineAppearance.getLastName(), new_lineAppearance.getLastName() )){
                            continue;
                        }else{
                            return false; // there is a difference in at least one key
                        }
                    }
                }
                return true;
    } // end of static boolean compLineAppearnace(ExtInfo old_ExtInfo, ExtInfo new_ExtInfo) - function
    
    /**
     * Compares eleven fields, including ExtOrder by integer equality, and then the line
     * appearances. The extension number is left out because it is what paired the two entries, and
     * timeZoneInfo is not compared. Evaluation stops at the first difference.
     */
    private static boolean compareExtInfoElements(ExtInfo old_ExtInfo, ExtInfo new_ExtInfo){

                /* For each extension lets compare ALL the xml fields, excluding extension Number */
                /* Global database changes should not be compared on a per extension basis, some
                    are common for all extensions. */
                if(!( stringComp (old_ExtInfo.getUserId(),new_ExtInfo.getUserId()  )&&
                stringComp ( old_ExtInfo.getPassword(),new_ExtInfo.getPassword()  )&&
                stringComp ( old_ExtInfo.getFirstName(),new_ExtInfo.getFirstName()  )&&
                stringComp ( old_ExtInfo.getLastName(),new_ExtInfo.getLastName()  )&&
                stringComp ( old_ExtInfo.getMacAddress(),new_ExtInfo.getMacAddress()  )&&
                stringComp ( old_ExtInfo.getPhoneType(),new_ExtInfo.getPhoneType() )&&
                stringComp ( old_ExtInfo.getExtType(),new_ExtInfo.getExtType() )&&
                stringComp ( old_ExtInfo.getTimeZone(),new_ExtInfo.getTimeZone() )&&

                stringComp ( old_ExtInfo.getextAppearanceNum(),new_ExtInfo.getextAppearanceNum() )&&
                intComp ( old_ExtInfo.getExtOrder(),new_ExtInfo.getExtOrder() )&&

                compLineAppearnace(old_ExtInfo, new_ExtInfo)
                )
            ){
                      return false;
                
                }
        return true; // they are the same 
    }

    /**
     * Two nulls count as equal, while null and "" count as different, so an element that
     * disappears from one file counts as a change.
     */
    private static boolean stringComp(String str1, String str2 ){
        if( str1 == null && str2 == null ) return true; // they are the same
        else
            if( str1 == null || str2 == null ) return false; // one is null the other one is not 
        
        if( str1.equals(str2) ) return true; // they are the same
        
        return false; // Are different        
    }

    /**
     * Follows the same null rules as stringComp and compares Integer values with equals, so two
     * boxed values like 1000 and 1000 compare equal.
     */
    private static boolean intComp(Integer int1, Integer int2 ){
        if( int1 == null && int2 == null ) return true; // they are the same
        else
            if( int1 == null || int2 == null ) return false; // one is null the other one is not 
        
        if( int1.equals(int2) ) return true; // they are the same
        
        return false; // Are different        
    }

        // value tells which extensions are to be rebooted, comma delimited, or REBOOT_ALL
    private static void sendRebootPhoneCommand(Integer sessionId, String value) throws Exception{
        ArrayList nameObjs = new ArrayList();
        DataBunch db = new DataBunch();
        String phoneRebootCommandName="db/System/reboot/rebootPhoneCommand";
        
        db.addDataEntry(new DataEntry(phoneRebootCommandName, value));
        nameObjs.add(new NameObj(
                phoneRebootCommandName
            , db));

        Command cmd = new Command(sessionId, "CMD_DATA", nameObjs);
        TSAccessController_IF ts_access = EvnoVel_2.getFwImplObj().getTSAccessController_IF();
        ts_access.executeCommand(sessionId, cmd);        
    
    }

    private String getLastNameFromKey(String key) {
        // Returns null for a label that was never stored. It is called only from prepareXMLConfig,
        // after both maps have been rebuilt.
        return lastNameHash.get(key);
    }

    private String getFirstNameFromKey(String key) {
        return firstNameHash.get(key);
    }

    /**
     * escapeFilter
     * Purpose: escapes the XML special characters of a value; null becomes an empty string.
     * @param value
     * @return the escaped value
     */
    private String escapeFilter (String value) {
        // Null maps to "", which is how elements built without a value, or from an unknown key
        // label, end up empty in the written file.
        if (value == null)
            return "";
        // Ampersands are escaped first so the entities added by the later replacements are not
        // escaped again. For example, "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        String valueCopy = value.replaceAll("&", "&amp;");
        // replaceAll treats its first argument as a regular expression. None of the characters
        // replaced here are special in a regex, so each pattern matches itself literally.
        valueCopy = valueCopy.replaceAll("<", "&lt;");
        valueCopy = valueCopy.replaceAll(">", "&gt;");
        valueCopy = valueCopy.replaceAll("\"", "&quot;");
        valueCopy = valueCopy.replaceAll("'", "&apos;");
        // This turns a value that already held "&amp;" back into "&amp;" after the first
        // replacement made it "&amp;amp;". Only "amp;amp;" is collapsed, so an input "&lt;" still
        // comes out as "&amp;lt;".
        if (valueCopy.contains("amp;amp;")){
            valueCopy = valueCopy.replaceAll("amp;amp;", "amp;");
        }
        return valueCopy;
    }


}
