package onyx.framework.localization;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ErrorLog;

/*
 * Does the actual work of loading in resource files out of the classpath.
 * 
 * @see BasicResourceRepository
 * 
 */
public class BasicResourceLoader implements ResourceLoader
{
	public static final String DEFAULT_FILE = "";
	
	/*
	 * Ask this object to get all the String resources that it has access to for the given locale.
	 * Return a map of ResourceKeys to Strings.
	 */
	@Override
	public HashMap<ResourceKey, String> getStrings(Class<?> clazz, Locale l)
	{
		HashMap<ResourceKey, String> map = null;
		if(this.getClassKey(clazz) != null)
		{
			IResourceParser parser = new XMLResourceParser();
			
			String resource = (l == null)?
					this.getEntryKey(clazz, ActiveObjectDelegate$1.A_B_C_D("")):
					this.getLocaleEntryKey(clazz, l, ActiveObjectDelegate$1.A_B_C_D(""));
					
			InputStream stream = ClassLoader.getSystemResourceAsStream(resource);
	
			if(stream != null)
			{	// stream can be null if the resource was not found.
				parser.parse(stream);
				map = parser.getResources((l == null)? Locale.ENGLISH : l);
			}
			
		}
		else
			ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + clazz + ActiveObjectDelegate$1.A_B_C_D(""));
		
		return map;
	}
	
	/*
	 * Get the stream to one of the resource files. If this is null, then this object could not
	 * find the resource file.
	 * 
	 * @see onyx.framework.localization.ResourceLoader#getStream(java.lang.Class, java.util.Locale, java.lang.String)
	 */
	@Override
	public InputStream getStream(Class<?> clazz, Locale l, String file)
	{
		String resource = (l == null)?
				this.getEntryKey(clazz, (file)):
				this.getLocaleEntryKey(clazz, l, (file));
		
		InputStream stream = null;
		// the resource name is null when the class has no key, which makes this throw.
		try
		{
			stream = ClassLoader.getSystemResourceAsStream(resource);
		}
		catch(NullPointerException e)
		{
			return null;
		}
		
		return stream;
	}
	
	public String getClassKey(Class<?> clazz)
	{
		// Used as a prefix to find the resource files for the given class.
		String key = null;
		if(clazz == null)
			return key;
		
		LanguageResourceKey annotation = (LanguageResourceKey)clazz.getAnnotation(LanguageResourceKey.class);
		if(annotation != null)
		{
			key = annotation.value();
		}
		return key;
	}
	
	private String getEntryKey(Class<?> clazz, String s)
	{
		// Gives the name of a particular resource.
		String prefix = this.getClassKey(clazz);
		if(prefix != null)
			return ActiveObjectDelegate$1.A_B_C_D("") + prefix 
				+ ((prefix.equals(ActiveObjectDelegate$1.A_B_C_D("")))? ActiveObjectDelegate$1.A_B_C_D("") : ActiveObjectDelegate$1.A_B_C_D(""))
				+ s;
		else 
			return null;
	}

	private String getLocaleEntryKey(Class<?> clazz, Locale l, String file)
	{
		String entry = this.getEntryKey(clazz, LocaleUtilities.getLocaleResource(l, file));
		
		return entry;
	}
	
	public String toString()
	{
		return this.getClass().getSimpleName();
	}
}
