/*
 * Checks the localization fallbacks. A class key is read from the LanguageResourceKey annotation,
 * and a string missing from the resources is returned as its own key. A ResourceEntry without a
 * locale still prints its content.
 */
package onyx.framework.localization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ResourceProviderTest
{
    @LanguageResourceKey("framework/test")
    static class Annotated
    {
    }

    @Test
    void missingStringComesBackAsItsKey()
    {
        ResourceProvider provider = ResourceProvider.Factory.getInstance();
        assertEquals("framework/test", new BasicResourceLoader().getClassKey(Annotated.class));
        // The key itself is expected back when no string is found for it.
        assertEquals("tab_title", provider.getString(Annotated.class, "tab_title"));
    }

    /** As ResourceFile.getEntry makes it: no locale. */
    @Test
    void anEntryWithoutALocalePrintsItsContent()
    {
        // A null locale must not break toString, and the printed text must include the entry's
        // content.
        assertTrue(new ResourceEntry(new ResourceKey("cut", "", null, false, null), "Cut").toString().contains("Cut"));
    }
}
