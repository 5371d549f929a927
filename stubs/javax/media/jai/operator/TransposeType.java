/*
 * Stand-in for javax.media.jai.operator.TransposeType of Java Advanced Imaging (JAI 1.1), which no
 * registry serves. A flip or quarter turn (the constants of TransposeDescriptor).
 */
package javax.media.jai.operator;

public final class TransposeType {

    private final String name;
    private final int value;

    TransposeType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String toString() {
        return name;
    }
}
