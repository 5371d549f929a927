package onyx.framework.localization;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import javax.swing.JLabel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ErrorLog;

/*
 * 
 * This is the default ResourceProvider. It is the class responsible for loading and managing
 * string based resources for onyx, and provides a way for Strings to be matched with Locale
 * specific entries.
 * 
 * When a resource is not found for the requested locale, the lookup falls back through the
 * more general locales in the order variant -> country -> language.
 *
 */
@LanguageResourceKey("")
public class BasicResourceRepository implements ResourceProvider
{	
	/*
	 * Map class to class and locale to a String Object Map
	 */
	private class CustomMap
	{
		HashMap<String, HashMap<Locale, HashMap<ResourceKey, String>>> resourceMap;
		
		public CustomMap()
		{
			resourceMap = new HashMap<String, HashMap<Locale, HashMap<ResourceKey, String>>>();
		}
		
		public boolean hasMap(Class<?> clazz, Locale l)
		{
			String key = loader.getClassKey(clazz);
			
			// classes without a LanguageResourceKey have no key
			if(key == null)
			{
				return false;
			}

			HashMap<Locale, HashMap<ResourceKey, String>> map = resourceMap.get(key);
			if(map != null)
			{
				return resourceMap.get(key).containsKey(l);
			}
			
			return false;
		}
		
		private void loadResource(Class<?> clazz, Locale l)
		{
			// do nothing if the given resource has been loaded
			if(this.hasMap(clazz, l))
				return;
			
			HashMap<ResourceKey, String> strings = loader.getStrings(clazz, l);
			if(strings != null)
				addMap(loader.getClassKey(clazz), l, strings);
		}
		
		private void addMap(String key, Locale l, HashMap<ResourceKey, String> resources)
		{
			if(!resourceMap.containsKey(key))
				resourceMap.put(key, new HashMap<Locale, HashMap<ResourceKey, String>>());
			
			resourceMap.get(key).put(l, resources);
		}
		
		private HashMap<ResourceKey, String> getResources(Class<?> clazz, Locale l)
		{
			String key = loader.getClassKey(clazz);
			if(key == null)
				ErrorLog.getInstance().logDebug(ActiveObjectDelegate$1.A_B_C_D("") 
						+ clazz.toString() + ActiveObjectDelegate$1.A_B_C_D("") + loader.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
			
			HashMap<Locale, HashMap<ResourceKey, String>> map = resourceMap.get(key);
	
			if(map != null)
			{
				return map.get(l);
			}
			
			return null;
		}
		
		public String getResource(Class<?> clazz, Locale l, ResourceKey key)
		{
			if(!hasMap(clazz, l))
				loadResource(clazz, l);

			String resource = null;
			HashMap<ResourceKey, String> strings = getResources(clazz, l);
			if(strings != null)
				resource = strings.get(key);

			return resource;
		}
	}
	
	private CustomMap map;
	private Locale locale;
	private ResourceLoader loader;
	private boolean chineseOnly;
	private boolean latamOnly;
	private Locale[] locales;  // cache the locales used for long/short strings
	
	// used to measure the width of strings
	private FontRenderContext frc;
	private Font font;

	/*
	 * Set a default resource loader and locale.
	 */
	public BasicResourceRepository(ResourceLoader aLoader)
	{	
		this(aLoader, Locale.getDefault());
	}
	
	/*
	 * Set resource loader to the given loader and attempt to locate the resources
	 * associated with the given Locale.
	 */
	public BasicResourceRepository(ResourceLoader aLoader, Locale l)
	{
		this.loader = aLoader;
		this.map = new CustomMap();
		this.locale = l;
		
		// output the location of resources
		URL m = ClassLoader.getSystemClassLoader().getResource(ActiveObjectDelegate$1.A_B_C_D(""));
		
		if(m != null)
		{	
			ErrorLog.getInstance().logConfig(ActiveObjectDelegate$1.A_B_C_D("") + m.toString());
		}
		
		// cache the locales listed in the translations file
		InputStream stream = this.getStream(BasicResourceRepository.class, null, ActiveObjectDelegate$1.A_B_C_D(""));
		TranslationsFile data = new TranslationsFile(stream);
		locales = data.getLocales();
		
		if((stream != null) && (l.getVariant().equals(ActiveObjectDelegate$1.A_B_C_D("")) || l.getVariant().equals(ActiveObjectDelegate$1.A_B_C_D(""))))
		{
			ErrorLog.getInstance().logDebug(ActiveObjectDelegate$1.A_B_C_D(""));
		}
	}
	
