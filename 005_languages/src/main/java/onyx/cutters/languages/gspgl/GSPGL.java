/*
 * Drives a cutting plotter over a serial port by turning moves, cuts, tool changes, settings and
 * features into protocol commands, each sent through sendCommand, which writes the command and, on
 * a bidirectional port, reads and checks the reply. Motion commands collect in plotDataBuffer and
 * go out together as one plot-data command (byte 50), while every other plot-data send flushes
 * that buffer first so commands stay in order. A toggle bit shared by all commands flips for each
 * one sent, and replies are checked against it. initialize must run before anything else, and
 * endOfJob closes the job.
 */
package onyx.cutters.languages.gspgl;

import java.awt.Point;
import java.io.IOException;
import java.util.Collection;

import onyx.core.comm.IPort;
import onyx.core.util.ByteString;
import onyx.cutters.languages.dmpl.DMPL;
import onyx.cutters.languages.gspgl.commands.InvalidProtocolCommandException;
import onyx.cutters.languages.gspgl.commands.PositionResponse;
import onyx.cutters.languages.gspgl.commands.SupportedFeatureResponse;
import onyx.cutters.languages.gspgl.exceptions.CommandToggleException;
import onyx.cutters.languages.gspgl.exceptions.DeviceTimeOutException;
import onyx.cutters.languages.gspgl.exceptions.EmptyResponseException;
import onyx.cutters.languages.gspgl.exceptions.NAKBufferFullException;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;

/**
 * The annotation supplies the resource key that getString lookups for this class resolve against.
 */
@LanguageResourceKey("cutters/languages/gspgl")
public class GSPGL {
    /**
     * Set only by initialize; every other method uses it, so calling them before initialize fails
     * with a NullPointerException.
     */
    private IPort port;
    /**
     * Alternating sequence bit: getNextToggleValue flips it before each command, and
     * verifyResponse compares the reply's toggle with the last value sent.
     */
    private boolean currentToggle = false;
    private ByteString plotDataBuffer = new ByteString(3000); // Just needs to be >2000
    /**
     * bufferPlotData flushes before the buffer would pass this size, so normally it holds at most
     * 2000 bytes; a single chunk larger than 2000 added to an empty buffer is still stored whole.
     */
    private static final int MAX_PLOT_DATA_LENGTH = 2000;

    /** Initialize must be called before sending any other commands.
      * @param port The port used to write serial commands.*/
    public void initialize(IPort port) throws IOException, InterruptedException {
        this.port = port;

        try {
            // The two setup commands are written straight to the port, bypassing sendCommand, so
            // no reply is read and no toggle value is used for them.
            ByteString command = new ByteString(DMPL.SettingFactory.A_B_C_D(
                "QA305?PJ4Z`1"));
            port.write(command.getBytes());

            // The second setup string is prefixed with byte 27 (the ASCII escape character).
            command = new ByteString((byte) 27);
            command.add(DMPL.SettingFactory.A_B_C_D("&-42824`"));
            port.write(command.getBytes());

            // The move to the origin is only buffered; the flush that follows sends it as the
            // first plot-data command.
            moveToNotContoured(new Point(0, 0));

            flushPlotData();

            // A port that cannot be read from has no replies to poll, so setup ends here.
            if(!port.isBiDirectional()) return;

            // Verify plotter is not busy
            ProtocolCommand response;
            // Polls with status command 20 until the reply's link control byte reports the job as
            // running or aborted; there is no attempt limit.
            do {
                LinkControlByte lcb = LinkControlByte.Command(getNextToggleValue());
                response = sendCommand(new ProtocolCommand(lcb, (byte) 20, null), true);
            } while( !(response.linkControlByte.jobRunning || response.linkControlByte.jobAborted));

        } catch(DeviceTimeOutException toe) {
            // A timeout surfaces as InterruptedException, the same type verifyResponse throws when
            // the device aborts the job.
            throw new InterruptedException();
        }
    }

    /**
     * Only buffers; nothing reaches the device until the buffer fills or another plot-data command
     * flushes it. Point.x is converted into z and Point.y into x, and the builder receives (x, z).
     */
    public void moveTo(Point coordinate) throws IOException, DeviceTimeOutException, InterruptedException {
        int z = GSPGLUtils.convertToUnits(coordinate.x);
        int x = GSPGLUtils.convertToUnits(coordinate.y);
        bufferPlotData(PlotDataBuilder.ToolUpAbsolute(x, z));
    }
    
