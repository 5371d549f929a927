/*
 * Turns a cut file into a byte stream for a Roland GR cutter on an IPort. open must run before any
 * cut: it opens the port, builds the point transform from the current rotation when the file is
 * aligned, derives widthOffset from the registration marks, and sends the setup commands.
 * cut(CutFile) walks the layers in order. Each layer first sends its speed, force, offset and
 * perforation commands from the matching layer setting, then sends every path as HPGL/2 pen-up,
 * pen-down or Bezier commands. close returns the head to 0,0, sends the closing commands and
 * always closes the port.
 */
package onyx.cutters.roland.gr;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JPanel;

import onyx.core.comm.IPort;
import onyx.core.cutfile.CubicToSegment;
import onyx.core.cutfile.CutAlignmentMethod;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutFileUtils;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.IPathSegment;
import onyx.core.cutfile.LineToSegment;
import onyx.core.cutfile.MoveToSegment;
import onyx.core.cutfile.RollJobInfo;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.exceptions.CutterException;
import onyx.core.util.ByteString;
import onyx.cutters.languages.hpgl2.HPGL2CommandBuilder;
import onyx.cutters.roland.Roland10mmRegistrationMark;
import onyx.cutters.roland.RolandCutterSetting;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.ErrorLog;

/**
 * The load methods, setRotation and open share state through the fields below, so setRotation and
 * the settings must be applied before open.
 */
public class RolandGRCutterDriver implements ICutterDriver
{
	private IPort port;
	Collection<ICutterSetting> jobSettingsList;
	Collection<ICutterSetting> layerSettingsList;
	private RolandGRCutterSetting cutterSettings;
	private RolandGRCutJobSetting jobSettings;
	private RolandGRCutLayerSetting layerSettings;
	private RolandGRCutLayerSetting default_layerSettings;
	/**
	 * Identity until open runs on an aligned file; for a file with alignment NONE, points are sent
	 * untransformed.
	 */
	private AffineTransform pointTransformer;
	/**
	 * Used when setRotation is never called.
	 */
	private Rotate rotation = Rotate.ROTATE_180;
	private final int numMarks;
	/**
	 * Distance between the top registration marks; when positive, x coordinates are mirrored against it.
	 */
	private int widthOffset = 0;

	/**
	 * The job setting is not taken from these arguments; it stays null until loadJobSettings is
	 * called.
	 */
	public RolandGRCutterDriver(IPort theport, ICutterSetting settings, Collection<ICutterSetting> jobSettingsList, Collection<ICutterSetting> layerSettingsList, int numMarks)
	{
		this.port = theport;
		this.cutterSettings = (RolandGRCutterSetting) settings;
		this.jobSettingsList = jobSettingsList;
		this.layerSettingsList = layerSettingsList;
		this.pointTransformer = new AffineTransform();
		this.numMarks = numMarks;
	}

	/**
	 * A setting of any other type clears the field to null instead of keeping the previous one.
	 */
	public void loadCutterSettings(ICutterSetting settings)
	{
		if (settings instanceof RolandGRCutterSetting)
		{
			this.cutterSettings = (RolandGRCutterSetting) settings;
		}
		else
		{
			this.cutterSettings = null;
		}
	}

	public void loadJobSettings(ICutterSetting settings)
	{
		if (settings instanceof RolandGRCutJobSetting)
		{
			this.jobSettings = (RolandGRCutJobSetting) settings;
		}
		else
		{
			this.jobSettings = null;
		}
	}

	/**
	 * A matching setting also becomes the fallback used for layers that carry no setting name; a
	 * mismatch clears layerSettings but leaves the fallback in place.
	 */
	public void loadLayerSettings(ICutterSetting settings)
	{
		if (settings instanceof RolandGRCutLayerSetting)
		{
			this.layerSettings = (RolandGRCutLayerSetting) settings;
			this.default_layerSettings = this.layerSettings;
		}
		else
		{
			this.layerSettings = null;
		}
	}

