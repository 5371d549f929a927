/*
 * Writes a cut file for the Elitron cutter as XML through a port, all in one pass inside open. The
 * constructor stores the port, the device setting and the full job and layer lists.
 * loadJobSettings and loadLayerSettings set the single job setting and the default layer setting
 * that open reads without null checks, so both must be called before open. open rotates the
 * geometry and shifts it to the top registration marks, picks a tool for each layer from its
 * matching layer setting, and writes a header, one block per layer, and a footer.
 */
package onyx.cutters.elitron;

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
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.RollJobInfo;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterDriver.Rotate;
import onyx.core.cutter.ICutterDriver.SupportedFeature;
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.exceptions.CutterException;
import onyx.core.cutter.exceptions.CutterSettingException;
import onyx.cutters.languages.xml.CutFileElitronXMLUtils;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.FileNameCreator;

public class ElitronCutterDriver implements ICutterDriver
{

	/******************************************************************************
	 * - Members ******************************************************************
	 ******************************************************************************/
	private IPort port;
	/**
	 * open searches this list by layer name to choose each layer's tool.
	 */
	Collection<ICutterSetting> layerSettingsList;
	Collection<ICutterSetting> jobSettingsList;
	private boolean autoForward;
	private ElitronCutterSetting cutterSettings;
	private ElitronCutJobSetting jobSettings;
	private ElitronCutLayerSetting layerSettings;
	private static final String ROOT_DATA_STORE = System.getProperty(CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("vshr+bpv"))+ File.separator + CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("/0") + File.separator +
		CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("Tewxnlbu"); 
	private static final String APP_DATA_STORE = "CutServerAppData";
	/**
	 * Parsed again on each open call and indexed by a layer setting's toolSelected.
	 */
	public String[] ToolList; 
	/******************************************************************************
	 * - Constructors *************************************************************
	 ******************************************************************************/
	public ElitronCutterDriver(IPort port, ICutterSetting cutterSettings, Collection<ICutterSetting> jobSettingsList, Collection<ICutterSetting> layerSettingsList, boolean autoForward)
	{
		// jobSettings and layerSettings stay null until the load methods are called.
		this.port = port;
		this.cutterSettings = (ElitronCutterSetting) cutterSettings;
		this.jobSettingsList = jobSettingsList;
		this.layerSettingsList = layerSettingsList;
	}

	/******************************************************************************
	 * - ICutterDriver Methods ****************************************************
	 ******************************************************************************/
 	public void loadCutterSettings(ICutterSetting cutterSettings) throws CutterSettingException
	{
		this.cutterSettings = (ElitronCutterSetting) cutterSettings;
	}

	public void loadJobSettings(ICutterSetting jobSettings) throws CutterSettingException
	{
		this.jobSettings = (ElitronCutJobSetting) jobSettings;
	}

	public void loadLayerSettings(ICutterSetting layerSettings) throws CutterSettingException
	{
		this.layerSettings = (ElitronCutLayerSetting) layerSettings;
	}

