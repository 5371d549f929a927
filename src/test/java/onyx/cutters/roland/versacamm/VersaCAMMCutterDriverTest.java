/*
 * Runs the shared Roland cut helper with an SP540 cutter type and two plain Roland layer settings,
 * and checks the whole output exactly: an init, each layer's speed and force before its line, then
 * a pen-up move to the origin.
 */
package onyx.cutters.roland.versacamm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import onyx.cutters.roland.gr.RolandGRCutterTest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VersaCAMMCutterDriverTest
{
	@Test
	void sp540CutsEachLayerWithItsSpeedAndForceFromTheTopLeftMark(@TempDir Path dir) throws Exception
	{
		String s = "onyx.cutters.roland.RolandCutLayerSetting";
		String xml = "<list>"
				+ "<" + s + "><settingName>Cut</settingName><forceValue>100</forceValue><speedValue>20</speedValue></" + s + ">"
				+ "<" + s + "><settingName>Perf</settingName><forceValue>50</forceValue><speedValue>40</speedValue></" + s + ">"
				+ "</list>";
		// Worked example: the Cut line starts at (30, 20) mm, less the mark at (10, 10) mm gives
		// (20, 10) mm, which at 0.025 mm a unit is 800, 400.
		String out = RolandGRCutterTest.cut(new RolandSP540CutterType(), xml, RolandGRCutterTest.twoLayerFile(), dir);

		// Points from the top-left mark at (10, 10) mm, in units of 0.025 mm.
		assertEquals("IN;PA;"
				+ "VS20;FS100;PU800,400;PD5600,400;"
				+ "VS40;FS50;PU1200,1600;PD1200,3200;"
				+ "PU0,0;", out);
	}
}
