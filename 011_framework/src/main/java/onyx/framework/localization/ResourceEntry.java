/*
 * Holds one localized resource: its ResourceKey, its text content and a locale that stays null
 * when the two-argument constructor is used. Whether it needs translation is read straight from
 * the key's translate flag. equals and hashCode both use key, content and locale, with a null
 * field matching only null, so two entries are equal only when all three match.
 */
package onyx.framework.localization;

import java.util.Locale;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class ResourceEntry 
{
	ResourceKey key;
	String content;
	Locale locale;
	
	public ResourceEntry(ResourceKey key, String content) 
	{
		super();
		this.key = key;
		this.content = content;
	}
	
	public ResourceEntry(ResourceKey key, String content, Locale locale)
	{
		this(key, content);
		this.locale = locale;
	}
	
	/**
	 * @return the key
	 */
	public ResourceKey getKey() {
		return key;
	}
	
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	
	/**
	 * @return locale's value
	 */
	public Locale getLocale(){
		return locale;
	}
	/**
	 * @return true if translation of the resource is required
	 */
	public boolean getTranslateNeeded()
	{
		// Reads the key's field directly, so an entry built with a null key throws
		// NullPointerException here.
		return key.translate;
	}
	/**
	 * @return the string printout representation of the entry
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(ActiveObjectDelegate$1.A_B_C_D(""));
		// A null locale, or one whose language equals the compared text, gets the fallback text
		// instead of its language; the country part below works the same way.
		buffer.append((locale != null && !locale.getLanguage().equals(ActiveObjectDelegate$1.A_B_C_D("")))?locale.getLanguage():ActiveObjectDelegate$1.A_B_C_D(""));
		buffer.append((locale != null && !locale.getCountry().equals(ActiveObjectDelegate$1.A_B_C_D("")))?('_'+locale.getCountry()):ActiveObjectDelegate$1.A_B_C_D(""));
		buffer.append(ActiveObjectDelegate$1.A_B_C_D("") + key.getKeyValue());
		buffer.append(ActiveObjectDelegate$1.A_B_C_D("") + content + ']');
		buffer.append(System.getProperties().getProperty(ActiveObjectDelegate$1.A_B_C_D("")));
		
		return buffer.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		// Folds content, key and locale with multiplier 31, using 0 for a null field, over exactly
		// the fields equals compares.
		result = prime * result + ((content == null) ? 0 : content.hashCode());
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		result = prime * result + ((locale == null) ? 0 : locale.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so a subclass instance never equals a plain
		// ResourceEntry.
		if (getClass() != obj.getClass())
			return false;
		ResourceEntry other = (ResourceEntry) obj;
		if (content == null) {
			if (other.content != null)
				return false;
		} else if (!content.equals(other.content))
			return false;
		if (key == null) {
			if (other.key != null)
				return false;
		} else if (!key.equals(other.key))
			return false;
		if (locale == null) {
			if (other.locale != null)
				return false;
		} else if (!locale.equals(other.locale))
			return false;
		return true;
	}
}
