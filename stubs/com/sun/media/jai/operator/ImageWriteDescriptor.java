/*
 * Stand-in for com.sun.media.jai.operator.ImageWriteDescriptor of JAI Image I/O Tools (the JAI operations part, not in jai-imageio-core), which no registry serves.
 * Writes an image through Image I/O; the result is the source.
 */
package com.sun.media.jai.operator;

import java.awt.Dimension;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.util.EventListener;
import java.util.Locale;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class ImageWriteDescriptor extends OperationDescriptorImpl {

    public ImageWriteDescriptor() {
        // Lists only the rendered and renderable modes; JAI Image I/O's ImageWrite also has a
        // collection mode, with a createCollection method this stub lacks.
        super(new String[][] { { "GlobalName", "ImageWrite" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "Output", "Format", "UseProperties", "Transcode", "VerifyOutput", "AllowPixelReplacement", "TileSize", "StreamMetadata", "ImageMetadata", "Thumbnails", "Listeners", "Locale", "WriteParam", "Writer" },
                new Class[] { Object.class, String.class, Boolean.class, Boolean.class, Boolean.class, Boolean.class, Dimension.class, IIOMetadata.class, IIOMetadata.class, BufferedImage[].class, EventListener[].class, Locale.class, ImageWriteParam.class, ImageWriter.class },
                new Object[] { NO_PARAMETER_DEFAULT, null, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.FALSE, null, null, null, null, null, null, null, null }, null);
    }

    public static RenderedOp create(RenderedImage source0, Object Output, String Format, Boolean UseProperties, Boolean Transcode, Boolean VerifyOutput, Boolean AllowPixelReplacement, Dimension TileSize, IIOMetadata StreamMetadata, IIOMetadata ImageMetadata, BufferedImage[] Thumbnails, EventListener[] Listeners, Locale Locale, ImageWriteParam WriteParam, ImageWriter Writer, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("ImageWrite");
        pb.setSource(source0, 0);
        pb.setParameter("Output", Output);
        pb.setParameter("Format", Format);
        pb.setParameter("UseProperties", UseProperties);
        pb.setParameter("Transcode", Transcode);
        pb.setParameter("VerifyOutput", VerifyOutput);
        pb.setParameter("AllowPixelReplacement", AllowPixelReplacement);
        pb.setParameter("TileSize", TileSize);
        pb.setParameter("StreamMetadata", StreamMetadata);
        pb.setParameter("ImageMetadata", ImageMetadata);
        pb.setParameter("Thumbnails", Thumbnails);
        pb.setParameter("Listeners", Listeners);
        pb.setParameter("Locale", Locale);
        pb.setParameter("WriteParam", WriteParam);
        pb.setParameter("Writer", Writer);
        return JAI.create("ImageWrite", pb, hints);
    }
}
