/*
 * Converts cut files to and from SVG text: writeSVG streams a CutFile to an IPort, and readSVG
 * builds a single-layer CutFile from an SVG file through SVGParser. writeSVG builds text in one
 * reusable ByteString and writes it to the port in chunks: the header, each path segment, the end
 * of the layers, and the registration marks with the closing text. Every coordinate is divided by
 * a fixed factor and printed through one DecimalFormat. sanitizeXMLString escapes names taken from
 * file paths.
 */
package onyx.cutters.languages.svg;

import java.awt.Dimension;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;

import onyx.core.comm.IPort;
import onyx.core.cutfile.CutAlignmentMethod;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.IPathSegment;
import onyx.core.cutter.ICutter;
import onyx.core.util.ByteString;
import onyx.framework.activeobject.Worker;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.XMLUtil;

public class CutFileSVGUtils {
	
	/**
	 * Size passed to the single ByteString that writeSVG creates and clears after every port
	 * write.
	 */
	private static final int MAX_BUFFER_SIZE = 2048;
	
	/**
	 * Returns true after the full document is written and the port is closed. Any IOException,
	 * including its file-not-found and encoding subclasses, is logged with the same message and
	 * yields false.
	 */
	public static boolean writeSVG(CutFile cutFile, IPort port, boolean swapXY){
		
		try {
			ErrorLog.getInstance().logInfo(SVGMessages.STRING_10);
			ErrorLog.getInstance().logInfo(SVGMessages.STRING_11 + cutFile.fileName + SVGMessages.STRING_12);
			
			// cut file coordinates are divided by this to get SVG user units
			float unit_per_mm = 35.27778F;
			
			// The pattern from STRING_19 controls how every coordinate and registration-mark value
			// is printed.
			DecimalFormat df = new DecimalFormat();
			df.applyPattern(SVGMessages.STRING_19);
			
			int width_units;
			int height_units;
			
			// A swap transposes the page as well as each point, so the document size stays
			// consistent with the coordinates. For example, height_mm 3527.778 divided by 35.27778
			// rounds to 100, which becomes the width in units.
			if(swapXY){
				width_units = Math.round(cutFile.height_mm / unit_per_mm);
				height_units = Math.round(cutFile.width_mm / unit_per_mm);
			} else {
				width_units = Math.round(cutFile.width_mm / unit_per_mm);
				height_units = Math.round(cutFile.height_mm / unit_per_mm);
			}
			
			int pathIndentLevel = 0;
			
			ByteString buffer = new ByteString(MAX_BUFFER_SIZE);
			
			buffer.add(SVGMessages.STRING_20);
			buffer.add(SVGMessages.STRING_21);
			buffer.add(SVGMessages.STRING_22);
			port.write(buffer);
			buffer.clear();
			buffer.add(SVGMessages.STRING_23 + XMLUtil.sanitizeXMLString(cutFile.jobName) + SVGMessages.STRING_24);
			// The computed width and height are each placed into the header text three times.
			buffer.add(SVGMessages.STRING_25 + width_units + SVGMessages.STRING_26 + height_units + SVGMessages.STRING_27 + width_units + SVGMessages.STRING_28 + height_units + SVGMessages.STRING_29 + width_units + SVGMessages.STRING_30 + height_units + SVGMessages.STRING_31);
			buffer.add(SVGMessages.STRING_32);
			
			for(CutLayer layer : cutFile.getLayers()){
				layer.getName();
				
				buffer.add(SVGMessages.STRING_33);
				for(CutPath path : layer.getPaths()){
					// Each path raises the indent by one and lowers it again after its segments,
					// so the level is back to 0 after every path.
					pathIndentLevel++;					
					
					Point pathStartPoint = new Point();
					for(IPathSegment segment : path.getPathSegments()){
						switch(segment.getSegmentType()){
						// A MOVE_TO opens the path text on an indented line with the absolute end
						// point. Later LINE_TO, CLOSE and CUBIC_TO segments append to it.
						case MOVE_TO:
							buffer.add(getIndentString(pathIndentLevel));
							buffer.add(SVGMessages.STRING_34);
							
							if(swapXY){
								buffer.add(df.format(segment.getEndPoint().getY() / unit_per_mm) + SVGMessages.STRING_54 + df.format(segment.getEndPoint().getX() / unit_per_mm));
							} else {
								buffer.add(df.format(segment.getEndPoint().getX() / unit_per_mm) + SVGMessages.STRING_54 + df.format(segment.getEndPoint().getY() / unit_per_mm));
							}
							
							pathStartPoint = segment.getEndPoint();
							break;
						// CLOSE falls through to LINE_TO, so it emits an explicit line back to its
						// stored end point.
						case CLOSE:
						case LINE_TO:
							if(swapXY){
								buffer.add(SVGMessages.STRING_38 + df.format(segment.getEndPoint().getY() / unit_per_mm)+ SVGMessages.STRING_54 + df.format(segment.getEndPoint().getX() / unit_per_mm));
							} else {
								buffer.add(SVGMessages.STRING_38 + df.format(segment.getEndPoint().getX() / unit_per_mm)+ SVGMessages.STRING_54 + df.format(segment.getEndPoint().getY() / unit_per_mm));
							}
							
							break;
						case CUBIC_TO:
							// The control points and the end point are written as offsets from the
							// segment start. For example, p0.x=100 and p3.x=453 give
							// (453-100)/35.27778, which is about 10.006.
							Point p0 = segment.getStartPoint();
							Point p3 = segment.getEndPoint();
							Point p1 = segment.getFirstControlPoint();
							Point p2 = segment.getSecondControlPoint();
							
							if(swapXY){
								buffer.add(SVGMessages.STRING_42 + df.format((p1.getY() - p0.getY())/unit_per_mm) + SVGMessages.STRING_54 + df.format((p1.getX() - p0.getX())/ unit_per_mm) + SVGMessages.STRING_54 + df.format((p2.getY() - p0.getY())/ unit_per_mm) + SVGMessages.STRING_54 + df.format((p2.getX() - p0.getX())/ unit_per_mm) + SVGMessages.STRING_54 + df.format((p3.getY() - p0.getY())/ unit_per_mm) + SVGMessages.STRING_54 + df.format((p3.getX() - p0.getX())/ unit_per_mm));
							} else {
								buffer.add(SVGMessages.STRING_42 + df.format((p1.getX() - p0.getX())/unit_per_mm) + SVGMessages.STRING_54 + df.format((p1.getY() - p0.getY())/ unit_per_mm) + SVGMessages.STRING_54 + df.format((p2.getX() - p0.getX())/ unit_per_mm) + SVGMessages.STRING_54 + df.format((p2.getY() - p0.getY())/ unit_per_mm) + SVGMessages.STRING_54 + df.format((p3.getX() - p0.getX())/ unit_per_mm) + SVGMessages.STRING_54 + df.format((p3.getY() - p0.getY())/ unit_per_mm));
							}								
							
							break;
						}
						// The buffer is flushed after every segment, including segment types not
						// matched by the switch, which add nothing.
						port.write(buffer);
						buffer.clear();
					}
					
					pathIndentLevel--;					
					// The end-of-path and end-of-layer text stays in the buffer and goes out with
					// the next flush, so output order still follows the order it was appended.
					buffer.add(SVGMessages.STRING_47);
				}
				buffer.add(SVGMessages.STRING_48);
			}
			buffer.add(SVGMessages.STRING_49);
			port.write(buffer);
			buffer.clear();
			
			// The level is 0 here, so it becomes -1 and getIndentString adds no tabs before each
			// mark.
			pathIndentLevel--;
			buffer.add(SVGMessages.STRING_50);
			buffer.add(SVGMessages.STRING_51);
			// All registration marks collect in the buffer and are written in one flush together
			// with the closing text.
			for(CutRegMark rm : cutFile.getRegistrationMarks()){
				buffer.add(getIndentString(pathIndentLevel));
				
				if(swapXY){
					buffer.add(SVGMessages.STRING_55 + df.format(rm.getY() / unit_per_mm) + SVGMessages.STRING_37 + df.format(rm.getX() / unit_per_mm) + SVGMessages.STRING_45);
				} else {
					buffer.add(SVGMessages.STRING_55 + df.format(rm.getX() / unit_per_mm) + SVGMessages.STRING_37 + df.format(rm.getY() / unit_per_mm) + SVGMessages.STRING_45);
				}			
				
			}
			buffer.add(SVGMessages.STRING_53);
			buffer.add(SVGMessages.STRING_56);
			buffer.add(SVGMessages.STRING_40);
			port.write(buffer);
			buffer.clear();
			
			port.close();
			
			return true;
		} catch (FileNotFoundException e) {
			ErrorLog.getInstance().logError(SVGMessages.STRING_7 + CutFileSVGUtils.class + SVGMessages.STRING_8);
			return false;
		} catch (UnsupportedEncodingException e) {
			ErrorLog.getInstance().logError(SVGMessages.STRING_7 + CutFileSVGUtils.class + SVGMessages.STRING_8);
			return false;
		} catch (IOException e) {
			ErrorLog.getInstance().logError(SVGMessages.STRING_7 + CutFileSVGUtils.class + SVGMessages.STRING_8);
			return false;
		}
		
		
		
	}
	