	/**
	 * Maps the requested rotation to the rotation used for the point transform.
	 */
	public void setRotation(Rotate r)
	{
		// Each requested rotation is moved on by one quarter turn: 90 gives 180, 180 gives 270,
		// 270 gives 0, and 0 or any other value gives 90.
		switch (r)
		{
			case ROTATE_90:
				this.rotation = Rotate.ROTATE_180;
				break;
			case ROTATE_180:
				this.rotation = Rotate.ROTATE_270;
				break;
			case ROTATE_270:
				this.rotation = Rotate.ROTATE_0;
				break;
			default:
				this.rotation = Rotate.ROTATE_90;
				break;
		}
	}

	/**
	 * open method does initial setup of port.
	 */
	public void open(CutFile cutFile) throws IOException, CutterException, InterruptedException
	{
		// The port is opened before any write; when an exception is thrown later in open, the port
		// stays open.
		this.port.open();

		if (cutFile.alignment != CutAlignmentMethod.NONE)
		{
			this.pointTransformer = CutFileUtils.calculateRotateTransform(this.rotation, cutFile);
			// preConcatenate applies the translation of -500, 500 after the rotation transform. A
			// point the rotation maps to 1000, 2000 ends up at 500, 2500.
			this.pointTransformer.preConcatenate(AffineTransform.getTranslateInstance(-500, 500));
		}

		//get the important info about the cutfile
		CutRegMark leftTop = CutFileUtils.getTopLeftMark(cutFile, this.rotation);
		// The marks are looked up for the current rotation even when the file is not aligned,
		// because widthOffset is computed from them either way.
		CutRegMark leftBottom = CutFileUtils.getBottomLeftMark(cutFile, this.rotation);
		CutRegMark rightTop = CutFileUtils.getTopRightMark(cutFile, this.rotation);

		// For example, marks at x 1000 and 21000 give 20000, which turns on x mirroring in
		// cut(CutPath). A zero or negative difference leaves x unmirrored.
		this.widthOffset = rightTop.x - leftTop.x;

		ByteString cmd = new ByteString(256);
		// The first block starts and ends with escape (27) and line feed bytes and is written and
		// cleared before the rest is built.
		cmd.add(27).add(Roland10mmRegistrationMark.A_B_C_D("F")).add(27).add(Roland10mmRegistrationMark.A_B_C_D("&-42824`IZAH-`L]VF")).add(0x0A);
		this.port.write(cmd);
		cmd.clear();
		cmd.add(Roland10mmRegistrationMark.A_B_C_D("ARIP%WDT)KLGBKC=1-33SG;YW\u0014"));

		// With alignment, the mark-related commands are written and the buffer is cleared inside
		// this branch.
		if (cutFile.alignment != CutAlignmentMethod.NONE)
		{ //use camera marks
			cmd.add(Roland10mmRegistrationMark.A_B_C_D("ARIP%WDT)KYE]AP^\\204\\\\\u001d"));
			cmd.add(Roland10mmRegistrationMark.A_B_C_D("ARIP%WDT)[[KPI/31&#\u001a"));
			cmd.add(Roland10mmRegistrationMark.A_B_C_D("ARIP%AITN\\+HNDJ[RWX4*6ET`V*\u0012"));
			// The numeric arguments come from the marks in device units. For example, rightTop.x
			// 50000 gives 20000 - 1308 = 18692, and leftBottom.y 10000 gives 4000 + 508 = 4508.
			cmd.add(Roland10mmRegistrationMark.A_B_C_D("CR806?WU)")).add(Roland10mmRegistrationMark.A_B_C_D("") + (convertToUnits(rightTop.x) - 1308)).add(Roland10mmRegistrationMark.A_B_C_D("-")).add(Roland10mmRegistrationMark.A_B_C_D("") + (convertToUnits(leftBottom.y) + 508)).add(Roland10mmRegistrationMark.A_B_C_D("<\f"));
			cmd.add(27).add(Roland10mmRegistrationMark.A_B_C_D("&2D")).add(27).add(Roland10mmRegistrationMark.A_B_C_D("&2D")).add(27).add(Roland10mmRegistrationMark.A_B_C_D("&2D\n"));
			cmd.add(27).add(Roland10mmRegistrationMark.A_B_C_D("+tB")).add(27).add(Roland10mmRegistrationMark.A_B_C_D("&2A#XR8=4)[O=70JD+"));
			this.port.write(cmd);
			cmd.clear();
		}
		else
		{
			// Without alignment, this line-feed-terminated command is appended to the one built
			// before the branch, and both go out in the write below.
			cmd.add(Roland10mmRegistrationMark.A_B_C_D("ARIP%AITN\\+HNDJ[RWX/XU\\[`V*")).add(0x0A);
		}

		this.port.write(cmd);
	}

