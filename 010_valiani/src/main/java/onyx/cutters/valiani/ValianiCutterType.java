/*
 * Describes this cutter model to the framework: its model and id strings, port 9100, a non-flatbed
 * type, and a factory that builds ValianiCutter instances. Constraints are created lazily and
 * cached per media name in a static table shared by all instances.
 */
package onyx.cutters.valiani;

import java.io.File;
import java.util.Hashtable;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

public class ValianiCutterType extends AbstractCutterType {
	/**
	 * Static, so every instance of this type shares one cache; Hashtable rejects a null key with
	 * NullPointerException.
	 */
	private static Hashtable<String, CutterConstraints> hashTable = new Hashtable<String, CutterConstraints>();

	public ValianiCutterType() {
		super(ToolFileValianiXMLParser.ToolFileParseCancelledException
				.A_B_C_D(""));
	}

	public String getModelName() {
		return ToolFileValianiXMLParser.ToolFileParseCancelledException
				.A_B_C_D("");
	}

	public int getPortNum() {
		return 9100;
	}

	public boolean isFlatbed() {
		return false;
	}

	/**
	 * The first call for a media name builds and caches a new constraints object; later calls
	 * return that same object, so changes made to it are seen by every caller.
	 */
	public CutterConstraints createCutterConstraints(String mediaName) {
		if (hashTable.containsKey(mediaName)) {
			return hashTable.get(mediaName);
		}
		CutterConstraints cc = new ValianiCutterConstraints(false, true);
		hashTable.put(mediaName, cc);
		return cc;
	}

	public String getPShopID() {
		return ToolFileValianiXMLParser.ToolFileParseCancelledException
				.A_B_C_D("");
	}

	protected ICutter createNewCutter(String name, File parentFolder) {
		return new ValianiCutter(name, parentFolder, this);
	}
}
