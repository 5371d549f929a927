/*
 * Stand-in for javax.media.jai.ParameterBlockJAI of Java Advanced Imaging (JAI 1.1), which no registry
 * serves. Keeps the sources and the parameters by name in the order they are set; they are placed into
 * the operation's parameter order when the operation is created (see OperationDescriptorImpl).
 */
package javax.media.jai;

import java.awt.image.renderable.ParameterBlock;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ParameterBlockJAI extends ParameterBlock {

    private final String operationName;
    private ArrayList<String> names = new ArrayList<String>();

    public ParameterBlockJAI(String operationName) {
        this.operationName = operationName;
    }

    public ParameterBlockJAI setParameter(String paramName, Object obj) {
        names.add(paramName);
        add(obj);
        return this;
    }

    /** Takes the sources of any element type (callers pass a Vector of images). */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void setSources(Vector sources) {
        super.setSources(sources);
    }

    List<String> getNames() {
        return names;
    }

    @SuppressWarnings("unchecked")
    public Object clone() {
        ParameterBlockJAI copy = (ParameterBlockJAI) super.clone();
        copy.names = (ArrayList<String>) names.clone();
        return copy;
    }
}
