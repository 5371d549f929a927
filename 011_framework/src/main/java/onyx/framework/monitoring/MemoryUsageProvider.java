package onyx.framework.monitoring;

/**
 * Facts about the memory of the running Java virtual machine.
 */
public class MemoryUsageProvider
{
    private static final MemoryUsageProvider instance = new MemoryUsageProvider();

    private MemoryUsageProvider()
    {
    }

    public static MemoryUsageProvider getInstance()
    {
        return instance;
    }

    /**
     * The largest heap, in bytes, the virtual machine will use.
     */
    public long getMemoryMax()
    {
        return Runtime.getRuntime().maxMemory();
    }
}
