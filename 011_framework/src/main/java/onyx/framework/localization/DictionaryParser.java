/*
 * Looks up English resource entries in a dictionary of translations, writes the translations it
 * finds into locale resource files, and gathers entries with no translation into per-locale
 * collection files. parse sends this work to a fixed thread pool shared by the class, either as
 * one job covering every locale in turn or as one job per locale. It then waits for the jobs in
 * order and writes a TMX file for each non-English dictionary locale. The merge methods fold
 * translations from a resource file or from a second dictionary into a dictionary, log each
 * agreement, conflict or new entry at its own Ant level, and save. report writes three checks over
 * a dictionary to a text file. The static task field is set by parse and merge before any work
 * starts, and the worker jobs log through it.
 */
package onyx.framework.localization;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.concurrency.PriorityThreadFactory;
import onyx.framework.utils.ErrorLog;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public class DictionaryParser
{
	
	/**
	 * Shared by all instances and read by the worker jobs when they log; each parse or merge call
	 * overwrites it, so jobs log through whichever task was set most recently.
	 */
	public static Task task;
	
	/**
	 * Within this class it is only written to the log by parse and merge.
	 */
	public String dictionaryStyle = ActiveObjectDelegate$1.A_B_C_D("");
	
	/**
	 * Passed to IResourceWriter.Factory.getWriter by each bundle job to pick the writer for the
	 * per-locale resource files; the combined job ignores it.
	 */
	public String resourceStyle = ActiveObjectDelegate$1.A_B_C_D("");
	
	/**
	 * Picks the writer for the untranslated-entries file in bundle mode; the combined job saves
	 * that file with its default save().
	 */
	public String translationStyle = ActiveObjectDelegate$1.A_B_C_D("");
	
	public void setDictionaryStyle(String a_Style)
	{
		dictionaryStyle = a_Style;
	}
	
	public void setResourceStyle(String a_Style)
	{
		resourceStyle = a_Style;
	}
	
	public void setTranslationStyle(String a_Style)
	{
		translationStyle = a_Style;
	}
	
	/**
	 * Returns false without doing anything when the translations, their locales, the dictionary,
	 * the files or the output directory is null. It also returns false as soon as one job is
	 * interrupted or throws, and true once every job has finished and the TMX files are written.
	 * a_Task may be null, and messages then go only to ErrorLog.
	 */
	public boolean parse(TranslationsFile a_Translations, DictionaryFile a_Dictionary, LanguageResourceFile[] a_Files, File a_OutputDir, boolean a_Bundle, Task a_Task)
	{
		if (a_Translations != null && a_Translations.getLocales() != null && a_Dictionary != null && a_Files != null && a_OutputDir != null)
		{
			
			log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + dictionaryStyle, Project.MSG_INFO);
			log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + resourceStyle, Project.MSG_INFO);
			log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + translationStyle, Project.MSG_INFO);
			
			// Set before any job is submitted so the jobs' log calls see this task.
			task = a_Task;
			ArrayList<FutureTask> localizationTasks = new ArrayList<FutureTask>();
			// Non-bundle mode runs one job that writes translations into the source files
			// themselves; bundle mode runs one job per locale, each producing separate locale
			// resource files.
			if (!a_Bundle)
			{		
				localizationTasks.add((FutureTask) executor.submit(new CombinedTranslationRunnable(a_Translations, a_Dictionary, a_Files, a_OutputDir)));
			}
			else
			{
				Locale[] locales = a_Translations.getLocales();
				for (Locale locale : locales)
				{
					// Each locale's untranslated entries are collected in the output directory
					// under the locale string plus a fixed suffix, so locale fi gives a name
					// starting with "fi".
					LanguageResourceFile translate = new LanguageResourceFile(new File(a_OutputDir, locale.toString() + ActiveObjectDelegate$1.A_B_C_D("")));
					// Each job gets the dictionary returned for its own locale rather than the
					// full dictionary.
					DictionaryFile dictionary = a_Dictionary.getLocaleDictionary(locale);
					localizationTasks.add((FutureTask) executor.submit(new BundleTranslationRunnable(locale, translate, dictionary, a_Files)));
				}
			}
			
			// Jobs are awaited in submission order. The first failure returns false and skips the
			// TMX step, while later jobs may still be running on the pool.
			for (FutureTask task : localizationTasks)
			{
				try
				{
					// get rethrows any exception from the job wrapped in an ExecutionException.
					task.get();
				}
				catch (InterruptedException e)
				{
					log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + e.toString(), Project.MSG_ERR);
					e.printStackTrace();
					return false;
				}
				catch (ExecutionException e)
				{
					log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + e.toString(), Project.MSG_ERR);
					e.printStackTrace();
					return false;
				}
			}
			
			// English is skipped, so one TMX file is written for each other dictionary locale,
			// named from the locale plus two fixed strings. This runs on the calling thread only
			// after all jobs are done.
			for (Locale locale : a_Dictionary.getLocales())
			{
				if (locale.equals(Locale.ENGLISH)) continue;
				TMXDictionaryWriter writer = new TMXDictionaryWriter(locale);
				writer.setDictionary(a_Dictionary);
				writer.write(new File(a_OutputDir, locale.toString() + ActiveObjectDelegate$1.A_B_C_D("") + ActiveObjectDelegate$1.A_B_C_D("")));
			}
			
			return true;
		}
		return false;
	}
	
	/**
	 * Overload with no Ant task, so only error, warning and info messages reach ErrorLog.
	 */
	public boolean parse(TranslationsFile a_Translations, DictionaryFile a_Dictionary, LanguageResourceFile[] a_Files, File a_OutputDir, boolean a_Bundle)
	{
		return parse(a_Translations, a_Dictionary, a_Files, a_OutputDir, a_Bundle, null);
	}
	
	private static HashMap<Locale, ResourceEntry> tempMap;
	
	/**
	 * Groups entries by key and then by locale. The first entry for a key creates its inner map,
	 * and a later entry with the same key and locale replaces the earlier one: adding (k, fi:A)
	 * and then (k, fi:B) leaves k -> {fi: B}.
	 */
	private static void addKey(HashMap<String, HashMap<Locale, ResourceEntry>> resourceMap, String key, ResourceEntry entry)
	{
		if (resourceMap.containsKey(key))
		{
			tempMap = resourceMap.get(key);
			tempMap.put(entry.getLocale(), entry);
		}
		else
		{
			tempMap = new HashMap<Locale, ResourceEntry>();
			tempMap.put(entry.getLocale(), entry);
			resourceMap.put(key, tempMap);
		}
	}
	
	/**
	 * Folds the translations in a resource file into the dictionary, then saves it. For each
	 * base-locale entry, every other locale's value that differs from a fixed string is compared
	 * with the dictionary. A translation equal to the base text is logged as an error and not
	 * stored. A matching stored translation is logged at debug level. A different stored
	 * translation is logged as a warning and replaced, and a missing one is logged at info level
	 * and added.
	 */
	public void merge(DictionaryFile a_Dictionary, IDictionaryWriter a_Writer, LanguageResourceFile a_Files, Task a_Task)
	{
		task = a_Task;

		log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + dictionaryStyle, Project.MSG_INFO);
		log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + resourceStyle, Project.MSG_INFO);
		log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + translationStyle, Project.MSG_INFO);
		
		log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + a_Files + ActiveObjectDelegate$1.A_B_C_D("") + a_Dictionary + ActiveObjectDelegate$1.A_B_C_D(""), Project.MSG_VERBOSE);
		
		Locale baseLocale = a_Dictionary.getBaseLocale();
		String content = null;
		String translation = null;
		Locale locale = null;
		String context = null;
		DictionaryKey translationObject = null;
		
		for (ResourceEntry resource: a_Files.getResourceEntries(baseLocale))
		{
			// The map covers every locale for this key, including the base locale, which the check
			// below filters out.
			Map<Locale, String> resources = a_Files.getResource(resource.getKey());
			Set<Map.Entry<Locale, String>> resourceEntries = resources.entrySet();
			
			for (Map.Entry<Locale, String> entry : resourceEntries)
			{			
				if (!entry.getValue().equals(ActiveObjectDelegate$1.A_B_C_D("")) && !entry.getKey().equals(baseLocale))
				{
					// Base text and translation are both trimmed before they are compared and
					// before they are stored.
					content = resource.getContent().trim();
					translation = entry.getValue().trim();
					locale = entry.getKey();

					if (content.equals(translation))
					{
						log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + content + ActiveObjectDelegate$1.A_B_C_D("") + locale.toString() + ActiveObjectDelegate$1.A_B_C_D(""), Project.MSG_ERR);
					}
					else
					{
						// The resource key's context is paired with the text in every
						// DictionaryKey built below, for the lookup and for the stored value
						// alike.
						context = resource.getKey().getContext();
						if (a_Dictionary.hasTranslation(new DictionaryKey(content, context), locale))
						{
							translationObject = a_Dictionary.getTranslation(new DictionaryKey(content, context), locale);
							if (translationObject.equals(new DictionaryKey(translation, context)))
							{
								log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + baseLocale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + content + ActiveObjectDelegate$1.A_B_C_D("")
										+ locale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + translation + ActiveObjectDelegate$1.A_B_C_D(""), Project.MSG_DEBUG);
							}
							else
							{
								log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + baseLocale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + content + ActiveObjectDelegate$1.A_B_C_D("")
										+ locale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + translationObject + ActiveObjectDelegate$1.A_B_C_D("")
										+ ActiveObjectDelegate$1.A_B_C_D("") + locale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + translation + ActiveObjectDelegate$1.A_B_C_D(""), Project.MSG_WARN);
								
								a_Dictionary.addEntry(new DictionaryKey(content, context), new DictionaryKey(entry.getValue().trim(), context), locale);
							}
						}
						else
						{
							log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + baseLocale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + content + ActiveObjectDelegate$1.A_B_C_D("")
									+ locale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + translation + ActiveObjectDelegate$1.A_B_C_D(""), Project.MSG_INFO);
							
							a_Dictionary.addEntry(new DictionaryKey(content, context), new DictionaryKey(entry.getValue().trim(), context), locale);
						}
					}
				}
			}
		}
		
		// Saved once, after all entries, to the dictionary's own file; until then changes exist
		// only in memory.
		a_Dictionary.save(a_Writer, a_Dictionary.getFile());
	}
	
	/**
	 * Does the same folding as the resource-file merge, but the source is a second dictionary:
	 * each key is the base text and each locale value is a candidate translation for a_First,
	 * which is saved at the end. Keys or values that are null are logged at debug level and
	 * skipped, as are values whose trimmed text equals a fixed string. New entries are logged at
	 * verbose level here rather than info.
	 */
	public void merge(DictionaryFile a_First, IDictionaryWriter a_Writer, DictionaryFile a_Second, Task a_Task)
	{
		task = a_Task;
		
		log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + a_Second + ActiveObjectDelegate$1.A_B_C_D("") + a_First + ActiveObjectDelegate$1.A_B_C_D(""), Project.MSG_VERBOSE);
		
		Locale baseLocale = a_First.getBaseLocale();
		String content = null;
		String translation = null;
		Locale locale = null;
		String context = null;
		DictionaryKey translationObject = null;
		DictionaryKey dictionaryValue = null;
		
		for (DictionaryKey resource: a_Second.getEntries())
		{
			Map<Locale, DictionaryKey> resources = a_Second.getEntries(resource);
			Set<Map.Entry<Locale, DictionaryKey>> resourceEntries = resources.entrySet();
			
			for (Map.Entry<Locale, DictionaryKey> entry : resourceEntries)
			{
				translationObject = entry.getValue();
				locale = entry.getKey();
				if (resource == null || translationObject == null)
				{
					log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + translationObject + ActiveObjectDelegate$1.A_B_C_D("") + resource + ActiveObjectDelegate$1.A_B_C_D(""), Project.MSG_DEBUG);
				}
				
				if (resource != null && translationObject != null && !translationObject.getValue().trim().equals(ActiveObjectDelegate$1.A_B_C_D("")))
				{
					content = resource.getValue().trim();
					translation = translationObject.getValue().trim();
					
					if (content.equals(translation))
					{
						log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + content + ActiveObjectDelegate$1.A_B_C_D("") + locale.toString() + ActiveObjectDelegate$1.A_B_C_D(""), Project.MSG_ERR);
					}
					else
					{
						// The context comes from the second dictionary's translation value, not
						// from its key.
						context = translationObject.getContext();
						if (a_First.hasTranslation(new DictionaryKey(content, context), locale))
						{
							// Built before getTranslation because translationObject is then reused
							// for the found translation, which the warning below prints.
							dictionaryValue = new DictionaryKey(translation, context);
							translationObject = a_First.getTranslation(new DictionaryKey(content, context), locale);
							if (translationObject.equals(dictionaryValue))
							{
								log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + baseLocale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + content + ActiveObjectDelegate$1.A_B_C_D("")
										+ locale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + translation + ActiveObjectDelegate$1.A_B_C_D(""), Project.MSG_DEBUG);
							}
							else
							{
								log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + baseLocale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + content + ActiveObjectDelegate$1.A_B_C_D("")
										+ locale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + translationObject + ActiveObjectDelegate$1.A_B_C_D("")
										+ ActiveObjectDelegate$1.A_B_C_D("") + locale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + translation + ActiveObjectDelegate$1.A_B_C_D(""), Project.MSG_WARN);
								
								a_First.addEntry(new DictionaryKey(content, context), new DictionaryKey(translation, context), locale);
							}
						}
						else
						{
							log(a_Task, ActiveObjectDelegate$1.A_B_C_D("") + baseLocale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + content + ActiveObjectDelegate$1.A_B_C_D("")
									+ locale.getDisplayLanguage() + ActiveObjectDelegate$1.A_B_C_D("") + translation + ActiveObjectDelegate$1.A_B_C_D(""), Project.MSG_VERBOSE);
							
							a_First.addEntry(new DictionaryKey(content, context), new DictionaryKey(translation, context), locale);
						}
					}
				}
			}
		}
		
		a_First.save(a_Writer, a_First.getFile());
	}
	
	/**
	 * Overload without an Ant task.
	 */
	public void merge(DictionaryFile dictionary, IDictionaryWriter writer, LanguageResourceFile resources)
	{
		merge(dictionary, writer, resources, null);
	}
	
	/**
	 * Sends the message to the Ant task when one is given, and separately copies error, warning
	 * and info messages to the ErrorLog singleton. Verbose and debug messages reach only the task,
	 * so with a null task they are dropped.
	 */
	public static void log(Task a_Task, String a_Message, int a_Level)
	{
		if (a_Task != null)
		{
			a_Task.log(a_Message, a_Level);
		}
		if (a_Level == Project.MSG_ERR)
		{
			ErrorLog.getInstance().logError(a_Message);
		}
		else if (a_Level == Project.MSG_WARN)
		{
			ErrorLog.getInstance().logWarning(a_Message);
		}
		else if (a_Level == Project.MSG_INFO)
		{
			ErrorLog.getInstance().logInfo(a_Message);
		}
	}
	
	/**
	 * Writes a report about the dictionary to a text file.
	 * <ul>
	 * <li>Entries whose base value contains a pattern that a translation lacks.</li>
	 * <li>Translations equal to the base value.</li>
	 * <li>Supported languages without a translation for an entry.</li>
	 * </ul>
	 * @param dictionary Dictionary file
	 * @param languages Used languages
	 * @param destination Report file
	 */
	@SuppressWarnings("unchecked")
	public void report(DictionaryFile dictionary, TranslationsFile languages, File destination)
	{
		// If the file cannot be opened or the charset is unsupported, the method returns without
		// writing a report.
		OutputStreamWriter writer = null;
		try
		{
			BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(destination));
			String charsetName = ActiveObjectDelegate$1.A_B_C_D("");
			writer = charsetName.isEmpty() ? new OutputStreamWriter(stream) : new OutputStreamWriter(stream, charsetName);
		}
		catch (FileNotFoundException e)
		{
			return;
		}
		catch (UnsupportedEncodingException e)
		{
			return;
		}
		
		try
		{
			// One list serves every entry and is cleared before each, so each output line lists
			// only that entry's locales.
			LinkedList<Locale> badLanguages = new LinkedList<Locale>();
			
			writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
			
			// In the first section, a locale is listed when the base text contains one of these
			// four fixed substrings and its translation lacks it. The locale is added once per
			// missing pattern, so a locale missing two patterns appears twice.
			String[] linkPatterns = new String[] { ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""),
					ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("")};
			for (DictionaryKey dictionaryEntry : dictionary.getEntries())
			{
				badLanguages.clear();
				// The dictionary key's value is the base text, and the map values are the
				// translations per locale.
				String translationValue = dictionaryEntry.getValue();
				Map<Locale, DictionaryKey> dictionaryEntry2 = dictionary.getEntries(dictionaryEntry);

				for (Map.Entry<Locale, DictionaryKey> dictionaryEntry3 : dictionaryEntry2.entrySet())
				{
					DictionaryKey originalValue = dictionaryEntry3.getValue();
					
					String originalValueString = originalValue.getValue();
					
					for (String pattern : linkPatterns)
					{
						if (translationValue.contains(pattern) && !originalValueString.contains(pattern))
						{
							badLanguages.add(dictionaryEntry3.getKey());
						}
					}
				}
				
				if (badLanguages.size() > 0)
				{
					writer.write(translationValue + ActiveObjectDelegate$1.A_B_C_D("") + badLanguages.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
				}
			}
			
			writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
			
			// The second section lists locales whose translation equals the base text exactly,
			// with no trimming.
			for (DictionaryKey dictionaryEntry : dictionary.getEntries())
			{
				String translationValue = dictionaryEntry.getValue();
				
				badLanguages.clear();
				
				Map<Locale, DictionaryKey> dictionaryEntry2 = dictionary.getEntries(dictionaryEntry);
				
				for (Map.Entry<Locale, DictionaryKey> dictionaryEntry3 : dictionaryEntry2.entrySet())
				{
					DictionaryKey sameStringCheck = dictionaryEntry3.getValue();
					
					if (translationValue.equals(sameStringCheck.getValue()))
					{
						badLanguages.add(dictionaryEntry3.getKey());
					}
				}
				
				if (badLanguages.size() > 0)
				{
					writer.write(translationValue + ActiveObjectDelegate$1.A_B_C_D("") + badLanguages.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
				}
			}
			
			writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
	
			// The third section lists, for each entry, the locales from the translations file that
			// have no mapping at all. A locale present with any value is not listed.
			Locale[] supportedLanguages = languages.getLocales();
			
			for (DictionaryKey dictionaryKey : dictionary.getEntries())
			{
				badLanguages.clear();

				Map<Locale, DictionaryKey> dictionaryEntry2 = dictionary.getEntries(dictionaryKey);
				
				for (Locale dictionaryLanguageRaw : supportedLanguages)
				{
					if (!dictionaryEntry2.containsKey(dictionaryLanguageRaw))
					{
						badLanguages.add(dictionaryLanguageRaw);
					}
				}

				if (badLanguages.size() > 0)
				{
					writer.write(dictionaryKey.getValue() + ActiveObjectDelegate$1.A_B_C_D("") + badLanguages.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
				}
			}

			// An IOException at any point ends the report without a message.
			writer.close();
		}
		catch (IOException e)
		{
			return;
		}
	}
	
	/**
	 * Adds to a_Dictionary every translation of each a_EnglishDictionary entry whose key matches
	 * an English resource value and context in any of the files, then saves it with a writer
	 * chosen by a fixed style. Files with no English resources are skipped. It only calls addEntry
	 * and never removes anything from a_Dictionary.
	 */
	public void trimDictionary(DictionaryFile a_EnglishDictionary, DictionaryFile a_Dictionary, LanguageResourceFile[] a_Files)
	{
		Map<ResourceKey, String> entries = null;
		
		for (LanguageResourceFile file : a_Files)
		{
			entries = file.getResources(Locale.ENGLISH);
			if (entries != null && entries.size() != 0)
			{
				Set<Map.Entry<ResourceKey, String>> entrySet = entries.entrySet();
				DictionaryKey key = null; 
				Set<Map.Entry<Locale, DictionaryKey>> translations = null;
				for (Map.Entry<ResourceKey, String> entry : entrySet)
				{
					// The key uses the untrimmed English value, whereas parse and merge trim the
					// content first.
					key = new DictionaryKey(entry.getValue(), entry.getKey().getContext());
					if (a_EnglishDictionary.hasEntry(key))
					{
						translations = a_EnglishDictionary.getEntries(key).entrySet();
						for (Map.Entry<Locale, DictionaryKey> trans : translations)
						{
							a_Dictionary.addEntry(key, trans.getValue(), trans.getKey());
						}
					}
				}
			}
		}
		
		a_Dictionary.save(IDictionaryWriter.Factory.getWriter(ActiveObjectDelegate$1.A_B_C_D("")), a_Dictionary.getFile());
	}
	
	/**
	 * Runs a bundle-mode parse with fixed paths and styles and no Ant task, then prints the
	 * elapsed milliseconds.
	 */
	public static void main(String[] args)
	{
		long start = System.currentTimeMillis();
		
		DictionaryFile dictionary = new DictionaryFile(IDictionaryParser.Factory.getParser(ActiveObjectDelegate$1.A_B_C_D("")), new File(ActiveObjectDelegate$1.A_B_C_D("")));
		TranslationsFile translations = new TranslationsFile(new File(ActiveObjectDelegate$1.A_B_C_D("")));
		
		DictionaryParser parser = new DictionaryParser();
		parser.setDictionaryStyle(ActiveObjectDelegate$1.A_B_C_D(""));
		parser.setTranslationStyle(ActiveObjectDelegate$1.A_B_C_D(""));
		parser.setResourceStyle(ActiveObjectDelegate$1.A_B_C_D(""));
		ArrayList<File> resourceFiles = getResourceFiles(new File(ActiveObjectDelegate$1.A_B_C_D("")));
		LanguageResourceFile[] files = new LanguageResourceFile[resourceFiles.size()];
		for (int i = 0; i < resourceFiles.size(); i++)
		{
			files[i] = new LanguageResourceFile(resourceFiles.get(i));
		}
		parser.parse(translations, dictionary, files, new File(ActiveObjectDelegate$1.A_B_C_D("")), true);
		
		System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + (System.currentTimeMillis() - start) + ActiveObjectDelegate$1.A_B_C_D(""));
	}
	
	/**
	 * Recursively collects every regular file under a_Dir, depth first, in the order listFiles
	 * returns them.
	 */
	private static ArrayList<File> getFiles(File a_Dir)
	{
		ArrayList<File> files = new ArrayList<File>();

		for (File file : a_Dir.listFiles())
		{
			if (file.isDirectory())
			{
				files.addAll(getFiles(file));
			}
			else
			{
				files.add(file);
			}
		}
		
		return files;
	}	

	/**
	 * Uses the same recursive walk but keeps only files whose name, once upper-cased, ends with
	 * one of two fixed suffixes. It returns an empty list when a_Dir cannot be listed.
	 */
	private static ArrayList<File> getResourceFiles(File a_Dir)
	{
		ArrayList<File> files = new ArrayList<File>();
		// listFiles returns null when a_Dir is not a directory or cannot be read, and this check
		// stops the loop below from iterating over null.
		if (a_Dir.listFiles() == null) return files;

		for (File file : a_Dir.listFiles())
		{
			if (file.isDirectory())
			{
				files.addAll(getResourceFiles(file));
			}
			else
			{
				String name = file.getName().toUpperCase();
				if (name.endsWith(ActiveObjectDelegate$1.A_B_C_D("")) || name.endsWith(ActiveObjectDelegate$1.A_B_C_D("")))
				{
					files.add(file);
				}
			}
		}
		
		return files;
	}	
	
	/**
	 * Shared by every DictionaryParser and every parse call, with one thread per available
	 * processor; in bundle mode, jobs beyond that count wait in the pool's queue.
	 */
	private final static ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), new PriorityThreadFactory(Thread.NORM_PRIORITY, ActiveObjectDelegate$1.A_B_C_D(""), true));
	
	/**
	 * Non-static, so it reads the resourceStyle and translationStyle of the parser that created
	 * it. For one locale, it writes a resource file next to each input holding the dictionary's
	 * translations for entries marked as needing translation. Untranslated entries go to
	 * translate. translations maps each original content to the key it was stored under, so each
	 * distinct content is collected once per job.
	 */
	private class BundleTranslationRunnable implements Callable<Boolean>
	{
		private DictionaryFile dictionary;
		private LanguageResourceFile[] files;
		private LanguageResourceFile translate;
		private Locale locale;
		private HashMap<String, ResourceKey> translations;
		public BundleTranslationRunnable(Locale a_Locale, LanguageResourceFile a_Translate, DictionaryFile a_Dictionary, LanguageResourceFile[] a_Files)
		{
			translations = new HashMap<String, ResourceKey>();
			this.dictionary = a_Dictionary;
			this.files = a_Files;
			this.translate = a_Translate;
			this.locale = a_Locale;
		}
		@Override
		public Boolean call() throws Exception
		{
			Locale english = Locale.ENGLISH;
			log(task, ActiveObjectDelegate$1.A_B_C_D("") + locale, Project.MSG_INFO);
			
			for (LanguageResourceFile file : files)
			{
				File original = file.getFile();
				// The locale file sits in the same directory as the original, with a name that
				// LocaleUtilities derives from the locale and the original name.
				File newFile = new File(original.getParentFile(), LocaleUtilities.getLocaleResource(locale, original.getName()));
				LanguageResourceFile finnishFile = new LanguageResourceFile(newFile);

				String content = null;
				
				log(task, ActiveObjectDelegate$1.A_B_C_D("") + file, Project.MSG_VERBOSE);
				
				for (ResourceEntry resource : file.getResourceEntries(english))
				{
					// Entries not marked as needing translation get neither a translation nor a
					// place in the translate file.
					if (!resource.getTranslateNeeded())
					{
						continue;
					}
					
					String context = null;
					content = resource.getContent().trim();
					
					context = resource.getKey().getContext();
					DictionaryKey originalKey = new DictionaryKey(content, context);
					
					if (dictionary.hasTranslation(originalKey, locale))
					{
						originalKey = dictionary.getTranslation(originalKey, locale);
						
						// A null translation is reported on standard output and the entry is left
						// out of the locale file.
						if (originalKey == null)
						{
							System.out.println(ActiveObjectDelegate$1.A_B_C_D(""));
						}
						else
						{
							finnishFile.addResource(locale, resource.getKey(), originalKey.getValue());
						}
					}
					else
					{
						// This check uses the untrimmed content, while the dictionary lookup above
						// used the trimmed content.
						if (translate != null && resource.getTranslateNeeded() && !translations.containsKey(resource.getContent()))
						{
							String resource1 = resource.getContent();
							ResourceKey resource2 = resource.getKey();
							
							// When the key is already taken by another content, a suffix built
							// from the hash of the current time is appended until the key is free.
							// For example, if "title" is taken, the key becomes "title" plus a
							// separator and the hash. Within one millisecond the hash is the same,
							// so a second pass appends the same suffix again.
							while (translations.containsValue(resource2))
							{
								// Make the key unique when it is already used for another content
								resource2 = new ResourceKey(resource2.key + ActiveObjectDelegate$1.A_B_C_D("") + new Date(System.currentTimeMillis()).hashCode(), resource2.type, resource2.description);
							}
							
							translations.put(resource1, resource2);
							// The source text is recorded under the base entry's locale, and a
							// fixed value under the target locale.
							translate.addResource(resource.getLocale(), resource2, resource1);
							translate.addResource(locale, resource2, ActiveObjectDelegate$1.A_B_C_D(""));
						}						
					}
				}
				
				// Each locale file is written with only this job's locale selected, through the
				// writer chosen by resourceStyle. A failed save is logged as an error and the job
				// goes on.
				IResourceWriter writer = IResourceWriter.Factory.getWriter(resourceStyle);
				Set<Locale> localeSet = new HashSet<Locale>();
				localeSet.add(locale);
				writer.setLocales(localeSet);
				if (!finnishFile.save(writer))
				{
					log(task, ActiveObjectDelegate$1.A_B_C_D("") + locale + ActiveObjectDelegate$1.A_B_C_D("") + newFile.getAbsolutePath() + ActiveObjectDelegate$1.A_B_C_D(""), Project.MSG_ERR);
				}
			}
			
			IResourceWriter writer = IResourceWriter.Factory.getWriter(translationStyle);
			Set<Locale> localeSet = new HashSet<Locale>();
			localeSet.add(locale);
			writer.setLocales(localeSet);
			// The translate file is saved even when nothing was added to it.
			if (translate != null && !translate.save(writer))
			{
				log(task, ActiveObjectDelegate$1.A_B_C_D("") + locale + ActiveObjectDelegate$1.A_B_C_D("") + translate.getFile().getAbsolutePath() + ActiveObjectDelegate$1.A_B_C_D(""), Project.MSG_ERR);
			}
			
			// Returns true whenever the job completes; a thrown exception reaches parse through
			// ExecutionException.
			return new Boolean(true);
		}
	}

	
	/**
	 * Static, so it cannot see the style fields; it handles every locale in turn on one pool
	 * thread. Translations it finds are written into the input files themselves under each locale,
	 * and untranslated entries go to one file per locale in destination. translationsMap is
	 * cleared for each locale, so key de-duplication spans all files within one locale.
	 */
	private static class CombinedTranslationRunnable implements Callable<Boolean>
	{
		TranslationsFile translations;
		DictionaryFile dictionary;
		LanguageResourceFile[] files;
		File destination;
		private HashMap<String, ResourceKey> translationsMap;
		public CombinedTranslationRunnable(TranslationsFile a_Translations, DictionaryFile a_Dictionary, LanguageResourceFile[] a_Files, File a_OutputDir)
		{
			translationsMap = new HashMap<String, ResourceKey>();
			translations = a_Translations;
			dictionary = a_Dictionary;
			files = a_Files;
			destination = a_OutputDir;
		}
		@Override
		public Boolean call() throws Exception
		{
			Locale[] languages = translations.getLocales();
			HashMap<Locale, LanguageResourceFile> translated = new HashMap<Locale, LanguageResourceFile>();
			for (Locale language : languages)
			{
				// Creates one collection file per locale in the translations file, named from the
				// locale string plus a fixed suffix.
				translated.put(language, new LanguageResourceFile(new File(destination, language.toString() + ActiveObjectDelegate$1.A_B_C_D(""))));
			}
			
			Locale english = Locale.ENGLISH;
			for (Locale language : languages)
			{
				String message = ActiveObjectDelegate$1.A_B_C_D("") + language;
				
				log(task, message, Project.MSG_INFO);
				LanguageResourceFile translate = translated.get(language);
				
				translationsMap.clear();

				for (LanguageResourceFile file : files)
				{
					message = ActiveObjectDelegate$1.A_B_C_D("") + file;
					
					log(task, message, Project.MSG_VERBOSE);
					
					for (ResourceEntry resource : file.getResourceEntries(english))
					{
						String content = resource.getContent().trim();
						
						String context = null;
						
						context = resource.getKey().getContext();
						DictionaryKey originalKey = new DictionaryKey(content, context);
						
						// Unlike the bundle job, this one also applies dictionary translations to
						// entries not marked as needing translation; only collecting untranslated
						// entries checks that flag.
						if (dictionary.hasTranslation(originalKey, language))
						{
							originalKey = dictionary.getTranslation(originalKey, language);
							// Writes into the input file object; nothing is saved until the final
							// loop.
							file.addResource(language, resource.getKey(), originalKey.getValue());
						}
						else
						{
							if (translate != null && resource.getTranslateNeeded() && !translationsMap.containsKey(resource.getContent()))
							{
								String resource1 = resource.getContent();
								ResourceKey resource2 = resource.getKey();
								
								while (translationsMap.containsValue(resource2))
								{
									// Make the key unique when it is already used for another content
									resource2 = new ResourceKey(resource2.key + ActiveObjectDelegate$1.A_B_C_D("") + new Date(System.currentTimeMillis()).hashCode(), resource2.type, resource2.description);
								}
								
								translationsMap.put(resource1, resource2);
								translate.addResource(resource.getLocale(), resource2, resource1);
								translate.addResource(language, resource2, ActiveObjectDelegate$1.A_B_C_D(""));
							}						
						}
					}
				}
				
				// Saved with the default writer only when it holds entries for this locale, so a
				// locale with nothing missing produces no file.
				if (translate != null && translate.getSize(language) > 0)
				{
					if (!translate.save())
					{
						message = ActiveObjectDelegate$1.A_B_C_D("") + language.toString() + ActiveObjectDelegate$1.A_B_C_D("") + translate.getFile().getAbsolutePath();
						log(task, message, Project.MSG_ERR);
					}
				}
				// Removed once handled, so the map holds only the locales still pending.
				translated.remove(language);
			}
			
			// Each input file is saved once, after all locales, holding every translation found; a
			// failed save is logged and the loop continues.
			for (LanguageResourceFile file : files)
			{
				if (!file.save())
				{
					String message = ActiveObjectDelegate$1.A_B_C_D("") + file.getFile().getAbsolutePath();
					log(task, message, Project.MSG_ERR);
				}
			}
			
			return new Boolean(true);
		}
	}
}
