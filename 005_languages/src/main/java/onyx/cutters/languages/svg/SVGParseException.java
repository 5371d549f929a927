package onyx.cutters.languages.svg;

/**
 * An SVG file could not be read as a cut file.
 */
public class SVGParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public SVGParseException(String message) {
		super(message);
	}

	public SVGParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
