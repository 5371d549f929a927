/*
 * Stand-in for javax.media.jai.iterator.WritableRectIter of Java Advanced Imaging (JAI 1.1), which no
 * registry serves. A RectIter that can also set the current pixel.
 */
package javax.media.jai.iterator;

public interface WritableRectIter extends RectIter {

    void setPixel(int[] iArray);
}
