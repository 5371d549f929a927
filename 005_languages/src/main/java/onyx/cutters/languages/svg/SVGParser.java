/*
 * Turns the path elements of an SVG file into CutPath objects in 1/100 mm and reports the job size
 * taken from the root element. A SAX handler keeps one transform per open element. The first svg
 * element adds the mapping from its user units to 1/100 mm, each transform attribute is
 * concatenated onto its parent's, and skipped containers push their parent unchanged. Path data is
 * tokenized into a Path2D in user units, with quadratics and arcs made cubic, then transformed and
 * rounded into cut path segments. Failures surface as SVGParseException, which crosses SAX inside
 * a SAXException.
 */
package onyx.cutters.languages.svg;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import onyx.core.cutfile.CubicToSegment;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.LineToSegment;
import onyx.core.cutfile.MoveToSegment;
import onyx.cutters.languages.xml.CutFileXMLParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the path elements of an SVG file as cut paths in 1/100 mm.
 * <p>
 * Each path element with path data gives one CutPath, its sub-paths and curves kept (quadratic
 * curves and arcs become cubic curves). The transforms of the path and of the groups around it
 * apply. Other shapes are not cut paths (the marks CutFileSVGUtils writes are circles), and
 * nothing inside defs, clipPath, mask, marker, pattern or symbol is read.
 * <p>
 * Units: a user unit without a view box is 1/72 inch (35.27778 hundredths of a mm), as
 * CutFileSVGUtils writes it; with a view box and a width and height the view box is scaled to
 * that size.
 */
public class SVGParser {

	/**
	 * 2540 hundredths of a mm per inch over 72 points per inch: about 35.2778 per point.
	 */
	private static final double HUNDREDTHS_MM_PER_POINT = 2540.0 / 72.0;

	/**
	 * Run-together numbers split where a new one must start, so "1.5.5" reads as 1.5 and .5, and
	 * "10-5" as 10 and -5.
	 */
	private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");
	private static final Pattern TRANSFORM = Pattern.compile("(matrix|translate|scale|rotate|skewX|skewY)\\s*\\(([^)]*)\\)");

