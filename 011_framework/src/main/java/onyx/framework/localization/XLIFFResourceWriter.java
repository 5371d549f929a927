/*
 * Writes a LanguageResourceFile as one XLIFF document: UTF-8 text behind a byte-order mark, a
 * single file element naming source and target languages, and one trans-unit for each resource
 * entry of the base locale. setResource and setLocales must both be called before write, because
 * writeFile reads lrf and locale directly. Each unit's id carries the key value with any context
 * appended, which XLIFFResourceParser later splits back apart. The unit also holds the context as
 * a note, the base content as source, and the target-locale text, with the source content used
 * when the target is absent. main batch-converts TMX dictionaries into such files.
 */
package onyx.framework.localization;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.XMLUtil;

/**
 *  ResourceWriter class that generates XLIFF XML files.
 */
public class XLIFFResourceWriter extends XMLWriter implements IResourceWriter
{
	/**
	 *  Language resource file to be written
	 */
	private LanguageResourceFile lrf;

    /**
     * Fixed source side: it supplies the source-language attribute and the locale whose entries
     * become trans units.
     */
    private Locale baseLocale = Locale.ENGLISH;
    /**
     * Target locale; it stays null until setLocales runs, and getLocale falls back to it for a
     * null argument.
     */
    private Locale locale;

	/**
	 * Set the resource files
	 * @param	lrf   A LanguageResourceFile object
	 */
	public void setResource(LanguageResourceFile lrf)
	{
		this.lrf = lrf;
	}

	/**
	 * Set the language of the resource
	 * @param   locales Set of Locales; only the first one is used
	 */
	public void setLocales(Set<Locale> locales)
	{
		// Only the iterator's first element is kept; with a HashSet of several locales, which one
		// comes first is unspecified, and an empty set throws NoSuchElementException.
		this.locale = locales.iterator().next();
	}

	//--------------------------------------------