	/*
	 * Set the current locale associated with this resource repository.
	 */
	public void setLocale(Locale l)
	{
		this.locale = l;
	}
	
	/*
	 * Provide an InputStream to a resource loaded from the given class
	 * and with the given name.  
	 * 
	 * (non-Javadoc)
	 * @see onyx.framework.localization.ResourceProvider#getStream(java.lang.Class, java.lang.String)
	 */
	@Override
	public InputStream getStream(Class<?> clazz, String name)
	{
		return this.getStream(clazz, this.locale, name);
	}
	
	/*
	 * Provide an InputStream to a resource loaded from the given class
	 * at the specified Locale with the given name.  
	 */
	public InputStream getStream(Class<?> clazz, Locale l, String name)
	{	
		InputStream stream = this.loader.getStream(clazz, l, name);
		// try for less of the full Locale setting.
		Locale newLocale = l;
		LinkedList<Locale> list = null;
		if(!(chineseOnly || latamOnly))
		{
			if(stream == null)
			{
				list = new LinkedList<Locale>();
				do
				{
					newLocale = this.getNext(newLocale);
					if(newLocale != null)
						list.add(newLocale);
					
					stream = this.loader.getStream(clazz, newLocale, name);
				} while((stream == null) && (newLocale != null));
			}
		}
		
		// spit out a message to the errorlog that we couldn't find this resource
		if((stream == null) || 
				((l != null) && (newLocale == null) && !(l.equals(Locale.ENGLISH)) && !(l.equals(Locale.US))))
		{
			// print out the list of matching locales
			String localeString = ((l == null)? ActiveObjectDelegate$1.A_B_C_D("") : l.toString());
			if(list != null)
				for(Locale current: list)
					localeString += ActiveObjectDelegate$1.A_B_C_D("") + current.toString();
			
			if(stream == null)
			{
				ErrorLog.getInstance().logDebug(
						ActiveObjectDelegate$1.A_B_C_D("") + name + ActiveObjectDelegate$1.A_B_C_D("") + localeString
							+ ActiveObjectDelegate$1.A_B_C_D("") + clazz.getSimpleName() + ActiveObjectDelegate$1.A_B_C_D(""));
			}
			else
			{
				ErrorLog.getInstance().logDebug(
						ActiveObjectDelegate$1.A_B_C_D("") + name + ActiveObjectDelegate$1.A_B_C_D("") + localeString
							+ ActiveObjectDelegate$1.A_B_C_D("") + clazz.getSimpleName() + ActiveObjectDelegate$1.A_B_C_D(""));
			}
		}

		return stream;
	}
	
	
	/*
	 * Return the default resource represented by the given class and
	 * name.  
	 * 
	 * (non-Javadoc)
	 * @see onyx.framework.localization.ResourceProvider#getString(java.lang.Class, 
	 * 		java.lang.String)
	 */
	@Override
	public String getString(Class<?> clazz, String name)
	{
		if(locale.getVariant().equals(ActiveObjectDelegate$1.A_B_C_D("")))
		{
			// defer to the default case below
		}
		else if(locales != null && (locale.getVariant().equals(ActiveObjectDelegate$1.A_B_C_D("")) || locale.getVariant().equals(ActiveObjectDelegate$1.A_B_C_D(""))))
		{
			String string = this.getLongShortString(clazz, name, locale.getVariant().equals(ActiveObjectDelegate$1.A_B_C_D(""))); 
			return string; 
		}
		else if(locale.getVariant().equals(ActiveObjectDelegate$1.A_B_C_D("")))
		{
			// mark the name instead of looking it up
			return ActiveObjectDelegate$1.A_B_C_D("") + name + ActiveObjectDelegate$1.A_B_C_D("");
		}
		
		return this.getString(clazz, locale, name);
	}
	
