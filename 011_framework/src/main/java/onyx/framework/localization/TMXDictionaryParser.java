package onyx.framework.localization;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ErrorLog;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Read Localization Key/Value pair from a parallel TMX xml dictionary file
 */
public class TMXDictionaryParser extends DefaultHandler implements IDictionaryParser
{
	protected HashMap<DictionaryKey, HashMap<Locale, DictionaryKey>> map;	// Map of keys of Locale/DictionaryKey maps
	protected HashSet<Locale> locales;							// Set of locales in this dictionary
	protected Locale baseLocale = Locale.ENGLISH;
	protected StringBuffer buffer = new StringBuffer();		
	protected StringBuffer segBuffer = new StringBuffer();
	protected String context;
	protected String propType;
	protected Locale locale;
	
	protected HashMap<Locale, DictionaryKey> tempKeys;		// Map of keys for this context of Locale/DictionaryKey as defined in a TU
	
	protected boolean isDictionary = false;
	
	/*
	Header Element TMX
				Admin Elements
				Admin Elements
	Body Elements TU
			SegMeta Element
				TUV Locale
					seg (TMX) BPT,EPT,IT,PH,HI
					PROP (TMX) contains Context, Object Identifier, state qualifier
			
	Context Map
	DictionaryKey Map
	*/
	protected static final String TMX = "TMX";
	protected static final String HEADER = "HEADER";
	protected static final String BODY = "BODY";
	protected static final String TU = "TU";
	protected static final String TUV = "TUV";
	protected static final String SEG = "SEG";
	protected static final String PROP = "PROP";

	// Internal text codes valid for parsing out text
	protected static final String BPT = "BPT";
	protected static final String EPT = "EPT";
	protected static final String PH = "PH";
	protected static final String HI = "HI";
	protected static final String IT = "IT";
	
	protected static final String ID = "";
	protected static final String NAME = "";
	protected static final String STRING = "";
	protected static final String TYPE = "type";
	protected static final String LOCALE = "xml:lang";
	protected static final String SOURCELOCALE = "srclang";
	
    public TMXDictionaryParser()
    {
    	map = new HashMap<DictionaryKey, HashMap<Locale, DictionaryKey>>();
    	tempKeys = new HashMap<Locale, DictionaryKey>();
    	locales = new HashSet<Locale>();
    }

