/*
 * Defines the Valiani cutter: it connects a port manager and managers for cutter, job and layer
 * settings to itself, creates the Valiani setting objects on request, and builds a
 * ValianiCutterDriver from the active port and current settings. The setting classes call its
 * getString to look up their label text. createDriver gathers everything through the getters at
 * the moment it is called, so each driver receives the settings present then.
 */
package onyx.cutters.valiani;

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

@LanguageResourceKey("cutters/icut")
public class ValianiCutter extends AbstractCutter
{
    /**
     * Constructs a new ValianiCutter given the description and known database
     * store.
     * @param description The description required for the cutter.
     * @param store The database for the cutter settings.
     */
    public ValianiCutter(String description, File store, ICutterType cutterType)
    {
        super();
        this.proxyManager = new VisualProxyManager();
        this.description = description;
        this.store = store;
        this.cutterType = cutterType;

        // The port manager gets the three types from getSupportedPortTypes, and each manager is
        // handed this cutter.
        this.portManager = new PortManager(this, getSupportedPortTypes());
        this.cutterSettingManager  = new CutterSettingManager(this);
        this.jobSettingManager     = new CutJobSettingManager(this);
        this.layerSettingManager   = new CutLayerSettingManager(this);

        // The resulting path is not used.
        StringBuilder installDirectory = new StringBuilder().append(OnyxApp.getProperty(ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("pp||\\njknWoc\u007f")));
        installDirectory.append(File.separator);
        installDirectory.append(ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("duwxbx"));
        installDirectory.append(File.separator);
        installDirectory.append(super.cutterType.getPShopID());

    }

    public Collection<PortType> getSupportedPortTypes()
    {
        // A new list is built on each call, in the order file, folder, TCP/IP.
        LinkedList<PortType> portTypes = new LinkedList<PortType>();
        portTypes.add(PortType.FILE);
        portTypes.add(PortType.Folder);
        portTypes.add(PortType.TCPIP);
        return portTypes;
    }

    public ICutterSetting createCutterSetting()
    {
        return new ValianiCutterSetting();
    }

    public ICutterSetting createCutJobSetting()
    {
        return new ValianiCutJobSetting();
    }

    public ICutterSetting createCutLayerSetting()
    {
        return new ValianiCutLayerSetting();
    }

    public ICutterSetting getCutterSetting()
    {
        // Returns what the manager holds as the cutter settings; createCutterSetting, by contrast,
        // always makes a new ValianiCutterSetting.
        return this.cutterSettingManager.getCutterSettings();
    }

    public Collection<ICutterSetting> getCutJobSettings()
    {
        return this.jobSettingManager.getCutJobSettings();
    }

    public Collection<ICutterSetting> getCutLayerSettings()
    {
        LinkedList<ICutterSetting> settings = new LinkedList<ICutterSetting>();
        // The manager's settings are copied into a fresh list, so changes to the returned list
        // leave the manager's collection alone; the setting objects themselves are shared.
        settings.addAll(this.layerSettingManager.getCutLayerSettings());
        return settings;
    }

    public ICutterDriver createDriver()
    {
        // The auto-cut flag is read from the port manager at this call and passed along with the
        // active port.
        return new ValianiCutterDriver(this.portManager.getActivePort(),
                                     getCutterSetting(),
                                     getCutJobSettings(),
                                     getCutLayerSettings(),
                                     this.portManager.isAutoCutEnabled());
    }
	
	protected static String getString(String key) 
	{
		// Keys resolve against ValianiCutter.class through the shared resource provider.
		return ResourceProvider.Factory.getInstance().getString(ValianiCutter.class, key);		
	}
}
