/*
 * Static helpers turn strings into numbers without throwing: null gives the default, the standard
 * Java parser is tried first, and decimal forms retry with the default-locale NumberFormat. A
 * final failure is logged through ErrorLog and the default returned. Forms taking an int radix
 * skip the locale retry, and single-argument forms use zero as the default.
 */
package onyx.framework.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/** Number parsing that falls back to locale-dependent parsing and returns a default value on failure. */
public final class DefaultParser {

	public static short parseShort(String s) {
		return parseShortDefault(s, (short)0);
	}

	/**
	 * Example in a US locale: "1,234" fails Short.parseShort, NumberFormat reads 1234, and that
	 * reparses to 1234. "12.7" becomes 12 because longValue drops the fraction, and "40000" parses
	 * but fails the short range check, so the default is returned.
	 */
	public static short parseShortDefault(String s, short defaultValue) {
		if (s == null)
			return defaultValue;
		try {
			return Short.parseShort(s);
		} catch (NumberFormatException ne) {
			try {
				// Passing the long back through Short.parseShort keeps the range check that
				// longValue alone would not make.
				return Short.parseShort(Long.toString((DecimalFormat.getNumberInstance()).parse(s).longValue()));
			} catch (ParseException | NumberFormatException pe) {
				ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + s + ActiveObjectDelegate$1.A_B_C_D(""));
				return defaultValue;
			}
		}
	}

	public static short parseShort(String s, int i) {
		return parseShortDefault(s, i, (short)0);
	}

	/**
	 * The int is the radix, so ("ff", 16) gives 255; there is no locale retry.
	 */
	public static short parseShortDefault(String s, int i, short defaultValue) {
		if (s == null)
			return defaultValue;
		try {
			return Short.parseShort(s, i);
		} catch (NumberFormatException nfe) {
			ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + s + ActiveObjectDelegate$1.A_B_C_D(""));
			return defaultValue;
		}
	}

	public static int parseInt(String s) {
	    return parseIntDefault(s, 0);
	}

	public static int parseIntDefault(String s, int defaultValue) {
		if (s == null) return defaultValue;
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException ne) {
			try {
				// As with short, a locale-parsed value outside the int range makes the second
				// parse throw and the default is returned.
				return Integer.parseInt(Long.toString((DecimalFormat.getNumberInstance()).parse(s).longValue()));
			} catch (ParseException | NumberFormatException pe) {
				ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + s + ActiveObjectDelegate$1.A_B_C_D(""));
				return defaultValue;
			}
		}
	}

	public static int parseInt(String s, int i) {
	    return parseIntDefault(s, i, 0);
	}

	public static int parseIntDefault(String s, int i, int defaultValue) {
		if (s == null) return defaultValue;
		try {
			return Integer.parseInt(s, i);
		} catch (NumberFormatException nfe) {
			ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + s + ActiveObjectDelegate$1.A_B_C_D(""));
			return defaultValue;
		}
	}

	public static long parseLong(String s) {
	    return parseLongDefault(s, 0);
	}

	public static long parseLongDefault(String s, long defaultValue) {
		if (s == null)
			return defaultValue;
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException ne) {
			try {
				// No second range check: a value too large for long parses as a Double, and
				// longValue saturates it at Long.MAX_VALUE.
				return (DecimalFormat.getNumberInstance()).parse(s).longValue();
			} catch (ParseException pe) {
				ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + s + ActiveObjectDelegate$1.A_B_C_D(""));
				return defaultValue;
			}
		}
	}

	public static long parseLong(String s, int i) {
	    return parseLongDefault(s, i, 0);
	}

	public static long parseLongDefault(String s, int i, long defaultValue) {
		if (s == null)
			return defaultValue;
		try {
			return Long.parseLong(s, i);
		} catch (NumberFormatException nfe) {
			ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + s + ActiveObjectDelegate$1.A_B_C_D(""));
			return defaultValue;
		}
	}

	public static float parseFloat(String s) {
		return parseFloatDefault(s, 0.0f);
	}

	public static float parseFloatDefault(String s, float defaultValue) {
		if (s == null)
			return defaultValue;
		try {
			return Float.parseFloat(s);
		} catch (NumberFormatException ne) {
			try {
				// The first attempt uses Java syntax with a dot. In a US locale, "1,234.5" fails
				// it and NumberFormat returns 1234.5.
				return (DecimalFormat.getNumberInstance()).parse(s).floatValue();
			} catch (ParseException pe) {
				ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + s + ActiveObjectDelegate$1.A_B_C_D(""));
				return defaultValue;
			}
		}
	}

	public static double parseDouble(String s) {
		return parseDoubleDefault(s, 0.0);
	}

	public static double parseDoubleDefault(String s, double defaultValue) {
		if (s == null)
			return defaultValue;
		try {
			// Standardizing first helps comma locales: in German "1,5" becomes "1.5", while
			// "1.234,5" becomes "1.234.5", fails, and NumberFormat reads it as 1234.5.
			return Double.parseDouble(standardizeFloat(s));
		} catch (NumberFormatException ne) {
			try {
				return (DecimalFormat.getNumberInstance()).parse(s).doubleValue();
			} catch (ParseException pe) {
				ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + s + ActiveObjectDelegate$1.A_B_C_D(""));
				return defaultValue;
			}
		}
	}

	/**
	 * Replaces every occurrence of the default locale's decimal separator with a dot and leaves
	 * grouping separators as they are; where the separator is already a dot, the string is
	 * returned unchanged.
	 */
	public static String standardizeFloat(String s) {
		DecimalFormatSymbols local = (new DecimalFormat()).getDecimalFormatSymbols();
		if (local != null) {
			char separator = local.getDecimalSeparator();
			if (separator != '.') {
				return s.replace(separator, '.');
			}
		}
		return s;
	}
}
