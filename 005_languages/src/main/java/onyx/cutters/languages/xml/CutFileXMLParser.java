package onyx.cutters.languages.xml;

import java.awt.Point;
import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import onyx.core.cutfile.CubicToSegment;
import onyx.core.cutfile.CutAlignmentMethod;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.LineToSegment;
import onyx.core.cutfile.MoveToSegment;
import onyx.framework.activeobject.Worker;
import onyx.framework.utils.ErrorLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Uses a SAXParser to read a cut file kept as XML. The elements follow the cut file model, and
 * sizes and coordinates are in millimetres, as the project's XML writer counts them:
 * <pre>
 * &lt;CutFile jobName fileName mediaName deviceName width height alignment barcode&gt;
 *   &lt;CutLayer name setting&gt;
 *     &lt;CutPath&gt;
 *       &lt;MoveTo x y/&gt; &lt;LineTo x y/&gt; &lt;CubicTo x1 y1 x2 y2 x y/&gt; &lt;Close/&gt;
 *     &lt;/CutPath&gt;
 *   &lt;/CutLayer&gt;
 *   &lt;CutRegMark x y type/&gt;
 * &lt;/CutFile&gt;
 * </pre>
 */
public class CutFileXMLParser extends DefaultHandler
{
	private final Worker worker;

	private CutFile cutFile;
	private CutLayer layer;
	private CutPath path;
	private Point current;
	private Point subPathStart;

	/**
	 * @param worker Worker for cancellation purpose; may be null
	 */
	public CutFileXMLParser(Worker worker)
	{
		this.worker = worker;
	}

	/**
	 * Returns the cut file read from the file, or null when the file is missing, cannot be
	 * read, or the worker is cancelled.
	 */
	public CutFile parse(String filename)
	{
		File file = new File(filename);
		if (!file.exists())
		{
			ErrorLog.getInstance().logError("Cut file not found: " + filename);
			return null;
		}

		SAXParserFactory factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);

		cutFile = null;
		try
		{
			SAXParser parser = factory.newSAXParser();
			parser.parse(file, this);
		}
		catch (CutFileParseCancelledException ex)
		{
			return null;
		}
		catch (Throwable ex)
		{
			ErrorLog.getInstance().logError(ex.getMessage());
			return null;
		}
		return cutFile;
	}

	/**
	 * Turns off loading of external entities and DTDs where the parser supports it. The other
	 * SAX readers of cut, tool and media files call it too.
	 */
	public static void disableExternalEntities(SAXParserFactory factory)
	{
		String[] features = {
			"http://xml.org/sax/features/external-general-entities",
			"http://xml.org/sax/features/external-parameter-entities",
			"http://apache.org/xml/features/nonvalidating/load-external-dtd"
		};
		for (String feature : features)
		{
			try
			{
				factory.setFeature(feature, false);
			}
			catch (Exception ex)
			{
				// Feature not supported by this parser
			}
		}
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attr)
				throws SAXException
	{
		checkCancel();
		String name = localName == null || localName.length() == 0 ? qName : localName;

		if (name.equals("CutFile"))
		{
			cutFile = new CutFile();
			cutFile.jobName = text(attr, "jobName");
			cutFile.fileName = text(attr, "fileName");
			cutFile.mediaName = text(attr, "mediaName");
			cutFile.deviceName = text(attr, "deviceName");
			cutFile.width_mm = mm(attr, "width");
			cutFile.height_mm = mm(attr, "height");
			String alignment = attr.getValue("alignment");
			if (alignment != null && alignment.length() > 0)
				cutFile.alignment = CutAlignmentMethod.valueOf(alignment);
			cutFile.setBarcode(text(attr, "barcode"));
			return;
		}
		if (cutFile == null)
			throw new SAXException("The file is not a cut file: " + name);

		if (name.equals("CutLayer"))
		{
			layer = new CutLayer(attr.getValue("name"));
			layer.setCutLayerSettingName(attr.getValue("setting"));
			cutFile.addLayer(layer);
		}
		else if (name.equals("CutPath"))
		{
			if (layer == null)
				throw new SAXException("A cut path outside a layer");
			path = new CutPath();
			layer.addPath(path);
			current = null;
		}
		else if (name.equals("CutRegMark"))
		{
			cutFile.addRegistrationMark(new CutRegMark(number(attr, "x") * 100, number(attr, "y") * 100, attr.getValue("type")));
		}
		else if (name.equals("MoveTo"))
		{
			current = point(attr, "x", "y");
			subPathStart = current;
			segmentPath().addSegment(new MoveToSegment(current));
		}
		else if (name.equals("LineTo") || name.equals("CubicTo") || name.equals("Close"))
		{
			if (current == null)
				throw new SAXException("A path must start with MoveTo");
			Point end;
			if (name.equals("LineTo"))
			{
				end = point(attr, "x", "y");
				segmentPath().addSegment(new LineToSegment(current, end));
			}
			else if (name.equals("CubicTo"))
			{
				end = point(attr, "x", "y");
				segmentPath().addSegment(new CubicToSegment(current, point(attr, "x1", "y1"), point(attr, "x2", "y2"), end));
			}
			else
			{
				end = subPathStart;
				segmentPath().addSegment(new LineToSegment(current, end, true));
			}
			current = end;
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{
		checkCancel();
		String name = localName == null || localName.length() == 0 ? qName : localName;
		if (name.equals("CutPath"))
			path = null;
		else if (name.equals("CutLayer"))
			layer = null;
	}

	private void checkCancel()
	{
		// Checked on every element so a cancel stops the parse early.
		if (worker != null && worker.checkTerminate())
			throw new CutFileParseCancelledException();
	}

	private CutPath segmentPath() throws SAXException
	{
		if (path == null)
			throw new SAXException("A path segment outside a cut path");
		return path;
	}

	private static String text(Attributes attr, String name)
	{
		String value = attr.getValue(name);
		return value == null ? "" : value;
	}

	private static double number(Attributes attr, String name) throws SAXException
	{
		String value = attr.getValue(name);
		if (value == null)
			throw new SAXException("Missing " + name);
		try
		{
			return Double.parseDouble(value.trim());
		}
		catch (NumberFormatException e)
		{
			throw new SAXException("Not a number: " + name + "=" + value);
		}
	}

	/** A size in mm as 1/100 mm; 0 when it is missing. */
	private static int mm(Attributes attr, String name) throws SAXException
	{
		return attr.getValue(name) == null ? 0 : (int) Math.round(number(attr, name) * 100);
	}

	private static Point point(Attributes attr, String x, String y) throws SAXException
	{
		return new Point((int) Math.round(number(attr, x) * 100), (int) Math.round(number(attr, y) * 100));
	}

	/** Thrown through the parser when the worker is cancelled. */
	private static class CutFileParseCancelledException extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
	}
}
