/*
 * Writes a whole cut job to a file in one step. open rotates the job, shifts it so its top
 * registration marks land at the origin, names the output file, and writes it as DXF or through
 * CutFileJingweiXMLUtils as XML. The cut, close and roll-server methods do nothing, so all output
 * comes from open. Settings arrive through loadCutterSettings and loadJobSettings; layer settings
 * are accepted and dropped.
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
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.exceptions.CutterException;
import onyx.core.cutter.exceptions.CutterSettingException;
import onyx.cutters.languages.xml.CutFileJingweiXMLUtils;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.FileNameCreator;

public class iECHOCutterDriver
  implements ICutterDriver
{
  private IPort port;
  iECHOCutJobSetting jobSettings;
  iECHOCutterSetting cutterSettings;
  private boolean autoForward;
  
  /**
   * Only the port is kept. open reads cutterSettings without a null check, so loadCutterSettings
   * must run before open.
   */
  public iECHOCutterDriver(IPort port, Collection<ICutterSetting> jobSettings, boolean autoCut)
  {
    this.port = port;
  }
  
  public void loadCutterSettings(ICutterSetting settings)
    throws CutterSettingException
  {
    // The cast throws ClassCastException for any other setting type.
    this.cutterSettings = ((iECHOCutterSetting)settings);
  }
  
  public void loadJobSettings(ICutterSetting settings)
    throws CutterSettingException
  {
    this.jobSettings = ((iECHOCutJobSetting)settings);
  }
  
  public void loadLayerSettings(ICutterSetting settings)
    throws CutterSettingException
  {}
  
  public void open(CutFile job)
    throws IOException, CutterException, InterruptedException
  {
    // XML is used when no job settings were loaded.
    OutputFormat format = OutputFormat.XML;
    if (this.jobSettings != null) {
      format = this.jobSettings.getOutputFormat();
    }
    AffineTransform transform = new AffineTransform();
    AffineTransform transform2 = new AffineTransform();
    // With rotate180 set, the angle is 0 and the job keeps its orientation. Otherwise rotating by
    // pi maps each point (x, y) to (-x, -y), so (100, 40) becomes (-100, -40).
    if (this.cutterSettings.rotate180) {
      transform.rotate(0.0D);
    } else {
      transform.rotate(Math.PI);
    }
    CutRegMark topLeftMark = null;
    CutRegMark topRightMark = null;
    
    CutFile tmpJob = job.createTransformedCutFile(transform);
    
    topLeftMark = CutFileUtils.getTopLeftMark(tmpJob);
    topRightMark = CutFileUtils.getTopRightMark(tmpJob);
    
    // shift the rotated job so the top registration marks sit at the origin
    transform2.translate(-topLeftMark.x, -topRightMark.y);
    
    // For example, if the rotated top-left mark is at x = -300 and the top-right mark at y = -20,
    // every point moves by (+300, +20).
    CutFile outJob = tmpJob.createTransformedCutFile(transform2);
    
    // Metadata is copied explicitly from the original job onto the output file.
    outJob.mediaName = job.mediaName;
    outJob.jobName = job.jobName;
    outJob.fileName = job.fileName;
    outJob.applicationName = job.applicationName;
    
    outJob.height_mm = job.height_mm;
    outJob.width_mm = job.width_mm;
    outJob.deviceName = job.deviceName;
    // A barcode equal to the constant is replaced on the original job with a unique ID built from
    // the job name.
    if (AmeidaCutJobSetting$1.A_B_C_D("").equals(job.getBarcode())) {
      job.setBarcode(FileNameCreator.getUniqueID(new File(job.jobName)));
    }
    // For folder ports, the output name (job name, file name and the format's extension) is set
    // before the port is opened below.
    if (this.port.type() == PortType.Folder)
    {
      String thisRIP_Suffix = job.fileName;
      ((FolderPort)this.port).setFile(job.jobName + AmeidaCutJobSetting$1.A_B_C_D("`") + thisRIP_Suffix + AmeidaCutJobSetting$1.A_B_C_D("/") + format.getExtension());
    }
    switch (format)
    {
    // DXF and XML open the port before writing. Any other format only logs a debug message and
    // leaves the port unopened.
    case DXF: 
      this.port.open();
      CutFileDXFUtils.writeDXF(outJob, this.port, 100.0D, true, false);
      break;
    
    case XML: 
      this.port.open();
      // Rail fiducials are requested only when job settings exist and have the flag set.
      CutFileJingweiXMLUtils.writeiECHOXML(outJob, this.port, (this.jobSettings != null) && this.jobSettings.useRailFiducials, true);
      break;
    default: 
      ErrorLog.getInstance().logDebug(AmeidaCutJobSetting$1.A_B_C_D("OUO$lqsx~~+yjblmeuw4s{e8|mo6"));
      break;
    }
  }
  
  public void cut(CutFile job)
    throws IOException, CutterException, InterruptedException
  {}
  
  public void cut(CutLayer layer)
    throws IOException, CutterException, InterruptedException
  {}
  
  public void cut(CutPath polyline)
    throws IOException, CutterException, InterruptedException
  {}
  
  public void close()
    throws IOException, CutterException, InterruptedException
  {}
  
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
   * Only JOBOPTIONS and DEVICEOPTIONS report true; CURVES and any other feature report false.
   */
  public boolean driverSupports(ICutterDriver.SupportedFeature feature)
  {
    if (feature.equals(ICutterDriver.SupportedFeature.CURVES)) {
      return false;
    }
    if (feature.equals(ICutterDriver.SupportedFeature.JOBOPTIONS)) {
      return true;
    }
    if (feature.equals(ICutterDriver.SupportedFeature.DEVICEOPTIONS)) {
      return true;
    }
    return false;
  }
  
  public void setRotation(ICutterDriver.Rotate rotation) {}
  
  public JComponent createProxy(UIProperty prop, UIType type)
  {
    return new JPanel();
  }
}
