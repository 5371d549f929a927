/*
 * Describes the FC5100 to the framework: its display name, its model and PShop identifiers, and
 * the cutter it makes for a given name and folder, a GraphtecFC5100Cutter tied to this type.
 */
package onyx.cutters.graphtec.fc5100;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

/**
 * The Graphtec FC5100. It asks for no room or marks around the print.
 */
public class GraphtecFC5100CutterType extends AbstractCutterType {
    public GraphtecFC5100CutterType() {
        super("Graphtec FC5100");
    }

    public String getModelName() {
        return "FC5100";
    }

    public String getPShopID() {
        return "Graphtec FC5100";
    }

    public CutterConstraints createCutterConstraints(String device) {
        // All eight values are zero and the device argument is never read, so every device gets
        // the same constraints.
        return new CutterConstraints(0, 0, 0, 0, 0, 0, 0, 0);
    }

    protected ICutter createNewCutter(String name, File folder) {
        return new GraphtecFC5100Cutter(name, folder, this);
    }
}
