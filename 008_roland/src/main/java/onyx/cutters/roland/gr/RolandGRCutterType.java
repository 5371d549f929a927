package onyx.cutters.roland.gr;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;
import onyx.cutters.roland.versacamm.VersaCAMMCutterConstraints;

/**
 * The Roland GR cutter type: it makes RolandGRCutters. The GR reads the same 10 mm registration
 * marks as the VersaCAMM, so it asks the print for the same room.
 */
public class RolandGRCutterType extends AbstractCutterType
{
	public RolandGRCutterType()
	{
		super("Roland GR");
	}

	public String getModelName()
	{
		return "GR";
	}

	public CutterConstraints createCutterConstraints(String portTypeDescriptor)
	{
		return new VersaCAMMCutterConstraints();
	}

	public String getPShopID()
	{
		return "Roland GR";
	}

	@Override
	protected ICutter createNewCutter(String desc, File storeLocation)
	{
		return new RolandGRCutter(desc, storeLocation, this);
	}
}
