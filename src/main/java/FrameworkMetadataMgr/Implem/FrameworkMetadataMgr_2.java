package FrameworkMetadataMgr.Implem;

import ObteTo.BasicDataTypes.ElemInfo;

import FrameworkMetadataMgr.Interf.FrameworkMetadataMgr_IF;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Knows the store path of every GUI attribute. The table is the resource
 * Metadata/AttributePaths.properties, one line per attribute in its metadata spelling, e.g.
 * localExtFirstName=/db/localExt[localExtId]/box[localExtBoxId]/firstName. Lookups ignore case
 * and hand back the metadata spelling.
 */
public class FrameworkMetadataMgr_2 implements FrameworkMetadataMgr_IF
{
    /** Classpath location of the attribute table. */
    public static final String RESOURCE = "/Metadata/AttributePaths.properties";

    private static final Logger logger = Logger.getLogger(FrameworkMetadataMgr_2.class.getName());

    private static FrameworkMetadataMgr_2 instance;

    /** One attribute of the table. */
    private static class Attribute
    {
        private String name;
        private String format;
        private ElemInfo[] steps;
    }

    /** Attributes by lower-case name. */
    private final Map<String, Attribute> byName = new HashMap<String, Attribute>();

    /** Attributes by path template (indices emptied, e.g. /db/localExt[]/box[]/firstName). */
    private final Map<String, Attribute> byTemplate = new HashMap<String, Attribute>();

    /**
     * Reads the table. Touches no framework part.
     */
    private FrameworkMetadataMgr_2()
    {
        Properties table = new Properties();
        InputStream in = FrameworkMetadataMgr_2.class.getResourceAsStream(RESOURCE);
        if(in == null)
        {
            logger.severe("Missing resource " + RESOURCE);
            return;
        }
        try
        {
            table.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            in.close();
        }
        catch(IOException e)
        {
            logger.log(Level.SEVERE, "Cannot read " + RESOURCE, e);
        }
        for(String name : table.stringPropertyNames())
        {
            Attribute attribute = new Attribute();
            attribute.name = name.trim();
            attribute.format = table.getProperty(name).trim();
            String[][] split = splitPath(attribute.format);
            attribute.steps = new ElemInfo[split.length];
            for(int i = 0; i < split.length; i++)
            {
                attribute.steps[i] = new ElemInfo(split[i][0], split[i][1]);
            }
            byName.put(attribute.name.toLowerCase(), attribute);
            byTemplate.put(template(attribute.format), attribute);
        }
        logger.info(byName.size() + " attributes known");
    }

    public static synchronized FrameworkMetadataMgr_2 getInstance()
    {
        if(instance == null)
        {
            instance = new FrameworkMetadataMgr_2();
        }
        return instance;
    }

    public void initialize()
    {
    }

    public void activate()
    {
    }

    public void shutdown()
    {
    }

    /**
     * @return the path steps of the attribute (name ignoring case), the first being "db"; null
     * when unknown
     */
    public ElemInfo[] retrievePathFormat(String attributeName)
    {
        Attribute attribute = find(attributeName);
        return (attribute == null) ? null : attribute.steps.clone();
    }

    /**
     * @return the path format as written in the table, e.g.
     * /db/localExt[localExtId]/box[localExtBoxId]/firstName; null when unknown
     */
    public String getPathFormatString(String attributeName)
    {
        Attribute attribute = find(attributeName);
        return (attribute == null) ? null : attribute.format;
    }

    /**
     * @param path a concrete path, e.g. /db/localExt[3]/box[1]/firstName
     * @return the metadata spelling of the attribute stored at that path, or null
     */
    public String getAttributeForPath(String path)
    {
        Attribute attribute = byTemplate.get(template(path));
        return (attribute == null) ? null : attribute.name;
    }

    /**
     * @return the first path steps after "db" of all attributes (e.g. PSTN, System, localExt),
     * each once
     */
    public Collection<String> getRootSteps()
    {
        Collection<String> roots = new LinkedHashSet<String>();
        for(Attribute attribute : byName.values())
        {
            if(attribute.steps.length > 1)
            {
                roots.add(attribute.steps[1].getElementName());
            }
        }
        return roots;
    }

    /**
     * Splits a path into its steps: for each step {element name, text between the brackets or
     * null}. "/db/localExt[3]/firstName" gives {db,null}, {localExt,3}, {firstName,null}.
     */
    public static String[][] splitPath(String path)
    {
        List<String[]> steps = new ArrayList<String[]>();
        for(String part : path.split("/"))
        {
            if(part.length() == 0)
            {
                continue;
            }
            int open = part.indexOf('[');
            if(open >= 0 && part.endsWith("]"))
            {
                steps.add(new String[] {part.substring(0, open), part.substring(open + 1, part.length() - 1)});
            }
            else
            {
                steps.add(new String[] {part, null});
            }
        }
        return steps.toArray(new String[0][]);
    }

    private Attribute find(String attributeName)
    {
        if(attributeName == null)
        {
            return null;
        }
        return byName.get(attributeName.toLowerCase());
    }

    /**
     * The path with every index emptied: /db/localExt[3]/box[1]/firstName gives
     * /db/localExt[]/box[]/firstName.
     */
    public static String template(String path)
    {
        StringBuilder sb = new StringBuilder();
        for(String[] step : splitPath(path))
        {
            sb.append('/').append(step[0]);
            if(step[1] != null)
            {
                sb.append("[]");
            }
        }
        return sb.toString();
    }
}