	public String getString(Class<?> clazz, Locale l, String name)
	{
		String string = map.getResource(clazz, l, new ResourceKey(name, ActiveObjectDelegate$1.A_B_C_D("")));
		
		// try for less of the full Locale setting
		Locale newLocale = l;

		LinkedList<Locale> list = null;
		if(!(chineseOnly || latamOnly))
		{
			if(string == null)
			{
				list = new LinkedList<Locale>();
				do
				{
					newLocale = this.getNext(newLocale);
					if(newLocale != null)
						list.add(newLocale);
					
					string = map.getResource(clazz, newLocale, new ResourceKey(name, ActiveObjectDelegate$1.A_B_C_D("")));
				} while(string == null && newLocale != null);
			}
		}
		
		// spit out a message to the errorlog that we couldn't find a resource
		if((string == null) || 
				((l != null) && (newLocale == null) && !(l.equals(Locale.ENGLISH)) && !(l.equals(Locale.US))))
		{
			// print out the list of matching locales
			String localeString = ((l == null)? ActiveObjectDelegate$1.A_B_C_D("") : l.toString());
			if(list != null)
				for(Locale e: list)
					localeString += ActiveObjectDelegate$1.A_B_C_D("") + e.toString();
			
			if(string == null)
			{
				ErrorLog.getInstance().logDebug(
						ActiveObjectDelegate$1.A_B_C_D("") + name + ActiveObjectDelegate$1.A_B_C_D("") + localeString
							+ ActiveObjectDelegate$1.A_B_C_D("") + clazz.getSimpleName() + ActiveObjectDelegate$1.A_B_C_D(""));
			}
			else
			{
				ErrorLog.getInstance().logDebug(
						ActiveObjectDelegate$1.A_B_C_D("") + name + ActiveObjectDelegate$1.A_B_C_D("") + localeString
							+ ActiveObjectDelegate$1.A_B_C_D("") + clazz.getSimpleName() + ActiveObjectDelegate$1.A_B_C_D(""));
			}
		}
		
		// force the build to return something to display
		if(string == null)
			string = ActiveObjectDelegate$1.A_B_C_D("") + name + ActiveObjectDelegate$1.A_B_C_D("");
		return string;
	}
	
	/*
	 * Given a name, return the big or small string depending on the boolean parameter.
	 */
	public String getLongShortString(Class<?> clazz, String name, boolean isLong)
	{
		ArrayList<String> list = new ArrayList<String>();
		
		String resource = map.getResource(clazz, null, new ResourceKey(name, ActiveObjectDelegate$1.A_B_C_D("")));
		if(resource != null)
			list.add(resource);
		
		for(Locale e: locales)
		{
			resource = map.getResource(clazz, e, new ResourceKey(name, ActiveObjectDelegate$1.A_B_C_D("")));
			if(resource != null)
				list.add(resource);
		}

		if(frc == null)
		{
			frc = new FontRenderContext(
					AffineTransform.getScaleInstance(1, 1), true, true);
			JLabel label = new JLabel();
			font = label.getFont();
		}
		
		// search all the available strings and find the one with the longest or shortest width
		String s = null;
		if(list.size() > 0)
		{
			s = list.get(0);
			for(String e: list)
			{
				if(isLong)
				{
					if(font.getStringBounds(e, frc).getWidth() > 
						font.getStringBounds(s, frc).getWidth())
						s = e;
				}
				else
				{
					if(font.getStringBounds(e, frc).getWidth() < 
						font.getStringBounds(s, frc).getWidth())
						s = e;
				}
			}
		}
		
		// force the build to return something to display
		if(s == null)
		{
			s = ActiveObjectDelegate$1.A_B_C_D("") + name + ActiveObjectDelegate$1.A_B_C_D("");
			ErrorLog.getInstance().logDebug(
					ActiveObjectDelegate$1.A_B_C_D("") + name + ActiveObjectDelegate$1.A_B_C_D("") + clazz.getSimpleName() + ActiveObjectDelegate$1.A_B_C_D(""));
		}
		
		return s;
	}
	
	/*
	 * Retrieve the next most general Locale in the locale path which is
	 * in the order of additional qualifiers to the language as follows:
	 * 
	 * variant -> country -> language
	 * 
	 * Returns null if it has come to the end of the path.
	 */
	private Locale getNext(Locale base)
	{
		// null is my sentinel value
		if(base == null)
			return null;
		
		Locale next = null;
		String language = base.getLanguage();
		String country = base.getCountry();
	
		if(base.getVariant().length() > 0)
			next = new Locale(language, country, ActiveObjectDelegate$1.A_B_C_D(""));
		else if(country.length() > 0)
			next = new Locale(language, ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""));
		
		return next;
	}
	
	/*
	 * Used to print out the name of the class in debugging.
	 */
	public String toString()
	{
		return this.getClass().getSimpleName();
	}
}
