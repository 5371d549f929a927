/*
 * Stand-in for javax.media.jai.registry.RIFRegistry of Java Advanced Imaging (JAI 1.1), which no
 * registry serves. Registers a rendered-image factory for an operation.
 */
package javax.media.jai.registry;

import java.awt.image.renderable.RenderedImageFactory;

import javax.media.jai.JAI;
import javax.media.jai.OperationRegistry;

public final class RIFRegistry {

    private RIFRegistry() {
    }

    public static void register(OperationRegistry registry, String operationName, String productName,
            RenderedImageFactory rif) {
        if (registry == null) {
            registry = JAI.getDefaultInstance().getOperationRegistry();
        }
        registry.registerRIF(operationName, rif);
    }
}
