package onyx.cutters.roland;

/**
 * Holds the hidden-string helper the Roland classes call. Nothing makes a mark of this class, so it
 * has no other member.
 */
public class Roland10mmRegistrationMark
{
	/** Hidden-string helper: hands its argument back unchanged. */
	public static String A_B_C_D(String string)
	{
		return string;
	}
}
