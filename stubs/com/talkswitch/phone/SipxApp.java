/*
 * Stand-in for the maker's IP phone provisioning tool of this package, which cannot be had. It
 * turns the IP phone configuration XML into one provisioning file per phone.
 */
package com.talkswitch.phone;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Writes the provisioning files of the IP phones: one file per phone (per MAC address, or per
 * extension for a phone without one), named &lt;mac&gt;.cfg or ext&lt;number&gt;.cfg, holding the system
 * settings and, per line, the extension's credentials, name, location and keys, as key=value
 * lines. A remote phone registers with the system's public address instead of its local one.
 */
public class SipxApp
{
    private static final Logger logger = Logger.getLogger(SipxApp.class.getName());

    public static void createSipxCfg(String xmlPath, String outputName) throws Exception
    {
        XStream xstream = new XStream(new DomDriver());
        XStream.setupDefaultSecurity(xstream);
        xstream.allowTypesByWildcard(new String[] { "com.talkswitch.phone.**" });
        TalkSwitchInfo info;
        try (InputStream in = new FileInputStream(xmlPath))
        {
            info = (TalkSwitchInfo) xstream.fromXML(in);
        }

        File outputDir = new File(outputName);
        if (!outputDir.isDirectory() && !outputDir.mkdirs())
        {
            throw new IOException("cannot create " + outputDir);
        }

        Map<String, List<ExtInfo>> phones = new LinkedHashMap<String, List<ExtInfo>>();
        List<?> extInfos = (info.getExtInfos() == null) ? new ArrayList<Object>() : info.getExtInfos();
        for (Object item : extInfos)
        {
            ExtInfo ext = (ExtInfo) item;
            String mac = ext.getMacAddress();
            String fileName = (mac == null || mac.isEmpty()) ? "ext" + ext.getExtNumber() : mac.toLowerCase();
            if (!phones.containsKey(fileName))
            {
                phones.put(fileName, new ArrayList<ExtInfo>());
            }
            phones.get(fileName).add(ext);
        }

        for (Map.Entry<String, List<ExtInfo>> phone : phones.entrySet())
        {
            List<ExtInfo> lines = phone.getValue();
            lines.sort(Comparator.comparing((ExtInfo e) -> e.getExtOrder() == null ? 0 : e.getExtOrder()));
            writePhone(new File(outputDir, phone.getKey() + ".cfg"), info, lines);
        }
        logger.info("Wrote the provisioning files of " + phones.size() + " phones into " + outputDir);
    }

    private static void writePhone(File file, TalkSwitchInfo info, List<ExtInfo> lines) throws IOException
    {
        ExtInfo first = lines.get(0);
        boolean remote = "Remote".equals(first.getExtType());
        String server = info.getLocationProxyIP();
        if (remote)
        {
            server = isEmpty(info.getPublicFQDN()) ? info.getPublicIP() : info.getPublicFQDN();
        }
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8.name()))
        {
            out.println("# IP phone " + (isEmpty(first.getMacAddress()) ? "of extension " + first.getExtNumber() : first.getMacAddress()));
            put(out, "phone.type", first.getPhoneType());
            put(out, "sip.server", server);
            put(out, "sip.port", info.getSIPSignallingPort());
            put(out, "sip.localPort", info.getSipExtsStartingSipPort());
            put(out, "rtp.port", info.getSipExtsStartingRtpPort());
            put(out, "tftp.server", remote ? "" : info.getTftpServer());
            put(out, "dns.server1", info.getDNSServer1());
            put(out, "dns.server2", info.getDNSServer2());
            put(out, "sntp.server", info.getSNTPServer());
            put(out, "time.zone", (remote && !isEmpty(first.getTimeZone())) ? first.getTimeZone() : info.getTimeZone());
            put(out, "http.port", info.getHttpPort());
            put(out, "country", info.getCountry());
            int lineNumber = 1;
            for (ExtInfo line : lines)
            {
                String prefix = "line" + lineNumber++ + ".";
                put(out, prefix + "extension", line.getExtNumber());
                put(out, prefix + "userId", line.getUserId());
                put(out, prefix + "password", line.getPassword());
                put(out, prefix + "displayName", (nonNull(line.getFirstName()) + " " + nonNull(line.getLastName())).trim());
                put(out, prefix + "location", line.getExtType());
                put(out, prefix + "appearances", line.getextAppearanceNum());
                if (line.getLineAppearances() != null)
                {
                    for (Object item : line.getLineAppearances())
                    {
                        LineAppearance key = (LineAppearance) item;
                        String keyPrefix = prefix + "key" + key.getKeyNumber() + ".";
                        put(out, keyPrefix + "type", key.getKeyType());
                        put(out, keyPrefix + "entity", key.getEntityId());
                        put(out, keyPrefix + "label", (nonNull(key.getFirstName()) + " " + nonNull(key.getLastName())).trim());
                    }
                }
            }
        }
    }

    private static void put(PrintWriter out, String key, String value)
    {
        out.println(key + "=" + nonNull(value));
    }

    private static String nonNull(String value)
    {
        return (value == null) ? "" : value;
    }

    private static boolean isEmpty(String value)
    {
        return value == null || value.isEmpty();
    }
}