	public void cut(CutPath path) throws IOException, CutterException
	{

		// Reused for every segment of the path; AffineTransform.transform writes each result into
		// it instead of allocating a new point.
		Point cachedTransformedPoint = new Point(0, 0);

		Collection<IPathSegment> pathSegments;

		// driverSupports reports false for CURVES, so this always takes the flattened segments.
		if (this.driverSupports(SupportedFeature.CURVES))
		{
			pathSegments = path.getPathSegments();
		}
		else
		{
			pathSegments = path.getPathSegmentsFlattened();
		}
		for (IPathSegment segment : pathSegments)
		{
			if (segment instanceof MoveToSegment)
			{
				ErrorLog.getInstance().logInfo(Roland10mmRegistrationMark.A_B_C_D("NougQk"));

				Point endPointPassedIn = segment.getEndPoint();
				this.pointTransformer.transform(endPointPassedIn, cachedTransformedPoint);

				// The y value is shifted by 150 and x by -2150 before conversion. With widthOffset
				// 20000 and a transformed x of 5000, x becomes 20000 - 5000 - 2150 = 12850, sent
				// as 5140. Without mirroring, a y of 1000 is sent as 1150 / 2.5 = 460.
				int y_val = convertToUnits(cachedTransformedPoint.y + 150);
				int x_val;
				//flip x against the width offset when it is known
				if (this.widthOffset > 0)
					x_val = convertToUnits(this.widthOffset - cachedTransformedPoint.x - 2150);
				else
					x_val = convertToUnits(cachedTransformedPoint.x - 2150);

				// Each move is its own pen-up command followed by CR and LF, written at once.
				ByteString output = HPGL2CommandBuilder.PenUp(x_val, y_val).add(HPGL2CommandBuilder.Terminator);
				output.add(13); //carriage return
				output.add(10); //line feed
				this.port.write(output.getBytes());

			}
			else if (segment instanceof LineToSegment)
			{
				ErrorLog.getInstance().logInfo(Roland10mmRegistrationMark.A_B_C_D("MimgQk"));

				Point endPointPassedIn = segment.getEndPoint();
				this.pointTransformer.transform(endPointPassedIn, cachedTransformedPoint);

				int y_val = convertToUnits(cachedTransformedPoint.y + 150);
				int x_val;
				//flip x against the width offset when it is known
				if (this.widthOffset > 0)
					x_val = convertToUnits(this.widthOffset - cachedTransformedPoint.x - 2150);
				else
					x_val = convertToUnits(cachedTransformedPoint.x - 2150);

				// Lines are sent the same way as moves, but as pen-down commands.
				ByteString output = HPGL2CommandBuilder.PenDown(x_val, y_val).add(HPGL2CommandBuilder.Terminator);
				output.add(13);
				output.add(10);
				this.port.write(output.getBytes());
			}
			else if (segment instanceof CubicToSegment)
			{
				ErrorLog.getInstance().logInfo(Roland10mmRegistrationMark.A_B_C_D("DuqvbRj"));

				Point control1PointPassedIn = segment.getFirstControlPoint();
				Point control2PointPassedIn = segment.getSecondControlPoint();
				Point endPointPassedIn = segment.getEndPoint();

				// Unlike the move and line branches, the segment's own points are transformed in
				// place, so the segment keeps the transformed coordinates afterwards.
				this.pointTransformer.transform(control1PointPassedIn, control1PointPassedIn);
				this.pointTransformer.transform(control2PointPassedIn, control2PointPassedIn);
				this.pointTransformer.transform(endPointPassedIn, endPointPassedIn);

				Point cutPoint1continued;
				Point cutPoint2continued;
				Point cutPoint3continued;
				//flip x against the width offset when it is known
				if (this.widthOffset > 0)
				{
					// The same mirror-or-not choice as for moves and lines is made, then each
					// point goes through the Point overload of convertToUnits.
					cutPoint1continued = convertToUnits(new Point(this.widthOffset - control1PointPassedIn.x - 2150, control1PointPassedIn.y + 150));
					cutPoint2continued = convertToUnits(new Point(this.widthOffset - control2PointPassedIn.x - 2150, control2PointPassedIn.y + 150));
					cutPoint3continued = convertToUnits(new Point(this.widthOffset - endPointPassedIn.x - 2150, endPointPassedIn.y + 150));
				}
				else
				{
					cutPoint1continued = convertToUnits(new Point(control1PointPassedIn.x - 2150, control1PointPassedIn.y + 150));
					cutPoint2continued = convertToUnits(new Point(control2PointPassedIn.x - 2150, control2PointPassedIn.y + 150));
					cutPoint3continued = convertToUnits(new Point(endPointPassedIn.x - 2150, endPointPassedIn.y + 150));
				}
				// No CR and LF are appended after a Bezier command, unlike the move and line
				// commands.
				ByteString cmd = HPGL2CommandBuilder.BezierAbsolute(cutPoint1continued, cutPoint2continued, cutPoint3continued).add(HPGL2CommandBuilder.Terminator);
				this.port.write(cmd.getBytes());
			}
		}
	}

