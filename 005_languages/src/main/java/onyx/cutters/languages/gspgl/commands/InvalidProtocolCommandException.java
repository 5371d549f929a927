package onyx.cutters.languages.gspgl.commands;

/**
 * A device response was read as a kind of response that it is not, or its data is malformed.
 */
public class InvalidProtocolCommandException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidProtocolCommandException(String message) {
        super(message);
    }
}
