/*
 * Builds DMPL cutter command bytes and sends them to a device port through one shared byte buffer.
 * Every command method appends its bytes with writeToBuffer, which sends the buffer through flush
 * once the next chunk would reach bufferSize. Job-level methods such as endOfPlot, stopCutData and
 * the settings loaders also flush explicitly. Command text is held in encoded form and turned into
 * the bytes that are sent, at run time, by SettingFactory.A_B_C_D. A cut sequence runs
 * startCutData, then moveTo, cutTo or bezierCurveCutTo calls whose pen state is tracked in isPenUP
 * and firstMoveTo, then stopCutData, which flushes and resets that state.
 */
package onyx.cutters.languages.dmpl;

import java.awt.Point;
import java.io.IOException;
import java.util.Collection;

import onyx.core.comm.IPort;
import onyx.core.cutter.exceptions.CutterException;
import onyx.core.util.ByteString;
import onyx.cutters.languages.dmpl.DMPLSetting.ID;
import onyx.cutters.languages.hpgl2.HPGL2CommandBuilder;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;

/**
 * Represents the DMPL cutter language.
 */

@LanguageResourceKey("cutters/languages/dmpl")
public class DMPL
{
    /**
     * These raw bytes are sent between two decoded prefixes in startCutData; unlike the other
     * command text they are not passed through A_B_C_D.
     */
    private static final byte[] UNIT_COMMAND = new byte[] { 'E', 'C', 'N' };

    /**
     * Factor between the coordinates passed in and the DMPL units written to the device.
     */
    private static final double UNIT_FACTOR = 2.5;

    /**
     * Tracks whether the last pen command lifted the tool, so moveTo and cutTo emit a pen change
     * only when the state differs; it starts true and stopCutData resets it to true.
     */
    private boolean isPenUP = true;

    /**
     * Destination for flush; while it is null, flushed data is dropped.
     */
    private IPort port;

    /**
     * Collects command bytes between flushes; all command methods share it, so commands from
     * consecutive calls go out in one write.
     */
    private ByteString buffer;

    /**
     * Flush threshold in bytes: a write that would bring the buffer to this size or more sends the
     * current contents first.
     */
    private int bufferSize = 1024;

    /**
     * True until the first moveTo of a cut sequence, which is never preceded by a pen-up command;
     * stopCutData sets it back to true.
     */
    private boolean firstMoveTo = true;

    /**
     * Constructor.
     * Creates a new DMPL object.
     */

    public DMPL()
    {
        // The buffer is created with the default size; a later setBufferSize changes only the
        // flush threshold used by writeToBuffer.
        buffer = new ByteString(bufferSize);
        firstMoveTo = true;
        isPenUP = true;
    }

    /**
     * Set the port to use to communicate with the cutter.
     */

    public void setPort(IPort port) throws IOException
    {
        // Only stores the port; nothing is sent until the next flush.
        this.port = port;
    }

    /**
     * Select the cutter device.
     */
    public void selectDevice() throws IOException
    {
        // Like the other single-command methods, this only buffers; the bytes go out at the next
        // flush.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("<<")));
    }

