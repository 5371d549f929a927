package onyx.core.cutter;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;

import onyx.core.comm.PortManager;
import onyx.core.comm.PortType;
import onyx.core.cutfile.CutAlignmentMethod;
import onyx.core.cutfile.CutRotation;
import onyx.framework.ui.VisualProxyManager;

/**
 * The base of every cutter. A cutter's constructor fills in the fields below; the setting managers
 * and the port manager read the cutter's folder when first asked, so their order does not matter.
 */
public abstract class AbstractCutter implements ICutter
{
    protected VisualProxyManager proxyManager;
    protected String description;
    protected File store;
    protected ICutterType cutterType;
    protected PortManager portManager;
    protected CutterSettingManager cutterSettingManager;
    protected CutJobSettingManager jobSettingManager;
    protected CutLayerSettingManager layerSettingManager;

    public String getDescription()
    {
        return description;
    }

    public ICutterType getCutterType()
    {
        return cutterType;
    }

    public File getStore()
    {
        return store;
    }

    public PortManager getPortManager()
    {
        return portManager;
    }

    public abstract Collection<PortType> getSupportedPortTypes();

    public abstract ICutterSetting createCutterSetting();

    public abstract ICutterSetting createCutJobSetting();

    public abstract ICutterSetting createCutLayerSetting();

    public abstract ICutterSetting getCutterSetting();

    public abstract Collection<ICutterSetting> getCutJobSettings();

    public abstract Collection<ICutterSetting> getCutLayerSettings();

    public abstract ICutterDriver createDriver();

    /** Cutters line the cut up with the print by its registration marks unless they say more. */
    public Collection<CutAlignmentMethod> getSupportedAlignmentTypes()
    {
        LinkedList<CutAlignmentMethod> list = new LinkedList<CutAlignmentMethod>();
        list.add(CutAlignmentMethod.AUTOMATIC);
        return list;
    }

    /** Cutters cut unrotated unless they say more. */
    public Collection<CutRotation> getSupportedCutRotation()
    {
        LinkedList<CutRotation> list = new LinkedList<CutRotation>();
        list.add(CutRotation.ROTATE_0);
        return list;
    }

    public String toString()
    {
        return description;
    }
}
