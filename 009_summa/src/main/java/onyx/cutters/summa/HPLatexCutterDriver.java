/*
 * Turns a cut job into commands for a cutter through a DMPL language object that writes to an
 * IPort. A non-folder port is wrapped in a BufferedPort. Callers load cutter, job and layer
 * settings. open(CutFile) then works out a margin, the spacing between registration marks and a
 * point transform, and sends the setup commands. cut(CutFile) walks the layers and paths, mapping
 * each point through that transform, and close() releases the port. For a folder port, open first
 * writes a whole rotated, origin-shifted copy of the job to one file, then points the port at a
 * second file for the job as given. The roll-server methods poll the port for a reply carrying a
 * barcode.
 */
package onyx.cutters.summa;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPanel;

import onyx.core.comm.BufferedPort;
import onyx.core.comm.FolderPort;
import onyx.core.comm.IPort;
import onyx.core.comm.PortType;
import onyx.core.cutfile.CubicToSegment;
import onyx.core.cutfile.CutAlignmentMethod;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutFileUtils;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutOption;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.CutRotation;
import onyx.core.cutfile.IPathSegment;
import onyx.core.cutfile.LineToSegment;
import onyx.core.cutfile.MoveToSegment;
import onyx.core.cutfile.RollJobInfo;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.exceptions.CutterException;
import onyx.core.cutter.exceptions.CutterSettingException;
import onyx.core.util.ByteString;
import onyx.cutters.languages.dmpl.DMPL;
import onyx.cutters.summa.summa.SummaCutter;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.DefaultParser;
import onyx.framework.utils.ErrorLog;

/**
 * State is shared across calls. open builds pointTransformer, which cut(CutPath) reads, so open
 * must run before any cut. cut(CutLayer) replaces layerSettings per layer. isPortOpen tracks
 * whether cleanup still has a port to close.
 */
public class HPLatexCutterDriver implements ICutterDriver
{
    /**
     * Holds either the caller's folder port itself or a BufferedPort around any other port. open,
     * close, cleanup and the roll-server methods all use this one reference.
     */
    private IPort port;
    
    // OPOS values, indexed by the job setting's OPOS value
    private String [] OPOS_values = { AristoCutterType.A_B_C_D(""),
            AristoCutterType.A_B_C_D(""), 
            AristoCutterType.A_B_C_D(""), 
            AristoCutterType.A_B_C_D(""), 
            AristoCutterType.A_B_C_D("") 
            };
    
    /**
     * layerSettingsList is searched by name in open and cut(CutLayer). Only the five-argument
     * constructor sets it, so with the one-argument constructor it stays null.
     */
    Collection<ICutterSetting> jobSettingsList, layerSettingsList;
    
    private HPLatexCutterSetting cutterSettings;
    /**
     * Set to null when a manual setting is loaded. Every use in open and cut(CutFile) checks for
     * null, so a null value skips registration marks, flex values, sheet cut-off and rewind.
     */
    private HPLatexCutJobSetting jobSettings;
    /**
     * Overwritten by cut(CutLayer) for each layer whose setting name matches, and set to null for
     * the two names it treats as having no tool commands.
     */
    private HPLatexCutLayerSetting layerSettings;
    /**
     * Changed only by loadLayerSettings. It supplies the setting name for any layer whose own
     * setting name is null, so it must be loaded before open or cut(CutLayer) meets such a layer.
     */
    private HPLatexCutLayerSetting default_layerSettings;
    /**
     * Created in the constructor with no port; open and enableRollServer attach the port before
     * starting its command interpreter.
     */
    private DMPL language;
    
    /**
     * Rotation for the chosen Rotate value, followed by a shift of half the margin on each axis.
     * open rebuilds it for each output.
     */
    private AffineTransform pointTransformer;
    
