package onyx.framework.persistence;

/**
 * The stored data does not make a valid data tree.
 */
public class InvalidDataTree extends Exception
{
    public InvalidDataTree(String message)
    {
        super(message);
    }
}
