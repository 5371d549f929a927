/*
 * Caches tile futures by key behind weak references in an access-ordered map, exposed as a Map
 * with every method synchronized on the cache. Lookups and snapshots prune entries whose future
 * was collected, so a collected tile looks absent, never present with a null value. Both reads and
 * writes count as a use when the size limit picks an entry to drop.
 */
package onyx.framework.ui;

import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * A cache of rendered tiles. It keeps at most a given number of tiles, dropping the one used
 * longest ago, and holds them weakly, so the memory can be taken back whenever it is needed.
 */
public class WeakReferenceTileCache extends AbstractMap<TileKey, Future<BufferedImage>>
{
    private final Map<TileKey, WeakReference<Future<BufferedImage>>> tiles;

    /** @param capacity the most tiles kept */
    public WeakReferenceTileCache(final int capacity)
    {
        // Access order (the true argument) moves an entry to the end on each get or put, so the
        // eldest is the least recently used: with capacity 2, put a, put b, get a, put c drops b.
        tiles = new LinkedHashMap<TileKey, WeakReference<Future<BufferedImage>>>(16, 0.75f, true)
        {
            protected boolean removeEldestEntry(Map.Entry<TileKey, WeakReference<Future<BufferedImage>>> eldest)
            {
                return size() > capacity;
            }
        };
    }

    public synchronized Future<BufferedImage> get(Object key)
    {
        WeakReference<Future<BufferedImage>> ref = tiles.get(key);
        Future<BufferedImage> tile = ref == null ? null : ref.get();
        // A cleared reference leaves a dead key behind, so it is removed here rather than reported
        // as present.
        if (ref != null && tile == null)
            tiles.remove(key);
        return tile;
    }

    public synchronized boolean containsKey(Object key)
    {
        // Goes through get, so a check also refreshes the entry's place and purges it if
        // collected.
        return get(key) != null;
    }

    public synchronized Future<BufferedImage> put(TileKey key, Future<BufferedImage> tile)
    {
        WeakReference<Future<BufferedImage>> old = tiles.put(key, new WeakReference<Future<BufferedImage>>(tile));
        return old == null ? null : old.get();
    }

    public synchronized Future<BufferedImage> remove(Object key)
    {
        WeakReference<Future<BufferedImage>> old = tiles.remove(key);
        return old == null ? null : old.get();
    }

    public synchronized void clear()
    {
        tiles.clear();
    }

    /** @return a snapshot of the tiles still held */
    public synchronized Set<Map.Entry<TileKey, Future<BufferedImage>>> entrySet()
    {
        Set<Map.Entry<TileKey, Future<BufferedImage>>> entries = new HashSet<Map.Entry<TileKey, Future<BufferedImage>>>();
        for (Iterator<Map.Entry<TileKey, WeakReference<Future<BufferedImage>>>> i = tiles.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry<TileKey, WeakReference<Future<BufferedImage>>> e = i.next();
            // The entry set's iterator does not touch access order, so taking a snapshot leaves
            // the eviction order unchanged.
            Future<BufferedImage> tile = e.getValue().get();
            if (tile == null)
                i.remove();
            else
                entries.add(new SimpleImmutableEntry<TileKey, Future<BufferedImage>>(e.getKey(), tile));
        }
        return entries;
    }
}