	/**
	 * Returns STRING_57 followed by one tab character per level. Zero or a negative level gives
	 * just STRING_57.
	 */
	private static String getIndentString(int indentLevel){
		StringBuffer sb = new StringBuffer(SVGMessages.STRING_57);
		
		for(int i=0; i<indentLevel; i++){
			sb.append((char)0x09);
		}
		
		
		return sb.toString();
	}
	

	/**
	 * File and job names come from the path, and the size and paths come from the parser.
	 * Alignment is NONE, and every parsed path goes into one layer.
	 */
	public static CutFile readSVG(String filePath, Worker worker) throws SVGParseException, IOException{
		CutFile cf = new CutFile();		
		CutFileInfo info = new CutFileInfo();
		info.jobSize = new Dimension();
		
		// The file name is whatever follows the last STRING_58. If STRING_58 is absent,
		// lastIndexOf returns -1 and the whole path is used.
		cf.fileName = sanitizeXMLString(filePath.substring(filePath.lastIndexOf(SVGMessages.STRING_58) + 1, filePath.length()));
		// The job name ends at the last STRING_59. If STRING_59 is absent or lies before the name
		// start, substring throws StringIndexOutOfBoundsException.
		cf.jobName = sanitizeXMLString(filePath.substring(filePath.lastIndexOf(SVGMessages.STRING_58) + 1, filePath.lastIndexOf(SVGMessages.STRING_59)));
		cf.deviceName = SVGMessages.STRING_60;
		cf.alignment = CutAlignmentMethod.NONE;
		
		
		SVGParser parser = new SVGParser();
		// The parser fills info.jobSize, which is read only after parse returns.
		LinkedList<CutPath> paths = parser.parse(filePath, info);
		
		cf.width_mm = info.jobSize.width;
		cf.height_mm = info.jobSize.height;
		Iterator<CutPath> iter = paths.iterator();
		
		CutLayer l = new CutLayer(SVGMessages.STRING_61);
		
		while(iter.hasNext()){
			l.addPath(iter.next());
		}
		
		cf.addLayer(l);
		
		return cf;
		
	}
	