	/**
	 * Read by open when it builds the transform and finds the corner marks, so setRotation only
	 * takes effect if called before open.
	 */
	private ICutterDriver.Rotate rotation = ICutterDriver.Rotate.ROTATE_0;
    /**
     * Set whenever an InterruptedException passes through open or one of the cut methods, just
     * before it is rethrown.
     */
    private boolean interrupted;
    /**
     * isPortOpen becomes true after each successful port.open and false in cleanup, so the port is
     * closed at most once per open.
     */
    private boolean isPortOpen, autoForward;
    private boolean firstLayer;
    /**
     * Counts layers finished by cut(CutLayer); nothing in the class resets it.
     */
    private int layerNum;
    private int parameterValue;
    private boolean rollServerEnabled;
    
    /**
     * Shared defaults for both public constructors. It leaves port unset, which is why each public
     * constructor assigns it right after calling this one.
     */
    private HPLatexCutterDriver()
    {
        language = new DMPL();
        interrupted = false;
        isPortOpen = false;
        firstLayer = true;
        layerNum = 0;
        parameterValue = 1;
    }
    
	/**
	 * Folder ports are kept unwrapped because open casts port to FolderPort to choose output file
	 * names. The cast of settings throws ClassCastException for any type other than
	 * HPLatexCutterSetting.
	 */
	public HPLatexCutterDriver(IPort port, ICutterSetting settings, Collection<ICutterSetting> jobSettings, Collection<ICutterSetting> layerSettings, boolean autoForward)
	{
	    this();
        if (port.type() == PortType.Folder)
        {
            this.port = port;
        }
        else
            this.port = new BufferedPort(port);
	    this.cutterSettings = (HPLatexCutterSetting) settings;
	    this.jobSettingsList = jobSettings;
	    this.layerSettingsList = layerSettings;
	    this.autoForward = autoForward;
	}
	/**
	 * Leaves the settings and both setting lists null, so the load methods must supply settings.
	 * The layer list stays null with this constructor.
	 */
	public HPLatexCutterDriver(IPort port)
	{
	    this();
        if (port.type() == PortType.Folder)
        {
            this.port = port;
        }
        else
            this.port = new BufferedPort(port);
	}
	
    /**
     * Accepts only HPLatexCutterSetting. Any other type raises CutterSettingException, whose
     * message names this class and the rejected class.
     */
    public void loadCutterSettings(ICutterSetting settings) throws CutterSettingException
    {
        if(settings instanceof HPLatexCutterSetting)
            this.cutterSettings = (HPLatexCutterSetting) settings;
        else
            throw new CutterSettingException(AristoCutterType.A_B_C_D("") + this.getClass() + 
                    AristoCutterType.A_B_C_D("") + settings.getClass());
    }

    /**
     * A SummaManualCutterSetting is accepted but clears jobSettings, which turns off every
     * job-level option the other methods send.
     */
    public void loadJobSettings(ICutterSetting settings) throws CutterSettingException
    {
        if (settings instanceof HPLatexCutJobSetting)
            this.jobSettings = (HPLatexCutJobSetting) settings;
        else if (settings instanceof SummaManualCutterSetting)
            this.jobSettings = null;
        else
            throw new CutterSettingException(AristoCutterType.A_B_C_D("") + this.getClass() + 
                    AristoCutterType.A_B_C_D("") + settings.getClass());
    }
    
    /**
     * An HPLatex layer setting becomes both the current and the default setting. A manual setting
     * clears only the current one, so an earlier default stays in place.
     */
    public void loadLayerSettings(ICutterSetting settings) throws CutterSettingException
    {
        if (settings instanceof HPLatexCutLayerSetting)
        {
            this.layerSettings = (HPLatexCutLayerSetting) settings;
            this.default_layerSettings = (HPLatexCutLayerSetting) settings;
        }
        else if (settings instanceof SummaManualCutterSetting)
            this.layerSettings = null;
        else
            throw new CutterSettingException(AristoCutterType.A_B_C_D("") + this.getClass() + 
                    AristoCutterType.A_B_C_D("") + settings.getClass());
    }
	
	public void setRotation(ICutterDriver.Rotate r)
	{
		rotation = r;
	}

