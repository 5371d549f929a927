package onyx.framework.color.colorspace;

/**
 * The space without process channels, the backing of a SpotColorSpace whose channels are all
 * spots. A ColorSpace has at least one component, so it keeps one, shown as a gray ink the way a
 * spot with no definition is.
 */
public class SpotOnlyColorSpace extends KColorSpace
{
    @Override
    public int getType()
    {
        return TYPE_SPOT;
    }
}
