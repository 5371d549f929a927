package onyx.framework.jni.exceptions;

/**
 * Thrown by the native licence-key calls when the key cannot answer a request
 * (no key, no such limit, or the key refused it).
 */
public class SecurityException extends Exception
{
    private static final long serialVersionUID = 1L;

    public SecurityException(String message)
    {
        super(message);
    }
}
