package onyx.cutters.procut;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

/**
 * The ProCut cutter type. The cutter asks for no room and no marks of its own around the print.
 */
public class ProCutCutterType extends AbstractCutterType
{
    public ProCutCutterType()
    {
	super("ProCut");
    }

    public String getModelName()
    {
	return "ProCut";
    }

    public String getPShopID()
    {
	return "ProCut";
    }

    public CutterConstraints createCutterConstraints(String device)
    {
	return new CutterConstraints(0, 0, 0, 0, 0, 0, 0, 0);
    }

    protected ICutter createNewCutter(String name, File store)
    {
	return new ProCutCutter(name, store, this);
    }
}
