package onyx.framework.ui;

/**
 * Names one kind of proxy an object can make. Instances are compared by identity.
 */
public class UIProperty
{
    private final String name;

    public UIProperty(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
