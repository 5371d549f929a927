/*
 * Defines the E counterpart of SC750CutterType: the same PShop ID, port 10001 and SC series
 * constraints, but with one extra trailing character in each scrambled name and SCESeriesCutter as
 * the cutter class. Names are decoded per call through GerberFasTrack1000CutterType.unscramble.
 */
package onyx.cutters.mutoh.sc;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

public class SC750ECutterType extends AbstractCutterType {

    /**
     * Constructs a <code>SC750ECutterType</code>
     */
    public SC750ECutterType() {
        super(GerberFasTrack1000CutterType.unscramble("NUWMM[VE&?@<J"));
    } // SC750ECutterType

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#getModelName()
     */
    public String getModelName() {
        return GerberFasTrack1000CutterType.unscramble("Nuwmm&VE&?@<J");
    } // getModelName

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#createCutterConstraints(java.lang.String)
     */
    public CutterConstraints createCutterConstraints(String cutterName) {
        // Returns a fresh constraints object each time, the same class the non-E types use,
        // ignoring cutterName.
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
        // Building SCESeriesCutter is what separates this type's cutters from those of
        // SC750CutterType; the arguments pass straight through.
        return new SCESeriesCutter(name, store, this);
    } // createNewCutter
} // SC750ECutterType
