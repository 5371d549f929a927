/*
 * Defines the E counterpart of SC1300CutterType: the same PShop ID, port 10001 and SC series
 * constraints, but with one extra trailing character in each scrambled name and SCESeriesCutter as
 * the cutter class. Names are decoded per call through GerberFasTrack1000CutterType.unscramble.
 */
package onyx.cutters.mutoh.sc;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

public class SC1300ECutterType extends AbstractCutterType {

    /**
     * Constructs a <code>SC1300ECutterType</code>
     */
    public SC1300ECutterType() {
        super(GerberFasTrack1000CutterType.unscramble("NUWMM[VE&9:<=I"));
    } // SC1300ECutterType

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#getModelName()
     */
    public String getModelName() {
        return GerberFasTrack1000CutterType.unscramble("Nuwmm&VE&9:<=I");
    } // getModelName

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#createCutterConstraints(java.lang.String)
     */
    public CutterConstraints createCutterConstraints(String cutterName) {
        // Returns a new SCSeriesCutterConstraints each time, ignoring cutterName, exactly as the
        // non-E types do.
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
        // Choosing SCESeriesCutter here is the functional difference from SC1300CutterType; the
        // name, store and this type pass through unchanged.
        return new SCESeriesCutter(name, store, this);
    } // createNewCutter
} // SC1300ECutterType
