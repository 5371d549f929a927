/*
 * Describes one cutter model: it supplies the model name and shop ID, makes AmeidaCutter instances
 * bound to this type, and hands out constraint objects cached per model name.
 */
package onyx.cutters.jingwei;

import java.io.File;
import java.util.Hashtable;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

public class AmeidaCutterType extends AbstractCutterType
{
  public AmeidaCutterType()
  {
    super(AmeidaCutJobSetting$1.A_B_C_D(""));
  }
  
  public String getModelName()
  {
    return AmeidaCutJobSetting$1.A_B_C_D("");
  }
  
  /**
   * Static, so one cache is shared by every instance of this type. Hashtable rejects a null key
   * with a NullPointerException.
   */
  private static final Hashtable<String, CutterConstraints> hashTable = new Hashtable<String, CutterConstraints>();
  
  public CutterConstraints createCutterConstraints(String modelName)
  {
    // A repeated model name gets the same object back. The first request for a name creates
    // JingweiCutterConstraints(false, true) and stores it.
    if (hashTable.containsKey(modelName)) return hashTable.get(modelName);
    final JingweiCutterConstraints cutterConstraints = new JingweiCutterConstraints(false, true);
    hashTable.put(modelName, cutterConstraints);
    return cutterConstraints;
  }
  
  public String getPShopID()
  {
    return AmeidaCutJobSetting$1.A_B_C_D("");
  }
  
  protected  ICutter createNewCutter(String description, File store)
  {
    return new AmeidaCutter(description, store, this);
  }
  
  @Override
  public boolean isJingwei() { return true; }
}
