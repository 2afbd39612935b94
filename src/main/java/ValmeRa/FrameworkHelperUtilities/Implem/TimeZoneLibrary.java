/*
 * Holds a fixed table of time zones. Each entry has a string key, a resource key for its display
 * name, two sets of integer transition-rule fields and a signed "hh:mm" UTC offset. At class load
 * the static block indexes every table entry by its key in a map and opens the resource bundle
 * that display names are read from, so GetTimeZone and getName rely on that block. Callers either
 * look up one zone by key or take the whole table. They then read its offset as text, as a minute
 * bias via getBias, or as a label via toString.
 */
package ValmeRa.FrameworkHelperUtilities.Implem;

import Utils.PropertiesUtils;

import java.util.HashMap;

public class TimeZoneLibrary {

    private String index;
    /**
     * Resource key such as "TIMEZONE_US/Pacific"; getName resolves it through the shared
     * properties and getSipXName derives a zone id from it.
     */
    private String name;
    /**
     * The DST* and STD* values are only stored and returned here; in the table, zones without a
     * transition have all eight set to zero.
     */
    private int DSTMonth;
    private int DSTDayofWeek;
    private int DSTWeek;
    private int DSTTime;
    private int STDMonth;
    private int STDDayofWeek;
    private int STDWeek;
    private int STDTime;
    /**
     * Sign plus hours and minutes, for example "-03:30"; the two-argument constructor leaves it
     * empty.
     */
    private String UTCOffset;
    /**
     * Filled once by the static block from allTimeZones, keyed by index; a repeated index would
     * make the later entry replace the earlier one in this map.
     */
    private static HashMap<String,TimeZoneLibrary> hashZone = new HashMap<String,TimeZoneLibrary>();
        
    /**
     * Stays null until the static block runs, so getName cannot be used while the table entries
     * are being built.
     */
    private static PropertiesUtils properties;
    
