package onyx.core.comm;

import java.io.File;

/**
 * Writes each job as a file of its own into a folder (a hot folder the cutter's software
 * watches). The driver names the file with {@link #setFile(String)} before it opens the port.
 */
public class FolderPort extends FilePort
{
    private final File folder;
    private String fileName;

    public FolderPort(File folder)
    {
        super(PortType.Folder, null);
        this.folder = folder;
    }

    /** Names the file, inside the folder, that the next opening writes. */
    public void setFile(String fileName)
    {
        this.fileName = fileName;
    }

    protected File getTarget()
    {
        if (folder == null || fileName == null)
            return null;
        return new File(folder, fileName);
    }
}
