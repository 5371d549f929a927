/*
 * Represents one Andes cutter. The constructor wires a port manager, given this cutter's supported
 * port types, and three setting managers. Factory methods create cutter, job and layer setting
 * objects, each given force constraints. createDriver reads the active port, the job settings and
 * the auto-cut flag at call time, so a driver sees the state as it stands when it is made.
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
public class AndesCutter extends AbstractCutter
{
  public AndesCutter(String description, File store, ICutterType type)
  {
    proxyManager = new VisualProxyManager();
    this.description = description;
    this.store = store;
    cutterType = type;
    // The port manager receives the list from getSupportedPortTypes at construction.
    portManager = new PortManager(this, getSupportedPortTypes());
    cutterSettingManager = new CutterSettingManager(this);
    jobSettingManager = new CutJobSettingManager(this);
    layerSettingManager = new CutLayerSettingManager(this);
    
    new StringBuilder().append(OnyxApp.getProperty(AmeidaCutJobSetting$1.A_B_C_D("")))
      .append(File.separator)
      .append(AmeidaCutJobSetting$1.A_B_C_D(""))
      .append(File.separator)
      .append(cutterType.getPShopID());
  }
  
  public Collection<PortType> getSupportedPortTypes()
  {
    // A fresh list is built on each call, and it holds only Folder.
    final LinkedList<PortType> portTypes = new LinkedList<PortType>();
    portTypes.add(PortType.Folder);
    return portTypes;
  }
  
  public ICutterSetting createCutterSetting()
  {
    AndesCutterSetting ameidaCutterSetting = new AndesCutterSetting();
    // Each factory calls setForceConstraints(20, 450, 1) on the new setting, which by parameter
    // names is minimum 20, maximum 450 and offset 1.
    ameidaCutterSetting.setForceConstraints(20, 450, 1);
    return ameidaCutterSetting;
  }
  
  public ICutterSetting createCutJobSetting()
  {
    AndesCutJobSetting ameidaSetting = new AndesCutJobSetting();
    ameidaSetting.setForceConstraints(20, 450, 1);
    return ameidaSetting;
  }
  
  public ICutterSetting createCutLayerSetting()
  {
    AndesCutLayerSetting ameidaSetting = new AndesCutLayerSetting();
    ameidaSetting.setForceConstraints(20, 450, 1);
    return ameidaSetting;
  }
  
  
  
  /**
   * The setting comes from cutterSettingManager, not from createCutterSetting.
   */
  public ICutterSetting getCutterSetting() {return cutterSettingManager.getCutterSettings();}
  
  public Collection<ICutterSetting> getCutJobSettings()
  {
    return jobSettingManager.getCutJobSettings();
  }
  
  public Collection<ICutterSetting> getCutLayerSettings()
  {
    return layerSettingManager.getCutLayerSettings();
  }
  
  public ICutterDriver createDriver()
  {
    // A new driver is built on every call from whatever the port manager and getCutJobSettings
    // return at that moment.
    return new AndesCutterDriver(portManager.getActivePort(), getCutJobSettings(), portManager.isAutoCutEnabled());
  }
  
  protected static String getString(String key)
  {
    // AndesCutJobSetting and AndesCutLayerSetting fetch their label text through this method,
    // which passes AndesCutter.class as the resource owner.
    return ResourceProvider.Factory.getInstance().getString(AndesCutter.class, key);
  }
}
