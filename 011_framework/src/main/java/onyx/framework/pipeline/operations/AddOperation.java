package onyx.framework.pipeline.operations;

import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderableOp;
import javax.media.jai.operator.AddDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IPixelOperation;

/**
 * Creates an arithmetic add operator on the source image.
 */
public class AddOperation implements IPixelOperation
{
	/**
	 * The rendered operation.
	 */
	private RenderableOp chain;
	
	/**
	 * Sets the source for this operation. The source is used as both operands of the add.
	 */
	@Override
	public void setSource(RenderableOp src)
	{
		ParameterBlockJAI jaiParameters = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		
		jaiParameters.setSource(src, 0);
		jaiParameters.setSource(src, 1);
		
		chain = AddDescriptor.createRenderable(src, src, null);		
	}

	/**
	 * Returns the operation the constructs the add chain.
	 */
	@Override
	public RenderableOp getSink() 
	{
		return chain;
	}

}
