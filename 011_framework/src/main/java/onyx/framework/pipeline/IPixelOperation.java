package onyx.framework.pipeline;

/**
 * A renderable pipeline operation that changes pixel values and not their places.
 */
public interface IPixelOperation extends IRenderableOperation
{
}