    /**
     * Same axis mapping and buffering as moveTo, but built with the not-contoured tool-up command.
     */
    public void moveToNotContoured(Point coordinate) throws IOException, DeviceTimeOutException, InterruptedException {
        int z = GSPGLUtils.convertToUnits(coordinate.x);
        int x = GSPGLUtils.convertToUnits(coordinate.y);
        bufferPlotData(PlotDataBuilder.ToolUpAbsoluteNotContoured(x, z));
    }

    /**
     * Same axis mapping and buffering as moveTo, with the tool down so the move cuts.
     */
    public void cutTo(Point coordinate) throws IOException, DeviceTimeOutException, InterruptedException {
        int z = GSPGLUtils.convertToUnits(coordinate.x);
        int x = GSPGLUtils.convertToUnits(coordinate.y);
        bufferPlotData(PlotDataBuilder.ToolDownAbsolute(x, z));
    }

    /** Moves to the given coordinate and initializes the axes there so subsequent
      * commands using absolute positioning will be relative to this origin.
      * @param coordinate The x, z coordinates of the origin. */
    public void setOrigin(Point coordinate) throws IOException, DeviceTimeOutException, InterruptedException {
        moveTo(coordinate);
        // sendPlotData flushes the buffered move first, so the axes are initialized only after the
        // move has been sent.
        sendPlotData(PlotDataBuilder.InitializeAxis());
    }

    /** Prompt the user to select the tool and send the tool change command. */
    public void selectTool(GSPGLTool tool) throws IOException, InterruptedException, DeviceTimeOutException {
        // The buffered return to (0, 0) is flushed by the message's plot-data send, so the move
        // reaches the device before the prompt.
        moveTo(new Point(0, 0));
        dispayMessageWithKeypress(tool.getToolMessage());
        sendPlotData(PlotDataBuilder.ToolSelect(tool));
    }

    public void loadSettings(Collection<GSPGLSetting> settings) throws IOException, DeviceTimeOutException, InterruptedException {
        // All settings are concatenated into one plot-data command; an empty collection still
        // sends a plot-data command with no data.
        ByteString command = new ByteString(32);
        for(GSPGLSetting s:settings) {
            command.add(s.toByteString());
        }
        sendPlotData(command);
    }

    public void loadFeatures(Collection<GSPGLFeature> features) throws IOException, DeviceTimeOutException, InterruptedException {
        for(GSPGLFeature f : features) {
            // Disabled features are skipped without querying the device.
            if(!f.isEnabled() || !isFeatureSupported(f)) continue;
            LinkControlByte lcb = LinkControlByte.Command(getNextToggleValue());
            // Command 36 carries the feature's enable bytes; device errors or timeouts arrive as
            // exceptions from sendCommand.
            ProtocolCommand response = new ProtocolCommand(lcb, (byte) 36, f.enableCommand().getBytes());
            response = sendCommand(response, true);
        }
    }

    /** Asks the device whether a feature is supported and available.
      * @param feature The feature we want to test is supported. */
    private boolean isFeatureSupported(GSPGLFeature feature) throws IOException, DeviceTimeOutException, InterruptedException {
        // Without a readable port, every feature counts as supported, so loadFeatures sends the
        // enable command for each enabled feature unchecked.
        if(!port.isBiDirectional()) return true;
        LinkControlByte lcb = LinkControlByte.Command(getNextToggleValue());
        // Command 34 asks whether the feature identified by its enable bytes is supported.
        ProtocolCommand response = new ProtocolCommand(lcb, (byte) 34, feature.enableCommand().getBytes());
        response = sendCommand(response, true);
        
        //try to recover if it is stuck
        if( (response != null) && (! response.isSupportedFeatureResponse()) ) response = waitForResponse((byte) 35);

        // A reply that cannot be parsed, or that reports the feature as unsupported or
        // unavailable, gives false.
        try {
            SupportedFeatureResponse featureResponse = new SupportedFeatureResponse(response);
            if(!featureResponse.isSupported() || !featureResponse.isAvailable()) return false;
        } catch(InvalidProtocolCommandException ipce) {
            return false;
        }

        return true;
    }

    public Point findMark(int number, Point location) throws IOException, DeviceTimeOutException, InterruptedException {
        // The head moves to the expected mark, the operator confirms with a keypress, and the
        // position the device then reports is returned.
        moveToNotContoured(location);
        // The prompt puts the mark number between two fixed text fragments.
        dispayMessageWithKeypress(DMPL.SettingFactory.A_B_C_D("Mobcqa'Kj|b,")+number+DMPL.SettingFactory.A_B_C_D("!\"#$%&'Tame,]\u0080l}d2X~aqe"));
        return getDevicePosition();
    }