    /**
     * Deselect the cutter device.
     */
    public void deselectDevice() throws IOException
    {
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("A")));
    }

    /**
     * Deselect and hard reset the cutter device.
     */
    public void deselectAndResetDevice() throws IOException
    {
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("[")));
    }

    /**
     * Write end of plot command to end the cutting job.
     */
    public void endOfPlot() throws IOException
    {
        // Flushing here sends the end of the job at once instead of leaving it in the buffer.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("!e#")));
        flush();
    }

    public void cutOffMedia() throws IOException
    {
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("!;9$h&")));
        flush();
    }

    /**
     * Start a cut data sequence. Following calls to moveTo and cutTo
     * will send actual plotting data until calling stopCutData.
     */
    public void startCutData() throws IOException
    {
        // The order is select device, then the unit command framed by two decoded prefixes, then
        // absolute addressing; moveTo and cutTo coordinates are sent for absolute addressing.
        selectDevice();
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("!"))
                .add(UNIT_COMMAND)
                .add(SettingFactory.A_B_C_D("!")));
        setAddressingMode(true);
    }

    /**
     * Set the cutting pressure.
     */

    public void setForce(int force) throws IOException
    {
        // The force is appended as decimal text after the decoded prefix.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("!DS")).add(SettingFactory.A_B_C_D("") + force));
    }

    /**
     * Set the cutting velocity. The actual accepted value for this command is velocity/10.
     */

    public void setVelocity(int velocity) throws IOException
    {
        // Integer division truncates: a velocity of 255 is sent as 25, and anything below 10 is
        // sent as 0.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("!X")).add(SettingFactory.A_B_C_D("") + velocity/10));
    }

    /**
     * Cut more than once pr time
     */
    public void setCut(int cut) throws IOException
    {
        // The count is appended as decimal text.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("!R")+cut));
    }

    /**
     * Stop a cut data sequence. Following calls to moveTo and cutTo
     * will not send actual plotting data until calling startCutData.
     */
    public void stopCutData() throws IOException
    {
        // Deselecting before flushing puts the deselect command in the same write as the remaining
        // cut data. Resetting the state lets the next sequence start with a move that issues no
        // pen-up.
        deselectDevice();
        flush();
        firstMoveTo = true;
        isPenUP = true;
    }

    /**
     * Only startCutData calls this, always with true; the false branch selects the other
     * addressing command.
     */
    private void setAddressingMode(boolean absolute) throws IOException
    {
        if (absolute)
            writeToBuffer(new ByteString(SettingFactory.A_B_C_D("B")));
        else
            writeToBuffer(new ByteString(SettingFactory.A_B_C_D("S")));
    }

    /**
     * Move the cutting pen/knife to x,y position on the canvas.
     *
     * @param flush whether to send the buffered data right away
     */

    public void moveTo(int x, int y, boolean flush) throws IOException
    {
        // A pen-up is needed only while the tool is down, and the first move of a sequence skips
        // it.
        if (!this.isPenUP && !firstMoveTo)
            penUp();

        ByteString bs = new ByteString(48);
        // Y is written before X, and both pass through convertToUnits; for x=100 and y=250 the
        // text after the decoded prefix is "100,40".
        bs.add(SettingFactory.A_B_C_D("!") + convertToUnits(y) + ',' + convertToUnits(x));

        writeToBuffer(bs);

        // Cleared after the first write, so every later move in the sequence can lift the pen.
        if (firstMoveTo)
            firstMoveTo = false;

        // Without flush, the move waits in the buffer until the threshold is reached or another
        // method flushes.
        if (flush)
            flush();
    }

    /**
     * Draw or cut from the current x,y position to newx, newy in th canvas.
     */
    public void cutTo(int x, int y) throws IOException, CutterException
    {
        // Lowers the tool only when it is up, so a run of cuts emits a single pen-down.
        if (this.isPenUP)
            penDown();

        ByteString bs = new ByteString(48);
        // Uses the same coordinate format as moveTo, so a move and a cut differ only in the pen
        // command sent before them.
        bs.add(SettingFactory.A_B_C_D("!") + convertToUnits(y) + ',' + convertToUnits(x));

        writeToBuffer(bs);
    }

    /**
     * Draws a curve from the current pen/knife position, defined by p0, p1 and p2.
     */
    public void bezierCurveCutTo(Point p0, Point p1, Point p2) throws IOException, CutterException
    {
        if (this.isPenUP)
            penDown();

        ByteString bs = new ByteString(48);
        // The three points go to the HPGL2 builder as given, without the convertToUnits division
        // that moveTo and cutTo apply.
        bs.add(SettingFactory.A_B_C_D("!") + HPGL2CommandBuilder.BezierAbsolute(p0, p1, p2));

        writeToBuffer(bs);
    }

    /**
     * Move the cutting pen/knife up.
     */

    public void penUp() throws IOException
    {
        // The two bytes are written by separate calls, and each call can flush on its own, so the
        // pair can be split across two writes.
        writeToBuffer((byte) 32);
        writeToBuffer((byte) 85);

        // moveTo reads this flag to decide whether the next move needs a pen-up.
        this.isPenUP = true;
    }


    /**
     * Move the cutting pen/knife down.
     */

    public void penDown() throws IOException
    {
        writeToBuffer((byte) 32);
        writeToBuffer((byte) 68);

        this.isPenUP = false;
    }

    public void startCommandInterpreter() throws IOException
    {
        // The four raw bytes are buffered as one chunk, so a threshold flush never splits them.
        writeToBuffer(new ByteString(4).add((byte)27).add((byte)59).add((byte)64).add((byte)58));
    }

    public void stopCommandInterpreter() throws IOException
    {
        // Flushed at once, so the interpreter stop goes out without waiting for more data.
        writeToBuffer(new ByteString(4).add( SettingFactory.A_B_C_D("FPG.") ) );
        flush();
    }

    /**
     * Load all settings to the device - often a very long sequence of settings.
     */
    public void loadSettings(Collection<DMPLSetting> settings) throws IOException
    {
        // Each setting is serialized by its own toByteString; a long collection can trigger
        // several threshold flushes before the final one.
        for (DMPLSetting s : settings)
            sendSetting(s);

        flush();
    }

    /**
     * Load only the settings controlling the machine modes.
     */
    public void loadBasicSettings(Collection<DMPLSetting> settings) throws IOException
    {
        // Only settings whose ID is EMULATION or SPECIAL_LOAD are sent; an empty or fully filtered
        // collection still flushes whatever was buffered earlier.
        for (DMPLSetting s : settings)
        {
            if (s.settingID == ID.EMULATION || s.settingID == ID.SPECIAL_LOAD)
            {
                sendSetting(s);
            }

        }

        flush();
    }

    /**
     * Send a specific setting to the device.
     */

    public void sendSetting(DMPLSetting setting) throws IOException
    {
        // Not flushed here; the setting goes out with the next flush.
        writeToBuffer(setting.toByteString());
    }

    /**
     * Set registration mark positions, sizes, and variance.
     */

    public void setRegistrationMarks(String label, int s0, int s1, double sv0, double sv1, int v) throws IOException, CutterException
    {
        // where sX are the mark sizes for the two marks and svX are the variance of the sizes.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$XVDEBIGUACPL1-3") + label +  SettingFactory.A_B_C_D("/")));
        // Sizes and variances are divided by 2.5 and truncated, like convertToUnits: s0=100 is
        // sent as 40 and sv0=3.0 as 1. Each value ends with '.'.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VTT_HVV2") + (int)(s0/2.5) + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VST_HVV2")+ (int)(s1/2.5) + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VTTJH]1") + (int)(sv0/2.5) + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VSTJH]1") + (int)(sv1/2.5) + '.'));
        // v is sent unscaled.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VTTD/") + v + '.'));
        flush();
    }

    /**
     * Set registration mark positions, sizes, and variance.
     */

    public void setRegistrationMarks(String label, int x0, int y0, int x1, int y1, int v) throws IOException, CutterException
    {
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$XVDEBIGUACPL1-3") + label +  SettingFactory.A_B_C_D("/")));
        // This overload writes the same five commands as the one taking sizes and variances,
        // scaling x0, y0, x1 and y1 by 2.5 in the same order; for example, x0=7 becomes 2.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VTT_HVV2") + (int)(x0/2.5) + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VST_HVV2")+ (int)(y0/2.5) + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VTTJH]1") + (int)(x1/2.5) + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VSTJH]1") + (int)(y1/2.5) + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VTTD/") + v + '.'));
        flush();
    }

    /**
     * Set flex cutting velocity, length and pressure values.
     */

    public void setFlexValues(int velocity, int length, int flex, int full) throws IOException, CutterException
    {
        // All four values are sent unscaled, as decimal text followed by '.'.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$HQSYEMEMYF4") + velocity + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$CJD`XFPFLZG3")+ length + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$CQKLXZYO`_\\^V-") + flex + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$CJD`XZYO`_\\^V-") + full + '.'));
        flush();
    }

    /**
     * Enable panelling.
     */

    public void enablePanelling(int depth) throws IOException, CutterException
    {

        // depth is sent unscaled; the two fixed commands that follow go out in the same flush.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$UEICEFDFLS^GKU0") + depth + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$XKUTBHNUJDPN]U0][<")));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$UEICEFDFL1BB?")));
        flush();
    }

    /**
     * Disable panelling.
     */

    public void disablePanelling() throws IOException, CutterException
    {
        // Two fixed commands, flushed together.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$XKUTBHNUJDPN]U0]ST9")));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$UEICEFDFL1BJW@")));
        flush();
    }


    /**
     * Enable the use of Flex cutting.
     */

    public void enableFlexCut() throws IOException, CutterException
    {
        // One fixed command, flushed at once; disableFlexCut below writes the matching command.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$CJD`XK``2ABLV$=")));
        flush();
    }

    /**
     * Disable the use of Flex cutting.
     */

    public void disableFlexCut() throws IOException, CutterException
    {
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$CJD`XK``2CIJ?")));
        flush();
    }

    /**
     *  Load preset registration marks.
     */
    public void loadRegistrationMarks() throws IOException, CutterException
    {
        // A fixed command with no parameters; the overload below sends explicit sizes instead.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("!NNCA[LG[CPZ`$")));
        flush();
    }

    /**
     *  Load preset registration marks.
     */
    public void loadRegistrationMarks(int s0, int s1, int sv0, int sv1, int v) throws IOException, CutterException
    {
        // where sX are the mark sizes for the two marks and svX are the variance of the sizes.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$XVDEBIGUACPL1-3]E[FIAA5")));
        // Values are scaled by 2.5 and truncated as in setRegistrationMarks; a fixed command
        // precedes them and a closing command follows the five values.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VTT_HVV2") + (int)(s0/2.5) + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VST_HVV2")+ (int)(s1/2.5) + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VTTJH]1") + (int)(sv0/2.5) + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VSTJH]1") + (int)(sv1/2.5) + '.'));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$JEUMN\\VTTD/") + v + '.'));
        // activateBarcodeSystem sends this same closing command.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("MODH\\IHVDMYY#")));
        flush();
    }



    /**
     *  Activate/Enable the bar code scanner.
     */
    public void activateBarcodeSystem() throws IOException, CutterException
    {
        // A fixed two-command sequence, flushed together.
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("TEW$XVDEBIGUACPL1-3]E[FI[YIYTZ\\2")));
        writeToBuffer(new ByteString(SettingFactory.A_B_C_D("MODH\\IHVDMYY#")));
        flush();
    }


    /**
     * Null input is ignored. If the chunk would bring the buffer to bufferSize or beyond, the
     * current contents are flushed first and the chunk is then added whole, so a chunk is never
     * split. With bufferSize 1024, 1000 bytes buffered and a 30-byte chunk, the 1000 bytes are
     * sent and the buffer then holds 30.
     */
    private void writeToBuffer(ByteString bs) throws IOException
    {
        if (buffer == null || bs == null)
            return;

        if (buffer.length() + bs.length() >= bufferSize)
            flush();

        buffer.add(bs);
    }

    /**
     * The single-byte version follows the same rule; with 1023 bytes buffered and bufferSize 1024,
     * it flushes before adding.
     */
    private void writeToBuffer(byte b) throws IOException
    {
        if (buffer == null)
            return;

        if (buffer.length() + 1 >= bufferSize)
            flush();

        buffer.add(b);
    }

    /**
     * The buffer is cleared even when no port is set, so data flushed before setPort is lost. If
     * port.write throws an IOException, the clear is skipped and the bytes stay buffered.
     */
    private void flush() throws IOException
    {
        if (port != null)
            port.write(buffer.getBytes());

        buffer.clear();
    }

    /**
     * The value is not checked; a value of 1 or less makes every write of at least one byte flush
     * first.
     */
    public void setBufferSize(int bufferSize)
    {
        this.bufferSize = bufferSize;
    }

    /**
     * Reverses convertToUnits, so 40 becomes 100; because convertToUnits truncates, a round trip
     * can lose value, as 101 becomes 40 and then 100.
     */
    private static int convertFromUnits(int value)
    {
        //Converts from DMPL units to module units
        return (int) (value * UNIT_FACTOR);
    }

    /**
     * Divides by UNIT_FACTOR and truncates toward zero, so 99 becomes 39 and -3 becomes -1.
     */
    private static int convertToUnits(int value)
    {
        //Converts from module units to DMPL units
        return (int) (value / UNIT_FACTOR);
    }

    /**
     * Looks up the localized string for key through the shared ResourceProvider, scoped to this
     * class.
     */
    public static String getString(String key)
    {
        return ResourceProvider.Factory.getInstance().getString(DMPL.class, key);
    }

    /**
     * Provides a more structured way of creating DMPL settings.
     */

    public static class SettingFactory
    {
        /**
         * Each factory pairs an ID with a setting type; every bounded-range setting built here
         * passes 1 as the argument after max.
         */
        public static DMPLSetting CONCATENATION(final int initialValue, final int min, final int max, boolean isEnabled)
        {
            return new DMPLBoundedRangeSetting(ID.CONCATENATION, initialValue, min, max, 1, isEnabled);
        }

        public static DMPLSetting AUTOLOAD(boolean autoload, boolean isEnabled)
        {
            return new DMPLBooleanSetting(ID.AUTOLOAD, autoload, isEnabled);
        }

        public static DMPLSetting EMULATION(final String emulation, boolean isEnabled)
        {
            return new DMPLStringSetting(ID.EMULATION, emulation, isEnabled);
        }

        public static DMPLSetting SMOOTHING(boolean smoothing, boolean isEnabled)
        {
            return new DMPLBooleanSetting(ID.SMOOTHING, smoothing, isEnabled);
        }

        public static DMPLSetting TOOL_ACCEPT(boolean isEnabled)
        {
            // Two fixed options; the setting starts at the first.
            final String OPTION_0 = A_B_C_D("BCBGUR");
            final String OPTION_1 = A_B_C_D("JGMMWA");

            String values[] = {OPTION_0,OPTION_1};

            return new DMPLStringListSetting(ID.TOOL_ACCEPT, values, values[0], isEnabled);
        }

        public static DMPLSetting SPECIAL_LOAD(final String[] specialSettings, final String currentSetting, boolean isEnabled)
        {
            return new DMPLStringListSetting(ID.SPECIAL_LOAD, specialSettings, currentSetting, isEnabled);
        }

        public static DMPLSetting KNIFE_PRESSURE(int initialValue, final int min, final int max, boolean isEnabled)
        {
            return new DMPLBoundedRangeSetting(ID.KNIFE_PRESSURE, initialValue, min, max, 1, isEnabled);
        }

        public static DMPLSetting PEN_PRESSURE(int initialValue, final int min, final int max, boolean isEnabled)
        {
            return new DMPLBoundedRangeSetting(ID.PEN_PRESSURE, initialValue, min, max, 1, isEnabled);
        }

        public static DMPLSetting POUNCE_PRESSURE(int initialValue, final int min, final int max, boolean isEnabled)
        {
            return new DMPLBoundedRangeSetting(ID.POUNCE_PRESSURE, initialValue, min, max, 1, isEnabled);
        }

        public static DMPLSetting POUNCE_GAP(int initialValue, final int min, final int max, boolean isEnabled)
        {
            return new DMPLBoundedRangeSetting(ID.POUNCE_GAP, initialValue, min, max, 1, isEnabled);
        }

        public static DMPLSetting DRAG_OFFSET(int initialValue, final int min, final int max, boolean isEnabled)
        {
            return new DMPLBoundedRangeSetting(ID.DRAG_OFFSET, initialValue, min, max, 1, isEnabled);
        }

        public static DMPLSetting VELOCITY(final String[] velocities, final String currentVelocity, boolean isEnabled)
        {
            return new DMPLStringListSetting(ID.VELOCITY, velocities, currentVelocity, isEnabled);
        }

        public static DMPLSetting TOOL(final DMPLTool[] tools, final DMPLTool currentTool, boolean isEnabled)
        {
            return new DMPLToolSetting(ID.TOOL, tools, currentTool, isEnabled);
        }

        public static DMPLSetting OVERCUT(int initialValue, final int min, final int max, boolean isEnabled)
        {
            return new DMPLBoundedRangeSetting(ID.OVERCUT, initialValue, min, max, 1, isEnabled);
        }

        public static DMPLSetting FLEX_CUT(boolean isEnabled)
        {
            final String OPTION_0 = A_B_C_D("PHE");
            final String OPTION_1 = A_B_C_D("NOGG6");
            final String OPTION_2 = A_B_C_D("NOGG7");

            String values[] = {OPTION_0, OPTION_1, OPTION_2};
            // Three fixed options; the setting starts at the first.
            return new DMPLStringListSetting(ID.FLEX_CUT, values, values[0], isEnabled);
        }

        public static DMPLSetting FLEX_CUT(boolean isEnabled, boolean isUnedited)
        {
            // This overload builds a boolean setting rather than a string list, passing isEnabled
            // as the value and isUnedited as the last argument.
            return new DMPLBooleanSetting(ID.FLEX_CUT, isEnabled, isUnedited);
        }

        public static DMPLSetting CUT_LENGTH(int initialValue, final int min, final int max, boolean isEnabled)
        {
            return new DMPLBoundedRangeSetting(ID.CUT_LENGTH, initialValue, min, max, 1, isEnabled);
        }

        public static DMPLSetting FLEX_LENGTH(int initialValue, final int min, final int max, boolean isEnabled)
        {
            return new DMPLBoundedRangeSetting(ID.FLEX_LENGTH, initialValue, min, max, 1, isEnabled);
        }

        public static DMPLSetting FLEX_PRESSURE(int initialValue, final int min, final int max, boolean isEnabled)
        {
            return new DMPLBoundedRangeSetting(ID.FLEX_PRESSURE, initialValue, min, max, 1, isEnabled);
        }

        public static DMPLSetting FULL_PRESSURE(int initialValue, final int min, final int max, boolean isEnabled)
        {
            return new DMPLBoundedRangeSetting(ID.FULL_PRESSURE, initialValue, min, max, 1, isEnabled);
        }

        public static DMPLSetting RECUT_OFFSET(int initialValue, final int min, final int max, boolean isEnabled)
        {
            return new DMPLBoundedRangeSetting(ID.RECUT_OFFSET, initialValue, min, max, 1, isEnabled);
        }

        public static DMPLSetting OPOS_SHEET_MODE(boolean opos, boolean isEnabled)
        {
            return new DMPLBooleanSetting(ID.OPOS_SHEET_MODE, opos, isEnabled);
        }

        /**
         * Decodes a string constant: each character is decremented by one
         * and XOR-ed with its index.
         */
        public static String A_B_C_D(String string)
        {
            // The result is built in a char array; value is the index that each character is
            // combined with.
            char[] chars = new char[string.length()];
            string.getChars(0, string.length(), chars, 0);
            char value = 0;

            for (int i = 0; i < chars.length; i++, value++)
                chars[i] = (char) ((int) chars[i] - 1 ^ value);

            return new String(chars);
        }

    }
}
