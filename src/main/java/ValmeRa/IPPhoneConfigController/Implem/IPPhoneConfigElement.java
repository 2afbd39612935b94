package ValmeRa.IPPhoneConfigController.Implem;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the IP phone configuration XML: a tag with a text value or child nodes, written in
 * the order they were added. Values are written as they are (the controller escapes them first).
 */
public class IPPhoneConfigElement
{
    private final String name;
    private String value;
    private final List<IPPhoneConfigElement> children = new ArrayList<IPPhoneConfigElement>();

    public IPPhoneConfigElement(String name)
    {
        this(name, null);
    }

    public IPPhoneConfigElement(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public void addChild(IPPhoneConfigElement child)
    {
        children.add(child);
    }

    public List<IPPhoneConfigElement> getChildren()
    {
        return children;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Writes this node and everything below it as a UTF-8 XML document.
     */
    public void writeTree(OutputStream os) throws IOException
    {
        Writer out = new OutputStreamWriter(os, StandardCharsets.UTF_8);
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        write(out, "");
        out.flush();
    }

    private void write(Writer out, String indent) throws IOException
    {
        out.write(indent + "<" + name + ">");
        if (value != null)
        {
            out.write(value);
        }
        if (!children.isEmpty())
        {
            out.write("\n");
            for (IPPhoneConfigElement child : children)
            {
                child.write(out, indent + "  ");
            }
            out.write(indent);
        }
        out.write("</" + name + ">\n");
    }
}
