/*
 * Implements a cutter driver whose only working step is open. open rotates the cut file 180
 * degrees when the cutter setting asks for it and shifts it back into positive coordinates. It
 * then copies the file properties, names the output file for a folder port, and writes the result
 * as SVG to the port. While the port is open it also reads a tool list from a file and walks the
 * layers, matching each layer's setting name against the layer settings given to the constructor
 * to pick a tool index. The cut, close and setRotation methods have empty bodies.
 */
package onyx.cutters.valiani;

import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.IOException;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPanel;

import onyx.core.comm.FolderPort;
import onyx.core.comm.IPort;
import onyx.core.comm.PortType;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutFileUtils;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.RollJobInfo;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterDriver.Rotate;
import onyx.core.cutter.ICutterDriver.SupportedFeature;
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.exceptions.CutterException;
import onyx.core.cutter.exceptions.CutterSettingException;
import onyx.cutters.languages.svg.CutFileSVGUtils;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.FileNameCreator;

public class ValianiCutterDriver implements ICutterDriver {
	/**
	 * Target of the SVG output; when it is a folder port, open sets its output file name before
	 * opening it.
	 */
	private IPort port;

	private boolean autoForward;
	private ValianiCutterSetting cutterSettings;
	private ValianiCutJobSetting jobSettings;
	private ValianiCutLayerSetting layerSettings;
	/**
	 * Built once at class load from a system property and two fixed segments joined with the
	 * platform separator; if the property is unset, getProperty returns null and the path starts
	 * with the text "null".
	 */
	private static final String ROOT_DATA_STORE = System.getProperties()
			.getProperty(ToolFileValianiXMLParser.ToolFileParseCancelledException
					.A_B_C_D(""))
			+ File.separator
			+ ToolFileValianiXMLParser.ToolFileParseCancelledException
					.A_B_C_D("") + File.separator
			+ ToolFileValianiXMLParser.ToolFileParseCancelledException
					.A_B_C_D("");
	private static final String APP_DATA_STORE = "";

	/**
	 * Tool names from the most recent parse in open, indexed by a layer setting's toolSelected;
	 * null when the parser returned null.
	 */
	public String[] ToolList;
	Collection<ICutterSetting> layerSettingsList;
	Collection<ICutterSetting> jobSettingsList;

	/**
	 * The cutter setting is cast to ValianiCutterSetting, so any other implementation throws
	 * ClassCastException here; jobSettings and layerSettings stay null until their load methods
	 * run.
	 */
	public ValianiCutterDriver(IPort port, ICutterSetting cutterSettings,
			Collection<ICutterSetting> jobSettings,
			Collection<ICutterSetting> layerSettings, boolean autoForward) {
		this.port = port;
		this.cutterSettings = (ValianiCutterSetting) cutterSettings;
		this.jobSettingsList = jobSettings;
		this.layerSettingsList = layerSettings;
	}

	public void close() throws IOException, CutterException,
			InterruptedException {

	}

	public void cut(CutFile cutFile) throws IOException, CutterException,
			InterruptedException {

	}

	public void cut(CutLayer cutLayer) throws IOException, CutterException,
			InterruptedException {

	}

	public void cut(CutPath cutPath) throws IOException, CutterException,
			InterruptedException {

	}

	public boolean disableRollServer() {
		return false;
	}

	/**
	 * Only DEVICEOPTIONS yields true; every other feature, including any not tested here, falls
	 * through to false.
	 */
	public boolean driverSupports(SupportedFeature feature) {
		if (feature.equals(SupportedFeature.JOBOPTIONS)) {
			return false;
		}
		if (feature.equals(SupportedFeature.DEVICEOPTIONS)) {
			return true;
		}
		if (feature.equals(SupportedFeature.LAYEROPTIONS)) {
			return false;
		}
		if (feature == SupportedFeature.MULTILAYERSETTINGS) {
			return false;
		}
		return false;
	}

	public boolean enableRollServer() {
		return false;
	}

	public RollJobInfo readRollServer() {
		return null;
	}

	/**
	 * Returns an empty panel; the driver has no options of its own.
	 */
	public JComponent createProxy(UIProperty visualObserver, UIType type) {
		return new JPanel();
	}

	public void setRotation(Rotate rotation) {
	}

	public boolean hasUI() {
		return false;
	}

	/**
	 * Each load method casts to its Valiani type, so passing another setting type throws
	 * ClassCastException.
	 */
	public void loadCutterSettings(ICutterSetting setting)
			throws CutterSettingException {
		this.cutterSettings = (ValianiCutterSetting) setting;
	}

	public void loadJobSettings(ICutterSetting setting)
			throws CutterSettingException {
		this.jobSettings = (ValianiCutJobSetting) setting;
	}

	public void loadLayerSettings(ICutterSetting setting)
			throws CutterSettingException {
		this.layerSettings = (ValianiCutLayerSetting) setting;
	}