	/**
	 * Must run before cut(CutFile). It leaves the port open, the command interpreter running and
	 * pointTransformer set. For a folder port it also cuts and closes a complete first output file
	 * before reopening the port on the second.
	 */
	public void open(CutFile job) throws IOException, InterruptedException, 
	        CutterException
    {
        try
        {
            // Read the margin from the cut options
            double marginMM = 0.11; // Default
            for(CutOption option : job.getCutOptions())
            {
                if(option.getOptionName().equals(AristoCutterType.A_B_C_D("")))
                    marginMM = DefaultParser.parseDouble(option.getOptionValue());
            }
            // For example, the default 0.11 times 2540 is 279.4, truncated to 279. Later, half of
            // this (279 / 2 = 139 in integer division) shifts every point on both axes.
            int margin = (int) (marginMM * 2540); // Margin used to offset cut from media edge
            
            // Determine tool settings to use for each layer
            Collection<CutLayer> cutLayer = job.getLayers();
            // Each layer's setting name is matched case-insensitively against the layer list.
            // Manual entries are skipped before the cast. For a flexTool setting, setLayerIndex is
            // called with the layer count as the index.
            for (CutLayer l : cutLayer)
            {
                String layerName = l.getCutLayerSettingName();
                
                // fall back to the default layer setting name
                if (layerName == null) 
                    layerName = this.default_layerSettings.getName();
                
                for (ICutterSetting i : layerSettingsList)
                {
                    if(layerName.equalsIgnoreCase(i.getName()) && !(i instanceof SummaManualCutterSetting))
                    { 
                        HPLatexCutLayerSetting lset = (HPLatexCutLayerSetting)i;
                        if(lset.flexTool)
                        {
                            job.setLayerIndex(l, cutLayer.size());
                        }
                    }
                }
            }
            
            if (port.type() == PortType.Folder)
            {
                // When the job has no file name, the barcode is used as the base name.
                String fileName = job.fileName;
                if( fileName.isEmpty())
                    fileName = job.getBarcode();

                // Strip file extension
                if (!fileName.isEmpty())
                {
                    // Cuts at the first dot, so "job.v2.cut" becomes "job".
                    int index = fileName.indexOf('.');
                    if (index >= 0)
                        fileName = fileName.substring(0, index);
                }
                
                // rotate 180 degrees for the cutter
                AffineTransform transform = new AffineTransform();
                CutRegMark topLeft =  null;
                CutFile rot_job = null, sc_job = null;

                // Rotation by pi radians (180 degrees) about the origin. The top-left mark of the
                // rotated copy is then moved to (0,0), so the first output's coordinates start at
                // that mark.
                transform.rotate(Math.PI);
                rot_job = job.createTransformedCutFile(transform);
                
                // translate the top left mark to the origin
                topLeft =  CutFileUtils.getTopLeftMark(rot_job);
                transform = new AffineTransform();
                transform.translate(-topLeft.x, -topLeft.y);
                sc_job = rot_job.createTransformedCutFile(transform);
                
                // Build the output file name
                String fileExtension = AristoCutterType.A_B_C_D("");
                if (fileExtension.isEmpty()) // an empty prefix would give this file the second file's name
                {
                    fileExtension = CutRotation.ROTATE_180.name();
                }
                if(!fileName.isEmpty())
                {
                    // Trims the base name. For "ab_cdefghijklmnop", the first '_' is at 2,
                    // substring(4) gives "defghijklmnop" (13 characters), and since that is longer
                    // than 11, substring(1, 11) leaves "efghijklmn". The prefix is then added in
                    // front.
                    int index = fileName.indexOf('_');
                    if(index >= 0)
                        fileName = fileName.substring(index+2);
                    if(fileName.length() > 11)
                        fileName = fileName.substring(1, 11);
                    
                    fileName = fileExtension + fileName;    
                }
                
                fileName += AristoCutterType.A_B_C_D("");
                
                // Communication Properties
                ((FolderPort)port).setFile(fileName);
                port.open();

                isPortOpen = true;
                language.setPort(port);
                language.startCommandInterpreter();
                
                // Enable registration mark recognition if needed
                CutAlignmentMethod alignment = sc_job.alignment;
                int numMarks = 0;
                Collection<CutRegMark> regMarks = sc_job.getRegistrationMarks();
                
                // Counts only marks whose type differs from the given type string. The count
                // decides the search below and, halved, is passed to setRegistrationMarks.
                for(CutRegMark mark : regMarks)
                {
                    if (!mark.type.equals(AristoCutterType.A_B_C_D("")))
                        numMarks++;
                }
                
                // This transform has no margin shift yet. It is used only to bring each mark into
                // the rotated frame for the column search.
                pointTransformer = CutFileUtils.calculateRotateTransform(rotation, sc_job);
    
                topLeft = CutFileUtils.getTopLeftMark(sc_job, rotation);
                // Horizontal spacing: the top-right mark's x minus the top-left mark's x, both
                // taken in the rotated frame.
                double regToRegX = CutFileUtils.getTopRightMark(sc_job, rotation).x - topLeft.x;
                double regToRegY = 0;
                // With more than four counted marks, the vertical spacing is taken to the nearest
                // counted mark in the top-left mark's column. That mark must lie within 10 units
                // in x and have a greater y. For example, with top-left at (100,50) and marks at
                // (105,400) and (98,900), both qualify, 400 is smaller, and regToRegY is 350.
                if (numMarks > 4)
                {
                    int distance = 10;
                    CutRegMark secondPoint = null;
                    for (CutRegMark mark : regMarks)
                    {
                        if (mark.type.compareTo(AristoCutterType.A_B_C_D("")) != 0)
                        {
                            CutRegMark markTransformed = CutFileUtils.transformRegMark(pointTransformer, mark);
                            
                            // Determine if is mark is on left, below top left registration mark
                            if ((markTransformed.x <= topLeft.x + distance) &&
                                (markTransformed.x >= topLeft.x - distance) && 
                                (markTransformed.y > topLeft.y))
                            {
                                if (secondPoint != null)
                                {
                                    // find the closest mark to the main registration mark
                                    if(markTransformed.y < secondPoint.y)
                                    {
                                        secondPoint = markTransformed;
                                    }                                   
                                }
                                else
                                {
                                    secondPoint = markTransformed;
                                }
                            }
                        }
                    }

                    if (secondPoint == null)
                    {
                        //  No marks found along same axis as main mark - just use bottom left reference point
                        CutRegMark bottomLeft =  CutFileUtils.getBottomLeftMark(sc_job, rotation);
                        regToRegY = bottomLeft.y - topLeft.y;
                    }
                    else
                    {
                        // Second mark found along same axis as main mark - use it for reference point
                        regToRegY = secondPoint.y - topLeft.y;
                    }
                }
                else
                {
                    CutRegMark bottomLeft =  CutFileUtils.getBottomLeftMark(sc_job, rotation);
                    regToRegY = bottomLeft.y - topLeft.y;
                }
                
                // Apply rotation and the offset
                pointTransformer = CutFileUtils.calculateRotateTransform(rotation, sc_job);
                pointTransformer.preConcatenate(AffineTransform.getTranslateInstance(margin / 2, margin / 2));
                
                // OPOS_values has five entries, so jobSettings.OPOSValue must be 0 to 4 or the
                // array access throws. The last argument halves the mark count, for example 6 >> 1
                // = 3.
                if (alignment == CutAlignmentMethod.AUTOMATIC && this.jobSettings != null)
                    language.setRegistrationMarks(OPOS_values[jobSettings.OPOSValue], margin, margin,
                            regToRegY, regToRegX, numMarks >> 1);
                
                // Send the flex parameters for flexTool devices
                if(this.jobSettings != null && jobSettings.flexCutValue)
                    language.setFlexValues(jobSettings.cutLength, jobSettings.flexLength, jobSettings.fullPressure, jobSettings.flexPressure);
                
                // Sends the whole rotated job. cleanup then closes this first file and clears
                // isPortOpen, so the port.open below starts the second output.
                cut(sc_job);
                cleanup();

                // Set the file name for the second output
                fileName = AristoCutterType.A_B_C_D("");
                // The second name reuses the same trimming but takes the job file name only, with
                // no barcode fallback. It also cuts at the first dot after the prefix is added.
                String tmp_filename = job.fileName;
                if(!tmp_filename.isEmpty())
                {
                    int index = tmp_filename.indexOf('_');
                    if(index >= 0)
                        tmp_filename = tmp_filename.substring(index+2);
                    if(tmp_filename.length() > 11)
                        tmp_filename = tmp_filename.substring(1, 11);
                    
                    tmp_filename = fileName + tmp_filename;
                    index = tmp_filename.indexOf('.');
                    if (index >= 0)
                        tmp_filename = tmp_filename.substring(0, index);
                }
                
                fileName = tmp_filename + AristoCutterType.A_B_C_D("");
                ((FolderPort)port).setFile(fileName);
            }

            // For a non-folder port this is the only open. For a folder port it reopens the port
            // on the second file. Both then run the setup below on the untransformed job.
            port.open();

            isPortOpen = true;
            language.setPort(port);
            language.startCommandInterpreter();
            
            // Enable registration mark recognition if needed
            CutAlignmentMethod alignment = job.alignment;
            int numMarks = 0;
            Collection<CutRegMark> regMarks = job.getRegistrationMarks();
            
            for(CutRegMark mark : regMarks)
            {
                if (!mark.type.equals(AristoCutterType.A_B_C_D("")))
                    numMarks++;
            }
            
            // Same spacing calculation as for the folder output, but on the job as given rather
            // than the rotated, shifted copy.
            pointTransformer = CutFileUtils.calculateRotateTransform(rotation, job);

            CutRegMark topLeft = CutFileUtils.getTopLeftMark(job, rotation);

            double regToRegX = CutFileUtils.getTopRightMark(job, rotation).x - topLeft.x;
            double regToRegY = 0;
                    
            if (numMarks > 4)
            {
                int distance = 10;
                CutRegMark secondPoint = null;
                for (CutRegMark mark : regMarks)
                {
                    if (mark.type.compareTo(AristoCutterType.A_B_C_D("")) != 0)
                    {
                        CutRegMark markTransformed = CutFileUtils.transformRegMark(pointTransformer, mark);
                        
                        // Determine if is mark is on left, below top left registration mark
                        if ((markTransformed.x <= topLeft.x + distance) &&
                            (markTransformed.x >= topLeft.x - distance) && 
                            (markTransformed.y > topLeft.y))
                        {
                            if (secondPoint != null)
                            {
                                // find the closest mark to the main registration mark
                                if(markTransformed.y < secondPoint.y)
                                {
                                    secondPoint = markTransformed;
                                }                                   
                            }
                            else
                            {
                                secondPoint = markTransformed;
                            }
                        }
                    }
                }

                if (secondPoint == null)
                {
                    //  No marks found along same axis as main mark - just use bottom left reference point
                    CutRegMark bottomLeft =  CutFileUtils.getBottomLeftMark(job, rotation);
                    regToRegY = bottomLeft.y - topLeft.y;
                }
                else
                {
                    // Second mark found along same axis as main mark - use it for reference point
                    regToRegY = secondPoint.y - topLeft.y;
                }
            }
            else
            {
                CutRegMark bottomLeft =  CutFileUtils.getBottomLeftMark(job, rotation);
                regToRegY = bottomLeft.y - topLeft.y;
            }
                
            // Final transform for later cut calls: rotation for the chosen Rotate value, then the
            // half-margin shift.
            pointTransformer = CutFileUtils.calculateRotateTransform(rotation, job);
            pointTransformer.preConcatenate(AffineTransform.getTranslateInstance(margin / 2, margin / 2));
            
            if (alignment == CutAlignmentMethod.AUTOMATIC && this.jobSettings != null)
                language.setRegistrationMarks(OPOS_values[jobSettings.OPOSValue], margin, margin,
                        regToRegY, regToRegX, numMarks >> 1);
            
            // Send the flex parameters for flexTool devices
            if(this.jobSettings != null && jobSettings.flexCutValue)
                language.setFlexValues(jobSettings.cutLength, jobSettings.flexLength, jobSettings.fullPressure, jobSettings.flexPressure);

        }
        catch (InterruptedException e)
        {
            // Only InterruptedException is flagged here; other exceptions pass through unchanged.
            interrupted = true;
            throw e;
        }
	}
	
