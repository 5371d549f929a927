package onyx.cutters.elitron;

import java.io.File;
import java.util.Hashtable;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;
import onyx.cutters.valiani.ValianiCutterConstraints;

/**
 * The Elitron cutter type. Like the Valiani cutter, the other i-cut cutter, it asks for a
 * registration mark beyond each corner of the print and the job's barcode above them.
 */
public class ElitronCutterType extends AbstractCutterType
{
	private static Hashtable<String, CutterConstraints> hashTable = new Hashtable<String, CutterConstraints>();

	public ElitronCutterType()
	{
		super("Elitron");
	}

	public String getModelName()
	{
		return "Elitron";
	}

	public CutterConstraints createCutterConstraints(String mediaName)
	{
		if (hashTable.containsKey(mediaName))
		{
			return hashTable.get(mediaName);
		}
		CutterConstraints cc = new ValianiCutterConstraints(false, true);
		hashTable.put(mediaName, cc);
		return cc;
	}

	public String getPShopID()
	{
		return "Elitron";
	}

	protected ICutter createNewCutter(String name, File parentFolder)
	{
		return new ElitronCutter(name, parentFolder, this);
	}
}
