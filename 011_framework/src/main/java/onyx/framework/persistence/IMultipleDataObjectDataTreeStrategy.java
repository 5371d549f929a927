package onyx.framework.persistence;

import java.io.IOException;

/**
 * A data tree strategy that can also read one tree from, and write it to, several data objects.
 */
public interface IMultipleDataObjectDataTreeStrategy extends DataTree.IDataTreeStrategy
{
    /** @return the name of the tree read */
    String loadDataTree(IDataObject[] dataObjects, DataTree dataTree) throws IOException, InvalidDataTree;

    void storeDataTree(IDataObject[] dataObjects, DataTree dataTree) throws IOException;
}