    /**
     * Sends one path's segments in order, mapping each point through pointTransformer.
     * driverSupports returns false for CURVES, so the flattened segments are used. A segment of
     * any other type than the three handled is skipped.
     */
    public void cut(CutPath path) throws IOException, InterruptedException, CutterException
    {
        try
        {
            Collection<IPathSegment> segments;
            if(this.driverSupports(ICutterDriver.SupportedFeature.CURVES))
                segments = path.getPathSegments();
            else segments = path.getPathSegmentsFlattened();

            for(IPathSegment segment : segments)
            {
                if(segment instanceof MoveToSegment)
                {
                    Point temp = CutFileUtils.transformPoint(pointTransformer, segment.getEndPoint());
                    // A move sends only the transformed end point, with false as the third
                    // argument.
                    language.moveTo(temp.x,temp.y, false);
                }
                else if(segment instanceof LineToSegment)
                {
                    Point temp = CutFileUtils.transformPoint(pointTransformer, segment.getEndPoint());
                    language.cutTo(temp.x,temp.y);
                }
                else if(segment instanceof CubicToSegment)
                {
                    // All three points of a cubic are transformed before the curve command is
                    // sent.
                    Point temp1 = CutFileUtils.transformPoint(pointTransformer, segment.getFirstControlPoint());
                    Point temp2 = CutFileUtils.transformPoint(pointTransformer, segment.getSecondControlPoint());
                    Point temp3 = CutFileUtils.transformPoint(pointTransformer, segment.getEndPoint());
                    
                    language.bezierCurveCutTo(temp1, temp2, temp3);
                }
            }
        }
        catch(Exception e)
        {
            // Each exception is rethrown with its original type. Anything that is neither
            // interrupted nor I/O is rethrown cast to CutterException.
            if(e instanceof InterruptedException)
            {
                interrupted = true;
                throw (InterruptedException)e;
            }
            else if(e instanceof IOException)
                throw (IOException)e;
            else
                throw (CutterException)e;
        }
    }
	