	public void open(CutFile cutFile) throws IOException, CutterException,
			InterruptedException {
		/*
		 * Transforms the cut file, loads the tool list and writes the cut
		 * file as SVG to the port.
		 */

		AffineTransform transform = new AffineTransform();
		AffineTransform markTransform = new AffineTransform();

		// determine which method to create the new cut file. Rotate or move
		if (cutterSettings.rotate180) {
			// Rotating by pi about the origin maps (x, y) to (-x, -y), so the whole file ends up
			// in negative coordinates until the translate below.
			transform.rotate(Math.PI);
		} else {
			transform.rotate(0);
		}

		CutFile transformedCutFile = cutFile.createTransformedCutFile(transform);

		CutFileUtils.getTopLeftMark(transformedCutFile);
		CutFileUtils.getTopRightMark(transformedCutFile);

		// move the rotated file back into the positive area
		if (cutterSettings.rotate180) {
			// Shifting by the original width and height undoes the negative offset: a point at
			// (10, 20) in a 100 by 50 file goes to (-10, -20), then to (90, 30).
			markTransform.translate(cutFile.width_mm, cutFile.height_mm);
		}
		// Without rotation markTransform is still the identity, so this second pass leaves the
		// geometry unchanged.
		transformedCutFile = transformedCutFile
				.createTransformedCutFile(markTransform);

		// Copy the file properties
		transformedCutFile.mediaName = cutFile.mediaName;
		transformedCutFile.jobName = cutFile.jobName;
		transformedCutFile.fileName = cutFile.fileName;
		transformedCutFile.applicationName = cutFile.applicationName;
		transformedCutFile.height_mm = cutFile.height_mm;
		transformedCutFile.width_mm = cutFile.width_mm;
		transformedCutFile.deviceName = cutFile.deviceName;

		// When the barcode equals a fixed string, a unique ID built from the job name replaces it;
		// the new barcode goes on the source cut file, not the transformed copy.
		if (ToolFileValianiXMLParser.ToolFileParseCancelledException
				.A_B_C_D("").equals(cutFile.getBarcode())) {
			cutFile.setBarcode(FileNameCreator.getUniqueID(new File(
					cutFile.jobName)));
		}

		// For a folder port the output name is the trimmed job name, a fixed separator, the file
		// name and a fixed suffix.
		if (port.type() == PortType.Folder) {
			String fileName = cutFile.fileName;
			String jobName = cutFile.jobName;
			// indexOf must be greater than 0, so a job name that starts with the marker, or lacks
			// it, is used whole; "abc" followed by the marker and more text becomes "abc".
			if (jobName.indexOf(ToolFileValianiXMLParser.ToolFileParseCancelledException
					.A_B_C_D("")) > 0) {
				jobName = jobName
						.substring(
								0,
								jobName
										.indexOf(ToolFileValianiXMLParser.ToolFileParseCancelledException
												.A_B_C_D("")));
			}

			((FolderPort) port).setFile(jobName
					+ ToolFileValianiXMLParser.ToolFileParseCancelledException
							.A_B_C_D("")
					+ fileName
					+ ToolFileValianiXMLParser.ToolFileParseCancelledException
							.A_B_C_D(""));
		}
		// The port opens only after any folder file name is set, and the finally block closes it
		// even if parsing or writing throws.
		port.open();
		try {

		// layer job info here
		int x = 0;
		String toolName = "";
		// layerSettings is read directly, so loadLayerSettings must have run before open or this
		// throws NullPointerException.
		x = this.layerSettings.toolSelected;

		ToolFileValianiXMLParser obj = new ToolFileValianiXMLParser(null);
		ToolList = obj
				.parse(new String(
						ROOT_DATA_STORE
								+ ToolFileValianiXMLParser.ToolFileParseCancelledException
										.A_B_C_D("")
								+ ToolFileValianiXMLParser.ToolFileParseCancelledException
										.A_B_C_D("")
								+ ToolFileValianiXMLParser.ToolFileParseCancelledException
										.A_B_C_D("")));
		if (ToolList != null) {
			// toolSelected indexes the parsed list directly and must be below its length.
			toolName = ToolList[x];
		} else {
			toolName = ToolFileValianiXMLParser.ToolFileParseCancelledException
					.A_B_C_D("");
		}

		// The whole transformed file goes out in this one call; the layer pass below only
		// reselects layerSettings and the tool name.
		CutFileSVGUtils.writeSVG(transformedCutFile, port, false);

		String LayerName;
		// Layers
		for (CutLayer layer : (Collection<CutLayer>) transformedCutFile
				.getLayers()) {
			LayerName = layer.getCutLayerSettingName();
			// Every setting whose name matches the layer's name, ignoring case, is checked, so the
			// last matching setting wins.
			for (ICutterSetting setting : this.layerSettingsList) {
				if (LayerName != null
						&& LayerName.equalsIgnoreCase(setting.getName())) {
					// The two reserved names are compared case-sensitively after the
					// case-insensitive match, and either one clears layerSettings.
					if (LayerName
							.equals(ToolFileValianiXMLParser.ToolFileParseCancelledException
									.A_B_C_D(""))) {
						this.layerSettings = null;
					} else {

						if (LayerName
								.equals(ValianiCutter
										.getString(ToolFileValianiXMLParser.ToolFileParseCancelledException
												.A_B_C_D("")))) {
							this.layerSettings = null;
						} else {
							this.layerSettings = (ValianiCutLayerSetting) setting;
						}
					}

				}
			}

			// When no setting matched, layerSettings keeps its value from the previous layer or
			// from loadLayerSettings, so that tool index carries over.
			if (this.layerSettings != null) {
				x = this.layerSettings.toolSelected;

				if (ToolList != null) {
					toolName = ToolList[x];
				} else {
					toolName = ToolFileValianiXMLParser.ToolFileParseCancelledException
							.A_B_C_D("");
				}
			}
		}
		} finally {
			port.close();
		}
	}

}
