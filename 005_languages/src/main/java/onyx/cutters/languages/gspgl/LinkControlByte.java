package onyx.cutters.languages.gspgl;

/**
 * The link control byte that opens every GSPGL frame, after the start byte.
 * <p>
 * Bit 6 is always set, so the byte never takes the value of a framing byte. The lower bits are:
 * <ul>
 * <li>bit 0: the toggle value. The host flips it on every new command; the device echoes the
 * toggle of the command it answers.</li>
 * <li>bit 1: probe. Sent by the host to ask the device to repeat its last answer.</li>
 * <li>bit 2: NAK. The device did not take the command.</li>
 * <li>bit 3: buffer full. With NAK: the device's buffer had no room for the command.</li>
 * <li>bit 4: a job is running on the device.</li>
 * <li>bit 5: the job was aborted or has ended on the device.</li>
 * </ul>
 */
public class LinkControlByte {
    static final int BASE = 0x40;
    static final int TOGGLE = 0x01;
    static final int PROBE = 0x02;
    static final int NAK = 0x04;
    static final int BUFFER_FULL = 0x08;
    static final int JOB_RUNNING = 0x10;
    static final int JOB_ABORTED = 0x20;

    public final boolean toggleValue;
    public final boolean probe;
    public final boolean bufferFull;
    public final boolean jobRunning;
    public final boolean jobAborted;
    private final boolean nak;

    /** Reads a link control byte as it came from the device. */
    public LinkControlByte(byte value) {
        toggleValue = (value & TOGGLE) != 0;
        probe = (value & PROBE) != 0;
        nak = (value & NAK) != 0;
        bufferFull = (value & BUFFER_FULL) != 0;
        jobRunning = (value & JOB_RUNNING) != 0;
        jobAborted = (value & JOB_ABORTED) != 0;
    }

    /** The link control byte of a command sent by the host with the given toggle value. */
    public static LinkControlByte Command(boolean toggle) {
        return new LinkControlByte((byte) (BASE | (toggle ? TOGGLE : 0)));
    }

    /** The link control byte of a probe, which asks the device to repeat its last answer. */
    public static LinkControlByte Probe() {
        return new LinkControlByte((byte) (BASE | PROBE));
    }

    public boolean isNAK() {
        return nak;
    }

    /** The byte as it is written in a frame. */
    public byte getByte() {
        int value = BASE;
        if(toggleValue) value |= TOGGLE;
        if(probe) value |= PROBE;
        if(nak) value |= NAK;
        if(bufferFull) value |= BUFFER_FULL;
        if(jobRunning) value |= JOB_RUNNING;
        if(jobAborted) value |= JOB_ABORTED;
        return (byte) value;
    }
}
