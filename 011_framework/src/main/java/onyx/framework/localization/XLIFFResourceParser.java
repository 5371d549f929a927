package onyx.framework.localization;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ErrorLog;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XLIFFResourceParser extends DefaultHandler implements IResourceParser
{
    /**
     * String buffer
     */
    protected StringBuffer buffer;
    protected StringBuffer contentBuffer;

	protected HashMap<Locale, HashMap<ResourceKey, String>> map;

	/**
	 * Constructor
	 */
	public XLIFFResourceParser()
	{
		// Construct resource String buffer
		this.buffer = new StringBuffer();
        this.contentBuffer = new StringBuffer();

		// Construct mapping
		this.map = new HashMap<>();
	}

	/**
	 * Parse a file given its input stream
	 *
	 * @param in  InputStream
	 * @return <code>true</code> if parsing is successful, <code>false</code> otherwise
	 */
	public boolean parse(InputStream in)
	{
		if (in == null)
		{
			ErrorLog.getInstance().logWarning(this.getClass() + ActiveObjectDelegate$1.A_B_C_D(""));
			return false;
		}

		// Clear map data
		this.map.clear();

		InputSource source = new InputSource(in);

		// Get a SAXParserFactory object
		SAXParserFactory spf = SAXParserFactory.newInstance();

		try
		{
			// Disable external entity resolution
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Obtain parser
			SAXParser sp = spf.newSAXParser();

			// Get the XML reader of the parser
			XMLReader reader = sp.getXMLReader();

			// This object handles the parsing events
			ContentHandler handler = this;

			// Set handler
			reader.setContentHandler(handler);

			// Start parsing
			reader.parse(source);

			return true;
		}
		catch (ParserConfigurationException pce)
		{
			ErrorLog.getInstance().logWarning(pce.getMessage());
			return false;
		}
		catch (SAXParseException spe)
		{
			ErrorLog.getInstance().logWarning(spe.getMessage());
			return false;
		}
		catch (SAXException se)
		{
			ErrorLog.getInstance().logWarning(se.getMessage());
			return false;
		}
		catch (IOException ioe)
		{
			ErrorLog.getInstance().logWarning(ioe.getMessage());
			return false;
		}
        catch (NumberFormatException e)
        {
            ErrorLog.getInstance().logWarning(e.getMessage());
            return false;
        }
	}

	/**
	 * Return a mapping between resource index and resource String
	 *
	 * @return  mapping between resource index and resource String
	 */
	public HashMap<ResourceKey, String> getResources(Locale locale)
	{
		return this.map.get(locale);
	}

	/**
	 * Return the set of Locale's from this parser
	 *
	 * @return  Set of Locale's from this parser
	 */
	public Set<Locale> getLocales()
	{
		return this.map.keySet();
	}

	//---------------------------------------
	//          DefaultHandler
	//---------------------------------------

	/**
	 * Current element being read is resource
	 */
	protected boolean isResource = false;
	
    protected Locale sourceLanguage;
    protected Locale targetLanguage;
    protected String dataType;
    protected String original;
    protected String id;
    protected String source;
    protected String target;
    protected String note;
    protected Boolean translate;

	/** Resource tags */
    protected static final String XLIFF = "XLIFF";
    protected static final String FILE = "FILE";
    protected static final String BODY = "BODY";
    protected static final String TRANSUNIT = "TRANS-UNIT";
	/** Optional resource tags */
    protected static final String SOURCE = "SOURCE";
    protected static final String TARGET = "TARGET";
    protected static final String NOTE = "NOTE";
    protected static final String BPT = "BPT";
    protected static final String EPT = "EPT";
    protected static final String PH = "PH";
    protected static final String MRK = "MRK";
    protected static final String IT = "IT";
    protected static final String G = "G";
    protected static final String X = "X";
    protected static final String BX = "BX";
    protected static final String EX = "EX";
	/** Resource attributes */
	protected static final String ID = "id";
	protected static final String SOURCELANGUAGE = "source-language";
	protected static final String TARGETLANGUAGE = "target-language";
    protected static final String DATATYPE = "datatype";
    protected static final String ORIGINAL = "original";
    protected static final String LOCALE = "xml:lang";
	protected static final String TRANSLATE = "translate";

	/**
	 *  Called when characters are read
	 * @param	ch		Character array
	 * @param	start	Start index
	 * @param	length	Length
	 */
	public void characters(char[] ch, int start, int length)
	{
		this.buffer.append(ch, start, length);
	}

	/**
	 *  Called when an element begins
	 * @param	uri			Namespace URI
	 * @param	localName	Local name
	 * @param	qName		Qualified name
	 * @param	attr		Attributes
	 */
	public void startElement(String uri, String localName, String qName, Attributes attr)
	{
		// Convert qName to uppercase
		qName = qName.toUpperCase();

		// Start parsing if first resource element has been found
		if (!this.isResource && qName.equals(XLIFF))
		{
			this.isResource = true;
		}

		// Process element if contained in the resource tags
		if (this.isResource)
		{
			if (qName.equals(FILE))
			{
			    this.sourceLanguage = getLocale(attr.getValue(SOURCELANGUAGE));
			    this.targetLanguage = getLocale(attr.getValue(TARGETLANGUAGE));
                this.dataType = attr.getValue(DATATYPE);
			    this.original = attr.getValue(ORIGINAL);
			}
			
            else if (qName.equals(BODY))
            {
                // Nothing to do for this element
            }
            
			else if (qName.equals(TRANSUNIT))
			{
                this.id = attr.getValue(ID);

                String transtr = attr.getValue(TRANSLATE);
                if (transtr != null)
                {
                    this.translate = Boolean.parseBoolean(transtr);
                }
                else
                {
                    this.translate = true;
                }
			}
			
			else if (qName.equals(BPT) ||
                     qName.equals(EPT) ||
                     qName.equals(PH) ||
                     qName.equals(MRK) ||
                     qName.equals(IT) ||
                     qName.equals(G) ||
                     qName.equals(X) ||
                     qName.equals(BX) ||
                     qName.equals(EX))
            {
                this.contentBuffer.append(buffer.toString());
                buffer.setLength(0);
            }
			
		}
	}

	/**
	 *  Called when an element ends
	 * @param	uri			Namespace URI
	 * @param	localName	Local name
	 * @param	qName		Qualified name
	 */
	public void endElement(String uri, String localName, String qName)
	{
		// Convert qName to uppercase
		qName = qName.toUpperCase();

		// Stop parsing if last resource element has been found
		if (qName.equals(XLIFF))
		{
			this.isResource = false;
		}

		// Process element if contained in the resource tags
		if (isResource)
		{
			if (qName.equals(FILE))
			{
			    this.sourceLanguage = null;
                this.targetLanguage = null;
			    this.dataType = null;
                this.original = null;
			}
            
            else if (!qName.equals(BODY))
            {
            if (qName.equals(TRANSUNIT))
            {
                // Check id for contexts
                String idStr = this.id;
                String context = null;

                if (this.id.contains(ActiveObjectDelegate$1.A_B_C_D(";")))
                {
                    int colon = this.id.indexOf(ActiveObjectDelegate$1.A_B_C_D(";"));
                    idStr = this.id.substring(0, colon);
                    context = this.id.substring(colon + 1, this.id.length());
                }
                // Construct resource key with index and context
                ResourceKey key = new ResourceKey(idStr, ActiveObjectDelegate$1.A_B_C_D(""), context,
                        this.translate, ActiveObjectDelegate$1.A_B_C_D(""));
                
                // Store in map
                if (!this.map.containsKey(sourceLanguage))
                {
                    this.map.put(sourceLanguage, new HashMap<>());
                }
                this.map.get(sourceLanguage).put(key, this.source);
                
                // a file without a target language holds source text only
                if (targetLanguage != null)
                {
                    if (!this.map.containsKey(targetLanguage))
                    {
                        this.map.put(targetLanguage, new HashMap<>());
                    }
                    this.map.get(targetLanguage).put(key, this.target);
                }
                
                // Reset string
                this.target = null;
                this.source = null;
                this.note = null;
                this.id = null;
                this.translate = null;
            }
            
            else if (qName.equals(SOURCE))
            {
                this.contentBuffer.append(buffer.toString());
                this.source = contentBuffer.toString().trim();
                
                contentBuffer.setLength(0);
            }
            
            else if (qName.equals(TARGET))
            {
                this.contentBuffer.append(buffer.toString());
                this.target = contentBuffer.toString().trim();
                
                contentBuffer.setLength(0);
            }
            
            else if (qName.equals(NOTE))
            {
                this.note = buffer.toString().trim();
            }

            else if (qName.equals(G) || qName.equals(MRK))
            {
                // text inside a group or marker is part of the segment
                this.contentBuffer.append(buffer.toString());
            }
            }
            
			// Reset String buffer
			this.buffer.setLength(0);
		}
	}

    /*------------------------------------------------------------------------------*/

    /**
     * Main program: for testing
     */
    public static void main(String[] args)
    {
        long startTime = System.currentTimeMillis();

        XLIFFResourceParser parser = new XLIFFResourceParser();
        LanguageResourceFile lrf = new LanguageResourceFile(parser, new File(ActiveObjectDelegate$1.A_B_C_D("")));

        XLIFFResourceWriter writer = new XLIFFResourceWriter();
        writer.setResource(lrf);
        Set<Locale> locales = new HashSet<>();
        locales.add(Locale.TRADITIONAL_CHINESE);
        writer.setLocales(locales);

        writer.write(new File(ActiveObjectDelegate$1.A_B_C_D("")));
        
        
        System.out.println(ActiveObjectDelegate$1.A_B_C_D("") +
                           (System.currentTimeMillis() - startTime) +
                           ActiveObjectDelegate$1.A_B_C_D(""));
    }

    /**
	 * Get InputStream from File
	 * @param	file   A File object
	 * @return  InputStream of the File object
	 */
	public static InputStream getInputStream(File file)
	{
		try
		{
			return new FileInputStream(file);
		}
		catch (FileNotFoundException e)
		{
			return null;
		}
	}

	/**
	 * Return a Locale given a String
	 * @param localeString  String holding the language tag
	 * @return  Locale built from the String, or null when there is no String
	 */
	private Locale getLocale(String localeString)
	{
		return localeString == null ? null : Locale.forLanguageTag(localeString);
	}
}
