package onyx.core.cutter;

import java.io.File;

/**
 * A model of cutter that the user can add. CutProvider finds every type through
 * java.util.ServiceLoader (META-INF/services/onyx.core.cutter.ICutterType).
 */
public interface ICutterType
{
    String getModelName();

    String getPShopID();

    /** @return the TCP port the cutter listens on */
    int getPortNum();

    CutterConstraints createCutterConstraints(String device);

    boolean isJingwei();

    /**
     * Makes a cutter of this type.
     *
     * @param name   the name the user gives it
     * @param folder the folder its settings are kept in
     */
    ICutter createCutter(String name, File folder);
}
