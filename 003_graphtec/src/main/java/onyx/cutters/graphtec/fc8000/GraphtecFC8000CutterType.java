/*
 * Describes the FC8000 to the framework: its display name, its model and PShop identifiers, and
 * the cutter it makes for a given name and folder, a GraphtecFC8000Cutter tied to this type.
 */
package onyx.cutters.graphtec.fc8000;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

/**
 * The Graphtec FC8000: its constraints place a registration mark at each corner of the print.
 */
public class GraphtecFC8000CutterType extends AbstractCutterType {
    public GraphtecFC8000CutterType() {
        super("Graphtec FC8000");
    }

    public String getModelName() {
        return "FC8000";
    }

    public String getPShopID() {
        return "Graphtec FC8000";
    }

    public CutterConstraints createCutterConstraints(String device) {
        // Each call makes a new constraints object, and the device argument is not read.
        return new GraphtecFC8000CutterConstraints();
    }

    protected ICutter createNewCutter(String name, File folder) {
        return new GraphtecFC8000Cutter(name, folder, this);
    }
}
