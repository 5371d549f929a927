/*
 * Stand-in for javax.media.jai.util.ImagingListener of Java Advanced Imaging (JAI 1.1), which no
 * registry serves. Told of errors that occur while an operation runs.
 */
package javax.media.jai.util;

public interface ImagingListener {

    boolean errorOccurred(String message, Throwable thrown, Object where, boolean isRetryable)
            throws RuntimeException;
}
