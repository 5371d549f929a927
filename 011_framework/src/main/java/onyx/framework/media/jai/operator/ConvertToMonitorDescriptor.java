/*
 * Registers a one-source JAI operation that wraps its source in a ConvertToMonitorOpImage together
 * with the single IColorToMonitorConvert parameter. Registration happens in the static initializer
 * when the class loads, with the descriptor serving as its own rendered image factory; initialize
 * only forces that load.
 */
package onyx.framework.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.awt.image.renderable.RenderedImageFactory;

import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.OperationRegistry;
import javax.media.jai.registry.RIFRegistry;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.color.IColorToMonitorConvert;
import onyx.framework.media.jai.opimage.ConvertToMonitorOpImage;

/**
 * The operation that converts an image to monitor (sRGB) colours with an IColorToMonitorConvert, by a
 * ConvertToMonitorOpImage. Registered under the name its caller (JAICreator) uses.
 */
public class ConvertToMonitorDescriptor extends OperationDescriptorImpl implements RenderedImageFactory
{
	private static final String[][] resources = {
		{ ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") }
	};

	private static final String[] paramNames = { ActiveObjectDelegate$1.A_B_C_D("") };

	private static final Class[] paramClasses = { IColorToMonitorConvert.class };

	/**
	 * The converter has no default and must be given.
	 */
	private static final Object[] paramDefaults = { NO_PARAMETER_DEFAULT };

	private static final String[] supportedModes = { ActiveObjectDelegate$1.A_B_C_D("") };

	/**
	 * Placed after the static arrays because they must already hold values when register
	 * constructs the descriptor.
	 */
	static
	{
		ConvertToMonitorDescriptor.register();
	}

	public ConvertToMonitorDescriptor()
	{
		super(resources, supportedModes, 1, paramNames, paramClasses, paramDefaults, null);
	}

	public RenderedImage create(ParameterBlock paramBlock, RenderingHints renderHints)
	{
		return new ConvertToMonitorOpImage(paramBlock.getRenderedSource(0),
				(IColorToMonitorConvert) paramBlock.getObjectParameter(0));
	}

	private static void register()
	{
		OperationRegistry registry = JAI.getDefaultInstance().getOperationRegistry();
		ConvertToMonitorDescriptor descriptor = new ConvertToMonitorDescriptor();
		registry.registerDescriptor(descriptor);
		// Registers the descriptor as the factory under its own name, so creating the operation by
		// that name reaches create.
		RIFRegistry.register(registry, descriptor.getName(), ActiveObjectDelegate$1.A_B_C_D(""), descriptor);
	}

	public static void initialize()
	{
		// Calling this loads the class, which registers the operation.
	}
}
