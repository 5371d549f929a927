package onyx.core.cutfile;

import java.awt.geom.AffineTransform;
import java.util.Collection;
import java.util.LinkedList;

/**
 * A job to cut: its layers of paths, its registration marks and what describes it. Coordinates,
 * width_mm and height_mm are in hundredths of a millimetre.
 */
public class CutFile
{
    public String jobName = "";
    public String fileName = "";
    public String mediaName = "";
    public String applicationName = "";
    public String deviceName = "";
    public int width_mm;
    public int height_mm;
    public CutAlignmentMethod alignment = CutAlignmentMethod.NONE;

    private String barcode = "";
    private final LinkedList<CutLayer> layers = new LinkedList<CutLayer>();
    private final LinkedList<CutRegMark> registrationMarks = new LinkedList<CutRegMark>();
    private final LinkedList<CutOption> cutOptions = new LinkedList<CutOption>();
    /** Takes the job's page, (0, 0) to (width_mm, height_mm), to where this file's paths lie. */
    final AffineTransform pageTransform = new AffineTransform();

    public String getBarcode()
    {
        return barcode;
    }

    public void setBarcode(String barcode)
    {
        this.barcode = barcode;
    }

    /**
     * The layers in cut order. The list is a copy, so setLayerIndex may be called while it is
     * walked.
     */
    public Collection<CutLayer> getLayers()
    {
        return new LinkedList<CutLayer>(layers);
    }

    public void addLayer(CutLayer layer)
    {
        layers.add(layer);
    }

    /** Moves the layer to the given place in the cut order; an index past the end puts it last. */
    public void setLayerIndex(CutLayer layer, int index)
    {
        if (!layers.remove(layer))
            return;
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
    }

    public Collection<CutRegMark> getRegistrationMarks()
    {
        return registrationMarks;
    }

    public void addRegistrationMark(CutRegMark mark)
    {
        registrationMarks.add(mark);
    }

    public Collection<CutOption> getCutOptions()
    {
        return cutOptions;
    }

    /**
     * A new cut file whose paths and registration marks are those of this file moved by the
     * transform. The job's description, size, alignment, barcode and options are carried over
     * unchanged; the page moves with the paths.
     */
    public CutFile createTransformedCutFile(AffineTransform transform)
    {
        CutFile file = new CutFile();
        file.jobName = jobName;
        file.fileName = fileName;
        file.mediaName = mediaName;
        file.applicationName = applicationName;
        file.deviceName = deviceName;
        file.width_mm = width_mm;
        file.height_mm = height_mm;
        file.alignment = alignment;
        file.barcode = barcode;
        file.cutOptions.addAll(cutOptions);
        file.pageTransform.setTransform(transform);
        file.pageTransform.concatenate(pageTransform);

        for (CutLayer layer : layers)
            file.layers.add(layer.createTransformedLayer(transform));
        for (CutRegMark mark : registrationMarks)
            file.registrationMarks.add(CutFileUtils.transformRegMark(transform, mark));
        return file;
    }
}
