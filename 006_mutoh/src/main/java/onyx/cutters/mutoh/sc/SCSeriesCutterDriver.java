/*
 * Sends a cut file to an SC series cutter as MHGL2 over a buffered port. Calls go in order: load
 * settings, then open (opens the port, initialises the language, sets the coordinate offset and
 * sends the job's acceleration, force and speed), then cut for a whole file, a layer or a single
 * path, then close (ends the job, flushes and closes the port). The point transform and the
 * port-open flag are the state shared between these steps, and an InterruptedException in open or
 * cut sets the interrupted flag before it is rethrown.
 */
package onyx.cutters.mutoh.sc;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPanel;

import onyx.core.comm.BufferedPort;
import onyx.core.comm.IPort;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutFileUtils;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.IPathSegment;
import onyx.core.cutfile.IPathSegment.Type;
import onyx.core.cutfile.RollJobInfo;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.exceptions.CutterException;
import onyx.core.cutter.exceptions.CutterSettingException;
import onyx.cutters.languages.mhgl2.MHGL2;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

public class SCSeriesCutterDriver implements ICutterDriver {

    /**
     * The MHGL2 language used to talk to the cutter.
     */
    private MHGL2 language = new MHGL2();

    private IPort port;

    // place to store the settings list locally
    Collection<ICutterSetting> jobSettingsList;
    Collection<ICutterSetting> layerSettingsList;

    SCSeriesCutterSetting cutterSettings;
    SCSeriesCutJobSetting jobSettings;
    SCSeriesCutLayerSetting layerSettings;

    /**
     * The pointTransformer is a transformation between Onyx's coordinate system
     * and the cutter's.  The Onyx-based origin is moved to the top left
     * registration mark of the cut file being opened.
     */
    private AffineTransform pointTransformer;

    /**
     * Indicates whether the job has been interrupted.
     */
    private boolean interrupted = false;

    /**
     * Whether or not the port is open
     */
    private boolean isPortOpen = false;

    /**
     * Constructs a <code>SCSeriesCutterDriver</code> with an identity
     * point transformation.
     */
    private SCSeriesCutterDriver() {
        // Starts as the identity, so until open sets the real offset, path coordinates pass
        // through unchanged.
        pointTransformer = new AffineTransform();
    } // SCSeriesCutterDriver

    public SCSeriesCutterDriver(IPort port) {
        this();
        // Output goes through a BufferedPort wrapper around the caller's port; open and close each
        // call language.flush after their commands.
        this.port = new BufferedPort(port);
    } // SCSeriesCutterDriver

    @Override
    public void loadCutterSettings(ICutterSetting settings)
            throws CutterSettingException {
        // The cast requires an SCSeriesCutterSetting: any other ICutterSetting class fails here
        // with ClassCastException rather than CutterSettingException, while null is accepted.
        this.cutterSettings = (SCSeriesCutterSetting) settings;
    }

    @Override
    public void loadJobSettings(ICutterSetting setting)
            throws CutterSettingException {
        // Must run before open, because open sends acceleration, force and speed only when
        // jobSettings is non-null; loading null means those commands are skipped.
        this.jobSettings = (SCSeriesCutJobSetting) setting;

    }

    @Override
    public void loadLayerSettings(ICutterSetting setting)
            throws CutterSettingException {
        this.layerSettings = (SCSeriesCutLayerSetting) setting;
    }


    /* (non-Javadoc)
     * @see onyx.core.cutter.ICutterDriver#setRotation(onyx.core.cutter.ICutterDriver.Rotate)
     */
    public void setRotation(Rotate rotation) {
    } // setRotation

