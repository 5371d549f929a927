/*
 * Represents one cutter of this type. The constructor wires a proxy manager, a port manager built
 * from the supported port types, and managers for cutter, job and layer settings. The create
 * methods build the matching setting objects with force limits from 20 to 450 in steps of 1.
 * createDriver hands the active port, the job settings and the auto-cut flag to a new driver.
 */
package onyx.cutters.jingwei;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;

import onyx.core.comm.PortManager;
import onyx.core.comm.PortType;
import onyx.core.cutter.AbstractCutter;
import onyx.core.cutter.CutJobSettingManager;
import onyx.core.cutter.CutLayerSettingManager;
import onyx.core.cutter.CutterSettingManager;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.ICutterType;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.OnyxApp;
import onyx.framework.ui.VisualProxyManager;

@LanguageResourceKey("cutters/jingwei")
public class iECHOCutter
  extends AbstractCutter
{
  public iECHOCutter(String description, File store, ICutterType cutterType)
  {
    this.proxyManager = new VisualProxyManager();
    this.description = description;
    this.store = store;
    this.cutterType = cutterType;
    // The port list comes from getSupportedPortTypes, which offers only Folder.
    this.portManager = new PortManager(this, getSupportedPortTypes());
    this.cutterSettingManager = new CutterSettingManager(this);
    this.jobSettingManager = new CutJobSettingManager(this);
    this.layerSettingManager = new CutLayerSettingManager(this);
    StringBuilder tmp = new StringBuilder().append(
      OnyxApp.getProperty(AmeidaCutJobSetting$1.A_B_C_D("pp||\\njknWoc\u007f"))).append(
      File.separator).append(AmeidaCutJobSetting$1.A_B_C_D("duwxbx")).append(
      File.separator);
    tmp.append(this.cutterType.getPShopID());
  }
  
  public Collection<PortType> getSupportedPortTypes()
  {
    // A fresh list on each call, so callers may change it without affecting later calls.
    LinkedList<PortType> supported = new LinkedList();
    supported.add(PortType.Folder);
    return supported;
  }
  
  public ICutterSetting createCutterSetting()
  {
    iECHOCutterSetting newSetting = new iECHOCutterSetting();
    // All three setting kinds get the same constraints: minimum 20, maximum 450, step 1.
    newSetting.setForceConstraints(20, 450, 1);
    return newSetting;
  }
  
  public ICutterSetting createCutJobSetting()
  {
    iECHOCutJobSetting newSetting = new iECHOCutJobSetting();
    newSetting.setForceConstraints(20, 450, 1);
    return newSetting;
  }
  
  public ICutterSetting createCutLayerSetting()
  {
    iECHOCutLayerSetting newSetting = new iECHOCutLayerSetting();
    newSetting.setForceConstraints(20, 450, 1);
    return newSetting;
  }
  
  public ICutterSetting getCutterSetting()
  {
    return this.cutterSettingManager.getCutterSettings();
  }
  
  public Collection<ICutterSetting> getCutJobSettings()
  {
    return this.jobSettingManager.getCutJobSettings();
  }
  
  public Collection<ICutterSetting> getCutLayerSettings()
  {
    return this.layerSettingManager.getCutLayerSettings();
  }
  
  public ICutterDriver createDriver()
  {
    // Builds a new driver on each call. The active port is read at that moment, and the driver
    // keeps that port reference.
    return new iECHOCutterDriver(this.portManager.getActivePort(), getCutJobSettings(), this.portManager.isAutoCutEnabled());
  }
  
  /**
   * Looks up key in the localized resources registered for this class.
   */
  protected static String getString(String key)
  {
    return ResourceProvider.Factory.getInstance().getString(iECHOCutter.class, key);
  }
}
