/*
 * Stand-in for javax.media.jai.OperationDescriptorImpl of Java Advanced Imaging (JAI 1.1), which no
 * registry serves. Holds an operation's resources, source count and parameter table, and checks a
 * ParameterBlock against them.
 */
package javax.media.jai;

import java.awt.image.renderable.ParameterBlock;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class OperationDescriptorImpl implements OperationDescriptor {

    protected final String[][] resources;
    private final int numSources;
    private final String[] paramNames;
    private final Class[] paramClasses;
    private final Object[] paramDefaults;

    public OperationDescriptorImpl(String[][] resources, String[] supportedModes, int numSources,
            String[] paramNames, Class[] paramClasses, Object[] paramDefaults, Object[] validParamValues) {
        if (resources == null || resources.length == 0) {
            throw new IllegalArgumentException("resources");
        }
        this.resources = resources;
        this.numSources = numSources;
        this.paramNames = paramNames == null ? new String[0] : paramNames;
        this.paramClasses = paramClasses == null ? new Class[0] : paramClasses;
        this.paramDefaults = paramDefaults == null ? new Object[this.paramNames.length] : paramDefaults;
    }

    /** The "GlobalName" resource; resources whose keys are not readable give their first value. */
    public String getName() {
        for (String[] entry : resources) {
            if ("GlobalName".equals(entry[0])) {
                return entry[1];
            }
        }
        return resources[0][1];
    }

    /** A hook for a descriptor's own checks of its (bound) parameters. */
    protected boolean validateParameters(String modeName, ParameterBlock args, StringBuffer msg) {
        return true;
    }

    /**
     * Places the parameters of args into this operation's parameter order: a ParameterBlockJAI's values
     * by their names (a name several parameters share goes to the first free one whose class accepts
     * the value), a plain ParameterBlock's values by position. Unset parameters take their defaults.
     * Returns the block handed to the factory, or null if args does not fit.
     */
    ParameterBlock bind(String modeName, ParameterBlock args, StringBuffer msg) {
        if (msg == null) {
            msg = new StringBuffer();
        }
        int n = paramNames.length;
        Object[] values = new Object[n];
        boolean[] set = new boolean[n];
        if (args.getNumSources() < numSources) {
            msg.append(getName()).append(": needs ").append(numSources).append(" source(s)");
            return null;
        }
        if (args instanceof ParameterBlockJAI) {
            ParameterBlockJAI pbj = (ParameterBlockJAI) args;
            List<String> names = pbj.getNames();
            for (int k = 0; k < names.size(); k++) {
                Object value = pbj.getObjectParameter(k);
                if (value == null) {
                    continue;
                }
                int index = find(names.get(k), value, set, false);
                if (index < 0) {
                    index = find(names.get(k), value, set, true);
                }
                if (index < 0) {
                    msg.append(getName()).append(": no parameter takes ").append(value.getClass().getName());
                    return null;
                }
                values[index] = value;
                set[index] = true;
            }
        } else {
            if (args.getNumParameters() > n) {
                msg.append(getName()).append(": too many parameters");
                return null;
            }
            for (int i = 0; i < args.getNumParameters(); i++) {
                Object value = args.getObjectParameter(i);
                if (value != null) {
                    if (!accepts(i, value)) {
                        msg.append(getName()).append(": parameter ").append(i).append(" has the wrong class");
                        return null;
                    }
                    values[i] = value;
                    set[i] = true;
                }
            }
        }
        for (int i = 0; i < n; i++) {
            if (!set[i]) {
                if (paramDefaults[i] == NO_PARAMETER_DEFAULT) {
                    msg.append(getName()).append(": parameter ").append(paramNames[i]).append(" is required");
                    return null;
                }
                values[i] = paramDefaults[i];
            }
        }
        ParameterBlock bound = new ParameterBlock(new Vector<Object>(args.getSources()),
                new Vector<Object>(Arrays.asList(values)));
        return validateParameters(modeName, bound, msg) ? bound : null;
    }

    private int find(String name, Object value, boolean[] set, boolean taken) {
        for (int i = 0; i < paramNames.length; i++) {
            if (set[i] == taken && paramNames[i].equalsIgnoreCase(name) && accepts(i, value)) {
                return i;
            }
        }
        return -1;
    }

    private boolean accepts(int i, Object value) {
        return i < paramClasses.length && paramClasses[i].isInstance(value);
    }
}
