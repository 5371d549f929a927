/*
 * Runs tasks on one shared ThreadPoolExecutor and keeps, for each submitter object, the Future of
 * its most recent task, so that a submitter can cancel its queued or running work. submitRunnable
 * first cancels the submitter's previous Future, then wraps the task in ExecuteTaskRunnable and
 * records the new Future. The wrapper, once its task returns, removes its own entry under the same
 * map lock that guards submission. With the default constructor there is one thread and an
 * unbounded queue, so tasks run one at a time in submission order.
 */
package onyx.framework.concurrency;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class SharedThreadPoolExecutor
{
    private static final int DEFAULT_CORE_THREADS = 1;
    private static final int DEFAULT_MAX_THREADS = 1;

    private ThreadPoolExecutor threadPool;
    private final Map<Object, Future> runnableLookup;

    public SharedThreadPoolExecutor()
    {
        this(DEFAULT_CORE_THREADS, DEFAULT_MAX_THREADS, 1, TimeUnit.SECONDS);
    }

    public SharedThreadPoolExecutor(final int corePoolSize, final int maximumPoolSize,
                                    final long keepAliveTime, final TimeUnit timeUnit)
    {
        super();

        LinkedBlockingQueue<Runnable> tpqueue = new LinkedBlockingQueue<Runnable>();
        // The queue is unbounded, so ThreadPoolExecutor never grows past corePoolSize and
        // maximumPoolSize has no effect; threads come from PriorityThreadFactory at normal
        // priority.
        threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, tpqueue, new PriorityThreadFactory(Thread.NORM_PRIORITY, ActiveObjectDelegate$1.A_B_C_D(""), true));
        // Keys are matched by the submitter's equals and hashCode, so one entry exists per
        // submitter.
        runnableLookup = Collections.synchronizedMap(new HashMap<Object, Future>());
    }

    public void submitRunnable(final Object submitter, final Runnable r,
                               final boolean cancelCurrent)
    {
        // The previous task is cancelled on every submission, and a queued one then never runs;
        // cancelCurrent only decides whether a running one is interrupted.
        cancelRunnable(submitter, cancelCurrent);

        ExecuteTaskRunnable etr = new ExecuteTaskRunnable(submitter, r);

        // Submitting and storing under the lock means the wrapper's removal, which waits for the
        // same lock, always sees its future field assigned and the entry already present.
        synchronized (runnableLookup)
        {
            etr.future = threadPool.submit(etr);
            runnableLookup.put(submitter, etr.future);
        }
    }

    public void cancelRunnable(final Object submitter,
                               final boolean interrupt)
    {
        // An unknown submitter, or one whose last task has finished and removed itself, has no
        // entry and nothing happens.
        Future f = runnableLookup.get(submitter);
        if(f != null){
            f.cancel(interrupt);
        }
    }

    private class ExecuteTaskRunnable implements Runnable
    {
        private final Object submitter;
        private final Runnable runnable;
        /**
         * Assigned inside the lock in submitRunnable and read inside the same lock in run, which
         * makes it visible to the pool thread.
         */
        private Future future;

        public ExecuteTaskRunnable(final Object submitter, final Runnable runnable)
        {
            this.submitter = submitter;
            this.runnable = runnable;
        }

        public void run()
        {
            // If the wrapped task throws, the removal below is skipped and the entry stays until
            // the submitter's next submission replaces it.
            runnable.run();
            // a newer task of the same submitter may have taken the entry already
            synchronized (runnableLookup)
            {
                runnableLookup.remove(submitter, future);
            }
        }
    }
}
