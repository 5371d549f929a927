/*
 * Turns a cut file into output for one cutter, and most of the work happens in open. open rotates
 * the file, then shifts it so that the registration marks set the origin, and copies the original
 * names and sizes onto the result. It then writes that result through the port. When the port is a
 * folder, open first copies a matching file from a configured directory into that folder. The
 * device and job settings must be loaded before open is called, because open reads fields from
 * both.
 */
package onyx.cutters.procut;

import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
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
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.exceptions.CutterException;
import onyx.core.cutter.exceptions.CutterSettingException;
import onyx.cutters.languages.zcc.CutFileZCCUtils;
import onyx.framework.ui.OnyxApp;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.FileNameCreator;

public class ProCutCutterDriver implements ICutterDriver
{
    private IPort port;
    /**
     * Stays null until loadJobSettings runs; open reads trimChoke from it.
     */
    ProCutCutJobSetting jobSettings;
    /**
     * Stays null until loadCutterSettings runs; open reads rotate180 from it.
     */
    ProCutCutterSetting deviceSettings;
    private boolean autoForward;

    /**
     * Only the port is kept; the settings collection and the printing flag are ignored.
     */
    public ProCutCutterDriver(IPort port, Collection<ICutterSetting> settings,
                              boolean printing)
    {
	this.port = port;
    }

    public boolean enableRollServer()
    {
	return false;
    }

    public boolean disableRollServer()
    {
	return false;
    }

    public boolean hasUI()
    {
	return false;
    }

    public JComponent createProxy(UIProperty uip, UIType uit)
    {
	return new JPanel ();
    }

    public void loadCutterSettings(ICutterSetting setting)
	throws CutterSettingException
    {
	// Any other setting type fails this cast with a ClassCastException.
	deviceSettings = (ProCutCutterSetting)(setting);
    }

    public void loadJobSettings(ICutterSetting setting)
	throws CutterSettingException
    {
	jobSettings = (ProCutCutJobSetting)(setting);
    }

    public void loadLayerSettings(ICutterSetting setting)
	throws CutterSettingException
    {
	// The cast checks only the type; the layer setting is never stored or used.
	ProCutCutLayerSetting plsetting = (ProCutCutLayerSetting)(setting);
    }
    
    public void open(CutFile file)
	throws IOException, 
	       CutterException,
	       InterruptedException
    {
	final AffineTransform atpos = new AffineTransform ();
	final AffineTransform atneg = new AffineTransform ();
	// rotate(0) leaves points unchanged, while rotate(Math.PI) turns them half a turn about (0,0),
	// so (3,4) becomes (-3,-4).
	if (deviceSettings.rotate180)
	    atpos.rotate (0);
	else
	    atpos.rotate (Math.PI);

 	final CutFile cutfile1 = file.createTransformedCutFile (atpos);

	// Move the origin to the top-left registration mark
	final CutRegMark origin = CutFileUtils.getTopLeftMark (cutfile1);
	final CutRegMark corner = CutFileUtils.getTopRightMark (cutfile1);
	// x comes from the top-left mark and y from the top-right mark, so with origin.x=10 and
	// corner.y=-5 the point (10,-5) moves to (0,0).
	atneg.translate (-origin.x, -corner.y);
	
	final CutFile cutfile3 = cutfile1.createTransformedCutFile (atneg);
	// These values are taken from the untransformed input, so width and height keep their original
	// sizes.
	cutfile3.mediaName = file.mediaName;
	cutfile3.jobName = file.jobName;
	cutfile3.fileName = file.fileName;
	cutfile3.applicationName = file.applicationName;
	cutfile3.height_mm = file.height_mm;
	cutfile3.width_mm = file.width_mm;
	cutfile3.deviceName = file.deviceName;

	double sfx = 1.0;
	double sfy = 1.0;

 	// When the barcode matches this string, it is replaced on the input file with an ID built from
 	// the job name.
 	if(CutFileInfo.A_B_C_D("").equals(file.getBarcode()))
 	    file.setBarcode(FileNameCreator.getUniqueID(new File(file.jobName)));

	if( port.type() == PortType.Folder) {
	    String sFile = file.fileName;
	    String jobName = file.jobName;
	    // The job name is cut at this marker when it holds it, and kept whole otherwise.
	    String newName = jobName;
	    // The test is > 0, so a marker at index 0 leaves the name whole.
	    if (jobName.indexOf(CutFileInfo.A_B_C_D("/Rqkkr")) > 0)
		newName = jobName.substring(0, jobName.indexOf(CutFileInfo.A_B_C_D("/Rqkkr")));
	    String fileFullPath = newName + CutFileInfo.A_B_C_D("`") + sFile;
	    String path = OnyxApp.getProperty(CutFileInfo.A_B_C_D("pp||\\njknWoc\u007f"));

	    if (path != null)
		path = path + CutFileInfo.A_B_C_D("]Cxxqau\\Hkp,]\u0080bMffO");

	    // Copy the matching source file into the output folder before the cut file
	    FileInputStream fin = null;
	    try {
		fin = new FileInputStream(path + sFile + CutFileInfo.A_B_C_D("/dpt"));
		byte buffer[] = new byte[1024];
		int bytesRead = 0;
		((FolderPort) port).setFile(fileFullPath + CutFileInfo.A_B_C_D("/dpt"));
		port.open();
		// read returns -1 at the end of the file, which ends the loop; copyOf writes only the
		// bytes read, so a final 300-byte read sends 300 bytes, not 1024.
		while ((bytesRead = fin.read(buffer)) > 0)
		    port.write(Arrays.copyOf(buffer, bytesRead));
	    }
	    catch(IOException ioe) {
		ErrorLog.getInstance().logError(CutFileInfo.A_B_C_D("Qthvnar(mgpy-db|1uk{hb98")+ ioe.getLocalizedMessage());
	    }
	    finally {
		// The port is opened only after fin opens, so both are closed together.
		if(fin != null) {
		    fin.close();
		    port.close();
		}
	    }
	    ((FolderPort) port).setFile(fileFullPath + CutFileInfo.A_B_C_D("/|ba"));
	}

	// The finally block closes the port even when writing throws.
	port.open ();

	try {
	    CutFileZCCUtils.writeProCutZCC(cutfile3, port,
				       deviceSettings.rotate180,
				       jobSettings.trimChoke);
	
	} finally {
	    port.close ();
	}
    }

    /**
     * This method and the other cut methods and close do nothing; all output is written in open.
     */
    public void cut(CutFile file)
	throws IOException,
	       CutterException,
	       InterruptedException
    { 
    }

    public void cut(CutLayer layer)
	throws IOException,
	       CutterException,
	       InterruptedException
    {
    }

    public void cut(CutPath path)
	throws IOException,
	       CutterException,
	       InterruptedException
    {
	
    }

    public void close()
	throws IOException,
	       CutterException,
	       InterruptedException
    {
    }

    public boolean driverSupports(ICutterDriver.SupportedFeature sf)
    {
	if (sf.equals(ICutterDriver.SupportedFeature.CURVES))
	    return true;
	else if(sf.equals(ICutterDriver.SupportedFeature.JOBOPTIONS))
	    return true;
	else if(sf.equals(ICutterDriver.SupportedFeature.DEVICEOPTIONS))
	    return true;
	else
	    return false;
    }

    public RollJobInfo readRollServer()
    {
	return null;
    }

    /**
     * The request is ignored; rotation comes from deviceSettings.rotate180 in open.
     */
    public void setRotation(ICutterDriver.Rotate sf)
    {
    }
}
