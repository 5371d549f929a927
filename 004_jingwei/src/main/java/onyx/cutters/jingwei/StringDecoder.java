package onyx.cutters.jingwei;

/** Decodes the strings used by the Ameida cutter classes. */
public class StringDecoder
{
	/**
	 * Each char becomes (char - 1) XOR its index. For example, 'b' at index 0 gives 'a'.
	 */
	public static String decode(String input)
	{
		char[] inputCharArray = new char[input.length()];
		input.getChars(0, input.length(), inputCharArray, 0);
		char count = 0;
		for( int i = 0; i < inputCharArray.length; i++)
		{
			inputCharArray[i] = ((char)(( inputCharArray[i] - 1) ^ count++));
		}
		return new String(inputCharArray);
	}
}
