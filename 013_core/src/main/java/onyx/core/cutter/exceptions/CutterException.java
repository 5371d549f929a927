package onyx.core.cutter.exceptions;

/**
 * A cutter could not take or finish a job.
 */
public class CutterException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CutterException(String message)
    {
        super(message);
    }
}
