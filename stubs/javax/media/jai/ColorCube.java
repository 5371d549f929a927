/*
 * Stand-in for javax.media.jai.ColorCube of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * A colour cube: band b has dimension[b] levels spread evenly over the data type's range; an entry's
 * index is the sum of each band's level times the band's multiplier.
 */
package javax.media.jai;

import java.awt.image.DataBuffer;

public class ColorCube {

    private final int[] dimension;
    private final int[] multipliers;

    private ColorCube(int[] dimension) {
        this.dimension = dimension.clone();
        this.multipliers = new int[dimension.length];
        int m = 1;
        for (int b = 0; b < dimension.length; b++) {
            if (dimension[b] < 2) {
                throw new IllegalArgumentException("a colour cube needs at least 2 levels per band");
            }
            multipliers[b] = m;
            m *= dimension[b];
        }
    }

    public static ColorCube createColorCube(int dataType, int[] dimension) {
        if (dataType != DataBuffer.TYPE_BYTE) {
            throw new IllegalArgumentException("only byte colour cubes are supported");
        }
        return new ColorCube(dimension);
    }

    public int[] getDimension() {
        return dimension.clone();
    }

    public int[] getMultipliers() {
        return multipliers.clone();
    }

}
