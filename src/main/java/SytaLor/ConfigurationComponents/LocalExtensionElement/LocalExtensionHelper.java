/*
 * Static helper that works out default values and choice lists for local extension settings: SIP
 * user names and passwords, extension types, phone-type groups, line-appearance keys and location
 * choices. Most lookups build a GuiDataBunch query keyed by refId, an attribute name and a NameVal
 * context, send it through EvnoVel_2.getFwImplObj().retrieveData, then find the answer by matching
 * an entry with the same key. The phone-type checks first read a comma-separated user setting
 * through getFwProjectMgr_IF().getUserSettings and then fall back to built-in model lists. The
 * only shared state is the static tables, which are indexed by the int constants, and one
 * SecureRandom; no method depends on another having been called first.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import Utils.PropertiesUtils;
import Utils.VMActivationValue;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Logger;

public class LocalExtensionHelper {

	private static Logger logger = Logger.getLogger( LocalExtensionHelper.class.getName() );
	
	/**
	 * One generator is shared by every call of generatePassword.
	 */
	private static final SecureRandom passwordRandom = new SecureRandom();
	/**
	 * 62 letters and digits, so a 12-character password has 62^12 possible values.
	 */
	private static final String PASSWORD_CHARS =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final int PASSWORD_LENGTH = 12;
	
	/**
	 * Row indexes into extTypes, chosen by getExtensionTypeSelections.
	 */
	private final static int ONLY_ANALOG = 0;
	private final static int BOTH_TYPES  = 1;
	private final static int ONLY_IP  	 = 2;
	
	/**
	 * Callers get these row arrays themselves, not copies, so a caller that writes into a returned
	 * array changes what later calls return.
	 */
	private static String[][] extTypes = {
		{"REGULAREXT"},
		{"REGULAREXT", "IPEXT"},
		{"IPEXT"},
	};
	
	/**
	 * Each row begins with a group key followed by the phone types in that group; the
	 * single-element IPOTHER row is both key and type, which getPhoneTypeGroup handles as a
	 * special case.
	 */
	private static String[][] phoneGroups = {
		{"PHONE_TYPE_TALKSWITCH", "AASTRA-9112I", "AASTRA-9133I", "AASTRA-480I"},
		{"PHONE_TYPE_POLYCOM", "Polycom301", "Polycom320", "Polycom430", "Polycom501", "Polycom550", "Polycom601", "Polycom650"},
		{"PHONE_TYPE_GRANDSTREAM", "GXP-2000"},
		{"PHONE_TYPE_COUNTERPATH", "CPATH-EYEBEAM"},
		{"PHONE_TYPE_LINKSYS", "LinksysSPA941/942"},
		{"IPOTHER"},
	};
	
	/**
	 * Row indexes into locations, chosen by getLocations.
	 */
	private final static int LOCATION_ALL               = 0;
	private final static int LOCATION_INTERNAL_ONLY     = 1;
	private final static int LOCATION_INTERNAL_EXTERNAL = 2;
	
	private static String[][] locations = {
		{"LOC_INTERNAL", "LOC_EXTERNAL", "LOC_BOTH"},
		{"LOC_INTERNAL"},
		{"LOC_INTERNAL", "LOC_EXTERNAL"},
	};
	
	/**
	 * Draws PASSWORD_LENGTH indexes uniformly in [0, 62) and appends the matching characters.
	 */
	private static String generatePassword(){
		StringBuilder sb = new StringBuilder(PASSWORD_LENGTH);
		for(int i=0;i<PASSWORD_LENGTH;i++){
			sb.append(PASSWORD_CHARS.charAt(passwordRandom.nextInt(PASSWORD_CHARS.length())));
		}
		return sb.toString();
	}
	
	// builds the default SIP user name from the display name and, for phones
	// without a manual password, the MAC address; the password is random
	public static GuiDataBunch getDefaultPasswordAndUserName(Integer refId, String phoneType, 
			Collection<NameVal> context){
		
		// Stays empty, and is returned empty, when the MAC address is not exactly 12 characters or
		// when any step below throws.
		GuiDataBunch gdb = new GuiDataBunch();
		GuiDataBunch query = new GuiDataBunch();
		try{
			// Both attributes are fetched in one retrieval, and each is then found by matching an
			// entry with the same refId, name and context.
			query.addGuiDataEntry(new GuiDataEntry(refId, "localExtDisplayName", null, context));
			query.addGuiDataEntry(new GuiDataEntry(refId, "localExtMacAddress",  null, context));
			
			GuiDataBunch gdbRet = EvnoVel_2.getFwImplObj().retrieveData(query);
			
			String displayName = gdbRet.findMatchingGuiDataEntry(new GuiDataEntry(refId, "localExtDisplayName", 
					null, context)).getAttributeValue();
			String macAddress  = gdbRet.findMatchingGuiDataEntry(new GuiDataEntry(refId, "localExtMacAddress", 
					null, context)).getAttributeValue();

			// Phones that need a manual password (CPATH-EYEBEAM, IPOTHER) get "user" plus the
			// display name, so display name "201" gives "user201".
			if(hasManualPassword(phoneType)){
				gdb.addGuiDataEntry(new GuiDataEntry(refId, "localExtSipUsername", "user" + displayName, context));
				gdb.addGuiDataEntry(new GuiDataEntry(refId, "localExtSipPassword", generatePassword(), context));
			}
			else{
				// Other phones need a 12-character MAC and take its first six characters as a
				// prefix; for example MAC "00085D1A2B3C" with display name "201" gives
				// "00085D201". A null MAC throws here and leaves the result empty.
				if(macAddress.length() == 12){
					gdb.addGuiDataEntry(new GuiDataEntry(refId, "localExtSipUsername", macAddress.substring(0, 6) + displayName, context));
					gdb.addGuiDataEntry(new GuiDataEntry(refId, "localExtSipPassword", generatePassword(), context));
				}
			}
		}
		catch(Exception ex){
			;
		}
		
		return gdb;
	}

	public static String[] getExtensionTypeSelections(Integer refId, Collection<NameVal> context,
			TSProperties props){
		
		//find box id and ext
		ArrayList<NameVal> list = new ArrayList<NameVal>(context);
		String boxId, extId;
		
		try{
			// If either name is missing, indexOf gives -1 and get throws, so both ids fall back to
			// "1", even if one of them was found.
			NameVal nvBoxId = list.get(list.indexOf(new NameVal("localExtBoxId")));
			boxId = nvBoxId.getValue();
			
			NameVal nvExtId = list.get(list.indexOf(new NameVal("localExtId")));
			extId = nvExtId.getValue();
		}
		catch(Exception ex){
			boxId = "1";
			extId = "1";
		}
		
		// retrieve the box information and check whether it has a NIC
		try{
			// With a NIC, extensions numbered above the box's analog count are IP-only; for
			// example, with getAnalogExt() of 8, extension 9 gives {"IPEXT"} and extension 3 gives
			// both types. Without a NIC only REGULAREXT is offered. If the box lookup or the parse
			// fails, the catch uses 8 as the threshold, and a non-numeric extId throws out of the
			// method from there.
			TSBox tb = props.getBox(Integer.parseInt(boxId));
			if(tb.hasNic()){
				if(Integer.parseInt(extId) > tb.getAnalogExt()){
					return extTypes[ONLY_IP];
				}
				else{
					return extTypes[BOTH_TYPES];
				}
			}
			else{
				return extTypes[ONLY_ANALOG];
			}
		}
		catch(Exception ex){
				// otherwise decide by the extension number alone
				if(Integer.parseInt(extId) > 8)
					return extTypes[ONLY_IP];
				else
					return extTypes[BOTH_TYPES];
		}
	}
	
	/**
	 * Counts the other IP extensions, with owner-enabled mailboxes, whose MAC address matches
	 * thisMacAddr, ignoring case.
	 */
	public static int getExtensionsPerMacAddr( Integer thisElementId, Collection<NameVal> context,
			String thisExtId, String thisMacAddr ){
		GuiDataBunch noNeed = new GuiDataBunch();
		GuiDataBunch mainRetrieval = new GuiDataBunch();
		int noMatches = 0;
		
		logger.info("macAddress:" + thisMacAddr);
		Iterator<NameVal> it = context.iterator();
		while( it.hasNext() ){
			NameVal nv = it.next();
			logger.info("name:" + nv.getName() + " value:" + nv.getValue());
		}
		
		// MAC addresses of the extensions matched by the context; each entry's context carries its
		// localExtId, which is read in the inner loop.
		noNeed.addGuiDataEntry( new GuiDataEntry(thisElementId, "localExtMacAddress", null, context) );
		GuiDataBunch macRet = EvnoVel_2.getFwImplObj().retrieveData(noNeed);
		
		// Mailbox activation entries; each entry's context carries localVMId and localVMBoxId,
		// which are reused below as extension ids.
		mainRetrieval.addGuiDataEntry( new GuiDataEntry(thisElementId, "localVMActivationType", null, context) );
		GuiDataBunch vmActRet = EvnoVel_2.getFwImplObj().retrieveData(mainRetrieval);
		
		for( GuiDataEntry eActive : vmActRet.getEntries() ){
			 logger.info("eActive.getAttributeValue():" + eActive.getAttributeValue());
			 
			 // the extension of a mailbox has the mailbox's ids
			 Collection<NameVal> extContext = new ArrayList<NameVal>();
			 extContext.add(new NameVal("localExtId", eActive.getValueForAttribute("localVMId")));
			 extContext.add(new NameVal("localExtBoxId", eActive.getValueForAttribute("localVMBoxId")));
			 GuiDataBunch extGBunch = new GuiDataBunch();
			 extGBunch.addGuiDataEntry(new GuiDataEntry(
					 thisElementId, "localExtExtType", null, extContext));
			 // One retrieval per mailbox to read the extension type of the matching extension.
			 GuiDataBunch typeRetrieved = EvnoVel_2.getFwImplObj().retrieveData(extGBunch);
			 
			 String extTypeValue = null;
			 try{
				 extTypeValue = typeRetrieved.findMatchingGuiDataEntry(new GuiDataEntry(thisElementId, 
						 "localExtExtType", null, extContext)).getAttributeValue();
		     }
			 // just in case of absence of GUI Widget... in which case exception will be thrown
			 catch( Exception ex ){;};
			 
			 // Parses the activation attribute so the owner-enabled flag can be tested.
			 VMActivationValue vmv = new VMActivationValue( eActive.getAttributeValue() );
			 
		     // Counts only mailboxes whose owner is enabled and whose extension type is IPEXT; a
		     // missing type leaves extTypeValue null and skips the entry.
		     if( vmv.isVmOwnerEnabled() && extTypeValue!=null && extTypeValue.equals("IPEXT") ){
		    	 String extId = eActive.getValueForAttribute("localVMId");
		    	 
		    	 // Leaves out the extension being edited so that it does not count itself.
		    	 if( !extId.equals(thisExtId) ){
		    		 logger.info("extId:" + extId);
		    		 
		    		 // Linear search by extension id only (box id is not compared); the first
		    		 // entry with that id decides, and break stops the search whether or not its
		    		 // MAC matched.
		    		 for( GuiDataEntry eMacAddr : macRet.getEntries() ){
		    			 String macExtId = eMacAddr.getValueForAttribute("localExtId");
		    			 logger.info("macExtId:" + macExtId);
		    			 
		    			 if( extId.equals( macExtId ) ){
		    				 if( eMacAddr.getAttributeValue().toLowerCase().equals( thisMacAddr.toLowerCase() ) ){
		    					 logger.info("eMacAddr.getAttributeValue():" + eMacAddr.getAttributeValue());
		    					 noMatches++;
		    				 }
		    				 break;
		    			 }
		    		 }
		    	 }
		     }
		 }
		 logger.info("noMatches:" + noMatches);
		 
		// For example, two other owner-enabled IP extensions on the same MAC give 2.
		return noMatches;
	}
	
	/**
	 * IPOTHER is also the single-element last row of phoneGroups and one of the manual-password
	 * types.
	 */
	public static GuiDataBunch getDefaultIPPhoneType(Integer refId, Collection<NameVal> context){
		
		GuiDataBunch defGdb = new GuiDataBunch();
		defGdb.addGuiDataEntry(new GuiDataEntry(refId, "localExtPhoneType", "IPOTHER", context));
		
		return defGdb;
	}
	
	public static GuiDataBunch getDefaultAnalogPhoneType(Integer refId, Collection<NameVal> context){
		
		GuiDataBunch defGdb = new GuiDataBunch();
		defGdb.addGuiDataEntry(new GuiDataEntry(refId, "localExtPhoneType", "REGULARPHONE", context));
		
		return defGdb;
	}
	
	/**
	 * True if the type is listed in the lineAppearance user setting or is one of three built-in
	 * Aastra models; null gives false.
	 */
	public static boolean hasLineAppearance(String phoneType){
		String[] phoneTypes = null;
		
		if(phoneType == null)
			return false;
		
		EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
	    
	    try{
		    DataEntry de = new DataEntry("userSettings/lineAppearance");
		    DataBunch db = fw.getFwProjectMgr_IF().getUserSettings(de);

		    // The setting is split on commas without trimming, so "A, B" yields " B", which
		    // matches only if the type also has the leading space.
		    if(db.findMatchingDataEntry(de) != null){
		    	phoneTypes = db.findMatchingDataEntry(de).getValue().split(",");
		    	for( String s: phoneTypes ){
		    		if( phoneType.compareTo(s) == 0 )
		    			return true;
		    	}
		    }
		    
	    }
	    catch(Exception ex){
	    	// A setting failure is ignored and the check falls through to the built-in list.
	    	;
	    }
	    
		if( phoneType.compareTo("AASTRA-9133I") == 0 ||
			phoneType.compareTo("AASTRA-480I") 	== 0 ||
			phoneType.compareTo("AASTRA-480ICT") == 0 
			)
				return true;
				
		return false;
	}
	
	/**
	 * Builds line-appearance key entries for keys 1 to 64 on the models handled below; other phone
	 * types get an empty bunch. The three branches test distinct types, so at most one of them
	 * runs.
	 */
	public static GuiDataBunch getDefaultLineAppearanceBunch(Integer refId, String phoneType, 
			Collection<NameVal> context){
		
		GuiDataBunch gdb = new GuiDataBunch();
		
		// The line keys refer to the first box only, and their count comes from that box's line
		// total.
		String boxId = PlatformElementHelper.getFirstBoxId(refId);
		int boxLines = PlatformElementHelper.getNumberOfLines(refId, boxId);
		
		// leave blank
		if( phoneType.compareTo("Polycom601") == 0 ||
			phoneType.compareTo("Polycom650") == 0 ||
			phoneType.compareTo("GXP-2000")	  == 0 ){
			// These models get all 64 keys blank. Each key gets its own copy of the context plus
			// its key id, so the entries do not share one list.
			for(int i=0;i<64;i++){
				ArrayList<NameVal> updNameVals = new ArrayList<NameVal>(context);
				updNameVals.add(new NameVal("localExtLineAppearanceKeyId", (i+1)+""));
				gdb.addGuiDataEntry(new GuiDataEntry(
						refId, "localExtLineAppearanceKeyValue", "", updNameVals));
			}
		}
		
		// Aastra 480 models: keys 1 to 7 hold fixed functions, then up to four CO line keys
		// follow, and the remaining keys up to 64 are blank.
		if( phoneType.compareTo("AASTRA-480I") 	== 0 ||
			phoneType.compareTo("AASTRA-480ICT") == 0 ){
			
			ArrayList<NameVal> updNameVals = new ArrayList<NameVal>(context);
			updNameVals.add(new NameVal("localExtLineAppearanceKeyId", "1"));
			gdb.addGuiDataEntry(new GuiDataEntry(
					refId, "localExtLineAppearanceKeyValue", "LA_KEY_DND", updNameVals));
			
			updNameVals = new ArrayList<NameVal>(context);
			updNameVals.add(new NameVal("localExtLineAppearanceKeyId", "2"));
			gdb.addGuiDataEntry(new GuiDataEntry(
					refId, "localExtLineAppearanceKeyValue", "LA_KEY_UNPARK", updNameVals));
			
			updNameVals = new ArrayList<NameVal>(context);
			updNameVals.add(new NameVal("localExtLineAppearanceKeyId", "3"));
			gdb.addGuiDataEntry(new GuiDataEntry(
					refId, "localExtLineAppearanceKeyValue", "LA_KEY_VOICEMAIL", updNameVals));
			
			updNameVals = new ArrayList<NameVal>(context);
			updNameVals.add(new NameVal("localExtLineAppearanceKeyId", "4"));
			gdb.addGuiDataEntry(new GuiDataEntry(
					refId, "localExtLineAppearanceKeyValue", "LA_KEY_PICKUPANY", updNameVals));
			
			updNameVals = new ArrayList<NameVal>(context);
			updNameVals.add(new NameVal("localExtLineAppearanceKeyId", "5"));
			gdb.addGuiDataEntry(new GuiDataEntry(
					refId, "localExtLineAppearanceKeyValue", "LA_KEY_PICKUPEXT", updNameVals));
			
			updNameVals = new ArrayList<NameVal>(context);
			updNameVals.add(new NameVal("localExtLineAppearanceKeyId", "6"));
			gdb.addGuiDataEntry(new GuiDataEntry(
					refId, "localExtLineAppearanceKeyValue", "LA_KEY_QUEUESHOWLIST", updNameVals));
			
			updNameVals = new ArrayList<NameVal>(context);
			updNameVals.add(new NameVal("localExtLineAppearanceKeyId", "7"));
			gdb.addGuiDataEntry(new GuiDataEntry(
					refId, "localExtLineAppearanceKeyValue", "LA_KEY_OVERHEADPAGE", updNameVals));
			
			int startingPoint = 8;
			
			// Caps the line keys at four; with 6 box lines, keys 8 to 11 get positions 1 to 4 and
			// keys 12 to 64 are blank. Zero lines skips the loop, and blanks start at 8.
			int boxStart = boxLines;
			if(boxLines > 4)
				boxStart = 4;
			
			// For boxId "1" this gives "CO_BOX1_POS", and each key appends its position j.
			String boxCompName 	  = "CO_BOX" + boxId + "_POS";
			
			int j;
			for(j=1;j<=boxStart;j++, startingPoint++){
				updNameVals = new ArrayList<NameVal>(context);
				updNameVals.add(new NameVal("localExtLineAppearanceKeyId", (startingPoint+"")));
				
				gdb.addGuiDataEntry(new GuiDataEntry(
						refId, "localExtLineAppearanceKeyValue", (boxCompName + j), updNameVals));
			}
			
			// startingPoint has already moved past the line keys, so numbering carries on without
			// a gap.
			for(int i=startingPoint;i<=64;i++){
				updNameVals = new ArrayList<NameVal>(context);
				updNameVals.add(new NameVal("localExtLineAppearanceKeyId", (i+"")));
				gdb.addGuiDataEntry(new GuiDataEntry(
						refId, "localExtLineAppearanceKeyValue", "", updNameVals));
			}
		}
		
		// The 9133I has three fixed keys, so line keys start at 4; with 2 box lines, keys 4 and 5
		// get positions 1 and 2, and keys 6 to 64 are blank.
		if( phoneType.compareTo("AASTRA-9133I") == 0 ){
			
			ArrayList<NameVal> updNameVals = new ArrayList<NameVal>(context);
			updNameVals.add(new NameVal("localExtLineAppearanceKeyId", "1"));
			gdb.addGuiDataEntry(new GuiDataEntry(
					refId, "localExtLineAppearanceKeyValue", "LA_KEY_VOICEMAIL", updNameVals));
			
			updNameVals = new ArrayList<NameVal>(context);
			updNameVals.add(new NameVal("localExtLineAppearanceKeyId", "2"));
			gdb.addGuiDataEntry(new GuiDataEntry(
					refId, "localExtLineAppearanceKeyValue", "LA_KEY_DND", updNameVals));
			
			updNameVals = new ArrayList<NameVal>(context);
			updNameVals.add(new NameVal("localExtLineAppearanceKeyId", "3"));
			gdb.addGuiDataEntry(new GuiDataEntry(
					refId, "localExtLineAppearanceKeyValue", "LA_KEY_INTERCOM", updNameVals));
			
			int startingPoint = 4;
			
			int boxStart = boxLines;
			if(boxLines > 4)
				boxStart = 4;
			
			String boxCompName 	  = "CO_BOX" + boxId + "_POS";
			
			int j;
			for(j=1;j<=boxStart;j++, startingPoint++){
				updNameVals = new ArrayList<NameVal>(context);
				updNameVals.add(new NameVal("localExtLineAppearanceKeyId", (startingPoint+"")));
				
				gdb.addGuiDataEntry(new GuiDataEntry(
						refId, "localExtLineAppearanceKeyValue", (boxCompName + j), updNameVals));
			}
			
			for(int i=startingPoint;i<=64;i++){
				updNameVals = new ArrayList<NameVal>(context);
				updNameVals.add(new NameVal("localExtLineAppearanceKeyId", (i+"")));
				gdb.addGuiDataEntry(new GuiDataEntry(
						refId, "localExtLineAppearanceKeyValue", "", updNameVals));
			}
		}
		
		return gdb;
	}
	
	/**
	 * Returns the comma-split additionalPhoneGroups setting, or null when it is absent or reading
	 * it throws, so callers must handle null.
	 */
	public static String[] getAdditionalPhoneGroups(){
		
		String[] additGroups = null;
		EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
	    
	    try{
		    DataEntry de = new DataEntry("userSettings/additionalPhoneGroups");
		    DataBunch db = fw.getFwProjectMgr_IF().getUserSettings(de);

		    if(db.findMatchingDataEntry(de) == null)
		    	additGroups = null;
		    else
		    	additGroups = db.findMatchingDataEntry(de).getValue().split(",");
		    
	    }
	    catch(Exception ex){
	    	additGroups = null;
	    }
	    
		return additGroups;
	}
	
	/**
	 * Matches phoneType against the resource text for each group key, not the key itself, and
	 * returns the whole group row, or null if none matches.
	 */
	public static String[] getGroupPhoneType(String phoneType){
		
		PropertiesUtils pu = new PropertiesUtils("TextResources/Internationalization/Phoenix");
		
		// find the right group
		for(String[] pg: phoneGroups){
			if(pu.getValueFromKey(pg[0]).compareTo(phoneType) == 0){				
				return pg;
			}
		}
			
		return null;
	}
	
	/**
	 * Maps a model name to its group row; for example "Polycom430" returns the Polycom row. In
	 * rows with several elements index 0 is skipped, so passing a group key such as
	 * "PHONE_TYPE_POLYCOM" returns null.
	 */
	public static String[] getPhoneTypeGroup(String phoneType){
		
		// find the right group
		for(String[] pg: phoneGroups){
			if(pg.length == 1){
				if(pg[0].compareTo(phoneType) == 0)
					return pg;
			}
			else{
				for(int j=1;j<pg.length;j++){
					if(pg[j].compareTo(phoneType) == 0)
						return pg;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Reads through the given gesi rather than the framework object. With display name "201",
	 * first name "A" and last name "B" it returns "201 - A B"; when both names are empty it
	 * returns just "201".
	 */
	public static String getUIDisplayName(Integer refId, GenericElementServices_IF gesi, 
			Collection<NameVal> context){
		GuiDataBunch gdb = new GuiDataBunch();
		gdb.addGuiDataEntry(new GuiDataEntry(refId, "localExtDisplayName", null, context));
		gdb.addGuiDataEntry(new GuiDataEntry(refId, "localExtLastName", null, context));
		gdb.addGuiDataEntry(new GuiDataEntry(refId, "localExtFirstName", null, context));
		
		GuiDataBunch gdbRet = gesi.retrieveData(gdb);
		
		String firstName = gdbRet.findMatchingGuiDataEntry(new GuiDataEntry(refId, "localExtFirstName", 
				null, context)).getAttributeValue();
		String lastName = gdbRet.findMatchingGuiDataEntry(new GuiDataEntry(refId, "localExtLastName", 
				null, context)).getAttributeValue();
		String displayName = gdbRet.findMatchingGuiDataEntry(new GuiDataEntry(refId, "localExtDisplayName", 
				null, context)).getAttributeValue();
		
		if(firstName.length() == 0 && lastName.length() == 0)
			return displayName;
		else
			return displayName + " - " + firstName + " " + lastName;
	}
	
	/**
	 * Uses the additionalPhones setting and the same 12 built-in models as hasSpecificLocation, so
	 * the two methods give the same answer for any phone type.
	 */
	public static boolean hasMACAddress(String phoneType){
		
		String[] phoneTypes = null;
		
		if(phoneType == null)
			return false;
		
		EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
	    
	    try{
		    DataEntry de = new DataEntry("userSettings/additionalPhones");
		    DataBunch db = fw.getFwProjectMgr_IF().getUserSettings(de);
	
		    if(db.findMatchingDataEntry(de) != null){
		    	phoneTypes = db.findMatchingDataEntry(de).getValue().split(",");
		    	for( String s: phoneTypes ){
		    		if( phoneType.compareTo(s) == 0 )
		    			return true;
		    	}
		    }
		    
	    }
	    catch(Exception ex){
	    	;
	    }
	    
		if( phoneType.compareTo("Polycom301") 	  == 0 ||
			phoneType.compareTo("Polycom430") 	  == 0 ||
			phoneType.compareTo("Polycom501") 	  == 0 ||
			phoneType.compareTo("Polycom601") 	  == 0 ||
			phoneType.compareTo("GXP-2000")   	  == 0 ||
			phoneType.compareTo("Polycom320") 	  == 0 ||
			phoneType.compareTo("Polycom550") 	  == 0 ||
			phoneType.compareTo("Polycom650") 	  == 0 ||
			phoneType.compareTo("AASTRA-9133I") == 0 || 
			phoneType.compareTo("AASTRA-480I") 	== 0 ||
			phoneType.compareTo("AASTRA-480ICT") == 0 ||
			phoneType.compareTo("AASTRA-9112I") == 0  )
				return true;
				
		return false;
	}

	/**
	 * For example, a box with external lines and a Polycom601 gets internal and external, a box
	 * with external lines and IPOTHER gets all three locations, and a box without external lines
	 * gets internal only.
	 */
	public static String[] getLocations(Integer refId, String boxId, String phoneType, GuiDataBunch gdb){
		
		if(hasExternal(refId, boxId, gdb))
			if(hasSpecificLocation(phoneType))
				return locations[LOCATION_INTERNAL_EXTERNAL];
			else
				return locations[LOCATION_ALL];
		else
			return locations[LOCATION_INTERNAL_ONLY];
	}
	
	/**
	 * The first entry whose platformBoxId equals boxId decides, and a value of "0" means no
	 * external lines. An entry without platformBoxId throws, which ends the scan with false, and
	 * no match also gives false.
	 */
	public static boolean hasExternal(Integer refId, String boxId, GuiDataBunch gdb){
		try{
			for(GuiDataEntry gde : gdb.getEntries()){
				ArrayList<NameVal> names = new ArrayList<NameVal>(gde.getContextCollection());
				String selectedBoxId = names.get(names.indexOf(new NameVal("platformBoxId"))).getValue();
				
				if(boxId.equals(selectedBoxId))
					return !gde.getAttributeValue().equals("0");
			}
		}
		catch(Exception ex){
			;
		}
		
		return false;
	}
	
	public static boolean hasSpecificLocation(String phoneType){
		String[] phoneTypes = null;
		
		if(phoneType == null)
			return false;
		
		EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
	    
	    try{
		    DataEntry de = new DataEntry("userSettings/additionalPhones");
		    DataBunch db = fw.getFwProjectMgr_IF().getUserSettings(de);
	
		    if(db.findMatchingDataEntry(de) != null){
		    	phoneTypes = db.findMatchingDataEntry(de).getValue().split(",");
		    	for( String s: phoneTypes ){
		    		if( phoneType.compareTo(s) == 0 )
		    			return true;
		    	}
		    }
	    }
	    catch(Exception ex){
	    	;
	    }
	    
		if( phoneType.compareTo("Polycom301") 	  == 0 ||
			phoneType.compareTo("Polycom430") 	  == 0 ||
			phoneType.compareTo("Polycom501") 	  == 0 ||
			phoneType.compareTo("Polycom601") 	  == 0 ||
			phoneType.compareTo("GXP-2000")   	  == 0 ||
			phoneType.compareTo("Polycom320") 	  == 0 ||
			phoneType.compareTo("Polycom550") 	  == 0 ||
			phoneType.compareTo("Polycom650") 	  == 0 ||
			phoneType.compareTo("AASTRA-9133I") == 0 || 
			phoneType.compareTo("AASTRA-480I") 	== 0 ||
			phoneType.compareTo("AASTRA-480ICT") == 0 ||
			phoneType.compareTo("AASTRA-9112I") == 0 )
				return true;
				
		return false;
	}
	
	/**
	 * Checked by getDefaultPasswordAndUserName to choose a "user" prefix instead of a MAC prefix;
	 * neither type is in the built-in MAC list of hasMACAddress.
	 */
	public static boolean hasManualPassword(String phoneType){
		if(phoneType == null)
			return false;
		
		if( phoneType.compareTo("CPATH-EYEBEAM") == 0 ||
			phoneType.compareTo("IPOTHER")   	   == 0 )
				return true;
			
		return false;
	}
	
	// returns {boxId, extId} of the extension with the given display name, or null
	public static Object[] getIndexValues(Integer refId, String uiDisplayName){
		
		Object[] returnValue = null;
		
		GuiDataBunch gdb = new GuiDataBunch();
		EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
		
		// Asks for display names under both id names with null values; the ids are read back from
		// each returned entry's context.
		Collection<NameVal> context = new ArrayList<NameVal>();
		context.add(new NameVal("localExtId", null));
		context.add(new NameVal("localExtBoxId", null));
		
		gdb.addGuiDataEntry(new GuiDataEntry(refId, "localExtDisplayName",
				null, context));
		GuiDataBunch retrieval = fw.retrieveData(gdb);
		GuiDataEntry[] extensions = retrieval.getEntries();
		for(GuiDataEntry gde: extensions){
			// The first entry with that display name wins, so a duplicate name resolves to
			// whichever comes first in the retrieval.
			if(gde.getAttributeValue().equals(uiDisplayName)){
				ArrayList<NameVal> al = new ArrayList<NameVal>(gde.getContextCollection());
				
				NameVal nvExtId = al.get(al.indexOf(new NameVal("localExtId")));
				String uiExtId = new String(nvExtId.getValue());
				
				NameVal nvBoxId = al.get(al.indexOf(new NameVal("localExtBoxId")));
				String uiBoxId  = new String(nvBoxId.getValue());
				
				// Box id comes first and extension id second.
				returnValue = new Object[]{uiBoxId, uiExtId};
				
				break;
			}
		}
		
		return returnValue;
	}
	
	/**
	 * Runs the same display-name query as getIndexValues but returns every entry, with ids in each
	 * entry's context.
	 */
	public static GuiDataBunch getExtensions(Integer refId){
		GuiDataBunch gdb = new GuiDataBunch();
		EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
		
		Collection<NameVal> context = new ArrayList<NameVal>();
		context.add(new NameVal("localExtId", null));
		context.add(new NameVal("localExtBoxId", null));
		
		gdb.addGuiDataEntry(new GuiDataEntry(refId, "localExtDisplayName",
				null, context));
		return fw.retrieveData(gdb);
	}
}
