package onyx.cutters.jingwei;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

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
 * Concrete cutter implementation.
 */
@LanguageResourceKey("cutters/jingwei")
public class JingweiCutter extends AbstractCutter {

	/**
	 * Create a new cutter.
	 * 
	 * @param description
	 *            The description of this cutter.
	 * @param store
	 *            Where to store the settings.
	 */
	public JingweiCutter(String description, File store, ICutterType cutterType) {
		this.proxyManager = new VisualProxyManager();

		this.description = description;
		this.store = store;
		this.cutterType = cutterType;

		portManager = new PortManager(this, getSupportedPortTypes());

		cutterSettingManager = new CutterSettingManager(this);
		jobSettingManager = new CutJobSettingManager(this);
		layerSettingManager = new CutLayerSettingManager(this);

		StringBuilder sb = new StringBuilder();
		sb.append(OnyxApp.getProperty(AmeidaCutJobSetting$1.A_B_C_D("")));
		sb.append(File.separator);
		sb.append(AmeidaCutJobSetting$1.A_B_C_D(""));
		sb.append(File.separator);
		sb.append(cutterType.getPShopID());

	}

	/**
	 * Return the types of ports that this cutter can use.
	 */
	public Collection<PortType> getSupportedPortTypes() {
		List<PortType> ports = new LinkedList<PortType>();
		ports.add(PortType.Folder);
		return ports;
	}

	/**
	 * Create a new cutter setting for this cutter.
	 */
	public ICutterSetting createCutterSetting() {
		JingweiCutterSetting cs = null;

		cs = new JingweiCutterSetting();

		cs.setForceConstraints(20, 450, 1);

		return cs;
	}

	/**
	 * Create a new cutter setting for this cutter.
	 */
	public ICutterSetting createCutJobSetting() {
		JingweiCutJobSetting cs = null;

		cs = new JingweiCutJobSetting();

		cs.setForceConstraints(20, 450, 1);

		return cs;
	}

	/**
	 * Create a new cutter setting for this cutter.
	 */
	public ICutterSetting createCutLayerSetting() {
		JingweiCutLayerSetting cs = null;

		cs = new JingweiCutLayerSetting();

		cs.setForceConstraints(20, 450, 1);

		return cs;
	}

	/**
	 * Get the settings currently associated with this cutter.
	 */
	public ICutterSetting getCutterSetting() {
		return (ICutterSetting) cutterSettingManager.getCutterSettings();
	}

	/**
	 * Get the job settings currently associated with this cutter.
	 */
	public Collection<ICutterSetting> getCutJobSettings() {
		return jobSettingManager.getCutJobSettings();
	}

	/**
	 * Get the layer settings currently associated with this cutter.
	 */
	public Collection<ICutterSetting> getCutLayerSettings() {
		return layerSettingManager.getCutLayerSettings();
	}

	/**
	 * Create a new driver for this cutter.
	 */
	public ICutterDriver createDriver() {
		return new JingweiCutterDriver(portManager.getActivePort(),
				getCutJobSettings(), portManager.isAutoCutEnabled());
	}

	protected static String getString(String key) {
		return ResourceProvider.Factory.getInstance().getString(
				JingweiCutter.class, key);
	}
}
