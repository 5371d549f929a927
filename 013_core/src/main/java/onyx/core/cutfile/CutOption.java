package onyx.core.cutfile;

/** A named option a cut file carries for the cutter, e.g. a margin. */
public class CutOption
{
    private final String optionName;
    private final String optionValue;

    public CutOption(String optionName, String optionValue)
    {
        this.optionName = optionName;
        this.optionValue = optionValue;
    }

    public String getOptionName()
    {
        return optionName;
    }

    public String getOptionValue()
    {
        return optionValue;
    }
}
