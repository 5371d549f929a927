package onyx.framework.testproxy;

import java.awt.Point;
import java.io.File;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.RotateFlip;

/**
 * Data required for a source rotate test.
 */
public class SourceRotateTestData extends TestData
{
    /** Type associated with this data. */
    public static final TestType SOURCE_ROTATE_TEST_TYPE = new TestType(ActiveObjectDelegate$1.A_B_C_D(""));
    /** File to load. */
    public final File file;
    /** Drop location for the thumbnail. */
    public final Point dropLocation;
    /** rotation. */
    public final RotateFlip.Rotate rotateFlip;

    /**
     * Creates a set of data useful for a source rotate test.
     *
     * @param filePath file to load
     * @param dropLocation location on view thumbnail to drop
     * @param rotateFlip rotation direction to use
     */
    public SourceRotateTestData(File filePath, Point dropLocation, RotateFlip.Rotate rotateFlip)
    {
        super(SOURCE_ROTATE_TEST_TYPE);
        file = filePath;
        this.dropLocation = dropLocation;
        this.rotateFlip = rotateFlip;
    }
}
