/*
 * Stand-in for javax.media.jai.operator.StreamDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Decodes an image from a seekable stream (through Image I/O).
 */
package javax.media.jai.operator;

import com.sun.media.jai.codec.ImageDecodeParam;
import com.sun.media.jai.codec.SeekableStream;
import java.awt.RenderingHints;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class StreamDescriptor extends OperationDescriptorImpl {

    public StreamDescriptor() {
        // Only GlobalName is passed as a resource; JAI's descriptor also gives LocalName, Vendor,
        // Description, DocURL and Version.
        super(new String[][] { { "GlobalName", "Stream" } }, new String[] { "rendered", "renderable" }, 0,
                new String[] { "stream", "param" },
                new Class[] { SeekableStream.class, ImageDecodeParam.class },
                new Object[] { NO_PARAMETER_DEFAULT, null }, null);
    }

    public static RenderedOp create(SeekableStream stream, ImageDecodeParam param, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Stream");
        pb.setParameter("stream", stream);
        pb.setParameter("param", param);
        return JAI.create("Stream", pb, hints);
    }
}
