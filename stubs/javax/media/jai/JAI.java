/*
 * Stand-in for javax.media.jai.JAI of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * create and createRenderable look the operation up by name in the OperationRegistry and run the
 * first registered operation whose descriptor accepts the sources and parameters. Evaluation is eager:
 * create computes the image at once. The standard operations register under their own names when the
 * default instance is made.
 */
package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.util.List;

import javax.media.jai.util.ImagingListener;

import com.sun.media.jai.opimage.StandardOperations;
import com.sun.media.jai.util.SunTileCache;

public final class JAI {

    /** A rendering-hint key that accepts values of one class. */
    private static final class HintKey extends RenderingHints.Key {
        private final String name;
        private final Class<?> valueClass;

        HintKey(int id, String name, Class<?> valueClass) {
            super(id);
            this.name = name;
            this.valueClass = valueClass;
        }

        public boolean isCompatibleValue(Object value) {
            return value != null && valueClass.isInstance(value);
        }

        public String toString() {
            return name;
        }
    }

    public static final RenderingHints.Key KEY_IMAGE_LAYOUT = new HintKey(101, "ImageLayout", ImageLayout.class);
    public static final RenderingHints.Key KEY_TILE_CACHE = new HintKey(103, "TileCache", TileCache.class);
    public static final RenderingHints.Key KEY_CACHED_TILE_RECYCLING_ENABLED =
            new HintKey(123, "CachedTileRecyclingEnabled", Boolean.class);

    private static JAI defaultInstance;

    private final OperationRegistry registry = new OperationRegistry();
    private final RenderingHints renderingHints = new RenderingHints(null);
    private final TileCache tileCache = new SunTileCache(16L * 1024 * 1024);
    /**
     * The default listener here ignores every error and returns false, whereas JAI's default
     * listener rethrows RuntimeExceptions and prints the stack trace of other errors.
     */
    private volatile ImagingListener imagingListener = new ImagingListener() {
        public boolean errorOccurred(String message, Throwable thrown, Object where, boolean isRetryable) {
            return false;
        }
    };

    private JAI() {
        renderingHints.put(KEY_TILE_CACHE, tileCache);
    }

    public static synchronized JAI getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new JAI();
            StandardOperations.registerAll(defaultInstance.registry);
        }
        return defaultInstance;
    }

    public OperationRegistry getOperationRegistry() {
        return registry;
    }

    public TileCache getTileCache() {
        return tileCache;
    }

    /**
     * A null listener keeps the current one here, whereas JAI then installs its default listener.
     */
    public void setImagingListener(ImagingListener listener) {
        if (listener != null) {
            imagingListener = listener;
        }
    }

    public synchronized void setRenderingHint(RenderingHints.Key key, Object value) {
        renderingHints.put(key, value);
    }

    public static RenderedOp create(String opName, ParameterBlock args) {
        return create(opName, args, null);
    }

    public static RenderedOp create(String opName, ParameterBlock args, RenderingHints hints) {
        JAI jai = getDefaultInstance();
        RenderingHints merged = jai.merge(hints);
        StringBuffer msg = new StringBuffer();
        for (OperationRegistry.Entry entry : jai.registry.find(opName)) {
            if (entry.rif == null) {
                continue;
            }
            ParameterBlock bound = entry.descriptor.bind("rendered", args, msg);
            if (bound == null) {
                continue;
            }
            RenderedImage image;
            try {
                // Because the factory runs at once, a failing or null rendering throws from create
                // itself, where JAI would report it only when the RenderedOp is first rendered.
                image = entry.rif.create(bound, merged);
            } catch (RuntimeException e) {
                jai.imagingListener.errorOccurred(opName + ": " + e.getMessage(), e, jai.registry, false);
                throw e;
            }
            if (image == null) {
                throw new IllegalArgumentException(opName + ": the operation gave no image");
            }
            return new RenderedOp(bound, image);
        }
        throw new IllegalArgumentException("No operation \"" + opName + "\" accepts these arguments. " + msg);
    }

    public static RenderableOp createRenderable(String opName, ParameterBlock args) {
        return createRenderable(opName, args, null);
    }

    public static RenderableOp createRenderable(String opName, ParameterBlock args, RenderingHints hints) {
        JAI jai = getDefaultInstance();
        StringBuffer msg = new StringBuffer();
        List<OperationRegistry.Entry> entries = jai.registry.find(opName);
        for (OperationRegistry.Entry entry : entries) {
            if (entry.crif == null) {
                continue;
            }
            ParameterBlock bound = entry.descriptor.bind("renderable", args, msg);
            if (bound != null) {
                return new RenderableOp(entry.crif, bound, jai.merge(hints));
            }
        }
        throw new IllegalArgumentException("No renderable operation \"" + opName + "\" accepts these arguments. " + msg);
    }

    private synchronized RenderingHints merge(RenderingHints hints) {
        RenderingHints merged = (RenderingHints) renderingHints.clone();
        if (hints != null) {
            merged.add(hints);
        }
        return merged;
    }
}