    /**
     * Finds the layer's setting by case-insensitive name; when several entries match, the last one
     * wins. If nothing matches, layerSettings keeps the previous layer's value. It then sends the
     * tool commands, lifts the pen and cuts every path.
     */
    public void cut(CutLayer layer) throws IOException, InterruptedException, CutterException
    {
        try
        {
            String layerName = layer.getCutLayerSettingName();
            if (layerName == null) layerName = this.default_layerSettings.getName();

            for(ICutterSetting i : layerSettingsList)
            {
                if(layerName.equalsIgnoreCase(i.getName()))
                { 
                    // For these two names no tool, velocity or force command is sent, and the
                    // layer is cut with whatever the cutter last had.
                    if (layerName.equals(AristoCutterType.A_B_C_D("")))
                    {
                        this.layerSettings = null;
                    }
                    else if(layerName.equals(SummaCutter.getString(AristoCutterType.A_B_C_D(""))))
                    {
                        this.layerSettings = null;
                    }
                    else 
                    { 
                        this.layerSettings = (HPLatexCutLayerSetting) i;
                    }
                }
            }

            if(layerSettings != null)
            { 
                int toolNumber;
                // A flexTool setting always uses tool 6 and sends no velocity or force. Other
                // settings send the chosen tool, and velocity and force only when their send flags
                // are set.
                if(layerSettings.flexTool)
                    toolNumber = 6;
                else
                {
                    toolNumber = layerSettings.toolSelected;
                    if(layerSettings.sendVelocity)
                        language.setVelocity(layerSettings.knifeVelocity);
                    if(layerSettings.sendPressure)
                        language.setForce(layerSettings.knifePressure);
                }
                

                language.setCut(toolNumber);
            }

            // The pen is raised before the first path so the first move does not cut.
            language.penUp();
            for(CutPath path : layer.getPaths())
            {            
                cut(path);
            }
            layerNum++;

        }
        catch(InterruptedException e)
        {
            interrupted = true;
            throw e;
        }
    }
	
