package onyx.core.cutter.exceptions;

/**
 * A driver was handed a setting it cannot use.
 */
public class CutterSettingException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CutterSettingException(String message)
    {
        super(message);
    }
}
