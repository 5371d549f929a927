package onyx.cutters.summa.summa;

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
import onyx.cutters.summa.HPLatexCutJobSetting;
import onyx.cutters.summa.HPLatexCutLayerSetting;
import onyx.cutters.summa.HPLatexCutterDriver;
import onyx.cutters.summa.HPLatexCutterSetting;
import onyx.cutters.summa.SummaManualCutterSetting;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.VisualProxyManager;

/**
 * The Summa cutter that cuts HP Latex prints: it sends DMPL through HPLatexCutterDriver to a
 * folder, over the network or over its USB link, and reads the job barcodes its roll server
 * scans. Its job and layer setting lists end with the manual entry, which leaves the values set on
 * the cutter in force.
 */
@LanguageResourceKey("cutters/summa")
public class SummaCutter extends AbstractCutter
{
    public SummaCutter(String description, File store, ICutterType cutterType)
    {
        super.proxyManager = new VisualProxyManager();
        super.description = description;
        super.store = store;
        super.cutterType = cutterType;
        super.portManager = new PortManager(this, getSupportedPortTypes());
        super.cutterSettingManager = new CutterSettingManager(this);
        super.jobSettingManager = new CutJobSettingManager(this);
        super.layerSettingManager = new CutLayerSettingManager(this);
    }

    public Collection<PortType> getSupportedPortTypes()
    {
        LinkedList<PortType> ports = new LinkedList<PortType>();
        ports.add(PortType.Folder);
        ports.add(PortType.TCPIP);
        ports.add(PortType.SUMMAUSB);
        return ports;
    }

    public ICutterSetting createCutterSetting()
    {
        return new HPLatexCutterSetting();
    }

    /** The HP Latex cutter can cut the sheet off, so its job settings offer it. */
    public ICutterSetting createCutJobSetting()
    {
        HPLatexCutJobSetting setting = new HPLatexCutJobSetting();
        setting.supportsSheetCutOff = true;
        return setting;
    }

    public ICutterSetting createCutLayerSetting()
    {
        return new HPLatexCutLayerSetting();
    }

    public ICutterSetting getCutterSetting()
    {
        return cutterSettingManager.getCutterSettings();
    }

    /** The kept job settings, then the manual entry; a new list each call. */
    public Collection<ICutterSetting> getCutJobSettings()
    {
        LinkedList<ICutterSetting> settings = new LinkedList<ICutterSetting>(jobSettingManager.getCutJobSettings());
        settings.add(new SummaManualCutterSetting());
        return settings;
    }

    /** The kept layer settings, then the manual entry; a new list each call. */
    public Collection<ICutterSetting> getCutLayerSettings()
    {
        LinkedList<ICutterSetting> settings = new LinkedList<ICutterSetting>(layerSettingManager.getCutLayerSettings());
        settings.add(new SummaManualCutterSetting());
        return settings;
    }

    public ICutterDriver createDriver()
    {
        return new HPLatexCutterDriver(portManager.getActivePort(), getCutterSetting(), getCutJobSettings(),
                getCutLayerSettings(), portManager.isAutoCutEnabled());
    }

    public Collection<CutAlignmentMethod> getSupportedAlignmentTypes()
    {
        LinkedList<CutAlignmentMethod> methods = new LinkedList<CutAlignmentMethod>();
        methods.add(CutAlignmentMethod.AUTOMATIC);
        methods.add(CutAlignmentMethod.NONE);
        return methods;
    }

    public Collection<CutRotation> getSupportedCutRotation()
    {
        LinkedList<CutRotation> rotations = new LinkedList<CutRotation>();
        rotations.add(CutRotation.ROTATE_0);
        rotations.add(CutRotation.ROTATE_90);
        rotations.add(CutRotation.ROTATE_180);
        rotations.add(CutRotation.ROTATE_270);
        return rotations;
    }

    public static String getString(String key)
    {
        return ResourceProvider.Factory.getInstance().getString(SummaCutter.class, key);
    }
}
