package onyx.framework.localization;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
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

public class XMLResourceParser extends DefaultHandler implements IResourceParser {
	
	protected StringBuffer buffer = new StringBuffer();
	protected HashMap<Locale, HashMap<ResourceKey, String>> map;

	// Parser variables that keep track of the current position in the file
	protected ResourceKey key;
	protected String parserLanguage;
	protected String parserCountry;
	protected String parserVariant;
	protected String country;
	protected String language;
	
	protected boolean isResource = false;
	
	protected static final String RESOURCE = "RESOURCE";
	protected static final String LANGUAGE = "LANGUAGE";
	protected static final String COUNTRY = "COUNTRY";
	protected static final String VARIANT = "VARIANT";
	protected static final String RES = "RES";
	protected static final String NAME = "name";
	protected static final String TYPE = "type";
	protected static final String STRING = "string";
	protected static final String KEY = "key";
	protected static final String TRANSLATE = "translate";
	protected static final String CONTEXT = "context";
	
	/**
	 * Creates a parser with an empty resource map.
	 */
	public XMLResourceParser()
	{
		map = new HashMap<Locale, HashMap<ResourceKey, String>>();
	}

	
	/**
	 * Parse the given input stream.
	 * 
	 * @param 	s 	An input stream for the resource file.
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
		} 
		
		return(true);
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
	 * Returns the resources that were parsed for the given locale.
	 * @return Map of <ResourceKey, String>.
	 */
	public HashMap<ResourceKey, String> getResources(Locale locale) {
		return(map.get(locale));
	}


	public Set<Locale> getLocales() {
		return(map.keySet());
	}

	/* 
	 * Returns true if the parser is currently within a language tag
	 * (optionally with a country and variant).
	*/ 
	protected boolean inContext() {
		if(parserLanguage != null &&
			parserCountry == null &&
			parserVariant == null)
			return true;
		if(parserLanguage != null &&
			parserCountry != null &&
			parserVariant == null)
			return true;
		if(parserLanguage != null &&
			parserCountry != null &&
			parserVariant != null)
			return true;
		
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
		if(qname.equals(RESOURCE))
		{
			isResource = true;
			return;
		}
		if(!isResource)
			return;

		if(qname.equals(LANGUAGE)) {
			parserLanguage = attrs.getValue(NAME);
		} else if (qname.equals(COUNTRY)) {
			parserCountry = attrs.getValue(NAME);
		} else if(qname.equals(VARIANT)) {
			parserVariant = attrs.getValue(NAME);
		} else if(qname.equals(RES)) {
			String type = attrs.getValue(TYPE);
			type = (type == null || type.length() == 0) ? ActiveObjectDelegate$1.A_B_C_D("") : type;
			String trans = attrs.getValue(TRANSLATE);
			boolean translate = ((trans == null || trans.length() == 0) ? 
								  true : Boolean.parseBoolean(trans));

			String context = attrs.getValue(CONTEXT);
			
			key = new ResourceKey(attrs.getValue(KEY), type, context, translate, null);
		}
	}

	/*
	 * This version of endElement parses through the tags while reading, 
	 * clearing the parser variables so we know the parser is ready 
	 * for a new tag, and builds the map of strings found within the tags.
	 */
	@Override
	public void endElement(String namespaceURI, String lName, String qName) {
		
		if(qName.equalsIgnoreCase(RESOURCE))
		{
			isResource = false;
			return;
		}
		if(!isResource)
			return;
			
		String qname = qName.toUpperCase();
		if (qname.equals(LANGUAGE)) {
			parserLanguage = null;
		} else if (qname.equals(COUNTRY)) {
			parserCountry = null;
		} else if (qname.equals(VARIANT)) {
			parserVariant = null;
		} else if (qname.equals(RES) && inContext()) {
			String language = (parserLanguage == null) ? ActiveObjectDelegate$1.A_B_C_D("") : parserLanguage;
			String country = (parserCountry == null) ? ActiveObjectDelegate$1.A_B_C_D("") : parserCountry;
			
			String variant = (parserVariant == null) ? ActiveObjectDelegate$1.A_B_C_D("") : parserVariant;
			Locale l = new Locale(language, country, variant);
			if(!map.containsKey(l))
				map.put(l, new HashMap<ResourceKey, String>());
			map.get(l).put(key, buffer.toString().trim());
		}
		
		buffer.setLength(0);
	}
}
