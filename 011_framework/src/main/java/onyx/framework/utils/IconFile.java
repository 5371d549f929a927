package onyx.framework.utils;

/**
 * An icon file (such as a Windows .ico) that the application hands on as a whole.
 */
public class IconFile
{
}
