/*
 * Two writers turn a CutFile into tab-indented tagged text and send it to an IPort, then close the
 * port. Each writes a header, job name, media name and size, then every path of every layer, then
 * a registration mark count and each mark, and finally a closing line. All point coordinates are
 * divided by 100, formatted with one DecimalFormat, and have X and Y swapped when rotate is set.
 * Output goes out in several port.write calls, and the buffer is cleared after each one. The iECHO
 * writer differs in how it derives the layer setting and in which segment list it walks; readXML
 * hands parsing to CutFileXMLParser, and done ends the process.
 */
package onyx.cutters.languages.xml;

import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

import onyx.core.comm.IPort;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.IPathSegment;
import onyx.core.util.ByteString;
import onyx.cutters.languages.dmpl.DMPL;
import onyx.framework.activeobject.Worker;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.XMLUtil;

/**
 * Holds only static methods and one constant, so nothing is shared between calls; each writer call
 * builds its own buffer and position state.
 */
public class CutFileJingweiXMLUtils {

	/**
	 * Passed to the ByteString constructor in both writers each time a fresh output buffer is
	 * made.
	 */
	private static final int MAX_BUFFER_SIZE = 2048;

	/**
	 * Passes false for both flags, so points keep their X/Y order.
	 */
	public static boolean writeJingweiXML(CutFile cutFile, IPort port) {

		return writeJingweiXML(cutFile, port, false, false);
	}