    /**
     * Listed by UTC offset from -12:00 up to +13:00. The index values skip numbers, so they are
     * lookup keys and not positions in this array. It is declared above the static block that
     * reads it.
     */
    private static final TimeZoneLibrary[] allTimeZones = new TimeZoneLibrary[]{
        new TimeZoneLibrary("0","TIMEZONE_Etc/GMT+12",0,0,0,0,0,0,0,0,"-12:00"),
        new TimeZoneLibrary("1","TIMEZONE_Pacific/Midway",0,0,0,0,0,0,0,0,"-11:00"),
        new TimeZoneLibrary("2","TIMEZONE_US/Hawaii",0,0,0,0,0,0,0,0,"-10:00"),
        new TimeZoneLibrary("3","TIMEZONE_US/Alaska",3,0,2,2,11,0,1,2,"-09:00"),
        new TimeZoneLibrary("4","TIMEZONE_US/Pacific",3,0,2,2,11,0,1,2,"-08:00"),
        new TimeZoneLibrary("10","TIMEZONE_US/Mountain",3,0,2,2,11,0,1,2,"-07:00"),
        new TimeZoneLibrary("13","TIMEZONE_America/Chihuahua",4,0,1,2,10,0,9,2,"-07:00"),
        new TimeZoneLibrary("15","TIMEZONE_US/Arizona",0,0,0,0,0,0,0,0,"-07:00"),
        new TimeZoneLibrary("20","TIMEZONE_US/Central",3,0,2,2,11,0,1,2,"-06:00"),
        new TimeZoneLibrary("25","TIMEZONE_Canada/Saskatchewan",0,0,0,0,0,0,0,0,"-06:00"),
        new TimeZoneLibrary("30","TIMEZONE_America/Mexico_City",4,0,1,2,10,0,9,2,"-06:00"),
        new TimeZoneLibrary("33","TIMEZONE_America/Guatemala",0,0,0,0,0,0,0,0,"-06:00"),
        new TimeZoneLibrary("35","TIMEZONE_Canada/Eastern",3,0,2,2,11,0,1,2,"-05:00"),
        new TimeZoneLibrary("40","TIMEZONE_US/East-Indiana",0,0,0,0,0,0,0,0,"-05:00"),
        new TimeZoneLibrary("45","TIMEZONE_America/Bogota",0,0,0,0,0,0,0,0,"-05:00"),
        new TimeZoneLibrary("50","TIMEZONE_Canada/Atlantic",3,0,2,2,11,0,1,2,"-04:00"),
        new TimeZoneLibrary("55","TIMEZONE_America/Caracas",0,0,0,0,0,0,0,0,"-04:00"),
        new TimeZoneLibrary("56","TIMEZONE_America/Santiago",10,6,2,0,3,6,2,0,"-04:00"),
        new TimeZoneLibrary("60","TIMEZONE_Canada/Newfoundland",3,0,2,2,11,0,1,2,"-03:30"),
        new TimeZoneLibrary("65","TIMEZONE_America/Buenos_Aires",11,0,1,2,2,0,2,2,"-03:00"),
        new TimeZoneLibrary("70","TIMEZONE_America/Argentina/Buenos_Aires",0,0,0,0,0,0,0,0,"-03:00"),
        new TimeZoneLibrary("73","TIMEZONE_America/Sao_Paulo",4,0,1,2,10,0,9,2,"-03:00"),
        new TimeZoneLibrary("75","TIMEZONE_Atlantic/South_Georgia",3,0,5,2,9,0,9,2,"-02:00"),
        new TimeZoneLibrary("80","TIMEZONE_Atlantic/Azores",3,0,5,2,10,0,9,3,"-01:00"),
        new TimeZoneLibrary("83","TIMEZONE_Atlantic/Cape_Verde",0,0,0,0,0,0,0,0,"-01:00"),
        new TimeZoneLibrary("85","TIMEZONE_Greenwich",3,0,5,1,10,0,9,2,"+00:00"),
        new TimeZoneLibrary("90","TIMEZONE_Africa/Casablanca",0,0,0,0,0,0,0,0,"+00:00"),
        new TimeZoneLibrary("95","TIMEZONE_Europe/Belgrade",3,0,5,2,10,0,9,3,"+01:00"),
        new TimeZoneLibrary("100","TIMEZONE_Europe/Sarajevo",3,0,5,2,10,0,9,3,"+01:00"),
        new TimeZoneLibrary("105","TIMEZONE_Europe/Brussels",3,0,5,2,10,0,9,3,"+01:00"),
        new TimeZoneLibrary("110","TIMEZONE_Europe/Amsterdam",3,0,5,2,10,0,9,3,"+01:00"),
        new TimeZoneLibrary("113","TIMEZONE_Africa/Algiers",0,0,0,0,0,0,0,0,"+01:00"),
        new TimeZoneLibrary("115","TIMEZONE_Europe/Bucharest",3,0,5,0,10,0,9,0,"+02:00"),
        new TimeZoneLibrary("120","TIMEZONE_Africa/Cairo",4,5,5,0,9,5,9,0,"+02:00"),
        new TimeZoneLibrary("125","TIMEZONE_Europe/Helsinki",3,0,5,3,10,0,9,4,"+02:00"),
        new TimeZoneLibrary("130","TIMEZONE_Europe/Athens",3,0,5,3,10,0,9,4,"+02:00"),
        new TimeZoneLibrary("135","TIMEZONE_Asia/Jerusalem",0,0,0,0,0,0,0,0,"+02:00"),
        new TimeZoneLibrary("140","TIMEZONE_Africa/Harare",0,0,0,0,0,0,0,0,"+02:00"),
        new TimeZoneLibrary("145","TIMEZONE_Europe/Moscow",3,0,5,2,10,0,9,3,"+03:00"),
        new TimeZoneLibrary("150","TIMEZONE_Asia/Kuwait",0,0,0,0,0,0,0,0,"+03:00"),
        new TimeZoneLibrary("155","TIMEZONE_Africa/Nairobi",0,0,0,0,0,0,0,0,"+03:00"),
        new TimeZoneLibrary("158","TIMEZONE_Asia/Baghdad",4,0,1,3,10,0,1,4,"+03:00"),
        new TimeZoneLibrary("160","TIMEZONE_Asia/Tehran",3,0,1,2,9,2,4,2,"+03:30"),
        new TimeZoneLibrary("165","TIMEZONE_Asia/Muscat",0,0,0,0,0,0,0,0,"+04:00"),
        new TimeZoneLibrary("170","TIMEZONE_Asia/Baku",3,0,5,4,11,0,9,5,"+04:00"),
        new TimeZoneLibrary("175","TIMEZONE_Asia/Kabul",0,0,0,0,0,0,0,0,"+04:30"),
        new TimeZoneLibrary("180","TIMEZONE_Asia/Yekaterinburg",3,0,5,2,10,0,9,3,"+05:00"),
        new TimeZoneLibrary("185","TIMEZONE_Asia/Karachi",0,0,0,0,0,0,0,0,"+05:00"),
        new TimeZoneLibrary("190","TIMEZONE_Asia/Calcutta",0,0,0,0,0,0,0,0,"+05:30"),
        new TimeZoneLibrary("193","TIMEZONE_Asia/Katmandu",0,0,0,0,0,0,0,0,"+05:45"),
        new TimeZoneLibrary("195","TIMEZONE_Asia/Dhaka",0,0,0,0,0,0,0,0,"+06:00"),
        new TimeZoneLibrary("200","TIMEZONE_Asia/Colombo",0,0,0,0,0,0,0,0,"+06:00"),
        new TimeZoneLibrary("201","TIMEZONE_Asia/Almaty",3,0,5,2,10,0,9,3,"+06:00"),
        new TimeZoneLibrary("203","TIMEZONE_Asia/Rangoon",0,0,0,0,0,0,0,0,"+06:30"),
        new TimeZoneLibrary("205","TIMEZONE_Asia/Bangkok",0,0,0,0,0,0,0,0,"+07:00"),
        new TimeZoneLibrary("207","TIMEZONE_Asia/Krasnoyarsk",3,0,5,2,10,0,9,3,"+07:00"),
        new TimeZoneLibrary("210","TIMEZONE_Asia/Singapore",0,0,0,0,0,0,0,0,"+08:00"),
        new TimeZoneLibrary("215","TIMEZONE_Asia/Kuala_Lumpur",0,0,0,0,0,0,0,0,"+08:00"),
        new TimeZoneLibrary("220","TIMEZONE_Asia/Taipei",0,0,0,0,0,0,0,0,"+08:00"),
        new TimeZoneLibrary("225","TIMEZONE_Australia/Perth",0,0,0,0,0,0,0,0,"+08:00"),
        new TimeZoneLibrary("227","TIMEZONE_Asia/Irkutsk",3,0,5,2,10,0,9,3,"+08:00"),
        new TimeZoneLibrary("230","TIMEZONE_Asia/Seoul",0,0,0,0,0,0,0,0,"+09:00"),
        new TimeZoneLibrary("235","TIMEZONE_Asia/Tokyo",0,0,0,0,0,0,0,0,"+09:00"),
        new TimeZoneLibrary("240","TIMEZONE_Asia/Yakutsk",3,0,5,2,10,0,9,3,"+09:00"),
        new TimeZoneLibrary("245","TIMEZONE_Australia/Darwin",0,0,0,0,0,0,0,0,"+09:30"),
        new TimeZoneLibrary("250","TIMEZONE_Australia/Adelaide",10,0,5,2,3,0,9,3,"+09:30"),
        new TimeZoneLibrary("255","TIMEZONE_Australia/Canberra",10,0,5,2,3,0,9,3,"+10:00"),
        new TimeZoneLibrary("260","TIMEZONE_Australia/Brisbane",0,0,0,0,0,0,0,0,"+10:00"),
        new TimeZoneLibrary("265","TIMEZONE_Australia/Hobart",10,0,5,2,3,0,9,3,"+10:00"),
        new TimeZoneLibrary("270","TIMEZONE_Asia/Vladivostok",3,0,5,2,10,0,9,3,"+10:00"),
        new TimeZoneLibrary("275","TIMEZONE_Pacific/Guam",0,0,0,0,0,0,0,0,"+10:00"),
        new TimeZoneLibrary("280","TIMEZONE_Asia/Magadan",0,0,0,0,0,0,0,0,"+11:00"),
        new TimeZoneLibrary("285","TIMEZONE_Pacific/Fiji",3,0,5,2,10,0,9,3,"+12:00"),
        new TimeZoneLibrary("290","TIMEZONE_Pacific/Auckland",10,0,1,2,3,0,3,3,"+12:00"),
        new TimeZoneLibrary("300","TIMEZONE_Pacific/Tongatapu",0,0,0,0,0,0,0,0,"+13:00")
    };
    
