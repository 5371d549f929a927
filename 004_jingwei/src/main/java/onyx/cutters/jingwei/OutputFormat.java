package onyx.cutters.jingwei;

/**
 * The kinds of file the Ameida and iECHO drivers can write for a job. The drivers write XML and
 * DXF; NUL and OXF are offered in debug mode only and write nothing.
 */
public enum OutputFormat
{
    XML("xml"),
    NUL("nul"),
    OXF("oxf"),
    DXF("dxf");

    private final String extension;

    private OutputFormat(String extension)
    {
        this.extension = extension;
    }

    /** @return the file name extension, without the dot */
    public String getExtension()
    {
        return extension;
    }
}
