package onyx.cutters.roland.versacamm;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPanel;

import onyx.core.comm.IPort;
import onyx.core.cutfile.CutAlignmentMethod;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutFileUtils;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.IPathSegment;
import onyx.core.cutfile.MoveToSegment;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.exceptions.CutterException;
import onyx.core.util.ByteString;
import onyx.cutters.languages.hpgl2.HPGL2CommandBuilder;
import onyx.cutters.languages.hpgl2.HPGLSettingFactory;
import onyx.cutters.roland.RolandCutLayerSetting;
import onyx.cutters.roland.RolandManualCutterSetting;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

/**
 * Sends a job to a Roland VersaCAMM as HP-GL/2 through its port (write only): per layer the
 * layer setting's speed and force, then each flattened path as pen-up and pen-down moves in
 * plotter units (0.025 mm). An aligned job is cut from its top-left registration mark.
 */
public class VersaCAMMCutterDriver implements ICutterDriver
{
	private IPort port;
	private Collection<ICutterSetting> layerSettingsList;
	/**
	 * The setting last loaded, for layers that name none; null after the manual setting, which
	 * leaves the values set on the cutter in force.
	 */
	private RolandCutLayerSetting layerSettings;
	private Rotate rotation = Rotate.ROTATE_0;
	private AffineTransform pointTransformer = new AffineTransform();

	/**
	 * The cutter's setting and the job settings are not kept: the VersaCAMM takes its values per
	 * layer.
	 */
	public VersaCAMMCutterDriver(IPort port, ICutterSetting settings, Collection<ICutterSetting> jobSettingsList, Collection<ICutterSetting> layerSettingsList)
	{
		this.port = port;
		this.layerSettingsList = layerSettingsList;
	}

	public void loadCutterSettings(ICutterSetting settings)
	{
	}

	public void loadJobSettings(ICutterSetting settings)
	{
	}

	public void loadLayerSettings(ICutterSetting settings)
	{
		this.layerSettings = settings instanceof RolandCutLayerSetting ? (RolandCutLayerSetting) settings : null;
	}

	public void open(CutFile cutFile) throws IOException, CutterException, InterruptedException
	{
		this.port.open();

		this.pointTransformer = CutFileUtils.calculateRotateTransform(this.rotation, cutFile);
		if (cutFile.alignment != CutAlignmentMethod.NONE)
		{
			// The cutter finds the marks itself and cuts from the top-left one.
			CutRegMark leftTop = CutFileUtils.getTopLeftMark(cutFile, this.rotation);
			this.pointTransformer.preConcatenate(AffineTransform.getTranslateInstance(-leftTop.x, -leftTop.y));
		}

		ByteString cmd = new ByteString("IN").add(HPGL2CommandBuilder.Terminator);
		cmd.add(HPGL2CommandBuilder.PlotAbsolute()).add(HPGL2CommandBuilder.Terminator);
		this.port.write(cmd);
	}

	public void cut(CutFile cutFile) throws IOException, CutterException
	{
		for (CutLayer layer : cutFile.getLayers())
		{
			this.cut(layer);
		}
	}

	/**
	 * The layer is cut with the layer setting of its setting name, else with the one last loaded;
	 * with none, the cutter's own speed and force stay in force.
	 */
	public void cut(CutLayer layer) throws IOException, CutterException
	{
		String layerName = layer.getCutLayerSettingName();
		RolandCutLayerSetting setting = this.layerSettings;
		if (layerName != null)
		{
			for (ICutterSetting rsetting : this.layerSettingsList)
			{
				if (!(rsetting instanceof RolandManualCutterSetting) && layerName.equalsIgnoreCase(rsetting.getName()))
				{
					setting = (RolandCutLayerSetting) rsetting;
				}
			}
		}

		if (setting != null)
		{
			ByteString temp = HPGLSettingFactory.VELOCITY(1, 100, setting.speedValue, true).toByteString();
			temp.add(HPGLSettingFactory.FORCE(1, 300, setting.forceValue, true).toByteString());
			this.port.write(temp);
		}

		for (CutPath path : layer.getPaths())
		{
			this.cut(path);
		}
	}

	public void cut(CutPath path) throws IOException, CutterException
	{
		ByteString output = new ByteString(256);
		for (IPathSegment segment : path.getPathSegmentsFlattened())
		{
			Point p = CutFileUtils.transformPoint(this.pointTransformer, segment.getEndPoint());
			if (segment instanceof MoveToSegment)
				output.add(HPGL2CommandBuilder.PenUp(convertToUnits(p.x), convertToUnits(p.y)));
			else
				output.add(HPGL2CommandBuilder.PenDown(convertToUnits(p.x), convertToUnits(p.y)));
			output.add(HPGL2CommandBuilder.Terminator);
		}
		this.port.write(output);
	}

	public void close() throws IOException, CutterException, InterruptedException
	{
		try
		{
			this.port.write(HPGL2CommandBuilder.PenUp(0, 0).add(HPGL2CommandBuilder.Terminator));
		}
		finally
		{
			this.port.close();
		}
	}

	public boolean driverSupports(SupportedFeature feature)
	{
		return feature == SupportedFeature.MULTILAYERSETTINGS || feature == SupportedFeature.CUTFILE || feature == SupportedFeature.LAYEROPTIONS;
	}

	public JComponent createProxy(UIProperty cutterProperty, UIType type)
	{
		return new JPanel();
	}

	/**
	 * Hundredths of a millimetre to plotter units of 0.025 mm.
	 */
	private static int convertToUnits(int i)
	{
		return (int) (i / 2.5d);
	}
}
