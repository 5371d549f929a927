package onyx.cutters.mutoh.ultima;

import java.io.File;

import onyx.core.cutter.ICutterType;
import onyx.cutters.mutoh.sc.SCSeriesCutter;

/**
 * A Mutoh Ultima cutter: ports, settings and the MH-GL2 driver as the SC series.
 */
public class UltimaCutter extends SCSeriesCutter
{
    public UltimaCutter(String description, File store, ICutterType cutterType)
    {
        super(description, store, cutterType);
    }
}
