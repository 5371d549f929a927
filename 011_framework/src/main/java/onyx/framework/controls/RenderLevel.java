package onyx.framework.controls;

/**
 * Application-wide level of how much work image views put into drawing: at high resolution
 * they draw the rendered image; otherwise they show the quick stub preview under it. The
 * level is always high: nothing lowers it.
 */
public class RenderLevel
{
    public static boolean doHighRes()
    {
        return true;
    }
}
