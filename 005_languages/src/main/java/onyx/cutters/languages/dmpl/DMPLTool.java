package onyx.cutters.languages.dmpl;

/**
 * A tool of a DMPL device: the number the device knows it by and its name.
 */
public class DMPLTool
{
    public final int number;
    public final String name;

    public DMPLTool(int number, String name)
    {
        this.number = number;
        this.name = name;
    }
}