    @Override
    public void open(CutFile file) throws IOException, CutterException,
            InterruptedException {
        try {
            port.open();
            // Set immediately after the port opens, so a later close knows the port needs closing
            // even if a later step here fails.
            isPortOpen = true;
            language.init(port);
            CutRegMark topLeftRegMark = CutFileUtils.getTopLeftMark(file);
            // Shifts the top-left registration mark to the origin: with the mark at (50, 30), a
            // path point at (150, 80) is sent as (100, 50).
            pointTransformer = AffineTransform.getTranslateInstance(
                    -topLeftRegMark.x,
                    -topLeftRegMark.y);
            if (jobSettings != null) {
                // Sent as acceleration, then force, then speed, and flushed at once rather than
                // waiting for the first cut.
                language.sendAccelerationSetting(jobSettings.acceleration);
                language.sendForceSetting(jobSettings.force);
                language.sendSpeedSetting(jobSettings.speed);
                language.flush();
            }
        } catch (InterruptedException e) {
            // Records the interruption before rethrowing it; other exceptions pass through without
            // setting the flag.
            interrupted = true;
            throw e;
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * onyx.core.cutter.ICutterDriver#cut(onyx.core.cutfile.CutFile)
     */
    public void cut(CutFile file) throws IOException, CutterException,
            InterruptedException {
        try {
            // Layers are cut in the order getLayers returns them, each through cut(CutLayer),
            // which in turn cuts each of its paths.
            for (CutLayer layer : file.getLayers()) {
                cut(layer);
            }
        } catch (InterruptedException e) {
            interrupted = true;
            throw e;
        }
    }

    /* (non-Javadoc)
     * @see onyx.core.cutter.ICutterDriver#cut(onyx.core.cutfile.CutLayer)
     */
    public void cut(CutLayer layer) throws IOException, CutterException,
            InterruptedException {
        try {
            for (CutPath path : layer.getPaths()) {
                cut(path);
            }
        } catch (InterruptedException e) {
            interrupted = true;
            throw e;
        }
    } // cut

    /* (non-Javadoc)
     * @see onyx.core.cutter.ICutterDriver#cut(onyx.core.cutfile.CutPath)
     */
    public void cut(CutPath path) throws IOException, CutterException,
            InterruptedException {
        try {
            Point pt = new Point();
            Collection<IPathSegment> segments;
            // driverSupports answers true only for JOBOPTIONS, so this test is false and in this
            // class paths are flattened into straight segments.
            if (driverSupports(SupportedFeature.CURVES)) {
                segments = path.getPathSegments();
            } else {
                segments = path.getPathSegmentsFlattened();
            }
            for (IPathSegment segment : segments) {
                if (segment.getSegmentType() == Type.MOVE_TO) {
                    // The transform writes into pt, which is reused for each segment, and the
                    // transformed end point is sent as a move without cutting.
                    pointTransformer.transform(segment.getEndPoint(), pt);
                    language.moveTo(pt, false);
                    continue;
                } // if
                // Line segments become cut commands to the transformed end point; segments of any
                // other type are skipped without error.
                if (segment.getSegmentType() == Type.LINE_TO) {
                    pointTransformer.transform(segment.getEndPoint(), pt);
                    language.cutTo(pt, false);
                    continue;
                } // if
            }
        } catch (Exception e) {
            // Sorts the caught exception back into the declared types, so callers see the same
            // exception they would have seen uncaught, with an interruption also recorded.
            if (e instanceof InterruptedException) {
                interrupted = true;
                throw (InterruptedException) e;
            } else if (e instanceof IOException) {
                throw (IOException) e;
            } else if (e instanceof CutterException) {
                throw (CutterException) e;
            } else {
                throw (RuntimeException) e;
            }
        }
    } // cut

    /* (non-Javadoc)
     * @see onyx.core.cutter.ICutterDriver#close()
     */
    public void close() throws IOException, CutterException,
            InterruptedException {
        try {
            // endJob and flush run before the port closes; if either throws IOException, the port
            // is still closed and the error is rethrown.
            language.endJob();
            language.flush();
            cleanup();
        } catch (IOException e) {
            cleanup();
            throw e;
        }
    } // close

    private void cleanup() throws IOException {
        // The flag stops port.close being called twice: a second close, or a close after the port
        // never opened, does nothing here.
        if (port != null && isPortOpen) {
            port.close();
            isPortOpen = false;
        }
    }


    /* (non-Javadoc)
     * @see onyx.core.cutter.ICutterDriver#enableRollServer()
     */
    public boolean enableRollServer() {
        // No roll server support: enable and disable report false and readRollServer returns null.
        return false;
    } // enableRollServer

    /* (non-Javadoc)
     * @see onyx.core.cutter.ICutterDriver#readRollServer()
     */
    public RollJobInfo readRollServer() {
        return null;
    } // readRollServer

    /* (non-Javadoc)
     * @see onyx.core.cutter.ICutterDriver#disableRollServer()
     */
    public boolean disableRollServer() {
        return false;
    } // disableRollServer

    /* (non-Javadoc)
     * @see onyx.core.cutter.ICutterDriver#hasUI()
     */
    public boolean hasUI() {
        // Reports no UI, in line with createProxy handing back an empty panel.
        return false;
    } // hasUI

    @Override
    public boolean driverSupports(SupportedFeature feature) {
        // Answers true for JOBOPTIONS and false for every other feature, including CURVES, which
        // steers cut(CutPath) to flattened segments.
        if (feature.equals(ICutterDriver.SupportedFeature.JOBOPTIONS)) {
            return true;
        } else {
            return false;
        }
    }

    /* (non-Javadoc)
     * @see onyx.core.cutter.ICutterDriver#createProxy(onyx.framework.ui.UIProperty, onyx.framework.ui.UIType)
     */
    public JComponent createProxy(UIProperty property, UIType type) {
        // create blank component
        return new JPanel();
    } // createProxy
} // SCSeriesCutterDriver
