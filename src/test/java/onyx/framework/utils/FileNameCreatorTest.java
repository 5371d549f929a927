/*
 * Calls FileNameCreator.getUniqueID a thousand times for one name and requires a thousand distinct
 * ids, since the set drops any repeat.
 */
package onyx.framework.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FileNameCreatorTest
{
    @Test
    void uniqueIdsForOneNameNeverRepeat()
    {
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 1000; i++)
            ids.add(FileNameCreator.getUniqueID("job.svg"));
        assertEquals(1000, ids.size());
    }
}
