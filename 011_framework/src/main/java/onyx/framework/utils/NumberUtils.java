package onyx.framework.utils;

/**
 * Number conversions.
 */
public class NumberUtils
{
    /** @return the int whose big-endian bytes are b0 (highest) to b3 (lowest) */
    public static int bytesToInt(byte b0, byte b1, byte b2, byte b3)
    {
        return ((b0 & 0xff) << 24) | ((b1 & 0xff) << 16) | ((b2 & 0xff) << 8) | (b3 & 0xff);
    }
}
