/*
 * Describes the FCX2000 to the framework: its display name, its model and PShop identifiers, and
 * the cutter it makes for a given name and folder, a GraphtecFCX2000Cutter tied to this type.
 */
package onyx.cutters.graphtec;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

/**
 * The Graphtec FCX2000. It asks for no room or marks around the print.
 */
public class GraphtecFCX2000CutterType extends AbstractCutterType {
    public GraphtecFCX2000CutterType() {
        super("Graphtec FCX2000");
    }

    public String getModelName() {
        return "FCX2000";
    }

    public String getPShopID() {
        return "Graphtec FCX2000";
    }

    public CutterConstraints createCutterConstraints(String device) {
        // All eight values are zero and the device argument is never read, so every device gets
        // the same constraints.
        return new CutterConstraints(0, 0, 0, 0, 0, 0, 0, 0);
    }

    protected ICutter createNewCutter(String name, File folder) {
        return new GraphtecFCX2000Cutter(name, folder, this);
    }
}
