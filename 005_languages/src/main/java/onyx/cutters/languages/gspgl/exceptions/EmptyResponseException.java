package onyx.cutters.languages.gspgl.exceptions;

/**
 * The device answered with no bytes at all.
 */
public class EmptyResponseException extends Exception {
    private static final long serialVersionUID = 1L;

    public EmptyResponseException() {
        super();
    }
}
