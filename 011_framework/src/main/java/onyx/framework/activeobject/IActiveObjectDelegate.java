package onyx.framework.activeobject;

/**
 * Runs the calls of an active object, one after another, on its own thread.
 */
public interface IActiveObjectDelegate
{
    /**
     * Posts the message to the active thread.
     *
     * @return false when the caller already runs on the active thread (it is to go on with the
     * call itself), true when the message was queued (the caller returns at once)
     */
    boolean queueActiveMethod(IActiveMessage message);
}
