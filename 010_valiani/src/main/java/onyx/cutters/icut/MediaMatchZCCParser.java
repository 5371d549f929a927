package onyx.cutters.icut;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import onyx.cutters.languages.xml.CutFileXMLParser;
import onyx.framework.activeobject.Worker;
import onyx.framework.utils.ErrorLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Uses a SAXParser to read a ZCC media-match file (XML). Every element with at least two
 * attributes is one match: the first attribute is the media name, the second the ZCC media it
 * matches. They are taken by position, as the tool files beside it are read.
 */
public class MediaMatchZCCParser extends DefaultHandler
{
	private Worker worker;
	private ZCCMediaMatch mediaMatch;

	/**
	 * @param worker Worker for cancellation purpose (may be null)
	 */
	public MediaMatchZCCParser(Worker worker)
	{
		this.worker = worker;
	}

	/**
	 * @return the matches in the file; an empty match when the file is missing, null when the
	 *         parse is cancelled or fails
	 */
	public ZCCMediaMatch parse(String filename)
	{
		mediaMatch = new ZCCMediaMatch();
		File file = new File(filename);
		if (!file.isFile())
		{
			return mediaMatch;
		}

		SAXParserFactory factory = SAXParserFactory.newInstance();
		CutFileXMLParser.disableExternalEntities(factory);
		try
		{
			SAXParser parser = factory.newSAXParser();
			parser.parse(file, this);
		}
		catch (ParseCancelledException ex)
		{
			return null;
		}
		catch (Throwable ex)
		{
			ErrorLog.getInstance().logError(ex.getMessage());
			return null;
		}
		return mediaMatch;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attr)
				throws SAXException
	{
		if (worker != null && worker.checkTerminate())
		{
			throw new ParseCancelledException();
		}
		if (attr.getLength() > 1)
		{
			mediaMatch.put(attr.getValue(0), attr.getValue(1));
		}
	}

	/**
	 * Lets parse tell a cancel apart from other failures and log only the other failures.
	 */
	private static class ParseCancelledException extends SAXException
	{
		private static final long serialVersionUID = 1L;
	}
}
