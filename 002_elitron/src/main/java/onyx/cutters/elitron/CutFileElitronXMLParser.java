package onyx.cutters.elitron;

import org.xml.sax.SAXException;

/**
 * Host of the cancel exception, whose static helper the Elitron classes pass their strings
 * through.
 */
public class CutFileElitronXMLParser
{
	/**
	 * Thrown through a SAX parse when its worker is cancelled, so a cancel can be told apart from
	 * other failures.
	 */
	static class CutFileParseCancelledException extends SAXException
	{
		private static final long serialVersionUID = 1L;

		/** Hidden-string helper: hands its argument back unchanged. */
		public static String A_B_C_D(String string)
		{
			return string;
		}
	}
}
