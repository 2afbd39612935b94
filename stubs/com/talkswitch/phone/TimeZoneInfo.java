/*
 * Stand-in for the maker's time-zone bean of this package, which cannot be had: the timeZoneInfo
 * element of the IP phone configuration XML (fields named like its tags).
 */
package com.talkswitch.phone;

/**
 * A time zone's offsets (minutes) and its daylight saving start and end rules.
 */
public class TimeZoneInfo
{
    private String bias;
    private int standardBias;
    private int daylightBias;
    private int dstStartDayOfWeek;
    private int dstStartMonth;
    private int dstStartTime;
    private int dstStartWeek;
    private int dstEndDayOfWeek;
    private int dstEndMonth;
    private int dstEndTime;
    private int dstEndWeek;
}
