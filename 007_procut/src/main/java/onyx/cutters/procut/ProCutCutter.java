/*
 * Sets up a ProCut cutter by filling the inherited fields directly, offers folder and file ports,
 * and makes ProCut settings of each kind for the shared setting managers. createDriver hands the
 * driver the active port, the job settings and the port manager's auto-cut flag.
 */
package onyx.cutters.procut;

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
import onyx.framework.ui.VisualProxyManager;

/**
 * A ProCut cutter: it takes each job as a ZCC cut file, written into a folder its software
 * watches (with the job's companion file beside it) or into one file.
 */
public class ProCutCutter extends AbstractCutter
{
    public ProCutCutter(String description, File store, ICutterType cutterType)
    {
	proxyManager = new VisualProxyManager();
	this.description = description;
	this.store = store;
	this.cutterType = cutterType;
	// The port manager, like the setting managers below, is given this cutter, and it takes its
	// port types from getSupportedPortTypes.
	portManager = new PortManager(this, getSupportedPortTypes());
	cutterSettingManager = new CutterSettingManager(this);
	jobSettingManager = new CutJobSettingManager(this);
	layerSettingManager = new CutLayerSettingManager(this);
    }

    public Collection<PortType> getSupportedPortTypes()
    {
	LinkedList<PortType> list = new LinkedList<PortType>();
	// Folder comes first, then FILE; a new list is built on each call.
	list.add(PortType.Folder);
	list.add(PortType.FILE);
	return list;
    }

    public ICutterSetting createCutterSetting()
    {
	return new ProCutCutterSetting();
    }

    public ICutterSetting createCutJobSetting()
    {
	return new ProCutCutJobSetting();
    }

    public ICutterSetting createCutLayerSetting()
    {
	return new ProCutCutLayerSetting();
    }

    public ICutterSetting getCutterSetting()
    {
	// There is a single cutter setting, unlike the collections of job and layer settings below.
	return cutterSettingManager.getCutterSettings();
    }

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
	// A new driver is made on each call, from the port active at that moment; no cutter or layer
	// setting is passed here.
	return new ProCutCutterDriver(portManager.getActivePort(), getCutJobSettings(),
				      portManager.isAutoCutEnabled());
    }
}
