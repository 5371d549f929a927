/*
 * Stand-in for com.sun.media.jai.operator.ImageReadDescriptor of JAI Image I/O Tools (the JAI operations part, not in jai-imageio-core), which no registry serves.
 * Reads an image through Image I/O; the image metadata is the property "JAI.ImageMetadata".
 */
package com.sun.media.jai.operator;

import java.awt.RenderingHints;
import java.util.EventListener;
import java.util.Locale;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class ImageReadDescriptor extends OperationDescriptorImpl {

    public ImageReadDescriptor() {
        // Lists only the rendered and renderable modes; JAI Image I/O's ImageRead also has a
        // collection mode, with a createCollection method this stub lacks.
        super(new String[][] { { "GlobalName", "ImageRead" } }, new String[] { "rendered", "renderable" }, 0,
                new String[] { "Input", "ImageChoice", "ReadMetadata", "ReadThumbnails", "VerifyInput", "Listeners", "Locale", "ReadParam", "Reader" },
                new Class[] { Object.class, Integer.class, Boolean.class, Boolean.class, Boolean.class, EventListener[].class, Locale.class, ImageReadParam.class, ImageReader.class },
                new Object[] { NO_PARAMETER_DEFAULT, 0, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, null, null, null, null }, null);
    }

    public static RenderedOp create(Object Input, Integer ImageChoice, Boolean ReadMetadata, Boolean ReadThumbnails, Boolean VerifyInput, EventListener[] Listeners, Locale Locale, ImageReadParam ReadParam, ImageReader Reader, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("ImageRead");
        pb.setParameter("Input", Input);
        pb.setParameter("ImageChoice", ImageChoice);
        pb.setParameter("ReadMetadata", ReadMetadata);
        pb.setParameter("ReadThumbnails", ReadThumbnails);
        pb.setParameter("VerifyInput", VerifyInput);
        pb.setParameter("Listeners", Listeners);
        pb.setParameter("Locale", Locale);
        pb.setParameter("ReadParam", ReadParam);
        pb.setParameter("Reader", Reader);
        return JAI.create("ImageRead", pb, hints);
    }
}
