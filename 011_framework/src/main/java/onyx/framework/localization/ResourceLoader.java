package onyx.framework.localization;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

/*
 * Loads the language resources of a class out of the classpath.
 *
 * @see BasicResourceLoader
 */
public interface ResourceLoader
{
	/*
	 * All the strings held for the class in the given locale (null locale: the default file),
	 * or null when there are none.
	 */
	public HashMap<ResourceKey, String> getStrings(Class<?> clazz, Locale l);

	/*
	 * A stream to the named resource file of the class in the given locale, or null.
	 */
	public InputStream getStream(Class<?> clazz, Locale l, String file);

	/*
	 * The key that prefixes the resource files of the class, or null when it has none.
	 */
	public String getClassKey(Class<?> clazz);
}
