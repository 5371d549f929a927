package onyx.framework.persistence;

/**
 * A data tree strategy that can also read one tree from, and write it to, several data objects.
 */
public interface IMultipleDataObjectDataTreeStrategy extends DataTree.IDataTreeStrategy
{
}
