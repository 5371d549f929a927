/*
 * Provides generic colour spaces with 1 to 32 components, each identified by the type code
 * ZERO_VAL + n, where n is the component count, and keeps one shared instance per code.
 * getInstance creates the instance for a code on its first request, stores it in the matching
 * static field and returns that same object afterwards. Codes outside 5001 to 5032 are passed on
 * to OnxColorSpace.getInstance. Component labels are generated from the component index, and every
 * colour conversion returns a zero-filled array, so these spaces supply component counts, names
 * and value ranges but no real colour mapping.
 */
package onyx.framework.color.colorspace;

import java.awt.color.ColorSpace;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class NWayColorSpace
    extends OnxColorSpace
{
  /**
   * Per-type cache; each field stays null until getInstance first builds that type.
   */
  private static NWayColorSpace cs_01CLR, cs_02CLR, cs_03CLR, cs_04CLR, cs_05CLR, cs_06CLR, cs_07CLR, cs_08CLR;
  private static NWayColorSpace cs_09CLR, cs_10CLR, cs_11CLR, cs_12CLR, cs_13CLR, cs_14CLR, cs_15CLR, cs_16CLR;

  private static NWayColorSpace cs_17CLR, cs_18CLR, cs_19CLR, cs_20CLR, cs_21CLR, cs_22CLR, cs_23CLR, cs_24CLR;
  private static NWayColorSpace cs_25CLR, cs_26CLR, cs_27CLR, cs_28CLR, cs_29CLR, cs_30CLR, cs_31CLR, cs_32CLR;

  //  Define Constants
  private static final int DEFAULT_NUM_BITS = 8;

  /**
   * Base for the type codes; subtracting it from a code gives the component count, for example
   * 5003 - 5000 = 3.
   */
  private static final int ZERO_VAL = 5000;

  // Define Color Spaces 
  public static final int TYPE_01CLR = ZERO_VAL + 1;
  public static final int TYPE_02CLR = ZERO_VAL + 2;
  public static final int TYPE_03CLR = ZERO_VAL + 3;
  public static final int TYPE_04CLR = ZERO_VAL + 4;
  public static final int TYPE_05CLR = ZERO_VAL + 5;
  public static final int TYPE_06CLR = ZERO_VAL + 6;
  public static final int TYPE_07CLR = ZERO_VAL + 7;
  public static final int TYPE_08CLR = ZERO_VAL + 8;

  public static final int TYPE_09CLR = ZERO_VAL + 9;
  public static final int TYPE_10CLR = ZERO_VAL + 10;
  public static final int TYPE_11CLR = ZERO_VAL + 11;
  public static final int TYPE_12CLR = ZERO_VAL + 12;
  public static final int TYPE_13CLR = ZERO_VAL + 13;
  public static final int TYPE_14CLR = ZERO_VAL + 14;
  public static final int TYPE_15CLR = ZERO_VAL + 15;
  public static final int TYPE_16CLR = ZERO_VAL + 16;

  public static final int TYPE_17CLR = ZERO_VAL + 17;
  public static final int TYPE_18CLR = ZERO_VAL + 18;
  public static final int TYPE_19CLR = ZERO_VAL + 19;
  public static final int TYPE_20CLR = ZERO_VAL + 20;
  public static final int TYPE_21CLR = ZERO_VAL + 21;
  public static final int TYPE_22CLR = ZERO_VAL + 22;
  public static final int TYPE_23CLR = ZERO_VAL + 23;
  public static final int TYPE_24CLR = ZERO_VAL + 24;

  public static final int TYPE_25CLR = ZERO_VAL + 25;
  public static final int TYPE_26CLR = ZERO_VAL + 26;
  public static final int TYPE_27CLR = ZERO_VAL + 27;
  public static final int TYPE_28CLR = ZERO_VAL + 28;
  public static final int TYPE_29CLR = ZERO_VAL + 29;
  public static final int TYPE_30CLR = ZERO_VAL + 30;
  public static final int TYPE_31CLR = ZERO_VAL + 31;
  public static final int TYPE_32CLR = ZERO_VAL + 32;

  /**
   * Stored as passed to the constructor, without checking its length against the component count;
   * getName copes with a shorter array.
   */
  private String[] componentNames;
  private int numBits;

  /**
   * The factory passes DEFAULT_NUM_BITS; numBits sets the range reported by getMaxValue.
   */
  public NWayColorSpace(int type, int numComponents, int numBits, String[] componentNames)
  {
    super(type, numComponents);
    this.numBits = numBits;
    this.componentNames = componentNames;
  }

  public static ColorSpace getInstance(int type)
  {
    ColorSpace cs = null;

    switch (type)
    {
      // Every case passes nn components, DEFAULT_NUM_BITS and nn labels.
      case TYPE_01CLR:
        // Created on the first request for this code; later calls return the cached object, so
        // callers share one instance.
        if (cs_01CLR == null)
        {
          cs_01CLR = new NWayColorSpace(TYPE_01CLR, 1, DEFAULT_NUM_BITS, getLabels(type));
        }

        cs = cs_01CLR;
        break;
      case TYPE_02CLR:
        if (cs_02CLR == null)
        {
          cs_02CLR = new NWayColorSpace(TYPE_02CLR, 2, DEFAULT_NUM_BITS, getLabels(type));
        }

        cs = cs_02CLR;
        break;
      case TYPE_03CLR:
        if (cs_03CLR == null)
        {
          cs_03CLR = new NWayColorSpace(TYPE_03CLR, 3, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_03CLR;
        break;
      case TYPE_04CLR:
        if (cs_04CLR == null)
        {
          cs_04CLR = new NWayColorSpace(TYPE_04CLR, 4, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_04CLR;
        break;
      case TYPE_05CLR:
        if (cs_05CLR == null)
        {
          cs_05CLR = new NWayColorSpace(TYPE_05CLR, 5, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_05CLR;
        break;
      case TYPE_06CLR:
        if (cs_06CLR == null)
        {
          cs_06CLR = new NWayColorSpace(TYPE_06CLR, 6, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_06CLR;
        break;
      case TYPE_07CLR:
        if (cs_07CLR == null)
        {
          cs_07CLR = new NWayColorSpace(TYPE_07CLR, 7, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_07CLR;
        break;
      case TYPE_08CLR:
        if (cs_08CLR == null)
        {
          cs_08CLR = new NWayColorSpace(TYPE_08CLR, 8, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_08CLR;
        break;
      case TYPE_09CLR:
        if (cs_09CLR == null)
        {
          cs_09CLR = new NWayColorSpace(TYPE_09CLR, 9, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_09CLR;
        break;
      case TYPE_10CLR:
        if (cs_10CLR == null)
        {
          cs_10CLR = new NWayColorSpace(TYPE_10CLR, 10, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_10CLR;
        break;

      case TYPE_11CLR:
        if (cs_11CLR == null)
        {
          cs_11CLR = new NWayColorSpace(TYPE_11CLR, 11, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_11CLR;
        break;
      case TYPE_12CLR:
        if (cs_12CLR == null)
        {
          cs_12CLR = new NWayColorSpace(TYPE_12CLR, 12, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_12CLR;
        break;
      case TYPE_13CLR:
        if (cs_13CLR == null)
        {
          cs_13CLR = new NWayColorSpace(TYPE_13CLR, 13, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_13CLR;
        break;
      case TYPE_14CLR:
        if (cs_14CLR == null)
        {
          cs_14CLR = new NWayColorSpace(TYPE_14CLR, 14, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_14CLR;
        break;
      case TYPE_15CLR:
        if (cs_15CLR == null)
        {
          cs_15CLR = new NWayColorSpace(TYPE_15CLR, 15, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_15CLR;
        break;
      case TYPE_16CLR:
        if (cs_16CLR == null)
        {
          cs_16CLR = new NWayColorSpace(TYPE_16CLR, 16, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_16CLR;
        break;
      case TYPE_17CLR:
        if (cs_17CLR == null)
        {
          cs_17CLR = new NWayColorSpace(TYPE_17CLR, 17, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_17CLR;
        break;
      case TYPE_18CLR:
        if (cs_18CLR == null)
        {
          cs_18CLR = new NWayColorSpace(TYPE_18CLR, 18, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_18CLR;
        break;
      case TYPE_19CLR:
        if (cs_19CLR == null)
        {
          cs_19CLR = new NWayColorSpace(TYPE_19CLR, 19, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_19CLR;
        break;
      case TYPE_20CLR:
        if (cs_20CLR == null)
        {
          cs_20CLR = new NWayColorSpace(TYPE_20CLR, 20, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_20CLR;
        break;

      case TYPE_21CLR:
        if (cs_21CLR == null)
        {
          cs_21CLR = new NWayColorSpace(TYPE_21CLR, 21, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_21CLR;
        break;
      case TYPE_22CLR:
        if (cs_22CLR == null)
        {
          cs_22CLR = new NWayColorSpace(TYPE_22CLR, 22, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_22CLR;
        break;
      case TYPE_23CLR:
        if (cs_23CLR == null)
        {
          cs_23CLR = new NWayColorSpace(TYPE_23CLR, 23, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_23CLR;
        break;
      case TYPE_24CLR:
        if (cs_24CLR == null)
        {
          cs_24CLR = new NWayColorSpace(TYPE_24CLR, 24, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_24CLR;
        break;

      case TYPE_25CLR:
        if (cs_25CLR == null)
        {
          cs_25CLR = new NWayColorSpace(TYPE_25CLR, 25, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_25CLR;
        break;
      case TYPE_26CLR:
        if (cs_26CLR == null)
        {
          cs_26CLR = new NWayColorSpace(TYPE_26CLR, 26, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_26CLR;
        break;
      case TYPE_27CLR:
        if (cs_27CLR == null)
        {
          cs_27CLR = new NWayColorSpace(TYPE_27CLR, 27, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_27CLR;
        break;
      case TYPE_28CLR:
        if (cs_28CLR == null)
        {
          cs_28CLR = new NWayColorSpace(TYPE_28CLR, 28, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_28CLR;
        break;
      case TYPE_29CLR:
        if (cs_29CLR == null)
        {
          cs_29CLR = new NWayColorSpace(TYPE_29CLR, 29, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_29CLR;
        break;
      case TYPE_30CLR:
        if (cs_30CLR == null)
        {
          cs_30CLR = new NWayColorSpace(TYPE_30CLR, 30, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_30CLR;
        break;
      case TYPE_31CLR:
        if (cs_31CLR == null)
        {
          cs_31CLR = new NWayColorSpace(TYPE_31CLR, 31, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_31CLR;
        break;
      case TYPE_32CLR:
        if (cs_32CLR == null)
        {
          cs_32CLR = new NWayColorSpace(TYPE_32CLR, 32, DEFAULT_NUM_BITS, getLabels(type));
        }
        cs = cs_32CLR;
        break;

      // Any code outside 5001 to 5032, such as 5000 or 5033, is handled by the parent class's
      // factory.
      default:
        cs = OnxColorSpace.getInstance(type);
        break;
    }

    return cs;
  }

  private static String[] getLabels(int type)
  {
    // Called only from the switch cases, so the length is 1 to 32; for example TYPE_03CLR gives 3
    // labels with indices 0, 1 and 2 appended to the same fixed prefix.
    String[] labels = new String[type - ZERO_VAL];
    for (int i = 0; i < labels.length; i++)
    {
      labels[i] = ActiveObjectDelegate$1.A_B_C_D("Doomw") + i;
    }
    return labels;
  }

  public String getName(int i)
  {
    // Both bounds are checked because a space built with the public constructor may have fewer
    // labels than components; indices past either get the fallback text.
    if (i < getNumComponents() && i < componentNames.length)
    {
      return componentNames[i];
    }
    return ActiveObjectDelegate$1.A_B_C_D("vpjnlsi");
  }

  /**
   * Ignores the input and allocates a new three-element array, so callers get zeros whatever the
   * length or content of colorvalue.
   */
  public float[] toRGB(float[] colorvalue)
  {
    // conversion not supported, all values are zero
    float[] defaultvalue = new float[3];

    return defaultvalue;
  }

  public float[] fromRGB(float[] rgbvalue)
  {
    // By definition, all values are zero
    float[] cv = new float[this.getNumComponents()];

    return cv;
  }

  /**
   * Like toRGB, the input is not read and three zeros come back.
   */
  public float[] toCIEXYZ(float[] colorvalue)
  {
    // conversion not supported, all values are zero
    float[] defaultvalue = new float[3];

    return defaultvalue;
  }

  public float[] fromCIEXYZ(float[] colorvalue)
  {
    // By definition, all values are zero
    float[] cv = new float[this.getNumComponents()];

    return cv;
  }

  public float getMinValue(int componentIdx)
  {
    // Valid indices run from 0 to n - 1; for a 3-component space, indices 3 and -1 both throw.
    if (componentIdx < 0 || componentIdx > getNumComponents() - 1)
    {
      throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("Doptlldj}*dfiiw0\u0080eg4|t7fzx~\u007f'>") + componentIdx);
    }
    return 0f;
  }

  public float getMaxValue(int componentIdx)
  {
    if (componentIdx < 0 || componentIdx > getNumComponents() - 1)
    {
      throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("Doptlldj}*dfiiw0\u0080eg4|t7fzx~\u007f'>") + componentIdx);
    }
    // 2 to the power numBits, computed as a double and narrowed to float; with the default 8 bits
    // this is 256.0.
    return (float) Math.pow(2, numBits);
  }

}
