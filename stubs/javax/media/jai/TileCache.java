/*
 * Stand-in for javax.media.jai.TileCache of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Only the memory capacity is kept: images here are computed once and hold their own single tile.
 */
package javax.media.jai;

public interface TileCache {

    long getMemoryCapacity();

    void setMemoryCapacity(long memoryCapacity);
}