	/**
	 * Returns true only after the final write and port.close() complete; any IOException,
	 * including the two subclasses caught first, is logged and yields false. Each layer
	 * contributes one opening line per path, followed by one line per line or curve segment.
	 */
	public static boolean writeJingweiXML(CutFile cutFile, IPort port, boolean mirrorPoints, boolean rotate) {
		try {
			DecimalFormat df = new DecimalFormat();
			// The pattern is applied once and reused for every path and mark coordinate; the media
			// size further down does not use it.
			df.applyPattern(DMPL.SettingFactory.A_B_C_D(""));

			double x = 0;
			double y =  0;
			// Last pen position, already divided by 100 and swapped if rotating. It is declared
			// outside all loops, so it starts at 0,0 and carries over from one path and layer to
			// the next.
			double oldX = 0;
			double oldY = 0;
			double mark1X = 0;
			double mark1Y = 0;
			double mark2X = 0;
			double mark2Y = 0;

			// Strip known extensions from the file name
			String filename = cutFile.fileName;
			int pos = filename.lastIndexOf(DMPL.SettingFactory.A_B_C_D(""));
			if (pos >= 0) {
				filename = filename.substring(0, pos);
			}

			pos = filename.lastIndexOf(DMPL.SettingFactory.A_B_C_D(""));
			if (pos >= 0) {
				filename = filename.substring(0, pos);
			}

			ByteString outputFileBuffer = null;
			int indentLevel = 0;
			// A new buffer per call; it is filled, written to the port and cleared in turns, so it
			// never holds the whole document.
			outputFileBuffer = new ByteString(MAX_BUFFER_SIZE);
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
			// Indent trace: header at 0, job at 1, media lines at 2, media closing at 1, paths
			// section at 1, each path at 2 and its segments at 3, marks at 2, final line at 0.
			indentLevel++;

			// Job info
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + XMLUtil.sanitizeXMLString(cutFile.jobName) + DMPL.SettingFactory.A_B_C_D(""));
			indentLevel++;

			// Media info
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + XMLUtil.sanitizeXMLString(cutFile.mediaName) + DMPL.SettingFactory.A_B_C_D(""));
			outputFileBuffer.add(getIndentString(indentLevel));
			// Width and height are divided by 100.0 and joined with Java's default double-to-text
			// conversion, not df; for example width_mm 21000 becomes "210.0".
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + (cutFile.width_mm/100.0) + DMPL.SettingFactory.A_B_C_D("")
					+ (cutFile.height_mm/100.0) + DMPL.SettingFactory.A_B_C_D(""));
			indentLevel--;
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
			// First flush: header, job and media lines all go out in this single write.
			port.write(outputFileBuffer);
			outputFileBuffer.clear();

			// Cut information
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));

			// Path openings sit one level inside the section, and their segments sit one level
			// deeper.
			indentLevel++;

			String layerName = null;
			String layerSetting = null;

			// Iterate through all the layers
			for (final CutLayer cutLayer : cutFile.getLayers()) {

				// Process this layer
				layerName = cutLayer.getName();
				// A null name is not sanitized, and string concatenation writes it as the text
				// "null".
				if (layerName != null)
					layerName = XMLUtil.sanitizeXMLString(layerName);
				// When the layer has no setting name, a fixed string is used in its place, so the
				// opening line always has a value there.
				layerSetting = cutLayer.getCutLayerSettingName();
				if (layerSetting != null)
					layerSetting = XMLUtil.sanitizeXMLString(layerSetting);
				else
					layerSetting = DMPL.SettingFactory.A_B_C_D("");

				// Process each CutPath in the CutLayer
				for (final CutPath cutPath : cutLayer.getPaths()) {


					// Write the beginning part of this path with the layer name & setting
					outputFileBuffer.add(getIndentString(indentLevel));
					outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + layerName + DMPL.SettingFactory.A_B_C_D("")
							+ layerSetting + DMPL.SettingFactory.A_B_C_D(""));
					// Flushing here also sends any closing tag of the previous path still waiting
					// in the buffer, so that tag goes out just ahead of this opening.
					port.write(outputFileBuffer);
					outputFileBuffer.clear();

					indentLevel++;

					Point lastMoveToPoint = new Point();

					// Process each PathSegment in the CutPath
					for (final IPathSegment pathSegment : cutPath.getPathSegments()) {
						// Only LINE_TO, CLOSE, MOVE_TO and CUBIC_TO are handled; any other type
						// adds nothing to the output and leaves the pen position unchanged.
						switch (pathSegment.getSegmentType()) {

						case LINE_TO:
						case CLOSE:
							outputFileBuffer.add(getIndentString(indentLevel));
							// Rotation swaps the axes; an end point at (300, 700) becomes x = 7, y
							// = 3.
							if(rotate){
								x = pathSegment.getEndPoint().getY()/100;
								y = pathSegment.getEndPoint().getX()/100;
							}else{
								x = pathSegment.getEndPoint().getX()/100;
								y = pathSegment.getEndPoint().getY()/100;
							}
							// Each line is written as a from-point and a to-point; MOVE_TO (1000,
							// 2000) then LINE_TO (1500, 2000) gives from 10,20 to 15,20. CLOSE is
							// written the same way, to its own end point.
							outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + df.format(oldX) + DMPL.SettingFactory.A_B_C_D("") + df.format(oldY) + DMPL.SettingFactory.A_B_C_D("") + df.format(x) + DMPL.SettingFactory.A_B_C_D("") + df.format(y) + DMPL.SettingFactory.A_B_C_D(""));
							oldX = x;
							oldY = y;
							break;

						// Writes nothing; it only sets the from-point used by the next LINE_TO or
						// CLOSE.
						case MOVE_TO:
							if(rotate){
								oldX = pathSegment.getEndPoint().getY()/100;
								oldY = pathSegment.getEndPoint().getX()/100;
							}else{
								oldX = pathSegment.getEndPoint().getX()/100;
								oldY = pathSegment.getEndPoint().getY()/100;
							}
							lastMoveToPoint = pathSegment.getEndPoint();
							break;

						// A curve takes its start from the segment itself rather than from
						// oldX/oldY, and then moves the pen to its end point.
						case CUBIC_TO:
							outputFileBuffer.add(getIndentString(indentLevel));

							Point startPoint = pathSegment.getStartPoint();
							Point endPoint = pathSegment.getEndPoint();
							Point controlPointA = pathSegment.getFirstControlPoint();
							Point controlPointB = pathSegment.getSecondControlPoint();

							double startPointX = 0;
							double startPointY = 0;
							double endPointX = 0;
							double endPointY = 0;
							double controlPointAX = 0;
							double controlPointAY = 0;
							double controlPointBX = 0;
							double controlPointBY = 0;

							if(rotate){
								startPointX = startPoint.getY()/100;
								startPointY = startPoint.getX()/100;
								endPointX = endPoint.getY()/100;
								endPointY = endPoint.getX()/100;
								controlPointAX = controlPointA.getY()/100;
								controlPointAY = controlPointA.getX()/100;
								controlPointBX = controlPointB.getY()/100;
								controlPointBY = controlPointB.getX()/100;
							}else{
								startPointX = startPoint.getX()/100;
								startPointY = startPoint.getY()/100;
								endPointX = endPoint.getX()/100;
								endPointY = endPoint.getY()/100;
								controlPointAX = controlPointA.getX()/100;
								controlPointAY = controlPointA.getY()/100;
								controlPointBX = controlPointB.getX()/100;
								controlPointBY = controlPointB.getY()/100;
							}

							// Values are written in the order start, end, first control point,
							// second control point, each with X before Y.
							outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + df.format(startPointX) + DMPL.SettingFactory.A_B_C_D("") + df.format(startPointY) + DMPL.SettingFactory.A_B_C_D("") + df.format(endPointX) + DMPL.SettingFactory.A_B_C_D("") + df.format(endPointY) + DMPL.SettingFactory.A_B_C_D("") + df.format(controlPointAX) + DMPL.SettingFactory.A_B_C_D("") + df.format(controlPointAY) + DMPL.SettingFactory.A_B_C_D("") + df.format(controlPointBX) + DMPL.SettingFactory.A_B_C_D("") + df.format(controlPointBY) + DMPL.SettingFactory.A_B_C_D(""));
							// Keeps the pen at the curve end, so a following LINE_TO starts where
							// the curve finished.
							oldX = endPointX;
							oldY = endPointY;
							break;

						default:
							break;

						}

						// Write the PathSegment
						port.write(outputFileBuffer);
						outputFileBuffer.clear();
					}

					// Returns to the path level before the closing tag is written.
					indentLevel--;

					// Write the closing path tag
					outputFileBuffer.add(getIndentString(indentLevel));
					// This tag is not flushed here; it waits in the buffer until the next path
					// opening or the write after the registration marks.
					outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
				}
			}

			// Back to indent 1 for the section closing and the mark count line.
			indentLevel--;

			// Write the closing tag of the path section
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));

			// The count is the size of the same list the loop below walks, so it always matches
			// the number of mark lines.
			final int registrationMarkCount = cutFile.getRegistrationMarks().size();

			// Write the registration mark count tag
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + registrationMarkCount + DMPL.SettingFactory.A_B_C_D(""));
			indentLevel++;

			// Write the RegMarks
			for (final CutRegMark mark : cutFile.getRegistrationMarks()) {
				outputFileBuffer.add(getIndentString(indentLevel));
				final int type = mark.getType();

				// Marks use /100.0 and the same axis swap as path points; the mark type is read
				// but not written.
				if(rotate){
					outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("")
							+ df.format(mark.getY()/100.0) + DMPL.SettingFactory.A_B_C_D("")
							+ df.format(mark.getX()/100.0) + DMPL.SettingFactory.A_B_C_D(""));
				}else{
					outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("")
							+ df.format(mark.getX()/100.0) + DMPL.SettingFactory.A_B_C_D("")
							+ df.format(mark.getY()/100.0) + DMPL.SettingFactory.A_B_C_D(""));
				}

			}

			indentLevel--;
			// Write the closing registration mark tag
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
			// All mark lines, the section closing and the count line build up in the buffer and go
			// out together in this write.
			port.write(outputFileBuffer);
			outputFileBuffer.clear();

			indentLevel--;
			// The final line is added with no indent string, matching the level of 0.
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));

			port.write(outputFileBuffer);
			outputFileBuffer.clear();

			// The port is closed only on this success path; when an exception is thrown, close()
			// is not reached.
			port.close();

			return true;

		} catch (final FileNotFoundException e) {

			ErrorLog.getInstance().logError(DMPL.SettingFactory.A_B_C_D("")
					+ CutFileJingweiXMLUtils.class
					+ DMPL.SettingFactory.A_B_C_D(""));
			return false;
		} catch (final UnsupportedEncodingException e) {
			ErrorLog.getInstance().logError(DMPL.SettingFactory.A_B_C_D("")
					+ CutFileJingweiXMLUtils.class
					+ DMPL.SettingFactory.A_B_C_D(""));
			return false;
		} catch (final IOException e) {
			ErrorLog.getInstance().logError(DMPL.SettingFactory.A_B_C_D("")
					+ CutFileJingweiXMLUtils.class
					+ DMPL.SettingFactory.A_B_C_D(""));
			return false;
		}

	}


	/**
	 * Same defaults as the other two-argument overload: no rotation.
	 */
	public static boolean writeiECHOXML(CutFile cutFile, IPort port) {

		return writeiECHOXML(cutFile, port, false, false);
	}

	/**
	 * Output layout, indentation, flushing and rotation match writeJingweiXML. Only the layer
	 * setting and the segment list differ.
	 */
	public static boolean writeiECHOXML(CutFile cutFile, IPort port, boolean mirrorPoints, boolean rotate) {
		try {
			DecimalFormat df = new DecimalFormat();
			df.applyPattern(DMPL.SettingFactory.A_B_C_D(""));

			double x = 0;
			double y =  0;
			// As in the other writer, the pen position starts at 0,0 and persists across paths and
			// layers.
			double oldX = 0;
			double oldY = 0;
			double mark1X = 0;
			double mark1Y = 0;
			double mark2X = 0;
			double mark2Y = 0;

			// Strip known extensions from the file name
			String filename = cutFile.fileName;
			int pos = filename.lastIndexOf(DMPL.SettingFactory.A_B_C_D(""));
			if (pos >= 0) {
				filename = filename.substring(0, pos);
			}

			pos = filename.lastIndexOf(DMPL.SettingFactory.A_B_C_D(""));
			if (pos >= 0) {
				filename = filename.substring(0, pos);
			}

			ByteString outputFileBuffer = null;
			int indentLevel = 0;
			outputFileBuffer = new ByteString(MAX_BUFFER_SIZE);
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
			indentLevel++;

			// Job info
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + XMLUtil.sanitizeXMLString(cutFile.jobName) + DMPL.SettingFactory.A_B_C_D(""));
			indentLevel++;

			// Media info
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + XMLUtil.sanitizeXMLString(cutFile.mediaName) + DMPL.SettingFactory.A_B_C_D(""));
			outputFileBuffer.add(getIndentString(indentLevel));
			// Printed with default double-to-text conversion after dividing by 100.0, the same as
			// in the other writer.
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + (cutFile.width_mm/100.0) + DMPL.SettingFactory.A_B_C_D("")
					+ (cutFile.height_mm/100.0) + DMPL.SettingFactory.A_B_C_D(""));
			indentLevel--;
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
			port.write(outputFileBuffer);
			outputFileBuffer.clear();

			// Cut information
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));

			indentLevel++;

			String layerName = null;
			String layerName2 = null;
			String layerSetting = null;

			// Iterate through all the layers
			for (final CutLayer cutLayer : cutFile.getLayers()) {

				// Process this layer
				layerName = cutLayer.getName();
				// The setting is taken from the part of the layer name after the separator
				layerName2 = layerName == null ? null : layerName.substring(layerName.indexOf(DMPL.SettingFactory.A_B_C_D(""))+1, layerName.length());
				// The setting is the layer name after the first separator. When the separator is
				// absent, indexOf returns -1, so the substring starts at 0 and the whole name
				// becomes the setting.
				if (layerName2 != null)
					layerSetting = XMLUtil.sanitizeXMLString(layerName2);
				else
					layerSetting = DMPL.SettingFactory.A_B_C_D("");
				// The name is sanitized only after the setting has been taken from the raw name,
				// so both are sanitized on their own.
				layerName = XMLUtil.sanitizeXMLString(layerName);

				// Process each CutPath in the CutLayer
				for (final CutPath cutPath : cutLayer.getPaths()) {


					// Write the beginning part of this path with the layer name & setting
					outputFileBuffer.add(getIndentString(indentLevel));
					outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + layerName + DMPL.SettingFactory.A_B_C_D("")
							+ layerSetting + DMPL.SettingFactory.A_B_C_D(""));
					// As in the other writer, this write also carries the pending closing tag of
					// the previous path.
					port.write(outputFileBuffer);
					outputFileBuffer.clear();

					indentLevel++;

					Point lastMoveToPoint = new Point();

					// Process each PathSegment in the CutPath
					for (final IPathSegment pathSegment : cutPath.getPathSegmentsFlattened()) {
						// Walks getPathSegmentsFlattened() rather than getPathSegments(); each
						// segment type that comes back is written by the same cases as in
						// writeJingweiXML.
						switch (pathSegment.getSegmentType()) {

						case LINE_TO:
						case CLOSE:
							outputFileBuffer.add(getIndentString(indentLevel));
							if(rotate){
								x = pathSegment.getEndPoint().getY()/100;
								y = pathSegment.getEndPoint().getX()/100;
							}else{
								x = pathSegment.getEndPoint().getX()/100;
								y = pathSegment.getEndPoint().getY()/100;
							}
							outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + df.format(oldX) + DMPL.SettingFactory.A_B_C_D("") + df.format(oldY) + DMPL.SettingFactory.A_B_C_D("") + df.format(x) + DMPL.SettingFactory.A_B_C_D("") + df.format(y) + DMPL.SettingFactory.A_B_C_D(""));
							oldX = x;
							oldY = y;
							break;

						case MOVE_TO:
							if(rotate){
								oldX = pathSegment.getEndPoint().getY()/100;
								oldY = pathSegment.getEndPoint().getX()/100;
							}else{
								oldX = pathSegment.getEndPoint().getX()/100;
								oldY = pathSegment.getEndPoint().getY()/100;
							}
							lastMoveToPoint = pathSegment.getEndPoint();
							break;

						case CUBIC_TO:
							outputFileBuffer.add(getIndentString(indentLevel));

							Point startPoint = pathSegment.getStartPoint();
							Point endPoint = pathSegment.getEndPoint();
							Point controlPointA = pathSegment.getFirstControlPoint();
							Point controlPointB = pathSegment.getSecondControlPoint();

							double startPointX = 0;
							double startPointY = 0;
							double endPointX = 0;
							double endPointY = 0;
							double controlPointAX = 0;
							double controlPointAY = 0;
							double controlPointBX = 0;
							double controlPointBY = 0;

							if(rotate){
								startPointX = startPoint.getY()/100;
								startPointY = startPoint.getX()/100;
								endPointX = endPoint.getY()/100;
								endPointY = endPoint.getX()/100;
								controlPointAX = controlPointA.getY()/100;
								controlPointAY = controlPointA.getX()/100;
								controlPointBX = controlPointB.getY()/100;
								controlPointBY = controlPointB.getX()/100;
							}else{
								startPointX = startPoint.getX()/100;
								startPointY = startPoint.getY()/100;
								endPointX = endPoint.getX()/100;
								endPointY = endPoint.getY()/100;
								controlPointAX = controlPointA.getX()/100;
								controlPointAY = controlPointA.getY()/100;
								controlPointBX = controlPointB.getX()/100;
								controlPointBY = controlPointB.getY()/100;
							}

							// Same field order as the other writer: start, end, first control,
							// second control.
							outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + df.format(startPointX) + DMPL.SettingFactory.A_B_C_D("") + df.format(startPointY) + DMPL.SettingFactory.A_B_C_D("") + df.format(endPointX) + DMPL.SettingFactory.A_B_C_D("") + df.format(endPointY) + DMPL.SettingFactory.A_B_C_D("") + df.format(controlPointAX) + DMPL.SettingFactory.A_B_C_D("") + df.format(controlPointAY) + DMPL.SettingFactory.A_B_C_D("") + df.format(controlPointBX) + DMPL.SettingFactory.A_B_C_D("") + df.format(controlPointBY) + DMPL.SettingFactory.A_B_C_D(""));
							oldX = endPointX;
							oldY = endPointY;
							break;

						default:
							break;

						}

						// Write the PathSegment
						port.write(outputFileBuffer);
						outputFileBuffer.clear();
					}

					indentLevel--;

					// Write the closing path tag
					outputFileBuffer.add(getIndentString(indentLevel));
					// Held in the buffer until the next write, as in writeJingweiXML.
					outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
				}
			}

			indentLevel--;

			// Write the closing tag of the path section
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));

			final int registrationMarkCount = cutFile.getRegistrationMarks().size();

			// Write the registration mark count tag
			outputFileBuffer.add(getIndentString(indentLevel));
			// The count line comes before the marks and equals the size of the list walked below.
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("") + registrationMarkCount + DMPL.SettingFactory.A_B_C_D(""));
			indentLevel++;

			// Write the RegMarks
			for (final CutRegMark mark : cutFile.getRegistrationMarks()) {
				outputFileBuffer.add(getIndentString(indentLevel));
				final int type = mark.getType();

				if(rotate){
					outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("")
							+ df.format(mark.getY()/100.0) + DMPL.SettingFactory.A_B_C_D("")
							+ df.format(mark.getX()/100.0) + DMPL.SettingFactory.A_B_C_D(""));
				}else{
					outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D("")
							+ df.format(mark.getX()/100.0) + DMPL.SettingFactory.A_B_C_D("")
							+ df.format(mark.getY()/100.0) + DMPL.SettingFactory.A_B_C_D(""));
				}

			}

			indentLevel--;
			// Write the closing registration mark tag
			outputFileBuffer.add(getIndentString(indentLevel));
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));
			// Mark lines and the closing tags accumulated above are flushed in one write.
			port.write(outputFileBuffer);
			outputFileBuffer.clear();

			indentLevel--;
			outputFileBuffer.add(DMPL.SettingFactory.A_B_C_D(""));

			port.write(outputFileBuffer);
			outputFileBuffer.clear();

			// Reached only when every write succeeded; exceptions skip it.
			port.close();

			return true;

		} catch (final FileNotFoundException e) {

			ErrorLog.getInstance().logError(DMPL.SettingFactory.A_B_C_D("")
					+ CutFileJingweiXMLUtils.class
					+ DMPL.SettingFactory.A_B_C_D(""));
			return false;
		} catch (final UnsupportedEncodingException e) {
			ErrorLog.getInstance().logError(DMPL.SettingFactory.A_B_C_D("")
					+ CutFileJingweiXMLUtils.class
					+ DMPL.SettingFactory.A_B_C_D(""));
			return false;
		} catch (final IOException e) {
			ErrorLog.getInstance().logError(DMPL.SettingFactory.A_B_C_D("")
					+ CutFileJingweiXMLUtils.class
					+ DMPL.SettingFactory.A_B_C_D(""));
			return false;
		}

	}

	/**
	 * Builds a prefix string followed by indentLevel tab characters; level 2 gives the prefix plus
	 * two tabs, and zero or negative gives the prefix alone.
	 */
	private static String getIndentString(final int indentLevel) {
		final StringBuffer outputString = new StringBuffer(DMPL.SettingFactory.A_B_C_D(""));
		for (int index = 0; index < indentLevel; index++) {
			outputString.append('\t');
		}

		return outputString.toString();
	}

	/**
	 * A fresh parser is made for each call with the given worker, and its parse result for
	 * fileName is returned as is.
	 */
	public static CutFile readXML(String fileName, Worker worker ) {
		CutFileXMLParser cutFileXMLParser = new CutFileXMLParser(worker);

		return cutFileXMLParser.parse(fileName);
	}

	/**
	 * Prints a fixed message and then ends the whole JVM with status 0, so nothing after the call
	 * runs.
	 */
	public static void done() {
		System.out.println(DMPL.SettingFactory.A_B_C_D(""));
		System.exit(0);
	}

}
