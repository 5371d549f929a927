/*
 * Checks how SharedThreadPoolExecutor treats several runnables submitted under one submitter
 * object, using latches to order the tasks and to see whether a task was interrupted. The first
 * test expects a second submission with false to leave the running task alone, so both tasks count
 * down. The second expects cancelRunnable to still interrupt the newer task after the older one
 * has finished.
 */
package onyx.framework.concurrency;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class SharedThreadPoolExecutorTest
{
    @Test
    void taskNotCancelledWhenTheNextAsksToKeepIt() throws Exception
    {
        SharedThreadPoolExecutor executor = new SharedThreadPoolExecutor();
        Object submitter = new Object();
        CountDownLatch started = new CountDownLatch(1);
        // Two counts are needed: one from the first task if its sleep is not interrupted, and one
        // from the second task. The await succeeds only if both run to completion.
        CountDownLatch finished = new CountDownLatch(2);

        executor.submitRunnable(submitter, () -> {
            started.countDown();
            try
            {
                Thread.sleep(300);
                finished.countDown();
            }
            catch (InterruptedException e)
            {
                // cancelled: the count stays short
            }
        }, false);
        // Waiting for the start makes sure the second submission arrives while the first task is
        // still sleeping, which is the case under test.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        executor.submitRunnable(submitter, finished::countDown, false);

        assertTrue(finished.await(5, TimeUnit.SECONDS));
    }

    @Test
    void theNewerTaskCanStillBeCancelledOnceTheOlderOneHasFinished() throws Exception
    {
        SharedThreadPoolExecutor executor = new SharedThreadPoolExecutor();
        Object submitter = new Object();
        CountDownLatch releaseFirst = new CountDownLatch(1);
        CountDownLatch secondStarted = new CountDownLatch(1);
        CountDownLatch secondInterrupted = new CountDownLatch(1);

        executor.submitRunnable(submitter, () -> {
            try
            {
                releaseFirst.await();
            }
            catch (InterruptedException e)
            {
                // not expected
            }
        }, false);
        executor.submitRunnable(submitter, () -> {
            secondStarted.countDown();
            try
            {
                Thread.sleep(5000);
            }
            catch (InterruptedException e)
            {
                secondInterrupted.countDown();
            }
        }, false);
        // Releasing the first task lets it end before the cancel, so the cancel has to reach the
        // second task, which is still running.
        releaseFirst.countDown();
        assertTrue(secondStarted.await(5, TimeUnit.SECONDS));
        executor.cancelRunnable(submitter, true);

        // The two-second wait is well under the 5000 ms sleep, so the latch can only open through
        // an interrupt.
        assertTrue(secondInterrupted.await(2, TimeUnit.SECONDS));
    }
}
