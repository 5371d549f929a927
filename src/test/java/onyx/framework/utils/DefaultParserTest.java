/*
 * Checks DefaultParser's fallback for numbers outside the type's range and its locale-dependent
 * reading of a comma.
 */
package onyx.framework.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class DefaultParserTest
{
    @Test
    void aNumberBeyondTheTypesRangeGivesTheDefault()
    {
        // 40000 exceeds Short.MAX_VALUE (32767) and 3000000000 exceeds Integer.MAX_VALUE
        // (2147483647), so both calls return the default 7.
        assertEquals((short) 7, DefaultParser.parseShortDefault("40000", (short) 7));
        assertEquals(7, DefaultParser.parseIntDefault("3000000000", 7));
    }

    @Test
    void aCommaIsReadAsTheLocaleReadsIt()
    {
        Locale locale = Locale.getDefault();
        try
        {
            Locale.setDefault(Locale.US);
            // In the US locale the comma groups thousands, giving 1234.0; in the German locale it
            // is the decimal separator, giving 1.5.
            assertEquals(1234.0, DefaultParser.parseDouble("1,234"));
            Locale.setDefault(Locale.GERMANY);
            assertEquals(1.5, DefaultParser.parseDouble("1,5"));
        }
        finally
        {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(locale);
        }
    }
}
