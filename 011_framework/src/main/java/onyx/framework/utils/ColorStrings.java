/*
 * Converts a Color to and from text made of its red, green and blue values, written and split with
 * the same separator.
 */
package onyx.framework.utils;

import java.awt.Color;
import java.util.StringTokenizer;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class ColorStrings {

    public static Color getColor(String colorStr) {
	if (colorStr == null || colorStr.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
	    return null;
	}
	
	colorStr = colorStr.trim();
	colorStr = colorStr.replaceAll(ActiveObjectDelegate$1.A_B_C_D("!"), ActiveObjectDelegate$1.A_B_C_D(""));
	
	int[] array = { 0, 0, 0 };
	
	try {
	    StringTokenizer tok = new StringTokenizer(colorStr, ActiveObjectDelegate$1.A_B_C_D("-"));
	    int ii = 0;
	    // Missing parts stay 0, so the two tokens 10 and 20 give Color(10, 20, 0); a fourth token,
	    // a non-number or a value outside 0 to 255 throws, and the catch returns null.
	    while (tok.hasMoreTokens()) {
		array[ii++] = new Integer(tok.nextToken()).intValue();
	    }
	    return new Color(array[0], array[1], array[2]);
	} catch (Exception e) {
	    return null;
	}
    } // getColor
    
    public static String getColorString(Color color) {
	String rs = Integer.toString(color.getRed());
	String gs = Integer.toString(color.getGreen());
	String bs = Integer.toString(color.getBlue());
	return rs + ActiveObjectDelegate$1.A_B_C_D("-") + gs + ActiveObjectDelegate$1.A_B_C_D("-") + bs;
    }
}
