/*
 * Checks that calls sent through the active-object delegate are queued and then run one at a time,
 * in the order queued, on a thread named after ActiveObjectDelegate. The Setting helper follows
 * the settings' pattern: when queueActiveMethod takes the call the setter returns at once, and the
 * queued message calls the setter again on the worker, where the work is done.
 */
package onyx.framework.activeobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ActiveObjectDelegateTest
{
    /** A setter written the way the cutter settings write theirs. */
    private static class Setting
    {
        final IActiveObjectDelegate activeDelegate = ActiveObjectDelegate.getActiveDelegate();
        final List<String> log = new CopyOnWriteArrayList<String>();
        final CountDownLatch done;

        Setting(int calls)
        {
            done = new CountDownLatch(calls);
        }

        void setValue(final int value)
        {
            // A true result means the call was queued, so the caller's thread does nothing more;
            // the run on the worker must get false here, or the call would be queued again instead
            // of logged.
            if (activeDelegate.queueActiveMethod(new IActiveMessage()
            {
                public void performAction()
                {
                    setValue(value);
                }
            }))
                return;
            log.add(value + "@" + Thread.currentThread().getName());
            done.countDown();
        }
    }

    @Test
    void messagesRunInOrderOnTheWorkerThread() throws InterruptedException
    {
        Setting setting = new Setting(50);
        for (int i = 0; i < 50; i++)
            setting.setValue(i);

        // The latch reaches zero only after all 50 calls have run, so the log is complete before
        // it is read.
        assertTrue(setting.done.await(5, TimeUnit.SECONDS));
        String worker = ActiveObjectDelegate.class.getSimpleName();
        for (int i = 0; i < 50; i++)
            assertEquals(i + "@" + worker, setting.log.get(i));
        assertTrue(setting.log.size() == 50, "each queued call runs once, not again on the worker");
    }
}
