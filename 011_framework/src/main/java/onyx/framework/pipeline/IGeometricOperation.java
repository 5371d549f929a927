package onyx.framework.pipeline;

/**
 * A renderable pipeline operation that changes where pixels lie (their geometry), not their values.
 */
public interface IGeometricOperation extends IRenderableOperation
{
}
