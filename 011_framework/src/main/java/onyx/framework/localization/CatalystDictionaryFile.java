/*
 * Builds a dictionary from a base dictionary file plus a line-based translation file for one
 * locale, and converts such files to TMX. The constructor loads the base through the superclass
 * and fixes the locale and charset. It then calls parse, which feeds each line to process. process
 * cuts a key and a translation out of the line between marker strings and stores them under the
 * locale. main repeats this for each input file and saves each result with a TMXDictionaryWriter.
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

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class CatalystDictionaryFile extends DictionaryFile
{
  /**
   * Locale under which every translation read by process is stored.
   */
  private Locale locale;
  /**
   * Charset used to decode the input file; set in the constructor and never null afterwards.
   */
  private Charset charset;

  /**
   * Key and translation of the line last handled by process; each line overwrites them, and a line
   * that yields a key but no translation leaves trans from an earlier line.
   */
  String key;
  String trans;

  CatalystDictionaryFile(File base, File file, Locale locale, Charset charset)
  {
    // Loads the base dictionary with the superclass's default parser first, so its entries already
    // exist when process checks for translations.
    super(base);

    this.locale = locale;

    // With no charset given, the name comes from ActiveObjectDelegate$1.A_B_C_D; an empty name
    // falls back to the platform default, and a name the JVM does not know makes Charset.forName
    // throw.
    if (charset == null) {
      String charsetName = ActiveObjectDelegate$1.A_B_C_D("");
      this.charset = charsetName.isEmpty() ? Charset.defaultCharset() : Charset.forName(charsetName);
    } else {
      this.charset = charset;
    }

    // Must run last, because parse reads charset and process reads locale.
    parse(file);
  }

  public void parse(File file)
  {
    BufferedReader in;

    // A missing file returns without adding entries, leaving only the base dictionary.
    try {
      in = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
    } catch (FileNotFoundException e) {
      return;
    }

    try {
      String line;

      while ((line = in.readLine()) != null) {
        process(line);
      }
    } catch (IOException e) {
      // A read error stops parsing but keeps the entries added so far; the finally block closes
      // the reader in every case.
      return;
    } finally {
      try {
        in.close();
      } catch (IOException e) {}
    }
  }

  public boolean process(String line)
  {
    // Lines without the leading marker are not entries and are skipped.
    if (line.indexOf(ActiveObjectDelegate$1.A_B_C_D("")) < 0) return false;

    int index_key_start = line.indexOf(ActiveObjectDelegate$1.A_B_C_D(""));
    int index_key_end   = line.indexOf(ActiveObjectDelegate$1.A_B_C_D(""));

    if ((index_key_start < 0) ||
        (index_key_end < 0)) {
      return false;
    }

    // Skips three characters past the start index as the marker's width: a start at 5 makes the
    // key begin at 8, and the end index must be at least that far in, or substring throws.
    key = line.substring(index_key_start + 3, index_key_end).trim();

    int index_trans_start = line.indexOf(ActiveObjectDelegate$1.A_B_C_D(""));
    int index_trans_end   = line.indexOf(ActiveObjectDelegate$1.A_B_C_D(""));

    if ((index_trans_start < 0) ||
        (index_trans_end < 0)) {
      return false;
    }

    trans = line.substring(index_trans_start + 3, index_trans_end).trim();

    // The first translation for a key in this locale wins, whether it comes from the base
    // dictionary or an earlier line, so addEntry's conflict log never fires from here. addEntry
    // also drops the pair when locale is the same object as the base locale.
    if (!hasTranslation(new DictionaryKey(key), locale)) {
      addEntry(new DictionaryKey(key), new DictionaryKey(trans), locale);
    }

    return true;
  }

  public static void main(String[] args)
  {
    File file;
    File input;
    long start_time = System.currentTimeMillis();

    Locale                 locale;
    String                 charsetName = ActiveObjectDelegate$1.A_B_C_D("");
    // Same charset rule as the constructor, resolved once and shared by every conversion below.
    Charset                charset = charsetName.isEmpty() ? Charset.defaultCharset() : Charset.forName(charsetName);
    CatalystDictionaryFile in;
    File                   base = new File(ActiveObjectDelegate$1.A_B_C_D(""));

    // Each block reloads the base dictionary and adds one input file under one locale. It then
    // writes the result as TMX into base's parent directory, named by the locale's toString (de
    // for Locale.GERMAN) plus a suffix.
    input = new File(ActiveObjectDelegate$1.A_B_C_D(""));
    in = new CatalystDictionaryFile(base, input, Locale.GERMAN, charset);
    locale = Locale.GERMAN;
    file = new File(base.getParent(), locale.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
    in.save(new TMXDictionaryWriter(), file);
    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + input.toString());

    input = new File(ActiveObjectDelegate$1.A_B_C_D(""));
    in = new CatalystDictionaryFile(base, input, new Locale(ActiveObjectDelegate$1.A_B_C_D("")), charset);
    // A new Locale with the same argument equals the one passed to the constructor, so the output
    // name matches the stored locale.
    locale = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
    file = new File(base.getParent(), locale.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
    // save creates missing parent directories and returns false on failure; that result is not
    // checked here.
    in.save(new TMXDictionaryWriter(), file);
    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + input.toString());

    input = new File(ActiveObjectDelegate$1.A_B_C_D(""));
    in = new CatalystDictionaryFile(base, input, Locale.FRENCH, charset);
    locale = Locale.FRENCH;
    file = new File(base.getParent(), locale.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
    in.save(new TMXDictionaryWriter(), file);
    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + input.toString());

    input = new File(ActiveObjectDelegate$1.A_B_C_D(""));
    in = new CatalystDictionaryFile(base, input, Locale.ITALIAN, charset);
    locale = Locale.ITALIAN;
    file = new File(base.getParent(), locale.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
    in.save(new TMXDictionaryWriter(), file);
    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + input.toString());

    input = new File(ActiveObjectDelegate$1.A_B_C_D(""));
    in = new CatalystDictionaryFile(base, input, new Locale(ActiveObjectDelegate$1.A_B_C_D("")), charset);
    locale = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
    file = new File(base.getParent(), locale.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
    in.save(new TMXDictionaryWriter(), file);
    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + input.toString());

    input = new File(ActiveObjectDelegate$1.A_B_C_D(""));
    in = new CatalystDictionaryFile(base, input, new Locale(ActiveObjectDelegate$1.A_B_C_D("")), charset);
    locale = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
    file = new File(base.getParent(), locale.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
    in.save(new TMXDictionaryWriter(), file);
    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + input.toString());

    input = new File(ActiveObjectDelegate$1.A_B_C_D(""));
    in = new CatalystDictionaryFile(base, input, new Locale(ActiveObjectDelegate$1.A_B_C_D("")), charset);
    locale = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
    file = new File(base.getParent(), locale.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
    in.save(new TMXDictionaryWriter(), file);
    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + input.toString());

    input = new File(ActiveObjectDelegate$1.A_B_C_D(""));
    in = new CatalystDictionaryFile(base, input, new Locale(ActiveObjectDelegate$1.A_B_C_D("")), charset);
    locale = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
    file = new File(base.getParent(), locale.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
    in.save(new TMXDictionaryWriter(), file);
    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + input.toString());

    input = new File(ActiveObjectDelegate$1.A_B_C_D(""));
    in = new CatalystDictionaryFile(base, input, new Locale(ActiveObjectDelegate$1.A_B_C_D("")), charset);
    locale = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
    file = new File(base.getParent(), locale.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
    in.save(new TMXDictionaryWriter(), file);
    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + input.toString());

    input = new File(ActiveObjectDelegate$1.A_B_C_D(""));
    in = new CatalystDictionaryFile(base, input, new Locale(ActiveObjectDelegate$1.A_B_C_D("")), charset);
    locale = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
    file = new File(base.getParent(), locale.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
    in.save(new TMXDictionaryWriter(), file);
    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + input.toString());

    input = new File(ActiveObjectDelegate$1.A_B_C_D(""));
    in = new CatalystDictionaryFile(base, input, new Locale(ActiveObjectDelegate$1.A_B_C_D("")), charset);
    locale = new Locale(ActiveObjectDelegate$1.A_B_C_D(""));
    file = new File(base.getParent(), locale.toString() + ActiveObjectDelegate$1.A_B_C_D(""));
    in.save(new TMXDictionaryWriter(), file);
    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + input.toString());

    // Prints the total elapsed milliseconds for all conversions.
    System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + (System.currentTimeMillis() - start_time) + ActiveObjectDelegate$1.A_B_C_D(""));
  }
}
