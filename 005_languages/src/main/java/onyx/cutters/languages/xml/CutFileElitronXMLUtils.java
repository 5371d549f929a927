package onyx.cutters.languages.xml;

import java.io.IOException;
import java.math.BigDecimal;

import onyx.core.comm.IPort;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.IPathSegment;
import onyx.core.util.ByteString;
import onyx.framework.utils.XMLUtil;

/**
 * Writes a cut file as Elitron XML, in three steps a driver calls in order: the header, one block
 * per layer, then the footer. Curves are written as straight lines.
 * <pre>
 * &lt;CutFile jobName fileName mediaName applicationName deviceName width height units&gt;
 *   &lt;CutLayer name setting tool toolDefinition&gt;
 *     &lt;CutPath&gt;
 *       &lt;MoveTo x y/&gt; &lt;LineTo x y/&gt;
 *     &lt;/CutPath&gt;
 *   &lt;/CutLayer&gt;
 * &lt;/CutFile&gt;
 * </pre>
 * Sizes and coordinates are in millimetres (units="mm") or in the cut file's hundredths of a
 * millimetre (units="0.01mm").
 */
public class CutFileElitronXMLUtils {

	private static final int MAX_BUFFER_SIZE = 2048;

	/**
	 * Writes the XML declaration and the opening CutFile element with the file's descriptive
	 * fields and size.
	 *
	 * @param millimetres true to write the size in millimetres, false in hundredths of a millimetre
	 */
	public static void writeElitronXMLHeader(CutFile cutFile, IPort port, boolean millimetres) throws IOException {
		ByteString outputFileBuffer = new ByteString(MAX_BUFFER_SIZE);
		outputFileBuffer.add("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		outputFileBuffer.add("<CutFile jobName=\"" + text(cutFile.jobName)
				+ "\" fileName=\"" + text(cutFile.fileName)
				+ "\" mediaName=\"" + text(cutFile.mediaName)
				+ "\" applicationName=\"" + text(cutFile.applicationName)
				+ "\" deviceName=\"" + text(cutFile.deviceName)
				+ "\" width=\"" + number(cutFile.width_mm, millimetres)
				+ "\" height=\"" + number(cutFile.height_mm, millimetres)
				+ "\" units=\"" + (millimetres ? "mm" : "0.01mm") + "\">\n");
		port.write(outputFileBuffer);
	}

	/**
	 * Writes one layer with the tool that cuts it and each of its paths.
	 *
	 * @param tool           the tool number
	 * @param toolDefinition the tool's definition; null writes an empty one
	 * @param millimetres    true to write the coordinates in millimetres, false in hundredths of a
	 *                       millimetre
	 */
	public static void writeElitronXMLLayer(CutLayer cutLayer, IPort port, int tool, String toolDefinition, boolean millimetres) throws IOException {
		ByteString outputFileBuffer = new ByteString(MAX_BUFFER_SIZE);
		outputFileBuffer.add("\t<CutLayer name=\"" + text(cutLayer.getName())
				+ "\" setting=\"" + text(cutLayer.getCutLayerSettingName())
				+ "\" tool=\"" + tool
				+ "\" toolDefinition=\"" + text(toolDefinition) + "\">\n");

		for (CutPath cutPath : cutLayer.getPaths()) {
			outputFileBuffer.add("\t\t<CutPath>\n");
			// Flattened paths hold only moves and lines (a close is the line back to the start).
			for (IPathSegment pathSegment : cutPath.getPathSegmentsFlattened()) {
				String element = pathSegment.getSegmentType() == IPathSegment.Type.MOVE_TO ? "MoveTo" : "LineTo";
				outputFileBuffer.add("\t\t\t<" + element
						+ " x=\"" + number(pathSegment.getEndPoint().x, millimetres)
						+ "\" y=\"" + number(pathSegment.getEndPoint().y, millimetres) + "\"/>\n");
				if (outputFileBuffer.length() >= MAX_BUFFER_SIZE) {
					port.write(outputFileBuffer);
					outputFileBuffer.clear();
				}
			}
			outputFileBuffer.add("\t\t</CutPath>\n");
		}
		outputFileBuffer.add("\t</CutLayer>\n");
		port.write(outputFileBuffer);
	}

	/** Closes the CutFile element. */
	public static void writeElitronXMLFooter(IPort port) throws IOException {
		port.write(new ByteString("</CutFile>\n"));
	}

	/** Hundredths of a millimetre as millimetres (no trailing zeros), or unchanged. */
	private static String number(int hundredths, boolean millimetres) {
		if (!millimetres)
			return Integer.toString(hundredths);
		return BigDecimal.valueOf(hundredths, 2).stripTrailingZeros().toPlainString();
	}

	/**
	 * The text escaped for an attribute; characters beyond ISO-8859-1 become character references,
	 * since the port gets one byte a character.
	 */
	private static String text(String value) {
		String escaped = XMLUtil.sanitizeXMLString(value);
		StringBuilder out = new StringBuilder(escaped.length());
		escaped.codePoints().forEach(c -> {
			if (c > 0xFF)
				out.append("&#").append(c).append(';');
			else
				out.appendCodePoint(c);
		});
		return out.toString();
	}
}
