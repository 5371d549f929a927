package onyx.cutters.languages.zcc;

import java.awt.Point;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import onyx.core.comm.IPort;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.IPathSegment;
import onyx.framework.utils.XMLUtil;

/**
 * Writes a cut file as a ZCC file, an XML file in UTF-8 that holds the job and, in cut order, its
 * layers, each with its paths:
 *
 * <pre>
 * &lt;ZCC&gt;
 *   &lt;Job name=".." file=".." media=".." width=".." height=".." rotate180="false" trimChoke="0.5"&gt;
 *     &lt;Layer name=".." setting=".."&gt;
 *       &lt;Path&gt;&lt;MoveTo x=".." y=".."/&gt;&lt;LineTo x=".." y=".."/&gt;
 *         &lt;CurveTo x1=".." y1=".." x2=".." y2=".." x=".." y=".."/&gt;&lt;Close/&gt;&lt;/Path&gt;
 *     &lt;/Layer&gt;
 *   &lt;/Job&gt;
 * &lt;/ZCC&gt;
 * </pre>
 *
 * Lengths are in millimetres with y growing downwards; the trim choke is in millimetres too.
 */
public class CutFileZCCUtils
{
    /**
     * Writes the file to the open port (the port stays open).
     *
     * @param rotate180 whether the job is set to go to the cutter turned by half a turn
     * @param trimChoke the distance in millimetres the trim cut keeps inside the printed edge
     */
    public static void writeProCutZCC(CutFile file, IPort port, boolean rotate180, double trimChoke)
	throws IOException
    {
	StringBuilder out = new StringBuilder();
	out.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	out.append("<ZCC>\n");
	out.append("\t<Job name=\"").append(XMLUtil.sanitizeXMLString(file.jobName))
	    .append("\" file=\"").append(XMLUtil.sanitizeXMLString(file.fileName))
	    .append("\" media=\"").append(XMLUtil.sanitizeXMLString(file.mediaName))
	    .append("\" width=\"").append(mm(file.width_mm))
	    .append("\" height=\"").append(mm(file.height_mm))
	    .append("\" rotate180=\"").append(rotate180)
	    .append("\" trimChoke=\"").append(format().format(trimChoke))
	    .append("\">\n");
	write(port, out);

	for (CutLayer layer : file.getLayers())
	{
	    out.append("\t\t<Layer name=\"").append(XMLUtil.sanitizeXMLString(layer.getName()))
		.append("\" setting=\"").append(XMLUtil.sanitizeXMLString(layer.getCutLayerSettingName()))
		.append("\">\n");
	    for (CutPath path : layer.getPaths())
	    {
		out.append("\t\t\t<Path>\n");
		for (IPathSegment segment : path.getPathSegments())
		{
		    Point end = segment.getEndPoint();
		    switch (segment.getSegmentType())
		    {
		    case MOVE_TO:
			out.append("\t\t\t\t<MoveTo").append(point("", end)).append("/>\n");
			break;
		    case LINE_TO:
			out.append("\t\t\t\t<LineTo").append(point("", end)).append("/>\n");
			break;
		    case CUBIC_TO:
			out.append("\t\t\t\t<CurveTo")
			    .append(point("1", segment.getFirstControlPoint()))
			    .append(point("2", segment.getSecondControlPoint()))
			    .append(point("", end)).append("/>\n");
			break;
		    case CLOSE:
			out.append("\t\t\t\t<Close/>\n");
			break;
		    }
		}
		out.append("\t\t\t</Path>\n");
		write(port, out);
	    }
	    out.append("\t\t</Layer>\n");
	}
	out.append("\t</Job>\n");
	out.append("</ZCC>\n");
	write(port, out);
    }

    private static void write(IPort port, StringBuilder out) throws IOException
    {
	port.write(out.toString().getBytes(StandardCharsets.UTF_8));
	out.setLength(0);
    }

    /** The attributes x and y (with the suffix) of the point, in millimetres. */
    private static String point(String suffix, Point p)
    {
	return " x" + suffix + "=\"" + mm(p.x) + "\" y" + suffix + "=\"" + mm(p.y) + "\"";
    }

    /** Hundredths of a millimetre as millimetres. */
    private static String mm(int hundredths)
    {
	return format().format(hundredths / 100.0);
    }

    private static DecimalFormat format()
    {
	return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    }
}
