package onyx.framework.activeobject;

/**
 * Gives an object a thread of its own: its methods post themselves with
 * {@link #queueActiveMethod(IActiveMessage)} and then run, in order, on the worker thread.
 * (This class holds no anonymous class: the binary name ActiveObjectDelegate$1 is taken.)
 */
public class ActiveObjectDelegate implements IActiveObjectDelegate
{
    private static ActiveObjectDelegate activeDelegate;

    private final Worker worker;

    private ActiveObjectDelegate()
    {
        worker = new Worker(ActiveObjectDelegate.class.getSimpleName());
        worker.start();
    }

    /**
     * @return the delegate whose worker thread runs the active objects' calls
     */
    public static synchronized IActiveObjectDelegate getActiveDelegate()
    {
        if (activeDelegate == null)
            activeDelegate = new ActiveObjectDelegate();
        return activeDelegate;
    }

    public boolean queueActiveMethod(IActiveMessage message)
    {
        if (Thread.currentThread() == worker)
            return false;
        worker.queue(message);
        return true;
    }
}
