package onyx.preflight;

/**
 * Hidden-string helper. The strings behind it are not decoded here: it hands its argument back
 * unchanged.
 */
public class PreflightApp$1
{
    public static String A_B_C_D(String string)
    {
        return string;
    }
}