    /**
     * Builds a zone with every rule field zero and an empty offset, so getBias on it yields "0"
     * and toString prints "() " before the name.
     */
    public TimeZoneLibrary(String index,String name) {
        this(index,name,0,0,0,0,0,0,0,0,"");
    }

    public TimeZoneLibrary(String index, 	String name, int DSTMonth, int DSTDayofWeek, int DSTWeek, int DSTTime,
                int STDMonth, int STDDayofWeek, int STDWeek, int STDTime,String UTCOffset) {
        this.index = index;
        this.name = name;
        this.DSTMonth = DSTMonth;
        this.DSTDayofWeek = DSTDayofWeek;
        this.DSTWeek = DSTWeek;
        this.DSTTime = DSTTime;
        this.STDMonth = STDMonth;
        this.STDDayofWeek = STDDayofWeek;
        this.STDWeek = STDWeek;
        this.STDTime = STDTime;
        this.UTCOffset = UTCOffset;
    }

    public String getIndex() { return index; }
    public String getName() { return properties.getValueFromKey(name); }
    // Drops the leading "TIMEZONE" part of the key and joins the rest with "_"
    public String getSipXName() {
    	// For "TIMEZONE_America/Mexico_City" the pieces are "TIMEZONE", "America/Mexico" and
    	// "City", giving "America/Mexico_City"; a name with no underscore gives an empty string.
    	String sipXName = "";
    	int i = 0;
    	for(String s : name.split("_")) {
    		// The counter skips only the first piece, and the length check keeps a separator off
    		// the front, so an empty second piece, as in "TIMEZONE__X", yields "X".
    		if(i > 0) {
    			if(sipXName.length() > 0) {
    				sipXName += "_" + s;
    			} else {
    				sipXName += s;
    			}
    		}
    		i++;
    	}
    	return sipXName;
    }
    public int getDSTMonth() { return DSTMonth; }
    public int getDSTDayofWeek() { return DSTDayofWeek; }
    public int getDSTWeek() { return DSTWeek; }
    public int getDSTTime() { return DSTTime; }
    public int getSTDMonth() { return STDMonth; }
    public int getSTDDayofWeek() { return STDDayofWeek; }
    public int getSTDWeek() { return STDWeek; }
    public int getSTDTime() { return STDTime; }
    public String getUTCOffset() { return UTCOffset; }
    /**
     * Returns the table array itself, in its declared order.
     */
    public static final TimeZoneLibrary[] getTimeZones() { return allTimeZones; }
    
