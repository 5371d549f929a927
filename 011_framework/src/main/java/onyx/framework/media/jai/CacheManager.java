/*
 * Keeps named JAI tile caches in a lazily built singleton map and hands them out as caches or as
 * KEY_TILE_CACHE rendering hints. The constructor creates two fixed caches, sets the shared JAI
 * default cache to zero capacity and derives a memory budget from the maximum heap. createCache
 * caps each request at 128MB, draws it from that budget, and can create a new cache or grow an
 * existing one. When extra caches are disabled or the budget is spent, it returns a shared
 * fallback cache. Lookups of unknown keys fall back to a fixed key's cache.
 */
package onyx.framework.media.jai;

import com.sun.media.jai.util.SunTileCache;

import java.awt.RenderingHints;
import java.util.HashMap;

import javax.media.jai.JAI;
import javax.media.jai.TileCache;

import net.jcip.annotations.GuardedBy;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.monitoring.MemoryUsageProvider;
import onyx.framework.utils.ErrorLog;

public class CacheManager
{
    @GuardedBy("CacheManager.class")
    private static CacheManager instance;
    private static final Object lock = new Object();
    public static final String NO_CACHE = "";
    public static final String DEFAULT_CACHE = "";

    /**
     * Budget for caches beyond the two fixed ones; it starts from the heap size and shrinks as
     * createCache hands out capacity.
     */
    private static boolean extraCache = true;
    private static long freeMemory = 0;

    static
    {
        // Set globally on the shared JAI instance before any cache exists, so every operation may
        // reuse tiles that have been evicted from its cache.
        JAI.getDefaultInstance().setRenderingHint(JAI.KEY_CACHED_TILE_RECYCLING_ENABLED, Boolean.TRUE);
    }

    @GuardedBy("lock")
    private HashMap<String, TileCache> caches = new HashMap<String, TileCache>();

    private CacheManager()
    {
        // This cache is created with zero capacity.
        doCreateCache(ActiveObjectDelegate$1.A_B_C_D(""), 0);

        long heapSize = MemoryUsageProvider.getInstance().getMemoryMax();

        // 128MB default, 20% of the heap on small heaps
        long cacheSize = getMB(128);
        // Example: a 200MB heap gives a 40MB cache, and a 1GB heap gives 128MB.
        if(heapSize < getMB(256))
            cacheSize = (long) (heapSize * 0.20);

        doCreateCache(ActiveObjectDelegate$1.A_B_C_D(""), cacheSize);

        if(heapSize < getMB(384))
            extraCache = false;

        // The absolute value keeps the budget positive on small heaps: 200MB gives 184MB, though
        // extra caches are already disabled there. 1GB gives 640MB.
        freeMemory = Math.abs(heapSize - getMB(384));

        // Tiles now go only to the caches managed here, which are passed explicitly through hints.
        JAI.getDefaultInstance().getTileCache().setMemoryCapacity(0);
    }

    private synchronized static CacheManager getInstance()
    {
        if(instance == null)
            instance = new CacheManager();
        return instance;
    }

    private void doCreateCache(String key, long size)
    {
        // Replaces any cache already stored under the key. The logged size is in whole megabytes,
        // rounded down by integer division.
        SunTileCache shareCache = new SunTileCache(size);
        ErrorLog.getInstance().logVerbose(ActiveObjectDelegate$1.A_B_C_D("") + key + ActiveObjectDelegate$1.A_B_C_D("") + size/1024/1024 + ActiveObjectDelegate$1.A_B_C_D(""));
        synchronized(lock)
        {
            caches.put(key, shareCache);
        }
    }

    private TileCache constructCache(String key, long size)
    {
        // Example: a 200MB request is cut to 128MB. If only 100MB of budget is left, a new cache
        // then gets 100MB and the budget drops to 0.
        if(size > getMB(128))
        {
            ErrorLog.getInstance().logVerbose(ActiveObjectDelegate$1.A_B_C_D("") + key + ActiveObjectDelegate$1.A_B_C_D("") + size + ActiveObjectDelegate$1.A_B_C_D("") + getMB(128));
            size = getMB(128);
        }

        if(!hasCache(key))
        {
            // At 8MB or less of budget, every new key shares the fallback cache instead of getting
            // its own.
            if(!extraCache || freeMemory <= getMB(8))
            {
                ErrorLog.getInstance().logVerbose(ActiveObjectDelegate$1.A_B_C_D("") + key + ActiveObjectDelegate$1.A_B_C_D(""));
                return getCache(ActiveObjectDelegate$1.A_B_C_D(""));
            }
            else
            {
                if(size > freeMemory)
                {
                    ErrorLog.getInstance().logVerbose(ActiveObjectDelegate$1.A_B_C_D("") + key + ActiveObjectDelegate$1.A_B_C_D("") + size + ActiveObjectDelegate$1.A_B_C_D("") + freeMemory);
                    size = freeMemory;
                }

                doCreateCache(key, size);
                freeMemory -= size;
                return getCache(key);
            }
        }
        else
        {
            TileCache cache = getCache(key);
            // Existing caches only grow. A 64MB cache asked for 96MB takes 32MB from the budget;
            // asking for less changes nothing.
            if(cache.getMemoryCapacity() < size)
            {
                freeMemory -= (size-cache.getMemoryCapacity());
                cache.setMemoryCapacity(size);
            }
            return cache;
        }
    }

    private TileCache retrieveCache(String key)
    {
        TileCache cache = null;
        synchronized(lock)
        {
            cache = caches.get(key);
            // Unknown keys get the cache stored under a fixed fallback key rather than null.
            if(cache == null)
                cache = caches.get(ActiveObjectDelegate$1.A_B_C_D(""));
        }

        return cache;
    }

    private boolean hasCache(String cacheKey)
    {
        boolean result = false;
        synchronized(lock)
        {
            result = caches.containsKey(cacheKey);
        }

        return result;
    }

    /**
     * Wraps the cache for the key, or the fallback cache, as a KEY_TILE_CACHE hint.
     */
    public static RenderingHints getCacheHint(String cacheKey)
    {
        TileCache cache = getCache(cacheKey);
        return new RenderingHints(JAI.KEY_TILE_CACHE, cache);
    }

    public static TileCache getCache(String cacheKey)
    {
        return getInstance().retrieveCache(cacheKey);
    }

    public static TileCache createCache(String cacheKey, long size)
    {
        return getInstance().constructCache(cacheKey, size);
    }

    public static long getAvailableMemory()
    {
        return freeMemory;
    }

    /**
     * Converts megabytes to bytes, e.g. 128 becomes 134217728.
     */
    private static long getMB(long size)
    {
        return size*1024*1024;
    }
}
