/*
 * Stand-in for javax.media.jai.OperationRegistry of Java Advanced Imaging (JAI 1.1), which no registry
 * serves. Keeps the registered operation descriptors with the rendered (RIF) and renderable (CRIF)
 * factories registered under their names. Names are matched ignoring case. Several descriptors may be
 * registered under one name; they are offered newest first, and JAI.create runs the first whose
 * descriptor accepts the sources and parameters.
 */
package javax.media.jai;

import java.awt.image.renderable.ContextualRenderedImageFactory;
import java.awt.image.renderable.RenderedImageFactory;
import java.util.ArrayList;
import java.util.List;

public class OperationRegistry {

    /** One registered operation. */
    static final class Entry {
        final OperationDescriptorImpl descriptor;
        RenderedImageFactory rif;
        ContextualRenderedImageFactory crif;

        Entry(OperationDescriptorImpl descriptor) {
            this.descriptor = descriptor;
        }
    }

    private final List<Entry> entries = new ArrayList<Entry>();

    public synchronized void registerDescriptor(OperationDescriptor descriptor) {
        if (!(descriptor instanceof OperationDescriptorImpl)) {
            throw new IllegalArgumentException("descriptor must extend OperationDescriptorImpl");
        }
        for (Entry e : entries) {
            if (e.descriptor == descriptor) {
                return;
            }
        }
        entries.add(new Entry((OperationDescriptorImpl) descriptor));
    }

    /** Sets the rendered factory of the newest descriptor registered under the name. */
    public synchronized void registerRIF(String operationName, RenderedImageFactory rif) {
        newest(operationName).rif = rif;
    }

    /** Sets the renderable factory of the newest descriptor registered under the name. */
    public synchronized void registerCRIF(String operationName, ContextualRenderedImageFactory crif) {
        newest(operationName).crif = crif;
    }

    private Entry newest(String name) {
        List<Entry> found = find(name);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no descriptor registered as " + name);
        }
        return found.get(0);
    }

    /** The operations registered under the name, newest first. */
    synchronized List<Entry> find(String name) {
        List<Entry> found = new ArrayList<Entry>();
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).descriptor.getName().equalsIgnoreCase(name)) {
                found.add(entries.get(i));
            }
        }
        return found;
    }
}