	public static void main(String args[]) throws SVGParseException, IOException{
		
	}
	
	public static boolean SVGConvert(String file, ICutter cutter) throws SVGParseException, IOException{	
		return true;
	}
	
	/**
	 * Prints a message and ends the JVM with status 0, so it never returns to its caller.
	 */
	public static void done(){
		System.out.println(SVGMessages.STRING_62);
		System.exit(0);
	}
	
	/**
	 * Null input is returned unchanged.
	 */
	public static String sanitizeXMLString(String input){
		
		if(input == null){
			return input;
		}
		
		
		// Replacements run in order, so each acts on the result of the earlier ones.
		if (input.contains(SVGMessages.STRING_65) || input.contains(SVGMessages.STRING_66) || input.contains(SVGMessages.STRING_63) || input.contains(SVGMessages.STRING_67) || input.contains(SVGMessages.STRING_64))
		{
		  input = input
		    .replace(SVGMessages.STRING_65,SVGMessages.STRING_70)
		    .replace(SVGMessages.STRING_66,SVGMessages.STRING_71)
		    .replace(SVGMessages.STRING_63,SVGMessages.STRING_72)
		    .replace(SVGMessages.STRING_67,SVGMessages.STRING_73)
		    .replace(SVGMessages.STRING_64,SVGMessages.STRING_74);
		}
		// For each character code from 0xA1 to 0xFF, STRING_68 followed by that character becomes
		// STRING_75, then the decimal code, then STRING_69. For example, 0xA9 yields 169.
		for(int i = 0xA1; i < 0x100; i++) {
		  String entity = SVGMessages.STRING_68 + (char)i;
		  if (input.contains(entity))
		    input = input.replace(entity, SVGMessages.STRING_75+i+SVGMessages.STRING_69);
		}
		
		return input;
	}

}
