/*
 * Loads configuration files saved in java.util.Properties text form into TreeMaps keyed by data
 * path, and writes such maps back, both ordered by PATH_ORDER. Reading keeps only keys starting
 * with /db/ and returns null instead of throwing; writing sorts its input afresh and escapes each
 * key and value so Properties.load reads them back. Both sides use UTF-8, and the instance
 * lifecycle methods do nothing since all the work is static.
 */
package ValmeRa.ConfigurationFileMgr.Implem;

import FrameworkMetadataMgr.Implem.FrameworkMetadataMgr_2;

import ValmeRa.ConfigurationFileMgr.Interf.ConfigurationFileMgr_IF;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Logger;

/**
 * Reads and writes configuration (.tsd) files: plain text in java.util.Properties form, one
 * path=value line per datum (e.g. /db/localExt[3]/box[1]/firstName=Ann), paths with concrete
 * indices, written in path order.
 */
public class ConfigurationFileMgr implements ConfigurationFileMgr_IF
{
    private static final Logger logger = Logger.getLogger(ConfigurationFileMgr.class.getName());

    /**
     * Path order: step by step, element names alphabetically, indices numerically when both are
     * numbers (so box[2] comes before box[10]).
     */
    public static final Comparator<String> PATH_ORDER = new Comparator<String>()
    {
        public int compare(String a, String b)
        {
            // splitPath yields one pair per step, compared as name (element 0), then index
            // (element 1) through compareIndex.
            String[][] sa = FrameworkMetadataMgr_2.splitPath(a);
            String[][] sb = FrameworkMetadataMgr_2.splitPath(b);
            for(int i = 0; i < sa.length && i < sb.length; i++)
            {
                int c = sa[i][0].compareTo(sb[i][0]);
                if(c != 0)
                {
                    return c;
                }
                c = compareIndex(sa[i][1], sb[i][1]);
                if(c != 0)
                {
                    return c;
                }
            }
            // All shared steps are equal here, so the path with fewer steps sorts first, e.g.
            // /db/a before /db/a/b.
            if(sa.length != sb.length)
            {
                return sa.length - sb.length;
            }
            // Paths with equal steps but different strings (indices 01 and 1 parse to the same
            // number) must not compare as 0, or the TreeMap would keep only one of them.
            return a.compareTo(b);
        }
    };

    public ConfigurationFileMgr()
    {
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
     * @return the file's data (path → value) in path order, or null when the file cannot be read
     * or holds no /db/ datum (it is not a configuration)
     */
    public static TreeMap<String, String> readConfiguration(File file)
    {
        Properties properties = new Properties();
        try
        {
            // A UTF-8 Reader is needed because Properties.load(InputStream) decodes ISO-8859-1,
            // while the writer below writes UTF-8.
            Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            try
            {
                properties.load(in);
            }
            finally
            {
                in.close();
            }
        }
        catch(IOException | IllegalArgumentException e)
        {
            logger.warning("Cannot read " + file + ": " + e);
            return null;
        }
        TreeMap<String, String> data = new TreeMap<String, String>(PATH_ORDER);
        for(String path : properties.stringPropertyNames())
        {
            if(path.startsWith("/db/"))
            {
                data.put(path, properties.getProperty(path));
            }
        }
        // A readable file with no /db/ key still yields null, so callers must treat null as not a
        // configuration.
        if(data.isEmpty())
        {
            logger.warning(file + " holds no configuration data");
            return null;
        }
        return data;
    }

    /**
     * Writes the data, one escaped path=value line each, in path order.
     */
    public static void writeConfiguration(File file, Map<String, String> data) throws IOException
    {
        // Sorting a copy makes the line order independent of the caller's map type and leaves that
        // map untouched.
        TreeMap<String, String> sorted = new TreeMap<String, String>(PATH_ORDER);
        sorted.putAll(data);
        Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        try
        {
            for(Map.Entry<String, String> entry : sorted.entrySet())
            {
                out.write(escape(entry.getKey(), true));
                out.write('=');
                out.write(escape(entry.getValue(), false));
                out.write('\n');
            }
        }
        finally
        {
            out.close();
        }
        logger.info("Wrote " + sorted.size() + " values to " + file);
    }

    /**
     * A null index sorts before any present one. Two numeric indices compare as longs, so 2 comes
     * before 10; if either fails to parse, both compare as strings, so x comes after 10.
     */
    private static int compareIndex(String a, String b)
    {
        if(a == null || b == null)
        {
            return (a == null) ? ((b == null) ? 0 : -1) : 1;
        }
        try
        {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        }
        catch(NumberFormatException e)
        {
            return a.compareTo(b);
        }
    }

    /**
     * Escapes a key or value the way java.util.Properties reads it back.
     */
    private static String escape(String text, boolean isKey)
    {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch(c)
            {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case ' ':
                    // An unescaped space ends a key, and Properties drops a value's leading
                    // whitespace, so keys escape every space and values only a leading one: key a
                    // b becomes a\ b, value " x" becomes \ x.
                    sb.append((i == 0 || isKey) ? "\\ " : " ");
                    break;
                case '=':
                case ':':
                case '#':
                case '!':
                    // These end a key or, at a line's start, begin a comment, so a key escapes
                    // each one and a value only its first character.
                    sb.append((isKey || i == 0) ? "\\" + c : String.valueOf(c));
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
