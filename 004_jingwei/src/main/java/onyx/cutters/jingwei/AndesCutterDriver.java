/*
 * Exports a cut job as a Jingwei XML file. The cutter and job settings must be supplied through
 * loadCutterSettings and loadJobSettings before open(), because open() reads
 * cutterSettings.rotate180 with no null check. open() rotates the job about (0,0) and shifts it by
 * the rotated corner marks, then copies the job's names and sizes onto the result. It then writes
 * the result to the port, closing the port afterwards. The cut, close and roll-server methods do
 * nothing.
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

public class AndesCutterDriver implements ICutterDriver{

    /**
     * When type() is PortType.Folder, open() casts this port to FolderPort and sets a file name
     * before opening it.
     */
    private IPort port;
    /**
     * May stay null. open() then passes false for the rail-fiducials flag.
     */
    AndesCutJobSetting jobSettings;
    AndesCutterSetting cutterSettings;
    
    private boolean autoForward;
    
    public AndesCutterDriver(IPort port, Collection<ICutterSetting> cutterFormSettings, boolean autoForward){
        this.port = port;
    }
    
    /**
     * The cast throws ClassCastException for any other ICutterSetting implementation.
     */
    public void loadCutterSettings(ICutterSetting cutterSettings) throws CutterSettingException {
        this.cutterSettings = (AndesCutterSetting)cutterSettings;
    }

    public void loadJobSettings(ICutterSetting cutJobSettings) throws CutterSettingException {
        this.jobSettings = (AndesCutJobSetting)cutJobSettings;
    }

    public void loadLayerSettings(ICutterSetting cutLayerSettings)
            throws CutterSettingException {
    }
    
    public void open(CutFile cutFile) throws IOException, CutterException,
            InterruptedException {
        // atTranslate stays separate from at because its offset depends on where the marks land
        // after rotation.
        AffineTransform at = new AffineTransform();
        AffineTransform atTranslate = new AffineTransform();
        // The angle is 0 radians when rotate180 is set and π otherwise. rotate(0) leaves at as the
        // identity.
        if(cutterSettings.rotate180)
            at.rotate(0);
        else
            at.rotate(Math.PI);
        
        CutRegMark leftMark = null;
        CutRegMark rightMark = null;
        CutRegMark bottomMark = null;
        CutRegMark topMark = null;
        
        //rotate the file around (0,0) 
        CutFile tempCutFile = cutFile.createTransformedCutFile(at);
        //determine corner marks
        CutRegMark topLeftMark = CutFileUtils.getTopLeftMark(tempCutFile);
        // Both marks are looked up on the rotated copy, so the translation uses post-rotation
        // coordinates.
        CutRegMark topRightMark = CutFileUtils.getTopRightMark(tempCutFile);
        //translate the file right and up, so that the job is drawn correctly in the cutfile
        atTranslate.translate(-topLeftMark.x,-topRightMark.y);
        // The shift (-topLeft.x, -topRight.y) moves those two coordinates to 0. For example, a
        // left mark at x=-500 and a right mark at y=-300 give a shift of (+500, +300).
        CutFile transformedCutFile = tempCutFile.createTransformedCutFile(atTranslate);
        // These fields come from the untransformed input, so the written file carries the job's
        // original names.
        transformedCutFile.mediaName = cutFile.mediaName;
        transformedCutFile.jobName = cutFile.jobName;
        transformedCutFile.fileName = cutFile.fileName;
        transformedCutFile.applicationName = cutFile.applicationName;
        
        transformedCutFile.height_mm = cutFile.height_mm;
        transformedCutFile.width_mm = cutFile.width_mm;
        transformedCutFile.deviceName = cutFile.deviceName;
        
        //give the job a unique barcode when it has none
        if(AmeidaCutJobSetting.A_B_C_D("").equals(cutFile.getBarcode())){
            // The ID is derived from a File built on jobName. The barcode is set on the input
            // cutFile, after transformedCutFile has already been created.
            String uniqueID = FileNameCreator.getUniqueID(new File(cutFile.jobName));
            cutFile.setBarcode(uniqueID);
        }
        
        if(port.type() == PortType.Folder) {
            // The target file name joins jobName, a decoded separator, fileName and a decoded
            // suffix.
            String name = cutFile.fileName;
            FolderPort folderPort = (FolderPort)port;
            folderPort.setFile(cutFile.jobName +AmeidaCutJobSetting.A_B_C_D("`")+name+AmeidaCutJobSetting.A_B_C_D("/zpp"));
        }
        // The finally block closes the port even when writing throws, so every open() call opens
        // and closes the port once.
        port.open();
        try {
            // Rail fiducials are off when no job settings were loaded. The last argument is always
            // true.
            CutFileJingweiXMLUtils.writeJingweiXML(transformedCutFile, port,jobSettings != null && jobSettings.useRailFiducials, true);
        } finally {
            port.close();
        }
    }

    /**
     * These cut overloads and close() are empty, so open() is the only place output is produced.
     */
    public void cut(CutFile cutFile) throws IOException, CutterException,
            InterruptedException {
    }

    public void cut(CutLayer cutFileLayer) throws IOException, CutterException,
            InterruptedException {
    }

    public void cut(CutPath cutFilePath) throws IOException, CutterException,
            InterruptedException {
    }

    public void close() throws IOException, CutterException, InterruptedException {
    }

    /**
     * Roll-server support is reported as absent: enable and disable return false, and read returns
     * null.
     */
    public boolean enableRollServer() {
        return false;
    }

    public RollJobInfo readRollServer() {
        return null;
    }

    public boolean disableRollServer() {
        return false;
    }

    public boolean hasUI() {
    	return false;
    }

	/**
	 * Only CURVES, JOBOPTIONS and DEVICEOPTIONS return true.
	 */
	public boolean driverSupports(SupportedFeature feature) {
		if(feature.equals(SupportedFeature.CURVES))
			return true;
		if(feature.equals(SupportedFeature.JOBOPTIONS))
			return true;
		if(feature.equals(SupportedFeature.DEVICEOPTIONS))
			return true;
		return false;
	}

	/**
	 * Empty. open() takes its rotation from cutterSettings.rotate180 instead.
	 */
	public void setRotation(Rotate rotate) {
		
	}

	/**
	 * Returns a new empty panel whatever property or type is requested.
	 */
	public JComponent createProxy(UIProperty property, UIType type) {
		return new JPanel();
	}
	
}
