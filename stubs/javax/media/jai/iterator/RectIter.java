/*
 * Stand-in for javax.media.jai.iterator.RectIter of Java Advanced Imaging (JAI 1.1), which no registry
 * serves. Steps through the pixels of a rectangle line by line.
 */
package javax.media.jai.iterator;

public interface RectIter {

    void startLines();

    boolean finishedLines();

    boolean nextLineDone();

    void startPixels();

    boolean finishedPixels();

    boolean nextPixelDone();

    int[] getPixel(int[] iArray);
}
