package onyx.core.cutter;

import java.io.File;

/**
 * The base of every cutter type. A type has a public no-argument constructor (ServiceLoader makes
 * it) and makes its cutters in {@link #createNewCutter(String, File)}.
 */
public abstract class AbstractCutterType implements ICutterType
{
    private final String name;

    public AbstractCutterType(String name)
    {
        this.name = name;
    }

    public abstract String getModelName();

    public abstract String getPShopID();

    public abstract CutterConstraints createCutterConstraints(String device);

    /** The usual raw TCP print port, for types that name none. */
    public int getPortNum()
    {
        return 9100;
    }

    public boolean isJingwei()
    {
        return false;
    }

    public final ICutter createCutter(String name, File folder)
    {
        return createNewCutter(name, folder);
    }

    protected abstract ICutter createNewCutter(String name, File folder);

    /** The type's name, or its class name where the name is empty. */
    public String toString()
    {
        return name == null || name.length() == 0 ? getClass().getSimpleName() : name;
    }
}