	/**
	 * Write the XLIFF resource to an output stream
	 *
	 * @param	out    The OutputStream to write the resource to
	 * @return  <code>true</code> if write is successful, <code>false</code> otherwise
	 */
	public boolean write(OutputStream out)
	{
		try
		{
			BufferedOutputStream bos = new BufferedOutputStream(out);

			// Text goes through this UTF-8 writer, while the BOM below is written straight to bos,
			// so its bytes precede all character data.
			OutputStreamWriter fw = new OutputStreamWriter(bos, StandardCharsets.UTF_8);

			// Write BOM
			writeBOM(bos, BOM.UTF8);

			// Indentation level
			int size = 0;

			// Insert XLIFF headers
			fw.write(getHeaderString(ActiveObjectDelegate$1.A_B_C_D("")));
			fw.write(getStartTag(XLIFFResourceParser.XLIFF));

			// Indentation depth: the file element sits one level inside the xliff root and returns
			// to zero before the root's end tag.
			size++;
			writeFile(fw, locale, size);
			size--;

			fw.write(getEndTag(XLIFFResourceParser.XLIFF));

			// Closing fw flushes its encoded characters down through bos into out, so nothing
			// written above reaches out before this point.
			fw.close();
			bos.close();
			out.close();

			return true;
		}
		catch (FileNotFoundException fnf)
		{
            // FileNotFoundException and UnsupportedEncodingException are subclasses of
            // IOException, so they must be caught before it; every branch logs the writer class
            // and reports false.
            ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + XLIFFResourceWriter.class
                    + ActiveObjectDelegate$1.A_B_C_D(""));
			return false;
		}
		catch (UnsupportedEncodingException uee)
		{
            ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + XLIFFResourceWriter.class
                    + ActiveObjectDelegate$1.A_B_C_D(""));
			return false;
		}
		catch (IOException ioe)
		{
            ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + XLIFFResourceWriter.class
                    + ActiveObjectDelegate$1.A_B_C_D(""));
			return false;
		}
	}

	/**
	 * Write file tag to Writer
	 *
	 * @param   w       Writer
	 * @param	locale  Locale
	 * @param	size	Indentation level
	 */
	private void writeFile(OutputStreamWriter w, Locale locale, int size) throws IOException
	{
		// Start tag
		w.write(getIndentString(size));
		// original is String.valueOf of the resource file, so a null file is written as the text
		// "null".
		w.write(getStartTag(XLIFFResourceParser.FILE,
				XLIFFResourceParser.SOURCELANGUAGE, getLocale(baseLocale),
				XLIFFResourceParser.TARGETLANGUAGE, getLocale(locale),
				XLIFFResourceParser.ORIGINAL, String.valueOf(lrf.getFile())));

		// Net change of one: entering at depth 1, body is indented at depth 2.
		size += 2;

		size--;

		w.write(getIndentString(size));
		w.write(getStartTag(XLIFFResourceParser.BODY));

		// Trans units go at depth 3 and their note, source and target children at depth 4.
		size++;

		// Write entries as trans units
		for (ResourceEntry entry : lrf.getResourceEntries(this.baseLocale))
		{
            ResourceKey key = entry.getKey();
            String context = key.getContext();
            String keyValue = key.getKeyValue();

			w.write(getIndentString(size));
			// the id carries the context after the separator XLIFFResourceParser splits it on
			w.write(getStartTag(XLIFFResourceParser.TRANSUNIT, XLIFFResourceParser.ID, keyValue +
					   ((context == null || context.equals(ActiveObjectDelegate$1.A_B_C_D("")))
					           ? ActiveObjectDelegate$1.A_B_C_D("")
					           : ActiveObjectDelegate$1.A_B_C_D(";") + context),
					   // Not to be translated
					   XLIFFResourceParser.TRANSLATE, entry.getTranslateNeeded() ? null : "no"));
            // Children of this unit are indented one level deeper.
            size++;
            
            // Context
            if (context != null && !context.equals(ActiveObjectDelegate$1.A_B_C_D("")))
            {
                // A note is written only for a non-null context that fails the equality check, the
                // same test that decides whether the context joins the id.
                w.write(getIndentString(size));
                w.write(getElementString(XLIFFResourceParser.NOTE, XMLUtil.sanitizeXMLString(context)));
            }
            
            // Source
            w.write(getIndentString(size));
            // The entry content is run through XMLUtil.sanitizeXMLString before it is placed in
            // the element.
            w.write(getElementString(XLIFFResourceParser.SOURCE, XMLUtil.sanitizeXMLString(entry.getContent())));

            // Target
            String targetStr = lrf.getResource(entry.getKey(), locale);
            // A missing target translation, or one equal to the checked value, is replaced by the
            // source content, so every unit has a target element.
            if (targetStr == null || targetStr.equals(ActiveObjectDelegate$1.A_B_C_D("")))
            {
                targetStr = entry.getContent();
            }
            w.write(getIndentString(size));
            w.write(getElementString(XLIFFResourceParser.TARGET, XMLUtil.sanitizeXMLString(targetStr)));
            
            // Back to the unit's own depth so its end tag lines up with its start tag.
            size--;
            w.write(getIndentString(size));
            w.write(getEndTag(XLIFFResourceParser.TRANSUNIT));
		}

		// Unwinds in reverse: body closes at depth 2 and file at depth 1, matching their start
		// tags.
		size--;

		w.write(getIndentString(size));
		w.write(getEndTag(XLIFFResourceParser.BODY));

		size--;

		w.write(getIndentString(size));
		w.write(getEndTag(XLIFFResourceParser.FILE));
	}

    /**
     * Return a standardized locale string value given a Locale object.
     *
     * @param loc  Locale to be read
     * @return  the Locale's language tag
     */
    private String getLocale(Locale loc)
    {
        // A null argument falls back to the target locale.
        if (loc == null)
        {
            loc = locale;
        }
        // toLanguageTag yields a BCP 47 tag, e.g. Locale.TRADITIONAL_CHINESE gives "zh-TW", the
        // form XLIFFResourceParser reads back with Locale.forLanguageTag.
        return loc.toLanguageTag();
    }

    /*------------------------------------------------------------------------------*/

    /**
     * Main program: for testing
     */
    public static void main(String[] args)
    {
        long startTime = System.currentTimeMillis();

        // Each map key is part of an input file name and its value the target locale for that
        // file.
        HashMap<String, Locale> dicMap = new HashMap<>();
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""),
                new Locale(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""), new Locale(ActiveObjectDelegate$1.A_B_C_D("")));
        dicMap.put(ActiveObjectDelegate$1.A_B_C_D(""),
                new Locale(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("")));

        String[] dirs =
        {
            ActiveObjectDelegate$1.A_B_C_D(""),
            ActiveObjectDelegate$1.A_B_C_D("")
        };

        // Every directory is combined with every dictionary key, so each pair yields one input
        // path and one output file.
        for (String dir : dirs)
        {
            for (Map.Entry<String, Locale> dicStr : dicMap.entrySet())
            {
                File inFile = new File(ActiveObjectDelegate$1.A_B_C_D("") + dir + dicStr.getKey()
                        + ActiveObjectDelegate$1.A_B_C_D(""));
                TMXDictionaryParser parser = new TMXDictionaryParser();
                DictionaryFile dic = new DictionaryFile(parser, inFile);
                
                String fileName = inFile.getName();
                // Drops the last four characters of the name, clamped at zero by Math.max so
                // shorter names become empty; a 9-character name keeps its first 5 before the new
                // suffix is added.
                String outFileName = fileName.substring(0, Math.max(0, fileName.length() - 4)) + ActiveObjectDelegate$1.A_B_C_D("");
                
                File outFile = new File(inFile.getParent(), outFileName);

                LanguageResourceFile lrf = new LanguageResourceFile();
                Locale tgtLoc = dicStr.getValue();

                // Counter for numbering keys within one dictionary; it restarts at zero for each
                // file.
                int count = 0;
                // Get all entries
                for (DictionaryKey key : dic.getEntries())
                {
                    // Pre-increment numbers the keys from 1, so the first entry's number is 1, and
                    // every key is marked as needing translation.
                    ResourceKey rKey = new ResourceKey(ActiveObjectDelegate$1.A_B_C_D("") + ++count,
                            ActiveObjectDelegate$1.A_B_C_D(""), key.getContext(), true,
                            ActiveObjectDelegate$1.A_B_C_D(""));
                    // The same dictionary value is stored under English and under the target, so
                    // the written target text equals the source text.
                    lrf.addResource(Locale.ENGLISH, rKey, key.getValue());
                    lrf.addResource(tgtLoc, rKey, key.getValue());
                }

                XLIFFResourceWriter writer = new XLIFFResourceWriter();
                writer.setResource(lrf);
                Set<Locale> locales = new HashSet<>();
                locales.add(tgtLoc);
                // The set holds exactly one locale, so setLocales always picks tgtLoc.
                writer.setLocales(locales);

                writer.write(outFile);
            }
        }

        System.out.println(ActiveObjectDelegate$1.A_B_C_D("") +
                           (System.currentTimeMillis() - startTime) +
                           ActiveObjectDelegate$1.A_B_C_D(""));
    }
    
}
