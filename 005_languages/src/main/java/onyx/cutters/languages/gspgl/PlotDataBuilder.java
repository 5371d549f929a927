package onyx.cutters.languages.gspgl;

import onyx.core.util.ByteString;

/**
 * Builds the GSPGL plot data that goes out in plot data frames (command 50). Each instruction is
 * two letters, its parameters separated by commas, and a ';'. Coordinates are absolute device
 * units on the device's x and z axes.
 * <ul>
 * <li>PU x,z; tool up move, contoured; PN x,z; tool up move, not contoured; PD x,z; tool down</li>
 * <li>IA; the current position becomes the origin of the axes</li>
 * <li>TS n; select tool n (see GSPGLTool)</li>
 * <li>MKlength,text; show a message and wait for a key press</li>
 * <li>RP; report the position; EJ; end of job</li>
 * <li>settings: see GSPGLSetting</li>
 * </ul>
 */
public class PlotDataBuilder {
    private static final char TERMINATOR = ';';

    public static ByteString ToolUpAbsolute(int x, int z) {
        return coordinate("PU", x, z);
    }

    public static ByteString ToolUpAbsoluteNotContoured(int x, int z) {
        return coordinate("PN", x, z);
    }

    public static ByteString ToolDownAbsolute(int x, int z) {
        return coordinate("PD", x, z);
    }

    public static ByteString InitializeAxis() {
        return new ByteString("IA" + TERMINATOR);
    }

    public static ByteString ToolSelect(GSPGLTool tool) {
        return new ByteString("TS" + tool.getToolNumber() + TERMINATOR);
    }

    public static ByteString MessageWithKeypress(String message) {
        // The length comes first, so the text may hold any character, ';' included.
        return new ByteString("MK" + message.length() + ',' + message + TERMINATOR);
    }

    public static ByteString RequestPosition() {
        return new ByteString("RP" + TERMINATOR);
    }

    public static ByteString EndOfJob() {
        return new ByteString("EJ" + TERMINATOR);
    }

    private static ByteString coordinate(String mnemonic, int x, int z) {
        return new ByteString(mnemonic + x + ',' + z + TERMINATOR);
    }
}
