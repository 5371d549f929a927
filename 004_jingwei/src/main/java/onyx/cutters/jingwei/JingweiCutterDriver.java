/*
 * Writes a cut file out as Jingwei XML through a port, doing all of its work in open. open turns
 * the file by an angle chosen from the cutter setting's rotate180 and shifts it so that the marks'
 * reference corner becomes the origin. It then copies the job details onto the result, names the
 * output file when the port is a folder, and writes the XML with rail fiducials taken from the job
 * setting. loadCutterSettings must run before open, because open reads cutterSettings without a
 * null check.
 */
package onyx.cutters.jingwei;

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
import onyx.cutters.languages.xml.CutFileJingweiXMLUtils;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.FileNameCreator;

public class JingweiCutterDriver implements ICutterDriver {
	private IPort port;
	
	JingweiCutJobSetting jobSettings;
	JingweiCutterSetting cutterSettings;
	
	private boolean autoForward;

	public JingweiCutterDriver(IPort port,
			Collection<ICutterSetting> settings, boolean autoForward) {
		this.port = port;
	}

	public void loadCutterSettings(ICutterSetting cutterSetting)
			throws CutterSettingException {
		this.cutterSettings = (JingweiCutterSetting) cutterSetting;
	}

	public void loadJobSettings(ICutterSetting cutterSetting)// cutJobSetting
			throws CutterSettingException {
		this.jobSettings = (JingweiCutJobSetting) cutterSetting;
	}

	public void loadLayerSettings(ICutterSetting cutterSetting)// cutLayerSetting
			throws CutterSettingException {

	}

	public void open(CutFile file) throws IOException, CutterException,
			InterruptedException {

		AffineTransform mirror = new AffineTransform();
		AffineTransform trans = new AffineTransform();

		// With rotate180 set, the rotation is by 0, the identity; otherwise the file is turned by
		// π radians about the origin, taking (x, y) to (−x, −y).
		if(cutterSettings.rotate180){
			trans.rotate(0);
		}
		else{
			trans.rotate(Math.PI);
		}
		
		AffineTransform plotterTransform = null;
		AffineTransform srcTransform = null;
		AffineTransform rollServerTransform = null;
		
		CutFile rotatedFile = file.createTransformedCutFile(trans);
				
		// The marks are looked up on the rotated file, so the shift fits the orientation that is
		// written out.
		CutRegMark rmTopLeft = CutFileUtils.getTopLeftMark(rotatedFile);
		CutRegMark rmTopRight = CutFileUtils.getTopRightMark(rotatedFile);

		// shift by the top left mark's x and the top right mark's y
		mirror.translate(-rmTopLeft.x, -rmTopRight.y);

		// For example, with the top-left mark at x = 12 and the top-right mark at y = 8, a point
		// at (12, 8) lands on (0, 0) in outFile.
		CutFile outFile = rotatedFile.createTransformedCutFile(mirror);
		
		// Copied from the source so the written XML carries its names, size and device.
		outFile.mediaName = file.mediaName;
		outFile.jobName = file.jobName;
		outFile.fileName = file.fileName;
	    outFile.applicationName = file.applicationName; 
		outFile.height_mm = file.height_mm;
		outFile.width_mm = file.width_mm;
		
		outFile.deviceName = file.deviceName;
		
		// Generate a barcode for the source file when needed.
		if (AmeidaCutJobSetting$1.A_B_C_D("").equals(file.getBarcode())) {
			 // The unique ID is built from a File made from the job name and set on the source
			 // file.
			 String uniqueID = FileNameCreator.getUniqueID(new File(
					 file.jobName));
			 file.setBarcode(uniqueID);
		}
		
		// Only a folder port is given a file name: the job name, a string from A_B_C_D, the source
		// file name and a second such string.
		if (this.port.type() == PortType.Folder) {
			
			String title = file.fileName;
					
			((FolderPort) this.port).setFile(file.jobName + AmeidaCutJobSetting$1.A_B_C_D("`") 
					+ title + 
					AmeidaCutJobSetting$1.A_B_C_D(""));
		}
		
		// The port is closed in finally, so it is released even if writing throws; with no job
		// setting loaded, rail fiducials are written as off.
		port.open();
		try {
			CutFileJingweiXMLUtils.writeJingweiXML(outFile, port, jobSettings != null && jobSettings.useRailFiducials, true);
		} finally {
			port.close();
		}
	}

	/**
	 * All output happens in open, so the cut methods and close have nothing to do.
	 */
	public void cut(CutFile file) throws IOException, CutterException,
			InterruptedException {
	}

	public void cut(CutLayer layer) throws IOException, CutterException,
			InterruptedException {
	}

	public void cut(CutPath path) throws IOException, CutterException,
			InterruptedException {
	}

	public void close() throws IOException, CutterException,
			InterruptedException {
	}

	public boolean enableRollServer() {
		return false;
	}

	public RollJobInfo readRollServer() {
		return null;
	}

	public boolean disableRollServer() {
		return false;
	}

	/**
	 * Whether this driver has additional UI to display for the cutter
	 */
	public boolean hasUI() {
		return false;
	}

	/**
	 * Does the driver support a given feature
	 */
	public boolean driverSupports(ICutterDriver.SupportedFeature feature) {
		// Only curves, job options and device options give true; a null feature throws
		// NullPointerException at the first equals call.
		if (feature.equals(ICutterDriver.SupportedFeature.CURVES))
			return true;
		else if (feature.equals(ICutterDriver.SupportedFeature.JOBOPTIONS))
			return true;
		else if (feature.equals(ICutterDriver.SupportedFeature.DEVICEOPTIONS))
			return true;
		else
			return false;
	}

	public void setRotation(ICutterDriver.Rotate rotation) {

	}

	/**
	 * @see onyx.core.cutter.ICutterDriver#createProxy(onyx.framework.ui.UIProperty,
	 *      onyx.framework.ui.UIType)
	 */
	public JComponent createProxy(UIProperty property, UIType uiType) {
		return new JPanel();
	}

}
