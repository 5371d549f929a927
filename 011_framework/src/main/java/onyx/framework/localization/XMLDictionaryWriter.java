/*
 * Writes a bound DictionaryFile as an XML dictionary whose LANGUAGE, COUNTRY and VARIANT tags nest
 * the ENTRY elements. setDictionary must run before write: it stores the file and its locales,
 * then parseLocales builds the ordered language, country and variant tree in stringSet. write
 * sorts the base keys and numbers them, then walks stringSet and opens a tag for each level. For
 * each locale it calls writeResources, which emits one ENTRY per key that locale has a value for,
 * using the shared id so XMLDictionaryParser can link translations to base entries.
 */
package onyx.framework.localization;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.XMLUtil;

/*
 * This class creates an XML file using the data from the DictionaryFile,
 * then writes this data to an output stream.
 */
public class XMLDictionaryWriter extends XMLWriter implements IDictionaryWriter {
	/**
	 * write and writeResources read this without a null check, so setDictionary must be called
	 * first.
	 */
	private DictionaryFile df = null;
	private Set<Locale> locales = null;
	/**
	 * Maps language to country to variants; parseLocales sets the language order, and countries
	 * and variants keep the order in which the locales were iterated.
	 */
	private LinkedHashMap<String, LinkedHashMap<String,LinkedHashSet<String>>> stringSet;

	/**
	 * Bind a dictionary to the writer.
	 * @param df
	 */
	public void setDictionary(DictionaryFile df) {
		this.df = df;

		locales = df.getLocales();
		// parseLocales iterates the locales field, so that field must be assigned first.
		parseLocales();
	}