    public void dispayMessageWithKeypress(String message) throws IOException, DeviceTimeOutException, InterruptedException {
        // A null reply (unreadable port) skips waiting; otherwise, if the reply is not the
        // keypress response, polling continues until a reply with command byte 27 arrives.
        ProtocolCommand response = sendPlotData(PlotDataBuilder.MessageWithKeypress(message));
        if( (response != null) && (!response.isKeypressResponse())) {
             waitForResponse((byte) 27);
        }
    }

    /**
     * Sends status command 20 every 200 ms with toggle checking off, until a reply carries the
     * wanted command byte; only a match or an exception ends the loop.
     */
    private ProtocolCommand waitForResponse(byte command) throws InterruptedException, IOException, DeviceTimeOutException {
        ProtocolCommand response;
        do {
            Thread.sleep(200);
            LinkControlByte lcb = LinkControlByte.Command(getNextToggleValue());
            response = sendCommand(new ProtocolCommand(lcb, (byte) 20, null), false );
        } while ( response.commandByte != command);
        return response;
    }

    private Point getDevicePosition() throws IOException, DeviceTimeOutException, InterruptedException {
        // Without a readable port, the position cannot be asked for, so (0, 0) is returned.
        if(!port.isBiDirectional()) return new Point(0, 0);
        ProtocolCommand response = sendPlotData(PlotDataBuilder.RequestPosition());
        if(!response.isPositionResponse()) {
             // Polls until a reply with command byte 23 arrives if the first reply was not a
             // position response.
             response = waitForResponse((byte) 23);
        }
        Point p;
        try {
            PositionResponse pr = new PositionResponse(response);
            p = pr.getPosition();
        } catch(InvalidProtocolCommandException ipce) {
            // A reply that cannot be parsed as a position gives (0, 0).
            p = new Point();
        }
        return p;
    }

    /**
     * DeviceTimeOutException propagates, while InterruptedException is taken as the normal end of
     * the job.
     */
    public void endOfJob() throws IOException, DeviceTimeOutException {

        try {
            moveToNotContoured(new Point(0, 0));
            sendPlotData(PlotDataBuilder.EndOfJob());

            // Poll the device until it ends the job.
            if(port.isBiDirectional()) {
                // The loop has no exit condition; it ends when sendCommand throws, for example
                // InterruptedException from verifyResponse once the device reports the job
                // aborted.
                do {
                    LinkControlByte lcb = LinkControlByte.Command(getNextToggleValue());
                    sendCommand(new ProtocolCommand(lcb, (byte) 20, null), true);
                } while (true);
            }
        } catch(InterruptedException ie){
            // Job ended
        }
    }

    private ProtocolCommand sendPlotData(ByteString data) throws IOException, DeviceTimeOutException, InterruptedException {
        // We can't allow any other commands to get out of order with pending plot data so flush any existing plot data.
        if(plotDataBuffer.length() > 0) flushPlotData();
        LinkControlByte lcb = LinkControlByte.Command(getNextToggleValue());
        // Command 50 carries plot data, the same command byte flushPlotData uses for buffered
        // moves.
        return sendCommand(new ProtocolCommand(lcb, (byte) 50, data.getBytes()), true);
    }

    private void bufferPlotData(ByteString data) throws IOException, DeviceTimeOutException, InterruptedException {

        // Example: 1990 bytes buffered plus a 20-byte move gives 2010 > 2000, so the 1990 bytes
        // are sent first and the buffer then holds 20; a total of exactly 2000 stays buffered.
        if((plotDataBuffer.length() + data.length()) > MAX_PLOT_DATA_LENGTH) {
            flushPlotData();
        }
        plotDataBuffer.add(data);
    }

    /** Sends any buffered plot data to the cutter if any exists. */
    public void flushPlotData() throws IOException, DeviceTimeOutException, InterruptedException {
        // The buffer is cleared only after sendCommand returns, so if it throws, the same data
        // stays buffered and goes out with the next flush.
        if(plotDataBuffer.length() > 0) {
            LinkControlByte lcb = LinkControlByte.Command(getNextToggleValue());
            sendCommand(new ProtocolCommand(lcb, (byte) 50, plotDataBuffer.getBytes()), true);
            plotDataBuffer.clear();
        }
    }

