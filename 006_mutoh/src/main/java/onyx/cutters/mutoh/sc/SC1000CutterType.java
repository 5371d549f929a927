/*
 * Defines a cutter type for the framework: it gives AbstractCutterType a decoded type name and
 * answers with a decoded model name, the shared PShop ID, port 10001, SC series constraints and
 * plain SCSeriesCutter instances. Strings are decoded through
 * GerberFasTrack1000CutterType.unscramble on every call, so nothing is cached.
 */
package onyx.cutters.mutoh.sc;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

public class SC1000CutterType extends AbstractCutterType {

    /**
     * Constructs a <code>SC1000CutterType</code>
     */
    public SC1000CutterType() {
        super(GerberFasTrack1000CutterType.unscramble("NUWMM[VE&9;<="));
    } // SC1000CutterType

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#getModelName()
     */
    public String getModelName() {
        return GerberFasTrack1000CutterType.unscramble("Nuwmm&VE&9;<=");
    } // getModelName

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#createCutterConstraints(java.lang.String)
     */
    public CutterConstraints createCutterConstraints(String cutterName) {
        // A fresh SCSeriesCutterConstraints comes back on each call and cutterName is not
        // consulted, so every cutter of this type gets the same limits.
        return new SCSeriesCutterConstraints();
    }

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#getPShopID()
     */
    public String getPShopID() {
        return GerberFasTrack1000CutterType.unscramble("Nuwmm&Tl}ahk");
    } // getPShopID

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#getPortNum()
     */
    public int getPortNum() {
        return 10001;
    } // getPortNum

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#createNewCutter(java.lang.String, java.io.File)
     */
    protected ICutter createNewCutter(String name, File store) {
        // The name and store folder pass straight through, and this type is handed to the cutter
        // as its owning type.
        return new SCSeriesCutter(name, store, this);
    } // createNewCutter
} // SC1000CutterType
