/*
 * Describes the FC8600 to the framework: its display name, its model and PShop identifiers, and
 * the cutter it makes for a given name and folder, a GraphtecFC8600Cutter tied to this type.
 */
package onyx.cutters.graphtec;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

/**
 * The Graphtec FC8600. It asks for no room or marks around the print.
 */
public class GraphtecFC8600CutterType extends AbstractCutterType {
    public GraphtecFC8600CutterType() {
        super("Graphtec FC8600");
    }

    public String getModelName() {
        return "FC8600";
    }

    public String getPShopID() {
        return "Graphtec FC8600";
    }

    public CutterConstraints createCutterConstraints(String device) {
        // All eight values are zero and the device argument is never read, so every device gets
        // the same constraints.
        return new CutterConstraints(0, 0, 0, 0, 0, 0, 0, 0);
    }

    protected ICutter createNewCutter(String name, File folder) {
        return new GraphtecFC8600Cutter(name, folder, this);
    }
}
