/*
 * Stand-in for com.sun.media.jai.opimage.RIFUtil of Java Advanced Imaging (JAI 1.1), which no registry
 * serves. Reads the image-layout hint.
 */
package com.sun.media.jai.opimage;

import java.awt.RenderingHints;

import javax.media.jai.ImageLayout;
import javax.media.jai.JAI;

public final class RIFUtil {

    private RIFUtil() {
    }

    public static ImageLayout getImageLayoutHint(RenderingHints renderHints) {
        return renderHints == null ? null : (ImageLayout) renderHints.get(JAI.KEY_IMAGE_LAYOUT);
    }
}
