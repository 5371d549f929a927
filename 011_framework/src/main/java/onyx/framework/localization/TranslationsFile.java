package onyx.framework.localization;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Class to access a translations document and provide information about the list of Locale
 * it supports.
 */
public class TranslationsFile
{
    Document doc = null;

    /**
     * TranslationsFile constructor
     * @param file File to open 
     */
    public TranslationsFile(File file)
    {
        try
        {
            doc = XMLUtil.loadXML(file, getSchema());
        }
        catch (XMLUtil.XMLParsingException e)
        {
        }
    }
    
    /**
     * TranslationsFile constructor
     * @param inputStream stream of the translations document to read
     */
    public TranslationsFile(InputStream inputStream)
    {
        try
        {
            doc = XMLUtil.loadXML(inputStream, getSchema(), ActiveObjectDelegate$1.A_B_C_D(""));
        }
        catch (XMLUtil.XMLParsingException e)
        {
        }
    }

    // The schema the document is checked against; an empty name is read as none
    private InputStream getSchema()
    {
        String name = ActiveObjectDelegate$1.A_B_C_D("");
        return name.isEmpty() ? null : getClass().getResourceAsStream(name);
    }

    /**
     * Retrieve the Local specified in the Translation File
     * @return List of Locale found in this Translation File
     */    
    public Locale[] getLocales()
    {
        if (doc == null)
            return null;
            
        ArrayList<Locale> locales = new ArrayList<Locale>();
        addLocales(locales, getNodes(ActiveObjectDelegate$1.A_B_C_D("")));
        addLocales(locales, getNodes(ActiveObjectDelegate$1.A_B_C_D("")));
        addLocales(locales, getNodes(ActiveObjectDelegate$1.A_B_C_D("")));
        
        Locale[] array = new Locale[locales.size()];
        for (int i = 0; i < locales.size(); i++)
        {
            array[i] = locales.get(i);
        }
        
        return array;
    }
    
    // Loop thru a set of nodes and add the Locale to the list if it wasn't already there 
    private static void addLocales(ArrayList<Locale> locales, NodeList nodes)
    {
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Locale locale = LocaleUtilities.getLocale(nodes.item(i));
            if (! locales.contains(locale))
            {
                locales.add(locale);
            }
        }
    }
    
    // Retrieve a set of nodes that matches the given pattern
    private NodeList getNodes(String pattern)
    {
        return XMLUtil.getNodes(doc, pattern);
    }
}
