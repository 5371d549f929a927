package onyx.framework.activeobject;

/**
 * A call posted to an active object; it runs on the active object's thread.
 */
public interface IActiveMessage
{
    void performAction();
}