	/**
	 * Write the dictionary to the provided output stream.
	 * @param os The output stream to write to.
	 * @return True if successful. False otherwise (generally due to I/O errors)
	 */
	@Override
	public boolean write(OutputStream os) {
		try
		{
			int depth=0;
			BufferedOutputStream bos = new BufferedOutputStream(os);
			OutputStreamWriter out = new OutputStreamWriter(bos, StandardCharsets.UTF_8);
			// The BOM goes straight to bos before out has written anything, so it lands ahead of
			// the header.
			writeBOM(bos, BOM.UTF8);
			
			// Write the file header
			out.write(getHeaderString(ActiveObjectDelegate$1.A_B_C_D("")));

			// Write the dictionary header
			out.write(getStartTag(XMLDictionaryParser.DICTIONARY));
			depth++;

			// sort the entry keys
			Map<DictionaryKey, Integer> entries = new LinkedHashMap<DictionaryKey, Integer>();
			// Ids count from 1 in sorted key order: keys sorted as A, B, C get ids 1, 2, 3, and
			// each locale reuses them.
			int index = 0;
			LinkedList<DictionaryKey> keyList = new LinkedList<DictionaryKey>(df.getEntries());
			Collections.sort(keyList);
			for(DictionaryKey key: keyList)
			{
				entries.put(key, new Integer(++index));
			}
			
			for(String l1 : stringSet.keySet())
			{
				// The indent uses the current depth, then depth rises for the children. A language
				// tag sits at depth 1, its entries and country tags at 2, and variant entries at
				// 4. Each closing tag decrements first, so it aligns with its start tag.
				out.write(getIndentString(depth++));
				out.write(getStartTag(XMLDictionaryParser.LANGUAGE, XMLDictionaryParser.NAME, l1));
				Locale loc = new Locale(l1, ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""));
				boolean found = locales.contains(loc);
				// The language-only locale's entries are written before any nested COUNTRY tags.
				writeResources(out, loc, entries, depth);
				
				for(String l2 : stringSet.get(l1).keySet())
				{
					out.write(getIndentString(depth++));
					out.write(getStartTag(XMLDictionaryParser.COUNTRY, XMLDictionaryParser.NAME, l2));
					loc = new Locale(l1, l2, ActiveObjectDelegate$1.A_B_C_D(""));
					found = locales.contains(loc);
					writeResources(out, loc, entries, depth);

					for(String l3 : stringSet.get(l1).get(l2))
					{
						out.write(getIndentString(depth++));
						out.write(getStartTag(XMLDictionaryParser.VARIANT, XMLDictionaryParser.NAME, l3));
						loc = new Locale(l1, l2, l3);
						found = locales.contains(loc);
						writeResources(out, loc, entries, depth);

						out.write(getIndentString(--depth));
						out.write(getEndTag(XMLDictionaryParser.VARIANT));
					}
					out.write(getIndentString(--depth));
					out.write(getEndTag(XMLDictionaryParser.COUNTRY));
				}
				out.write(getIndentString(--depth));
				out.write(getEndTag(XMLDictionaryParser.LANGUAGE));
			}
			
			// Write the dictionary footer
			out.write(getEndTag(XMLDictionaryParser.DICTIONARY));
			
			// Closing out flushes its encoder's buffered characters into bos. The caller's stream
			// is also closed when the write succeeds.
			out.close();
			bos.close();
			os.close();
		}
		catch(FileNotFoundException e)
		{
			ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + XMLDictionaryWriter.class + ActiveObjectDelegate$1.A_B_C_D(""));
			return(false);
		}
		catch(UnsupportedEncodingException e)
		{
			ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + XMLDictionaryWriter.class + ActiveObjectDelegate$1.A_B_C_D(""));
			return(false);
		}
		catch(IOException e)
		{
			ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + XMLDictionaryWriter.class + ActiveObjectDelegate$1.A_B_C_D(""));
			return(false);
		}
		return(true);
	}

	/**
	 * Write the strings for the given locale.
	 * @param out
	 * @param key
	 * @param entries Map of entry keys and the translation id.
	 * @param depth
	 * @throws IOException
	 */
	private void writeResources(OutputStreamWriter out, Locale key,
			Map<DictionaryKey, Integer> entries, int depth) throws IOException
	{
		Locale baseLocale = df.getBaseLocale();
		for(Map.Entry<DictionaryKey, Integer> entry : entries.entrySet())
		{
			DictionaryKey base = entry.getKey();
			DictionaryKey r = base;
			// The base locale writes the base key itself; every other locale looks up its
			// translation for that key.
			if(!key.equals(baseLocale))
			{
				r = df.getEntries(base).get(key);
				if(r == null)	// No value for a key means no translation
					continue;
			}
			
			int id = entry.getValue().intValue();
			String context = r.getContext();
			// A context equal to the A_B_C_D result is replaced by null before being passed to
			// getElementString.
			context = (context.equals(ActiveObjectDelegate$1.A_B_C_D(""))) ? null : context;
			
			out.write(getIndentString(depth));
			// The value goes through XMLUtil.sanitizeXMLString before it becomes element text.
			out.write(getElementString(XMLDictionaryParser.ENTRY, XMLUtil.sanitizeXMLString(r.getValue()),
					XMLDictionaryParser.ID, String.valueOf(id), XMLDictionaryParser.CONTEXT, context));
		}
	}

	/**
	 * Extract the languages, countries, and variants from all the locales.
	 */
	private void parseLocales() {
		String lang, country, variant;
		LinkedHashMap<String, LinkedHashMap<String,LinkedHashSet<String>>> localeMap = new LinkedHashMap<String, LinkedHashMap<String,LinkedHashSet<String>>>();
	
		for(Locale l : locales)
		{
			lang = l.getLanguage();
			country = l.getCountry();
			variant = l.getVariant();
			if(lang != null && !lang.equals(ActiveObjectDelegate$1.A_B_C_D("")) && !localeMap.containsKey(lang))
				localeMap.put(lang, new LinkedHashMap<String, LinkedHashSet<String>>());
			// A country is filed under its own language, and a variant under its language and
			// country, which builds the three-level tree.
			if(country != null && !country.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				LinkedHashMap<String, LinkedHashSet<String>> countryMap = localeMap.get(lang);
				if(!countryMap.containsKey(country))
					countryMap.put(country, new LinkedHashSet<String>());
			}
			if(variant != null && !variant.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				LinkedHashSet<String> variantMap = localeMap.get(lang).get(country);
				if(!variantMap.contains(variant))
					variantMap.add(variant);
			}
		}

		stringSet = new LinkedHashMap<String, LinkedHashMap<String,LinkedHashSet<String>>>();
		// A language keyed by the A_B_C_D result is placed first, ahead of the others.
		if(localeMap.containsKey(ActiveObjectDelegate$1.A_B_C_D("")))
		{
			stringSet.put(ActiveObjectDelegate$1.A_B_C_D(""), localeMap.remove(ActiveObjectDelegate$1.A_B_C_D("")));
		}
		ArrayList<String> langList = new ArrayList<String>(localeMap.keySet());
		// The remaining languages follow in sorted order: fr, de, en become de, en, fr.
		Collections.sort(langList);
		for(String l : langList)
		{
			stringSet.put(l, localeMap.remove(l));
		}
	}
}
