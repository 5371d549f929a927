/*
 * Drives a cutter over an IPort by queuing command bytes into one shared write buffer and writing
 * that buffer to the port when it would overflow or when a caller asks for a flush. Commands come
 * from HPGL2CommandBuilder, MHGL2CommandBuilder and strings passed through
 * DMPL.SettingFactory.A_B_C_D, with coordinates scaled by conversionFactor before they go into a
 * command. One of init, initMultiframe or checkMedia has to run first to set the port; until then
 * a flush throws the buffered bytes away. Plain jobs run init, then moves and cuts, then endJob,
 * while multiframe jobs add alignment and segment calls that each send with a flush.
 */
package onyx.cutters.languages.mhgl2;

import java.awt.Point;
import java.io.IOException;

import onyx.core.comm.IPort;
import onyx.core.util.ByteString;
import onyx.cutters.languages.dmpl.DMPL;
import onyx.cutters.languages.hpgl2.HPGL2CommandBuilder;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;

@LanguageResourceKey("cutters/languages/mhgl2")
public class MHGL2
{
    /**
     * Byte limit that sendCommand checks before appending, and the size handed to the ByteString
     * constructor for writeBuffer.
     */
    private static final int MAX_BUFFER_SIZE = 2048;
	
	/**
	 * Shared by every send method; bytes stay here until flush writes them to the port and empties
	 * the buffer.
	 */
	private ByteString writeBuffer = new ByteString(MAX_BUFFER_SIZE);
	private IPort port;
	/**
	 * Only sendProgramStepSetting assigns this, and it sets it back to 1.0, so with the shown code
	 * both conversions leave a value unchanged, for example 250 stays 250.
	 */
	private double conversionFactor = 1.0;
	
	/**
	 * Stores the port first so the later flushes have a target; the three setup commands are only
	 * buffered and go out with the next flushing send.
	 */
	public void init(IPort port) throws IOException, InterruptedException {
		this.port = port;
		sendCommand(MHGL2CommandBuilder.Initialize(),false);
		sendCommand(HPGL2CommandBuilder.PlotAbsolute(),false);
		sendCommand(HPGL2CommandBuilder.Terminator,false);
	}
        /**
         * When pa is true a wrapped query is sent and flushed before the setup commands; the
         * CRLF-terminated initialize, plot-absolute and terminator are then left in the buffer.
         */
        public void initMultiframe(IPort port, boolean pa) throws IOException, InterruptedException {
		this.port = port;
                if (pa)
                {
		sendCommand(new ByteString(DMPL.SettingFactory.A_B_C_D("BN805?")), true);
                }
		sendCommand(MHGL2CommandBuilder.InitializeCRLF(),false);
		sendCommand(HPGL2CommandBuilder.PlotAbsolute(),false);
		sendCommand(HPGL2CommandBuilder.Terminator,false);
	}
	/**
	 * Lifts the pen at 0,0 and forces the flush through the terminator send, so anything still
	 * queued from moves or cuts reaches the port here.
	 */
	public void endJob() throws IOException {
		sendCommand(HPGL2CommandBuilder.PenUp(0, 0),false);
		sendCommand(HPGL2CommandBuilder.Terminator,true);
	}
        public void endMultiframeJob() throws IOException {
		sendCommand(HPGL2CommandBuilder.PenUp(0, 0),false);
		sendCommand(HPGL2CommandBuilder.Terminator,true);
	}
	
