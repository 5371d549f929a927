/*
 * Describes one cutter model to the cutter framework: the constructor passes a type name to
 * AbstractCutterType, and the overrides supply a model name, a new SCSeriesCutterConstraints per
 * call, a PShop ID, port 10001 and new SCSeriesCutter instances. Every text value is kept in
 * scrambled form and made readable by the static unscramble method, which the other SC and
 * FasTrack cutter types in this package also call.
 */
package onyx.cutters.mutoh.sc;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

public class GerberFasTrack1000CutterType extends AbstractCutterType {

    /**
     * Constructs a <code>GerberFasTrack1000CutterType</code>
     */
    public GerberFasTrack1000CutterType() {
        super(unscramble("HEQBBXZBJ[_ZNOFQ\"\"#$"));
    } // GerberFasTrack1000CutterType

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#getModelName()
     */
    public String getModelName() {
        return unscramble("Heqbbx'Bj{_znof0\"\"#$");
    } // getModelName

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#createCutterConstraints(java.lang.String)
     */
    public CutterConstraints createCutterConstraints(String cutterName) {
        return new SCSeriesCutterConstraints();
    } // createCutterConstraints

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#getPShopID()
     */
    public String getPShopID() {
        return unscramble("Nuwmm&Tl}ahk");
    } // getPShopID

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#getPortNum()
     */
    public int getPortNum() {
        return 10001;
    } // getPortNum

    protected ICutter createNewCutter(String name, File store) {
        return new SCSeriesCutter(name, store, this);
    } // createNewCutter

    /**
     * Works one character at a time: each code is lowered by one and then XORed with its index, so
     * 'b' (98) at index 2 becomes 97 ^ 2 = 99, which is 'c'. The input string is left untouched,
     * and an empty string gives an empty string.
     */
    public static String unscramble(String s) {
        char[] s_char = new char[s.length()];
        s.getChars(0, s.length(), s_char, 0);
        for (int i  = 0;  i < s_char.length; i++) {
            s_char[i] = (char)((s_char[i] - 1) ^ i);
        } // for
        return new String(s_char);
    } // unscramble

    /** Hidden-string helper: hands its argument back unchanged. */
    public static String A_B_C_D(String string) {
        return string;
    } // A_B_C_D
} // GerberFasTrack1000CutterType
