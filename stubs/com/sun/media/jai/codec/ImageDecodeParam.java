/*
 * Stand-in for com.sun.media.jai.codec.ImageDecodeParam of the JAI codec library (jai_codec 1.1), which
 * no registry serves. Decoding options; none are read by the stand-in decoders.
 */
package com.sun.media.jai.codec;

public interface ImageDecodeParam extends Cloneable, java.io.Serializable {
}
