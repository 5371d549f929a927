/*
 * Serialises a CutFile's registration marks and path geometry to an IPort as a text stream built
 * from strings fetched from AmeidaCutJobSetting by key. The public writeDXF overload runs the
 * private writers in a fixed order: writeHeader, then writeTables (which calls writeLayers), then
 * writeBlock, then the job-name preamble, registration marks, one record per line or cubic
 * segment, and a closing trailer. Each writer builds text in a ByteString, writes it to the port
 * and clears it, so output reaches the port in pieces rather than at the end. Each writer catches
 * I/O exceptions, logs them to ErrorLog and returns false. Every writer, and the writeDXF
 * overload, stops at the first false.
 */
package onyx.cutters.jingwei;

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
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.XMLUtil;

/**
 * Holds only static helpers and no instance state. The only value shared between steps is the port
 * passed down to each writer.
 */
public class CutFileDXFUtils {

    /**
     * Sets the starting capacity for every ByteString built here. Each segment is flushed to the
     * port as soon as it is built, so one buffer holds a single segment's text at a time.
     */
    private static final int MAX_BUFFER_SIZE = 2048;

    /**
     * Uses defaults for the other options: a scale of 100.00, so a coordinate of 2540 becomes
     * 25.4, no X/Y swap, and registration marks written without the extra per-mark record.
     */
    public static boolean writeDXF(CutFile cutFile, IPort port) {
        return writeDXF(cutFile, port, 100.00, false, false);
    }

    /**
     * Returns the looked-up prefix followed by indentLevel tab characters. A zero or negative
     * level gives the prefix alone, because the loop body never runs.
     */
    private static String getIndentString(int indentLevel) {
        StringBuffer retBuffer = new StringBuffer(AmeidaCutJobSetting.A_B_C_D("8k"));

        for (int x = 0; x < indentLevel; x++) {
            retBuffer.append('\t');
        }

        return retBuffer.toString();

    }

