package onyx.cutters.roland.gr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import onyx.core.cutfile.CutAlignmentMethod;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.LineToSegment;
import onyx.core.cutfile.MoveToSegment;
import onyx.core.cutter.ICutter;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;
import onyx.cutters.roland.RolandCutLayerSetting;
import onyx.framework.ui.UIType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class RolandGRCutterTest
{
	/** The driver's device commands are hidden strings; the pass-through hands them out as they stand. */
	private static String h(String s)
	{
		return onyx.cutters.roland.Roland10mmRegistrationMark.A_B_C_D(s);
	}

	/** Marks 200 x 100 mm apart; layer Cut from (30, 20) to (150, 20) mm, layer Perf from (40, 50) to (40, 90) mm. */
	public static CutFile twoLayerFile()
	{
		CutFile f = new CutFile();
		f.jobName = "job";
		f.width_mm = 22000;
		f.height_mm = 12000;
		f.alignment = CutAlignmentMethod.AUTOMATIC;
		f.addRegistrationMark(new CutRegMark(1000, 1000, "1"));
		f.addRegistrationMark(new CutRegMark(21000, 1000, "2"));
		f.addRegistrationMark(new CutRegMark(1000, 11000, "3"));
		f.addRegistrationMark(new CutRegMark(21000, 11000, "4"));
		f.addLayer(layer("Cut", new Point(3000, 2000), new Point(15000, 2000)));
		f.addLayer(layer("Perf", new Point(4000, 5000), new Point(4000, 9000)));
		return f;
	}

	private static CutLayer layer(String name, Point from, Point to)
	{
		CutPath path = new CutPath();
		path.addSegment(new MoveToSegment(from));
		path.addSegment(new LineToSegment(from, to));
		CutLayer layer = new CutLayer(name);
		layer.setCutLayerSettingName(name);
		layer.addPath(path);
		return layer;
	}

	/**
	 * Keeps the layer settings (as XML) and a FILE port in the cutter's folder, adds a cutter of
	 * the type there, sends the file as the cut server does and gives what the port wrote.
	 */
	public static String cut(onyx.core.cutter.ICutterType type, String layerSettingsXml, CutFile file, Path dir) throws Exception
	{
		File store = dir.resolve("cutter").toFile();
		File out = dir.resolve("out.plt").toFile();
		store.mkdirs();
		Files.write(new File(store, "layer-settings.xml").toPath(), layerSettingsXml.getBytes(StandardCharsets.UTF_8));
		Properties port = new Properties();
		port.setProperty("type", "FILE");
		port.setProperty("file", out.getPath());
		try (OutputStream o = new FileOutputStream(new File(store, "port.properties")))
		{
			port.store(o, null);
		}
		ICutter cutter = type.createCutter("test", store);
		ICutterDriver driver = cutter.createDriver();
		driver.loadCutterSettings(cutter.getCutterSetting());
		driver.loadJobSettings(cutter.getCutJobSettings().iterator().next());
		driver.loadLayerSettings(cutter.getCutLayerSettings().iterator().next());
		driver.open(file);
		driver.cut(file);
		driver.close();
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1);
	}

	@Test
	void cutsEachLayerWithItsSettingAlignedOnTheMarks(@TempDir Path dir) throws Exception
	{
		String s = "onyx.cutters.roland.gr.RolandGRCutLayerSetting";
		String xml = "<list>"
				+ "<" + s + "><settingName>Cut</settingName><forceValue>100</forceValue><speedValue>20</speedValue>"
				+ "<offsetValue>0.5</offsetValue></" + s + ">"
				+ "<" + s + "><settingName>Perf</settingName><halfForceValue>5</halfForceValue><halfLengthValue>10</halfLengthValue>"
				+ "<deepLengthValue>300</deepLengthValue><deviceSettingsCut>true</deviceSettingsCut><perfLayer>true</perfLayer></" + s + ">"
				+ "</list>";
		String out = cut(new RolandGRCutterType(), xml, twoLayerFile(), dir);

		// The marks turned by the default half turn: top right at x 210 mm, bottom left at y 110 mm.
		String markPosition = h("CR806?WU)") + (8400 - 1308) + h("-") + (4400 + 508) + h("<\f");
		// Layer Cut: speed, force and offset x 1000, no perforation; its line from (30, 20) mm.
		String cutLayer = h("JP:") + h("WS") + 20 + h("<") + h("\"HR") + 100 + h("<") + h("\"SW3)") + 500 + h("<") + "\r\n"
				+ h("QU:#UA7=") + "\r\n" + "PU-260,4260;\r\nPD4540,4260;\r\n";
		// Layer Perf: the device's speed and force, its own perforation values.
		String perfLayer = h("JP:") + h("QU:#UA8") + h("-") + 10 + h("-") + 5 + h("-") + 300 + h("<") + "\r\n"
				+ "PU140,3060;\r\nPD140,1460;\r\n";

		int mark = out.indexOf(markPosition), first = out.indexOf(cutLayer), second = out.indexOf(perfLayer);
		assertTrue(mark >= 0 && first > mark && second > first, out);
		assertTrue(out.substring(second + perfLayer.length()).startsWith("PU0,0;"), out);
	}

	/** The arrows of each Roland panel's blade offset spinner (0 to 1.5 mm) step through it finely. */
	@Test
	void offsetSpinnerStepsBelowOneMillimetre() throws Exception
	{
		for (ICutterSetting setting : new ICutterSetting[] { new RolandCutLayerSetting(), new RolandGRCutLayerSetting() })
		{
			SpinnerNumberModel[] offset = new SpinnerNumberModel[1];
			SwingUtilities.invokeAndWait(() -> offset[0] = offsetModel(setting.createProxy(null, UIType.UI_NORMAL)));
			assertEquals(0.3, ((Number) offset[0].getNextValue()).doubleValue(), 1e-9, setting.toString());
		}
	}

	private static SpinnerNumberModel offsetModel(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JSpinner && ((JSpinner) child).getModel() instanceof SpinnerNumberModel
					&& Double.valueOf(1.5).equals(((SpinnerNumberModel) ((JSpinner) child).getModel()).getMaximum()))
				return (SpinnerNumberModel) ((JSpinner) child).getModel();
			SpinnerNumberModel found = child instanceof Container ? offsetModel((Container) child) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
