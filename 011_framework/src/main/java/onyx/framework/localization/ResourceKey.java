package onyx.framework.localization;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class ResourceKey implements Comparable<ResourceKey>
{
	protected String key;
	protected String type;
	protected String context;
	protected String description;
	protected boolean translate;
	
	/** Constructor to be used when context is null
	 * 
	 * @param key
	 * @param type
	 * @param description
	 */
	public ResourceKey(String key, String type, String description)
	{
		this(key, type, null, true, description);
	}
	
	/** Constructor to be used when context is null
	 * 
	 * @param key
	 * @param type
	 * @param translate
	 * @param description
	 */
	public ResourceKey(String key, String type, boolean translate, String description)
	{
		this(key, type, null, translate, description);
	}
	
	/** Constructor, which also takes context.
	 * 
	 * @param key
	 * @param type
	 * @param context
	 * @param translate
	 * @param description
	 */
	public ResourceKey(String key, String type, String context, boolean translate, String description)
	{
		this.key = key;
		this.type = type;
		if (context == null)
			this.context = ActiveObjectDelegate$1.A_B_C_D("");
		else
			this.context = context;
		this.description = description;
		this.translate = translate;
	}
	
	/**Constructor that creates the ResourceKey members.
	 * @param k keyValue
	 * @param d description
	 */
	public ResourceKey(String k, String d)
	{
		this(k, ActiveObjectDelegate$1.A_B_C_D(""), d);
	}
	
	public String toString()
	{
		return (key + '/' + type + ((context != null && !context.equals(ActiveObjectDelegate$1.A_B_C_D("")))?(ActiveObjectDelegate$1.A_B_C_D("0") + context):ActiveObjectDelegate$1.A_B_C_D("")));
	}
	
	/** Retrieves the key value
	 *  @return key value
	 */
	public String getKeyValue()
	{
		return key;
	}
	
	/** Retrieves the type
	 *  @return type
	 */
	public String getType()
	{
		return type;
	}
	
	
	/** Retrieves the description
	 *  @return description
	 */
	public String getDescription()
	{
		return description;
	}
	
	public boolean getTranslate()
	{
		return translate;
	}
	
	public String getContext()
	{
		return context;
	}
	
	public int hashCode()
	{
		return toString().hashCode();
	}
	
	public boolean equals(Object o)
	{
		if (o instanceof ResourceKey)
		{
			ResourceKey k = (ResourceKey)o;
			return (compareTo(k) == 0);
		}
		else
			return false;
	}
	

	public int compareTo(ResourceKey that) 
	{
		
		int val = this.key.compareTo(that.key);
		if (val == 0)
		{
			val = this.type.compareTo(that.type);
		}
		if (val == 0)
		{
			if (this.context != null )
			{
				if (that.context == null)
					val = -1;
				else
					val = this.context.compareTo(that.context);
			}
			else if(that.context != null)
					val = 1; //this.context==null && that.context != null 
		}
		
		return val;

	}

}