	public void cut(CutLayer layer) throws IOException, CutterException
	{
		// layerSettingsPerf starts as a fixed suffix that is used when perforation is on but
		// device perforation settings are chosen.
		String layerName = layer.getCutLayerSettingName();
		String layerSettingsPerf = Roland10mmRegistrationMark.A_B_C_D("<");
		ByteString temp = new ByteString(256);
		temp.add(Roland10mmRegistrationMark.A_B_C_D("JP:"));
		// A layer without a setting name falls back to the setting passed to loadLayerSettings.
		if (layerName == null)
		{
			layerName = this.default_layerSettings.getName();
		}
		// The loop has no break, so when several settings match the name case-insensitively, the
		// last one wins. With no match, layerSettings keeps its value from the previous layer or
		// from loadLayerSettings.
		for (ICutterSetting rsetting : this.layerSettingsList)
		{
			if (layerName.equalsIgnoreCase(rsetting.getName()))
			{
				this.layerSettings = (RolandGRCutLayerSetting) rsetting;
			}
		}
		// When no setting is available, only the prefix command is written and the paths are cut
		// with whatever the device already uses.
		if (layerSettings != null)
		{
			// Speed, force and offset are sent only when the layer does not defer cutting settings
			// to the device. An offset of 0.25 is sent as 250.
			if (!this.layerSettings.deviceSettingsCut)
			{
				temp.add(Roland10mmRegistrationMark.A_B_C_D("WS") + this.layerSettings.speedValue + Roland10mmRegistrationMark.A_B_C_D("<"));
				temp.add(Roland10mmRegistrationMark.A_B_C_D("\"HR") + this.layerSettings.forceValue + Roland10mmRegistrationMark.A_B_C_D("<"));
				//offset has to be * 1000.0
				temp.add(Roland10mmRegistrationMark.A_B_C_D("\"SW3)") + (int) Math.round(this.layerSettings.offsetValue * 1000.0) + Roland10mmRegistrationMark.A_B_C_D("<"));
				temp.add(13);
				temp.add(10);
			}
			if (this.layerSettings.perfLayer)
			{
				// With device perforation settings, the default suffix is kept; otherwise the half
				// length, half force and deep length values are joined into the suffix.
				if (!this.layerSettings.deviceSettingsPerf)
					layerSettingsPerf = Roland10mmRegistrationMark.A_B_C_D("-") + this.layerSettings.halfLengthValue + Roland10mmRegistrationMark.A_B_C_D("-") + this.layerSettings.halfForceValue + Roland10mmRegistrationMark.A_B_C_D("-") + this.layerSettings.deepLengthValue + Roland10mmRegistrationMark.A_B_C_D("<");
				temp.add(Roland10mmRegistrationMark.A_B_C_D("QU:#UA8") + layerSettingsPerf);
				temp.add(13);
				temp.add(10);
			}
			else
			{
				// Non-perforation layers get a fixed command, so perforation turned on by a
				// previous layer does not carry over.
				temp.add(Roland10mmRegistrationMark.A_B_C_D("QU:#UA7="));
				temp.add(13);
				temp.add(10);
			}
		}
		// The settings go out before any path of the layer.
		this.port.write(temp);

		// Paths are cut in list order, each through cut(CutPath).
		LinkedList<CutPath> currentLayerPaths = layer.getPaths();

		for (CutPath path : currentLayerPaths)
		{
			this.cut(path);
		}
	}