	/**
	 * Reads the file's paths and puts the job's size into info.jobSize (which the caller makes).
	 */
	public LinkedList<CutPath> parse(String filePath, CutFileInfo info) throws SVGParseException, IOException {
		Handler handler = new Handler();

		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		// The file is read alone: no DTD or external entity is fetched.
		CutFileXMLParser.disableExternalEntities(factory);

		try {
			SAXParser parser = factory.newSAXParser();
			parser.parse(new File(filePath), handler);
		} catch (SAXException e) {
			// The handler wraps its SVGParseException in a SAXException, and it is rethrown here
			// as it was.
			if (e.getException() instanceof SVGParseException)
				throw (SVGParseException) e.getException();
			throw new SVGParseException(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			throw new SVGParseException(e.getMessage(), e);
		}

		// Stays 0 by 0 when no svg element was met.
		info.jobSize.setSize(handler.jobWidth, handler.jobHeight);
		return handler.paths;
	}

	private static class Handler extends DefaultHandler {
		final LinkedList<CutPath> paths = new LinkedList<CutPath>();
		/**
		 * The top entry maps the open element's own coordinates to 1/100 mm; each startElement
		 * that returns pushes one entry and each endElement pops one, so the stack follows the
		 * nesting.
		 */
		final Deque<AffineTransform> transforms = new ArrayDeque<AffineTransform>();
		int jobWidth;
		int jobHeight;
		boolean rootSeen;
		int skipDepth;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attr) throws SAXException {
			String name = localName == null || localName.length() == 0 ? qName : localName;
			AffineTransform parent = transforms.isEmpty() ? new AffineTransform() : transforms.peek();

			// Inside a skipped subtree the parent is pushed again, only to match the pop in
			// endElement.
			if (skipDepth > 0 || isSkipped(name)) {
				skipDepth++;
				transforms.push(parent);
				return;
			}

			AffineTransform current = new AffineTransform(parent);
			try {
				// Only the first svg element maps user units to 1/100 mm; a nested svg adds just
				// its transform attribute.
				if (!rootSeen && name.equals("svg")) {
					rootSeen = true;
					current.concatenate(rootTransform(attr));
				}
				// Concatenated after the root mapping, so a point passes through the element's own
				// transform first, then the root's, then those of its ancestors.
				String transform = attr.getValue("transform");
				if (transform != null)
					current.concatenate(parseTransform(transform));

				if (name.equals("path")) {
					String d = attr.getValue("d");
					if (d != null && d.trim().length() > 0) {
						Path2D.Double path = parsePathData(d);
						// Mapped only after being read in user units, so toCutPath rounds in 1/100
						// mm.
						path.transform(current);
						CutPath cutPath = toCutPath(path);
						if (!cutPath.getPathSegments().isEmpty())
							paths.add(cutPath);
					}
				}
			} catch (SVGParseException e) {
				throw new SAXException(e);
			}
			transforms.push(current);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (skipDepth > 0)
				skipDepth--;
			transforms.pop();
		}

		private static boolean isSkipped(String name) {
			return name.equals("defs") || name.equals("clipPath") || name.equals("mask") || name.equals("marker")
					|| name.equals("pattern") || name.equals("symbol");
		}

		/** Maps the root's user units to 1/100 mm and sets the job size. */
		private AffineTransform rootTransform(Attributes attr) throws SVGParseException {
			double width = length(attr.getValue("width"));
			double height = length(attr.getValue("height"));
			double[] viewBox = null;
			String vb = attr.getValue("viewBox");
			if (vb != null) {
				viewBox = numbers(vb);
				// The view box needs four numbers with a positive width and height, since those
				// sizes divide the scale below.
				if (viewBox.length != 4 || viewBox[2] <= 0 || viewBox[3] <= 0)
					throw new SVGParseException("bad viewBox: " + vb);
			}

			AffineTransform t = new AffineTransform();
			// Without a view box one user unit is one point, and the job size is width and height
			// alone, 0 where missing.
			if (viewBox == null) {
				t.scale(HUNDREDTHS_MM_PER_POINT, HUNDREDTHS_MM_PER_POINT);
			} else {
				if (width <= 0)
					width = viewBox[2] * HUNDREDTHS_MM_PER_POINT;
				if (height <= 0)
					height = viewBox[3] * HUNDREDTHS_MM_PER_POINT;
				// x and y scale independently, as preserveAspectRatio is not read. Example: width
				// 100mm (10000) over a view box 200 wide gives 50 per user unit.
				t.scale(width / viewBox[2], height / viewBox[3]);
				// Applied to points before the scale, so the view box corner lands at 0,0: with
				// view box 10 20 200 100, user point 10,20 maps to the origin.
				t.translate(-viewBox[0], -viewBox[1]);
			}
			// Rounded to whole 1/100 mm; a negative size becomes 0.
			jobWidth = (int) Math.round(Math.max(width, 0));
			jobHeight = (int) Math.round(Math.max(height, 0));
			return t;
		}
	}

	/** A length with its unit in 1/100 mm; 0 when it is missing or a percentage. */
	static double length(String value) throws SVGParseException {
		if (value == null || value.trim().length() == 0 || value.trim().endsWith("%"))
			return 0;
		String v = value.trim().toLowerCase(Locale.ROOT);
		Matcher m = NUMBER.matcher(v);
		// The number must open the trimmed text; the unit is compared in lower case, so "MM" works
		// like "mm".
		if (!m.lookingAt())
			throw new SVGParseException("bad length: " + value);
		double number = Double.parseDouble(m.group());
		String unit = v.substring(m.end()).trim();
		// No unit, px and pt all count as one point. Example: "2.5cm" gives 2500, "1in" 2540, "10"
		// about 352.78.
		if (unit.equals("") || unit.equals("px") || unit.equals("pt"))
			return number * HUNDREDTHS_MM_PER_POINT;
		if (unit.equals("pc"))
			return number * 12 * HUNDREDTHS_MM_PER_POINT;
		if (unit.equals("mm"))
			return number * 100;
		if (unit.equals("cm"))
			return number * 1000;
		if (unit.equals("in"))
			return number * 2540;
		throw new SVGParseException("unknown unit: " + value);
	}

