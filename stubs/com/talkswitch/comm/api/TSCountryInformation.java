/*
 * Stand-in for the maker's country information class of this package, which cannot be had. It
 * gives the line timing and impedance defaults of a country from a small table.
 */
package com.talkswitch.comm.api;

/**
 * The telephone-line defaults of one country: the DTMF on and off times, the disconnect clear
 * (CPC) times, the flash timings and the line impedance. Lists are comma separated; the default
 * indices point into them (the flash indices and the impedance index point into the program's
 * menus). The coefficient table names the impedance groups by their text keys.
 * <p>
 * Countries: 1 (North America), 44 (United Kingdom), 49 (Germany), 33 (France); any other id gets
 * the default row (international TBR21 line).
 */
public class TSCountryInformation
{
    private static final String MSEC_TIMES = "30,40,50,60,70,80,90,100";
    private static final String CLEAR_TIMES = "100,200,300,400,500,600,700,800,900,1000";
    private static final String COEFF_TABLE = "IMPEDANCE_600_OHM,IMPEDANCE_900_OHM,IMPEDANCE_TBR21,IMPEDANCE_UK";

    /**
     * Per row: country id, DTMF on index, DTMF off index, disconnect clear index, flash minimum,
     * flash maximum and flash transmitted indices, impedance index. The last row is the default.
     */
    private static final int[][] COUNTRIES = {
        { 1, 1, 1, 3, 1, 5, 3, 0 },
        { 44, 2, 2, 1, 0, 2, 1, 3 },
        { 49, 1, 1, 2, 0, 2, 1, 2 },
        { 33, 1, 1, 2, 3, 6, 4, 2 },
        { 0, 1, 1, 3, 1, 5, 3, 2 },
    };

    /** Region names (as kept in the install setting installSettings/region) and their country. */
    private static final String[][] REGIONS = {
        { "North America", "1" },
        { "United Kingdom", "44" },
        { "Germany", "49" },
        { "France", "33" },
    };

    private final int[] row;

    public TSCountryInformation(int countryId)
    {
        int[] found = COUNTRIES[COUNTRIES.length - 1];
        for (int[] country : COUNTRIES)
        {
            if (country[0] == countryId)
            {
                found = country;
                break;
            }
        }
        row = found;
    }

    /**
     * @return the country code of a region name (any case); "1" for a region not in the table
     */
    public static String getDefaultCountryCodeForRegion(String region)
    {
        for (String[] entry : REGIONS)
        {
            if (entry[0].equalsIgnoreCase(region == null ? "" : region.trim()))
            {
                return entry[1];
            }
        }
        return "1";
    }

    public String getCountryDTMF_ON()
    {
        return MSEC_TIMES;
    }

    public String getCountryDTMF_OFF()
    {
        return MSEC_TIMES;
    }

    public String getCountryDisconnect_Clear()
    {
        return CLEAR_TIMES;
    }

    public String getCountryCoeffTable()
    {
        return COEFF_TABLE;
    }

    public int getCountryDTMF_ON_default_idx()
    {
        return row[1];
    }

    public int getCountryDTMF_OFF_default_idx()
    {
        return row[2];
    }

    public int getCountryDisconnect_Clear_default_idx()
    {
        return row[3];
    }

    public int getCountryFlash_Min_default_idx()
    {
        return row[4];
    }

    public int getCountryFlash_Max_default_idx()
    {
        return row[5];
    }

    public int getCountryFlash_Trans_default_idx()
    {
        return row[6];
    }

    public int getCountryCOImpedence()
    {
        return row[7];
    }
}
