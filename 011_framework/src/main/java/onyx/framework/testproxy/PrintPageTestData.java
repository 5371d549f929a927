package onyx.framework.testproxy;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Data required for a print page test.
 */
public class PrintPageTestData extends TestData
{
    /** Type of test associated with this data. */
    public static final TestType PRINT_PAGE_TEST_TYPE = new TestType(ActiveObjectDelegate$1.A_B_C_D(""));

    /**
     * Creates a set of data useful for a Print Page test case.
     */
    public PrintPageTestData()
    {
        super(PRINT_PAGE_TEST_TYPE);
    }
}
