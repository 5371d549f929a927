package onyx.cutters.mutoh.sc;

import java.io.File;

import onyx.core.cutter.ICutterType;

/**
 * A Mutoh SC E-series cutter: ports, settings and driver as the SC series.
 */
public class SCESeriesCutter extends SCSeriesCutter {

    public SCESeriesCutter(String description, File store, ICutterType cutterType) {
        super(description, store, cutterType);
    }
}
