package onyx.framework.localization;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import onyx.framework.utils.XMLUtil;

/**
 * Base of the writers that put a resource or dictionary out as an XML file.
 */
public abstract class XMLWriter
{
    /** Byte order marks a file may start with. */
    public enum BOM
    {
        UTF8(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});

        private final byte[] bytes;

        BOM(byte[] bytes)
        {
            this.bytes = bytes;
        }
    }

    /** Writes the whole document. @return whether it was written */
    public abstract boolean write(OutputStream out);

    /** Writes the document to the file, replacing it. @return whether it was written */
    public boolean write(File file)
    {
        OutputStream out;
        try
        {
            out = new FileOutputStream(file);
        }
        catch (IOException e)
        {
            return false;
        }
        try
        {
            return write(out);
        }
        finally
        {
            try
            {
                out.close();
            }
            catch (IOException e)
            {
                // already written or failed above
            }
        }
    }

    protected void writeBOM(OutputStream out, BOM bom) throws IOException
    {
        out.write(bom.bytes);
    }

    /**
     * @return the XML declaration with its line break; an empty or null encoding is left out
     * (the document is then read as UTF-8)
     */
    protected String getHeaderString(String encoding)
    {
        if (encoding == null || encoding.isEmpty())
            return "<?xml version=\"1.0\"?>\n";
        return "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n";
    }

    /**
     * @return the start tag of the element, its name in lower case, ending its line; the attributes
     * come as name/value pairs, their values escaped, and a pair with a null value is left out
     */
    protected String getStartTag(String element, String... attributes)
    {
        return openTag(element, attributes) + ">\n";
    }

    /** @return a start tag as {@link #getStartTag} gives it, closed at once */
    protected String getEmptyTag(String element, String... attributes)
    {
        return openTag(element, attributes) + "/>\n";
    }

    /** @return the end tag of the element, ending its line */
    protected String getEndTag(String element)
    {
        return "</" + element.toLowerCase(Locale.ROOT) + ">\n";
    }

    /** @return the element with the given (already escaped) text on one line */
    protected String getElementString(String element, String text, String... attributes)
    {
        return openTag(element, attributes) + ">" + text + getEndTag(element);
    }

    private String openTag(String element, String... attributes)
    {
        StringBuilder tag = new StringBuilder("<").append(element.toLowerCase(Locale.ROOT));
        for (int i = 0; i + 1 < attributes.length; i += 2)
        {
            if (attributes[i + 1] != null)
                tag.append(' ').append(attributes[i]).append("=\"")
                    .append(XMLUtil.sanitizeXMLString(attributes[i + 1])).append('"');
        }
        return tag.toString();
    }

    /** @return the indent for an element at the given depth */
    protected String getIndentString(int depth)
    {
        StringBuilder indent = new StringBuilder();
        for (int i = 0; i < depth; i++)
            indent.append('\t');
        return indent.toString();
    }
}