	/**
	 * Parse a DictionaryFile file
	 * @param stream of content in xml format representing the dictionary key/value pairs
	 */
	public boolean parse(InputStream stream)
	{
		if (stream == null)
		{
			ErrorLog.getInstance().logWarning(this.getClass() + ActiveObjectDelegate$1.A_B_C_D(""));
			return false;
		}
		map.clear();
		InputSource source = new InputSource(stream);
    	SAXParserFactory spf = SAXParserFactory.newInstance();
    	SAXParser sp = null;

    	try
    	{
    		sp = spf.newSAXParser();
    		XMLReader reader = sp.getXMLReader();
    		// Do not resolve external entities or load external DTDs
    		try
    		{
    			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    		}
    		catch (SAXException unsupported)
    		{
    		}
    		reader.setContentHandler(this);
    		reader.parse(source);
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
    	catch(NumberFormatException nf)
    	{
    		ErrorLog.getInstance().logWarning(nf.getMessage());
			return false;
    	}
    	catch (Exception e)
    	{
    		ErrorLog.getInstance().logWarning(e.getMessage());
    		return false;
    	}
    	return true;
	}

	/**
	 * Get all the Value & Context values for a DictionaryKey
	 * @param key DictionaryKey containing a Value and Context
	 * @return a Map of Locale to DictionaryKey Values
	 */
	public Map<Locale, DictionaryKey> getEntries(DictionaryKey key)
	{
		return map.get(key);
	}
	
	public Set<DictionaryKey> getEntries()
	{
		return map.keySet();
	}	

	/**
	 * Get locales from a TMX + Parallel Dictionary
	 * @return the complete list of locales in an TMX + Parallel Dictionary
	 */
	public Set<Locale> getLocales()
	{		
		return locales;		
	}

	/**
	 * Get source locale from a TMX + Parallel Dictionary
	 * @return the source locale of the TMX + Parallel Dictionary
	 */
	public Locale getBaseLocale()
	{		
		return baseLocale;		
	}
		
    public void characters (char ch[], int start, int length)
    {
        buffer.append(ch, start, length);
    }	
	
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{		
		String name = qName.toUpperCase();
		if (!isDictionary && name.equals(TMX))
			isDictionary = true;
		
		if (isDictionary)
		{
			if (name.equals(TU))
			{
				context = ActiveObjectDelegate$1.A_B_C_D("");			
				//Clear list of locale values for this key			
				tempKeys.clear();
			}
			else if (name.equals(TUV))
			{
				locale = getLocale(attributes.getValue(LOCALE));
			}
			else if (name.equals(PROP))
			{
				propType = attributes.getValue(TYPE);
			}			
			else if (name.equals(HEADER))
			{
				baseLocale = getLocale(attributes.getValue(SOURCELOCALE));
			}
			else if (name.equals(BPT) || 
			         name.equals(EPT) ||
			         name.equals(IT) || 
			         name.equals(PH) ||
			         name.equals(HI))
			{
				segBuffer.append(buffer.toString());
				buffer.setLength(0);
			}		
		}
	}
	

	public void endElement(String uri, String localName, String qName)
	{
		String name = qName.toUpperCase();
		if (name.equals(TMX))
			isDictionary = false;
		
		if (isDictionary)
		{
			if (name.equals(TU))
			{
				//Loop through all locales and add to key value pairs			
				DictionaryKey baseKey = tempKeys.remove(baseLocale);

				if (baseKey != null)
				{
					if(!map.containsKey(baseKey))
						map.put(baseKey, new HashMap<Locale, DictionaryKey>(tempKeys));					
					else
					{
						HashMap<Locale, DictionaryKey> old = map.get(baseKey);
						for (Iterator<Map.Entry<Locale,DictionaryKey>> itr = tempKeys.entrySet().iterator(); itr.hasNext(); )
						{
							Map.Entry<Locale, DictionaryKey> entry = itr.next();

							if (!old.containsKey(entry.getKey()))
							{
								old.put(entry.getKey(), entry.getValue());
								ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + baseKey.toString() + ActiveObjectDelegate$1.A_B_C_D("") + entry.getValue().toString());
							}
							else if (!old.get(entry.getKey()).equals(entry.getValue()))
								ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + baseKey.toString() + ActiveObjectDelegate$1.A_B_C_D("") + old.get(entry.getKey()).toString() + ActiveObjectDelegate$1.A_B_C_D("") + entry.getValue().toString());
						}						
					}						
				}
				else
					ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + tempKeys.toString());
			}
			else if (name.equals(TUV))
			{
				locale = null;
			}
			// get the Context from prop elements
			else if (name.equals(PROP))
			{
				if (propType.equals(ActiveObjectDelegate$1.A_B_C_D("")))
					context = buffer.toString().trim();
			}
			else if (name.equals(SEG))
			{					
				segBuffer.append(buffer.toString());
				
				//Add locale-value pair to temp list
				tempKeys.put(locale, new DictionaryKey(segBuffer.toString().trim(), context));
				locales.add(locale);
				segBuffer.setLength(0);
			}
			buffer.setLength(0);
		}
	}	
	

	public static void main(String[] args)
	{
		long t = System.currentTimeMillis(); 
		File file = new File(ActiveObjectDelegate$1.A_B_C_D(""));
		TMXDictionaryParser p = new TMXDictionaryParser();
		DictionaryFile df = new DictionaryFile(p, file);
    
		TMXDictionaryWriter dw = new TMXDictionaryWriter();
		dw.setDictionary(df);
		dw.write(new File(ActiveObjectDelegate$1.A_B_C_D("")));    	
    
		// Output folder to write to
		File outdir = new File(ActiveObjectDelegate$1.A_B_C_D(""));
		// Loop through each locale (defined by the language) in the dictionary file and generate a DictionaryWriter reflecting the same
		for (Locale l: df.getLocales())
		{
			TMXDictionaryWriter dw1 = new TMXDictionaryWriter(l);
			dw1.setDictionary(df);			
			dw1.write(new File(outdir, ActiveObjectDelegate$1.A_B_C_D("") + l.toString() + ActiveObjectDelegate$1.A_B_C_D("")));
		} 
		System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + (System.currentTimeMillis() - t) + ActiveObjectDelegate$1.A_B_C_D(""));
	}
	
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
     * Get The Locale out of the language tag representing it
     */
    private Locale getLocale(String name)
    {
        return Locale.forLanguageTag(name);
    }               
}
