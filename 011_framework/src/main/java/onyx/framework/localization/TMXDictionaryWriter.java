package onyx.framework.localization;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.XMLUtil;

/**
 * Write a Parallel TMX Dictionary file from a DictionaryFile to a given OutputStream
 */
public class TMXDictionaryWriter extends XMLWriter implements IDictionaryWriter
{
	private DictionaryFile df;
	private String creationDate;  // Date that this TMX file was created
	private Locale outLocale;
	
	public TMXDictionaryWriter()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(ActiveObjectDelegate$1.A_B_C_D(""));
		sdf.setTimeZone(TimeZone.getTimeZone(ActiveObjectDelegate$1.A_B_C_D("")));	//$NON-NLS-1$
		creationDate = sdf.format(Calendar.getInstance().getTime());	
	}
	
	public TMXDictionaryWriter(Locale outLocale)
	{
		this();
		this.outLocale = outLocale;		
	}
	
	/**
	 * Set the DictionaryFile to write out as TMX
	 * @param df DictionaryFile to write out 
	 */
	public void setDictionary(DictionaryFile df)
	{
		 this.df = df; 
	}
	
	/*
	Header Element TMX
				Admin Elements
				Admin Elements
	Body Elements TU
			SegMeta Element
				TUV Locale
					seg (TMX) BPT,EPT,IT,PH,HI
					PROP (TMX) contains Context, Object Identifier, state qualifier
	*/
	
	/**
	 * Write the Dictionary file to an OutputStream
	 * @param out OutputStream to write out the Dictionary file. 
	 * @return true on success, false on failure
	 */
	public boolean write(OutputStream out)
	{
		try
		{
			BufferedOutputStream buffout = new BufferedOutputStream(out);
			OutputStreamWriter writer = new OutputStreamWriter(buffout, StandardCharsets.UTF_8);
			int depth = 0;
			writeBOM(buffout, BOM.UTF8);
			writer.write(getHeaderString(ActiveObjectDelegate$1.A_B_C_D("")));
			writer.write(getStartTag(TMXDictionaryParser.TMX));
			depth++;
			writeHeader(writer, depth);
			writer.write(getIndentString(depth));
			writer.write(getStartTag(TMXDictionaryParser.BODY));
			depth++;
	    
			writeTranslationUnits(writer, depth);
	    
			depth--;
			writer.write(getEndTag(TMXDictionaryParser.BODY));
	    
			depth--;
	    
			writer.write(getEndTag(TMXDictionaryParser.TMX));
			
			writer.close();
			buffout.close();
			out.close();
			return true;
		}
		catch (FileNotFoundException fe)
		{
			ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + TMXDictionaryWriter.class + ActiveObjectDelegate$1.A_B_C_D(""));
			return false;
		}
		catch (UnsupportedEncodingException fe)
		{
			ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + TMXDictionaryWriter.class + ActiveObjectDelegate$1.A_B_C_D(""));
			return false;
		}
		catch (IOException ioe)
		{
			ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + TMXDictionaryWriter.class + ActiveObjectDelegate$1.A_B_C_D(""));
			return false;
		}
	}
	
	private void writeTranslationUnits(OutputStreamWriter writer, int depth) throws IOException
	{
		Locale baseLocale = df.getBaseLocale();
		Set<DictionaryKey> keys = df.getEntries();	      
		LinkedList<Locale> lList = new LinkedList<Locale>(df.getLocales());      
		Collections.sort(lList, new LocaleCompare());
		
		// Remove locale of source from list to avoid writing it out twice
		lList.remove(baseLocale);
	      
		// sort the keys by Value
		LinkedList<DictionaryKey> kList = new LinkedList<DictionaryKey>();
		for (DictionaryKey key: keys)
			kList.add(key);
		Collections.sort(kList);
	      
		for (DictionaryKey key : kList)
		{                     
			Map<Locale,DictionaryKey> m = df.getEntries(key);

			if (outLocale != null)
			{
				if (m.get(outLocale) == null)
					continue;
			}

			writer.write(getIndentString(depth));
			writer.write(getStartTag(TMXDictionaryParser.TU));
			depth++;

			// Write out the Context as a Property of the SegMeta
			String context = key.getContext();
			if (context != null && !context.equals(ActiveObjectDelegate$1.A_B_C_D("")))
			{
				writer.write(getIndentString(depth));
				// under the prop type TMXDictionaryParser reads the context from
				writer.write(getElementString(TMXDictionaryParser.PROP, XMLUtil.sanitizeXMLString(context),
						TMXDictionaryParser.TYPE, ActiveObjectDelegate$1.A_B_C_D("")));
			}
			writeEntry(writer, key, baseLocale, depth);
	        
			// Write out the rest of the values in locale order
			for (Locale l: lList)
			{
				DictionaryKey dk = (DictionaryKey)m.get(l);
				// if outLocale is set then only write out keys that match it
				if (dk != null && (outLocale == null || outLocale.equals(l)))
					writeEntry(writer, dk, l, depth);
			}
	        
			depth--;
			writer.write(getIndentString(depth));
			writer.write(getEndTag(TMXDictionaryParser.TU));
		}
	}

	private void writeHeader(OutputStreamWriter writer, int depth) throws IOException
	{
	  	writer.write(getIndentString(depth));
		writer.write(getEmptyTag(TMXDictionaryParser.HEADER,
				TMXDictionaryParser.SOURCELOCALE, getLocale(df.getBaseLocale()),
				"creationdate", creationDate));	//$NON-NLS-1$
	}
	
	private void writeEntry(OutputStreamWriter writer, DictionaryKey key, Locale locale, int depth) throws IOException
	{	    
	      writer.write(getIndentString(depth));
	      writer.write(getStartTag(TMXDictionaryParser.TUV, TMXDictionaryParser.LOCALE, getLocale(locale)).trim()
	    		  + getElementString(TMXDictionaryParser.SEG, XMLUtil.sanitizeXMLString(key.getValue())).trim()
	    		  + getEndTag(TMXDictionaryParser.TUV));
	}
	
	/**
	 * Generates the language tag of the locale
	 * @param locale Locale which identifies the locale to generate the code for
	 * @return The language tag
	 */
	private String getLocale(Locale locale)
	{
		return locale.toLanguageTag();
	}
	
	/**
	 * Used to sort the locales in Alphabetical order to make output more consistent
	 */
	private class LocaleCompare implements Comparator<Locale>
	{
		public int compare(Locale l1, Locale l2)
		{
			return (l1.toString()).compareTo(l2.toString());
		}
	}
	
	public static void main(String[] args)
	{
	      long t = System.currentTimeMillis(); 
	      DictionaryFile df = new DictionaryFile(new TMXDictionaryParser(), new File(ActiveObjectDelegate$1.A_B_C_D("") ));
	      
	      TMXDictionaryWriter dw = new TMXDictionaryWriter();
	      dw.setDictionary(df);
	      dw.write(new File(ActiveObjectDelegate$1.A_B_C_D("")));
	      
	      XMLDictionaryWriter dw1 = new XMLDictionaryWriter();
	      dw1.setDictionary(df);
	      dw1.write(new File(ActiveObjectDelegate$1.A_B_C_D("")));
	      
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
}
