/*
 * Registers the cutter type under a decoded name and model string and creates AndesCutter
 * instances for it. createCutterConstraints caches one JingweiCutterConstraints per device URI in
 * a static table shared by all instances of this type, so repeated calls for the same URI return
 * the same object.
 */
package onyx.cutters.jingwei;

import java.io.File;
import java.util.Hashtable;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

public class AndesCutterType extends AbstractCutterType{

    /**
     * The table is static, so the cache spans every AndesCutterType instance. Hashtable rejects
     * null keys, so a null deviceURI throws NullPointerException.
     */
    private final static Hashtable<String, CutterConstraints> hashTable = new Hashtable<String, CutterConstraints>();
	
    public AndesCutterType() {
        super(AmeidaCutJobSetting.A_B_C_D("BPGGX"));
	}

	public String getModelName() {
		return AmeidaCutJobSetting.A_B_C_D("DEW$Flcc|*J\u007fyzl~");
	}

    public CutterConstraints createCutterConstraints(String deviceURI) {
        
        //reuse the constraints already created for this device
        if(hashTable.containsKey(deviceURI))
        {
            return hashTable.get(deviceURI);
        }
        else
        {
            // The first request for a URI builds the constraints with the flags (false, true).
            // Later requests get this same instance back.
            JingweiCutterConstraints cc = new JingweiCutterConstraints(false, true);
            hashTable.put(deviceURI, cc);
            return cc;
        }
        
    }
	
	/**
	 * Returns the same decoded string as getModelName.
	 */
	public String getPShopID() {
		return AmeidaCutJobSetting.A_B_C_D("DEW$Flcc|*J\u007fyzl~");
	}

	protected ICutter createNewCutter(String id, File configDir) {
        return new AndesCutter(id, configDir, this);
	}

    public boolean isJingwei() {
        return true;
    }

}
