/*
 * Stand-in for javax.media.jai.registry.CRIFRegistry of Java Advanced Imaging (JAI 1.1), which no
 * registry serves. Registers a renderable (contextual) image factory for an operation.
 */
package javax.media.jai.registry;

import java.awt.image.renderable.ContextualRenderedImageFactory;

import javax.media.jai.JAI;
import javax.media.jai.OperationRegistry;

public final class CRIFRegistry {

    private CRIFRegistry() {
    }

    public static void register(OperationRegistry registry, String operationName,
            ContextualRenderedImageFactory crif) {
        if (registry == null) {
            registry = JAI.getDefaultInstance().getOperationRegistry();
        }
        registry.registerCRIF(operationName, crif);
    }
}
