package onyx.cutters.languages.gspgl.exceptions;

/**
 * The device answered with a toggle value other than the one of the command sent.
 */
public class CommandToggleException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommandToggleException() {
        super();
    }
}
