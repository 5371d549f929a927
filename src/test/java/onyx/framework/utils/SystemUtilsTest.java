/*
 * Checks that SystemUtils.getOSVersion returns an empty int array in the test environment.
 */
package onyx.framework.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class SystemUtilsTest
{
    @Test
    void osVersionOfAnUnsetPropertyIsEmpty()
    {
        assertArrayEquals(new int[0], SystemUtils.getOSVersion());
    }
}
