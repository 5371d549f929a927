/*
 * Checks that an FParseTreeSet without child sets answers from its own vector, split by type: the
 * double through getValues and the string through getStrings.
 */
package onyx.framework.utils.fparse;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class FParseTreeSetTest
{
    @Test
    void aTreeWithoutChildSetsGivesItsOwnValues()
    {
        FParseTreeSet width = new FParseTreeSet("width", (a, b) -> a.toString().compareTo(b.toString()));
        width.addToVector(640.0);
        width.addToVector("px");

        assertArrayEquals(new double[] { 640.0 }, width.getValues("width"));
        assertArrayEquals(new String[] { "px" }, width.getStrings("width"));
    }
}
