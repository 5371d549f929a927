/*
 * A minimal cutter type for tests. Its cutter offers file, folder and TCP/IP ports and uses
 * SampleSetting for cutter, job and layer settings. createNewCutter builds a SampleCutter, which
 * wires its port and setting managers in its constructor and gives the port that is active at the
 * time to a SampleDriver when a driver is asked for. The driver opens the port, writes the job
 * name and closes it; its layer, path and settings methods do nothing, and it reports CUTFILE as
 * its only feature.
 */
package onyx.core.cutter;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JComponent;

import onyx.core.comm.FolderPort;
import onyx.core.comm.IPort;
import onyx.core.comm.PortManager;
import onyx.core.comm.PortType;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.util.ByteString;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.ui.VisualProxyManager;

/**
 * A cutter type for the tests (registered by src/test/resources/META-INF/services): its cutter
 * writes each job's name through the active port.
 */
public class SampleCutterType extends AbstractCutterType
{
    public SampleCutterType()
    {
        super("Test cutter");
    }

    public String getModelName()
    {
        return "Test";
    }

    public String getPShopID()
    {
        return "test";
    }

    public CutterConstraints createCutterConstraints(String device)
    {
        // All eight constraint values are zero, whatever device is given.
        return new CutterConstraints(0, 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Each call builds a separate SampleCutter with the given name and store folder.
     */
    protected ICutter createNewCutter(String name, File folder)
    {
        return new SampleCutter(name, folder, this);
    }

    public static class SampleCutter extends AbstractCutter
    {
        /**
         * The plain fields are set first; each manager made after them is handed this cutter, and
         * the port manager also gets the supported port types.
         */
        SampleCutter(String description, File store, ICutterType type)
        {
            this.proxyManager = new VisualProxyManager();
            this.description = description;
            this.store = store;
            this.cutterType = type;
            portManager = new PortManager(this, getSupportedPortTypes());
            cutterSettingManager = new CutterSettingManager(this);
            jobSettingManager = new CutJobSettingManager(this);
            layerSettingManager = new CutLayerSettingManager(this);
        }

        public Collection<PortType> getSupportedPortTypes()
        {
            // These are the types handed to PortManager in the constructor; only Folder gets
            // special handling in the driver.
            return Arrays.asList(PortType.FILE, PortType.Folder, PortType.TCPIP);
        }

        public ICutterSetting createCutterSetting()
        {
            return new SampleSetting();
        }

        public ICutterSetting createCutJobSetting()
        {
            return new SampleSetting();
        }

        public ICutterSetting createCutLayerSetting()
        {
            return new SampleSetting();
        }

        public ICutterSetting getCutterSetting()
        {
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

        /**
         * The driver keeps the port that is active now, so a port chosen later does not reach a
         * driver already made.
         */
        public ICutterDriver createDriver()
        {
            return new SampleDriver(portManager.getActivePort());
        }
    }

    public static class SampleSetting extends AbstractCutterSetting
    {
        /**
         * Public so that tests can set it directly; it starts at 10.
         */
        public int speed = 10;

        public SampleSetting()
        {
            // initTransients runs before the name is set; the name "Default" is what
            // CutProviderTest expects after a reload.
            initTransients();
            settingName = "Default";
        }
    }

    static class SampleDriver implements ICutterDriver
    {
        private final IPort port;

        SampleDriver(IPort port)
        {
            this.port = port;
        }

        public void open(CutFile cutFile) throws IOException
        {
            // A folder port gets a file named after the job, so job "job" gives "job.cut"; other
            // port types open as they are.
            if (port.type() == PortType.Folder)
                ((FolderPort) port).setFile(cutFile.jobName + ".cut");
            port.open();
        }

        public void cut(CutFile cutFile) throws IOException
        {
            // Only the job name is written; layers and paths are never sent.
            port.write(new ByteString(cutFile.jobName));
        }

        public void close() throws IOException
        {
            port.close();
        }

        public void cut(CutLayer cutLayer) {}
        public void cut(CutPath cutPath) {}
        public void loadCutterSettings(ICutterSetting settings) {}
        public void loadJobSettings(ICutterSetting settings) {}
        public void loadLayerSettings(ICutterSetting settings) {}
        /**
         * CUTFILE is the only feature reported as supported.
         */
        public boolean driverSupports(SupportedFeature feature) { return feature == SupportedFeature.CUTFILE; }
        public JComponent createProxy(UIProperty property, UIType type) { return null; }
    }
}
