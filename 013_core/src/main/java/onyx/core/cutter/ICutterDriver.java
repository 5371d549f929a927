package onyx.core.cutter;

import java.io.IOException;

import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutter.exceptions.CutterException;
import onyx.core.cutter.exceptions.CutterSettingException;
import onyx.framework.ui.IVisualProxyProvider;

/**
 * Sends jobs to one cutter through its port. The settings are loaded first, then a job is sent
 * with open, cut and close.
 */
public interface ICutterDriver extends IVisualProxyProvider
{
    /** A quarter-turn rotation of the job. */
    enum Rotate
    {
        ROTATE_0,
        ROTATE_90,
        ROTATE_180,
        ROTATE_270
    }

    /** What a driver can do. */
    enum SupportedFeature
    {
        JOBOPTIONS,
        DEVICEOPTIONS,
        LAYEROPTIONS,
        MULTILAYERSETTINGS,
        CURVES,
        CUTFILE,
        CUTLAYER,
        ROLLSERVER
    }

    void loadCutterSettings(ICutterSetting settings) throws CutterSettingException;

    void loadJobSettings(ICutterSetting settings) throws CutterSettingException;

    void loadLayerSettings(ICutterSetting settings) throws CutterSettingException;

    void open(CutFile cutFile) throws IOException, CutterException, InterruptedException;

    void cut(CutFile cutFile) throws IOException, CutterException, InterruptedException;

    void cut(CutLayer cutLayer) throws IOException, CutterException, InterruptedException;

    void cut(CutPath cutPath) throws IOException, CutterException, InterruptedException;

    void close() throws IOException, CutterException, InterruptedException;

    boolean driverSupports(SupportedFeature feature);
}
