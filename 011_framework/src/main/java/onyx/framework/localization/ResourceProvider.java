package onyx.framework.localization;

import java.io.InputStream;

/*
 * Provides the localized strings and streams of a class, found through its LanguageResourceKey.
 */
public interface ResourceProvider
{
	/*
	 * The localized string stored under the given name for the class.
	 */
	public String getString(Class<?> clazz, String name);

	/*
	 * A stream to the localized resource file of the given name for the class, or null.
	 */
	public InputStream getStream(Class<?> clazz, String name);

	/*
	 * Hands out the default ResourceProvider, a BasicResourceRepository over a BasicResourceLoader.
	 */
	public static class Factory
	{
		private static ResourceProvider instance;

		public static synchronized ResourceProvider getInstance()
		{
			if(instance == null)
				instance = new BasicResourceRepository(new BasicResourceLoader());
			return instance;
		}
	}
}
