package onyx.framework.controls;

/**
 * Application-wide switch for how much work image views put into drawing: at high resolution
 * they draw the rendered image; otherwise they show the quick stub preview under it.
 */
public class RenderLevel
{
    private static volatile boolean highRes = true;

    public static boolean doHighRes()
    {
        return highRes;
    }

    public static void setHighRes(boolean highRes)
    {
        RenderLevel.highRes = highRes;
    }
}
