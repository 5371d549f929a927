package onyx.framework.ui;

/**
 * Tells an ImageRenderingCanvas how much of its image to draw.
 */
public class ImageRenderingPolicy
{
    public enum Mode
    {
        /** The stub under the image as it renders, then the image itself. */
        NORMAL,
        /** Only the cut background. */
        EMPTY,
        /** Only the outline of the image. */
        WIREFRAME,
        /** Only the quick stub preview (the outline where there is none). */
        STUB
    }

    private final Mode mode;

    public ImageRenderingPolicy()
    {
        this(Mode.NORMAL);
    }

    public ImageRenderingPolicy(Mode mode)
    {
        this.mode = mode;
    }

    public Mode getMode()
    {
        return mode;
    }
}
