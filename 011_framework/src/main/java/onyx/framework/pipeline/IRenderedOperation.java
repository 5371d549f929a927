package onyx.framework.pipeline;

import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;

/**
 * A pipeline operation on rendered images: it is built when its source is set, and its sink is the
 * resulting node, which can be the source of the next operation.
 */
public interface IRenderedOperation
{
	/**
	 * Sets the source image and builds the operation on it.
	 */
	public void setSource(PlanarImage source);

	/**
	 * Returns the operation built by setSource, or null before.
	 */
	public RenderedOp getSink();
}
