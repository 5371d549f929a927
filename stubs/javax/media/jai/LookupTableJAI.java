/*
 * Stand-in for javax.media.jai.LookupTableJAI of Java Advanced Imaging (JAI 1.1), which no registry
 * serves. A single-band table of byte entries starting at index 0.
 */
package javax.media.jai;

public class LookupTableJAI {

    private final byte[] data;

    public LookupTableJAI(byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("data is null");
        }
        this.data = data.clone();
    }

    public int getNumEntries() {
        return data.length;
    }

    /** The entry at index, as an unsigned value. */
    public int lookup(int band, int index) {
        return data[index] & 0xff;
    }
}
