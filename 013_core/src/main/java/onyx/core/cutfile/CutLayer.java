package onyx.core.cutfile;

import java.awt.geom.AffineTransform;
import java.util.LinkedList;

/** A named group of cut paths, cut with the cutter's layer setting of the given setting name. */
public class CutLayer
{
    private final String name;
    private String cutLayerSettingName;
    private final LinkedList<CutPath> paths = new LinkedList<CutPath>();

    public CutLayer(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /** The name of the layer setting to cut with; null when the cut file names none. */
    public String getCutLayerSettingName()
    {
        return cutLayerSettingName;
    }

    public void setCutLayerSettingName(String cutLayerSettingName)
    {
        this.cutLayerSettingName = cutLayerSettingName;
    }

    public LinkedList<CutPath> getPaths()
    {
        return paths;
    }

    public void addPath(CutPath path)
    {
        paths.add(path);
    }

    /** A copy of this layer, same names, with every path moved by the transform. */
    CutLayer createTransformedLayer(AffineTransform transform)
    {
        CutLayer layer = new CutLayer(name);
        layer.cutLayerSettingName = cutLayerSettingName;
        for (CutPath path : paths)
            layer.addPath(path.createTransformedPath(transform));
        return layer;
    }
}
