package onyx.cutters.jingwei;

/**
 * Hidden-string helper. The strings behind it are not decoded here: it hands its argument back
 * unchanged.
 */
public class AmeidaCutJobSetting$1
{
    public static String A_B_C_D(String string)
    {
        return string;
    }
}
