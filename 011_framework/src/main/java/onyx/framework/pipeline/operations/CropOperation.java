package onyx.framework.pipeline.operations;

import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderableOp;
import javax.media.jai.operator.CropDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IGeometricOperation;

/**
 * Crops an image to the rectangle given by its x and y coordinates, width and height.
 */
public class CropOperation implements IGeometricOperation
{
	/**
	 * The x coordinate for this crop.
	 */
	private float x;
	
	/**
	 * The y coordinate for this crop.
	 */
	private float y;
	
	/**
	 * The width of the crop.
	 */
	private float width;
	
	/**
	 * The height of the crop.
	 */
	private float height;
	
	/**
	 * The chained operation.
	 */
	private RenderableOp chain;
	
	/**
	 * Constructs the crop operation, does not build the source.
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public CropOperation(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void setSource(RenderableOp source)
	{
		ParameterBlockJAI jaiParams = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		
		jaiParams.setSource(source, 0);
		jaiParams.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), x);
		jaiParams.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), y);
		jaiParams.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), width);
		jaiParams.setParameter(ActiveObjectDelegate$1.A_B_C_D("ielemr"), height);
		
		chain = CropDescriptor.createRenderable(source, x, y, width, height, null);
	}

	@Override
	public RenderableOp getSink() 
	{
		return chain;
	}
}
