/*
 * Stand-in for javax.media.jai.OperationDescriptor of Java Advanced Imaging (JAI 1.1), which no registry
 * serves. Describes an operation: its name, sources and parameters.
 */
package javax.media.jai;

public interface OperationDescriptor {

    /** A parameter default that marks the parameter as required. */
    Object NO_PARAMETER_DEFAULT = new Object() {
        public String toString() {
            return "NO_PARAMETER_DEFAULT";
        }
    };

    String getName();
}
