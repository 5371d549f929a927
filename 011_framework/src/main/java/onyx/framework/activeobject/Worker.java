package onyx.framework.activeobject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A thread that runs queued messages one after another, in the order they came. Work running on
 * it calls {@link #checkTerminate()} to learn whether it is to stop early.
 */
public class Worker extends Thread
{
    private final BlockingQueue<IActiveMessage> messages = new LinkedBlockingQueue<IActiveMessage>();
    private volatile boolean terminate = false;

    public Worker(String name)
    {
        super(name);
        setDaemon(true);
    }

    /** Adds the message to the end of the queue. */
    public void queue(IActiveMessage message)
    {
        messages.add(message);
    }

    /** Asks the worker to stop: work running on it learns so from checkTerminate, and no later message runs. */
    public void terminate()
    {
        terminate = true;
        interrupt();
    }

    /** @return true once the worker has been asked to stop */
    public boolean checkTerminate()
    {
        return terminate;
    }

    public void run()
    {
        while (!terminate)
        {
            IActiveMessage message;
            try
            {
                message = messages.take();
            }
            catch (InterruptedException e)
            {
                continue;
            }
            try
            {
                message.performAction();
            }
            catch (RuntimeException e)
            {
                // One failing message must not stop the messages behind it.
                e.printStackTrace();
            }
        }
    }
}