    /**
     * Expects open to have run. Registration marks are loaded only for jobs with an alignment
     * method. The command interpreter is stopped before cut data starts, and all layers are then
     * sent in the job's order.
     */
    public void cut(CutFile job) throws IOException, InterruptedException, CutterException
    {
        try
        {            
            if (job.alignment != CutAlignmentMethod.NONE)
                language.loadRegistrationMarks();
            language.stopCommandInterpreter();
            language.startCutData();
            Collection<CutLayer> filteredLayers = job.getLayers();
            for(CutLayer layer : filteredLayers)
                cut(layer);
            // Sheet cut-off needs both supportsSheetCutOff and cutOffSheetValue. That branch ends
            // with endOfPlot and cutOffMedia instead of stopCutData.
            if(this.jobSettings != null && jobSettings.supportsSheetCutOff && jobSettings.cutOffSheetValue)
            {
                language.endOfPlot();
                language.cutOffMedia();
            }
            else if (this.jobSettings != null && jobSettings.rewindMediaValue)
            {
                // Rewind moves to raw (0,0) without pointTransformer, so the margin shift is not
                // applied to this move.
                language.moveTo(0, 0, false);
                language.stopCutData();                
            }
            else
                language.stopCutData();
        }
        catch(InterruptedException e)
        {
            interrupted = true;
            throw e;
        }
        
    }
    
