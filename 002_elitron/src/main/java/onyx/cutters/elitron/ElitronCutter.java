/*
 * Registers the Elitron cutter with the core framework. The constructor sets up the proxy manager,
 * a port manager and three setting managers. The create methods return new Elitron setting objects
 * of each kind. createDriver is the hand-off point: it gathers the active port, the device
 * setting, all job and layer settings and the auto-cut flag into a new ElitronCutterDriver.
 * getString resolves localized text for the setting panels through the resource provider, keyed by
 * this class.
 */
package onyx.cutters.elitron;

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
public class ElitronCutter extends AbstractCutter
{

	public ElitronCutter(String description, File store, ICutterType tech)
	{
		super.proxyManager = new VisualProxyManager();
		super.description = description;
		super.store = store;
		super.cutterType = tech;
		// The port manager gets its allowed types from getSupportedPortTypes, and it is built
		// before the setting managers are assigned.
		super.portManager = new PortManager(this, getSupportedPortTypes());
		super.cutterSettingManager = new CutterSettingManager(this);
		super.jobSettingManager = new CutJobSettingManager(this);
		super.layerSettingManager = new CutLayerSettingManager(this);
		// Device folder path; the result is not used
		new StringBuilder().append(OnyxApp.getProperty(CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("pp||\\njknWoc\u007f")))
				.append(File.separator).append(CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("duwxbx"))
				.append(File.separator).append(super.cutterType.getPShopID());
	}

	public Collection<PortType> getSupportedPortTypes()
	{
		// Builds a new list on each call, in this order: file, folder, TCP/IP.
		LinkedList<PortType> portTypes = new LinkedList<PortType>();

		portTypes.add(PortType.FILE);
		portTypes.add(PortType.Folder);
		portTypes.add(PortType.TCPIP);

		return portTypes;
	}

	public ICutterSetting createCutterSetting()
	{
		ElitronCutterSetting settings = new ElitronCutterSetting();
		return settings;
	}

	public ICutterSetting createCutJobSetting()
	{
		ElitronCutJobSetting jobsettings = new ElitronCutJobSetting();
		return jobsettings;
	}

	public ICutterSetting createCutLayerSetting()
	{
		ElitronCutLayerSetting layersettings = new ElitronCutLayerSetting();
		return layersettings;
	}

	public ICutterSetting getCutterSetting()
	{
		return super.cutterSettingManager.getCutterSettings();
	}

	public Collection<ICutterSetting> getCutJobSettings()
	{
		return super.jobSettingManager.getCutJobSettings();
	}

	public Collection<ICutterSetting> getCutLayerSettings()
	{
		// The manager's settings are copied into a fresh list, so callers can change the returned
		// list without touching the manager's own collection.
		LinkedList<ICutterSetting> layersettings = new LinkedList<ICutterSetting>();
		layersettings.addAll(super.layerSettingManager.getCutLayerSettings());

		return layersettings;
	}

	public ICutterDriver createDriver()
	{
		// The driver receives the values current at this moment. The single job and layer settings
		// used by open still have to be loaded on it separately.
		return new ElitronCutterDriver(super.portManager.getActivePort(), getCutterSetting(), getCutJobSettings(), getCutLayerSettings(), super.portManager.isAutoCutEnabled());
	}

	protected static String getString(String key)
	{
		// The lookup uses this class and the key. Because the method is protected and static, the
		// setting panels in this package can call it.
		return ResourceProvider.Factory.getInstance().getString(ElitronCutter.class, key);
	}

}
