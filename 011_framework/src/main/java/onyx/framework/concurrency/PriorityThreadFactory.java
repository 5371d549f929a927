package onyx.framework.concurrency;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes threads of one priority and daemon state, named after the given name and a number.
 */
public class PriorityThreadFactory implements ThreadFactory
{
    private final int priority;
    private final String name;
    private final boolean daemon;
    private final AtomicInteger count = new AtomicInteger();

    public PriorityThreadFactory(int priority, String name, boolean daemon)
    {
        this.priority = priority;
        this.name = name;
        this.daemon = daemon;
    }

    public Thread newThread(Runnable runnable)
    {
        Thread thread = new Thread(runnable, name + count.incrementAndGet());
        thread.setPriority(priority);
        thread.setDaemon(daemon);
        return thread;
    }
}
