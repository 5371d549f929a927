package onyx.cutters.languages.mhgl2;

import onyx.core.util.ByteString;

/**
 * Builds the MH-GL/2 instructions MHGL2 sends, HP-GL style: a two letter mnemonic, its
 * parameters separated by commas, and ';'. Unlike the HPGL2CommandBuilder instructions, each
 * instruction here carries its own ';', since MHGL2 sends them with no terminator after them.
 * The VC forms end with CR LF, for devices that take one instruction per line.
 * <p>
 * A select without a value (VS;, FS;, AS; ...) returns the device to its own setting. Where a
 * select takes a pen, a null pen leaves it out.
 */
public class MHGL2CommandBuilder
{
	private static final char TERMINATOR = ';';
	private static final String CRLF = "\r\n";

	/** IN: initialize the device. */
	public static ByteString Initialize() {
		return instruction("IN");
	}

	public static ByteString InitializeCRLF() {
		return instruction("IN").add(CRLF);
	}

	/** LS1 or LS0: the laser pointer on or off. */
	public static ByteString LaserSetting(boolean on) {
		return instruction("LS" + (on ? 1 : 0));
	}

	/** PN1 or PN0: coordinates in the device's program step, or not. */
	public static ByteString ProgramStep(boolean on) {
		return instruction("PN" + (on ? 1 : 0));
	}

	/** VS velocity[,pen]. */
	public static ByteString VelocitySelect(int velocity, Integer pen) {
		return instruction("VS" + velocity + pen(pen));
	}

	public static ByteString VelocitySelect() {
		return instruction("VS");
	}

	/** FP force[,pen]: the cutting force in the device's own force steps. */
	public static ByteString ForceSelect(int force, Integer pen) {
		return instruction("FP" + force + pen(pen));
	}

	public static ByteString ForceSelect() {
		return instruction("FP");
	}

	/** FS force[,pen]: the HP-GL force select. */
	public static ByteString ForceFSSelect(int force, Integer pen) {
		return instruction("FS" + force + pen(pen));
	}

	public static ByteString ForceFSSelect() {
		return instruction("FS");
	}

	/** TO offset: the knife's tool offset. */
	public static ByteString ToolOffsetSelect(double offset) {
		return instruction("TO" + number(offset));
	}

	public static ByteString ToolOffsetSelect() {
		return instruction("TO");
	}

	/** AS acceleration[,pen]; a whole acceleration is written without decimals. */
	public static ByteString AccelerationSelect(double acceleration, Integer pen) {
		return instruction("AS" + number(acceleration) + pen(pen));
	}

	public static ByteString AccelerationSelect() {
		return instruction("AS");
	}

	/** AT y1,x1,y2,x2: the device finds the two alignment marks itself. */
	public static ByteString AutomaticTargeting(int y1, int x1, int y2, int x2) {
		return instruction("AT" + y1 + ',' + x1 + ',' + y2 + ',' + x2);
	}

	/** MT y1,x1,y2,x2: the operator brings the tool to the two alignment marks. */
	public static ByteString ManualTargeting(int y1, int x1, int y2, int x2) {
		return instruction("MT" + y1 + ',' + x1 + ',' + y2 + ',' + x2);
	}

	/** AF frame: automatic targeting of the marks of one frame of a multiframe job. */
	public static ByteString AutomaticMultiframeTargeting(int frame) {
		return instruction("AF" + frame);
	}

	/** AE frames: the end of the multiframe targeting. */
	public static ByteString endAutomaticMultiframeTargeting(int frames) {
		return instruction("AE" + frames);
	}

	public static ByteString endAutomaticMultiframeTargetingVC() {
		return instruction("AE").add(CRLF);
	}

	/** FB: the first segment of a multiframe job. */
	public static ByteString MultiframeStartSegment() {
		return instruction("FB");
	}

	public static ByteString MultiframeStartSegmentVC() {
		return instruction("FB").add(CRLF);
	}

	/** FN segment: a segment in the middle of a multiframe job. */
	public static ByteString MultiframeNormalSegment(int segment) {
		return instruction("FN" + segment);
	}

	public static ByteString MultiframeNormalSegmentVC(int segment) {
		return instruction("FN" + segment).add(CRLF);
	}

	/** FL segment: the last segment of a multiframe job. */
	public static ByteString MultiframeStopSegment(int segment) {
		return instruction("FL" + segment);
	}

	public static ByteString MultiframeStopSegmentVC(int segment) {
		return instruction("FL" + segment).add(CRLF);
	}

	/** FE segment: the end of a segment's data. */
	public static ByteString MultiframeSegmentEnd(int segment) {
		return instruction("FE" + segment);
	}

	/** PG[n]: feed the media; a new ByteString on every call, so callers may add to it. */
	public static ByteString Page(Integer length) {
		return instruction("PG" + (length == null ? "" : length.toString()));
	}

	/** Adds a target position y,x to the list in command, comma separated. */
	public static void addMultiframeTargetPositions(ByteString command, int y, int x) {
		if (command.length() > 0)
			command.add(',');
		command.add(y + "," + x);
	}

	private static ByteString instruction(String text) {
		return new ByteString(text + TERMINATOR);
	}

	private static String pen(Integer pen) {
		return pen == null ? "" : "," + pen;
	}

	private static String number(double value) {
		return new java.math.BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
	}
}
