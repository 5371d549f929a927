package onyx.cutters.languages.gspgl.exceptions;

/**
 * The device refused a command (NAK) because its buffer is full; the command is to be sent again later.
 */
public class NAKBufferFullException extends Exception {
    private static final long serialVersionUID = 1L;

    public NAKBufferFullException() {
        super();
    }
}
