package onyx.cutters.graphtec;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPanel;

import onyx.core.comm.BufferedPort;
import onyx.core.comm.FolderPort;
import onyx.core.comm.IPort;
import onyx.core.comm.PortType;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutFileUtils;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.IPathSegment;
import onyx.core.cutfile.IPathSegment.Type;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.exceptions.CutterException;
import onyx.core.cutter.exceptions.CutterSettingException;
import onyx.core.util.ByteString;
import onyx.cutters.languages.hpgl2.HPGL2CommandBuilder;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

/**
 * Sends a cut file to a Graphtec cutter in HP-GL: open sends PA and the force and velocity of the
 * cutter and job settings, each layer those of its layer setting, each path its moves (PU) and
 * cuts (PD), and close lifts the pen at the origin. Points are taken relative to the top-left
 * registration mark of the job turned by the rotation (the cut file's own origin when the
 * setting's registration mark entry is off), in plotter units of 0.025 mm, Y first as MHGL2 sends
 * them, since the cutter's X axis runs along the media. A manual setting sends nothing: the
 * cutter's own values stay.
 */
public abstract class GraphtecCutterDriver implements ICutterDriver {
    /** Hundredths of a millimetre in a plotter unit. */
    private static final double UNIT = 2.5;

    private final IPort port;
    private final FolderPort folderPort;
    private final Class<?> manualSettingClass;
    /** The layer settings a layer's setting name is looked up in; null when the driver has none. */
    private final Collection<ICutterSetting> layerSettingsList;

    private GraphtecListSetting cutterSettings;
    private GraphtecListSetting jobSettings;
    /** The setting of layers whose setting name matches no entry of the list. */
    private GraphtecListSetting layerSettings;

    private Rotate rotation = Rotate.ROTATE_0;
    private AffineTransform pointTransformer = new AffineTransform();
    private boolean isPortOpen = false;

    /**
     * @param manualSettingClass the class of the manual entry the cutter puts first in its job and
     *                           layer lists
     */
    protected GraphtecCutterDriver(IPort port, Class<?> manualSettingClass) {
        this(port, manualSettingClass, null, null);
    }

    /**
     * @param cutterSetting     the cutter's setting
     * @param layerSettingsList the cutter's layer settings, looked up by each layer's setting name
     */
    protected GraphtecCutterDriver(IPort port, Class<?> manualSettingClass, ICutterSetting cutterSetting,
            Collection<ICutterSetting> layerSettingsList) {
        this.folderPort = port != null && port.type() == PortType.Folder ? (FolderPort) port : null;
        this.port = new BufferedPort(port);
        this.manualSettingClass = manualSettingClass;
        this.layerSettingsList = layerSettingsList;
        if (cutterSetting instanceof GraphtecListSetting)
            this.cutterSettings = (GraphtecListSetting) cutterSetting;
    }

    /** @return the setting, or null for none or the manual entry */
    private GraphtecListSetting toListSetting(ICutterSetting settings) throws CutterSettingException {
        if (settings == null || manualSettingClass.isInstance(settings))
            return null;
        if (settings instanceof GraphtecListSetting)
            return (GraphtecListSetting) settings;
        throw new CutterSettingException(getClass().getSimpleName() + " cannot take the setting " + settings.getClass().getName());
    }

    public void loadCutterSettings(ICutterSetting settings) throws CutterSettingException {
        this.cutterSettings = toListSetting(settings);
    }

    public void loadJobSettings(ICutterSetting settings) throws CutterSettingException {
        this.jobSettings = toListSetting(settings);
    }

    public void loadLayerSettings(ICutterSetting settings) throws CutterSettingException {
        this.layerSettings = toListSetting(settings);
    }

    public void setRotation(Rotate rotation) {
        this.rotation = rotation;
    }

    /** @return false when the job's (else the cutter's) registration mark entry is off */
    private boolean readsMarks() {
        GraphtecMarkSetting marks = null;
        if (jobSettings != null)
            marks = jobSettings.getMarkSetting();
        if (marks == null && cutterSettings != null)
            marks = cutterSettings.getMarkSetting();
        return marks == null || marks.isEnabled;
    }

    public void open(CutFile file) throws IOException, CutterException, InterruptedException {
        if (folderPort != null)
            folderPort.setFile(file.jobName + ".plt");
        port.open();
        isPortOpen = true;

        pointTransformer = CutFileUtils.calculateRotateTransform(rotation, file);
        if (readsMarks()) {
            CutRegMark topLeft = CutFileUtils.getTopLeftMark(file, rotation);
            pointTransformer.preConcatenate(AffineTransform.getTranslateInstance(-topLeft.x, -topLeft.y));
        }

        ByteString cmd = HPGL2CommandBuilder.PlotAbsolute().add(HPGL2CommandBuilder.Terminator);
        if (cutterSettings != null)
            cmd.add(cutterSettings.toByteString());
        if (jobSettings != null)
            cmd.add(jobSettings.toByteString());
        port.write(cmd);
    }

    public void cut(CutFile file) throws IOException, CutterException, InterruptedException {
        for (CutLayer layer : file.getLayers())
            cut(layer);
    }

    public void cut(CutLayer layer) throws IOException, CutterException, InterruptedException {
        GraphtecListSetting setting = layerSetting(layer.getCutLayerSettingName());
        if (setting != null)
            port.write(setting.toByteString());
        for (CutPath path : layer.getPaths())
            cut(path);
    }

    /** @return the layer setting of that name in the list, else the loaded one; null for manual */
    private GraphtecListSetting layerSetting(String name) {
        if (name != null && layerSettingsList != null) {
            for (ICutterSetting s : layerSettingsList)
                if (name.equalsIgnoreCase(s.getName()))
                    return s instanceof GraphtecListSetting ? (GraphtecListSetting) s : null;
        }
        return layerSettings;
    }

    public void cut(CutPath path) throws IOException, CutterException, InterruptedException {
        Point pt = new Point();
        // driverSupports reports no CURVES, so curves come as lines and a close as the line back.
        for (IPathSegment segment : path.getPathSegmentsFlattened()) {
            ByteString cmd;
            if (segment.getSegmentType() == Type.MOVE_TO) {
                pointTransformer.transform(segment.getEndPoint(), pt);
                cmd = HPGL2CommandBuilder.PenUp(toUnits(pt.y), toUnits(pt.x));
            } else if (segment.getSegmentType() == Type.LINE_TO) {
                pointTransformer.transform(segment.getEndPoint(), pt);
                cmd = HPGL2CommandBuilder.PenDown(toUnits(pt.y), toUnits(pt.x));
            } else
                continue;
            port.write(cmd.add(HPGL2CommandBuilder.Terminator));
        }
    }

    private static int toUnits(int hundredthsMM) {
        return (int) Math.round(hundredthsMM / UNIT);
    }

    public void close() throws IOException, CutterException, InterruptedException {
        try {
            if (isPortOpen)
                port.write(HPGL2CommandBuilder.PenUp(0, 0).add(HPGL2CommandBuilder.Terminator));
        } finally {
            if (isPortOpen) {
                isPortOpen = false;
                port.close();
            }
        }
    }

    /** Job, device and layer options; several layer settings only with a list to find them in. */
    public boolean driverSupports(SupportedFeature feature) {
        switch (feature) {
        case JOBOPTIONS:
        case DEVICEOPTIONS:
        case LAYEROPTIONS:
            return true;
        case MULTILAYERSETTINGS:
            return layerSettingsList != null;
        default:
            return false;
        }
    }

    public JComponent createProxy(UIProperty property, UIType type) {
        return new JPanel();
    }
}
