package onyx.cutters.icut;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JPanel;

import onyx.core.comm.FolderPort;
import onyx.core.comm.IPort;
import onyx.core.comm.PortManager;
import onyx.core.comm.PortType;
import onyx.core.cutfile.CutAlignmentMethod;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutter.AbstractCutter;
import onyx.core.cutter.AbstractCutterSetting;
import onyx.core.cutter.CutJobSettingManager;
import onyx.core.cutter.CutLayerSettingManager;
import onyx.core.cutter.CutterSettingManager;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.ICutterType;
import onyx.core.cutter.exceptions.CutterException;
import onyx.cutters.languages.xml.CutFileJingweiXMLUtils;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.ui.VisualProxyManager;

/**
 * A cutter that takes each job as an XML cut file (the Aristo flatbed): its driver writes the
 * whole job, paths and registration marks, through the project's XML writer into a file of its own
 * in a folder, or into one file. The cutter's software sets the tools, so its settings hold only
 * their names.
 */
public class XMLCutter extends AbstractCutter
{
    public XMLCutter(String description, File store, ICutterType cutterType)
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
        ports.add(PortType.FILE);
        return ports;
    }

    public ICutterSetting createCutterSetting()
    {
        return new XMLCutterSetting();
    }

    public ICutterSetting createCutJobSetting()
    {
        return new XMLCutterSetting();
    }

    public ICutterSetting createCutLayerSetting()
    {
        return new XMLCutterSetting();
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

    public ICutterDriver createDriver()
    {
        return new XMLCutterDriver(portManager.getActivePort());
    }

    public Collection<CutAlignmentMethod> getSupportedAlignmentTypes()
    {
        LinkedList<CutAlignmentMethod> methods = new LinkedList<CutAlignmentMethod>();
        methods.add(CutAlignmentMethod.AUTOMATIC);
        methods.add(CutAlignmentMethod.NONE);
        return methods;
    }

    /**
     * A cutter, job or layer setting of an XML cutter: a name only.
     */
    public static class XMLCutterSetting extends AbstractCutterSetting
    {
        public XMLCutterSetting()
        {
            initTransients();
            settingName = "Default";
        }
    }

    /**
     * Writes a job as one XML cut file: open names the file (on a folder port, after the job) and
     * opens the port, cut(CutFile) writes the job and closes the port, close closes it if still open.
     */
    public static class XMLCutterDriver implements ICutterDriver
    {
        private final IPort port;

        public XMLCutterDriver(IPort port)
        {
            this.port = port;
        }

        public void loadCutterSettings(ICutterSetting settings)
        {
        }

        public void loadJobSettings(ICutterSetting settings)
        {
        }

        public void loadLayerSettings(ICutterSetting settings)
        {
        }

        public void open(CutFile cutFile) throws IOException, CutterException, InterruptedException
        {
            if (port.type() == PortType.Folder)
            {
                String name = cutFile.jobName == null || cutFile.jobName.length() == 0 ? cutFile.fileName : cutFile.jobName;
                ((FolderPort) port).setFile(name + ".xml");
            }
            port.open();
        }

        public void cut(CutFile cutFile) throws IOException, CutterException, InterruptedException
        {
            if (!CutFileJingweiXMLUtils.writeJingweiXML(cutFile, port))
                throw new IOException("The XML cut file of " + cutFile.jobName + " could not be written");
        }

        public void cut(CutLayer cutLayer) throws IOException, CutterException, InterruptedException
        {
            throw new CutterException("An XML cutter takes whole jobs only");
        }

        public void cut(CutPath cutPath) throws IOException, CutterException, InterruptedException
        {
            throw new CutterException("An XML cutter takes whole jobs only");
        }

        public void close() throws IOException, CutterException, InterruptedException
        {
            port.close();
        }

        public boolean driverSupports(SupportedFeature feature)
        {
            return feature == SupportedFeature.CUTFILE || feature == SupportedFeature.CURVES;
        }

        public JComponent createProxy(UIProperty property, UIType type)
        {
            return new JPanel();
        }
    }
}
