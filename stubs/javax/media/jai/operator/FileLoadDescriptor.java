/*
 * Stand-in for javax.media.jai.operator.FileLoadDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Decodes an image file (through Image I/O).
 */
package javax.media.jai.operator;

import com.sun.media.jai.codec.ImageDecodeParam;
import java.awt.RenderingHints;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class FileLoadDescriptor extends OperationDescriptorImpl {

    public FileLoadDescriptor() {
        // Only GlobalName is passed as a resource; JAI's descriptor also gives LocalName, Vendor,
        // Description, DocURL and Version.
        super(new String[][] { { "GlobalName", "FileLoad" } }, new String[] { "rendered", "renderable" }, 0,
                new String[] { "fileName", "param", "checkFileLocking" },
                new Class[] { String.class, ImageDecodeParam.class, Boolean.class },
                new Object[] { NO_PARAMETER_DEFAULT, null, Boolean.TRUE }, null);
    }

    public static RenderedOp create(String fileName, ImageDecodeParam param, Boolean checkFileLocking, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("FileLoad");
        pb.setParameter("fileName", fileName);
        pb.setParameter("param", param);
        pb.setParameter("checkFileLocking", checkFileLocking);
        return JAI.create("FileLoad", pb, hints);
    }
}
