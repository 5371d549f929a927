package onyx.cutters.languages.gspgl;

import java.io.ByteArrayOutputStream;

/**
 * One GSPGL frame, sent by the host or answered by the device.
 * <p>
 * A frame is the start byte SOH (1), the link control byte, the command byte, the data, and the
 * end byte ETX (3). Inside the frame, any SOH, ETX or DLE (16) is sent as DLE followed by the
 * byte XOR 0x20, so the start and end bytes only ever mark a frame. A probe carries command 0
 * and no data.
 * <p>
 * Command bytes: 20 status request, 22 stop, 34 feature query, 36 feature enable, 50 plot data
 * (host); 21 status, 23 position, 27 key pressed, 35 feature answer (device).
 */
public class ProtocolCommand {
    static final byte SOH = 0x01;
    static final byte ETX = 0x03;
    static final byte DLE = 0x10;

    public static final byte POSITION_RESPONSE = 23;
    public static final byte KEYPRESS_RESPONSE = 27;
    public static final byte SUPPORTED_FEATURE_RESPONSE = 35;

    public final LinkControlByte linkControlByte;
    public final byte commandByte;
    private final byte[] data;

    public ProtocolCommand(LinkControlByte linkControlByte, byte commandByte, byte[] data) {
        this.linkControlByte = linkControlByte;
        this.commandByte = commandByte;
        this.data = (data == null) ? new byte[0] : data.clone();
    }

    /** A frame that holds only a link control byte, such as a probe. */
    public ProtocolCommand(LinkControlByte linkControlByte) {
        this(linkControlByte, (byte) 0, null);
    }

    /**
     * Reads the first frame in the bytes read from the device. Bytes before the start byte are
     * skipped; a frame cut short ends where the bytes end, and missing parts read as 0.
     */
    public ProtocolCommand(byte[] bytes) {
        int i = 0;
        while(i < bytes.length && bytes[i] != SOH) i++;
        i++;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for(; i < bytes.length && bytes[i] != ETX; i++) {
            if(bytes[i] == SOH) {
                // A new start byte drops what came before it.
                body.reset();
            } else if(bytes[i] == DLE && i + 1 < bytes.length) {
                i++;
                body.write(bytes[i] ^ 0x20);
            } else {
                body.write(bytes[i]);
            }
        }
        byte[] b = body.toByteArray();
        linkControlByte = new LinkControlByte(b.length > 0 ? b[0] : 0);
        commandByte = b.length > 1 ? b[1] : 0;
        data = new byte[Math.max(0, b.length - 2)];
        if(data.length > 0) System.arraycopy(b, 2, data, 0, data.length);
    }

    /** The frame as it is written to the port. */
    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 8);
        out.write(SOH);
        writeEscaped(out, linkControlByte.getByte());
        writeEscaped(out, commandByte);
        for(byte b : data) writeEscaped(out, b);
        out.write(ETX);
        return out.toByteArray();
    }

    private static void writeEscaped(ByteArrayOutputStream out, byte b) {
        if(b == SOH || b == ETX || b == DLE) {
            out.write(DLE);
            out.write(b ^ 0x20);
        } else {
            out.write(b);
        }
    }

    public byte[] getData() {
        return data.clone();
    }

    public boolean isSupportedFeatureResponse() {
        return commandByte == SUPPORTED_FEATURE_RESPONSE;
    }

    public boolean isKeypressResponse() {
        return commandByte == KEYPRESS_RESPONSE;
    }

    public boolean isPositionResponse() {
        return commandByte == POSITION_RESPONSE;
    }
}
