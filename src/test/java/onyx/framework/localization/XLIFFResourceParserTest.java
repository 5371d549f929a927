/*
 * Tests reading XLIFF into a LanguageResourceFile and saving it again as XLIFF or as XML.
 * assertResources runs on every result, so each format must give the same keys, texts and
 * translate flags. The sample has an English source and a de-AT target. Its ids carry a context
 * after a semicolon. An inline g element keeps its text, while a ph element is dropped.
 */
package onyx.framework.localization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XLIFFResourceParserTest
{
    private static final Locale AUSTRIAN = new Locale("de", "AT");
    /**
     * The first unit has escaped ampersands and a g element inside its target. The second is
     * marked translate="no", and its source holds a ph placeholder.
     */
    private static final String XLIFF =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<xliff version=\"1.2\"><file source-language=\"en\" target-language=\"de-AT\" datatype=\"plaintext\" original=\"ui\"><body>\n"
        + "<trans-unit id=\"save;menu\"><source>Save &amp; close</source><target>Speichern <g id=\"1\">&amp;</g> schlie\u00dfen</target></trans-unit>\n"
        + "<trans-unit id=\"cut\" translate=\"no\"><source>Cut <ph>%s</ph></source><target>Schneiden</target></trans-unit>\n"
        + "</body></file></xliff>\n";

    /**
     * Parses the given file with a fresh XLIFF parser.
     */
    private static LanguageResourceFile read(File file)
    {
        return new LanguageResourceFile(new XLIFFResourceParser(), file);
    }

    private static void assertResources(LanguageResourceFile lrf)
    {
        // The de-AT resources hold both units. The id save;menu matches a key built from the name
        // save and the context menu.
        Map<ResourceKey, String> german = lrf.getResources(AUSTRIAN);
        assertEquals(2, german.size());
        assertEquals("Speichern & schlie\u00dfen", german.get(new ResourceKey("save", "", "menu", true, null)));
        assertEquals("Save & close", lrf.getResource(new ResourceKey("save", "", "menu", true, null), Locale.ENGLISH));
        ResourceKey cut = new ResourceKey("cut", "", null, false, null);
        // The source "Cut <ph>%s</ph>" reads as Cut, without the placeholder or the space before
        // it.
        assertEquals("Cut", lrf.getResource(cut, Locale.ENGLISH));
        // The translate="no" attribute on the cut unit appears as a false translate-needed flag on
        // its English entry.
        assertFalse(lrf.getResourceEntries(Locale.ENGLISH).stream()
            .filter(e -> e.getKey().equals(cut)).findFirst().get().getTranslateNeeded());
    }

    @Test
    void xliffReadWrittenAndReadAgain(@TempDir Path dir) throws Exception
    {
        File in = dir.resolve("in.xlf").toFile();
        Files.write(in.toPath(), XLIFF.getBytes(StandardCharsets.UTF_8));
        LanguageResourceFile lrf = read(in);
        assertResources(lrf);

        XLIFFResourceWriter writer = new XLIFFResourceWriter();
        // The writer is limited to de-AT, yet assertResources on the written file still finds the
        // English texts, so the source elements are written as well.
        writer.setLocales(Collections.singleton(AUSTRIAN));
        File out = dir.resolve("out.xlf").toFile();
        // The save below writes to the file set last, out.xlf, which is then read afresh.
        lrf.setFile(out);
        assertTrue(lrf.save(writer));

        assertResources(read(out));
    }

    @Test
    void xliffConvertedToAnXmlResourceFile(@TempDir Path dir) throws Exception
    {
        File in = dir.resolve("in.xlf").toFile();
        Files.write(in.toPath(), XLIFF.getBytes(StandardCharsets.UTF_8));
        LanguageResourceFile lrf = read(in);
        File xml = dir.resolve("strings.xml").toFile();
        lrf.setFile(xml);
        // With no writer given, save produces a file that the constructor taking no parser can
        // read back.
        assertTrue(lrf.save());

        assertResources(new LanguageResourceFile(xml));
    }

    @Test
    void aFileWithoutATargetLanguageGivesItsSourceText(@TempDir Path dir) throws Exception
    {
        File in = dir.resolve("source.xlf").toFile();
        // Removes the target-language attribute and every target element. The lazy .*? keeps each
        // match within one unit.
        Files.write(in.toPath(), XLIFF.replace(" target-language=\"de-AT\"", "").replaceAll("<target>.*?</target>", "")
            .getBytes(StandardCharsets.UTF_8));

        LanguageResourceFile lrf = read(in);

        // Without a target language, the file yields only its source locale.
        assertEquals(Collections.singleton(Locale.ENGLISH), lrf.getLocales());
        assertEquals("Save & close", lrf.getResource(new ResourceKey("save", "", "menu", true, null), Locale.ENGLISH));
    }

    @Test
    void anXliffReadFromAStreamNamesNoFile()
    {
        LanguageResourceFile lrf = new LanguageResourceFile(new XLIFFResourceParser(),
            new ByteArrayInputStream(XLIFF.getBytes(StandardCharsets.UTF_8)));

        assertResources(lrf);
        // A file read from a stream has no File, and toString gives the text null.
        assertEquals("null", lrf.toString());
    }
}
