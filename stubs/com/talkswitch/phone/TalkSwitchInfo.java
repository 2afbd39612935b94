/*
 * Stand-in for the maker's IP phone configuration bean of this package, which cannot be had: the
 * root of the IP phone configuration XML, read back with XStream (fields named like its tags).
 */
package com.talkswitch.phone;

import java.util.List;

/**
 * The system-wide part of the IP phone configuration and the list of the phones' extensions.
 */
public class TalkSwitchInfo
{
    private String locationProxyIP;
    private String SIPSignallingPort;
    private String tftpServer;
    private String sysName;
    private String sysPassword;
    private String DNSServer1;
    private String DNSServer2;
    private String SNTPServer;
    private String httpPort;
    private String timeZone;
    private TimeZoneInfo timeZoneInfo;
    private String country;
    private String publicIP;
    private String publicFQDN;
    private String sipExtsStartingSipPort;
    private String sipExtsStartingRtpPort;
    private List extInfos;

    public String getLocationProxyIP()
    {
        return locationProxyIP;
    }

    public String getSIPSignallingPort()
    {
        return SIPSignallingPort;
    }

    public String getTftpServer()
    {
        return tftpServer;
    }

    public String getDNSServer1()
    {
        return DNSServer1;
    }

    public String getDNSServer2()
    {
        return DNSServer2;
    }

    public String getSNTPServer()
    {
        return SNTPServer;
    }

    public String getHttpPort()
    {
        return httpPort;
    }

    public String getTimeZone()
    {
        return timeZone;
    }

    public String getCountry()
    {
        return country;
    }

    public String getPublicIP()
    {
        return publicIP;
    }

    public String getPublicFQDN()
    {
        return publicFQDN;
    }

    public String getSipExtsStartingSipPort()
    {
        return sipExtsStartingSipPort;
    }

    public String getSipExtsStartingRtpPort()
    {
        return sipExtsStartingRtpPort;
    }

    public List getExtInfos()
    {
        return extInfos;
    }
}
