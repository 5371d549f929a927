package onyx.framework.pipeline.operations;

import javax.media.jai.BorderExtender;
import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.BorderDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IRenderedOperation;

/**
 * Adds a border to the image with a specified width.
 */
public class BorderOperation implements IRenderedOperation
{
	/**
	 * The number of columns to add to the left of the image.
	 */
	private int leftPad;
	
	/**
	 * The number of columns to add to the right of the image.
	 */
	private int rightPad;
	
	/**
	 * The number of rows to add to the top of the image.
	 */
	private int topPad;
	
	/**
	 * The number of rows to add to the bottom of the image.
	 */
	private int bottomPad;
	
	/**
	 * The BorderExtender used to create the pad.
	 */
	private BorderExtender type;
	
	/**
	 * The chained operation.
	 */
	private RenderedOp op;
	
	/**
	 * Constructs the border operation.
	 * 
	 * @param leftPad
	 * @param rightPad
	 * @param topPad
	 * @param bottomPad
	 * @param type
	 */
	public BorderOperation(int leftPad, int rightPad, int topPad, int bottomPad, BorderExtender type)
	{
		this.leftPad = leftPad;
		this.rightPad = rightPad;
		this.topPad = topPad;
		this.bottomPad = bottomPad;
		this.type = type;
	}
	
	/**
	 * Sets the source for this operation and generates it.
	 */
	public void setSource(PlanarImage srcImg)
	{
		ParameterBlockJAI jaiParams = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		
		jaiParams.setSource(srcImg, 0);
		jaiParams.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), leftPad);
		jaiParams.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), rightPad);
		jaiParams.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), topPad);
		jaiParams.setParameter(ActiveObjectDelegate$1.A_B_C_D("cowxliWgm"), bottomPad);
		
		if(type != null)
			jaiParams.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), type);
			
		op = BorderDescriptor.create(srcImg, leftPad, rightPad, topPad, bottomPad, type, null);	
	}
	
	/**
	 * Returns the sink image of the operation.
	 */
	public RenderedOp getSink()
	{
		return op;
	}
}
