package onyx.cutters.languages.gspgl.exceptions;

/**
 * The device did not answer in step with the host, even after the probes sent to bring it back in step.
 */
public class DeviceTimeOutException extends Exception {
    private static final long serialVersionUID = 1L;

    public DeviceTimeOutException() {
        super();
    }
}
