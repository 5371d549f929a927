/*
 * Describes the Graphtec FC8000 to the cutter framework. The cutter, job and layer defaults each
 * wrap a new list holding an HPGL force setting, an HPGL velocity setting and a Graphtec
 * registration mark setting. The constructor binds setting managers and a port manager to this
 * instance, and createDriver passes only the active port. Rotation support is not overridden here,
 * so it comes from AbstractCutter.
 */
package onyx.cutters.graphtec.fc8000;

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
import onyx.cutters.graphtec.GraphtecManualCutterSetting;
import onyx.cutters.languages.hpgl2.HPGLSettingFactory;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.VisualProxyManager;

/**
 * Graphtec FC8000 cutter.
 */
@LanguageResourceKey("cutters/graphtec/fc8000")
public class GraphtecFC8000Cutter extends AbstractCutter {
    /**
     * Fields are set before the port manager, which is built last from getSupportedPortTypes; that
     * method reads no instance state, so calling it mid-construction is allowed.
     */
    public GraphtecFC8000Cutter(String description, File store,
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
        // TCPIP is listed first, then FILE, USB and RS232; a new list is returned each time.
        LinkedList<PortType> list = new LinkedList<PortType>();
        list.add(PortType.TCPIP);
        list.add(PortType.FILE);
        list.add(PortType.USB);
        list.add(PortType.RS232);

        return list;
    }

    @Override
    public ICutterSetting createCutterSetting() {
        // Each call builds a new raw list in the order force, velocity, registration mark, with
        // the factory arguments passed as written, and wraps it in the FC8000 cutter setting.
        LinkedList list = new LinkedList();
        list.add(HPGLSettingFactory.FORCE(1, 31, 20, true));
        list.add(HPGLSettingFactory.VELOCITY(1, 60, 30, true));
        list.add(new GraphtecRegistrationMarkSetting());
        return new GraphtecFC8000CutterSetting(list);
    }

    @Override
    public ICutterSetting createCutJobSetting() {
        // Same three entries as the cutter default; a change to one create method should be
        // repeated in the other two to keep the defaults matching.
        LinkedList list = new LinkedList();
        list.add(HPGLSettingFactory.FORCE(1, 31, 20, true));
        list.add(HPGLSettingFactory.VELOCITY(1, 60, 30, true));
        list.add(new GraphtecRegistrationMarkSetting());
        return new GraphtecFC8000CutJobSetting(list);
    }

    @Override
    public ICutterSetting createCutLayerSetting() {
        // Third copy of the list, here for the layer default.
        LinkedList list = new LinkedList();
        list.add(HPGLSettingFactory.FORCE(1, 31, 20, true));
        list.add(HPGLSettingFactory.VELOCITY(1, 60, 30, true));
        list.add(new GraphtecRegistrationMarkSetting());
        return new GraphtecFC8000CutLayerSetting(list);
    }

    @Override
    public ICutterSetting getCutterSetting() {
        return super.cutterSettingManager.getCutterSettings();
    }

    @Override
    public Collection<ICutterSetting> getCutJobSettings() {
        LinkedList<ICutterSetting> list = new LinkedList<ICutterSetting>();
        // Index 0 is a new GraphtecManualCutterSetting on every call; the job manager's settings
        // follow, so two stored jobs give three entries.
        list.add(new GraphtecManualCutterSetting());
        list.addAll(super.jobSettingManager.getCutJobSettings());
        return list;
    }

    @Override
    public Collection<ICutterSetting> getCutLayerSettings() {
        LinkedList<ICutterSetting> list = new LinkedList<ICutterSetting>();
        // Same shape for layers: a fresh manual setting, then the layer manager's list.
        list.add(new GraphtecManualCutterSetting());
        list.addAll(super.layerSettingManager.getCutLayerSettings());
        return list;
    }

    @Override
    public ICutterDriver createDriver() {
        // Reads portManager, so this only works after construction; it takes the port active at
        // this moment and no setting collections.
        return new GraphtecFC8000CutterDriver(this.portManager.getActivePort());
    }

    protected static String getString(String key) {
        // Resolves keys through ResourceProvider, keyed by this class.
        return ResourceProvider.Factory
                .getInstance().getString(GraphtecFC8000Cutter.class, key);
    }

    @Override
    public Collection<CutAlignmentMethod> getSupportedAlignmentTypes() {
        // Automatic alignment is listed before NONE.
        LinkedList<CutAlignmentMethod> supported = new LinkedList<CutAlignmentMethod>();
        supported.add(CutAlignmentMethod.AUTOMATIC);
        supported.add(CutAlignmentMethod.NONE);

        return supported;
    }
}
