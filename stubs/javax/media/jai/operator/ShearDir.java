/*
 * Stand-in for javax.media.jai.operator.ShearDir of Java Advanced Imaging (JAI 1.1), which no registry
 * serves. The direction of a shear (ShearDescriptor.SHEAR_HORIZONTAL or SHEAR_VERTICAL).
 */
package javax.media.jai.operator;

public final class ShearDir {

    private final String name;

    ShearDir(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
