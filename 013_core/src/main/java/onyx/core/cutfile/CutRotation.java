package onyx.core.cutfile;

/** The quarter turns a job can be cut at. */
public enum CutRotation
{
    ROTATE_0,
    ROTATE_90,
    ROTATE_180,
    ROTATE_270
}
