/*
 * Assembles one cutter. The constructor creates its proxy manager, its port manager and three
 * setting managers: cutter, job and layer. The create methods build fresh setting objects, each
 * given force constraints of 20, 450 and 1. The get methods return what the managers hold.
 * createDriver passes the active port and the job settings to a new driver, which writes cut files
 * to that port. getString looks up localized text for the setting panels.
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

/**
 * Names the localization resource for this class; getString looks up messages by passing
 * AmeidaCutter.class.
 */
@LanguageResourceKey("cutters/jingwei")
/*******************************************************
 * This class contains the setup details for the ameida cutter.
 *******************************************************/
public class AmeidaCutter extends AbstractCutter
{
    /*******************************************************
     * Create cutter. The driver will NOT be created.
     *******************************************************/
    public AmeidaCutter( 
            String description,
            File cutterStore,
            ICutterType cutterType
            )
    {
        // The proxy manager is created first, before the other managers receive this partly built
        // object.
        proxyManager = new VisualProxyManager();
        this.description =  description;
        store = cutterStore;
        this.cutterType = cutterType;
        // The port manager is given the list from getSupportedPortTypes, which holds only the
        // Folder type.
        portManager = new PortManager(this, getSupportedPortTypes() );
        cutterSettingManager = new CutterSettingManager(this);
        jobSettingManager = new CutJobSettingManager(this);
        layerSettingManager = new CutLayerSettingManager(this);
        StringBuilder sb = new StringBuilder().append(OnyxApp.getProperty(StringDecoder.decode("pp||\\njknWoc\u007f")));
        sb.append(File.separator).append(StringDecoder.decode("duwxbx"));
        sb.append(File.separator).append(cutterType.getPShopID());
    }

    @Override
    public Collection<PortType> getSupportedPortTypes() 
    {
        LinkedList<PortType> portTypes = new LinkedList<PortType>();
        // Folder is the only type offered; the driver's open names the output file only for folder
        // ports.
        portTypes.add( PortType.Folder );
        return portTypes;
    }

    @Override
    public ICutterSetting createCutterSetting()
    {
        AmeidaCutterSetting slsetting = new AmeidaCutterSetting();
        // Every new setting from this class, whether cutter, job or layer, receives the same
        // constraints: 20 and 450 for the force limits, 1 for acceleration.
        slsetting.setForceConstraints(20,450,1);
        return slsetting;
    }

    public ICutterSetting createCutJobSetting()
    {
        AmeidaCutJobSetting slsetting = new AmeidaCutJobSetting();
        slsetting.setForceConstraints(20,450,1);
        return slsetting;
    }

    public ICutterSetting createCutLayerSetting()
    {
        AmeidaCutLayerSetting slsetting = new AmeidaCutLayerSetting();
        slsetting.setForceConstraints(20,450,1);
        return slsetting;
    }

    public ICutterSetting getCutterSetting()
    {
        // Delegates to the cutter setting manager.
        return cutterSettingManager.getCutterSettings();
    }

    public Collection<ICutterSetting> getCutJobSettings()
    {
        // Delegates to the job setting manager; createDriver passes this collection to the driver.
        return jobSettingManager.getCutJobSettings();
    }

    public Collection<ICutterSetting> getCutLayerSettings()
    {
        // Delegates to the layer setting manager.
        return layerSettingManager.getCutLayerSettings();
    }

    public ICutterDriver createDriver()
    {
        // Passes the active port, the job setting list and the auto-cut flag. The job setting that
        // open uses for format and fiducials comes from loadJobSettings.
        return new AmeidaCutterDriver(portManager.getActivePort(), getCutJobSettings(), portManager.isAutoCutEnabled());
    }


    protected static String getString(String msgID)
    {
        // The class argument scopes the lookup to this cutter's resources, keyed by msgID.
        return ResourceProvider.Factory.getInstance().getString(AmeidaCutter.class,msgID);
    }

}
