/*
 * Describes the Graphtec FC8600 to the cutter framework: the ports, alignment methods and
 * rotations it offers, the setting objects it creates, and how its driver is built. The
 * constructor fills the inherited fields and attaches a setting manager for each of cutter, job
 * and layer settings, plus a port manager, all bound to this instance. createDriver later reads
 * the active port and the settings gathered from those managers. Job and layer lists always put a
 * fresh manual setting ahead of the stored ones.
 */
package onyx.cutters.graphtec;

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
import onyx.cutters.roland.RolandManualCutterSetting;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.VisualProxyManager;

/**
 * Graphtec FC8600 cutter.
 */
@LanguageResourceKey("cutters/graphtec")
public class GraphtecFC8600Cutter extends AbstractCutter {
    /**
     * The port manager is assigned last and built from getSupportedPortTypes, which reads no
     * instance field, so it can be called here before construction ends.
     */
    public GraphtecFC8600Cutter(String description, File store,
            ICutterType cutterType) {
        super.description = description;
        super.store = store;

        super.proxyManager = new VisualProxyManager();
        super.cutterType = cutterType;
        super.cutterSettingManager = new CutterSettingManager(this);
        super.jobSettingManager = new CutJobSettingManager(this);
        super.layerSettingManager = new CutLayerSettingManager(this);
        super.portManager = new PortManager(this, this.getSupportedPortTypes());
    }

    @Override
    public Collection<PortType> getSupportedPortTypes() {
        // Builds a new list on each call in the order RS232, FILE, USB, TCPIP, so a caller can
        // change its copy without affecting later calls.
        LinkedList<PortType> list = new LinkedList<PortType>();
        list.add(PortType.RS232);
        list.add(PortType.FILE);
        list.add(PortType.USB);
        list.add(PortType.TCPIP);

        return list;
    }

    @Override
    public ICutterSetting createCutterSetting() {
        // Default (NEW ONE)
        return new GraphtecFC8600CutterSetting();
    }

    @Override
    public ICutterSetting createCutJobSetting() {
        // Default (NEW ONE)
        return new GraphtecFC8600CutJobSetting();
    }

    @Override
    public ICutterSetting createCutLayerSetting() {
        return new GraphtecCutLayerSetting();
    }

    @Override
    public ICutterSetting getCutterSetting() {
        // Hands back whatever the cutter setting manager currently holds, with no default filled
        // in here.
        return super.cutterSettingManager.getCutterSettings();
    }

    @Override
    public Collection<ICutterSetting> getCutJobSettings() {
        // Index 0 is always a newly built RolandManualCutterSetting, followed by the job manager's
        // settings in its order; with two stored job settings the result holds three entries.
        LinkedList<ICutterSetting> list = new LinkedList<ICutterSetting>();
        list.add(new RolandManualCutterSetting());
        list.addAll(super.jobSettingManager.getCutJobSettings());
        return list;
    }

    @Override
    public Collection<ICutterSetting> getCutLayerSettings() {
        LinkedList<ICutterSetting> list = new LinkedList<ICutterSetting>();
        // Same layout as the job list: a new manual setting first, then the layer manager's
        // entries.
        list.add(new RolandManualCutterSetting());
        list.addAll(super.layerSettingManager.getCutLayerSettings());
        return list;
    }

    @Override
    public ICutterDriver createDriver() {
        // Needs the portManager set in the constructor; the port used is whichever one is active
        // at the moment of this call, and the three setting collections are gathered at that same
        // moment.
        return new GraphtecFC8600CutterDriver(this.portManager.getActivePort(),this.getCutterSetting(),
                this.getCutJobSettings(), this.getCutLayerSettings());
    }

    /**
     * Resolves the key through the shared ResourceProvider, keyed by GraphtecCutter.class rather
     * than by this class.
     */
    protected static String getString(String key) {
        return ResourceProvider.Factory
                .getInstance().getString(GraphtecCutter.class, key);
    }

    @Override
    public Collection<CutAlignmentMethod> getSupportedAlignmentTypes() {
        LinkedList<CutAlignmentMethod> supported = new LinkedList<CutAlignmentMethod>();
        supported.add(CutAlignmentMethod.AUTOMATIC);
        supported.add(CutAlignmentMethod.NONE);

        return supported;
    }

    @Override
    public Collection<CutRotation> getSupportedCutRotation() {
        // All four quarter-turn rotations are offered.
        LinkedList<CutRotation> supported = new LinkedList<CutRotation>();
        supported.add(CutRotation.ROTATE_0);
        supported.add(CutRotation.ROTATE_90);
        supported.add(CutRotation.ROTATE_180);
        supported.add(CutRotation.ROTATE_270);
        return supported;
    }
}
