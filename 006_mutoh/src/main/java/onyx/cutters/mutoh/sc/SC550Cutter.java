/*
 * Specialises SCSeriesCutter only in its machine-level setting: it keeps the parent's three
 * constructor values but narrows the speed and force constraint arguments.
 */
package onyx.cutters.mutoh.sc;

import java.io.File;

import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.ICutterType;

public class SC550Cutter extends SCSeriesCutter {

    /**
     * Constructs a <code>SC550Cutter</code>
     */
    public SC550Cutter(String description, File store, ICutterType cutterType) {
        super(description, store, cutterType);
    } // SC550Cutter

    /* (non-Javadoc)
     * @see onyx.cutters.mutoh.sc.SCSeriesCutter#createCutterSetting()
     */
    public ICutterSetting createCutterSetting() {
        // Speed arguments change from (1, 1000, 1) in the parent to (100, 600, 1), and force from
        // (0, 500, 1) to (20, 400, 1); job and layer settings are still inherited unchanged.
        SCSeriesCutterSetting setting = new SCSeriesCutterSetting(100, 60, 4);
        setting.setSpeedConstraints(100, 600, 1);
        setting.setForceConstraints(20, 400, 1);
        return setting;
    } // createCutterSetting
} // SC550Cutter
