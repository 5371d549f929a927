package onyx.framework.testproxy;

import java.awt.Point;
import java.io.File;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Data required for a create new source test.
 */
public class CreateNewSourceTestData extends TestData
{
    /** Type associated with this data. */
    public static final TestType CREATE_NEW_SOURCE_TEST_TYPE = new TestType(ActiveObjectDelegate$1.A_B_C_D(""));
    /** File to load. */
    public final File file;
    /** Drop location for the thumbnail. */
    public final Point dropLocation;

    /**
     * Creates a set of data useful for a load test case.
     *
     * @param filePath file to load
     * @param dropLocation location on view thumbnail to drop
     */
    public CreateNewSourceTestData(File filePath, Point dropLocation)
    {
        super(CREATE_NEW_SOURCE_TEST_TYPE);
        this.file = filePath;
        this.dropLocation = dropLocation;
    }
}
