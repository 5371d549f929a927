/*
 * Wraps a JAI dilate over one source image with the kernel fixed at construction; setSource builds
 * the operation, and getSink hands it on to the pipeline.
 */
package onyx.framework.pipeline.operations;

import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.DilateDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IRenderedOperation;

/**
 * Dilates an image with the given structuring element.
 */
public class DilateOperation implements IRenderedOperation
{
	/**
	 * Structuring element reused on every setSource call.
	 */
	private KernelJAI kernel;
	
	private RenderedOp op;
	
	/**
	 * Constructs this operation with the given kernel.
	 * @param kernel
	 */
	public DilateOperation(KernelJAI kernel)
	{
		this.kernel = kernel;
	}
	
	@Override
	public void setSource(PlanarImage src) 
	{
		ParameterBlockJAI jaiParams = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		
		jaiParams.setSource(src, 0);
		jaiParams.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), kernel);
		
		// Passes null rendering hints; each call replaces any earlier op.
		op = DilateDescriptor.create(src, kernel, null);
	}

	@Override
	public RenderedOp getSink() 
	{
		// Null until setSource has run.
		return op;
	}
}
