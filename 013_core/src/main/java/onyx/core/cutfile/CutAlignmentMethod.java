package onyx.core.cutfile;

/** How a cutter lines the cut up with the print: by reading the registration marks, or not at all. */
public enum CutAlignmentMethod
{
    AUTOMATIC,
    NONE
}
