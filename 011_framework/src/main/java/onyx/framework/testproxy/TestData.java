package onyx.framework.testproxy;

/**
 * Base of the data handed to a test case; records which kind of test it is for.
 */
public abstract class TestData
{
    /** Type of test this data is for. */
    public final TestType type;

    /**
     * Creates the data for a test of the given type.
     *
     * @param type type of test
     */
    protected TestData(TestType type)
    {
        this.type = type;
    }
}
