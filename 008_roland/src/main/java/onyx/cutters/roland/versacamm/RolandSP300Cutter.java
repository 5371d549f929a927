package onyx.cutters.roland.versacamm;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;

import onyx.core.comm.PortManager;
import onyx.core.comm.PortType;
import onyx.core.cutfile.CutAlignmentMethod;
import onyx.core.cutfile.CutRotation;
import onyx.core.cutter.AbstractCutter;
import onyx.core.cutter.CutJobSettingManager;
import onyx.core.cutter.CutLayerSettingManager;
import onyx.core.cutter.CutterSettingManager;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.ICutterType;
import onyx.cutters.roland.RolandCutJobSetting;
import onyx.cutters.roland.RolandCutLayerSetting;
import onyx.cutters.roland.RolandCutterSetting;
import onyx.cutters.roland.RolandManualCutterSetting;
import onyx.framework.ui.VisualProxyManager;

/**
 * Its port, alignment and rotation choices are fixed lists here, while its stored settings come
 * from the three setting managers.
 */
public class RolandSP300Cutter extends AbstractCutter {
	public RolandSP300Cutter(String desc, File storeLocation, ICutterType cutterType) {
		// Plain fields are set before the managers, which receive this cutter while it is still
		// being constructed.
		proxyManager = new VisualProxyManager();
		
		description = desc;
		store = storeLocation;
		this.cutterType = cutterType;
		// getSupportedPortTypes runs inside the constructor, so an override must not rely on
		// subclass fields.
		portManager = new PortManager(this,getSupportedPortTypes());
		cutterSettingManager = new CutterSettingManager(this);
		jobSettingManager = new CutJobSettingManager(this);
		layerSettingManager = new CutLayerSettingManager(this);
	}

	public ICutterSetting createCutterSetting() {
		return new RolandCutterSetting();
	}

	public ICutterSetting createCutJobSetting() {
		return new RolandCutJobSetting();
	}

	public ICutterSetting createCutLayerSetting() {
		return new RolandCutLayerSetting();
	}

	public ICutterSetting getCutterSetting() {
		return cutterSettingManager.getCutterSettings();
	}

	public Collection<ICutterSetting> getCutJobSettings() {
		Collection<ICutterSetting> jobSettings = new LinkedList<ICutterSetting>();
		// A manual setting always comes first, ahead of the stored job settings; each call builds
		// a new list.
		jobSettings.add(new RolandManualCutterSetting());		
		jobSettings.addAll(jobSettingManager.getCutJobSettings());
		return jobSettings;
	}

	public Collection<ICutterSetting> getCutLayerSettings() {
		Collection<ICutterSetting> layerSettings = new LinkedList<ICutterSetting>();
		// Layers follow the same rule: manual entry first, stored layer settings after it.
		layerSettings.add(new RolandManualCutterSetting());
		layerSettings.addAll(layerSettingManager.getCutLayerSettings());
		return layerSettings;
	}

	public ICutterDriver createDriver() {
		// The active port and both setting lists are fetched once, when the driver is built.
		return new VersaCAMMCutterDriver(portManager.getActivePort(),
				getCutterSetting(),getCutJobSettings(),getCutLayerSettings());
	}

	public Collection<PortType> getSupportedPortTypes() {
		Collection<PortType> set = new LinkedList<PortType>();
		set.add(PortType.RS232);
		set.add(PortType.TCPIP);
		set.add(PortType.FILE);
		return set;
	}

	public Collection<CutAlignmentMethod> getSupportedAlignmentTypes() {
		Collection<CutAlignmentMethod> set = new LinkedList<CutAlignmentMethod>();
		// Only automatic alignment or no alignment is offered.
		set.add(CutAlignmentMethod.AUTOMATIC);
		set.add(CutAlignmentMethod.NONE);
		return set;
	}

	public Collection<CutRotation> getSupportedCutRotation() {
		Collection<CutRotation> rotations = new LinkedList<CutRotation>();
		// Only unrotated cutting is supported.
		rotations.add(CutRotation.ROTATE_0);
		return rotations;
	}
}