	/**
	 * Every number in the text in order, whatever separates them; text with none gives an empty
	 * array.
	 */
	static double[] numbers(String text) {
		Matcher m = NUMBER.matcher(text);
		LinkedList<Double> list = new LinkedList<Double>();
		while (m.find())
			list.add(Double.valueOf(m.group()));
		double[] result = new double[list.size()];
		int i = 0;
		for (Double d : list)
			result[i++] = d.doubleValue();
		return result;
	}

	static AffineTransform parseTransform(String text) throws SVGParseException {
		AffineTransform t = new AffineTransform();
		Matcher m = TRANSFORM.matcher(text);
		// Each function is concatenated on the right in written order, so the last one listed acts
		// on points first.
		while (m.find()) {
			String kind = m.group(1);
			double[] a = numbers(m.group(2));
			// Too few arguments, such as translate() or a matrix with under six numbers, become an
			// SVGParseException.
			try {
				if (kind.equals("matrix"))
					t.concatenate(new AffineTransform(a[0], a[1], a[2], a[3], a[4], a[5]));
				else if (kind.equals("translate"))
					t.translate(a[0], a.length > 1 ? a[1] : 0);
				else if (kind.equals("scale"))
					t.scale(a[0], a.length > 1 ? a[1] : a[0]);
				else if (kind.equals("rotate")) {
					// With a centre the rotation is about that point; with one or two arguments it
					// is about the origin.
					if (a.length >= 3)
						t.rotate(Math.toRadians(a[0]), a[1], a[2]);
					else
						t.rotate(Math.toRadians(a[0]));
				} else if (kind.equals("skewX"))
					t.shear(Math.tan(Math.toRadians(a[0])), 0);
				else
					t.shear(0, Math.tan(Math.toRadians(a[0])));
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new SVGParseException("bad transform: " + text);
			}
		}
		return t;
	}

	/** Reads SVG path data into a path in user units. */
	static Path2D.Double parsePathData(String d) throws SVGParseException {
		Path2D.Double path = new Path2D.Double();
		PathDataReader r = new PathDataReader(d);
		char command = 0;
		double x = 0, y = 0;          // current point
		double startX = 0, startY = 0; // start of the sub-path
		double ctrlX = 0, ctrlY = 0;   // last control point, for S and T
		char last = 0;
		boolean started = false;

		while (r.hasMore()) {
			if (r.nextIsCommand()) {
				command = r.command();
			} else if (command == 0) {
				throw new SVGParseException("path data must start with a command: " + d);
			} else if (command == 'M') {
				command = 'L';
			} else if (command == 'm') {
				command = 'l';
			} else if (command == 'Z' || command == 'z') {
				throw new SVGParseException("numbers after close in path data: " + d);
			}
			boolean rel = Character.isLowerCase(command);
			double ox = rel ? x : 0, oy = rel ? y : 0;

			// The first command must be M or m; a leading m is measured from 0,0 and so acts as
			// absolute.
			if (!started && Character.toUpperCase(command) != 'M')
				throw new SVGParseException("path data must start with a move: " + d);

			switch (Character.toUpperCase(command)) {
			case 'M':
				x = ox + r.number();
				y = oy + r.number();
				path.moveTo(x, y);
				startX = x;
				startY = y;
				started = true;
				break;
			case 'L':
				x = ox + r.number();
				y = oy + r.number();
				path.lineTo(x, y);
				break;
			case 'H':
				x = ox + r.number();
				path.lineTo(x, y);
				break;
			case 'V':
				y = oy + r.number();
				path.lineTo(x, y);
				break;
			case 'C': {
				double x1 = ox + r.number(), y1 = oy + r.number();
				ctrlX = ox + r.number();
				ctrlY = oy + r.number();
				x = ox + r.number();
				y = oy + r.number();
				path.curveTo(x1, y1, ctrlX, ctrlY, x, y);
				break;
			}
			case 'S': {
				boolean follows = "CcSs".indexOf(last) >= 0;
				// Reflects the previous curve's second control through the current point: ending
				// at 10,0 with control 8,2 gives 12,-2. After any other command, the current point
				// is used.
				double x1 = follows ? 2 * x - ctrlX : x, y1 = follows ? 2 * y - ctrlY : y;
				ctrlX = ox + r.number();
				ctrlY = oy + r.number();
				x = ox + r.number();
				y = oy + r.number();
				path.curveTo(x1, y1, ctrlX, ctrlY, x, y);
				break;
			}
			case 'Q': {
				ctrlX = ox + r.number();
				ctrlY = oy + r.number();
				double x0 = x, y0 = y;
				x = ox + r.number();
				y = oy + r.number();
				quadTo(path, x0, y0, ctrlX, ctrlY, x, y);
				break;
			}
			case 'T': {
				boolean follows = "QqTt".indexOf(last) >= 0;
				// Stored back so a run of T commands keeps reflecting; after C or S, ctrl holds a
				// cubic control, but last rules that case out.
				ctrlX = follows ? 2 * x - ctrlX : x;
				ctrlY = follows ? 2 * y - ctrlY : y;
				double x0 = x, y0 = y;
				x = ox + r.number();
				y = oy + r.number();
				quadTo(path, x0, y0, ctrlX, ctrlY, x, y);
				break;
			}
			case 'A': {
				double rx = r.number(), ry = r.number(), angle = r.number();
				boolean large = r.flag(), sweep = r.flag();
				double x0 = x, y0 = y;
				x = ox + r.number();
				y = oy + r.number();
				arcTo(path, x0, y0, rx, ry, angle, large, sweep, x, y);
				break;
			}
			case 'Z':
				path.closePath();
				// Relative commands after a close measure from the sub-path's start.
				x = startX;
				y = startY;
				break;
			default:
				throw new SVGParseException("unknown path command '" + command + "' in: " + d);
			}
			last = command;
		}
		return path;
	}

