/*
 * Pulls delimited pieces of text out of a stream, line by line, and stores each non-empty trimmed
 * piece in one map under a key numbered from 1 in reading order. getResources returns that same
 * map for any locale, so it holds entries only after parse has run, while getLocales reports
 * English alone. main times a load through a LanguageResourceFile and prints each entry's content.
 */
package onyx.framework.localization;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class RCResourceParser implements IResourceParser 
{
	HashMap<ResourceKey, String> map = new HashMap<ResourceKey, String>();
	
	public Set<Locale> getLocales()
	{
		Set<Locale> list = new HashSet<Locale>();
		list.add(Locale.ENGLISH);
		
		return list;
	}
	
	/**
	 * The locale argument is ignored and the live map itself is returned, not a copy.
	 */
	public HashMap<ResourceKey, String> getResources(Locale key)
	{
		return this.map;
	}
	
	public boolean parse(InputStream rcFile)
	{
		int id = 0;
		BufferedReader reader;
		
		try
		{
			reader = new BufferedReader(new InputStreamReader(rcFile));
			
			while (reader.ready())
			{
				String line = reader.readLine();
				
				// Each pass drops text through the first found marker, takes the piece before the
				// next one, then drops through that one too, so one line can yield several pieces.
				while (line.contains(ActiveObjectDelegate$1.A_B_C_D("")))
				{
					line = line.substring(line.indexOf(ActiveObjectDelegate$1.A_B_C_D("")) + 1, line.length());
				
					String description = line.substring(0, line.indexOf(ActiveObjectDelegate$1.A_B_C_D("")));
					
					line = line.substring(line.indexOf(ActiveObjectDelegate$1.A_B_C_D("")) + 1, line.length());
					
					// Empty pieces are skipped without using up a number, so numbering stays
					// consecutive.
					if (description != null && description.length() > 0)
					{
						this.map.put(new ResourceKey(ActiveObjectDelegate$1.A_B_C_D("") + (++id), ActiveObjectDelegate$1.A_B_C_D("")),
									 description.trim());
					}
				} 
			}
		}
		catch (IOException ie)
		{
			// Entries stored before a read failure stay in the map.
			return false;
		}
		
		return true;
	}
	
	public static void main(String[] args)
    {
    	long startTime;
    	
    	startTime = System.currentTimeMillis();
    	
    	RCResourceParser parser = new RCResourceParser();
    	
    	LanguageResourceFile file = new LanguageResourceFile(parser, new File(ActiveObjectDelegate$1.A_B_C_D("")));
    	
    	for (ResourceEntry entry : file.getAllResourceEntries())
    	{
    		System.out.println(entry.getContent());
    	}
    	
    	System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + (System.currentTimeMillis() - startTime) + ActiveObjectDelegate$1.A_B_C_D(""));
    }
}
