/*
 * Registers a one-source JAI operation that makes a mask from a source image and a colour given as
 * a list of numbers: a pixel becomes 0 where it matches the colour and 255 elsewhere. The
 * descriptor checks the list, then acts as its own factory, building an anonymous PointOpImage
 * that does the comparison tile by tile. Registration runs when the class loads; initialize only
 * forces that.
 */
package onyx.framework.media.jai.operator;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.awt.image.renderable.RenderedImageFactory;
import java.util.List;

import javax.media.jai.ImageLayout;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.OperationRegistry;
import javax.media.jai.PointOpImage;
import javax.media.jai.registry.RIFRegistry;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * The operation that marks the pixels that are not of a given colour: its image has one byte band,
 * 255 where a source pixel differs from the colour (one value per listed band) and 0 where it equals
 * it. Registered under the name its caller (JAICreator) uses.
 */
public class NotThisColorDescriptor extends OperationDescriptorImpl implements RenderedImageFactory
{
	private static final String[][] resources = {
		{ ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") }
	};

	private static final String[] paramNames = { ActiveObjectDelegate$1.A_B_C_D("") };

	private static final Class[] paramClasses = { List.class };

	private static final Object[] paramDefaults = { NO_PARAMETER_DEFAULT };

	private static final String[] supportedModes = { ActiveObjectDelegate$1.A_B_C_D("") };

	static
	{
		NotThisColorDescriptor.register();
	}

	public NotThisColorDescriptor()
	{
		super(resources, supportedModes, 1, paramNames, paramClasses, paramDefaults, null);
	}

	/**
	 * The colour must be a list of numbers.
	 */
	protected boolean validateParameters(String modeName, ParameterBlock args, StringBuffer msg)
	{
		// Rejects the block at the first element that is not a Number, so create can cast every
		// element without checking; an empty list passes.
		for (Object value : (List) args.getObjectParameter(0))
		{
			if (!(value instanceof Number))
			{
				msg.append(getName()).append(": the colour must be a list of numbers");
				return false;
			}
		}
		return true;
	}

	public RenderedImage create(ParameterBlock paramBlock, RenderingHints renderHints)
	{
		final List colour = (List) paramBlock.getObjectParameter(0);
		ImageLayout layout = new ImageLayout();
		// Asks for an opaque grey colour model with byte samples for the output.
		layout.setColorModel(new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), false, false,
				Transparency.OPAQUE, DataBuffer.TYPE_BYTE));
		return new PointOpImage(paramBlock.getRenderedSource(0), layout, null, true)
		{
			protected void computeRect(Raster[] sources, WritableRaster dest, Rectangle destRect)
			{
				Raster src = sources[0];
				// Only as many bands as both the colour list and the source have are compared;
				// e.g. a two-value colour on an RGB source ignores blue, and an empty list
				// compares nothing and marks every pixel 0.
				int bands = Math.min(colour.size(), src.getNumBands());
				for (int y = destRect.y; y < destRect.y + destRect.height; y++)
				{
					for (int x = destRect.x; x < destRect.x + destRect.width; x++)
					{
						boolean same = true;
						// Compares as doubles for exact equality and stops at the first band that
						// differs; with colour [255, 0, 0], pixel (255, 0, 0) gives 0 and (255, 1,
						// 0) gives 255.
						for (int b = 0; b < bands && same; b++)
							same = src.getSampleDouble(x, y, b) == ((Number) colour.get(b)).doubleValue();
						dest.setSample(x, y, 0, same ? 0 : 255);
					}
				}
			}
		};
	}

	private static void register()
	{
		OperationRegistry registry = JAI.getDefaultInstance().getOperationRegistry();
		NotThisColorDescriptor descriptor = new NotThisColorDescriptor();
		registry.registerDescriptor(descriptor);
		RIFRegistry.register(registry, descriptor.getName(), ActiveObjectDelegate$1.A_B_C_D(""), descriptor);
	}

	public static void initialize()
	{
		// Calling this loads the class, which registers the operation.
	}
}