	/** A quadratic curve as the cubic curve that draws it. */
	private static void quadTo(Path2D.Double path, double x0, double y0, double qx, double qy, double x, double y) {
		// Each cubic control lies two thirds of the way from an end toward the quadratic control:
		// 0,0 via 3,3 to 6,0 gives controls 2,2 and 4,2.
		path.curveTo(x0 + 2.0 / 3 * (qx - x0), y0 + 2.0 / 3 * (qy - y0),
				x + 2.0 / 3 * (qx - x), y + 2.0 / 3 * (qy - y), x, y);
	}

	/** An SVG elliptical arc (SVG 1.1, appendix F.6), added as cubic curves. */
	private static void arcTo(Path2D.Double path, double x0, double y0, double rx, double ry, double angle,
			boolean large, boolean sweep, double x, double y) {
		// An arc back to its own start draws nothing.
		if (x0 == x && y0 == y)
			return;
		rx = Math.abs(rx);
		ry = Math.abs(ry);
		if (rx == 0 || ry == 0) {
			path.lineTo(x, y);
			return;
		}
		double phi = Math.toRadians(angle % 360);
		double cos = Math.cos(phi), sin = Math.sin(phi);
		double dx = (x0 - x) / 2, dy = (y0 - y) / 2;
		double x1 = cos * dx + sin * dy, y1 = -sin * dx + cos * dy;

		double lambda = (x1 * x1) / (rx * rx) + (y1 * y1) / (ry * ry);
		// Radii too small to span the chord grow by the square root of lambda, so the arc just
		// reaches the end.
		if (lambda > 1) {
			rx *= Math.sqrt(lambda);
			ry *= Math.sqrt(lambda);
		}
		double num = rx * rx * ry * ry - rx * rx * y1 * y1 - ry * ry * x1 * x1;
		double den = rx * rx * y1 * y1 + ry * ry * x1 * x1;
		// The max keeps rounding after that scaling from giving a negative root; the sign picks
		// which of the two centres the flags ask for.
		double coef = Math.sqrt(Math.max(0, num / den)) * (large == sweep ? -1 : 1);
		double cx1 = coef * rx * y1 / ry, cy1 = -coef * ry * x1 / rx;

		// Start angle and signed sweep on the ellipse's unit circle; the sweep flag then fixes the
		// direction by adding or removing a full turn.
		double theta1 = angle(1, 0, (x1 - cx1) / rx, (y1 - cy1) / ry);
		double dtheta = angle((x1 - cx1) / rx, (y1 - cy1) / ry, (-x1 - cx1) / rx, (-y1 - cy1) / ry);
		if (!sweep && dtheta > 0)
			dtheta -= 2 * Math.PI;
		else if (sweep && dtheta < 0)
			dtheta += 2 * Math.PI;

		// The arc of the unrotated ellipse around the origin, then rotated and moved to its centre.
		// Arc2D puts angle a at (cos a, -sin a), so SVG's angle t is Arc2D's -t.
		Arc2D.Double arc = new Arc2D.Double(-rx, -ry, 2 * rx, 2 * ry,
				-Math.toDegrees(theta1), -Math.toDegrees(dtheta), Arc2D.OPEN);
		AffineTransform t = new AffineTransform();
		t.translate(cos * cx1 - sin * cy1 + (x0 + x) / 2, sin * cx1 + cos * cy1 + (y0 + y) / 2);
		t.rotate(phi);
		LinkedList<double[]> curves = new LinkedList<double[]>();
		// Only cubics are taken; the iterator's opening move would repeat the current point.
		for (PathIterator it = arc.getPathIterator(t); !it.isDone(); it.next()) {
			double[] c = new double[6];
			if (it.currentSegment(c) == PathIterator.SEG_CUBICTO)
				curves.add(c);
		}
		if (curves.isEmpty()) {
			path.lineTo(x, y);
			return;
		}
		// The arc ends exactly where the path data puts its end.
		curves.getLast()[4] = x;
		curves.getLast()[5] = y;
		for (double[] c : curves)
			path.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
	}

