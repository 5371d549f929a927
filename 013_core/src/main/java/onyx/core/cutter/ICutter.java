package onyx.core.cutter;

import java.io.File;
import java.util.Collection;

import onyx.core.comm.PortManager;
import onyx.core.comm.PortType;
import onyx.core.cutfile.CutAlignmentMethod;
import onyx.core.cutfile.CutRotation;

/**
 * A cutter the user has set up: its name, its type, the folder its settings are kept in, its
 * ports, its cutter, job and layer settings, and the driver that sends it a job.
 */
public interface ICutter
{
    /** @return the name the user gave the cutter */
    String getDescription();

    ICutterType getCutterType();

    /** @return the folder the cutter's settings are kept in (null for a cutter kept nowhere) */
    File getStore();

    PortManager getPortManager();

    Collection<PortType> getSupportedPortTypes();

    ICutterSetting createCutterSetting();

    ICutterSetting createCutJobSetting();

    ICutterSetting createCutLayerSetting();

    ICutterSetting getCutterSetting();

    Collection<ICutterSetting> getCutJobSettings();

    Collection<ICutterSetting> getCutLayerSettings();

    /** @return a new driver bound to the port active now */
    ICutterDriver createDriver();

    Collection<CutAlignmentMethod> getSupportedAlignmentTypes();

    Collection<CutRotation> getSupportedCutRotation();
}