    /**
     * Writes a single fixed string to the port. It returns true only if the write completes.
     */
    private static boolean writeHeader(IPort port) {
        ByteString outData = new ByteString(MAX_BUFFER_SIZE);
        outData.add(AmeidaCutJobSetting.A_B_C_D("8l"));
        try {
            port.write(outData);
            outData.clear();
            return (true);
        } catch (FileNotFoundException ex) {
            // FileNotFoundException and UnsupportedEncodingException are both subclasses of
            // IOException, and all three handlers log the same message. Every failure therefore
            // reaches the same false return below.
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("8m") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("8n"));
        } catch (UnsupportedEncodingException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("8m") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("8n"));
        } catch (IOException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("8m") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("8n"));
        }

        return (false);

    }

    /**
     * Writes an opening string, then the per-layer records from writeLayers, then a closing
     * string, so the layer records always sit between the two fixed strings.
     */
    private static boolean writeTables(IPort port, CutFile cutFile) {
        ByteString outData = new ByteString(MAX_BUFFER_SIZE);

        try {

            // WRITE LAYERS
            outData.add(AmeidaCutJobSetting.A_B_C_D("8o"));
            // The opening string must reach the port before writeLayers runs, because writeLayers
            // writes straight to the same port with its own buffer.
            port.write(outData);
            outData.clear();

            // If writeLayers fails, it has already logged the error. This method returns false
            // without writing the closing string.
            if (!writeLayers(port, cutFile)) {
                return (false);
            }

            outData.add(AmeidaCutJobSetting.A_B_C_D("8p"));
            port.write(outData);
            outData.clear();

            return (true);
        } catch (FileNotFoundException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("8m") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("8n"));
        } catch (UnsupportedEncodingException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("8m") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("8n"));
        } catch (IOException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("8m") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("8n"));
        }

        return (false);

    }

    /**
     * Emits one record per CutLayer, in the order getLayers returns them. With no layers, only the
     * leading string is written.
     */
    private static boolean writeLayers(IPort port, CutFile cutFile) {
        ByteString outData = new ByteString(MAX_BUFFER_SIZE);

        outData.add(AmeidaCutJobSetting.A_B_C_D("8q"));

        for (CutLayer layer : cutFile.getLayers()) {
            String layerName = layer.getName();
            // The layer name is inserted exactly as returned by getName, with no sanitising. The
            // job name, by contrast, goes through XMLUtil before it is written.
            outData.add(AmeidaCutJobSetting.A_B_C_D("8r") + layerName + AmeidaCutJobSetting.A_B_C_D("8s") + AmeidaCutJobSetting.A_B_C_D("8t") + AmeidaCutJobSetting.A_B_C_D("8u") + AmeidaCutJobSetting.A_B_C_D("8v") + AmeidaCutJobSetting.A_B_C_D("8w"));
        }

        // All layer records are buffered first and sent in one write. A failure here leaves none
        // of them written by this call.
        try {
            port.write(outData);
            outData.clear();
            return (true);
        } catch (FileNotFoundException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("8m") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("8n"));
        } catch (UnsupportedEncodingException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("8m") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("8n"));
        } catch (IOException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("8m") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("8n"));
        }
        return (false);

    }

    /**
     * Writes one fixed string and reports whether the write succeeded.
     */
    private static boolean writeBlock(IPort port) {
        ByteString outData = new ByteString(MAX_BUFFER_SIZE);

        outData.add(AmeidaCutJobSetting.A_B_C_D("8x"));

        try {
            port.write(outData);
            outData.clear();
            return (true);

        } catch (FileNotFoundException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("8m") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("8n"));
        } catch (UnsupportedEncodingException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("8m") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("8n"));
        } catch (IOException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("8m") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("8n"));
        }
        return (false);
    }

    /**
     * Coordinates are divided by scaleFactor before formatting. Point.getX and getY return
     * doubles, so a scaleFactor of zero gives Infinity or NaN rather than an exception. The port
     * is closed only at the end of a fully successful run. Every failure path returns false and
     * leaves the port open.
     */
    public static boolean writeDXF(CutFile cutFile, IPort port, double scaleFactor, boolean swapXandY, boolean writeRegMarks) {
        try {
            int contourID, squareID;
            contourID = 0;
            squareID = 0;

            ByteString outData = new ByteString(MAX_BUFFER_SIZE);
            Point startPoint, endPoint;

            double startX, startY, endX, endY;

            int dxfHandle;
            startX = startY = endX = endY = 0;

            AmeidaCutJobSetting.A_B_C_D("8y");

            double beizierPoint1, beizierPoint2, beizierPoint3, beizierPoint4;

            // Entity handles start at 0x100 (256) and increase by one for each registration mark,
            // then for each line or cubic segment, across all layers. The handles are therefore
            // unique within one call.
            dxfHandle = 0x100;

            ByteString strBuff = new ByteString(MAX_BUFFER_SIZE);

            // Picks which looked-up string is embedded in every registration-mark record. The
            // choice depends on writeRegMarks.
            if (writeRegMarks) {
                strBuff.add(AmeidaCutJobSetting.A_B_C_D("8y"));
            } else {
                strBuff.add(AmeidaCutJobSetting.A_B_C_D("8z"));
            }

            // Forcing Locale.US gives a '.' decimal separator whatever the JVM's default locale
            // is. The formatting pattern itself comes from the settings lookup.
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(java.util.Locale.US);
            df.applyPattern(AmeidaCutJobSetting.A_B_C_D("90"));

            // This preamble, including the sanitised job name, is only buffered here. It reaches
            // the port at the write after writeBlock, so in the stream it follows the header,
            // tables and block output.
            outData.add(AmeidaCutJobSetting.A_B_C_D("91"));

            outData.add(AmeidaCutJobSetting.A_B_C_D("92") + XMLUtil.sanitizeXMLString(cutFile.jobName) + AmeidaCutJobSetting.A_B_C_D("93"));

            // Short-circuit evaluation means a failing writer stops the rest from running. If
            // writeHeader fails, no tables or block are written, and the method returns false
            // without closing the port.
            if (!writeHeader(port) || !writeTables(port, cutFile) || !writeBlock(port)) {
                return (false);
            }

            outData.add(AmeidaCutJobSetting.A_B_C_D("95"));
            port.write(outData);
            outData.clear();

            // Both branches emit a record for each registration mark with its scaled X and Y. When
            // writeRegMarks is true, each mark also gets a trailing record holding the fixed
            // values 0.0 and 3.0.
            if (writeRegMarks) {
                for (CutRegMark regMark : cutFile.getRegistrationMarks()) {
                    // The handle is formatted first and then post-incremented. The first mark gets
                    // 256 and the next gets 257.
                    String dxfEntityHandle = String.format(AmeidaCutJobSetting.A_B_C_D("96"), dxfHandle++);
                    outData.add(AmeidaCutJobSetting.A_B_C_D("97") + dxfEntityHandle + AmeidaCutJobSetting.A_B_C_D("98") + strBuff + AmeidaCutJobSetting.A_B_C_D("99"));

                    // With swapXandY set, Y is written where X normally goes and X where Y goes. A
                    // mark at (1000, 500) with scale 100 is emitted as 5 then 10.
                    if (swapXandY) {
                        outData.add(AmeidaCutJobSetting.A_B_C_D("9A") + df.format(regMark.getY() / scaleFactor) + AmeidaCutJobSetting.A_B_C_D("9B") + df.format(regMark.getX() / scaleFactor) + AmeidaCutJobSetting.A_B_C_D("9C"));
                    } else {
                        outData.add(AmeidaCutJobSetting.A_B_C_D("9A") + df.format(regMark.getX() / scaleFactor) + AmeidaCutJobSetting.A_B_C_D("9B") + df.format(regMark.getY() / scaleFactor) + AmeidaCutJobSetting.A_B_C_D("9C"));
                    }
                    outData.add(AmeidaCutJobSetting.A_B_C_D("9D") + df.format(0.0) + AmeidaCutJobSetting.A_B_C_D("9B") + df.format(3.0) + AmeidaCutJobSetting.A_B_C_D("9E"));
                }
            } else {
                // Same per-mark record as above, but without the extra fixed-value record and with
                // the other embedded string.
                for (CutRegMark regMark : cutFile.getRegistrationMarks()) {
                    String dxfEntityHandle = String.format(AmeidaCutJobSetting.A_B_C_D("96"), dxfHandle++);
                    outData.add(AmeidaCutJobSetting.A_B_C_D("97") + dxfEntityHandle + AmeidaCutJobSetting.A_B_C_D("98") + strBuff + AmeidaCutJobSetting.A_B_C_D("99"));
                    if (swapXandY) {
                        outData.add(AmeidaCutJobSetting.A_B_C_D("9A") + df.format(regMark.getY() / scaleFactor) + AmeidaCutJobSetting.A_B_C_D("9B") + df.format(regMark.getX() / scaleFactor) + AmeidaCutJobSetting.A_B_C_D("9C"));
                    } else {
                        outData.add(AmeidaCutJobSetting.A_B_C_D("9A") + df.format(regMark.getX() / scaleFactor) + AmeidaCutJobSetting.A_B_C_D("9B") + df.format(regMark.getY() / scaleFactor) + AmeidaCutJobSetting.A_B_C_D("9C"));
                    }
                }
            }
            // All registration-mark records are sent in one write, before any path geometry.
            port.write(outData);
            outData.clear();

            // Geometry is emitted layer by layer and path by path, with each segment tagged by its
            // layer's name.
            for (CutLayer layer : cutFile.getLayers()) {
                String layerName = layer.getName();

                for (CutPath path : layer.getPaths()) {

                    // Reset for each path. Only the CUBIC_TO case reads startPoint, and it
                    // overwrites it from the segment first.
                    startPoint = new Point();
                    for (IPathSegment pathSegment : path.getPathSegments()) {

                        // Segment types other than CLOSE, LINE_TO and CUBIC_TO reach the default
                        // case and produce no output.
                        switch (pathSegment.getSegmentType()) {

                            // CLOSE falls through to LINE_TO, so a closing segment is written as a
                            // straight line from its start point to its end point.
                            case CLOSE:
                            case LINE_TO: {
                                // The handle is taken before the zero-length test below. A skipped
                                // segment still uses up a number, so the handles in the output can
                                // have gaps.
                                String dxfEntityHandle = String.format(AmeidaCutJobSetting.A_B_C_D("9F"), dxfHandle++);

                                // Both ends are scaled before comparison. Points that differ by
                                // less than the scale can still compare unequal, because the
                                // division yields doubles rather than rounded values.
                                startX = pathSegment.getStartPoint().getX() / scaleFactor;
                                startY = pathSegment.getStartPoint().getY() / scaleFactor;
                                endX = pathSegment.getEndPoint().getX() / scaleFactor;
                                endY = pathSegment.getEndPoint().getY() / scaleFactor;

                                // Exact equality after scaling decides the skip. With scale 100,
                                // the segment (200,300) to (200,300) is dropped, but (200,300) to
                                // (201,300) is kept.
                                if ((startX == endX) && (startY == endY)) {
                                    // IGNORE ZERO LINE LENGTHS
                                    break;
                                }

                                // The swapped branch writes Y before X for each end. The unswapped
                                // branch writes X before Y and also repeats the layer record.
                                if (swapXandY) {
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9G"));
                                    outData.add(dxfEntityHandle + AmeidaCutJobSetting.A_B_C_D("9H"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9I") + layerName + AmeidaCutJobSetting.A_B_C_D("9J"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9K"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9L") + df.format(startY) + AmeidaCutJobSetting.A_B_C_D("9M"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(startX) + AmeidaCutJobSetting.A_B_C_D("9O"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9P") + df.format(endY) + AmeidaCutJobSetting.A_B_C_D("9M"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(endX) + AmeidaCutJobSetting.A_B_C_D("9O"));
                                } else {
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9G"));
                                    outData.add(dxfEntityHandle + AmeidaCutJobSetting.A_B_C_D("9H"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9I") + layerName + AmeidaCutJobSetting.A_B_C_D("9J"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9K"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9I") + layerName + AmeidaCutJobSetting.A_B_C_D("9J"));

                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(startX) + AmeidaCutJobSetting.A_B_C_D("9O"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9L") + df.format(startY) + AmeidaCutJobSetting.A_B_C_D("9M"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(endX) + AmeidaCutJobSetting.A_B_C_D("9O"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9P") + df.format(endY) + AmeidaCutJobSetting.A_B_C_D("9M"));
                                }
                            }
                            break;

                            // Each cubic becomes one record with four points in order: start,
                            // first control point, second control point, end. All four are divided
                            // by scaleFactor.
                            case CUBIC_TO: {
                                String dxfEntityHandle = String.format(AmeidaCutJobSetting.A_B_C_D("9F"), dxfHandle++);
                                Point cp1, cp2;
                                // Points come straight from the segment. The cubic is not checked
                                // for zero length, so a degenerate curve is still written.
                                startPoint = pathSegment.getStartPoint();
                                endPoint = pathSegment.getEndPoint();
                                cp1 = pathSegment.getFirstControlPoint();
                                cp2 = pathSegment.getSecondControlPoint();

                                // The four bezierPoint locals are reused twice. The first time
                                // they hold start and first control point; after the first half is
                                // buffered, they hold second control point and end.
                                if (swapXandY) {
                                    beizierPoint1 = startPoint.getY() / scaleFactor;
                                    beizierPoint2 = startPoint.getX() / scaleFactor;
                                    beizierPoint3 = cp1.getY() / scaleFactor;
                                    beizierPoint4 = cp1.getX() / scaleFactor;

                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9G"));
                                    outData.add(dxfEntityHandle + AmeidaCutJobSetting.A_B_C_D("9H"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9I") + layerName + AmeidaCutJobSetting.A_B_C_D("9J"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9K"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9J"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint1) + AmeidaCutJobSetting.A_B_C_D("9M"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint2) + AmeidaCutJobSetting.A_B_C_D("9O"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9J"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint3) + AmeidaCutJobSetting.A_B_C_D("9M"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint4) + AmeidaCutJobSetting.A_B_C_D("9O"));

                                    // The values are reassigned only after the first two points
                                    // are already in outData, so they do not overwrite anything
                                    // still needed.
                                    beizierPoint1 = cp2.getY() / scaleFactor;
                                    beizierPoint2 = cp2.getX() / scaleFactor;
                                    beizierPoint3 = endPoint.getY() / scaleFactor;
                                    beizierPoint4 = endPoint.getX() / scaleFactor;

                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9J"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint1) + AmeidaCutJobSetting.A_B_C_D("9M"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint2) + AmeidaCutJobSetting.A_B_C_D("9O"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9J"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint3) + AmeidaCutJobSetting.A_B_C_D("9M"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint4) + AmeidaCutJobSetting.A_B_C_D("9O"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D(""));

                                } else {
                                    // Same layout as the swapped branch, with X taken before Y for
                                    // every point.
                                    beizierPoint1 = startPoint.getX() / scaleFactor;
                                    beizierPoint2 = startPoint.getY() / scaleFactor;
                                    beizierPoint3 = cp1.getX() / scaleFactor;
                                    beizierPoint4 = cp1.getY() / scaleFactor;

                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9G"));
                                    outData.add(dxfEntityHandle + AmeidaCutJobSetting.A_B_C_D("9H"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9I") + layerName + AmeidaCutJobSetting.A_B_C_D("9J"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9K"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9J"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint1) + AmeidaCutJobSetting.A_B_C_D("9O"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint2) + AmeidaCutJobSetting.A_B_C_D("9M"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9J"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint3) + AmeidaCutJobSetting.A_B_C_D("9O"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint4) + AmeidaCutJobSetting.A_B_C_D("9M"));

                                    beizierPoint1 = cp2.getX() / scaleFactor;
                                    beizierPoint2 = cp2.getY() / scaleFactor;
                                    beizierPoint3 = endPoint.getX() / scaleFactor;
                                    beizierPoint4 = endPoint.getY() / scaleFactor;

                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9J"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint1) + AmeidaCutJobSetting.A_B_C_D("9O"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint2) + AmeidaCutJobSetting.A_B_C_D("9M"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9J"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint3) + AmeidaCutJobSetting.A_B_C_D("9O"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D("9N") + df.format(beizierPoint4) + AmeidaCutJobSetting.A_B_C_D("9M"));
                                    outData.add(AmeidaCutJobSetting.A_B_C_D(""));

                                }
                            }
                            break;
                            // Any other segment type leaves outData empty. The write below then
                            // sends an empty buffer for that segment.
                            default:
                                // ignore
                                break;
                        }

                        // The port is written to once per segment, so one buffer never holds more
                        // than one segment's text.
                        port.write(outData);
                        outData.clear();
                    }
                }
            }

            // The two closing strings are written after every layer has been processed. After that
            // the port is closed, and this is the only place the method closes it.
            outData.add(AmeidaCutJobSetting.A_B_C_D("9Q"));
            outData.add(AmeidaCutJobSetting.A_B_C_D("9R"));
            port.write(outData);
            outData.clear();
            // Closing the port here means the caller must not write to it again after a successful
            // call.
            port.close();
            return (true);
        } catch (FileNotFoundException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("9S") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("9T"));
        } catch (UnsupportedEncodingException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("9S") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("9T"));
        } catch (IOException ex) {
            ErrorLog.getInstance().logError(AmeidaCutJobSetting.A_B_C_D("9S") + CutFileDXFUtils.class + AmeidaCutJobSetting.A_B_C_D("9T"));
        }
        // Reached after any logged I/O failure, which can happen mid-stream, so the port may
        // already hold partial output.
        return (false);
    }

    /**
     * Has an empty body, so running the class directly does nothing.
     */
    public static void main(String[] args) {
    }

    /**
     * Prints a looked-up message and then calls System.exit(0). It ends the whole JVM and never
     * returns to the caller.
     */
    public static void done() {
        System.out.println(AmeidaCutJobSetting.A_B_C_D("9U"));
        System.exit(0);
    }
}
