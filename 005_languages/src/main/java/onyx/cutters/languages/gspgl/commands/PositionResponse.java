package onyx.cutters.languages.gspgl.commands;

import java.awt.Point;
import java.nio.charset.StandardCharsets;

import onyx.cutters.languages.gspgl.GSPGLUtils;
import onyx.cutters.languages.gspgl.ProtocolCommand;

/**
 * The device's position answer (command 23). Its data is the text "x,z" in device units.
 */
public class PositionResponse {
    private final int x;
    private final int z;

    public PositionResponse(ProtocolCommand command) throws InvalidProtocolCommandException {
        if(command == null || !command.isPositionResponse())
            throw new InvalidProtocolCommandException("not a position response");
        String text = new String(command.getData(), StandardCharsets.US_ASCII).trim();
        int comma = text.indexOf(',');
        try {
            x = Integer.parseInt(text.substring(0, comma).trim());
            z = Integer.parseInt(text.substring(comma + 1).trim());
        } catch(RuntimeException e) {
            throw new InvalidProtocolCommandException("malformed position: " + text);
        }
    }

    /** The position in the caller's axes and units: device z is x, device x is y, in 1/100 mm. */
    public Point getPosition() {
        return new Point(GSPGLUtils.convertFromUnits(z), GSPGLUtils.convertFromUnits(x));
    }
}
