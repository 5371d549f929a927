/*
 * Tests reading translation dictionaries. A TMX document is parsed into a DictionaryFile and
 * checked for its base locale, its locales and its translations. It is then saved through the TMX
 * and XML writers and read back. Each test parses its own copy of the TMX bytes through read, so
 * entries one test adds do not reach another. The last test gives the XML reader a dictionary
 * whose only language is German.
 */
package onyx.framework.localization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TMXDictionaryParserTest
{
    /**
     * Two translation units make three locales in all, with English as the header's source
     * language. Cut has German and French texts. The escaped source "Plot <all>" has a German
     * segment that holds an inline ph element.
     */
    private static final String TMX =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<tmx version=\"1.4\"><header srclang=\"en\" segtype=\"sentence\" o-tmf=\"x\" adminlang=\"en\" datatype=\"plaintext\"/><body>\n"
        + "<tu><tuv xml:lang=\"en\"><seg>Cut</seg></tuv><tuv xml:lang=\"de\"><seg>Schneiden</seg></tuv>"
        + "<tuv xml:lang=\"fr\"><seg>Couper</seg></tuv></tu>\n"
        + "<tu><tuv xml:lang=\"en\"><seg>Plot &lt;all&gt;</seg></tuv><tuv xml:lang=\"de\"><seg>Alles <ph>x</ph> plotten</seg></tuv></tu>\n"
        + "</body></tmx>\n";

    /**
     * Wraps the bytes in a stream and passes it, with a fresh TMX parser, to DictionaryFile. The
     * tests query the result straight away, with no further load call.
     */
    private static DictionaryFile read(byte[] bytes)
    {
        return new DictionaryFile(new TMXDictionaryParser(), new ByteArrayInputStream(bytes));
    }

    @Test
    void tmxDictionaryRead()
    {
        DictionaryFile dictionary = read(TMX.getBytes(StandardCharsets.UTF_8));

        assertEquals(Locale.ENGLISH, dictionary.getBaseLocale());
        assertEquals(Set.of(Locale.ENGLISH, Locale.GERMAN, Locale.FRENCH), dictionary.getLocales());
        // There is one entry per tu element, so two entries, though the file holds five segments.
        assertEquals(2, dictionary.getEntries().size());
        assertEquals("Schneiden", dictionary.getTranslation(new DictionaryKey("Cut"), Locale.GERMAN).getValue());
        assertEquals("Couper", dictionary.getTranslation(new DictionaryKey("Cut"), Locale.FRENCH).getValue());
        // The &lt; and &gt; in the source turn back into angle brackets in the key. The ph
        // element's content is dropped and the spaces on both sides of it stay, so the expected
        // text has two spaces.
        assertEquals("Alles  plotten", dictionary.getTranslation(new DictionaryKey("Plot <all>"), Locale.GERMAN).getValue());
    }

    @Test
    void dictionaryWrittenAsTmxAndAsXmlReadsBack()
    {
        DictionaryFile dictionary = read(TMX.getBytes(StandardCharsets.UTF_8));
        // The menu context makes this key differ from plain Cut, so this adds a third entry and
        // leaves Schneiden in place.
        dictionary.addEntry(new DictionaryKey("Cut", "menu"), new DictionaryKey("Ausschneiden", "menu"), Locale.GERMAN);
        // Cut already exists, so a de-AT text for it adds a locale but no entry, and the count
        // stays at three.
        dictionary.addEntry(new DictionaryKey("Cut"), new DictionaryKey("Abschneiden"), new Locale("de", "AT"));

        ByteArrayOutputStream tmx = new ByteArrayOutputStream();
        assertTrue(dictionary.save(new TMXDictionaryWriter(), tmx));
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        assertTrue(dictionary.save(new XMLDictionaryWriter(), xml));

        // Both round trips run the same checks. The TMX bytes go back through the TMX parser, and
        // the XML bytes through the constructor that takes no parser.
        for (DictionaryFile back : new DictionaryFile[] { read(tmx.toByteArray()),
            new DictionaryFile(new ByteArrayInputStream(xml.toByteArray())) })
        {
            assertEquals(3, back.getEntries().size());
            assertEquals("Ausschneiden", back.getTranslation(new DictionaryKey("Cut", "menu"), Locale.GERMAN).getValue());
            assertEquals("Couper", back.getTranslation(new DictionaryKey("Cut"), Locale.FRENCH).getValue());
            assertEquals("Abschneiden", back.getTranslation(new DictionaryKey("Cut"), new Locale("de", "AT")).getValue());
        }
    }

    @Test
    void oneLocaleTmxHoldsTheTextsOfThatLocale()
    {
        ByteArrayOutputStream tmx = new ByteArrayOutputStream();
        // Given de, the writer keeps only the German texts beside the base English ones, so the
        // French text of Cut is gone after reading back.
        assertTrue(read(TMX.getBytes(StandardCharsets.UTF_8)).save(new TMXDictionaryWriter(new Locale("de")), tmx));

        DictionaryFile back = read(tmx.toByteArray());
        assertEquals(Set.of(Locale.ENGLISH, Locale.GERMAN), back.getLocales());
        assertEquals("Schneiden", back.getTranslation(new DictionaryKey("Cut"), Locale.GERMAN).getValue());
    }

    @Test
    void anXmlDictionaryWithoutEnglishEntriesReadsAsEmpty()
    {
        // The only language is de. With no English texts there are no keys, so no entry is read.
        String xml = "<dictionary><language name=\"de\"><entry id=\"1\">Schneiden</entry></language></dictionary>";

        DictionaryFile dictionary = new DictionaryFile(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        assertTrue(dictionary.getEntries().isEmpty());
    }
}
