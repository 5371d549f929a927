package onyx.framework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * DOM helpers: load, create, query and save XML documents.
 */
public class XMLUtil
{
    /** A document could not be read or did not match its schema. */
    public static class XMLParsingException extends Exception
    {
        public XMLParsingException(String message, Throwable cause)
        {
            super(message, cause);
        }
    }

    /** @return a new empty document */
    public static Document createXMLDocument()
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static Document loadXML(File file) throws XMLParsingException
    {
        return loadXML(file, null);
    }

    public static Document loadXML(InputStream stream) throws XMLParsingException
    {
        return loadXML(stream, null, null);
    }

    /**
     * @param schema a W3C XML schema the document must match, or null for none
     */
    public static Document loadXML(File file, InputStream schema) throws XMLParsingException
    {
        try (InputStream in = new FileInputStream(file))
        {
            return loadXML(in, schema, file.toURI().toString());
        }
        catch (IOException e)
        {
            throw new XMLParsingException(file.getPath(), e);
        }
    }

    /**
     * @param schema a W3C XML schema the document must match, or null for none
     * @param systemId where the document comes from, to resolve relative references (may be
     * null or empty)
     */
    public static Document loadXML(InputStream stream, InputStream schema, String systemId) throws XMLParsingException
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            if (schema != null)
            {
                Schema compiled = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                        .newSchema(new StreamSource(schema));
                factory.setSchema(compiled);
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new StrictErrorHandler());
            if (systemId == null || systemId.isEmpty())
                return builder.parse(stream);
            return builder.parse(stream, systemId);
        }
        catch (ParserConfigurationException | SAXException | IOException e)
        {
            throw new XMLParsingException(systemId, e);
        }
    }

    /** Turns validation errors into failures (the default handler only prints them). */
    private static class StrictErrorHandler implements org.xml.sax.ErrorHandler
    {
        public void warning(org.xml.sax.SAXParseException e)
        {
        }

        public void error(org.xml.sax.SAXParseException e) throws SAXException
        {
            throw e;
        }

        public void fatalError(org.xml.sax.SAXParseException e) throws SAXException
        {
            throw e;
        }
    }

    /**
     * @return the nodes the XPath expression selects from the node; none when the expression
     * cannot be used
     */
    public static NodeList getNodes(Node node, String xpath)
    {
        try
        {
            return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODESET);
        }
        catch (XPathExpressionException e)
        {
            return EMPTY;
        }
    }

    private static final NodeList EMPTY = new NodeList()
    {
        public Node item(int index)
        {
            return null;
        }

        public int getLength()
        {
            return 0;
        }
    };

    /** @return the attribute's value, or null when the node is no element or lacks it */
    public static String getAttributeValue(Node node, String name)
    {
        if (!(node instanceof Element) || !((Element) node).hasAttribute(name))
            return null;
        return ((Element) node).getAttribute(name);
    }

    /** Writes the document, indented, as UTF-8. @return whether it was written */
    public static boolean saveXML(Document document, File file)
    {
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(document), new StreamResult(file));
            return true;
        }
        catch (TransformerException e)
        {
            return false;
        }
    }

    /**
     * @return the text with the XML special characters written as entities and the characters
     * XML 1.0 does not allow left out, so it can stand in element text and attribute values
     */
    public static String sanitizeXMLString(String text)
    {
        if (text == null)
            return "";
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default:
                    if (c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c != 0xFFFE && c != 0xFFFF))
                        out.append(c);
            }
        }
        return out.toString();
    }
}