	/**
	 * Scales both coordinates, passes y before x to PenUp and appends the terminator; forceSend
	 * picks between writing now and leaving the command queued.
	 */
	public void moveTo(Point position, boolean forceSend) throws IOException {
		int y = convertToUnits(position.y);
		int x = convertToUnits(position.x);
		ByteString commandString = new ByteString(10);
		commandString.add(HPGL2CommandBuilder.PenUp(y, x));
		commandString.add(HPGL2CommandBuilder.Terminator);
		sendCommand(commandString,forceSend);
	}
        /**
         * Same as moveTo but builds the move with PenUpNS and ends the command with CR LF.
         */
        public void moveToCRLF(Point position, boolean forceSend) throws IOException {
		int y = convertToUnits(position.y);
		int x = convertToUnits(position.x);
		ByteString commandString = new ByteString(10);
		commandString.add(HPGL2CommandBuilder.PenUpNS(y, x));
		commandString.add(HPGL2CommandBuilder.Terminator);
                commandString.add('\r');
                commandString.add('\n');
		sendCommand(commandString,forceSend);
	}
	
	/**
	 * Pen-down counterpart of moveTo, with the same y-before-x order and the same forceSend
	 * choice.
	 */
	public void cutTo(Point position, boolean forceSend) throws IOException {
		int y = convertToUnits(position.y);
		int x = convertToUnits(position.x);
		ByteString commandString = new ByteString(10);
		commandString.add(HPGL2CommandBuilder.PenDown(y, x));
		commandString.add(HPGL2CommandBuilder.Terminator);
		sendCommand(commandString,forceSend);
    }
	/**
	 * Pen-down counterpart of moveToCRLF, using PenDownNS and a trailing CR LF.
	 */
	public void cutToCRLF(Point position, boolean forceSend) throws IOException {
		int y = convertToUnits(position.y);
		int x = convertToUnits(position.x);
		ByteString commandString = new ByteString(10);
		commandString.add(HPGL2CommandBuilder.PenDownNS(y, x));
		commandString.add(HPGL2CommandBuilder.Terminator);
                commandString.add('\r');
                commandString.add('\n');
		sendCommand(commandString,forceSend);
    }
	
	public void enableLaser() throws IOException {
		sendCommand(MHGL2CommandBuilder.LaserSetting(true), false);
	}
	
	public void disableLaser() throws IOException {
		sendCommand(MHGL2CommandBuilder.LaserSetting(false), false);
	}
	
	/**
	 * conversionFactor is reset only after the command is queued, so coordinates converted
	 * afterwards use 1.0.
	 */
	public void sendProgramStepSetting() throws IOException {
		sendCommand(MHGL2CommandBuilder.ProgramStep(true), false);
		conversionFactor = 1.0;
	}
	/**
	 * The overloads taking a value pass it with a null second argument; the ones without arguments
	 * use the builder's no-argument form.
	 */
	public void sendSpeedSetting(int v) throws IOException {
		sendCommand(MHGL2CommandBuilder.VelocitySelect(v, null), false);
	}
	public void sendSpeedSetting() throws IOException {
		sendCommand(MHGL2CommandBuilder.VelocitySelect(), false);
	}
	public void sendForceSetting(int f) throws IOException {
		sendCommand(MHGL2CommandBuilder.ForceSelect(f, null), false);
	}
	public void sendForceSetting() throws IOException {
		sendCommand(MHGL2CommandBuilder.ForceSelect(), false);
	}
	
	public void sendForceFSSetting(int ff) throws IOException {
		sendCommand(MHGL2CommandBuilder.ForceFSSelect(ff, null), false);
	}
	public void sendForceFSSetting() throws IOException {
		sendCommand(MHGL2CommandBuilder.ForceFSSelect(), false);
	}
	public void sendToolOffset(double toffset) throws IOException {
		sendCommand(MHGL2CommandBuilder.ToolOffsetSelect(toffset), false);
	}
	public void sendToolOffset() throws IOException {
		sendCommand(MHGL2CommandBuilder.ToolOffsetSelect(), false);
	}
	public void sendAccelerationSetting(int a) throws IOException {
		sendCommand(MHGL2CommandBuilder.AccelerationSelect(a, null), false);
	}
	public void sendAccelerationSetting(double a) throws IOException {
		sendCommand(MHGL2CommandBuilder.AccelerationSelect(a, null), false);
	}
	public void sendAccelerationSetting() throws IOException {
		sendCommand(MHGL2CommandBuilder.AccelerationSelect(), false);
	}
	
