package onyx.core.page;

/**
 * How the tiles of a page are shown: as preview images or as stand-in (stub) images.
 */
public enum PreviewMode
{
    PREVIEW,
    STUB
}
