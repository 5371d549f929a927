package onyx.cutters.languages.dmpl;

/**
 * A tool of a DMPL device, by the number the device knows it by.
 */
public class DMPLTool
{
    public final int number;

    public DMPLTool(int number)
    {
        this.number = number;
    }
}
