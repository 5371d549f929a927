package onyx.framework.utils;

/**
 * Turns applied to an image.
 */
public class RotateFlip
{
    /** Clockwise turn in steps of 90 degrees. */
    public enum Rotate
    {
        ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
    }
}