	public void cut(CutFile cubicBezierCutFile) throws IOException, CutterException
	{

		// Layers are sent in the order the collection returns them.
		Collection<CutLayer> layers = cubicBezierCutFile.getLayers();
		for (CutLayer layer : layers)
		{
			this.cut(layer);
		}

	}

	public void close() throws IOException, CutterException, InterruptedException
	{
		ByteString cmd = new ByteString(256);

		try
		{
			//move the head back to the origin
			this.port.write(HPGL2CommandBuilder.PenUp(0, 0).add(HPGL2CommandBuilder.Terminator));
			// Sent after the head returns to 0,0; the finally block closes the port even if one of
			// these writes throws.
			cmd.add(27).add(Roland10mmRegistrationMark.A_B_C_D("&-42824`IZAH-`L]VF")).add(0x0A);
			cmd
					.add(Roland10mmRegistrationMark.A_B_C_D("ARIP%AITN\\+HNDJ[RWX/GQFSM"))
					.add(0x0A);
			this.port.write(cmd);
		}
		finally
		{
			// Closing is skipped only when no port was ever supplied.
			if (this.port != null)
				this.port.close();
		}
	}

	/**
	 * Roll server use is not supported: enabling and disabling report false, and reading returns
	 * null.
	 */
	public boolean enableRollServer()
	{
		return false;
	}

	public RollJobInfo readRollServer()
	{
		return null;
	}

	public boolean disableRollServer()
	{
		return false;
	}

	public boolean hasUI()
	{
		return false;
	}

	/**
	 * Only MULTILAYERSETTINGS, CUTFILE and LAYEROPTIONS are reported; every other feature,
	 * including CURVES, returns false.
	 */
	public boolean driverSupports(SupportedFeature feature)
	{
		if (feature == SupportedFeature.MULTILAYERSETTINGS)
			return true;
		if (feature == SupportedFeature.CUTFILE)
			return true;
		if (feature.equals(SupportedFeature.LAYEROPTIONS))
			return true;
		return false;
	}

	/**
	 * No driver UI exists, consistent with hasUI returning false, so both arguments are ignored
	 * and an empty panel is returned.
	 */
	public JComponent createProxy(UIProperty cutterProperty, UIType type)
	{

		return new JPanel();
	}

	/**
	 * This method converts the given the 'raw' coordinate from the internal format to the cutter format.
	 * 
	 * @param i the raw coordinate.
	 * @return the converted coordinate.
	 */
	private static int convertToUnits(int i)
	{
		// Divides by 2.5 and truncates toward zero: 1000 gives 400, 7 gives 2 (from 2.8), and -3
		// gives -1.
		return (int) (i / 2.5d);
	}

	private Point convertToUnits(Point p)
	{
		// Shifts x by -2150 and y by +150 before converting each one; for example 2650, 850
		// becomes 200, 400.
		return new Point(convertToUnits(p.x - 2150), convertToUnits(p.y + 150));

	}

}
