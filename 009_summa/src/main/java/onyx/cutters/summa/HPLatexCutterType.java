/*
 * Names the type "HP Latex" for its type name, model name and PShop ID, gives every device the
 * Summa mark-room constraints, and makes each new cutter a SummaCutter.
 */
package onyx.cutters.summa;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;
import onyx.cutters.summa.summa.SummaCutter;

/**
 * The HP Latex cutter type: it makes SummaCutters, which cut through HPLatexCutterDriver.
 */
public class HPLatexCutterType extends AbstractCutterType
{
    public HPLatexCutterType()
    {
        super("HP Latex");
    }

    public String getModelName()
    {
        return "HP Latex";
    }

    public CutterConstraints createCutterConstraints(String device)
    {
        return new SummaCutterConstraints();
    }

    public String getPShopID()
    {
        return "HP Latex";
    }

    protected ICutter createNewCutter(String description, File store)
    {
        // The cutter is given this type, so it reports itself as HP Latex.
        return new SummaCutter(description, store, this);
    }
}