	public void open(CutFile cutFile) throws IOException, CutterException, InterruptedException
	{
		AffineTransform at = new AffineTransform();
		AffineTransform translate = new AffineTransform();

		// A true flag uses an angle of 0 and leaves the geometry unchanged; false turns it by π
		// radians, which maps each point (x, y) to (-x, -y).
		if(jobSettings.rotate180 == true)
			at.rotate(0.0);
		else
			at.rotate(Math.PI);

		CutRegMark regmark1 = null;
		CutRegMark regmark2 = null;
		CutRegMark leftreg = null;
		CutRegMark rightreg = null;

		CutFile rotatedFile = cutFile.createTransformedCutFile(at);
		
		// The marks are looked up on the rotated file, so left and right refer to positions after
		// rotation.
		leftreg = CutFileUtils.getTopLeftMark(rotatedFile);
		rightreg = CutFileUtils.getTopRightMark(rotatedFile);

		// Move the origin to the top registration marks
		translate.translate(-leftreg.x, -rightreg.y);

		// This applies the shift. With the left mark at (12, 40) and the right mark at (300, 38),
		// every point moves by (-12, -38), taking x from the left mark and y from the right mark.
		CutFile cutterFile = rotatedFile.createTransformedCutFile(translate);
	
		// The input's descriptive fields are copied onto the transformed file, which is the one
		// passed to the header writer.
		cutterFile.mediaName = cutFile.mediaName;
		cutterFile.jobName = cutFile. jobName;
		cutterFile.fileName = cutFile.fileName;
		cutterFile.applicationName = cutFile.applicationName;
		cutterFile.height_mm = cutFile.height_mm;
		cutterFile.width_mm = cutFile.width_mm;
		cutterFile.deviceName = cutFile.deviceName;

		// When the barcode equals this fixed value, the input file gets a unique ID from
		// FileNameCreator based on the job name.
		if (CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("").equals(cutFile.getBarcode()))
			cutFile.setBarcode(FileNameCreator.getUniqueID(new File(cutFile.jobName))); 

		// Only a folder port is given a file name, made of the job name, a fixed separator, the
		// file name and a fixed suffix.
		if (port.type() == PortType.Folder)
		{
			String exportName;
			exportName = cutFile.fileName;
			
			((FolderPort) port).setFile(cutFile.jobName + CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("`") + exportName + CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("/zpp"));
		}
		// The port is opened before the try block. From this point on, the finally block closes it
		// even if any write fails.
		port.open();
		try {
		 
		// This tool, from the setting passed to loadLayerSettings, is the starting value for
		// layers that match no setting.
		int tool = layerSettings.toolSelected;
		
        ToolFileElitronXMLParser toolParser = new ToolFileElitronXMLParser(null);
		ToolList = toolParser.parse(new String(ROOT_DATA_STORE +
								CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("]") +
								CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("DuwQbxqc{I{|Im{o") +
								CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("]Eokqxjj]gfh\u0080$wc}")));
		
		String tooldef;
		// The index is used directly, so toolSelected must be less than the list length or an
		// ArrayIndexOutOfBoundsException follows. A null list falls back to a fixed definition.
		if (ToolList != null)
			tooldef = ToolList[tool];
		else
			tooldef = CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("Hemgwmf");
		
		CutFileElitronXMLUtils.writeElitronXMLHeader(cutterFile, port, true);

		for (CutLayer layer : cutterFile.getLayers())
		{
			String name = layer.getCutLayerSettingName();

			// Every layer setting is scanned without breaking and names are compared
			// case-insensitively, so the last match wins. Two reserved names set layerSettings to
			// null instead.
			for (ICutterSetting setting : layerSettingsList)
			{
				if (name != null && name.equalsIgnoreCase(setting.getName()))
				{
					if (name != null && name.equals(CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("Namwfj*Dn\u0080dij.^kef|~tg")))
					{
						layerSettings = null;
					} else if (name != null && name.equals(ElitronCutter.getString(CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("namwfjZun~\u007fcckRbr}x"))))
					{
						layerSettings = null;
						
					} else { 
						
							layerSettings = (ElitronCutLayerSetting) setting;
					
						}
					
				}
			}
		
			// layerSettings carries over between layers. When it is null, this layer reuses the
			// tool and definition of the previous layer, or of the defaults for the first layer.
			if (layerSettings != null) 
			{
				tool = layerSettings.toolSelected;
				if (ToolList != null)
					tooldef = ToolList[tool];
				else
					tooldef = CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("Hemgwmf");
			}

			// The tool number is one-based: toolSelected 4 writes tool 5 with the definition
			// ToolList[4].
			CutFileElitronXMLUtils.writeElitronXMLLayer(layer, port, tool+1, tooldef, true);
		}	
	
		// The footer follows the last layer and is still inside the try block, so it is written
		// before the port closes.
		CutFileElitronXMLUtils.writeElitronXMLFooter(port);

		} finally {
			port.close();
		}
	}

	/**
	 * All output comes from open; these cut entry points and close write nothing.
	 */
	public void cut(CutFile cutFile) throws IOException, CutterException, InterruptedException
	{
	}

	public void cut(CutLayer cutLayer) throws IOException, CutterException, InterruptedException
	{
	}

	public void cut(CutPath path) throws IOException, CutterException, InterruptedException
	{
	}
	public void close() throws IOException, CutterException, InterruptedException
	{
	}

	/**
	 * The roll server is not supported: enable and disable return false, and read returns null.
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

	public boolean driverSupports(ICutterDriver.SupportedFeature feature)
	{
		// Only job, device, layer and multi-layer options are reported as supported. For enum
		// constants, equals and == give the same result.
		if (feature.equals(ICutterDriver.SupportedFeature.JOBOPTIONS)) return true;
		if (feature.equals(ICutterDriver.SupportedFeature.DEVICEOPTIONS)) return true;
		if (feature.equals(ICutterDriver.SupportedFeature.LAYEROPTIONS)) return true;
		if (feature == ICutterDriver.SupportedFeature.MULTILAYERSETTINGS) return true;
		return false;
	}

	/**
	 * Rotation requests are ignored here; the orientation comes from the job setting's rotate180
	 * flag inside open.
	 */
	public void setRotation(ICutterDriver.Rotate rotate)
	{

	}

	public JComponent createProxy(UIProperty key, UIType mode)
	{
		// Because hasUI returns false, this blank panel is the driver's only UI.
		return new JPanel();
	}

}
