/*
 * Describes a Roland GR cutter to the core framework and hands out its setting objects and driver.
 * The constructor wires the proxy, port and the three setting managers to this instance. The
 * create methods produce GR-specific cutter, job and layer settings, and the getters return what
 * the managers hold. createDriver combines the active port with the current settings to build a
 * RolandGRCutterDriver. The remaining methods list the ports, alignment methods and rotations the
 * framework may offer for this model.
 */
package onyx.cutters.roland.gr;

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
import onyx.framework.ui.VisualProxyManager;

/**
 * Concrete ICutter implementation for a Roland GR cutter
 */
public class RolandGRCutter extends AbstractCutter
{

	/**
	 * Each manager receives this cutter; the port manager is given the supported port list at
	 * construction, so changing getSupportedPortTypes changes which ports it is set up with.
	 */
	public RolandGRCutter(String desc, File store, ICutterType cutterType)
	{
		super.proxyManager = new VisualProxyManager();
		super.description = desc;
		super.store = store;
		super.cutterType = cutterType;
		// getSupportedPortTypes can be called here safely because it builds its list from
		// constants and reads no field of this object.
		super.portManager = new PortManager(this, this.getSupportedPortTypes());
		super.cutterSettingManager = new CutterSettingManager(this);
		super.jobSettingManager = new CutJobSettingManager(this);
		super.layerSettingManager = new CutLayerSettingManager(this);
	}

	/**
	 * Each factory returns a new GR-specific instance; the driver later casts the settings to
	 * these types, so they must stay matched.
	 */
	public ICutterSetting createCutterSetting()
	{
		return new RolandGRCutterSetting();
	}

	public ICutterSetting createCutJobSetting()
	{
		return new RolandGRCutJobSetting();
	}

	public ICutterSetting createCutLayerSetting()
	{
		return new RolandGRCutLayerSetting();
	}

	public ICutterSetting getCutterSetting()
	{
		return super.cutterSettingManager.getCutterSettings();
	}

	/**
	 * Returns a new LinkedList filled from the manager, so a caller that adds or removes items
	 * does not change the manager's own list; the setting objects themselves are shared.
	 */
	public Collection<ICutterSetting> getCutJobSettings()
	{
		LinkedList<ICutterSetting> set = new LinkedList<ICutterSetting>();
		set.addAll(super.jobSettingManager.getCutJobSettings());
		return set;
	}

	public Collection<ICutterSetting> getCutLayerSettings()
	{
		LinkedList<ICutterSetting> set = new LinkedList<ICutterSetting>();
		set.addAll(super.layerSettingManager.getCutLayerSettings());
		return set;
	}

	/**
	 * Snapshots the active port and the current settings at creation time; the last argument 4 is
	 * passed to the driver as numMarks.
	 */
	public ICutterDriver createDriver()
	{
		return new RolandGRCutterDriver(super.portManager.getActivePort(), this.getCutterSetting(), this.getCutJobSettings(), this
				.getCutLayerSettings(), 4);
	}

	/**
	 * USB, TCP/IP and file output are offered, in that order.
	 */
	public Collection<PortType> getSupportedPortTypes()
	{
		LinkedList<PortType> set = new LinkedList<PortType>();

		set.add(PortType.USB);
		set.add(PortType.TCPIP);
		set.add(PortType.FILE);

		return set;
	}

	/**
	 * The driver sends the camera-mark setup for any alignment other than NONE, so AUTOMATIC takes
	 * the mark path.
	 */
	public Collection<CutAlignmentMethod> getSupportedAlignmentTypes()
	{
		LinkedList<CutAlignmentMethod> set = new LinkedList<CutAlignmentMethod>();

		set.add(CutAlignmentMethod.AUTOMATIC);
		set.add(CutAlignmentMethod.NONE);

		return set;
	}

	/**
	 * All four quarter turns are offered.
	 */
	public Collection<CutRotation> getSupportedCutRotation()
	{
		LinkedList<CutRotation> set = new LinkedList<CutRotation>();

		set.add(CutRotation.ROTATE_0);
		set.add(CutRotation.ROTATE_90);
		set.add(CutRotation.ROTATE_180);
		set.add(CutRotation.ROTATE_270);

		return set;
	}

}
