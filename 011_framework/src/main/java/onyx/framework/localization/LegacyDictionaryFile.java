/*
 * Reads a line-based legacy dictionary into the DictionaryFile model for one destination locale.
 * The constructor hands the target file to the superclass, fixes the locale and charset, and only
 * then parses the legacy file, so process always sees both set. Each line that splits into exactly
 * two tokens becomes a key/translation entry, and the first entry for a key wins. The main method
 * repeats this conversion once per listed charset and saves each result as a TMX dictionary.
 */
package onyx.framework.localization;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.StringTokenizer;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class LegacyDictionaryFile extends DictionaryFile {
	
	private Locale locale; // the destination locale...
	
	private Charset charset; 
	
	LegacyDictionaryFile(File file, File legacyFile, Locale setLocale, Charset setCharset) {
		super(file);
		
		this.locale = setLocale;
		
		// With no charset passed, a configured name is used instead, and an empty name falls back
		// to the platform default charset.
		if (setCharset == null) {
			String charsetName = ActiveObjectDelegate$1.A_B_C_D("");
			this.charset = charsetName.isEmpty() ? Charset.defaultCharset() : Charset.forName(charsetName);
		} else {
			this.charset = setCharset;
		}
		parse(legacyFile);
	}
	
	public void parse(File file) {
		
		BufferedReader reader = null;
		try {
			
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
			
		} catch (FileNotFoundException fnfe) {
			// A legacy file that cannot be opened leaves the dictionary without entries and raises
			// no error.
			return;
			
		}
		
		try {
			
			String line = null;
			while ((line = reader.readLine()) != null) {
				
				process(line);
				
			}
			
		} catch (IOException ioe) {
			// On a read error, entries added from earlier lines are kept and the remaining lines
			// are skipped.
			return;
		} finally {
			try {
				reader.close();
				
			} catch (IOException ioe) {
			}
		}
		
	}
	
	String key;
	String trans;

	public boolean process(String line) {
		StringTokenizer tok = new StringTokenizer(line, ActiveObjectDelegate$1.A_B_C_D(""));
		// A line with fewer or more tokens, including a blank line with none, adds nothing and
		// returns false.
		if (tok.countTokens() == 2) {
			
			key = tok.nextToken().trim();
			trans = tok.nextToken().trim();
			
			// An existing translation is kept, so when a key repeats, the earlier line wins.
			if (!this.hasTranslation(new DictionaryKey(key), this.locale)) {
				this.addEntry(new DictionaryKey(key), new DictionaryKey(trans), this.locale);
			}
				
		} else {
			return(false);	
		}
		return(true);
	}
	
	public static void main(String[] args) {
		
		File target = new File(ActiveObjectDelegate$1.A_B_C_D(""));
		
		long start = System.currentTimeMillis();
		
		// the charsets to convert with
		String[] charsetList = new String[] {
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""),
		};
		
		for (String charsetName : charsetList) {
			
			File sourceFile = new File(ActiveObjectDelegate$1.A_B_C_D(""));
			
			Charset curCharset = charsetName.isEmpty() ? Charset.defaultCharset() : Charset.forName(charsetName);
			
			Locale locale = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
			
			LegacyDictionaryFile file = new LegacyDictionaryFile(target, sourceFile, locale, curCharset);
			
			TMXDictionaryWriter writer = new TMXDictionaryWriter();
			
			// The output name joins locale and charset, so each charset pass writes its own file
			// next to the target.
			File out = new File(target.getParent(), locale.toString() + curCharset.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
			
			file.save(writer, out);
			System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + sourceFile.toString());
		}
	    
	    long finish = System.currentTimeMillis();
	    
	    // Prints the elapsed milliseconds for all passes together.
	    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + (finish - start) + ActiveObjectDelegate$1.A_B_C_D(""));		

	}
	
	
}
