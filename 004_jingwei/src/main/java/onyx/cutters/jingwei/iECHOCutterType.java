/*
 * Describes one cutter type. It caches constraint objects per id in a static table shared by all
 * instances and creates iECHOCutter models bound to this type.
 */
package onyx.cutters.jingwei;

import java.io.File;
import java.util.Hashtable;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

public class iECHOCutterType extends AbstractCutterType {

	/**
	 * The table is static, so every instance of the type shares one cache. Hashtable rejects null
	 * keys, so a null id throws NullPointerException.
	 */
	private static final Hashtable<String,CutterConstraints> hashTable = new Hashtable<String, CutterConstraints>();

	public iECHOCutterType () {
		super(AmeidaCutJobSetting$1.A_B_C_D("JEBLL"));
	}

	public String getModelName () {
		return AmeidaCutJobSetting$1.A_B_C_D("jEBLL&Fs}~pz");
	}

	/**
	 * Return the cached constraints for the given id, creating them on first use.
	 */
	public CutterConstraints createCutterConstraints (String pShopID) {
		// A second call with the same id returns the same instance, so every caller sees changes
		// made to it.
		if (hashTable.containsKey(pShopID)) return hashTable.get(pShopID);
		CutterConstraints constraints = new JingweiCutterConstraints(false, true);
		hashTable.put(pShopID, constraints);
		return constraints;
	}

	public String getPShopID () {
		// Returns the same value as getModelName.
		return AmeidaCutJobSetting$1.A_B_C_D("jEBLL&Fs}~pz");
	}

	/**
	 * Create the appropriate cutter model.
	 */
	protected ICutter createNewCutter (String name, File tempDir) {
		// Passes this type to the new cutter along with its name and temporary directory.
		return new iECHOCutter(name, tempDir, this);
	}

	public boolean isJingwei () {
		// Returns false for this type.
		return false;
	}

}
