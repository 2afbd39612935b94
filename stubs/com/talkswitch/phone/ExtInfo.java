/*
 * Stand-in for the maker's IP phone extension bean of this package, which cannot be had: one
 * extension of the IP phone configuration XML (fields named like its tags).
 */
package com.talkswitch.phone;

import java.util.List;

/**
 * One IP extension: its number, SIP credentials, names, phone, location, time zone, its order
 * among the extensions sharing a phone, and its line-appearance keys.
 */
public class ExtInfo
{
    private String extNumber;
    private String userId;
    private String password;
    private String firstName;
    private String lastName;
    private String macAddress;
    private String phoneType;
    private String extType;
    private String timeZone;
    private TimeZoneInfo timeZoneInfo;
    private String phoneDescription;
    private String extAppearanceNum;
    private Integer ExtOrder;
    private List lineAppearances;

    public String getExtNumber()
    {
        return extNumber;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getPassword()
    {
        return password;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public String getPhoneType()
    {
        return phoneType;
    }

    public String getExtType()
    {
        return extType;
    }

    public String getTimeZone()
    {
        return timeZone;
    }

    public String getextAppearanceNum()
    {
        return extAppearanceNum;
    }

    public Integer getExtOrder()
    {
        return ExtOrder;
    }

    public List getLineAppearances()
    {
        return lineAppearances;
    }
}
