/*
 * Describes this cutter model: it creates JingweiCutter instances bound to itself and hands out
 * one constraints object per device name, cached in a table shared by all instances.
 */
package onyx.cutters.jingwei;

import java.io.File;
import java.util.Hashtable;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

public class JingweiCutterType extends AbstractCutterType {

	/**
	 * Hashtable rejects null keys, so a null device throws NullPointerException.
	 */
	private static final Hashtable<String, CutterConstraints> hashTable = new Hashtable<String, CutterConstraints>();
	
	public JingweiCutterType() {
		super(AmeidaCutJobSetting$1.A_B_C_D(""));
	}

	public String getModelName() {
		return AmeidaCutJobSetting$1.A_B_C_D("");
	}
	
	public CutterConstraints createCutterConstraints(String device) {
		 // The first request for a device builds constraints with (false, true) and stores them;
		 // later requests with that name return the same object.
		 if (hashTable.containsKey(device)) {
		      return hashTable.get(device);
		    } 
		    else {
		      JingweiCutterConstraints t = new JingweiCutterConstraints(false,true);
		      hashTable.put(device,t);
		      return t;
		    }
	}
	
	public String getPShopID() {
		return AmeidaCutJobSetting$1.A_B_C_D("");
	}
	
	protected ICutter createNewCutter(String description, File store) {
		return new JingweiCutter(description, store, this);
	}

	public boolean isJingwei() {
		return true;
	}
}
