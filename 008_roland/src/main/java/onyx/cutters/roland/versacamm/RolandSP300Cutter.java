package onyx.cutters.roland.versacamm;

import java.io.File;

import onyx.core.cutter.ICutterType;

/**
 * A VersaCAMM cutter like the VS: same ports, alignment, rotation, settings and driver.
 */
public class RolandSP300Cutter extends RolandVSCutter {
	public RolandSP300Cutter(String desc, File storeLocation, ICutterType cutterType) {
		super(desc, storeLocation, cutterType);
	}
}
