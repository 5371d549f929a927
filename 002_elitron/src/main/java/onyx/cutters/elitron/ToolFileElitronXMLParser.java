package onyx.cutters.elitron;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import onyx.cutters.languages.xml.CutFileXMLParser;
import onyx.framework.activeobject.Worker;
import onyx.framework.utils.DefaultParser;
import onyx.framework.utils.ErrorLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Uses a SAXParser to read the tool definitions from an Elitron tool file (XML). Every element
 * with at least two attributes is one tool: the first attribute is its number (0 to 10), the
 * second its definition. They are taken by position, not by name.
 */
public class ToolFileElitronXMLParser extends DefaultHandler
{
	private Worker worker;
	public String[] ToolNames;

	/**
	 * @param worker Worker for cancellation purpose (may be null)
	 */
	public ToolFileElitronXMLParser(Worker worker)
	{
		this.worker = worker;
		this.ToolNames = new String[11];
	}

	/**
	 * Returns the tool definitions indexed by tool number. A missing file gives a new 11-slot
	 * array of nulls, and a cancel or any other error (a tool number outside 0 to 10) gives null.
	 */
	public String[] parse(String filename)
	{
		File file = new File(filename);
		if (file.exists() == false)
		{
			return new String[11];
		}

		SAXParserFactory factory = SAXParserFactory.newInstance();
		CutFileXMLParser.disableExternalEntities(factory);
		try
		{
			SAXParser parser = factory.newSAXParser();
			parser.parse(file, this);
		}
		catch (CutFileElitronXMLParser.CutFileParseCancelledException ex)
		{
			return null;
		}
		catch (Throwable ex)
		{
			ErrorLog.getInstance().logError(ex.getMessage());
			return null;
		}
		return this.ToolNames;
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{
		if (worker != null && worker.checkTerminate())
		{
			throw new CutFileElitronXMLParser.CutFileParseCancelledException();
		}
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attr)
				throws SAXException
	{
		if (worker != null && worker.checkTerminate())
		{
			throw new CutFileElitronXMLParser.CutFileParseCancelledException();
		}
		if (attr.getLength() <= 1)
		{
			return;
		}
		// The number indexes the array directly, so only 0 to 10 fit. Anything else throws, and
		// parse then returns null.
		this.ToolNames[DefaultParser.parseInt(attr.getValue(0))] = attr.getValue(1);
	}
}
