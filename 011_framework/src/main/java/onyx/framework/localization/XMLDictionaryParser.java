package onyx.framework.localization;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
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

public class XMLDictionaryParser extends DefaultHandler implements IDictionaryParser {
	
	protected StringBuffer buffer = new StringBuffer();
	protected HashMap<Locale, HashMap<Integer, DictionaryKey>> map;		// locale -> id -> DictionaryKey
	protected HashMap<DictionaryKey, HashMap<Locale, DictionaryKey>> mapSet;		// baseDictionaryKey -> locale -> DictionaryKey

	// Parser variables that keep track of the current position in the file
	protected Integer id;
	protected String context;
	protected String parserLanguage;
	protected String parserCountry;
	protected String parserVariant;
	protected String country;
	protected String language;

	protected Locale baseLocale = Locale.ENGLISH;
	
	protected boolean isDictionary = false;
	
	protected static final String DICTIONARY = "DICTIONARY";
	protected static final String LANGUAGE = "LANGUAGE";
	protected static final String COUNTRY = "COUNTRY";
	protected static final String VARIANT = "VARIANT";
	protected static final String ENTRY = "ENTRY";
	protected static final String ID = "id";
	protected static final String NAME = "name";
	protected static final String STRING = "string";
	protected static final String CONTEXT = "context";
	
	/**
	 * Creates a parser with empty maps.
	 */
	public XMLDictionaryParser()
	{
		map = new HashMap<Locale, HashMap<Integer, DictionaryKey>>();
		mapSet = new HashMap<DictionaryKey, HashMap<Locale, DictionaryKey>>();
	}

	
	/**
	 * Parse the given input stream.
	 * 
	 * @param 	s 	An input stream for the dictionary file.
	 * @return	true if successful.
	 */
	public boolean parse(InputStream s) {
		if(s==null) {
			ErrorLog.getInstance().logWarning(getClass() + ActiveObjectDelegate$1.A_B_C_D(""));
			return false;
		}
		map.clear();

		InputSource is = new InputSource(s);
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Do not resolve external entities or DTDs
		disableFeature(spf, "http://xml.org/sax/features/external-general-entities");
		disableFeature(spf, "http://xml.org/sax/features/external-parameter-entities");
		disableFeature(spf, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
		SAXParser sp = null;
		try {
			sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			xr.parse(is);
		} catch (ParserConfigurationException e) {
		    ErrorLog.getInstance().logWarning(e.getMessage());
		    return false;
		} catch (SAXParseException e) {
		    ErrorLog.getInstance().logWarning(e.getMessage());
		    return false;
		} catch (SAXException e) {
		    ErrorLog.getInstance().logWarning(e.getMessage());
		    return false;
		} catch (IOException e) {
			ErrorLog.getInstance().logWarning(e.getMessage());
			return false;
		} catch (NumberFormatException e) {
			ErrorLog.getInstance().logWarning(e.getMessage());
			return false;
		}
		
		/* Generate a map: base DictionaryKey -> Locale -> DictionaryKey */
		
		if(!map.isEmpty()) {
			Locale baseLocale = getBaseLocale();
			// a file without base locale entries gives no entries
			HashMap<Integer, DictionaryKey> baseLocaleMap = map.getOrDefault(baseLocale, new HashMap<Integer, DictionaryKey>());
			HashMap<Locale, DictionaryKey> entry = new HashMap<Locale, DictionaryKey>();
			
			for(Map.Entry<Integer, DictionaryKey> baseEntry : baseLocaleMap.entrySet()) {
				entry.clear();
				for(Locale l : getLocales()) {
					if(l.equals(baseLocale))
						continue;
					DictionaryKey key = map.get(l).get(baseEntry.getKey());
					if(key != null)
						entry.put(l, key);
				}
				mapSet.put(baseEntry.getValue(), new HashMap<Locale, DictionaryKey>(entry));
			}
		}

		return(!mapSet.isEmpty());
	}

	/*
	 * Turns off a parser feature; features the parser does not know are ignored.
	 */
	private static void disableFeature(SAXParserFactory spf, String feature) {
		try {
			spf.setFeature(feature, false);
		} catch (Exception e) {
			// Feature not supported by this parser
		}
	}


	/**
	 * Returns a map of strings (translations) from a given key, which is the 
	 * dictionary string that will be translated.
	 * @param key
	 * @return Map of <Locale, DictionaryKey>.
	 */
	public HashMap<Locale, DictionaryKey> getEntries(DictionaryKey key) {
		return(mapSet.get(key));
	}


	/**
	 * Returns the base locale keys that were found in the Dictionary file.
	 * @return Set<DictionaryKey>
	 */
	public Set<DictionaryKey> getEntries() {
		return(mapSet.keySet());
	}
	
	// Return all the locales found in the parsed file
	public Set<Locale> getLocales() {
		return(map.keySet());
	}

	public Locale getBaseLocale() {
		return(baseLocale);
	}

	/* 
	 * Returns true if the parser is currently within a language tag
	 * (optionally with a country and variant).
	*/ 
	protected boolean inContext() {
		if(parserLanguage != null) {
			if (parserCountry == null && parserVariant == null)
				return true;
			if (parserCountry != null)
				return true;	// Variant is optional
		}
		
		return false;
	}

	@Override
	public void characters(char ch[], int start, int length) {
		buffer.append(ch, start, length);
	}

	/*
	 * This version of startElement parses through the tags while reading, 
	 * setting the parser variables so we know what kind of tag is being read, 
	 * and what attributes it has (if any).
	 */
	@Override
	public void startElement(String namespaceURI, String lName, String qName, Attributes attrs) {
		
		String qname = qName.toUpperCase();
		if(qname.equals(DICTIONARY)) {
			isDictionary = true;
		}
		
		if(isDictionary) {
			if(qname.equals(LANGUAGE)) {
				parserLanguage = attrs.getValue(NAME);
			} else if (qname.equals(COUNTRY)) {
				parserCountry = attrs.getValue(NAME);
			} else if(qname.equals(VARIANT)) {
				parserVariant = attrs.getValue(NAME);
			} else if(qname.equals(ENTRY)) {
				id = Integer.parseInt(attrs.getValue(ID));
				context = attrs.getValue(CONTEXT);
			}
		}
	}

	/*
	 * This version of endElement parses through the tags while reading, 
	 * clearing the parser variables so we know the parser is ready 
	 * for a new tag, and builds the map of strings found within the tags.
	 */
	@Override
	public void endElement(String namespaceURI, String sName, String qName) {
		String qname = qName.toUpperCase();
		if(qname.equals(DICTIONARY)) {
			isDictionary = false;
		}
		
		if(isDictionary) {	
				
			if (qname.equals(LANGUAGE)) {
				parserLanguage = null;
			} else if (qname.equals(COUNTRY)) {
				parserCountry = null;
			} else if (qname.equals(VARIANT)) {
				parserVariant = null;
			} else if (qname.equals(ENTRY) && inContext()) {
				String language = (parserLanguage == null) ? ActiveObjectDelegate$1.A_B_C_D("") : parserLanguage;
				String country = (parserCountry == null) ? ActiveObjectDelegate$1.A_B_C_D("") : parserCountry;
				
				String variant = (parserVariant == null) ? ActiveObjectDelegate$1.A_B_C_D("") : parserVariant;
				Locale l = new Locale(language, country, variant);
				
				if(!map.containsKey(l))
					map.put(l, new HashMap<Integer, DictionaryKey>());
				map.get(l).put(id, new DictionaryKey(buffer.toString().trim(), context));
			}
		
			buffer.setLength(0);
		}
	}
	
}