	/**
	 * Signed angle from u to v in radians, above -pi and at most pi: from 1,0 to 0,1 it is pi/2.
	 */
	private static double angle(double ux, double uy, double vx, double vy) {
		return Math.atan2(ux * vy - uy * vx, ux * vx + uy * vy);
	}

	/** The path's segments as cut path segments, points rounded to whole 1/100 mm. */
	static CutPath toCutPath(Path2D path) {
		CutPath cutPath = new CutPath();
		double[] c = new double[6];
		Point current = null;
		Point start = null;
		for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
			switch (it.currentSegment(c)) {
			case PathIterator.SEG_MOVETO:
				current = point(c, 0);
				start = current;
				cutPath.addSegment(new MoveToSegment(current));
				break;
			case PathIterator.SEG_LINETO: {
				Point end = point(c, 0);
				// A line that rounds to zero length is dropped, but the current point still moves.
				if (!end.equals(current))
					cutPath.addSegment(new LineToSegment(current, end));
				current = end;
				break;
			}
			case PathIterator.SEG_CUBICTO: {
				Point end = point(c, 4);
				cutPath.addSegment(new CubicToSegment(current, point(c, 0), point(c, 2), end));
				current = end;
				break;
			}
			case PathIterator.SEG_CLOSE:
				// A close always adds the line back to the start, even when the path is already
				// there.
				cutPath.addSegment(new LineToSegment(current, start, true));
				current = start;
				break;
			}
		}
		return cutPath;
	}

	private static Point point(double[] c, int i) {
		// Math.round takes halves upward: 2.5 gives 3, -2.5 gives -2.
		return new Point((int) Math.round(c[i]), (int) Math.round(c[i + 1]));
	}

	/** Reads the commands, numbers and flags of path data in turn. */
	private static class PathDataReader {
		private final String s;
		private int pos;

		PathDataReader(String s) {
			this.s = s;
		}

		private void skipSeparators() {
			while (pos < s.length() && (Character.isWhitespace(s.charAt(pos)) || s.charAt(pos) == ','))
				pos++;
		}

		boolean hasMore() {
			skipSeparators();
			return pos < s.length();
		}

		boolean nextIsCommand() {
			skipSeparators();
			// e and E never start a command, so a stray one fails when read as a number.
			char ch = s.charAt(pos);
			return Character.isLetter(ch) && ch != 'e' && ch != 'E';
		}

		char command() {
			return s.charAt(pos++);
		}

		double number() throws SVGParseException {
			skipSeparators();
			Matcher m = NUMBER.matcher(s);
			m.region(pos, s.length());
			if (!m.lookingAt())
				throw new SVGParseException("number expected at " + pos + " in path data: " + s);
			pos = m.end();
			return Double.parseDouble(m.group());
		}

		boolean flag() throws SVGParseException {
			skipSeparators();
			// A flag is one character, so packed flags such as "11" read as two.
			if (pos < s.length() && (s.charAt(pos) == '0' || s.charAt(pos) == '1'))
				return s.charAt(pos++) == '1';
			throw new SVGParseException("flag expected at " + pos + " in path data: " + s);
		}
	}
}
