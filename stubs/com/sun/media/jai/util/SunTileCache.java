/*
 * Stand-in for com.sun.media.jai.util.SunTileCache of Java Advanced Imaging (JAI 1.1), which no
 * registry serves. Keeps the memory capacity only: images in the JAI stand-in are computed once and
 * hold their own single tile, so nothing is cached here.
 */
package com.sun.media.jai.util;

import javax.media.jai.TileCache;

public class SunTileCache implements TileCache {

    private long memoryCapacity;

    public SunTileCache(long memoryCapacity) {
        if (memoryCapacity < 0) {
            throw new IllegalArgumentException("memoryCapacity < 0");
        }
        this.memoryCapacity = memoryCapacity;
    }

    public synchronized long getMemoryCapacity() {
        return memoryCapacity;
    }

    public synchronized void setMemoryCapacity(long memoryCapacity) {
        if (memoryCapacity < 0) {
            throw new IllegalArgumentException("memoryCapacity < 0");
        }
        this.memoryCapacity = memoryCapacity;
    }
}