    public String getBias()
    {
    	// Converts the offset to minutes with the sign flipped, that is, the minutes to add to
    	// local time to reach UTC: "-08:00" gives 8*60+0 = 480 and "+05:30" gives -(5*60+30) =
    	// -330.
    	int bias = 0;
    	try{
	    	// Drops the sign character before splitting; because the sign is applied afterwards to
	    	// the whole sum, "-03:30" gives 180+30 = 210 rather than -180+30.
	    	String[] parts = UTCOffset.substring(1,UTCOffset.length()).split(":");
	    	bias = (Integer.parseInt(parts[0])*60) + Integer.parseInt(parts[1]);
			if(UTCOffset.charAt(0) == '+')
				bias = bias * (-1);
    	} catch(Exception e){}
    	return "" + bias;
    }

    static {
		// Both hashZone and allTimeZones are initialized above this block, so the loop can read
		// the table and fill the map.
		for(int i=0; i < allTimeZones.length; i++)
			hashZone.put(allTimeZones[i].getIndex(),allTimeZones[i]);
		// Created once for the class; every getName call on any zone reads through this one
		// instance.
		properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
    }
    
    /**
     * Looks up by the index string, for example "20" for the US/Central entry; a key not in the
     * table returns null from the map.
     */
    public static TimeZoneLibrary GetTimeZone(String index) {
		return hashZone.get(index);
    }

	/**
	 * Fixed at 0 for every zone, independent of the stored rule fields.
	 */
	public int getStandardBias() {
		return 0;
	}
	
	/**
	 * Fixed at -60 for every zone, including those whose rule fields are all zero.
	 */
	public int getDaylightBias() {
		return -60;
	}

	@Override
	public String toString() {
		// Combines the raw offset with the resolved display name, for example "(-08:00) " followed
		// by the text stored under "TIMEZONE_US/Pacific".
		return "(" + getUTCOffset() + ") " + getName();
	}
    
    
}
