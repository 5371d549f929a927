/*
 * Registers a one-source JAI operation whose image is a ColorManipulationOpImage built from the
 * source, an IColorReplacer and an IColorCorrection. The descriptor is also its own rendered image
 * factory and is registered once, when the class loads. initialize exists only to trigger that
 * load before the operation is used by name.
 */
package onyx.framework.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.awt.image.renderable.RenderedImageFactory;
import java.util.Vector;

import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.OperationRegistry;
import javax.media.jai.registry.RIFRegistry;

import com.sun.media.jai.opimage.RIFUtil;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.color.IColorCorrection;
import onyx.framework.color.IColorReplacer;
import onyx.framework.media.jai.opimage.ColorManipulationOpImage;

/**
 * The operation that corrects and replaces the colours of an image pixel by pixel, by a
 * ColorManipulationOpImage. Registered under the name its caller (JAICreator) uses.
 */
public class ColorManipulationDescriptor extends OperationDescriptorImpl implements RenderedImageFactory
{
	private static final String[][] resources = {
		{ ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") }
	};

	private static final String[] paramNames = { ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") };

	private static final Class[] paramClasses = { IColorReplacer.class, IColorCorrection.class };

	/**
	 * Neither parameter has a default, so both must be supplied.
	 */
	private static final Object[] paramDefaults = { NO_PARAMETER_DEFAULT, NO_PARAMETER_DEFAULT };

	private static final String[] supportedModes = { ActiveObjectDelegate$1.A_B_C_D("") };

	/**
	 * Runs after the static arrays above are set, because static initializers run in textual
	 * order; moved above them, register would build the descriptor from null arrays.
	 */
	static
	{
		ColorManipulationDescriptor.register();
	}

	public ColorManipulationDescriptor()
	{
		super(resources, supportedModes, 1, paramNames, paramClasses, paramDefaults, null);
	}

	public RenderedImage create(ParameterBlock paramBlock, RenderingHints renderHints)
	{
		Vector<Object> sources = new Vector<Object>();
		sources.add(paramBlock.getRenderedSource(0));
		// The parameter order must match paramClasses: index 0 is the replacer and index 1 the
		// correction; the image layout, if any, is taken from the rendering hints.
		return new ColorManipulationOpImage(sources, RIFUtil.getImageLayoutHint(renderHints), renderHints,
				(IColorReplacer) paramBlock.getObjectParameter(0),
				(IColorCorrection) paramBlock.getObjectParameter(1));
	}

	private static void register()
	{
		OperationRegistry registry = JAI.getDefaultInstance().getOperationRegistry();
		ColorManipulationDescriptor descriptor = new ColorManipulationDescriptor();
		registry.registerDescriptor(descriptor);
		// Registers the descriptor itself as the factory under its own name, so creating the
		// operation by that name reaches create.
		RIFRegistry.register(registry, descriptor.getName(), ActiveObjectDelegate$1.A_B_C_D(""), descriptor);
	}

	public static void initialize()
	{
		// Calling this loads the class, which registers the operation.
	}
}