    /** Sends a command to the port and retries a number of times before failing. Returns the device's response.
      * @param command     The command to send to the port.
      * @param checkToggle Whether or not to check if the device responded with a command using the correct toggle value. */
    private ProtocolCommand sendCommand(ProtocolCommand command, boolean checkToggle) throws IOException, InterruptedException, DeviceTimeOutException {
        // The command is always written, even to a port with no reply channel.
        port.write(command.getBytes());

        if(!port.isBiDirectional()) return null;

        // Check for errors
        boolean retry = false; // So that commands are only sent to verify sync if really necessary.

        // A null read, an empty reply or a toggle mismatch leads to the probe loop below; a NAK
        // with full buffer resends the command after a pause.
        byte[] devResponseBytes = port.read();
        if(devResponseBytes != null) {
            try {
                if(devResponseBytes.length == 0) throw new EmptyResponseException();
                ProtocolCommand devResponseCommand = new ProtocolCommand(devResponseBytes);
                verifyResponse(devResponseCommand, checkToggle);
                return devResponseCommand;
            } catch(NAKBufferFullException nbfe) {
                return handleFullBuffer(command);
            } catch(CommandToggleException cte) {
                retry = true;
            } catch(EmptyResponseException ere) {
                retry = true;
            }
        } else {
            retry = true; //so send another command to get device in sync
        }

        if(retry) {
            
            // Probes carry no toggle value, so they do not advance currentToggle; their replies
            // pass the same checks, and a valid one is returned as the reply to the original
            // command.
            LinkControlByte lcb = LinkControlByte.Probe();
            ProtocolCommand verifySync = new ProtocolCommand(lcb);
            boolean needSync = true;
            int attempts = 0;
            // Up to 5 probes are sent, and a null read uses up an attempt just like a bad reply.
            while (needSync && attempts < 5) {
                port.write(verifySync.getBytes());
                devResponseBytes = port.read();
                if(devResponseBytes != null) {
                    try {
                        if(devResponseBytes.length == 0) throw new EmptyResponseException();
                        ProtocolCommand devResponseCommand = new ProtocolCommand(devResponseBytes);
                        verifyResponse(devResponseCommand, checkToggle);
                        return devResponseCommand;
                    } catch(NAKBufferFullException nbfe) {
                        needSync = false;
                        return handleFullBuffer(command);
                    } catch(CommandToggleException cte) {
                        needSync = true;
                    } catch(EmptyResponseException ere) {
                        needSync = true;
                    }
                }
                attempts++;
            }
        }

        // Reached when the first read failed and all 5 probes also failed.
        throw new DeviceTimeOutException();
    }
    
    private ProtocolCommand handleFullBuffer(ProtocolCommand command) throws InterruptedException,
            IOException, DeviceTimeOutException {
        // device responded with NAK and its buffer was full.
        // so wait and try to send again.
        Thread.sleep(200);
        // Resends the same command object with its original toggle value; repeated buffer-full
        // replies repeat this with no limit.
        return sendCommand(command, true);
    }

    private void verifyResponse(ProtocolCommand response, boolean checkToggle) throws NAKBufferFullException, IOException, InterruptedException, CommandToggleException {
        LinkControlByte lcb = response.linkControlByte;
        // The checks run in order: buffer full first, then job aborted, then toggle mismatch, so
        // an abort is reported even when toggles would not match.
        if(lcb.isNAK() && lcb.bufferFull) {
            throw new NAKBufferFullException();
        } else if(lcb.jobAborted) {
            // The stop command (22) is written directly, without reading a reply, but it still
            // uses up a toggle value.
            LinkControlByte lcb2 = LinkControlByte.Command(getNextToggleValue());
            ProtocolCommand stopCommand = new ProtocolCommand(lcb2, (byte) 22, null);
            port.write(stopCommand.getBytes());
            //TODO: throw a better exception
            throw new InterruptedException(DMPL.SettingFactory.A_B_C_D("Ujh$Oke(\u0080iz,Npb~euw>"));
        } else if(checkToggle && (lcb.toggleValue != currentToggle) ) {
            // Only reached when checkToggle is true; the caller handles this by probing for sync.
            throw new CommandToggleException();
        }
    }
    
    private void abortJob()throws IOException, DeviceTimeOutException, InterruptedException {
        LinkControlByte lcb = LinkControlByte.Command(getNextToggleValue());
        // Same stop command byte (22) that verifyResponse writes on abort, but sent through
        // sendCommand so the reply is checked.
        sendCommand(new ProtocolCommand(lcb, (byte) 22, null), true);
    }