    /**
     * For TCPIP and SUMMAUSB ports, waits for any non-empty reply before closing. It reads up to
     * 60 times with a 2000 ms sleep after each read, even a successful one, so the wait can reach
     * about 120 seconds. The reply's content is not checked.
     */
    public void close() throws IOException, InterruptedException, CutterException
    {
        try
        {
            if(port.type() == PortType.TCPIP || port.type() == PortType.SUMMAUSB)
            {
                int attempts = 0;
                String instruction = AristoCutterType.A_B_C_D("");
                byte[] buffer;
                String receivedString = AristoCutterType.A_B_C_D("");
                // wait for a reply from the cutter
                while(receivedString.isEmpty() && attempts < 60)
                {
                    buffer = port.read();
                    ByteString str = new ByteString(buffer);
                    receivedString =  str.toString();
                    attempts++;
                    Thread.sleep(2000);
                }
                
            }
            cleanup();
        }
        catch (IOException e)
        {
            // The port is closed even when reading fails, then the I/O error is passed on.
            cleanup();
            throw e;
        }
    }
    
    /**
     * Safe to call repeatedly. After the first close, isPortOpen is false and later calls do
     * nothing.
     */
    private void cleanup() throws IOException
    {
        if(port != null && isPortOpen)
        {
            port.close();
            isPortOpen = false;
        }
    }
    
    /**
     * Opens the port and starts the command interpreter for roll-server polling. Errors are only
     * logged, so the method returns true even when the port failed to open.
     */
    public boolean enableRollServer()
    {
        try
        {
            if (Thread.currentThread().isInterrupted()) // IPort.open throws no InterruptedException: check as readRollServer does
            {
                throw new InterruptedException();
            }
            port.open();
            isPortOpen = true;
            language.setPort(port);
            language.startCommandInterpreter();
        }
        catch (IOException e)
        {
            ErrorLog.getInstance().logWarning(AristoCutterType.A_B_C_D("") + e.getLocalizedMessage());
        }
        catch (InterruptedException e)
        {
            ErrorLog.getInstance().logWarning(AristoCutterType.A_B_C_D("") + e.getLocalizedMessage());
        }
        rollServerEnabled = true;
        ErrorLog.getInstance().logDebug(AristoCutterType.A_B_C_D(""));
        return rollServerEnabled;
    }

