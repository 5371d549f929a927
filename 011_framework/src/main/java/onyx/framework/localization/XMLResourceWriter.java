package onyx.framework.localization;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.XMLUtil;

/**
 * Writes an XML representation of a LanguageResourceFile to an
 * OutputStream.  Supports locale nesting for language, country
 * and variant.
 * 
 * @see LanguageResourceFile
 **/
public class XMLResourceWriter extends XMLWriter implements IResourceWriter
{
  /** The stored resource **/
  private LanguageResourceFile lrf;
  /** String list to hold strings parsed from locales **/
  private LinkedHashMap<String, LinkedHashMap<String, LinkedHashSet<String>>> stringSet;
  /** Set of active locales contained in the resource file **/
  private Set<Locale> locales;
  //FIXME We don't write only active locales at the moment, but we should
  /** Set of active locales to be written to file **/
  private Set<Locale> activeLocales;
  /**
   * Writes the resource file to the given OutputStream
   *
   * @param   os  the OutputStream to which the resources should be written
   * @return  true if the write was successful, false otherwise
   */
  @Override
  public boolean write(OutputStream os)
  {
    if(lrf == null) return false;
    try
    {
      BufferedOutputStream bos = new BufferedOutputStream(os);
      OutputStreamWriter writer = new OutputStreamWriter(bos,
          StandardCharsets.UTF_8);
      //Write the header
      int indent = 0;
      
      writer.write(getHeaderString(ActiveObjectDelegate$1.A_B_C_D("")));
      //Write the root level tag
      writer.write(getStartTag(XMLResourceParser.RESOURCE));
      indent++;
      //Write out each language tag
      for(String lang : stringSet.keySet())
      {
        //Write the language tag
        writer.write(getIndentString(indent));
        writer.write(getStartTag(XMLResourceParser.LANGUAGE, XMLResourceParser.NAME, lang));
        indent++;
        //Write out resources for this locale
        Locale l = new Locale(lang, ActiveObjectDelegate$1.A_B_C_D(""), 
            ActiveObjectDelegate$1.A_B_C_D(""));
        @SuppressWarnings("unused")
				boolean write = locales.contains(l);
        writeResources(writer, l, indent);
        //Write out each country tag
        for(String country : stringSet.get(lang).keySet())
        {
          //Write the country tag
          writer.write(getIndentString(indent));
          writer.write(getStartTag(XMLResourceParser.COUNTRY, XMLResourceParser.NAME, country));
          indent++;
          //Write out resources for this locale
          l = new Locale(lang, country, ActiveObjectDelegate$1.A_B_C_D(""));
          write = locales.contains(l);
          writeResources(writer, l, indent);
          //Write out each variant tag
          for(String variant : stringSet.get(lang).get(country))
          {
            //Write the variant tag
            writer.write(getIndentString(indent));
            writer.write(getStartTag(XMLResourceParser.VARIANT, XMLResourceParser.NAME, variant));
            indent++;
            //Write out the resources in this locale
            l = new Locale(lang, country, variant);
            write = locales.contains(l);
            writeResources(writer, l, indent);
            //Write out the ending tag for this variant
            indent--;
            writer.write(getIndentString(indent));
            writer.write(getEndTag(XMLResourceParser.VARIANT));
          }
          //Write out the ending tag for this country
          indent--;
          writer.write(getIndentString(indent));
          writer.write(getEndTag(XMLResourceParser.COUNTRY));
        }
        //Write out the ending tag for this language
        indent--;
        writer.write(getIndentString(indent));
        writer.write(getEndTag(XMLResourceParser.LANGUAGE));
      }
      //Write the ending tag for the resources
      indent--;
      writer.write(getEndTag(XMLResourceParser.RESOURCE));
      writer.close();
      bos.close();
      os.close();
      return true;
    }
    catch(FileNotFoundException fnfe)
    {
      ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") +
          XMLResourceWriter.class + ActiveObjectDelegate$1.A_B_C_D(""));
      return false;
    }
    catch(UnsupportedEncodingException uee)
    {
      ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") +
          XMLResourceWriter.class + ActiveObjectDelegate$1.A_B_C_D(""));
      return false;
    }
    catch(IOException ioe)
    {
      ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") +
          XMLResourceWriter.class + ActiveObjectDelegate$1.A_B_C_D(""));
      return false;
    }
  }
  /**
   * Writes resource strings for the given locale
   * 
   * @param writer  the OutputStreamWriter to write to
   * @param l       the locale whose resources should be written
   * @param indent  the indent level for the tags
   * @throws IOException if writing fails
   */
  private void writeResources(OutputStreamWriter writer, Locale l, int indent)
  throws IOException
  {
    Map<ResourceKey, String> langMap = lrf.getResources(l);
    //If there are no resources for this locale, return
    if(langMap == null || langMap.size() == 0) return;
    //Sort the keys
    ArrayList<ResourceKey> keySet = new ArrayList<ResourceKey>(langMap.keySet());
    //Write out each tag
    Collections.sort(keySet);
    for(ResourceKey k : keySet)
    {
      //Write the start tag
      writer.write(getIndentString(indent));
      //Write the donottranslate tag if necessary
      String translate = k.getTranslate() ? null : Boolean.toString(false);
      //Write the context tag if necessary
      String context = k.getContext();
      if(context != null && context.equals(ActiveObjectDelegate$1.A_B_C_D("")))
      {
        context = null;
      }
      //Write out the string value, followed by the end tag
      writer.write(getElementString(XMLResourceParser.RES,
          XMLUtil.sanitizeXMLString(langMap.get(k)),
          XMLResourceParser.KEY, k.getKeyValue(), XMLResourceParser.TYPE, k.getType(),
          XMLResourceParser.TRANSLATE, translate, XMLResourceParser.CONTEXT, context));
    }
  }
  /**
   * Parses the stored locales into a nested language, country and variant map
   */
  private void parseLocales()
  {
    Collection<Locale> locales = lrf.getLocales();
    LinkedHashMap<String, LinkedHashMap<String, LinkedHashSet<String>>> stringTemp;
    stringTemp = new LinkedHashMap<String, LinkedHashMap<String, LinkedHashSet<String>>>();
    for(Locale l : locales)
    {
      String language = l.getLanguage();
      String country = l.getCountry();
      String variant = l.getVariant();
      if(language != null && !language.equals(ActiveObjectDelegate$1.A_B_C_D("")) &&
          !stringTemp.containsKey(language))
      {
        stringTemp.put(language, new LinkedHashMap<String, LinkedHashSet<String>>());
      }
      if(country != null && !country.equals(ActiveObjectDelegate$1.A_B_C_D("")))
      {
        LinkedHashMap<String, LinkedHashSet<String>> countryTemp;
        countryTemp = stringTemp.get(language);
        if(!countryTemp.containsKey(country))
        {
          countryTemp.put(country, new LinkedHashSet<String>());
        }
      }
      if(variant != null && !variant.equals(ActiveObjectDelegate$1.A_B_C_D("")))
      {
        LinkedHashSet<String> variantTemp;
        variantTemp = stringTemp.get(language).get(country);
        if(!variantTemp.contains(variant))
        {
          variantTemp.add(variant);
        }
      }
    }
    //Move the default locales first
    stringSet = new LinkedHashMap<String, LinkedHashMap<String, LinkedHashSet<String>>>();
    if(stringTemp.containsKey(ActiveObjectDelegate$1.A_B_C_D("")))
    {
      ((LinkedHashMap<String, LinkedHashMap<String, LinkedHashSet<String>>>)
          stringSet).put(ActiveObjectDelegate$1.A_B_C_D(""),
          stringTemp.remove(ActiveObjectDelegate$1.A_B_C_D("")));
    }
    //Sort the rest of the languages
    ArrayList<String> langSet = new ArrayList<String>(stringTemp.keySet());
    Collections.sort(langSet);
    for(String lang : langSet)
    {
      stringSet.put(lang, stringTemp.remove(lang));
    }
  }
  public void setResource(LanguageResourceFile resource)
  {
    lrf = resource;
    locales = lrf.getLocales();
    parseLocales();
  }
  public void setLocales(Set<Locale> locales)
  {
    //Intentionally left empty; locales are taken from the resource file
  }
}