	/**
	 * Converts each corner by dividing by conversionFactor, then hands y before x for each corner
	 * to the builder and flushes at once.
	 */
	public void useAutomaticAlignment(Point corner1, Point corner2) throws IOException {
		int x1 = convertFromUnits(corner1.x);
		int y1 = convertFromUnits(corner1.y);
		int x2 = convertFromUnits(corner2.x);
		int y2 = convertFromUnits(corner2.y);
		sendCommand(MHGL2CommandBuilder.AutomaticTargeting(y1, x1, y2, x2),true);
	}
	public void beginAutomaticMultiframeAlignment() throws IOException {
		sendCommand(new ByteString(DMPL.SettingFactory.A_B_C_D("BN805?")),true);
	}
	/**
	 * The material number is appended as decimal text after the wrapped prefix, so 3 adds the
	 * character 3.
	 */
	public void beginA6MultiframeAlignment(int materialNumber) throws IOException {
                ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D("BN50"));
		commandString.add(DMPL.SettingFactory.A_B_C_D("")+materialNumber);
		sendCommand(commandString,true);
	}
        /**
         * down becomes x and right becomes y, and y is written first. With factor 1.0, down 40 and
         * right 15 give the wrapped prefix, 15, a wrapped separator, 40 and a wrapped suffix.
         */
        public void specifyRelativeData(int down, int right) throws IOException {
                 int x = convertFromUnits(down);
                int y = convertFromUnits(right);
                 ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D("QA#"));
                commandString.add(DMPL.SettingFactory.A_B_C_D("") + y + DMPL.SettingFactory.A_B_C_D("-") + x + DMPL.SettingFactory.A_B_C_D("<RQ9"));
                sendCommand(commandString, true);
        }
        /**
         * Appends CR LF after the wrapped string before flushing.
         */
        public void specifyAbsoluteData() throws IOException {
                 ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D("QA:"));
                commandString.add('\r');
		commandString.add('\n');
		sendCommand(commandString,true);
        }
        /**
         * Sends the same wrapped string as specifyAbsoluteData, but without a trailing CR LF.
         */
        public void specifyAbsoluteDataCRLF() throws IOException {
                 ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D("QA:"));
		sendCommand(commandString,true);
        }
        
        public void sendAdjustBladeDirection() throws IOException {
                 ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D("BD:"));
		sendCommand(commandString,true);
        }
        
	/**
	 * Each corner is converted and written y before x through addMultiframeTargetPositions, then
	 * the wrapped closing string is appended and the whole segment is flushed.
	 */
	public void addMultiFrameSegment(int x1, int y1, int x2, int y2) throws IOException {
                x1 = convertFromUnits(x1);
		y1 = convertFromUnits(y1);
		x2 = convertFromUnits(x2);
		y2 = convertFromUnits(y2);
		ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D(""));
		MHGL2CommandBuilder.addMultiframeTargetPositions(commandString, y1, x1);
		MHGL2CommandBuilder.addMultiframeTargetPositions(commandString, y2, x2);
                commandString.add(DMPL.SettingFactory.A_B_C_D("<"));
		sendCommand(commandString,true);
		
	}
	/**
	 * Same as addMultiFrameSegment, plus CR LF after the closing string.
	 */
	public void addMultiFrameSegmentVC(int x1, int y1, int x2, int y2) throws IOException {
                x1 = convertFromUnits(x1);
		y1 = convertFromUnits(y1);
		x2 = convertFromUnits(x2);
		y2 = convertFromUnits(y2);
		ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D(""));
		MHGL2CommandBuilder.addMultiframeTargetPositions(commandString, y1, x1);
		MHGL2CommandBuilder.addMultiframeTargetPositions(commandString, y2, x2);
                commandString.add(DMPL.SettingFactory.A_B_C_D("<"));
                commandString.add('\r').add('\n');
		sendCommand(commandString,true);
		
	}
	/**
	 * Leaves out the closing string; endA6MultiFrame sends one built from the same argument as a
	 * separate command.
	 */
	public void addA6MultiFrameSegment(int x1, int y1, int x2, int y2) throws IOException {
                x1 = convertFromUnits(x1);
		y1 = convertFromUnits(y1);
		x2 = convertFromUnits(x2);
		y2 = convertFromUnits(y2);
		ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D(""));
		MHGL2CommandBuilder.addMultiframeTargetPositions(commandString, y1, x1);
		MHGL2CommandBuilder.addMultiframeTargetPositions(commandString, y2, x2);
		sendCommand(commandString,true);
		
	}
	public void useAutomaticMultiframeAlignment(int frame) throws IOException {
		sendCommand(MHGL2CommandBuilder.AutomaticMultiframeTargeting(frame),true);
	}
	
	/**
	 * The send already flushes, so the extra flush() writes whatever is left in the buffer.
	 */
	public void endAutomaticMultiframeAlignment(int i) throws IOException {
		sendCommand(MHGL2CommandBuilder.endAutomaticMultiframeTargeting(i),true);
		flush();
	}
	public void endAutomaticMultiframeAlignmentVC() throws IOException {
		sendCommand(MHGL2CommandBuilder.endAutomaticMultiframeTargetingVC(),true);
		flush();
	}
	
	public void startMultiFrame() throws IOException {
		sendCommand(MHGL2CommandBuilder.MultiframeStartSegment(),true);
	}
        public void startMultiFrameVC() throws IOException {
		sendCommand(MHGL2CommandBuilder.MultiframeStartSegmentVC(),true);
	}
	
	public void normalMultiFrame(int i) throws IOException {
		sendCommand(MHGL2CommandBuilder.MultiframeNormalSegment(i),true);
	}
        public void normalMultiFrameVC(int i) throws IOException {
		sendCommand(MHGL2CommandBuilder.MultiframeNormalSegmentVC(i),true);
	}
	public void stopMultiFrame(int i) throws IOException {
		sendCommand(MHGL2CommandBuilder.MultiframeStopSegment(i),true);
	}
        public void stopMultiFrameVC(int i) throws IOException {
		sendCommand(MHGL2CommandBuilder.MultiframeStopSegmentVC(i),true);
	}
	/**
	 * endMultiFrameVC builds its command with this same MultiframeSegmentEnd call.
	 */
	public void endMultiFrame(int i) throws IOException {
		sendCommand(MHGL2CommandBuilder.MultiframeSegmentEnd(i),true);
		flush();
	}
        public void endMultiFrameVC(int i) throws IOException {
		sendCommand(MHGL2CommandBuilder.MultiframeSegmentEnd(i),true);
		flush();
	}
        public void endA6MultiFrame() throws IOException {
		sendCommand(new ByteString(DMPL.SettingFactory.A_B_C_D("<")),true);
	}
        
	/**
	 * The result is built from Page(100), then Page(null), then a wrapped string, and sent as one
	 * flushed command.
	 */
	public void MultiframeJobEnd() throws IOException {
		ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D(""));
		commandString = MHGL2CommandBuilder.Page(100);
		commandString.add(MHGL2CommandBuilder.Page(null));
		commandString.add(DMPL.SettingFactory.A_B_C_D("QU305?"));
		sendCommand(commandString,true);
	}
	public void useManualAlignment(Point corner1, Point corner2) throws IOException {
		int x1 = convertFromUnits(corner1.x);
		int y1 = convertFromUnits(corner1.y);
		int x2 = convertFromUnits(corner2.x);
		int y2 = convertFromUnits(corner2.y);
		sendCommand(MHGL2CommandBuilder.ManualTargeting(y1, x1, y2, x2),true);
	}
        /**
         * The tool id is placed as decimal text between two wrapped strings.
         */
        public void setCuttingTool(int toolID) throws IOException {
		ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D(""));
		commandString.add(DMPL.SettingFactory.A_B_C_D("TR")+toolID+DMPL.SettingFactory.A_B_C_D("<"));
		sendCommand(commandString,true);
	}
        public void startUserLine(int type) throws IOException {
		ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D(""));
		commandString.add(DMPL.SettingFactory.A_B_C_D("VN")+type);
		sendCommand(commandString,true);
	}
        /**
         * Each gap is written with Java's double-to-text form, so 2.5 appears as 2.5 and 3 appears
         * as 3.0.
         */
        public void addUserLineGaps(double g1, double g2) throws IOException {
		ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D(""));
		commandString.add(DMPL.SettingFactory.A_B_C_D("-")+g1+DMPL.SettingFactory.A_B_C_D("-")+g2);
		sendCommand(commandString,true);
	}
        /**
         * With onoroff true the type is negated before it is written, so type 4 becomes -4; the
         * gap is written as a double, like in addUserLineGaps.
         */
        public void endUserLine(int type, double gap, boolean onoroff) throws IOException {
		ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D(""));
                if (onoroff) type = (0 - type);
		commandString.add(DMPL.SettingFactory.A_B_C_D("<NW")+type+DMPL.SettingFactory.A_B_C_D("-")+gap+DMPL.SettingFactory.A_B_C_D("-1:"));
		sendCommand(commandString,true);
	}
        public void resetUserLine() throws IOException {
		sendCommand(new ByteString(DMPL.SettingFactory.A_B_C_D("MV:")),true);
	}
	
	/**
	 * The size check only writes out the existing buffer first and never splits a command, so the
	 * whole command is appended in one piece. With 2000 bytes queued and a 60-byte command, 2060
	 * exceeds 2048, so the 2000 bytes go out and the buffer then holds only the 60.
	 */
	public void sendCommand(ByteString commandString, boolean flush) throws IOException {
		// if there is not room in the buffer then flush it now
		if(commandString.length()+writeBuffer.length() > MAX_BUFFER_SIZE) {
			flush();
		}
		// add the commandString to the buffer
		writeBuffer.add(commandString);
		// if flush is true then flush the buffer
		if(flush) {
			flush();
		}
	}
	
	/**
	 * The buffer is cleared whether or not a port is set, so flushing before a port is stored
	 * loses the queued bytes.
	 */
	public void flush() throws IOException {
		if(port != null) {
			// Send the data to the port
			port.write(writeBuffer.getBytes());
		}
		writeBuffer.clear();
	}

	/**
	 * Multiplies by conversionFactor and drops any fraction, rounding toward zero;
	 * convertFromUnits divides instead.
	 */
	private int convertToUnits(int value) {
        return (int)(value * conversionFactor);
    }
	private int convertFromUnits(int value) {
        return (int)(value / conversionFactor);
    }

    /**
     * Looks up a localized string under the MHGL2 class through the shared ResourceProvider
     * instance.
     */
    protected static String getString(String key) {
        String result = ResourceProvider.Factory.getInstance().getString(MHGL2.class, key);

        return result;
    }

    /**
     * Also stores the port, so it can be the first call of a session.
     */
    public void checkMedia(IPort port) throws IOException, InterruptedException
	{
		this.port = port;
		sendCommand(new ByteString(DMPL.SettingFactory.A_B_C_D("NEGKF?")), true);
	}
        /**
         * Sends a bare CR LF and flushes, which also pushes out anything queued before it.
         */
        public void sendCRLF() throws IOException {
		ByteString commandString = new ByteString(DMPL.SettingFactory.A_B_C_D(""));
                commandString.add('\r');
                commandString.add('\n');
		sendCommand(commandString,true);
    }
        /**
         * Pen-up with no coordinates, followed by the terminator; forceSend works as in moveTo.
         */
        public void PenUp(boolean forceSend) throws IOException {
		ByteString commandString = new ByteString(10);
		commandString.add(HPGL2CommandBuilder.PenUp());
		commandString.add(HPGL2CommandBuilder.Terminator);
		sendCommand(commandString,forceSend);
	}
        
}
