/*
 * Represents one configured SC series cutter. The constructor wires up a visual proxy, a port
 * manager and three setting managers, and the create methods supply the default cutter, job and
 * layer settings those managers keep. When a job runs, createDriver hands the currently active
 * port to a new SCSeriesCutterDriver, which speaks MHGL2 over it. Port choices are limited to
 * serial and file, and alignment choices to automatic or none.
 */
package onyx.cutters.mutoh.sc;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;

import onyx.core.comm.PortManager;
import onyx.core.comm.PortType;
import onyx.core.cutfile.CutAlignmentMethod;
import onyx.core.cutter.AbstractCutter;
import onyx.core.cutter.CutJobSettingManager;
import onyx.core.cutter.CutLayerSettingManager;
import onyx.core.cutter.CutterSettingManager;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.ICutterType;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.VisualProxyManager;

@LanguageResourceKey("cutters/mutoh/sc")
public class SCSeriesCutter extends AbstractCutter {

    /**
     * Constructs a <code>SCSeriesCutter</code> and initializes it with
     * values provided.  It is created by the cutter types' createNewCutter
     * methods.
     */
    public SCSeriesCutter(String description, File store, ICutterType cutterType) {
        // The fields set here are inherited from AbstractCutter. The PortManager is built after
        // description, type and store are set, and it calls getSupportedPortTypes during
        // construction, so a subclass override of that method runs before the subclass's own
        // fields are initialised.
        proxyManager = new VisualProxyManager();
        this.description = description;
        this.cutterType = cutterType;
        this.store = store;
        portManager = new PortManager(this, getSupportedPortTypes());
        cutterSettingManager = new CutterSettingManager(this);
        jobSettingManager = new CutJobSettingManager(this);
        layerSettingManager = new CutLayerSettingManager(this);
    } // SCSeriesCutter

    /* (non-Javadoc)
     * @see onyx.core.cutter.ICutter#createCutterSetting()
     */
    public ICutterSetting createCutterSetting() {
        // The constructor values and the speed and force arguments are repeated in
        // createCutJobSetting and createCutLayerSetting; keep all three in step when changing
        // defaults, since SC550Cutter overrides only this one.
        SCSeriesCutterSetting s = new SCSeriesCutterSetting(100, 60, 4);
        s.setSpeedConstraints(1, 1000, 1);
        s.setForceConstraints(0, 500, 1);
        return s;
    } // createCutterSetting

    @Override
    public ICutterSetting createCutJobSetting() {
        SCSeriesCutJobSetting s = new SCSeriesCutJobSetting(100, 60, 4);
        s.setSpeedConstraints(1, 1000, 1);
        s.setForceConstraints(0, 500, 1);
        return s;
    } // createCutJobSetting

    @Override
    public ICutterSetting createCutLayerSetting() {
        SCSeriesCutLayerSetting s = new SCSeriesCutLayerSetting(100, 60, 4);
        s.setSpeedConstraints(1, 1000, 1);
        s.setForceConstraints(0, 500, 1);
        return s;
    } // createCutLayerSetting

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutter#getSupportedPortTypes()
     */
    public Collection<PortType> getSupportedPortTypes() {
        // Builds a new list on each call, RS232 first and then FILE, so a caller that changes it
        // does not alter the cutter.
        LinkedList<PortType> list = new LinkedList<PortType>();
        list.add(PortType.RS232);
        list.add(PortType.FILE);
        return list;
    } // getSupportedPortTypes

    /* (non-Javadoc)
     * @see onyx.core.cutter.ICutter#getCutterSetting()
     */
    public ICutterSetting getCutterSetting() {
        return cutterSettingManager.getCutterSettings();
    } // getCutterSetting

    @Override
    public Collection<ICutterSetting> getCutJobSettings() {
        return jobSettingManager.getCutJobSettings();
    } // getCutJobSettings

    @Override
    public Collection<ICutterSetting> getCutLayerSettings() {
        return layerSettingManager.getCutLayerSettings();
    } // getCutLayerSettings

    /* (non-Javadoc)
     * @see onyx.core.cutter.ICutter#createDriver()
     */
    public ICutterDriver createDriver() {
        // Binds the driver to whichever port is active at the moment of the call; choosing another
        // port later leaves an existing driver on its original port.
        return new SCSeriesCutterDriver(portManager.getActivePort());
    } // createDriver

    /**
     * Utility method to simplify localization.
     * @param key the resource key
     * @return the string contained by the resource
     */
    protected static String getString(String key) {
        // Keys are resolved against SCSeriesCutter's class rather than the runtime class, so
        // subclasses such as SC550Cutter share the resources keyed to this class.
        return ResourceProvider.Factory.getInstance().getString(
                SCSeriesCutter.class, key);
    } // getString

    @Override
    public Collection<CutAlignmentMethod> getSupportedAlignmentTypes() {
        // Whichever method is chosen, the driver's open still translates coordinates so that the
        // file's top-left registration mark becomes the origin.
        LinkedList<CutAlignmentMethod> list = new LinkedList<CutAlignmentMethod>();
        list.add(CutAlignmentMethod.AUTOMATIC);
        list.add(CutAlignmentMethod.NONE);
        return list;
    }

} // SCSeriesCutter
