/*
 * Part of the stand-in for Java Advanced Imaging (JAI 1.1) and its Image I/O operations, which no
 * registry serves: reading and writing images through javax.imageio, and the codec loads.
 */
package com.sun.media.jai.opimage;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.event.IIOReadProgressListener;
import javax.imageio.event.IIOReadUpdateListener;
import javax.imageio.event.IIOReadWarningListener;
import javax.imageio.event.IIOWriteProgressListener;
import javax.imageio.event.IIOWriteWarningListener;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import javax.media.jai.PlanarImage;

/**
 * Reads, writes and decodes images at once through javax.imageio, rather than building a deferred
 * JAI operation node. Read and write take their arguments by position from the ParameterBlock, and
 * any IOException is rethrown as UncheckedIOException.
 */
final class ImageIOOps {

    private ImageIOOps() {
    }

    /** The ImageRead operation: Input, ImageChoice, ReadMetadata, ReadThumbnails, VerifyInput, Listeners, Locale, ReadParam, Reader. */
    static RenderedImage read(ParameterBlock pb) {
        Object input = pb.getObjectParameter(0);
        int index = pb.getIntParameter(1);
        // Parameters 3 and 4 (ReadThumbnails and VerifyInput) are never read in this stub. So
        // thumbnails are not loaded into a JAI.Thumbnails property and the input is not verified,
        // unlike JAI's ImageRead.
        boolean readMetadata = (Boolean) pb.getObjectParameter(2);
        EventListener[] listeners = (EventListener[]) pb.getObjectParameter(5);
        Locale locale = (Locale) pb.getObjectParameter(6);
        ImageReadParam param = (ImageReadParam) pb.getObjectParameter(7);
        ImageReader reader = (ImageReader) pb.getObjectParameter(8);
        try {
            ImageInputStream stream = input instanceof ImageInputStream ? (ImageInputStream) input
                    : ImageIO.createImageInputStream(input instanceof String ? new File((String) input) : input);
            if (stream == null) {
                throw new IllegalArgumentException("ImageRead: cannot read from " + input);
            }
            if (stream.getFlushedPosition() == 0) {
                stream.seek(0);
            }
            if (reader == null) {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
                if (!readers.hasNext()) {
                    throw new IllegalArgumentException("ImageRead: no reader for " + input);
                }
                reader = readers.next();
            }
            reader.setInput(stream, false, !readMetadata);
            if (locale != null) {
                reader.setLocale(locale);
            }
            if (listeners != null) {
                for (EventListener l : listeners) {
                    if (l instanceof IIOReadProgressListener) {
                        reader.addIIOReadProgressListener((IIOReadProgressListener) l);
                    }
                    if (l instanceof IIOReadUpdateListener) {
                        reader.addIIOReadUpdateListener((IIOReadUpdateListener) l);
                    }
                    if (l instanceof IIOReadWarningListener) {
                        reader.addIIOReadWarningListener((IIOReadWarningListener) l);
                    }
                }
            }
            BufferedImage image = reader.read(index, param);
            PlanarImage result = PlanarImage.wrapRenderedImage(image);
            if (readMetadata) {
                IIOMetadata metadata = reader.getImageMetadata(index);
                if (metadata != null) {
                    result.setProperty("JAI.ImageMetadata", metadata);
                }
                IIOMetadata streamMetadata = reader.getStreamMetadata();
                if (streamMetadata != null) {
                    result.setProperty("JAI.StreamMetadata", streamMetadata);
                }
            }
            result.setProperty("JAI.ImageReader", reader);
            return result;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The ImageWrite operation: Output, Format, UseProperties, Transcode, VerifyOutput,
     * AllowPixelReplacement, TileSize, StreamMetadata, ImageMetadata, Thumbnails, Listeners, Locale,
     * WriteParam, Writer. The result is the source.
     */
    static RenderedImage write(ParameterBlock pb) {
        RenderedImage image = (RenderedImage) pb.getSource(0);
        Object output = pb.getObjectParameter(0);
        String format = (String) pb.getObjectParameter(1);
        // Parameters 2 to 6 are never read here, so UseProperties, Transcode, VerifyOutput,
        // AllowPixelReplacement and TileSize have no effect, unlike in JAI's ImageWrite.
        IIOMetadata streamMetadata = (IIOMetadata) pb.getObjectParameter(7);
        IIOMetadata imageMetadata = (IIOMetadata) pb.getObjectParameter(8);
        BufferedImage[] thumbnails = (BufferedImage[]) pb.getObjectParameter(9);
        EventListener[] listeners = (EventListener[]) pb.getObjectParameter(10);
        Locale locale = (Locale) pb.getObjectParameter(11);
        ImageWriteParam param = (ImageWriteParam) pb.getObjectParameter(12);
        ImageWriter writer = (ImageWriter) pb.getObjectParameter(13);
        try {
            if (writer == null) {
                Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(format);
                if (format == null || !writers.hasNext()) {
                    throw new IllegalArgumentException("ImageWrite: no writer for format " + format);
                }
                writer = writers.next();
            }
            boolean own = !(output instanceof ImageOutputStream);
            if (output instanceof File) {
                ((File) output).delete();
            }
            ImageOutputStream stream = own ? ImageIO.createImageOutputStream(output) : (ImageOutputStream) output;
            if (stream == null) {
                throw new IllegalArgumentException("ImageWrite: cannot write to " + output);
            }
            try {
                writer.setOutput(stream);
                if (locale != null) {
                    writer.setLocale(locale);
                }
                if (listeners != null) {
                    for (EventListener l : listeners) {
                        if (l instanceof IIOWriteProgressListener) {
                            writer.addIIOWriteProgressListener((IIOWriteProgressListener) l);
                        }
                        if (l instanceof IIOWriteWarningListener) {
                            writer.addIIOWriteWarningListener((IIOWriteWarningListener) l);
                        }
                    }
                }
                IIOImage iioImage = new IIOImage(image,
                        thumbnails == null ? null : new ArrayList<BufferedImage>(Arrays.asList(thumbnails)), imageMetadata);
                writer.write(streamMetadata, iioImage, param);
                stream.flush();
            } finally {
                if (own) {
                    stream.close();
                }
            }
            return image;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The FileLoad and Stream operations: the image decoded from a file name or a stream. */
    static RenderedImage decode(Object input) {
        try {
            BufferedImage image = input instanceof String ? ImageIO.read(new File((String) input))
                    : ImageIO.read((InputStream) input);
            if (image == null) {
                throw new IllegalArgumentException("no decoder for " + input);
            }
            return image;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
