/*
 * Describes a flatbed cutter type whose constructor and name and ID getters all pass their strings
 * through unscramble. Cutters it creates are XMLCutter instances bound to this type. Constraints
 * come from one static table shared by every instance, so each print shop ID gets a single
 * SummaCutterConstraints object that later calls reuse.
 */
package onyx.cutters.summa;

import java.io.File;
import java.util.Hashtable;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;
import onyx.cutters.icut.XMLCutter;

/**
 * Aristo cutter type.
 */
public class AristoCutterType extends AbstractCutterType
{
    /**
     * Maps each print shop ID to its constraints object; it is static, so all instances of this
     * type share the same entries.
     */
    private static final Hashtable<String, CutterConstraints> hashTable;

    static
    {
        hashTable = new Hashtable<String, CutterConstraints>();
    }

    public AristoCutterType()
    {
        super(unscramble(""));
    }

    @Override
    public String getModelName()
    {
        return unscramble("");
    }

    @Override
    public CutterConstraints createCutterConstraints(String printShopID)
    {
        // A repeated ID returns the object stored the first time; Hashtable refuses null keys, so
        // a null ID throws NullPointerException here.
        if (hashTable.containsKey(printShopID))
        {
            return hashTable.get(printShopID);
        } else
        {
            SummaCutterConstraints sumCutterConstraints = new SummaCutterConstraints();
            hashTable.put(printShopID, sumCutterConstraints);
            return sumCutterConstraints;
        }
    }

    @Override
    public String getPShopID()
    {
        return unscramble("");
    }

    @Override
    public int getPortNum()
    {
        return 9100;
    }

    @Override
    protected ICutter createNewCutter(String printerName, File workPath)
    {
        return new XMLCutter(printerName, workPath, this);
    }

    public boolean isFlatbed()
    {
        return true;
    }


	/**
	 * "unscramble": subtracts 1 from each char and xors it with its index
	 * @param in Input String
	 * @return unscrambled String
	 */
    public static String unscramble(String in) {
    	// Example: for "bc", index 0 gives ('b'-1)^0 = 'a' and index 1 gives ('c'-1)^1 = 'b'^1 =
    	// 'c', so the result is "ac".
    	char[] chars = new char[in.length()];
    	in.getChars(0, in.length(), chars, 0);
    	for (int i=0; i<chars.length; i++)
    		chars[i] = (char) ((chars[i] - 1) ^ i);
    	return new String(chars);
    }
    
    /** Hidden-string helper: hands its argument back unchanged. */
    public static String A_B_C_D(String string)
    {
        return string;
    }
}
