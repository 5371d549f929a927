package onyx.framework.pipeline.operations;

import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.ConvolveDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IRenderedOperation;

public class ConvolveOperation implements IRenderedOperation
{
	/**
	 * The kernel to use for the convolve.
	 */
	private KernelJAI kernel;
	
	/**
	 * The chained operation.
	 */
	private RenderedOp op;
	
	/**
	 * Sets the kernel for the convolution.
	 * @param kernel
	 */
	public ConvolveOperation(KernelJAI kernel)
	{
		this.kernel = kernel;
	}
	
	/**
	 * Constructs the source for the operation and generates it.
	 */
	public void setSource(PlanarImage srcImg)
	{
		ParameterBlockJAI jaiParams = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		
		jaiParams.setSource(srcImg, 0);		
		jaiParams.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), kernel);
			
		op = ConvolveDescriptor.create(srcImg, kernel, null);
	}
	
	/**
	 * Returns the created convolve image.
	 */
	public RenderedOp getSink()
	{
		return op;
	}
}