    /**
     * Polls a TCPIP or USB port up to 100 times with 50 ms sleeps for a reply containing the given
     * marker. On a match it returns the barcode and rotation and closes the port. It returns null
     * on timeout, on any other port type, or when I/O or an interrupt ends polling.
     */
    public RollJobInfo readRollServer()
    {
        try
        {
        	RollJobInfo info = new RollJobInfo();
        	byte[] buffer;
        	String bufferString = new String();
        	int i = 0;
        	if (port.type() == PortType.TCPIP || port.type() == PortType.USB)
                {
                    do
                    {
    		
                        // bufferString keeps the last non-empty read, so an empty read leaves the
                        // previous text in place for the marker test.
                        buffer = port.read();
                        ByteString str = new ByteString(buffer);
                        if(str.length() >0)
                        {
                            ErrorLog.getInstance().logDebug(AristoCutterType.A_B_C_D("") + str.toString());
                	  
    				
    				// With an empty charset name the bytes are decoded with the platform default
    				// charset; otherwise the named charset is used.
    				String charsetName = AristoCutterType.A_B_C_D("");
    				if(port.type() == PortType.TCPIP)
    					bufferString = charsetName.isEmpty() ? new String(str.getBytes()) : new String(str.getBytes(), charsetName);
    				else
    					bufferString = charsetName.isEmpty() ? new String(str.getBytes()) : new String(str.getBytes(), charsetName);
                			
                        }	
                        if (bufferString.length() != 0 && bufferString.contains(AristoCutterType.A_B_C_D("")))
                        {
                            // The reply must be at least 15 characters long. A shorter reply makes
                            // substring throw StringIndexOutOfBoundsException, which neither catch
                            // block handles.
                            info.barcode = bufferString.substring(5,15); // barcode is characters 5 to 14
                            
                            // Only '9' at index 4 sets ROTATE_180; any other character leaves
                            // info.rotate at RollJobInfo's default.
                            if(bufferString.charAt(4) == '9')
                                info.rotate = CutRotation.ROTATE_180;
                            cleanup();
                            ErrorLog.getInstance().logDebug(AristoCutterType.A_B_C_D("") + info.barcode);
                            return info;
                        }
                        else
                        {		
                            // An interrupt ends polling through the InterruptedException catch
                            // below, which logs it and returns null.
                            if(Thread.currentThread().isInterrupted())
                                throw new InterruptedException(AristoCutterType.A_B_C_D(""));
                                Thread.sleep(50);			
                            i++;
                        }
    	  
                    }while(i < 100);

                    cleanup();
                }
            }
            catch (IOException e){ErrorLog.getInstance().logDebug(AristoCutterType.A_B_C_D("") + e.getLocalizedMessage());}
            catch (InterruptedException e){ErrorLog.getInstance().logDebug(AristoCutterType.A_B_C_D("") + e.getLocalizedMessage());}		
        	return null;		    	
	}
    
    /**
     * Only clears the flag and logs. The port is left as it is.
     */
    public boolean disableRollServer()
    {
        rollServerEnabled = false;
        ErrorLog.getInstance().logDebug(AristoCutterType.A_B_C_D(""));
        return rollServerEnabled;
    }
	
    public boolean hasUI()
    {
        return false;
    }

    /**
     * True for MULTILAYERSETTINGS, CUTLAYER, CUTFILE, LAYEROPTIONS, JOBOPTIONS and ROLLSERVER.
     * DEVICEOPTIONS and every other feature, CURVES included, give false.
     */
    public boolean driverSupports(SupportedFeature feature)
    {
        if (feature == SupportedFeature.MULTILAYERSETTINGS)
            return true;
        else if (feature == SupportedFeature.CUTLAYER)
            return true;
        else if (feature == SupportedFeature.CUTFILE) 
            return true;
        else if (feature.equals(SupportedFeature.LAYEROPTIONS))
            return true;
        else if (feature.equals(SupportedFeature.JOBOPTIONS))
            return true;
        else if (feature.equals(SupportedFeature.DEVICEOPTIONS))
            return false;
        else if (feature.equals(SupportedFeature.ROLLSERVER))
            return true;
        return false;
    }

    
    /**
     * Ignores both arguments and returns a new empty panel each time, in line with hasUI returning
     * false.
     */
    @Override
    public JComponent createProxy(UIProperty property, UIType type)
    {
        return new JPanel();
    }
}
