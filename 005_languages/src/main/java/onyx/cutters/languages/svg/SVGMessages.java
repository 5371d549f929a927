package onyx.cutters.languages.svg;

import java.io.File;

/**
 * The text CutFileSVGUtils writes and reads: log messages, the number format, the SVG markup it
 * writes, file name parts and XML escapes.
 * <p>
 * A written file holds the root element with the job's name as its id, its size in points (the
 * cut file's 1/100 mm divided by 35.27778) as width, height, view box and background; a group per
 * layer with a path element per cut path (every move starts a line of the path data, and a layer
 * ends with one empty path element); then a group with a circle per registration mark.
 */
public class SVGMessages {

	// log messages
	public static final String STRING_7 = "Could not write the SVG file (";
	public static final String STRING_8 = ")";
	public static final String STRING_10 = "Writing SVG";
	public static final String STRING_11 = "Cut file: ";
	public static final String STRING_12 = "";

	// coordinates: at most three decimals, no grouping
	public static final String STRING_19 = "0.###";

	// document start
	public static final String STRING_20 = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n";
	public static final String STRING_21 = "<svg xmlns=\"http://www.w3.org/2000/svg\"";
	public static final String STRING_22 = " version=\"1.1\"";
	public static final String STRING_23 = " id=\"";
	public static final String STRING_24 = "\"";
	public static final String STRING_25 = " width=\"";
	public static final String STRING_26 = "pt\" height=\"";
	public static final String STRING_27 = "pt\" viewBox=\"0 0 ";
	public static final String STRING_28 = " ";
	public static final String STRING_29 = "\" enable-background=\"new 0 0 ";
	public static final String STRING_30 = " ";
	public static final String STRING_31 = "\"";
	public static final String STRING_32 = ">\n";

	// layers and paths
	public static final String STRING_33 = "<g fill=\"none\" stroke=\"#000000\">\n<path d=\"";
	public static final String STRING_34 = "M";
	public static final String STRING_38 = " L";
	public static final String STRING_42 = " c";
	public static final String STRING_54 = " ";
	public static final String STRING_47 = "\"/>\n<path d=\"";
	public static final String STRING_48 = "\"/>\n</g>\n";
	public static final String STRING_57 = "\n";

	// registration marks and document end
	public static final String STRING_49 = "\n";
	public static final String STRING_50 = "<g fill=\"#000000\"";
	public static final String STRING_51 = " stroke=\"none\">";
	public static final String STRING_55 = "<circle r=\"2\" cx=\"";
	public static final String STRING_37 = "\" cy=\"";
	public static final String STRING_45 = "\"/>";
	public static final String STRING_53 = "\n</g>\n";
	public static final String STRING_56 = "</svg>";
	public static final String STRING_40 = "\n";

	// reading: file name parts, device and layer name
	public static final String STRING_58 = File.separator;
	public static final String STRING_59 = ".";
	public static final String STRING_60 = "SVG";
	public static final String STRING_61 = "SVG";

	// done()
	public static final String STRING_62 = "Done";

	// XML escapes
	public static final String STRING_63 = ">";
	public static final String STRING_64 = "'";
	public static final String STRING_65 = "&";
	public static final String STRING_66 = "<";
	public static final String STRING_67 = "\"";
	public static final String STRING_68 = "";
	public static final String STRING_69 = ";";
	public static final String STRING_70 = "&amp;";
	public static final String STRING_71 = "&lt;";
	public static final String STRING_72 = "&gt;";
	public static final String STRING_73 = "&quot;";
	public static final String STRING_74 = "&apos;";
	public static final String STRING_75 = "&#";
}