    /**
     * Flips before returning, so the first command after construction carries true.
     */
    private boolean getNextToggleValue() {
        currentToggle = !currentToggle;
        return currentToggle;
    }

    /**
     * Each method builds a new tool of one fixed type for selectTool.
     */
    public static class ToolFactory {
        public static GSPGLTool PEN() {
            return new GSPGLTool(GSPGLTool.Type.PEN_TYPE);
        }

        public static GSPGLTool KNIFE() {
            return new GSPGLTool(GSPGLTool.Type.KNIFE_TYPE);
        }

        public static GSPGLTool POUNCE() {
            return new GSPGLTool(GSPGLTool.Type.POUNCE_TYPE);
        }

        public static GSPGLTool BOMB() {
            return new GSPGLTool(GSPGLTool.Type.BOMB_TYPE);
        }
    }

    /**
     * Each method builds a feature with a fixed ID; enabled decides whether loadFeatures sends it
     * at all.
     */
    public static class FeatureFactory {
        public static GSPGLFeature AUTO_TARGET(boolean enabled, boolean persistant) {
            return new GSPGLFeature(GSPGLFeature.ID.AUTO_TARGET, enabled, persistant);
        }
        public static GSPGLFeature COVER_OPEN_SENSOR(boolean enabled, boolean persistant) {
            return new GSPGLFeature(GSPGLFeature.ID.COVER_OPEN_SENSOR, enabled, persistant);
        }
        public static GSPGLFeature JOB_SCALING(boolean enabled, boolean persistant) {
            return new GSPGLFeature(GSPGLFeature.ID.JOB_SCALING, enabled, persistant);
        }
        public static GSPGLFeature MATERIAL_PRESENT_DETECTOR(boolean enabled, boolean persistant) {
            return new GSPGLFeature(GSPGLFeature.ID.MATERIAL_PRESENT_DETECTOR, enabled, persistant);
        }
        public static GSPGLFeature MULTI_JOB_RUN_MODE(boolean enabled, boolean persistant) {
            return new GSPGLFeature(GSPGLFeature.ID.MULTI_JOB_RUN_MODE, enabled, persistant);
        }
        public static GSPGLFeature MULTI_TARGET(boolean enabled, boolean persistant) {
            return new GSPGLFeature(GSPGLFeature.ID.MULTI_TARGET, enabled, persistant);
        }
        public static GSPGLFeature SKEW_CONTROL(boolean enabled, boolean persistant) {
            return new GSPGLFeature(GSPGLFeature.ID.SKEW_CONTROL, enabled, persistant);
        }
        public static GSPGLFeature SKEW_CONTROL_METHOD(boolean enabled, boolean persistant) {
            return new GSPGLFeature(GSPGLFeature.ID.SKEW_CONTROL_METHOD, enabled, persistant);
        }
    }

    /**
     * Each method builds a setting with a fixed ID and four values; loadSettings sends them
     * together.
     */
    public static class SettingFactory {
        public static GSPGLSetting SPEED(float value1, float value2, float value3, float value4, boolean persistant) {
            return new GSPGLSetting(GSPGLSetting.ID.SPEED, value1, value2, value3, value4, persistant);
        }
        public static GSPGLSetting ACCELERATION(float value1, float value2, float value3, float value4, boolean persistant) {
            return new GSPGLSetting(GSPGLSetting.ID.ACCELERATION, value1, value2, value3, value4, persistant);
        }
        public static GSPGLSetting FORCE(float value1, float value2, float value3, float value4, boolean persistant) {
            return new GSPGLSetting(GSPGLSetting.ID.FORCE, value1, value2, value3, value4, persistant);
        }
        public static GSPGLSetting OFFSET(float value1, float value2, float value3, float value4, boolean persistant) {
            return new GSPGLSetting(GSPGLSetting.ID.OFFSET, value1, value2, value3, value4, persistant);
        }
        public static GSPGLSetting POUNCE(float value1, float value2, float value3, float value4, boolean persistant) {
            return new GSPGLSetting(GSPGLSetting.ID.POUNCE, value1, value2, value3, value4, persistant);
        }
    }
    /**
     * Looks up a localized string for the given field through ResourceProvider, keyed by this
     * class.
     */
    protected static String getString(String field) {
        return ResourceProvider.Factory.getInstance().getString(GSPGL.class, field);
    }
}
