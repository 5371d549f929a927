package onyx.framework.pipeline;

import javax.media.jai.RenderableOp;

/**
 * A pipeline operation on renderable (resolution-independent) images: it is built when its source is
 * set, and its sink is the resulting node, which can be the source of the next operation.
 */
public interface IRenderableOperation
{
	/**
	 * Sets the source image and builds the operation on it.
	 */
	public void setSource(RenderableOp source);

	/**
	 * Returns the operation built by setSource, or null before.
	 */
	public RenderableOp getSink();
}
