/*
 * Defines and registers a JAI operation that takes no source images and builds its image from
 * three numeric parameters through RandomImageOpImage. Loading the class runs the static block,
 * which adds one descriptor instance to the default JAI operation registry and registers that same
 * instance as the rendered-image factory. Because of this, JAI.create with the operation name ends
 * up in create. The create method reads the parameters by position and takes the destination
 * layout from the rendering hints. The main method shows the call order: initialize, build a
 * layout hint, fill a ParameterBlockJAI, call JAI.create, then read one pixel.
 */
package onyx.framework.media.jai.operator;

import com.sun.media.imageioimpl.common.PackedBandedColorModel;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.renderable.ParameterBlock;
import java.awt.image.renderable.RenderedImageFactory;

import javax.media.jai.ImageLayout;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.OperationRegistry;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.registry.RIFRegistry;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.color.colorspace.NWayColorSpace;
import onyx.framework.media.jai.opimage.RandomImageOpImage;

public class RandomImageDescriptor extends OperationDescriptorImpl implements RenderedImageFactory
{
	public static final String name = "";

	// @formatter:off
	private static final String[][] resources = { 
		{ ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") },
		{ ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") },
		{ ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") },
		{ ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") },
		{ ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") },
		{ ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") },
		{ ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") },
		{ ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") },
		{ ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") }
	};
	// @formatter:on

	// @formatter:off
	private static final String[] paramNames = { 
		ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("")};
		// @formatter:on

	// @formatter:off
	private static final Class[] paramClasses = { 
		java.lang.Number.class,
		java.lang.Number.class, 
		java.lang.Number.class};
		// @formatter:on

	// @formatter:off
	private static final Object[] paramDefaults = { 
		null,
		null,
		null };
		// @formatter:on

	// @formatter:off
	private static final Object[] validParamValues =
	{
		null,
		null,
		null
	};
		// @formatter:on

	private static final String[] supportedModes =
	{
		ActiveObjectDelegate$1.A_B_C_D("")
	};

	/**
	 * Because there are no sources, create passes null as the source list to RandomImageOpImage.
	 */
	private static final int numSources = 0;

	static
	{
		// This runs once, when the class is first initialized, so the operation is registered once
		// per class loader.
		RandomImageDescriptor.register();
	}

	public RandomImageDescriptor()
	{
		// The parameter tables line up by index: three Number parameters with null defaults and no
		// value restrictions, all under the single entry in supportedModes.
		super(RandomImageDescriptor.resources, RandomImageDescriptor.supportedModes,
				RandomImageDescriptor.numSources, RandomImageDescriptor.paramNames,
				RandomImageDescriptor.paramClasses, RandomImageDescriptor.paramDefaults,
				RandomImageDescriptor.validParamValues);
	}

	public RenderedImage create(ParameterBlock paramBlock, RenderingHints renderHints)
	{
		// retrieve operation parameters
		int width = (Integer) paramBlock.getObjectParameter(0);
		// Parameters 0, 1 and 2 are read as width, height and bands. Each must be an Integer at
		// run time to pass the cast, and a null value fails when it is unboxed.
		int height = (Integer) paramBlock.getObjectParameter(1);
		int bands = (Integer) paramBlock.getObjectParameter(2);
		
		// renderHints must be non-null, because get is called on it directly. When no ImageLayout
		// hint is present, an empty layout is used, so RandomImageOpImage always receives a
		// non-null layout.
		ImageLayout il = (ImageLayout)renderHints.get(JAI.KEY_IMAGE_LAYOUT);
		if( il == null ) il = new ImageLayout();
		return new RandomImageOpImage( null, il, width,height, bands );
	}

	private static void register()
	{
		final OperationRegistry or = JAI.getDefaultInstance().getOperationRegistry();

		RandomImageDescriptor op;
		op = new RandomImageDescriptor();
		or.registerDescriptor(op);
		// The descriptor is registered first so that the factory can be bound to its operation
		// name. The third argument is the product name the factory is filed under.
		RIFRegistry.register(or, op.getName(), ActiveObjectDelegate$1.A_B_C_D(""), op);

	}

	public static void main( String[] args_ )
	{
		// Inside main the class is already initialized, so this call only repeats what outside
		// callers must do.
		initialize();
		int channels = 6;
		int bands = 1;
		
		NWayColorSpace cs;
		cs = new NWayColorSpace(
				5006,
				channels,
				bands,
				new String[] { ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""),
						ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""),
						ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("") });
		// The color model covers the six-channel space with one band. The sample model it creates
		// travels with it in the layout hint.
		ColorModel baseModel = new PackedBandedColorModel(cs, bands);
		SampleModel sampleModel = baseModel.createCompatibleSampleModel( 64, 64 );
		ImageLayout layout = new ImageLayout();
		layout.setColorModel( baseModel );
		layout.setSampleModel(sampleModel);
		// The layout is passed as the KEY_IMAGE_LAYOUT hint, which create reads back.
		RenderingHints hints = new RenderingHints( JAI.KEY_IMAGE_LAYOUT, layout );
		ParameterBlockJAI block = new ParameterBlockJAI( ActiveObjectDelegate$1.A_B_C_D("") );
		block.setParameter( ActiveObjectDelegate$1.A_B_C_D(""), 400 );
		block.setParameter( ActiveObjectDelegate$1.A_B_C_D(""), 300 );
		block.setParameter( ActiveObjectDelegate$1.A_B_C_D(""), 1 );
		// JAI looks up the operation by name and reaches create through the factory registered in
		// register.
		PlanarImage rendered = (PlanarImage) JAI.create(ActiveObjectDelegate$1.A_B_C_D(""), block, hints );
		
		System.out.println( ActiveObjectDelegate$1.A_B_C_D("")+ rendered.getWidth()+'x' + rendered.getHeight() );
		// This reads the pixel at (0,0) of tile (0,0) as one int per band, then prints each value.
		int[] pixels = rendered.getTile(0,0).getPixel( 0, 0, (int[])null );
		System.out.print( ActiveObjectDelegate$1.A_B_C_D("") ); for( Object index : pixels ) { System.out.print( ActiveObjectDelegate$1.A_B_C_D("") + index ); }
	}

	/**
	 * Repeated calls have no further effect, because the static block never runs twice.
	 */
	public static void initialize()
	{
		// Calling this loads the class, which registers the operation.
	}
}
