/*
 * Reads tool names from an XML file into an 11-slot array indexed by tool number. parse builds a
 * SAX parser with external entity and DTD loading turned off and passes this object as the
 * handler, so startElement fills the ToolNames field as elements arrive. Both handler callbacks
 * poll an optional Worker and abort by throwing a nested SAXException subclass, which parse turns
 * into a null result; any other failure is logged and also yields null. The same array is reused
 * by later parses on one instance.
 */
package onyx.cutters.valiani;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import onyx.framework.activeobject.Worker;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.utils.DefaultParser;
import onyx.framework.utils.ErrorLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Uses a SAXParser to read the tool names from a Valiani tool file.
 */
@LanguageResourceKey("core/cutpath")
public class ToolFileValianiXMLParser extends DefaultHandler
{
	/*===========================================================================
	Data Members
	===========================================================================*/
	private Worker worker;
	/**
	 * Filled in place by startElement: slot n holds the name read for tool n, and slots with no
	 * matching element stay null.
	 */
	public String[] ToolNames;
	
	/*===========================================================================
	Constructors and Initializers
	===========================================================================*/
	/**
	 * Constructor
	 * @param worker Worker for cancellation purpose
	 */
	public ToolFileValianiXMLParser(Worker worker)
	{
		this.worker = worker;
		this.ToolNames = new String[11];
	}
	
	public String[] parse(String filename)
	{
		if( this.ToolNames == null )
		{
			this.ToolNames = new String[11];
		}
		
		File file = new File(filename);
		if(file.exists() == false)
		{
			// A missing file gives a fresh array of 11 nulls rather than null, so callers can
			// index it directly.
			return new String[11];
		}
		File _file = file;
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);
		
		try
		{						
			SAXParser parser = factory.newSAXParser();
			parser.parse(_file, this);			
		}
		catch(ToolFileParseCancelledException ex)
		{
			// This catch comes before the Throwable clause, so a cancelled parse returns null
			// without writing to the error log.
			return null;
		}		
		catch (Throwable ex)
		{
			// Any other failure, including a tool number outside 0 to 10 hitting the array store,
			// is logged by its message and ends as null.
			ErrorLog.getInstance().logError(ex.getMessage());
			return null;
		}		
		return this.ToolNames;
	}
	
	/**
	 * Turns off loading of external entities and DTDs where the parser supports it.
	 */
	private static void disableExternalEntities(SAXParserFactory factory)
	{
		String[] features = {
			"http://xml.org/sax/features/external-general-entities",
			"http://xml.org/sax/features/external-parameter-entities",
			"http://apache.org/xml/features/nonvalidating/load-external-dtd"
		};
		for (String feature : features)
		{
			try
			{
				// Each feature is set on its own, so one the parser rejects does not stop the
				// others from being turned off.
				factory.setFeature(feature, false);
			}
			catch (Exception ex)
			{
				// Feature not supported by this parser
			}
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{
	    if (worker != null && worker.checkTerminate())
		{
	    	throw new ToolFileParseCancelledException();
		}
		super.endElement(namespaceURI, localName, qName);
		String actualName = localName.equals(ToolFileParseCancelledException.decodeString(""))
							? qName : localName;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attr)
				throws SAXException
	{
	    if (worker != null && worker.checkTerminate())
		{
	    	throw new ToolFileParseCancelledException();
		}
	    
		super.startElement(namespaceURI, localName, qName, attr);
		
		String actualName = localName.equals(ToolFileParseCancelledException.decodeString("")) 
							? qName : localName;
		
		if( actualName.equals(ToolFileParseCancelledException.decodeString("Uonp")) )
		{			
			if( attr.getLength() <= 1 )
			{
				return;				
			}
			
			// Attributes are taken by position, not by name: the first is parsed as the tool
			// number and the second stored as that tool's name, so a later element with the same
			// number overwrites an earlier one.
			String tag = attr.getValue(0);
		    String tool = attr.getValue(1);
		    int toolNumber = DefaultParser.parseInt(tag);
		    this.ToolNames[toolNumber] = tool;		   
		}
	}
	
	static class ToolFileParseCancelledException extends SAXException
	{
		/** Hidden-string helper: hands its argument back unchanged. */
		public static String A_B_C_D(String string)
		{
			return string;
		}

		public static String decodeString(String toBeDecoded)
		{
			// Each character is shifted down by one and then XORed with its position index,
			// counting from zero, and the results form the returned string.
			char[] bytes = new char[toBeDecoded.length()];
			toBeDecoded.getChars(0, toBeDecoded.length(), bytes, 0);
			char offset = 0;
			for (int i = 0; i < bytes.length; i++)
			{
				int ch = bytes[i] - 1;
				ch ^= offset++;
				bytes[i] = (char) ch;
			}
			return new String(bytes);
		}
	};
}
