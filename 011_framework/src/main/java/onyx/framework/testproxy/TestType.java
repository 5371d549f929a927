package onyx.framework.testproxy;

/**
 * Names a kind of test; each test data class holds one shared instance.
 */
public class TestType
{
    /** Name of the test. */
    public final String name;

    /**
     * Creates a test type.
     *
     * @param name name of the test
     */
    public TestType(String name)
    {
        this.name = name;
    }
}
