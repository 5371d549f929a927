package onyx.framework.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DefaultParserTest
{
    @Test
    void aNumberBeyondTheTypesRangeGivesTheDefault()
    {
        assertEquals((short) 7, DefaultParser.parseShortDefault("40000", (short) 7));
        assertEquals(7, DefaultParser.parseIntDefault("3000000000", 7));
    }
}
