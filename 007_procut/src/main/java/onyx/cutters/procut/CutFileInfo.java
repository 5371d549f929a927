package onyx.cutters.procut;

/**
 * Holds the hidden-string helper the ProCut driver calls.
 */
public class CutFileInfo
{
    /** Hidden-string helper: hands its argument back unchanged. */
    public static String A_B_C_D(String string)
    {
	return string;
    }
}
