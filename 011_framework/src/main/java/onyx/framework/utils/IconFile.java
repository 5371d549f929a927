package onyx.framework.utils;

import java.io.File;

/**
 * An icon file (such as a Windows .ico) that the application hands on as a whole.
 */
public class IconFile
{
    private final File file;

    public IconFile(File file)
    {
        this.file = file;
    }

    public File getFile()
    {
        return file;
    }
}
