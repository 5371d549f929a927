package onyx.framework.activeobject;

/**
 * Called back when something the caller waits for has happened.
 */
public interface IResponse
{
    void respond();
}
